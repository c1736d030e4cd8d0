/*
 * Plain data holder with three parallel slots numbered 1 to 3; every field from userid to kep is
 * repeated once per slot. The boxed Long and Double fields start as null and the primitive ones as
 * 0.
 */
package hu.melvelix;

public class pincerlisttype {

    public Long userid1;
    public Long userid2;
    public Long userid3;
    public String nev1;
    public String nev2;
    public String nev3;
    public int idx1;
    public int idx2;
    public int idx3;
    public Double maxfiz1;
    public Double maxfiz2;
    public Double maxfiz3;
    public String password1;
    public String password2;
    public String password3;
    public String jogok1;
    public String jogok2;
    public String jogok3;
    public long jog_szint_id1;
    public long jog_szint_id2;
    public long jog_szint_id3;
    public int kep1;
    public int kep2;
    public int kep3;

    void pincerlisttype() {
        this.userid1=null;
        this.userid2=null;
        this.userid3=null;
    }

}
