/*
 * A day number with parallel lists; the same index gives one entry's id, opening time and closing
 * time.
 */
package hu.melvelix;

import java.util.ArrayList;

public class datumvalaszttypenapoktype {
    public int nap;
    public ArrayList<Long> munkanapok = new ArrayList<>();
    public ArrayList<String> nyitas_ido = new ArrayList<>();
    public ArrayList<String> zaras_ido = new ArrayList<>();
}
