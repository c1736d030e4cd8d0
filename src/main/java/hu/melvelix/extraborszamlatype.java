/*
 * Plain data holder for one bill row displayed by extraborszamlaadapter.
 */
package hu.melvelix;

public class extraborszamlatype {
    public long szamlakid, asztalrendelesid, userid;
    public double szamla_vegosszeg;
    public String datum, nev;
}
