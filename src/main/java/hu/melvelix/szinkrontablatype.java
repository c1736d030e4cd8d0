package hu.melvelix;

/**
 * The table list that a terminal announces to the sync server (001).
 */
public class szinkrontablatype {
    public String apikey;
    public long helyszin;
    public long gepid;
    public String verzio;
    public szinkrontablatypetablak[] tablak;
}
