/*
 * Plain data record of public String, long and int fields with no methods; aktiv starts at 0, and
 * the other public fields keep Java defaults.
 */
package hu.melvelix;

public class fulltermeklistatype {

    public String termekneve;

    public long ID;

    public String alkatneve;

    public long alkat;

    public long ID2;

    public String fokatneve;

    public long fokat;

    public String nev;

    public String nev2;

    private String neve = "";

    private String nev2e=null;

    private int aktive;

    public int aktiv=0;

    public int index;

    public int tipus;
}
