/*
 * Mutable record for one print job; defaults give one copy, zeroed flags and an empty result text
 * that nyomtatas appends to.
 */
package hu.melvelix;

import android.app.Activity;
import android.content.ContentValues;

public class nyomtataslista {
    public konyhanyomtatas.printertype printer;
    public String parama;
    public int peldany = 1;
    public konyhanyomtatas.valasz valasz;
    public ContentValues cv;
    public int kesz = 0;
    public int sikeres = 0;
    public String nyomtatasresult = "";
    public Activity activity;
}
