/*
 * Mutable holder of public fields with no methods: several long maxima, one boxed Long, a set of
 * Strings and one int. Unset fields keep Java defaults, which are 0 for the long and int fields
 * and null for the Long and String fields.
 */
package hu.melvelix;

public class gepcheck {
    public String aktuser;
    public String aktasztal;
    /**
     * Boxed, unlike the other numeric fields, so it can hold null as well as a number.
     */
    public Long aktasztalid;
    public String aktholvan;
    public long maxgepszam;
    public long maxasztalrendelesid;
    public long maxhazhozhonlapid;
    public long maxhazhoznetpincerid;
    public long maxhazhozwoltid;

    public String rendelesek;
    public String rendeles_kifizetes;
    public String asztalrendelesek;
    public String asztal_rendeles_kupon;
    public String asztal_rendeles_nevek;
    public String asztal_rendeles_korok;
    public String tulajdonsag_vendeg;
    public String hazhozhonlapidk;
    public String hazhoznetpinceridk;
    public String hazhozwoltidk;
    public String rendelesmodositokidk;
    public String video;
    public String nyitottasztal;
    public String borravalo;
    public String apikey;
    public int kdskibe;
}
