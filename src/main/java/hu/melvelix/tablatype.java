/*
 * Plain data holder with three public string fields, tablanev, tablaid and idek, and no behaviour.
 */
package hu.melvelix;

public class tablatype {

    public String tablanev;
    public String tablaid;
    public String idek;

}
