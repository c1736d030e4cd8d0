package hu.melvelix;

/**
 * One synced table in the table list (001): name, id column, its columns comma-separated, and
 * tipus 0 for a master table or 1 for an order table.
 */
public class szinkrontablatypetablak {
    public String tablaid;
    public String tablanev;
    public String mezonevek;
    public int tipus;
}
