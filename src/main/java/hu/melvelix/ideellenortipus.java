/*
 * Record of two Strings and a growable list of boxed longs; the list starts empty rather than
 * null.
 */
package hu.melvelix;

import java.util.ArrayList;

public class ideellenortipus {

    public String tablanev;
    public String tablaid;
    public ArrayList<Long> maxidek = new ArrayList<>();

}
