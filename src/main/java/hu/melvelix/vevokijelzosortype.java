/*
 * Plain holder for one row's quantity, names and amount fields.
 */
package hu.melvelix;

public class vevokijelzosortype {
    public String darab;
    public String termeknev_teljes;
    public String modosito_teljes;
    public double autofizetendoosszeg;
}
