package hu.melvelix;

/**
 * One row of the admin summary list. tipus picks the columns that admininfoadapter shows: 1
 * oszlop11, 2 oszlop21/oszlop22, 3 oszlop212/oszlop222, 4 oszlop31 to oszlop33, 100 an empty
 * row. bold 1 draws the texts bold, marg is the left indent in pixels.
 */
public class admininfotype {
    public int tipus, bold, marg;
    public String oszlop11, oszlop21, oszlop22, oszlop212, oszlop222, oszlop31, oszlop32, oszlop33;
}
