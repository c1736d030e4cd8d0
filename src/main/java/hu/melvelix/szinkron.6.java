package hu.melvelix;

import android.app.IntentService;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class szinkron extends IntentService {

    /**
     * A nonzero value enables the open-order condition.
     */
    public int szinkronkor = 0;
    public Socket s = null;



    /**
     * Set to 0 whenever building the message fails.
     */
    public int onlinee =0;

    /**
     * Each row holds a table name at [0] and its id column at [1]. Both are concatenated into SQL.
     */
    public  String[][] szinkrontablak;

    /**
     * Same layout. These tables get the open-order condition and close the UNION query, so this
     * list must not be empty.
     */
    public  String[][] szinkronrendtablak;

    /**
     * True when the pair matches columns 0 and 1 of a row in either list. Null lists, rows and
     * cells are skipped.
     */
    private boolean ismerttabla(String tablanev, String tablaid) {
        String[][][] listak = {szinkrontablak, szinkronrendtablak};
        for (String[][] lista : listak) {
            if (lista == null) continue;
            for (String[] sor : lista) {
                if (sor != null && sor.length > 1 && sor[0] != null && sor[0].equals(tablanev) && sor[1] != null && sor[1].equals(tablaid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies confirmations when aktsyncpar is "011", then builds the next outgoing message.
     * Returns "<BOF>011<EOF>" after 1 to 99 confirmations. Otherwise it returns
     * "<BOF>006[...]<EOF>" with pending rows and flagged settings, or an empty string on error.
     */
    public String normalsync_szinkronfel(String szinkronfel,String aktsyncpar,SQLiteDatabase db) {

        String sqll = "";

        boolean kellkor = true;

        try {


            if (aktsyncpar.equals("011")) {

                JSONArray adatokjson = new JSONArray(szinkronfel);

                if(adatokjson.length() > 0) {


                    ArrayList<tablatype> szinkronupdate = new ArrayList<tablatype>();


                    String akttabla = "";

                    for (int x = 0; x < adatokjson.length(); x++) {

                        JSONObject aktadat = adatokjson.getJSONObject(x);

                        // Only table and id-column pairs listed in szinkrontablak or
                        // szinkronrendtablak are accepted, since both names are concatenated into
                        // the UPDATE. Ids go in only after parsing as a long, and entries that
                        // fail to parse are skipped.
                        if (!ismerttabla(aktadat.getString("tablanev"), aktadat.getString("tablaid"))) {
                            continue;
                        }

                        long idszam;
                        try {
                            idszam = Long.parseLong(aktadat.getString("tablaid_szam").trim());
                        } catch (NumberFormatException nfe) {
                            continue;
                        }

                        // A new group starts whenever the table name differs from the previous
                        // accepted entry, so entries of one table that are not adjacent give
                        // separate groups and separate UPDATEs. The id column comes from the
                        // group's first entry. For example, (rendeles,5), (rendeles,7), (termek,2)
                        // give idek "5,7" and "2".
                        if (!akttabla.equals(aktadat.getString("tablanev"))) {
                            tablatype ujtabla = new tablatype();
                            ujtabla.tablanev = aktadat.getString("tablanev");
                            ujtabla.tablaid = aktadat.getString("tablaid");
                            ujtabla.idek = "";
                            szinkronupdate.add(ujtabla);
                            akttabla = aktadat.getString("tablanev");
                        }

                        if (!szinkronupdate.get(szinkronupdate.size() - 1).idek.equals("")) {
                            szinkronupdate.get(szinkronupdate.size() - 1).idek += ",";
                        }
                        szinkronupdate.get(szinkronupdate.size() - 1).idek += String.valueOf(idszam);
                    }
                    if (szinkronupdate.size() > 0) {
                        try {
                            db.beginTransaction();
                            for (int x = 0; x < szinkronupdate.size(); x++) {
                                if (!szinkronupdate.get(x).idek.equals("")) {
                                    // Only rows still at syncfel 3, the value given when a row is
                                    // put into an outgoing batch, move to 1. A row holding any
                                    // other syncfel value is left unchanged.
                                    sqll = "UPDATE " + szinkronupdate.get(x).tablanev + " SET syncfel = 1 WHERE syncfel = 3 AND " + szinkronupdate.get(x).tablaid + " IN (" + szinkronupdate.get(x).idek + ")";
                                    db.execSQL(sqll);
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                            throw ex;
                        } finally {
                            db.endTransaction();
                        }
                    }
                    // 100 or more confirmations are taken as a full batch, so the next batch is
                    // built at once. Fewer end the round with the 011 reply. An empty array, or
                    // any other aktsyncpar, leaves kellkor true.
                    if (adatokjson.length() < 100)
                        kellkor = false;
                }
            }

            if (kellkor) {

                sqll = "";
                // Every table in szinkrontablak is followed by UNION, so szinkronrendtablak must
                // have at least one row to close the statement. The vane column is never read, and
                // every listed table is scanned below. UNION drops duplicate rows, so a pair
                // listed twice is read only once.
                for (int x = 0; x < szinkrontablak.length; x++) {
                    sqll += "SELECT '" + szinkrontablak[x][0] + "' as tablanev,  '"
                            + szinkrontablak[x][1]
                            + "' as tablaid"
                            + " , (SELECT 1 FROM  " + szinkrontablak[x][0] + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 LIMIT 1) as vane UNION ";
                }


                String aktualisgyorsnyugtaszuro = "";
                for (int x = 0; x < szinkronrendtablak.length; x++) {
                    aktualisgyorsnyugtaszuro = "";

                    try {
                        // The extra condition is built only while szinkronkor is nonzero, the
                        // current activity is a FullscreenActivity, gyorsterminal is "1" and
                        // asztalrendelesid is not -1. The id column name differs between rendeles
                        // and asztal_rendeles. Any exception here leaves the condition empty.
                        if (szinkronkor != 0) {
                            if (globals.aktactivity instanceof FullscreenActivity) {
                                FullscreenActivity aktakt = ((FullscreenActivity) globals.aktactivity);
                                if (szinkronrendtablak[x][0].equals("rendeles")) {
                                    if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                        aktualisgyorsnyugtaszuro = " asztal_rendeles_id != " + aktakt.asztalrendelesid + " AND ";
                                    }
                                }
                                if (szinkronrendtablak[x][0].equals("asztal_rendeles")) {
                                    if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                        aktualisgyorsnyugtaszuro = " asztalrendelesid != " + aktakt.asztalrendelesid + " AND ";
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    sqll += "SELECT '" + szinkronrendtablak[x][0] + "' as tablanev,  '"
                            + szinkronrendtablak[x][1]
                            + "' as tablaid"
                            + " , (SELECT 1 FROM  " + szinkronrendtablak[x][0] + " WHERE " + aktualisgyorsnyugtaszuro + " syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 LIMIT 1)  as vane ";
                    if (x < szinkronrendtablak.length - 1) {
                        sqll += " UNION ";
                    }
                }


                ArrayList<szinkronadatok> szinkronfelelkuldes = new ArrayList<>();

                ArrayList<tablatype> tablakfel = new ArrayList<>();
                Cursor cur = db.rawQuery(sqll, null);
                cur.moveToFirst();
                for (int x = 0; x < cur.getCount(); x++) {
                    tablatype ujtabla = new tablatype();
                    ujtabla.tablaid = cur.getString(cur.getColumnIndex("tablaid"));
                    ujtabla.tablanev = cur.getString(cur.getColumnIndex("tablanev"));
                    tablakfel.add(ujtabla);
                    cur.moveToNext();
                }


                String szinkronfel2 = "";


                cur.close();


                double totallength = 0d;

                // The limits are checked before each row, so a batch holds at most 101 table rows,
                // and the length total can pass 1,000,000 characters with the last row. Settings
                // rows are appended afterwards, outside these limits.
                for (int x = 0; x < tablakfel.size() && szinkronfelelkuldes.size() <= 100 && totallength < 1000000d; x++) {

                    try {
                        // Each table is read and marked in its own transaction. On an error, the
                        // current table's marking is rolled back and the exception goes to the
                        // outer catch, which returns an empty string. Tables marked before it stay
                        // at 3 and are sent again later.
                        db.beginTransaction();


                        // Rebuilt for each table with the same rules as in the UNION query above.
                        aktualisgyorsnyugtaszuro = "";
                        try {
                            if (szinkronkor != 0) {
                                if (globals.aktactivity instanceof FullscreenActivity) {
                                    FullscreenActivity aktakt = ((FullscreenActivity) globals.aktactivity);
                                    if (tablakfel.get(x).tablanev.equals("rendeles")) {
                                        if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                            aktualisgyorsnyugtaszuro = " asztal_rendeles_id != " + aktakt.asztalrendelesid + " AND ";
                                        }
                                    }
                                    if (tablakfel.get(x).tablanev.equals("asztal_rendeles")) {
                                        if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                            aktualisgyorsnyugtaszuro = " asztalrendelesid != " + aktakt.asztalrendelesid + " AND ";
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Rows are read in id-column order.
                        sqll = "SELECT * FROM " + tablakfel.get(x).tablanev + " WHERE " + aktualisgyorsnyugtaszuro + " syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 ORDER BY  " + tablakfel.get(x).tablaid;
                        cur = db.rawQuery(sqll, null);
                        cur.moveToFirst();
                        for (int y = 0; y < cur.getCount() && (szinkronfelelkuldes.size() <= 100 && totallength < 1000000d); y++) {
                            szinkronadatok ujadat = new szinkronadatok();
                            ujadat.tablaid = tablakfel.get(x).tablaid;
                            ujadat.tablanev = tablakfel.get(x).tablanev;
                            ujadat.adatok = new HashMap<String, String>();


                            // tipus carries the row state: a null syncfel gives 0, 2 gives 1, 3
                            // gives 3 and 4 gives 4.
                            if (cur.isNull(cur.getColumnIndex("syncfel"))) { ///nincs beállítva
                                ujadat.tipus = 0;
                            } else {
                                int adat = cur.getInt(cur.getColumnIndex("syncfel"));
                                if (adat == 2) {
                                    ujadat.tipus = 1;
                                } else if (adat == 3) {
                                    ujadat.tipus = 3;
                                } else if (adat == 4) {
                                    ujadat.tipus = 4;
                                }
                            }

                            if (!szinkronfel2.equals("")) {
                                szinkronfel2 += ",";
                            }

                            // The id is appended before the columns are copied, so every row added
                            // to the batch is also in the UPDATE list.
                            szinkronfel2 += cur.getString(cur.getColumnIndex(tablakfel.get(x).tablaid));

                            for (int z = 0; z < cur.getColumnCount(); z++) {

                                // szöveges mezők Base64 kódolva mennek
                                switch (tablakfel.get(x).tablanev + cur.getColumnName(z)) {
                                    case "hazhoz_varosvarosnev":
                                    case "hazhoz_varosvarosleiras":
                                    case "hazhoz_utcautcanev":
                                    case "hazhoz_utcautcaleiras":
                                    case "hazhoz_ugyfelnev":
                                    case "hazhoz_ugyfelleiras":
                                    case "hazhoz_ugyfeltelefonszam2":
                                    case "hazhoz_ugyfeltelefonszam":
                                    case "hazhoz_ugyfelszuldat":
                                    case "hazhoz_ugyfelmegjegyzesszamla":
                                    case "hazhoz_ugyfelmegjegyzesblokk":
                                    case "hazhoz_ugyfelszamlacim":
                                    case "hazhoz_cimekvaros":
                                    case "hazhoz_cimekvarosleiras":
                                    case "hazhoz_cimekiranyitoszam":
                                    case "hazhoz_cimekutca":
                                    case "hazhoz_cimekutcaleiras":
                                    case "hazhoz_cimekhazszam":
                                    case "hazhoz_cimekemelet":
                                    case "hazhoz_cimekajto":
                                    case "hazhoz_cimekkapucsengo":


                                    // szavak--------------------------------
                                    case "szavakforditas":

                                    //topping-------------------------------------
                                    case "tulajdonsagtnev":

                                    //topping group-------------------------------------
                                    case "tulajdonsagcsoporttcsnev":

                                    //Menü-------------------------------------
                                    case "menualmenu_nev":

                                    case "kiszereleskiszerelesnev":

                                    //asztal------------------------------------
                                    case "asztalnev":

                                    //nyomtato------------------------------------
                                    case "printerprinternev":

                                    case "printer_sablonsablonnev":

                                    //---afa---------------------
                                    case "afaafa_nev":

                                    //---termek--------------------
                                    case "termekleiras":
                                    case "termeknev":
                                    case "termek_kiszerelesvonalkod":
                                    case "termek_kiszereleskiszereles":

                                    //---uzenetek--------------------
                                    case "uzenetuzenet":
                                    case "uzenettargy":

                                    //---kategória--------------------
                                    case "kategoriakategorianev":
                                    case "kategoriakategorialeiras":


                                    //----kedvezmény-------------
                                    case "kedvezmenykedvezmeny_nev":

                                    //----kupon-------------
                                    case "kuponkupon_nev":

                                    //----fizetoeszkoz-------------
                                    case "fizetoeszkozhosszunev":
                                    case "fizetoeszkozrovidnev":
                                    case "fizetoeszkozrnev":

                                    //----kocka nezetek-------------
                                    case "kocka_nezetekgombnezetnev":

                                    //----helyszin-------------
                                    case "helyszinhelyszinnev":
                                    case "helyszinlogo":
                                    case "helyszinfejlec":
                                    case "helyszinfejlec2":
                                    case "helyszinlablec":
                                    case "helyszinszamlainfo":

                                    //----rendezveny-------------
                                    case "rendezvenynev":

                                    //----rendelestetel-------------
                                    case "rendelestermek_nev":

                                    //------rendeles------------------
                                    case "rendelesextra_modos":
                                    case "rendeles_blokkparama":

                                    case "rendeles_szamlakafabontas":
                                    case "rendeles_szamlakasztalbontas":
                                    case "rendeles_szamlakvegossz":
                                    case "rendeles_szamlakfizetoeszkozok":
                                    case "rendeles_blokkfejlec":

                                    case "asztal_rendeles_neveknev":

                                    case "stornostorno_indok":

                                    //------kifizetések------------------
                                    case "kifizetesekkifizeto":
                                    case "kifizetesekatvevo":
                                    case "kifizetesekjogcim":
                                    case "kifizetesekmegjegyzes":
                                    case "kifizetesekalairas":
                                    case "asztal_rendelesvirt_nev":


                                    //----------------------VIP szoba

                                    case "vip_csoportcsoportnev":

                                    case "vip_kartyakartyaid":


                                    case "vip_sablonsablonnev":

                                    case "vip_szemelynev":
                                    case "vip_szemelycim":
                                    case "vip_szemelyemail":
                                    case "vip_szemelyfenykep":

                                    case "vip_tranzakcioleiras":

                                    case "vip_ugyfelkartya_id":

                                    //user
                                    case "usernev":
                                    case "userkartyaszam":
                                    case "userjogok":

                                    //jogok
                                    case "jog_szinteknev":
                                    case "jog_szintekjogok":
                                    case "asztaljogszintek":

                                    //fruitlog
                                    case "fruitlogfield1":
                                    case "fruitlogfield2":
                                    case "fruitlogfield3":

                                    case "rendeles_blokkvisszajelzes":
                                    case "rendeles_kifizetesblokkszam":
                                    case "rendeles_szamlaknyomtatkep":

                                        case "rendeles_szamlakroomnumber":
                                        case "rendeles_szamlakroomguest":


                                        case "rendeles_szamlakhp_tranzakcioszam":

                                        case "asztal_rendeleshp_kartyaszam":

                                        case "modositokmodosito_nev":
                                        case "modcsoportmodcsoportnev":
                                        case "errorlogszoveg":


                                        if (cur.isNull(z)) {
                                            ujadat.adatok.put(cur.getColumnName(z), "");
                                        } else {

                                            ujadat.adatok.put(cur.getColumnName(z), globals.Base64Encode(cur.getString(z)));
                                            if (ujadat.adatok.get(cur.getColumnName(z)) != null)
                                                totallength += ujadat.adatok.get(cur.getColumnName(z)).length();
                                        }

                                        break;
                                    default:
                                        // modo is always sent empty, and syncfel is left out
                                        // because its value goes in tipus instead. Other columns
                                        // are copied as strings, and a read failure only drops
                                        // that column.
                                        if (cur.getColumnName(z).equals("modo")) {
                                            ujadat.adatok.put("modo", "");

                                        } else if (!cur.getColumnName(z).equals("syncfel")) {
                                            try {
                                                ujadat.adatok.put(cur.getColumnName(z), cur.getString(z));


                                                if (ujadat.adatok.get(cur.getColumnName(z)) != null)
                                                    totallength += ujadat.adatok.get(cur.getColumnName(z)).length();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                        break;
                                }


                            }

                            szinkronfelelkuldes.add(ujadat);
                            cur.moveToNext();
                        }

                        if (!szinkronfel2.equals("")) {
                            // Marks exactly the rows added to the batch as sent (3). Rows cut off
                            // by the size limits keep their state and are picked up in a later
                            // round. Because 3 is also selected by the queries, a row that is
                            // never confirmed is sent again.
                            sqll = "UPDATE " + tablakfel.get(x).tablanev + " SET syncfel = 3 WHERE " + tablakfel.get(x).tablaid + " IN (" + szinkronfel2 + ")";
                            db.execSQL(sqll);
                        }
                        db.setTransactionSuccessful();

                        szinkronfel2 = "";
                        cur.close();

                    } catch (Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                        throw ex;
                    } finally {
                        db.endTransaction();
                    }
                }



                //Beállítások küldése
                sqll = "SELECT IFNULL(var, '') as var, IFNULL(value, '') as value, modo FROM settings WHERE modo = 1 OR modo = 2";

                String szinkronkuldes = "";

                try {
                    cur = db.rawQuery(sqll, null);

                    cur.moveToFirst();
                    for (int y = 0; y < cur.getCount(); y++) {
                        szinkronadatok ujadat = new szinkronadatok();
                        ujadat.tablaid = "settings";
                        ujadat.tablanev = "settings";
                        ujadat.adatok = new HashMap<>();
                        ujadat.adatok.put("var", cur.getString(cur.getColumnIndex("var")));
                        ujadat.adatok.put("value", globals.Base64Encode(cur.getString(cur.getColumnIndex("value"))));

                        // Settings with modo 1 carry this device's gepid. The others, which have
                        // modo 2, carry -1.
                        if (cur.getString(cur.getColumnIndex("modo")).equals("1")) {
                            ujadat.adatok.put("gepid", String.valueOf(globals.gepid));
                        } else {
                            ujadat.adatok.put("gepid", "-1");
                        }
                        szinkronfelelkuldes.add(ujadat);
                        cur.moveToNext();
                    }
                    cur.close();


                    JSONArray ujelkuldes = new JSONArray();

                    if (szinkronfelelkuldes.size() > 0) {
                        for (int x = 0; x < szinkronfelelkuldes.size(); x++) {
                            ujelkuldes.put(szinkronfelelkuldes.get(x).getjson());
                        }
                        szinkronkuldes = "<BOF>006" + ujelkuldes.toString() + "<EOF>";
                    }
                    else {
                        // An empty batch still produces a 006 message with an empty array.
                        szinkronkuldes = "<BOF>006[]<EOF>";
                    }

                    // Every modo flag is cleared once the message is built, outside any
                    // transaction, so each flagged setting goes into one message only.
                    sqll = "UPDATE settings SET modo = null";
                    db.execSQL(sqll);

                    return szinkronkuldes;

                } catch (Exception ex) {
                    // Returns whatever was built so far. That is an empty string if reading the
                    // settings failed, or the full message if only the modo reset failed.
                    globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                    onlinee = 0;
                    return szinkronkuldes;
                }

            } else { //kevesebb mint 100 visszaigazolt sor érkezett
                return  "<BOF>011<EOF>";
            }
        } catch (Exception ex) {
            // Any other error, including one rethrown from a transaction, clears onlinee and
            // yields an empty string.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
            onlinee = 0;
        }



        return "";
    }
}
