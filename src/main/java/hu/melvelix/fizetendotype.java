package hu.melvelix;

/**
 * Holds the amount both as text and as a double. fontsize and fontweight set how the line is
 * shown.
 */
public class fizetendotype {
    public String fizetendonev, fizetendoosszeg;
    public double fizetendoosszege;
    public float fontsize;

    /*
    fontweight
-1 = light
0 vagy 2 = normal
1 - bold
*/
    public int fontweight;
    // 0-nincs  1 kerekítés  2 felkerekítés
    public int kerekites=0;
}
