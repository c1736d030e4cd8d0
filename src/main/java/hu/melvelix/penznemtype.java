/*
 * Plain data holder: one long id, three strings, a double and an int.
 */
package hu.melvelix;

public class penznemtype {

    public long fizetoeszkozid;
    public String rovidnev;
    public String rnev;
    public String hosszunev;
    public double arfolyam;
    public int gyorsfizetes;
}
