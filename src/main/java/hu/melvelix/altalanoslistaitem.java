/*
 * Plain data for one row of altalanosadapter; bold and pl start at display defaults.
 */
package hu.melvelix;

public class altalanoslistaitem {
	public String nev;
	public long ID;
	public Object adatok;
	public int bold=1;
	public int pl=5;

	public altalanoslistaitem(){
	
	}

	
}
