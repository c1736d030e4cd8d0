/*
 * Data for one category; the adapter reads its id and name.
 */
package hu.melvelix;

public class kategoriatype {
    public Long kategoriaid;
    public String kategorianev;
    public int szin;
    public int bszin;
}
