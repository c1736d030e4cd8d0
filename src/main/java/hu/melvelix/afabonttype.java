package hu.melvelix;

/**
 * One VAT rate of the bill with its gross, net and VAT amounts. szervizdije 1 marks the service
 * fee's part.
 */
public class afabonttype {
    public long afaid;
    public double afa_ertek, brutto, netto, afa;
    public String afanev;
    public int szervizdije;
}
