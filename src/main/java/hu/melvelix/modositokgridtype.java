/*
 * Plain data record for one grid entry: price, name, id, count and full price, with flag, quantity
 * and type starting at zero.
 */
package hu.melvelix;

public class modositokgridtype 
{
  public double modosito_ar;
  public String modosito_nev;
  public long modositoid;
  public int modosito_darab; 
  public double  modosito_teljesar;
 
  public int flag=0;
  public double modosito_mennyiseg=0;
  public int modosito_tipus=0;
  
  private double modosito_are;
  private int modosito_darabe;
}
