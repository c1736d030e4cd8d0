/*
 * Plain holder of three double amounts defaulting to 0 and a name defaulting to "".
 */
package hu.melvelix;

public class vendegartype {
	public double vendegar=0;
	public double vendegkedvezmeny=0;
	public double vendegszervizdij=0;
	public String vendegnev="";
}
