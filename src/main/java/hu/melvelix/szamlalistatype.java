package hu.melvelix;

import java.util.Date;

/**
 * One bill of the admin bill list. datum and asztalnev may stay null.
 */
public class szamlalistatype {
    public double osszeg;
    public long asztalrendelesid, szamlakid;
    public Date datum;
    public int gepid;
    public String felutve, fizetve, asztalnev;
}
