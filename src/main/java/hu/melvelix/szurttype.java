/*
 * Plain data holder for a type code, a description and a product id, with no behaviour.
 */
package hu.melvelix;

public class szurttype {
    public int tipus;
    public String leiras;
    public long termekid;
}
