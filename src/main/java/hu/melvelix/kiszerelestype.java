/*
 * Holds up to three packaging options, each an id, name and price in numbered fields.
 */
package hu.melvelix;

public class kiszerelestype {

    public long kiszid1;
    public String kiszerelesnev1;
    public double ar1;

    public long kiszid2;
    public String kiszerelesnev2;
    public double ar2;

    public long kiszid3;
    public String kiszerelesnev3;
    public double ar3;

}
