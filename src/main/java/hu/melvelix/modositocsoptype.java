/*
 * Plain record of a group's name, id, count bounds and aktpont tally.
 */
package hu.melvelix;

public class modositocsoptype 
{
  public String modcsoportnev;
  public long modcsoportid;
  public int maxdarab,mindarab=0;
  
  public int aktpont=0;
}
