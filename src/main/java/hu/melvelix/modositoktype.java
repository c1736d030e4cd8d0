/*
 * Row data for modositokadapter: a count and a per-item amount, plus a label built from the count
 * limits.
 */
package hu.melvelix;

public class modositoktype 
{
	public String modosito_nev;
	public long modositoid;
	public String modcsoportnev;
	public int maxdarab,mindarab;
	public int modosito_tipus;
	public double modosito_mennyiseg;
 
	public int modcsopcolor;
  
  /**
   * Boxed so it can be null; the adapter skips group updates when it is null.
   */
  public Long modositocsid;
  
  public double felar=0;

  public double termekdarab;
  private double termekdarabe=0;
  
  public int aktdarab=0;

  /**
   * Only positive limits appear. mindarab 1 and maxdarab 3 yield the szava text for Min: followed
   * by 1, then the szava text for Max: followed by 3. Zero or negative values give an empty
   * string.
   */
  public String darabszoveg()
  {
    if(mindarab==0 && maxdarab==0)
      return "";
    else if(mindarab>0 && maxdarab==0)
      return globals.szava("Min:")+" "+mindarab;
    else if(mindarab==0 && maxdarab>0)
      return globals.szava("Max:")+" "+maxdarab;
    else if(mindarab>0 && maxdarab>0)
      return globals.szava("Min:")+" "+mindarab+" "+globals.szava("Max:")+" "+maxdarab;
    else 
      return "";
  }
  
  public double osszdarab()
  {
    // Current count times per-item amount: a count of 2 with an amount of 0.5 gives 1.0.
    return aktdarab*termekdarab;
  }
  
  public int vonalvis;
}
