/*
 * A year and month whose napok stays null until honapkitesz loads it.
 */
package hu.melvelix;

import java.util.ArrayList;

public class datumvalaszttype {
    public int ev, honap;
    public ArrayList<datumvalaszttypenapoktype> napok=null;
}
