/*
 * Same shape with a fixed-size long array, which stays null until assigned.
 */
package hu.melvelix;

public class ideellenortype {

    public String tablanev;
    public String tablaid;
    public long[] maxidek;

}
