/*
 * Holds one order line: quantity, unit and full prices, discount data and a list of modifiers, and
 * derives display strings and amounts from them. modositonevekvaltozas must be called after the
 * modifier list changes, because it recomputes termek_db_modos and the cached name strings that
 * darab, termekdarabfelutott and getmodositonevek read. The price methods add the modifier total
 * from modositoosszeg, and autofizetendoosszeg multiplies the discounted unit price by the
 * quantity. Failures inside the loops are passed to globals.hiba rather than thrown.
 */
package hu.melvelix;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class termekgridtyp {

    public Long menu_id = null;
    public Double kedvezmeny_szaz = null;
    public Long kedvezmeny_id = null;

    public double termekdarab;
    public double termekar;

    public double afa_ertek;
    public long rendelesid;
    public double teljesar;
    public int kor_szam;

    public Integer tar_start = null;
    public long afaid;
    public long termekid;
    public long termekkiszerelesid;
    public long userid;
    /**
     * A null or zero value means the modifier total in termekarmod is left undiscounted.
     */
    public Double kedvezmenyszazalek = null;
    public int kapkedvez = 1;
    public int repohar = 0;
    public int termekszerviz = 0;
    public int nyomt;
    public String usernev;
    public String termeknev = "";
    public String extramodos = "";
    public String fizetosmodositonevek = "";
    public String modositonevek = "";
    public String modosito_mennyiseg_nevek = "";
    public String kiszerelesnev;
    public String termeknev_teljes;

    /**
     * Each entry is read for its count, quantity, type, name and prices; modositonevekvaltozas
     * also sets its flag.
     */
    public ArrayList<modositokgridtype> modositok = new ArrayList<modositokgridtype>();
    private String termeknev_teljese;
    public long felutesiido;

    public double termek_db_modos = 0; // ebből a darabszáma a modósítóknak
    public String fizetendoosszeg = "";
    public int keksor = 0;
    public int sorszin = 0;
    public int aktiv=0;
    public long fokat;
    public long szulo;
    public int syncfel=0;
    public int kds_kiadva = 0;
    public Date rendelesiido;
    public double szamlanyomtatasar=0;


    public termekgridtyp() {
        repohar = 0;
        termekszerviz = 0;
    }


    public double termekdarabfelutott() { // modositott:10 darab, módosítók 2 darab, akkor 8
        return termekdarab-termek_db_modos;
    }
    public String darab() {
        // -1, -2, -3 rendelésid esetén, illetve más menühöz tartozó sornál nincs darab
        if (rendelesid == -1 || rendelesid == -2 || rendelesid ==-3) return "";
        if (menu_id != null && !menu_id.equals(rendelesid)) return "";
        // Subtracts the quantity taken up by modifiers and rounds down to 3 decimals: a count of
        // 10 with 2 taken by modifiers shows "8x".
        return globals.format.format(globals.roundd(termekdarab-termek_db_modos, 3, RoundingMode.DOWN))+"x";
    }

    public double termekarmod() {
        double modarany=1;
        // Only the modifier total is scaled by the discount here. Example: termekar 1000,
        // modifiers 200 and a 10 percent discount give 1000 + 200 * 0.9 = 1180, rounded up to two
        // more decimals than the currency uses.
        if (kedvezmenyszazalek!=null && kedvezmenyszazalek != 0) modarany = 1-kedvezmenyszazalek/100;

        // termékár + a módosítók kedvezménnyel csökkentett ára
        return globals.roundd(termekar + modositoosszeg()*modarany, globals.alappenzkerek + 2, RoundingMode.UP);
    }

    public double teljesarmod() { // kedv nélkül
        return globals.roundd(teljesar + modositoosszeg(),globals.alappenzkerek + 2, RoundingMode.UP);
    }

    public double modositoosszeg() {
        double modosszeg = 0;
        try {
            // A null list counts as no modifiers, so the price methods still get a number.
            if (modositok == null) return 0;
            for (int i = 0; i < modositok.size(); i++) {
                // Each modifier adds its count times its full price; a negative count lowers the
                // total.
                modosszeg += modositok.get(i).modosito_darab * modositok.get(i).modosito_teljesar;
            }
        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }
        // ezt nem ronjuk le
        return modosszeg;
    }

    public String getmodositonevek() {
        String vissza = "";
        try {
            vissza = modosito_mennyiseg_nevek;
            // Quantity names come first, then a newline if anything follows. Example: "+2dl (x)",
            // "A (1x100)" and "hot" join as "+2dl (x)", a newline, then "A (1x100), hot"; with no
            // modositonevek the extra text follows directly.
            if ((!modositonevek.equals("") || !extramodos.equals("")) && !vissza.equals("")) vissza = vissza + "\n";
            if (!modositonevek.equals("")) vissza = vissza + modositonevek;
            if (!extramodos.equals("") && !modositonevek.equals("")) vissza = vissza + ", " + extramodos;
            else vissza = vissza + extramodos;
        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }
        return vissza;
    }

    public void modositonevekvaltozas() {
        String mnevek = "";
        String fmnevek = "";
        String mmodosito_mennyiseg_nevek = "";
        double termek_db_modoss = 0;
        try {
            for (int i = 0; i < modositok.size(); i++) {
                // Type 1 modifiers change the product quantity and go to the quantity list; every
                // other type goes to the comma-separated name list.
                if (modositok.get(i).modosito_tipus == 1) {
                    // mennyiségi módosító
                    termek_db_modoss += modositok.get(i).modosito_darab * modositok.get(i).modosito_mennyiseg;
                    if (!mmodosito_mennyiseg_nevek.equals("")) mmodosito_mennyiseg_nevek = mmodosito_mennyiseg_nevek + "\n";
                    // Positive amounts get an explicit "+" so additions and reductions read
                    // differently; negative amounts already carry their "-".
                    if (modositok.get(i).modosito_darab * modositok.get(i).modosito_mennyiseg > 0) {
                        mmodosito_mennyiseg_nevek = mmodosito_mennyiseg_nevek + "+" + modositok.get(i).modosito_darab * modositok.get(i).modosito_mennyiseg + kiszerelesnev + " (" + modositok.get(i).modosito_nev + ")";
                    }
                    else {
                        mmodosito_mennyiseg_nevek = mmodosito_mennyiseg_nevek + modositok.get(i).modosito_darab * modositok.get(i).modosito_mennyiseg + kiszerelesnev + " (" + modositok.get(i).modosito_nev + ")";
                    }
                    if (modositok.get(i).flag == 0) modositok.get(i).flag = 1;
                    // Only modifiers with a non-zero effect (quantity here, modosito_ar below)
                    // enter the fizetosmodositonevek list.
                    if (modositok.get(i).modosito_darab * modositok.get(i).modosito_mennyiseg != 0) {
                        if (!fmnevek.equals("")) fmnevek = fmnevek + "\n";
                        fmnevek = fmnevek + modositok.get(i).modosito_nev + " (" + modositok.get(i).modosito_darab * modositok.get(i).modosito_mennyiseg + " " + kiszerelesnev + ")";
                    }
                }
                else {
                    if (!mnevek.equals("")) mnevek = mnevek + ", ";
                    mnevek = mnevek + modositok.get(i).modosito_nev + " (" + modositok.get(i).modosito_darab + "x" + modositok.get(i).modosito_teljesar + ")";
                    if (modositok.get(i).modosito_ar != 0) {
                        if (fmnevek != "") fmnevek = fmnevek + "\n";
                        fmnevek = fmnevek + modositok.get(i).modosito_nev + " (" + modositok.get(i).modosito_darab + "x" + modositok.get(i).modosito_teljesar + ")";
                    }
                    if (modositok.get(i).flag == 0) modositok.get(i).flag = 1;
                }
            }
            // All four fields are assigned only after the loop finishes, so an exception leaves
            // the earlier values untouched.
            termek_db_modos = termek_db_modoss;
            fizetosmodositonevek = fmnevek;
            modositonevek = mnevek;
            modosito_mennyiseg_nevek = mmodosito_mennyiseg_nevek;
        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }
    }


    public double autofizetendoosszeg() {
        // The whole line amount rounded down to the currency's decimals: unit price 1180 times
        // count 3 gives 3540.
        return globals.roundd(termekarmod() * termekdarab, globals.alappenzkerek, RoundingMode.DOWN);
    }

    public String kor_szambov() {
        // kor szám lehet -1
        if (kor_szam == -1) return "-";
        return kor_szam + ". " + globals.szava("Kör");
    }

    public String rendelesidobov() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat format2 = new SimpleDateFormat("MM.dd HH:mm");
        SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");

        String rendelesiidodatum = format.format(rendelesiido);

        String maidatum = format.format(Calendar.getInstance().getTime());

        // Both dates are formatted in the default time zone; an order from today shows only the
        // time, an older one also shows month and day.
        if (rendelesiidodatum.equals(maidatum)) return format3.format(rendelesiido);
        else return format2.format(rendelesiido);
    }

    public String termekarbov1() {
        return globals.format.format(teljesarmod())+globals.alappenznem;
    }

    public String termekarbov2() {
        // Empty when the discounted and full prices match; otherwise the signed difference, e.g.
        // 1180 against 1200 shows -20 with the currency suffix.
        if (termekarmod() == teljesarmod()) return "";
        return globals.format.format(termekarmod()-teljesarmod())+globals.alappenznem;
    }


}
