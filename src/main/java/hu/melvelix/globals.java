package hu.melvelix;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared state and helpers: the logged-in user, the open work day, the settings, the id
 * counters of the sync, the local schema, and the number, text and printer helpers.
 */
public class globals {

    // ---- runtime state ----
    // SQL of a local change to a synced row, as the screens write it: 1 -> 2, 3 -> 4
    public static final String SYNCFEL = "syncfel = CASE WHEN syncfel=2 THEN 2 WHEN syncfel is null THEN null WHEN syncfel=1 THEN 2 WHEN syncfel=3 THEN 4 WHEN syncfel=4 THEN 4 END";
    public static Activity aktactivity;
    public static szinkron szinkron;
    public static Splash splash;
    public static LoginActivity LoginActivity;
    public static SecondaryDisplay vevokijelzo;
    public static long userid;
    public static String username = "";
    public static String jogg = "";
    public static long jogszint;
    // -1: no open work day / shift
    public static long aktmunkanap = -1;
    public static long aktmuszak = -1;
    public static int kilepesaktiv = 0;
    public static ArrayList<modositoktype> modlist;
    public static fizetesaktivityfizetestype fizetesaktivityfizetes = new fizetesaktivityfizetestype();
    public static forgalommezoktype forgalommezok = new forgalommezoktype();
    // written by hiba from any thread, drained by szinkron.apicheck into table errorlog
    public static List<String> hibalista = Collections.synchronizedList(new ArrayList<String>());
    public static HashMap<String, String> beallitasok = new HashMap<String, String>();
    public static HashMap<String, Integer> szamlarendez = new HashMap<String, Integer>();
    public static long maxgepszam;
    // -1: not loaded yet
    public static long gepid = -1;
    public static String APIKEY = "";
    public static long akthelyszin;
    public static String helyszinnev = "";
    public static int aktnyelv = 1;

    // ---- configuration ----
    public static String alappenznem = " Ft";
    public static int alappenzkerek = 0;
    public static DecimalFormat format = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
    public static int feketecolor = Color.BLACK;
    public static int fehercolor = Color.WHITE;
    public static int vendegkijeloltsorbr = Color.rgb(3, 83, 255);
    public static int vendegszurkesorbr = Color.rgb(146, 142, 143);
    public static Drawable feketegombgradi = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.rgb(123, 123, 123), Color.rgb(81, 81, 81), Color.rgb(64, 64, 64), Color.rgb(50, 50, 50)});
    public static Drawable kekgombgradi = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.rgb(129, 172, 255), Color.rgb(3, 83, 255), Color.rgb(10, 69, 195), Color.rgb(5, 43, 108)});
    public static Drawable pirosgombgradi = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{Color.rgb(254, 122, 156), Color.rgb(205, 8, 60), Color.rgb(142, 19, 52), Color.rgb(112, 9, 36)});

    /** The two-way parameter block of fizetesActivity: inputs from the caller, results back. */
    public static class fizetesaktivityfizetestype {
        public ArrayList<termekgridtyp> fizetgrid = new ArrayList<termekgridtyp>();
        public long asztalrendelesid;
        public ArrayList<fizetestype> fizetoeszkozok = new ArrayList<fizetestype>();
        public ArrayList<fizetestype> borravalo = new ArrayList<fizetestype>();
        public double szamlaosszeg;
        public double kerekitesosszeg;
        public int visszajaro;
    }

    // ---- local schema ----
    // Synced tables: name, id column (INTEGER PRIMARY KEY), other columns. Each also gets syncfel.
    // The names and id columns are those of szinkron.szinkrontablak and szinkronrendtablak.
    // The columns are those that the app's SQL names, among them kocka_meret meretx/merety (the names
    // szinkron gives meretX/meretY), and what the login and order screens read (user password,
    // jog_szint_id, kep; termek_kiszereles ar; kocka_meret and kocka_nezet layout columns).
    static final String[][] szinkrontablak = {
            {"termek", "termekid", "nev TEXT, leiras TEXT, afa_id INTEGER, szulo INTEGER, termek_mod TEXT, termek_mod_kot TEXT, termek_mod_kot_pont INTEGER, kapkedvez INTEGER, termekszerviz INTEGER"},
            {"termek_kiszereles", "termekkiszerelesid", "termek_id INTEGER, kiszereles_id INTEGER, kiszereles TEXT, vonalkod TEXT, ar REAL"},
            {"kiszereles", "kiszerelesid", "kiszerelesnev TEXT"},
            {"afa", "afaid", "afa_nev TEXT, afa_ertek REAL"},
            {"asztal", "asztalid", "nev TEXT, posx INTEGER, posy INTEGER, szek INTEGER, meretx INTEGER, meretz INTEGER, alakzat INTEGER, hatterszin TEXT, betuszin TEXT, emelet INTEGER, jogszintek TEXT, valid INTEGER, avip_id INTEGER, atulkeres INTEGER, nincsszerviz INTEGER"},
            {"kategoria", "kategoriaid", "kategorianev TEXT, kategorialeiras TEXT"},
            {"vip_sablon", "vipsablonid", "sablonnev TEXT"},
            {"fizetoeszkoz", "fizetoeszkozid", "hosszunev TEXT, rovidnev TEXT, rnev TEXT"},
            {"helyszin", "helyszinid", "helyszinnev TEXT, logo TEXT, fejlec TEXT, fejlec2 TEXT, lablec TEXT, szamlainfo TEXT"},
            {"idoszakos_kedvezmeny", "id_kedv_id", ""},
            {"jog_szintek", "jogszintekid", "nev TEXT, jogok TEXT"},
            {"kedvezmeny", "kedvezmenyid", "kedvezmeny_nev TEXT"},
            {"kedvezmeny_kategoria", "kedvezmenykategoriaid", "kedvezmeny_id INTEGER, kategoria_id INTEGER, kedvezmeny_szazalek REAL"},
            {"kifizetesek", "kifizetesid", "munkanap_id INTEGER, osszeg REAL, alairas TEXT, kifizeto TEXT, atvevo TEXT, jogcim TEXT, megjegyzes TEXT"},
            {"vip_szemely", "szemelyid", "nev TEXT, cim TEXT, email TEXT, fenykep TEXT"},
            {"kocka_meret", "kockameretid", "gombnezet_id INTEGER, meretx INTEGER, merety INTEGER"},
            {"kocka_nezet", "kockanezetid", "gombnezet_id INTEGER, kategoria_id INTEGER, lap INTEGER, sor INTEGER, oszlop INTEGER, tipus INTEGER, termek_id INTEGER"},
            {"kocka_nezetek", "gombnezetekid", "gombnezetnev TEXT"},
            {"kupon", "kuponid", "kupon_nev TEXT"},
            {"menu", "menu_id", "almenu_nev TEXT"},
            {"modositok", "modositoid", "modosito_nev TEXT, felar REAL, modosito_tipus INTEGER, modosito_mennyiseg REAL, modosito_pontszam INTEGER, invalid INTEGER"},
            {"munkanap", "munkanapid", "munkanap_id INTEGER, status INTEGER, tipus INTEGER, pult_id INTEGER, gep_id INTEGER, nyitas_ido TEXT, zaras_ido TEXT, user_id INTEGER, fc INTEGER"},
            {"munkanap_arfolyam", "munkanaparfolyamid", "munkanap_id INTEGER, fizetoeszkoz_id INTEGER, arfolyam REAL"},
            {"printer", "printerid", "printernev TEXT, tipus INTEGER, karakterszam INTEGER, vege_sor_szam INTEGER, eleje_sor_szam INTEGER, ip TEXT, margo INTEGER"},
            {"printer_gep_szamla", "gep_id", ""},
            {"printer_sablon", "printersablonid", "sablonnev TEXT, termek_id TEXT, valid INTEGER"},
            {"printer_sablon_tarsitas", "tarsitasid", "sablon_id INTEGER, printer_id INTEGER, gep_id INTEGER, peldany INTEGER, valid INTEGER"},
            {"rendezveny", "rendezvenyid", "nev TEXT"},
            {"szavak", "szavakid", "tablanev TEXT, tablaid INTEGER, nyelvid INTEGER, forditas TEXT"},
            {"tulajdonsag", "tulajdonsagid", "tnev TEXT"},
            {"tulajdonsagcsoport", "tulajdonsagcsoportid", "tcsnev TEXT"},
            {"vip_ugyfel", "ugyfelid", "szemelyzet INTEGER, kedvezmeny INTEGER, kartya_id TEXT"},
            {"user", "userid", "nev TEXT, kartyaszam TEXT, jogok TEXT, belepve INTEGER, password TEXT, jog_szint_id INTEGER, kep INTEGER"},
            {"uzenet", "uzenet_id", "uzenet TEXT, targy TEXT"},
            {"vip_csoport", "vipcsoportid", "csoportnev TEXT"},
            {"vip_kartya", "vipkartyaid", "kartyaid TEXT"},
            {"modcsoport", "modcsoportid", "modcsoportnev TEXT, mindarab INTEGER, maxdarab INTEGER, modcsoportinaktiv INTEGER"},
            {"modcsoport_modositok", "modcsoportmodid", "modcsoport_id INTEGER, modositok_id INTEGER, modcsoportmodinaktiv INTEGER"},
            {"hazhoz_varos", "varosid", "varosnev TEXT, varosleiras TEXT"},
            {"hazhoz_utca", "utcaid", "utcanev TEXT, utcaleiras TEXT"},
            {"hazhoz_utca_iranyitoszam", "utcairanyid", ""},
            {"hazhoz_ugyfel", "ugyfelid", "nev TEXT, leiras TEXT, telefonszam TEXT, telefonszam2 TEXT, szuldat TEXT, megjegyzesszamla TEXT, megjegyzesblokk TEXT, szamlacim TEXT"},
            {"hazhoz_cimek", "cimekid", "ugyfel_id INTEGER, varos TEXT, varosleiras TEXT, iranyitoszam TEXT, utca TEXT, utcaleiras TEXT, hazszam TEXT, emelet TEXT, ajto TEXT, kapucsengo TEXT"},
            {"hazhoz_futar", "futarid", "futarnev TEXT"},
            {"hazhoz_futardij", "futardijid", ""},
            {"termek_kepek", "termekkepekid", ""},
            {"hazhoz_netpincer_penzparos", "nppenzparosid", ""},
            {"hazhoz_honlap_penzparos", "honlappenzparosid", ""},
            // order tables
            {"asztal_rendeles", "asztalrendelesid", "asztal_id INTEGER, virt_nev TEXT, szekszam INTEGER, kezdoido TEXT, gep_id INTEGER, munkanap_id INTEGER, rendeles_user_id INTEGER, helyszin_id INTEGER, szervizdij REAL, aktivelvitel INTEGER, status INTEGER, elonyugta_nyomdb INTEGER, elonyugta_penznem INTEGER, vip_id INTEGER, aktfizet REAL, nyit_osszeg REAL, hazhoz_tipus INTEGER, hazhoznemvoltmeg INTEGER, astorno_id INTEGER, kedvezmeny_id INTEGER, reszfizetes INTEGER, vevohivo TEXT, hazhozcim_id INTEGER, hazhozfutar_id INTEGER, asztal_rendeles_megjegyzes TEXT, rendeles_szam INTEGER, hp_kartyaszam TEXT"},
            {"rendeles", "rendelesid", "asztal_rendeles_id INTEGER, termek_id INTEGER, ter_ki_id INTEGER, termek_db REAL, termek_ar REAL, modosito_osszeg REAL, fizetett_ar REAL, fizetve INTEGER, storno_id INTEGER, menu_id INTEGER, rafaertek REAL, kedvezmeny_id INTEGER, kedvezmeny_osszeg REAL, kedvezmeny_kupon REAL, idoszakos_ar REAL, user_id INTEGER, rend_user_id INTEGER, gep_id INTEGER, nyomt INTEGER, kds_kiadva INTEGER, kds_megkapta INTEGER, tar_start INTEGER, r_tarifa INTEGER, modositok TEXT, extra_modos TEXT, kor_szam INTEGER, szek_id INTEGER, csoport INTEGER, rendelesido TEXT, termek_nev TEXT"},
            {"vip_tranzakcio", "tranzakcioid", "vt_munkanap_id INTEGER, vt_penznem INTEGER, tranzakcio_tipus INTEGER, osszeg REAL, leiras TEXT"},
            {"rendeles_kifizetes", "rendkifid", "asztal_rendeles_id INTEGER, szamlak_id INTEGER, penznem INTEGER, rendkifiz_osszeg REAL, blokkszam TEXT"},
            {"asztal_rendeles_szamlak", "asztrend_szamlak", ""},
            {"borravalo", "borravaloid", "asztal_rendeles_id INTEGER, szamlak_id INTEGER, penznem INTEGER, borravalo_osszeg REAL"},
            {"asztal_rendeles_kupon", "asztalrendeleskuponid", "asztal_rendeles_id INTEGER"},
            {"storno", "stornoid", "rendeles_id INTEGER, storno_indok TEXT"},
            {"rendeles_szamlak", "szamlakid", "sz_asztal_rendeles_id INTEGER, munkanap_id INTEGER, sstorno_id INTEGER, szamla_vegosszeg REAL, szamla_kerekites REAL, datum TEXT, helyszin_id INTEGER, gep_id INTEGER, user_id INTEGER, nyomtatkep TEXT, afabontas TEXT, asztalbontas TEXT, vegossz TEXT, fizetoeszkozok TEXT, hp_tranzakcioszam TEXT, roomnumber TEXT, roomguest TEXT"},
            {"rendeles_blokk", "rendelesblokkid", "parama TEXT, fejlec TEXT, visszajelzes TEXT, ido TEXT, tipus INTEGER, gep_id INTEGER, asztalrendeles_id INTEGER, printer_id INTEGER, user_id INTEGER, kell_rendeles_sorszam INTEGER"},
            {"tulajdonsag_vendeg", "tulajdonsagvendegid", "asztalrendeles_id INTEGER"},
            {"asztal_rendeles_nevek", "asztrendnevid", "asztal_rendeles_id INTEGER, nev TEXT"},
            {"asztal_rendeles_korok", "asztalrendeleskorokid", "asztal_rendeles_id INTEGER"},
            {"errorlog", "errorlog", "szoveg TEXT, ido TEXT, gepid INTEGER"},
            {"fruitlog", "fruitlogid", "field1 TEXT, field2 TEXT, field3 TEXT"},
            {"hazhoz_futartranzakcio", "futartranzakcioid", ""},
            {"rendeles_szamlak_afa", "szamlakafaid", ""},
            {"hazhoz_netpincer", "hazhoznetpincerid", "asztal_rendeles_id INTEGER, details TEXT"},
            {"hazhoz_wolt", "hazhozwoltid", "asztal_rendeles_id INTEGER, details TEXT"},
            {"rendeles_modositok", "rendelesmodositokid", ""},
            {"hazhoz_honlap", "hazhozhonlapid", ""},
    };
    // Local tables: settings, the one-row id counter table (a column per forgalommezoktype field), gep.
    static final String[][] helyitablak = {
            {"settings", "var TEXT PRIMARY KEY, value TEXT, modo INTEGER"},
            {"szinkron", "modositas INTEGER, borravalo INTEGER, vip_tranzakcio INTEGER, fruitlog INTEGER, errorlog INTEGER, storno INTEGER, rendeles_szamlak INTEGER, rendeles_szamlak_afa INTEGER, rendeles_blokk INTEGER, rendeles_kifizetes INTEGER, asztal_rendeles INTEGER, asztal_rendeles_kupon INTEGER, asztal_rendeles_nevek INTEGER, asztal_rendeles_szamlak INTEGER, asztal_rendeles_korok INTEGER, tulajdonsag_vendeg INTEGER, hazhoz_futartranzakcio INTEGER, hazhoz_honlap INTEGER, hazhoz_netpincer INTEGER, hazhoz_wolt INTEGER, rendeles_modositok INTEGER, rendeles INTEGER"},
            {"gep", "gepid INTEGER PRIMARY KEY"},
    };
    // Every local table; szinkron drops these before a new database arrives, then calls sqlitecheck.
    public static String[] tablak = new String[szinkrontablak.length + helyitablak.length];
    // table -> its column names, as sqlitecheck created them
    public static HashMap<String, ArrayList<String>> mezonevek = new HashMap<String, ArrayList<String>>();

    static {
        for (int i = 0; i < tablak.length; i++)
            tablak[i] = i < szinkrontablak.length ? szinkrontablak[i][0] : helyitablak[i - szinkrontablak.length][0];
    }

    // Settings rows the code reads, with the value a new terminal starts with. serverip is the
    // cloud host that szinkron.apicheck tests for; any other host is a local server over a socket.
    static final String[][] alapbeallitasok = {
            {"gepid", "1"}, {"apikey", ""}, {"adatbazis", ""}, {"vandb2", "0"}, {"serverip", "cloudpos.example"},
            {"rendeles_szam", "0"}, {"aktemelet", "1"}, {"auto_szerviz", "0"}, {"blokknyelv", "0"},
            {"borszaz", "0,5,10,15,20"}, {"elviteles", "0"}, {"gyorsgomb", "0"}, {"gyorsterminal", "0"},
            {"kds", ""}, {"kdskibe", "0"}, {"rendblokkossze", "0"}, {"rendeles_osszegzes", "0"},
            {"rendvendegbontas", "0"}, {"szernev", "Szervizdíj"}, {"szervizafa", "0"}, {"szervizdij", "0"},
            {"szum_nyomtat", ""},
            // read into globals by beallitasokbetolt
            {"akthelyszin", "1"}, {"aktnyelv", "1"}, {"alappenznem", " Ft"}, {"alappenzkerek", "0"},
            {"forintkiemeles", "0"}, {"eurokiemeles", "0"}, {"blokkpult", "0"}, {"blokkvendeg", "0"},
            {"blokktorzs", "0"}, {"blokkfejlec", "0"},
    };
    static final String[] szamlarendezkulcsok = {"forintkiemeles", "eurokiemeles", "blokkpult", "blokkvendeg", "blokktorzs", "blokkfejlec"};

    /** Creates every missing table and reads back the columns of each into mezonevek. */
    public static void sqlitecheck(SQLiteDatabase db) {
        for (String[] t : szinkrontablak)
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t[0] + " (" + t[1] + " INTEGER PRIMARY KEY, " + (t[2].isEmpty() ? "" : t[2] + ", ") + "syncfel INTEGER)");
        for (String[] t : helyitablak)
            db.execSQL("CREATE TABLE IF NOT EXISTS " + t[0] + " (" + t[1] + ")");
        HashMap<String, ArrayList<String>> uj = new HashMap<String, ArrayList<String>>();
        for (String tabla : tablak) {
            ArrayList<String> mezok = new ArrayList<String>();
            Cursor cur = db.rawQuery("PRAGMA table_info(" + tabla + ")", null);
            while (cur.moveToNext()) mezok.add(cur.getString(cur.getColumnIndex("name")));
            cur.close();
            uj.put(tabla, mezok);
        }
        mezonevek = uj;
    }

    /** Inserts the settings rows that are missing, with their defaults, and the one szinkron row. */
    public static void settingscheck(SQLiteDatabase db) {
        for (String[] b : alapbeallitasok)
            db.execSQL("INSERT OR IGNORE INTO settings (var, value) VALUES (?, ?)", new Object[]{b[0], b[1]});
        if (DatabaseUtils.queryNumEntries(db, "szinkron") == 0)
            db.execSQL("INSERT INTO szinkron DEFAULT VALUES");
    }

    /**
     * Loads the settings table into beallitasok, and the globals that come from settings; the
     * place's name is that of helyszin row akthelyszin.
     */
    public static void beallitasokbetolt(SQLiteDatabase db) {
        HashMap<String, String> uj = new HashMap<String, String>();
        Cursor cur = db.rawQuery("SELECT var, IFNULL(value,'') AS value FROM settings", null);
        while (cur.moveToNext()) uj.put(cur.getString(0), cur.getString(1));
        cur.close();
        beallitasok = uj;
        long regigepid = gepid;
        gepid = szam(uj.get("gepid"), gepid);
        APIKEY = uj.containsKey("apikey") ? uj.get("apikey") : "";
        akthelyszin = szam(uj.get("akthelyszin"), akthelyszin);
        helyszinnev = DatabaseUtils.stringForQuery(db, "SELECT IFNULL(MAX(helyszinnev), '') FROM helyszin WHERE helyszinid = ?", new String[]{String.valueOf(akthelyszin)});
        aktnyelv = (int) szam(uj.get("aktnyelv"), aktnyelv);
        if (uj.containsKey("alappenznem")) alappenznem = uj.get("alappenznem");
        alappenzkerek = (int) szam(uj.get("alappenzkerek"), alappenzkerek);
        HashMap<String, Integer> ujrendez = new HashMap<String, Integer>();
        for (String k : szamlarendezkulcsok) ujrendez.put(k, (int) szam(uj.get(k), 0));
        szamlarendez = ujrendez;
        // the counters that are still NULL start at this machine's block, which moves with gepid
        if (regigepid != gepid) forgalommezofeltolt(db);
    }

    static long szam(String ertek, long alap) {
        try {
            return Long.parseLong(ertek.trim());
        } catch (Exception ex) {
            return alap;
        }
    }

    /**
     * Loads the szinkron row into forgalommezok, one column per field of forgalommezoktype. A NULL
     * counter starts at this machine's block, (gepid-1)*100000000, as szinkron's id check does.
     */
    public static void forgalommezofeltolt(SQLiteDatabase db) {
        try {
            long kezdo = (gepid - 1L) * 100000000L;
            ArrayList<Field> mezok = new ArrayList<Field>();
            String sqll = "SELECT 0 AS ures";
            for (Field field : forgalommezoktype.class.getDeclaredFields()) {
                if (field.getType() != long.class || field.isSynthetic()) continue;
                mezok.add(field);
                sqll += ", " + field.getName();
            }
            Cursor cur = db.rawQuery(sqll + " FROM szinkron", null);
            if (cur.moveToLast()) {
                for (Field field : mezok) {
                    int i = cur.getColumnIndex(field.getName());
                    field.setLong(forgalommezok, cur.isNull(i) ? kezdo : cur.getLong(i));
                }
            }
            cur.close();
        } catch (Exception ex) {
            hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }

    /** The largest id of the table (0 when empty); the caller adds one. */
    public static long getmaxide(String tabla, SQLiteDatabase db) {
        String id = tabla + "id";
        for (String[] t : szinkrontablak) if (t[0].equals(tabla)) id = t[1];
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(" + id + "), 0) FROM " + tabla, null);
    }

    // ---- helpers ----

    /** Queues the message for szinkron, which saves it in table errorlog. Never throws. */
    public static void hiba(String uzenet, Context ctx) {
        try {
            hibalista.add(String.valueOf(uzenet));
        } catch (Throwable t) {
        }
    }

    /** The text in the current language; the app holds no dictionary, so it is the text itself. */
    public static String szava(String szo) {
        return szava(szo, aktnyelv);
    }

    public static String szava(String szo, int nyelv) {
        return szo;
    }

    /** Rounds to the given decimals, half up (away from zero on .5). */
    public static double roundd(double ertek, int tizedes) {
        return roundd(ertek, tizedes, RoundingMode.HALF_UP);
    }

    public static double roundd(double ertek, int tizedes, RoundingMode mod) {
        if (Double.isNaN(ertek) || Double.isInfinite(ertek)) return ertek;
        // valueOf takes the shortest decimal form, so UP does not round up binary noise (1180.0000000001)
        return BigDecimal.valueOf(ertek).setScale(tizedes, mod).doubleValue();
    }

    /** An amount for display: a space groups thousands, '.' separates up to 2 decimals. */
    public static String szamformaz(double ertek) {
        DecimalFormatSymbols jelek = new DecimalFormatSymbols(Locale.US);
        jelek.setGroupingSeparator(' ');
        jelek.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("#,##0.##", jelek);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(ertek);
    }

    /** The current local time as yyyy-MM-dd HH:mm:ss. */
    public static String curtime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Word-wraps the text into lines of at most hossz characters for fixed-width slips. Line
     * breaks in the text are kept, longer words are cut. At least one line, "" for empty text.
     */
    public static String[] darabolas(String szoveg, int hossz) {
        ArrayList<String> sorok = new ArrayList<String>();
        if (hossz < 1) hossz = 1;
        for (String bekezdes : (szoveg == null ? "" : szoveg).split("\n", -1)) {
            String sor = "";
            for (String szo : bekezdes.split(" ")) {
                if (szo.isEmpty()) continue;
                if (!sor.isEmpty() && sor.length() + 1 + szo.length() <= hossz) {
                    sor += " " + szo;
                    continue;
                }
                if (!sor.isEmpty()) sorok.add(sor);
                while (szo.length() > hossz) {
                    sorok.add(szo.substring(0, hossz));
                    szo = szo.substring(hossz);
                }
                sor = szo;
            }
            sorok.add(sor);
        }
        return sorok.toArray(new String[0]);
    }

    /** Hungarian accented letters to their plain letters (for accent-blind search). */
    public static String ekezetcsere(String szoveg) {
        if (szoveg == null) return "";
        String ekezetes = "áéíóöőõúüűûÁÉÍÓÖŐÕÚÜŰÛ";
        String sima = "aeioooouuuuAEIOOOOUUUU";
        for (int i = 0; i < ekezetes.length(); i++) szoveg = szoveg.replace(ekezetes.charAt(i), sima.charAt(i));
        return szoveg;
    }

    /** The printer bytes of the text: nyomtatas's conversion, which the sync's socket writes use too. */
    public static int[] stringtoprinterformat(String szoveg) {
        return nyomtatas.stringtoprinterformat(szoveg);
    }

    /** Base64 of the UTF-8 bytes, without line breaks; "" for null or empty text. */
    public static String Base64Encode(String szoveg) {
        if (szoveg == null || szoveg.isEmpty()) return "";
        return Base64.encodeToString(szoveg.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The inverse of Base64Encode; "" for null or empty input. */
    public static String Base64Decode(String szoveg) {
        if (szoveg == null || szoveg.isEmpty()) return "";
        return new String(Base64.decode(szoveg, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static boolean LongEquals(Long a, Long b) {
        return a == null ? b == null : a.equals(b);
    }
}
