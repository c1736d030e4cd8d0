// Stand-in for ComBean of the serial-port helper library (data read from the port), which no
// registry here serves. nyomtatas only names the type; it reads no member.
package hu.melvelix;

public class ComBean {
}
