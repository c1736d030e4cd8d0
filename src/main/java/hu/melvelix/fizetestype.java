/*
 * Holds one payment's currency and amount, and formats the amount, adding its base-currency value
 * when the exchange rate is not 1.
 */
package hu.melvelix;

public class fizetestype {
	public long penznem;
	public String hosszunev;
	public String rovidnev;
	public double arfolyam;
	public double osszeg;
	public int fpatkuld=0;
	public int kesz;
	public int rendezve=0;

	public fizetestype() {
		arfolyam=1;
	}
	
	public String osszegnev() {
		if (arfolyam==1) {
			return globals.szamformaz(osszeg)+" "+rovidnev;
		} else {
			return globals.szamformaz(osszeg)+" "+rovidnev+"\n("+globals.szamformaz(globals.roundd(osszeg*arfolyam,globals.alappenzkerek))+globals.alappenznem+")";
		}
	}
	
	
}
