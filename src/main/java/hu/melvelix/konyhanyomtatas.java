/*
 * Builds kitchen slip print jobs for one table order. The constructor stores the order id, an
 * optional id list, the slip mode flags, the table name, the activity, the database helper, the
 * table id and a round number in a valasz record. valasz() does all the work inside one SQLite
 * transaction: it picks the order rows, marks normal prints in the rendeles table, and loads this
 * machine's valid templates and printers. It returns early with no jobs when no template product
 * matches. For each printer and template pair it queries the items and lays out a header, an
 * optional delivery block, rounds, guests, items and modifiers as printer text with escape
 * sequences, then appends a job. Any exception rolls back every database write and leaves the job
 * list empty.
 */
package hu.melvelix;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one request's inputs in adat and gathers finished jobs in nyomtataslista. The list is not
 * reset when valasz() starts, so a second successful call on the same instance appends to the jobs
 * from the first.
 */
public class konyhanyomtatas{
    /**
     * Per-request inputs read by valasz() to choose queries and slip layout. Every job produced
     * gets a reference to this same object, so later changes to it are visible through all jobs.
     */
    public  class valasz{
        public long rendelesid;
        public String rendelesidk;
        public boolean stornoblokk;
        public String asztnev;
        public boolean hazhozszallitas;
        public boolean kovkorblokk;
        public Activity activity =null;
        public long asztal_id;
        /**
         * Database helper used only to open the writable database in valasz(). Being private, it
         * cannot be read through a job's reference from code outside konyhanyomtatas.
         */
        private DB DB;
        /**
         * Round number printed on next-round slips in the "Fogás N-t" line; no other slip uses it.
         */
        public int minkor;
    }
    /**
     * One template linked to this machine: the printer it targets, the products it covers and the
     * copy count for jobs built from it.
     */
    public class sablonok{
        public long printersablonid;
        public long printer_id;
        /**
         * Comma-separated product ids pasted directly into SQL IN (...) clauses, so the text must
         * contain only numbers and commas for the queries to parse.
         */
        public String termek_id;
        public String fokateg;
        public String alkateg;
        /**
         * Copy count passed unchanged to every job built from this template.
         */
        public int peldany;
    }

    /**
     * One printer reachable from this machine's templates, or the synthetic entry with id -1 that
     * is added when a template targets printer_id -1.
     */
    public class printertype{
        public String printernev;
        public long printerid;
        /**
         * Printer kind; types 1 and 5 are skipped when slips are built, and the synthetic -1 entry
         * is created with type 5.
         */
        public int tipus;
        /**
         * Columns per line at normal size. It sets the wrap width and the length of the dash rule,
         * and it is divided by 2 or 3 for enlarged item text.
         */
        public int karakterszam;
        /**
         * Number of blank lines fed after the items, before the cut sequence.
         */
        public int vege_sor_szam;
        /**
         * Number of blank lines printed at the very top, before the delivery block and the header.
         */
        public int eleje_sor_szam;
        /**
         * Host part of the stored ip column; the text after a colon becomes port, and port
         * defaults to 9100 when there is no colon.
         */
        public String ip;
        public int port;
        public int margo;
    }

    /**
     * One kept item row from the item query, used both to lay out the slip text and to fill the
     * JSON record.
     */
    public class termeknyomtatastype{
        /**
         * Quantity text from the query with "x" appended, e.g. "2x"; its length decides how much
         * padding goes before the name.
         */
        public String darab;
        public String kiszerelesnev;
        public String modositok;
        public String extra_modos;
        public String nev;
        /**
         * Seat id from szek_id. When it changes between neighbouring rows, a new guest heading
         * starts if rendvendegbontas is "1".
         */
        public int vendeg;
        /**
         * Round number, or -1 when the database value is null, through the IFNULL in the query.
         * Round -1 never gets a round heading.
         */
        public int kor_szam;
        /**
         * 1 when the row's menu_id points at another rendeles row; such rows are indented by two
         * extra columns.
         */
        public int menu=0;
    }

    /**
     * Request inputs, set once by the constructor and read throughout valasz().
     */
    valasz adat;
    /**
     * Jobs produced by valasz(). The method returns this same list object, not a copy.
     */
    public ArrayList<nyomtataslista> nyomtataslista = new ArrayList<>();
    /**
     * Only copies the arguments into adat; no database access happens until valasz() runs.
     * rendelesidk must not be null, because valasz() calls equals on it; a null throws, is caught
     * there and yields no jobs.
     */
    public konyhanyomtatas(long rendelesid, String rendelesidk, boolean stornoblokk, boolean kovkorblokk, String asztnev, boolean hazhozszallitas, Activity activity, DB DB,long asztal_id, int minkor)    {
        adat = new valasz();
        adat.activity = activity;
        adat.rendelesid = rendelesid;
        adat.rendelesidk = rendelesidk;
        adat.stornoblokk = stornoblokk;
        adat.kovkorblokk = kovkorblokk;
        adat.asztnev = asztnev;
        adat.hazhozszallitas = hazhozszallitas;
        adat.DB = DB;
        adat.asztal_id = asztal_id;
        adat.minkor = minkor;
    }

    /**
     * Selects the order rows to print, marks normal prints as done, then builds the ESC/POS text
     * per printer and template. Any exception is logged, the database updates made here are
     * rolled back and no job is returned.
     */
    public ArrayList<nyomtataslista> valasz() {
        // Declared outside the try so the catch can append the last statement text built to the
        // logged error.
        String sql="";
        int aktnyelv = 1;
        SQLiteDatabase db = null;
        try {
            db = adat.DB.getWritableDatabase();
            // Every write below is committed only if setTransactionSuccessful at the end is
            // reached. Otherwise endTransaction in finally rolls all of them back.
            db.beginTransaction();

            try {
                // The slip language comes from the blokknyelv setting. If it is not a number, the
                // error is logged and language 1 is kept. A value of 0 falls back to the app's
                // current language.
                aktnyelv = Integer.parseInt(globals.beallitasok.get("blokknyelv"));
            } catch (Exception err) {
                globals.hiba(err.getMessage()+" "+err.getStackTrace()[0].getClassName()+" "+err.getStackTrace()[0].getLineNumber(), adat.activity);
            }
            if (aktnyelv == 0) {
                aktnyelv = globals.aktnyelv;
            }


            // Seeded with "-1" so the IN clauses below stay valid even when no row qualifies. Rows
            // 12 and 15 give "-1,12,15", while a bare "-1" means nothing was selected.
            String rendelesidek = "-1";

            // Order number printed in the header. It stays 0 unless this is a counter table, one
            // whose asztal_id equals gepid * -100.
            int akt_rendeles_szam = 0;
            // Set to 1 when the number comes from the fallback branch below, which makes the
            // header show "number / gepid".
            int offlinerendeles = 0;
            // With no explicit id list, rows are chosen by the table order alone. With a list, the
            // rows must also appear in it and belong to the same table order.
            if (adat.rendelesidk.equals("")) {
                if (adat.stornoblokk) {
                    // Cancellation slip: every row of the table order, whether or not nyomt is
                    // set.
                    sql = "SELECT rendelesid FROM rendeles WHERE asztal_rendeles_id = '" + adat.rendelesid + "'";
                } else {
                    if (adat.hazhozszallitas) {
                        // Delivery: every unprinted row of the table order, no matter which user
                        // or machine entered it.
                        sql = "SELECT rendelesid FROM rendeles WHERE nyomt is null AND asztal_rendeles_id = '" + adat.rendelesid + "'";
                    } else {
                        // Normal table slip: only unprinted rows entered by the current user or on
                        // this machine.
                        sql = "SELECT rendelesid FROM rendeles WHERE (rend_user_id ='" + globals.userid + "' OR gep_id = '" + globals.gepid + "') AND  asztal_rendeles_id = '" + adat.rendelesid + "' AND nyomt is null ";
                    }
                }
            } else {
                if (adat.stornoblokk) {
                    sql = "SELECT rendelesid FROM rendeles WHERE  rendelesid IN (" + adat.rendelesidk + ") AND  asztal_rendeles_id = '" + adat.rendelesid + "'";
                } else {
                    if (adat.kovkorblokk) {
                        // Next-round slip: the listed rows, including rows already printed, just
                        // like the cancellation case.
                        sql = "SELECT rendelesid FROM rendeles WHERE  rendelesid IN (" + adat.rendelesidk + ") AND  asztal_rendeles_id = '" + adat.rendelesid + "'";
                    } else {
                        // Normal slip with an id list: only the listed rows that are still
                        // unprinted.
                        sql = "SELECT rendelesid FROM rendeles WHERE  rendelesid IN (" + adat.rendelesidk + ") AND  asztal_rendeles_id = '" + adat.rendelesid + "' AND nyomt is null ";
                    }
                }
            }
            Cursor cur = db.rawQuery(sql, null);
            cur.moveToFirst();
            // Builds the id list by appending each rendelesid, read as text, after a comma.
            for (int x = 0; x < cur.getCount(); x++) {
                rendelesidek = rendelesidek + "," + cur.getString(cur.getColumnIndex("rendelesid"));
                cur.moveToNext();
            }
            cur.close();

            // Rows are marked printed before any slip is built, and only for normal slips. If a
            // later step fails, the marks are rolled back with the rest.
            if (!rendelesidek.equals("-1") && !rendelesidek.equals("")  && !adat.stornoblokk && !adat.kovkorblokk) {
                // With kdskibe set to "1" and a kds template id configured, products in that
                // template's list are only marked printed. All other selected rows also get
                // kds_kiadva = 1. Without that setup, every selected row gets both marks.
                if (globals.beallitasok.get("kdskibe").equals("1") && !globals.beallitasok.get("kds").equals("")){
                    String kdstermekek = "-1";
                    // Reads the kds template's product list. The template id is pasted as-is, so
                    // the setting must be numeric. If no template row exists, "-1" remains and no
                    // product counts as a kds product.
                    sql = "SELECT IFNULL(termek_id, '')  as termek_id FROM printer_sablon WHERE printersablonid = "+globals.beallitasok.get("kds");
                    cur = db.rawQuery(sql, null);
                    cur.moveToFirst();
                    for (int x = 0; x < cur.getCount(); x++) {
                        kdstermekek = cur.getString(cur.getColumnIndex("termek_id"));
                        cur.moveToNext();
                    }
                    cur.close();
                    // The CASE maps sync state 1 to 2 and 3 to 4, and keeps 2, 4 and NULL. Any
                    // other value becomes NULL, because there is no ELSE branch. The same mapping
                    // is applied to asztal_rendeles further down.
                    sql = "UPDATE rendeles SET syncfel =  CASE " +
                            "WHEN syncfel = 2 THEN 2 " +
                            "WHEN syncfel is null  THEN  null " +
                            "WHEN syncfel = 1 THEN 2 " +
                            "WHEN syncfel = 3 THEN 4 " +
                            "WHEN syncfel = 4 THEN 4 " +
                            "END,nyomt=1 WHERE termek_id IN (" + kdstermekek + ") AND rendelesid IN (" + rendelesidek + ")";
                    db.execSQL(sql);
                    // Rows whose product is outside the kds list: the same sync mapping plus
                    // kds_kiadva = 1.
                    sql = "UPDATE rendeles SET syncfel =  CASE " +
                            "WHEN syncfel = 2 THEN 2 " +
                            "WHEN syncfel is null  THEN  null " +
                            "WHEN syncfel = 1 THEN 2 " +
                            "WHEN syncfel = 3 THEN 4 " +
                            "WHEN syncfel = 4 THEN 4 " +
                            "END,nyomt=1, kds_kiadva = 1 WHERE termek_id NOT IN ("+ kdstermekek + ") AND rendelesid IN (" + rendelesidek + ")";
                    db.execSQL(sql);
                }else{
                    sql = "UPDATE rendeles SET syncfel =  CASE " +
                            "WHEN syncfel = 2 THEN 2 " +
                            "WHEN syncfel is null  THEN  null " +
                            "WHEN syncfel = 1 THEN 2 " +
                            "WHEN syncfel = 3 THEN 4 " +
                            "WHEN syncfel = 4 THEN 4 " +
                            "END,nyomt=1, kds_kiadva = 1  WHERE rendelesid IN (" + rendelesidek + ")";
                    db.execSQL(sql);
                }
            }





            ArrayList<sablonok> sablonlista = new ArrayList<>();
            // Loads each template linked to this machine where both the template and the link have
            // a null valid column. A template linked twice appears twice and produces two jobs for
            // the same printer.
            sql = "select * from printer_sablon join printer_sablon_tarsitas on  printersablonid = sablon_id  where  gep_id = '" + globals.gepid + "' AND printer_sablon.valid  is null and printer_sablon_tarsitas.valid is null";
            cur = db.rawQuery(sql, null);
            cur.moveToFirst();
            for (int x = 0; x < cur.getCount(); x++) {
                sablonok ujsablon = new sablonok();
                ujsablon.printer_id = cur.getLong(cur.getColumnIndex("printer_id"));
                ujsablon.peldany = cur.getInt(cur.getColumnIndex("peldany"));
                ujsablon.termek_id = cur.getString(cur.getColumnIndex("termek_id"));
                // An empty list would produce "IN ()", which is an SQL syntax error, and a NULL one
                // would throw here. "-1" keeps the clause valid.
                if (ujsablon.termek_id == null || ujsablon.termek_id.equals("")) ujsablon.termek_id = "-1";
                sablonlista.add(ujsablon);
                cur.moveToNext();
            }
            cur.close();

            ArrayList<printertype> printerlista = new ArrayList<>();
            // DISTINCT lists each printer once, and IFNULL turns missing line counts and margin
            // into 0. Template rows without a matching printer row drop out of this join.
            sql = "select distinct printernev, printer_id, tipus, karakterszam , IFNULL(vege_sor_szam, 0) as vege_sor_szam, IFNULL(eleje_sor_szam, 0) as eleje_sor_szam , ip, IFNULL(margo, 0) as margo FROM printer_sablon JOIN printer_sablon_tarsitas on  printersablonid = sablon_id JOIN printer on   printer_id = printerid where  gep_id = '" + globals.gepid + "' AND printer_sablon.valid  is null and printer_sablon_tarsitas.valid is null";
            cur = db.rawQuery(sql, null);
            cur.moveToFirst();
            for (int x = 0; x < cur.getCount(); x++) {
                printertype ujprinter = new printertype();
                // Splits host and port on ':'. "kitchen" gets port 9100 and "kitchen:9101" gets
                // 9101. A non-numeric port throws and aborts the whole call, rolling back the
                // marks made above.
                String[] ip = cur.getString(cur.getColumnIndex("ip")).split(":");
                if (ip.length == 1) {
                    ujprinter.port = 9100;
                } else {
                    ujprinter.port = Integer.parseInt(ip[1]);
                }
                ujprinter.ip = ip[0];
                ujprinter.printernev = cur.getString(cur.getColumnIndex("printernev"));
                ujprinter.printerid = cur.getLong(cur.getColumnIndex("printer_id"));
                ujprinter.tipus = cur.getInt(cur.getColumnIndex("tipus"));
                ujprinter.karakterszam = cur.getInt(cur.getColumnIndex("karakterszam"));
                ujprinter.vege_sor_szam = cur.getInt(cur.getColumnIndex("vege_sor_szam"));
                ujprinter.eleje_sor_szam = cur.getInt(cur.getColumnIndex("eleje_sor_szam"));
                ujprinter.margo = cur.getInt(cur.getColumnIndex("margo"));
                printerlista.add(ujprinter);
                cur.moveToNext();
            }
            cur.close();

            // adóügyi nyomtató, ha van hozzá sablon (printer_id = -1)
            sql = "select printer_id FROM printer_sablon  JOIN printer_sablon_tarsitas on  printersablonid = sablon_id  WHERE  gep_id = '" + globals.gepid + "' AND printer_sablon.valid  is null and printer_sablon_tarsitas.valid is null AND printer_id = -1 LIMIT 1";
            cur = db.rawQuery(sql, null);
            cur.moveToFirst();
            // Because of LIMIT 1, this loop adds the synthetic entry once or not at all.
            for (int x = 0; x < cur.getCount(); x++) {
                printertype ujprinter = new printertype();
                ujprinter.printernev = globals.szava("Adóügyi nyomtató");
                ujprinter.printerid = -1;
                ujprinter.tipus = 5;
                printerlista.add(ujprinter);
                cur.moveToNext();
            }
            cur.close();

            // van-e nyomtatandó tétel valamelyik nyomtató sablonjában
            boolean vanmitnyomtatni = false;
            // Stops at the first printer and template pair whose product list matches a selected
            // row with a null storno_id (any storno_id on cancellation slips). With no match,
            // nothing below runs: no order number is drawn and no job is returned, but the nyomt
            // marks above still commit.
            for (int i = 0; i < printerlista.size() && !vanmitnyomtatni; i++) {
                for (int j = 0; j < sablonlista.size() && !vanmitnyomtatni; j++) {
                    if (sablonlista.get(j).printer_id == printerlista.get(i).printerid) {
                        // Uses the same joins and filters as the item queries below, without
                        // grouping. A match here therefore means the item query for this pair
                        // returns at least one row.
                        sql = "SELECT 1 FROM rendeles   JOIN termek on rendeles.termek_id = termekid   JOIN termek_kiszereles ON ter_ki_id = termekkiszerelesid   JOIN kiszereles ON  kiszereles_id = kiszerelesid WHERE " + (adat.stornoblokk ? "" : " storno_id is null AND ") + " rendelesid IN ( " + rendelesidek + ") AND rendeles.termek_id IN (" + sablonlista.get(j).termek_id + ") AND asztal_rendeles_id = '" + adat.rendelesid + "'";
                        cur = db.rawQuery(sql, null);
                        cur.moveToFirst();
                        if (cur.getCount() > 0) vanmitnyomtatni = true;
                        cur.close();
                    }
                }
            }

            if (vanmitnyomtatni) {

                String hazhozcim = "";
                String hazhoznev = "";
                String hazhoztel = "";
                String hazhozfutar = "";
                String hazhozmegj = "";
                String hazhozmegj2 = "";
                String hazhozmegj3 = "";
                String woltdid = "";
                // Delivery details come from one query that inner-joins address and customer and
                // left-joins payment, courier and platform rows. If the address or customer row is
                // missing, the query returns nothing and every delivery field stays empty.
                if (adat.hazhozszallitas) {
                    sql = "select kezdoido, hazhoz_ugyfel.nev as ugyfelnev, IFNULL(telefonszam2, '') || IFNULL(telefonszam, '') as telefonszam, hazhoz_cimek.varos as varos , utca, hazszam, hazhoz_cimek.emelet, ajto, kapucsengo ,futarnev, asztalrendelesid, asztal_rendeles_megjegyzes , elonyugta_penznem, hosszunev, megjegyzesblokk, asztal_rendeles_megjegyzes, IFNULL(hazhoz_tipus, 0) as hazhoz_tipus, hazhoz_wolt.details as wdetails, hazhoz_netpincer.details as ndetails FROM asztal_rendeles  ar JOIN hazhoz_cimek ON hazhozcim_id = cimekid JOIN hazhoz_ugyfel ON hazhoz_ugyfel.ugyfelid = ugyfel_id LEFT JOIN fizetoeszkoz ON fizetoeszkozid = elonyugta_penznem LEFT JOIN hazhoz_futar ON hazhozfutar_id = futarid LEFT JOIN hazhoz_wolt ON hazhoz_wolt.asztal_rendeles_id = ar.asztalrendelesid LEFT JOIN hazhoz_netpincer ON hazhoz_netpincer.asztal_rendeles_id = ar.asztalrendelesid WHERE asztalrendelesid = '" + adat.rendelesid + "'";
                    Cursor cur2 = db.rawQuery(sql, null);
                    cur2.moveToFirst();
                    if (cur2.getCount() > 0) {
                        String f_idopont = cur2.getString(cur2.getColumnIndex("kezdoido"));
                        hazhoznev = cur2.getString(cur2.getColumnIndex("ugyfelnev"));
                        boolean voltwolt = false;
                        // The address is "city street number". Floor, door and bell are appended
                        // after their translated labels, and only when present and non-empty.
                        hazhozcim = cur2.getString(cur2.getColumnIndex("varos")) + " " + cur2.getString(cur2.getColumnIndex("utca")) + " " + cur2.getString(cur2.getColumnIndex("hazszam"));
                        if (!cur2.isNull(cur2.getColumnIndex("emelet")) && !cur2.getString(cur2.getColumnIndex("emelet")).equals("")) {
                            hazhozcim += " " + globals.szava("Emelet:") + cur2.getString(cur2.getColumnIndex("emelet"));
                        }
                        if (!cur2.isNull(cur2.getColumnIndex("ajto")) && !cur2.getString(cur2.getColumnIndex("ajto")).equals("")) {
                            hazhozcim += " " + globals.szava("Ajtó:") + cur2.getString(cur2.getColumnIndex("ajto"));
                        }
                        if (!cur2.isNull(cur2.getColumnIndex("kapucsengo")) && !cur2.getString(cur2.getColumnIndex("kapucsengo")).equals("")) {
                            hazhozcim += " " + globals.szava("Kapucsengő:") + cur2.getString(cur2.getColumnIndex("kapucsengo"));
                        }
                        // The phone text is telefonszam2 followed by telefonszam, with missing
                        // parts treated as empty text.
                        hazhoztel = cur2.getString(cur2.getColumnIndex("telefonszam"));
                        if (!cur2.isNull(cur2.getColumnIndex("futarnev")) && !cur2.getString(cur2.getColumnIndex("futarnev")).equals("")) {
                            hazhozfutar = cur2.getString(cur2.getColumnIndex("futarnev"));
                        }

                        if (!cur2.isNull(cur2.getColumnIndex("megjegyzesblokk")) && !cur2.getString(cur2.getColumnIndex("megjegyzesblokk")).equals("")) {
                            hazhozmegj = cur2.getString(cur2.getColumnIndex("megjegyzesblokk"));
                        }
                        if (!cur2.isNull(cur2.getColumnIndex("asztal_rendeles_megjegyzes")) && !cur2.getString(cur2.getColumnIndex("asztal_rendeles_megjegyzes")).equals("")) {
                            hazhozmegj2 = cur2.getString(cur2.getColumnIndex("asztal_rendeles_megjegyzes"));
                        }

                        // hazhoz_tipus 1 or 4 adds a "Netpincér" line and 2 or 3 adds a "Wolt"
                        // line. 0, the IFNULL default, adds no such line.
                        String hazhoz_tipus = cur2.getString(cur2.getColumnIndex("hazhoz_tipus"));
                        if (hazhoz_tipus.equals("1") || hazhoz_tipus.equals("4")) hazhozmegj3 = "Netpincér";

                        if ((hazhoz_tipus.equals("2") || hazhoz_tipus.equals("3")) && !voltwolt) hazhozmegj3 = "Wolt";
                    }
                    cur2.close();
                }

                // Counter tables are recognised by asztal_id equal to gepid * -100, e.g. -300 on
                // machine 3. Only they draw an order number.
                if (adat.asztal_id==globals.gepid * -100L){
                    // When serverip equals the host compared here, the next number is the stored
                    // rendeles_szam plus 1. It is written at once to both the settings map and the
                    // settings table.
                    if (globals.beallitasok.get("serverip").equals("pos-server.example")){
                        akt_rendeles_szam =  Integer.parseInt(globals.beallitasok.get("rendeles_szam"))+1;
                        globals.beallitasok.put("rendeles_szam", String.valueOf(akt_rendeles_szam));
                        sql = "UPDATE settings SET value = '" + globals.beallitasok.get("rendeles_szam") + "' WHERE var = 'rendeles_szam'";
                        db.execSQL(sql);
                    }
                    // For any other server the number is still 0 at this point. This branch draws
                    // it the same way and flags it as offline.
                    if (akt_rendeles_szam==0) {
                        akt_rendeles_szam =  Integer.parseInt(globals.beallitasok.get("rendeles_szam"))+1;
                        offlinerendeles=1;
                        globals.beallitasok.put("rendeles_szam", String.valueOf(akt_rendeles_szam));
                        sql = "UPDATE settings SET value = '" + globals.beallitasok.get("rendeles_szam") + "' WHERE var = 'rendeles_szam'";
                        db.execSQL(sql);
                    }


                    // Stores the drawn number on the table order and applies the same sync state
                    // mapping as the rendeles updates.
                    sql = "UPDATE asztal_rendeles SET syncfel =  CASE " +
                            "WHEN syncfel = 2 THEN 2 " +
                            "WHEN syncfel is null  THEN  null " +
                            "WHEN syncfel = 1 THEN 2 " +
                            "WHEN syncfel = 3 THEN 4 " +
                            "WHEN syncfel = 4 THEN 4 " +
                            "END,rendeles_szam = '" + akt_rendeles_szam + "' WHERE asztalrendelesid = '" + adat.rendelesid + "'";
                    db.execSQL(sql);

                }

                String blokkfejlec = "";
                // The number line appears only on counter tables. Offline numbers also show the
                // machine id, e.g. "57 / 3" on machine 3.
                if (adat.asztal_id==globals.gepid * -100L && akt_rendeles_szam!=0){
                    if (offlinerendeles==1){
                        blokkfejlec+=globals.szava("Rendelés szám:",aktnyelv)+" "+akt_rendeles_szam+" / "+globals.gepid+"\n";
                    }else{
                        blokkfejlec+=globals.szava("Rendelés szám:",aktnyelv)+" "+akt_rendeles_szam+"\n";
                    }
                }
                // The header text is built once and shared by every job built below. It is also
                // stored in the database record as fejlec.
                blokkfejlec += globals.curtime()+"\n";

                blokkfejlec += globals.szava("Pincér:",aktnyelv)+" "+globals.username+"\n";
                // szamlarendez flags equal to 1 switch optional header lines on.
                if (globals.szamlarendez.get("blokkpult") == 1) {
                    blokkfejlec += globals.szava("Pult:")+" "+globals.helyszinnev + "\n";
                }
                // The guest count is read from szekszam and printed only when it is above 0.
                if (globals.szamlarendez.get("blokkvendeg") == 1) {

                    sql = "SELECT IFNULL(szekszam, 0) as szekszam FROM asztal_rendeles WHERE asztalrendelesid = '" + adat.rendelesid + "'";
                    cur = db.rawQuery(sql, null);
                    cur.moveToFirst();
                    if (cur.getCount() > 0) {
                        int aktszek = cur.getInt(cur.getColumnIndex("szekszam"));
                        if (aktszek > 0) blokkfejlec += globals.szava("Vendégszám:",aktnyelv)+" " + aktszek + "\n";
                    }
                    cur.close();
                }
                blokkfejlec += globals.szava("Asztal:",aktnyelv)+" "+adat.asztnev + "\n";
                // ESC t: kódlap kiválasztása
                String kodlap = "" + (char)27 + (char)116 + (char)18;


                String betu4 = "" + (char) 27 + (char) 33 + (char) 0;


                // In ESC/POS, ESC E turns emphasis off or on. sima and kiemelt bracket the text
                // that must stand out, such as item names, headings and banners.
                String sima = "" + (char)27 + (char)69 + (char)0;
                String kiemelt = "" + (char)27 + (char)69 + (char)1;

                String inic = ""+(char)27+(char)64+(char)27+(char)116+(char)2;
                String leftalign = ""+(char)27+(char)97+(char)0;
                // GS V cut sequence, appended once at the very end of each job text.
                String vag = ""+(char)29+(char)86+(char)1;
                String centeralign = ""+(char)27+(char)97+(char)1;


                // In ESC/POS, GS ! sets character size: betu1 is normal, betu2 doubles width and
                // height, and betu3 triples them. This is why the column count is divided by 2 or
                // 3 when they are used for item text.
                String betu1 = ""+(char)29+(char)33+(char)0;
                String betu2 = ""+(char)29+(char)33+(char)17;
                String betu3 = ""+(char)29+(char)33+(char)34;


                // Every printer is paired with every template that targets it. A printer with two
                // templates gets two separate jobs, each listing only that template's products.
                for (int i = 0; i < printerlista.size(); i++) {
                    for (int j = 0; j < sablonlista.size(); j++) {
                        if (sablonlista.get(j).printer_id == printerlista.get(i).printerid) {


                            ArrayList<termeknyomtatastype> termeklista = new ArrayList<>();
                            // itt csinalja meg a termeket
                            sql = "";
                            // With rendblokkossze "1", equal rows are summed, grouped by
                            // packaging, round, menu, modifier text and, when rendvendegbontas is
                            // "1", seat. Otherwise each row is listed as entered. szavak
                            // translations replace product and packaging names when a non-empty
                            // one exists for the slip language.
                            if (globals.beallitasok.get("rendblokkossze").equals("1")) {
                                if (globals.beallitasok.get("rendvendegbontas").equals("1")) {
                                    sql = "SELECT sum(termek_db) as termek_db, IFNULL(sz1.forditas,  termek.nev) as nev, IFNULL(sz2.forditas,  kiszerelesnev) as kiszerelesnev   " +
                                            ",IFNULL(modositok, '') as modositok , IFNULL(extra_modos, '') as extra_modos, IFNULL(kor_szam, -1) as kor_szam, szek_id, rendeles.menu_id, rendelesid " +
                                            "FROM rendeles   JOIN termek on rendeles.termek_id = termekid   JOIN termek_kiszereles ON ter_ki_id = termekkiszerelesid   " +
                                            "JOIN kiszereles ON  kiszereles_id = kiszerelesid  LEFT JOIN szavak sz2 ON kiszerelesid = sz2.tablaid AND sz2.tablanev = 'kiszereles' AND sz2.nyelvid = "+aktnyelv+" AND sz2.forditas != '' AND sz2.forditas is not null  LEFT JOIN szavak sz1 ON termekid = sz1.tablaid AND sz1.tablanev = 'termek' AND sz1.nyelvid = "+aktnyelv+" AND sz1.forditas != '' AND sz1.forditas is not null  WHERE " + (adat.stornoblokk ? "" : " storno_id is null AND ") + " rendelesid IN ( " + rendelesidek + ") AND rendeles.termek_id IN (" + sablonlista.get(j).termek_id + ") AND asztal_rendeles_id = '" + adat.rendelesid + "' GROUP BY ter_ki_id, kor_szam, rendeles.menu_id, modositok, extra_modos, szek_id ORDER BY   kor_szam, szek_id,  csoport, rendelesido, rendelesid";
                                } else {
                                    // Seats are not grouped here. No guest headings print in this
                                    // case either, because those also require rendvendegbontas
                                    // "1".
                                    sql = "SELECT sum(termek_db) as termek_db, IFNULL(sz1.forditas,  termek.nev) as nev, IFNULL(sz2.forditas,  kiszerelesnev) as kiszerelesnev " +
                                            ",IFNULL(modositok, '') as modositok , IFNULL(extra_modos, '') as extra_modos, IFNULL(kor_szam, -1) as kor_szam, szek_id, rendeles.menu_id, rendelesid " +
                                            "FROM rendeles   JOIN termek on rendeles.termek_id = termekid   JOIN termek_kiszereles ON ter_ki_id = termekkiszerelesid   " +
                                            "JOIN kiszereles ON  kiszereles_id = kiszerelesid  LEFT JOIN szavak sz2 ON kiszerelesid = sz2.tablaid AND sz2.tablanev = 'kiszereles' AND sz2.nyelvid = "+aktnyelv+" AND sz2.forditas != '' AND sz2.forditas is not null  LEFT JOIN szavak sz1 ON termekid = sz1.tablaid AND sz1.tablanev = 'termek' AND sz1.nyelvid = "+aktnyelv+" AND sz1.forditas != '' AND sz1.forditas is not null  WHERE " + (adat.stornoblokk ? "" : " storno_id is null AND ") + " rendelesid IN ( " + rendelesidek + ") AND rendeles.termek_id IN (" + sablonlista.get(j).termek_id + ") AND asztal_rendeles_id = '" + adat.rendelesid + "' GROUP BY ter_ki_id, kor_szam, rendeles.menu_id, modositok, extra_modos ORDER BY   kor_szam, csoport, rendelesido, rendelesid";
                                }
                            } else {
                                // Rows are ordered by round, seat, group, order time and id. This
                                // lets the heading logic below start a new heading only when round
                                // or seat changes between neighbouring rows.
                                sql = "SELECT termek_db as termek_db, IFNULL(sz1.forditas,  termek.nev) as nev, IFNULL(sz2.forditas,  kiszerelesnev) as kiszerelesnev " +
                                        ",IFNULL(modositok, '') as modositok , IFNULL(extra_modos, '') as extra_modos, IFNULL(kor_szam, -1) as kor_szam, szek_id, rendeles.menu_id, rendelesid " +
                                        "FROM rendeles   JOIN termek on rendeles.termek_id = termekid   JOIN termek_kiszereles ON ter_ki_id = termekkiszerelesid   " +
                                        "JOIN kiszereles ON  kiszereles_id = kiszerelesid  LEFT JOIN szavak sz2 ON kiszerelesid = sz2.tablaid AND sz2.tablanev = 'kiszereles' AND sz2.nyelvid = "+aktnyelv+" AND sz2.forditas != '' AND sz2.forditas is not null  LEFT JOIN szavak sz1 ON termekid = sz1.tablaid AND sz1.tablanev = 'termek' AND sz1.nyelvid = "+aktnyelv+" AND sz1.forditas != '' AND sz1.forditas is not null  WHERE " + (adat.stornoblokk ? "" : " storno_id is null AND ") + " rendelesid IN ( " + rendelesidek + ") AND rendeles.termek_id IN (" + sablonlista.get(j).termek_id + ") AND asztal_rendeles_id = '" + adat.rendelesid + "'  ORDER BY   kor_szam,  szek_id, csoport, rendelesido, rendelesid";
                            }


                            String sorok = "";
                            cur = db.rawQuery(sql, null);
                            cur.moveToFirst();
                            // Records that the opening cancellation banner was written, so the
                            // closing banner is added only in that case.
                            boolean kellstornoveg = false;
                            if (adat.stornoblokk) {
                                if (cur.getCount() > 0) {
                                    sorok += kiemelt + centeralign + betu2 + "!!! S T O R N O !!!\n" + betu1;
                                    kellstornoveg = true;
                                    sorok+=sima+leftalign;
                                }
                            }

                            // Next-round slips open with a request block naming the round and the
                            // table. An extra summary title is added when rendeles_osszegzes is
                            // "1". The block is added only when the item query returned rows.
                            if (adat.kovkorblokk) {
                                if (cur.getCount() > 0) {
                                    sorok += kiemelt + centeralign + betu2 + globals.szava("KÉREM A") + "\n";
                                    sorok += globals.szava("Fogás") + " " + adat.minkor + "-t"   + '\n';
                                    sorok += adat.asztnev + " " + globals.szava("asztal") + "\n";
                                    if (globals.beallitasok.get("rendeles_osszegzes").equals("1")) sorok += globals.szava("ÖSSZESÍTŐ") + "\n" + "\n";
                                    sorok+=betu1+sima+leftalign;
                                }
                            }




                            for (int x = 0; x < cur.getCount(); x++) {
                                // The quantity is parsed as a double so summed or fractional
                                // amounts work. A row whose quantity is 0, e.g. grouped amounts
                                // that sum to 0, is left out of both the slip and the JSON record.
                                double darab = Double.parseDouble(cur.getString(cur.getColumnIndex("termek_db")));
                                if (darab != 0) {
                                    // A null menu_id, or one equal to the row's own rendelesid,
                                    // gives menu 0. A menu_id naming another row gives menu 1.
                                    termeknyomtatastype ujtermek = new termeknyomtatastype();

                                    //nyomtassa ki, hogy melyik fogason/menunel
                                    if (cur.isNull(cur.getColumnIndex("menu_id"))) ujtermek.menu = 0;
                                    else if (cur.getString(cur.getColumnIndex("menu_id")).equals(cur.getString(cur.getColumnIndex("rendelesid")))) ujtermek.menu = 0;
                                    else ujtermek.menu = 1;

                                    ujtermek.nev = cur.getString(cur.getColumnIndex("nev"));
                                    ujtermek.kiszerelesnev = cur.getString(cur.getColumnIndex("kiszerelesnev"));

                                    ujtermek.darab = cur.getString(cur.getColumnIndex("termek_db")) + "x";
                                    ujtermek.modositok = cur.getString(cur.getColumnIndex("modositok"));
                                    ujtermek.extra_modos = cur.getString(cur.getColumnIndex("extra_modos"));
                                    ujtermek.vendeg = cur.getInt(cur.getColumnIndex("szek_id"));
                                    ujtermek.kor_szam = cur.getInt(cur.getColumnIndex("kor_szam"));

                                    termeklista.add(ujtermek);
                                }
                                cur.moveToNext();
                            }
                            cur.close();
                            String aktido = globals.curtime();

                            // ezekre a nyomtatótípusokra nem készül konyhai blokk
                            if (printerlista.get(i).tipus == 1 || printerlista.get(i).tipus == 5) {
                                // Types 1 and 5, including the synthetic -1 entry, never get a
                                // job. Their item rows have already been read at this point, but
                                // no text is built for them.
                                continue;
                            }

                            // blokktorzs / 16 picks the item text size. 32 gives 2, which turns a
                            // 48-column printer into 24 columns with a 4-space modifier indent. 48
                            // gives 3, meaning 16 columns and an indent of 2. Any other value
                            // keeps full width and an indent of 8.
                            int blokktorzs = globals.szamlarendez.get("blokktorzs");
                            int modosbehuzas = 8;
                            String h_betu = betu1;
                            int aktkarakterszam = printerlista.get(i).karakterszam;
                            if (blokktorzs / 16 == 2) {
                                aktkarakterszam = printerlista.get(i).karakterszam / 2;
                                modosbehuzas = 4;
                                h_betu = betu2;
                            } else if (blokktorzs / 16 == 3) {
                                aktkarakterszam = printerlista.get(i).karakterszam / 3;
                                modosbehuzas = 2;
                                h_betu = betu3;
                            }

                            // aktkor starts at -1 so the first real round always gets a heading.
                            // aktvendeg starts at 0, so a first row with seat 0 gets no guest
                            // heading.
                            int aktvendeg = 0;
                            int aktkor = -1;
                            // Items are printed unless this is a next-round slip without
                            // rendeles_osszegzes "1"; in that case the slip holds only the request
                            // block.
                            if (!adat.kovkorblokk || globals.beallitasok.get("rendeles_osszegzes").equals("1")) {

                                for (int m = 0; m < termeklista.size(); m++) {
                                    // A round heading is written when the round changes, except
                                    // for round -1 and on next-round slips. It also resets
                                    // aktvendeg so the first guest of each round gets a heading
                                    // again.
                                    if (aktkor != termeklista.get(m).kor_szam && (termeklista.get(m).kor_szam != -1 && !adat.kovkorblokk)) {
                                        sorok += betu1 + "\n" + centeralign + kiemelt + betu2 + globals.szava("Fogás") + " " + termeklista.get(m).kor_szam + ":\n" + betu1+"\n";
                                        sorok+=sima+leftalign;
                                        // The heading ends at normal size, so the enlarged item
                                        // size is selected again whenever it differs.
                                        if (!h_betu.equals(betu1)) sorok+= h_betu;
                                        aktkor = termeklista.get(m).kor_szam;
                                        aktvendeg = 0;
                                    }
                                    // The guest heading is printed at double size; the item size
                                    // is selected again afterwards only when it is not already
                                    // double.
                                    if (aktvendeg != termeklista.get(m).vendeg && globals.beallitasok.get("rendvendegbontas").equals("1")) {
                                        sorok += centeralign + kiemelt + betu2 + globals.szava("Vendég") + termeklista.get(m).vendeg + ":\n";
                                        sorok+=sima+leftalign;
                                        if (!h_betu.equals(betu2)) sorok+= h_betu;
                                        aktvendeg = termeklista.get(m).vendeg;
                                    }

                                    int menumargo = 0;
                                    if (termeklista.get(m).menu == 1) menumargo = 2;
                                    // The name width leaves 6 columns for the quantity, or 8 for
                                    // menu components: 42 or 40 on a 48-column printer.
                                    String[] termek = globals.darabolas(termeklista.get(m).nev, aktkarakterszam - 6 - menumargo);
                                    for (int l = 0; l < termek.length; l++) {
                                        String sor = "";
                                        if (l == 0) {
                                            // Menu components start with two spaces and are padded
                                            // to 8 columns, e.g. "  2x"; other items are padded to
                                            // 6 columns, e.g. "2x". A quantity longer than the pad
                                            // gets no padding and is not shortened.
                                            if (termeklista.get(m).menu == 1) {
                                                sor = "  " + termeklista.get(m).darab;
                                                int sl = sor.length();
                                                for (int lpos = 0; lpos < 8 - sl; lpos++) sor += " ";

                                            } else {
                                                sor = termeklista.get(m).darab;
                                                int sl = sor.length();
                                                for (int lpos = 0; lpos < 6 - sl; lpos++) sor += " ";

                                            }
                                        } else {
                                            // Continuation lines of a wrapped name are indented by
                                            // 6 columns, for menu components as well.
                                            for (int lpos = 0; lpos < 6; lpos++) sor += " ";
                                        }

                                        sor += kiemelt + termek[l];
                                        if (l == (termek.length - 1)) {
                                            if (!termeklista.get(m).kiszerelesnev.trim().equals("")) {
                                                // The packaging name follows the last name line when
                                                // it fits, otherwise it goes on its own line. The
                                                // check subtracts the emphasis bytes because they
                                                // use no column. With 42 columns, 6 pad plus a
                                                // 30-column name plus a space plus "Large" is
                                                // exactly 42, which fits.
                                                if (sor.length() - kiemelt.length() + termeklista.get(m).kiszerelesnev.length() + 1 > aktkarakterszam) {
                                                    sorok += sor + "\n";
                                                    // Packaging on its own line is indented 6 columns,
                                                    // or 8 for menu components.
                                                    for (int ralign = 0; ralign < 6 + menumargo; ralign++) sorok += " ";
                                                    sorok += kiemelt + h_betu + termeklista.get(m).kiszerelesnev + sima + h_betu + "\n";
                                                } else {
                                                    sorok += sor + " " + kiemelt + h_betu + termeklista.get(m).kiszerelesnev + sima + h_betu + "\n";
                                                }
                                            } else {
                                                sorok += sor + "\n";
                                            }
                                        } else {
                                            sorok += h_betu+sor + "\n";
                                        }
                                    }
                                    // Rows with neither id modifiers nor free-text modifiers end
                                    // here, and the loop moves on to the next item.
                                    if (termeklista.get(m).modositok.equals("") && termeklista.get(m).extra_modos.equals("")) continue;
                                    ArrayList<String> modosstring = new ArrayList<>();

                                    if (!termeklista.get(m).modositok.trim().equals("")) {
                                        // Only the first line of modositok is used. It is read as
                                        // comma-separated modifier ids, e.g. "3,3,7".
                                        String[] modosok = termeklista.get(m).modositok.split("\n")[0].split(",");
                                        // Builds an inline table from the ids: "3,3,7" becomes
                                        // SELECT -1 followed by UNION ALL SELECT 3, 3 and 7. Blank
                                        // parts are skipped, and the -1 seed keeps the statement
                                        // valid when all parts are blank. Parts are pasted as SQL,
                                        // so non-numeric text makes the query fail.
                                        String modossql = "SELECT -1 as modosito_id ";
                                        for (int k = 0; k < modosok.length; k++) {
                                            if (!modosok[k].trim().equals("")) {
                                                modossql+= " UNION ALL SELECT "+modosok[k];
                                            }
                                        }
                                        // Joining to modositok and grouping counts repeats, so
                                        // "3,3,7" yields the name of modifier 3 with "(2)" and the
                                        // name of modifier 7 with "(1)". Ids without a modositok
                                        // row drop out.
                                        modossql = "SELECT modosito_nev || '('  || SUM(1) || ')' as modnev  FROM  ("+modossql+") t JOIN modositok ON  modositoid = modosito_id GROUP by modositoid";


                                        Cursor cur2 = db.rawQuery(modossql, null);
                                        cur2.moveToFirst();
                                        for (int x = 0; x < cur2.getCount(); x++) {
                                            modosstring.add(cur2.getString(cur2.getColumnIndex("modnev")));
                                            cur2.moveToNext();
                                        }
                                        cur2.close();
                                    }
                                    // The free-text extra modifier is appended after the named
                                    // ones.
                                    if (!termeklista.get(m).extra_modos.equals("")) modosstring.add(termeklista.get(m).extra_modos);

                                    for (int mc = 0; mc < modosstring.size(); mc++) {
                                        // Each modifier text is wrapped to the column count minus
                                        // the indent, and every piece is indented by modosbehuzas
                                        // spaces: 8, 4 or 2.
                                        String[] modosstring2 = globals.darabolas(modosstring.get(mc), aktkarakterszam - modosbehuzas);
                                        for (int k = 0; k < modosstring2.length; k++) {
                                            String sor = "";
                                            for (int l = 0; l < modosbehuzas; l++) sor += " ";
                                            sor += modosstring2[k] + "\n";
                                            sorok += sor;
                                        }
                                    }

                                }
                            }

                            if (adat.stornoblokk) {
                                if (kellstornoveg) {
                                    sorok += kiemelt + centeralign + betu2 + "!!! S T O R N O !!!\n" + betu1 + sima + leftalign;
                                }
                            }

                            // Pairs whose query returned no rows end here, because every block
                            // above is written only for returned rows.
                            if (sorok.equals("")) {
                                continue;
                            }
                            // Separator line: normal size, then one dash per printer column, e.g.
                            // 48 dashes, whatever the item size.
                            String vonal = betu1;

                            for (int l = 0; l < printerlista.get(i).karakterszam; l++) {
                                vonal = vonal + "-";
                            }

                            // The job text starts with code page selection and left alignment,
                            // then eleje_sor_szam blank lines.
                            String parama = kodlap + leftalign;


                            for (int l = 0; l < printerlista.get(i).eleje_sor_szam; l++) {
                                parama += "\n";
                            }


                            // Delivery slips put the customer block first: the name in emphasis,
                            // then address and phone. Courier, notes and platform lines follow
                            // when present. Each is wrapped to the full printer width, and a
                            // separator closes the block.
                            if (adat.hazhozszallitas) {
                                parama+= betu1;
                                if (!woltdid.equals("")) {
                                    parama += woltdid + "\n";
                                }
                                String[] hazhozstring = globals.darabolas(hazhoznev, printerlista.get(i).karakterszam);
                                parama += kiemelt;
                                for (int k = 0; k < hazhozstring.length; k++) {
                                    parama += hazhozstring[k] + "\n";
                                }
                                parama += sima;
                                hazhozstring = globals.darabolas(hazhozcim, printerlista.get(i).karakterszam);
                                for (int k = 0; k < hazhozstring.length; k++) {
                                    parama += hazhozstring[k] + "\n";
                                }
                                hazhozstring = globals.darabolas(hazhoztel, printerlista.get(i).karakterszam);
                                for (int k = 0; k < hazhozstring.length; k++) {
                                    parama += hazhozstring[k] + "\n";
                                }
                                if (!hazhozfutar.equals("")) {
                                    hazhozstring = globals.darabolas(hazhozfutar, printerlista.get(i).karakterszam);
                                    for (int k = 0; k < hazhozstring.length; k++) {
                                        parama += hazhozstring[k] + "\n";
                                    }
                                }
                                if (!hazhozmegj.equals("")) {
                                    hazhozstring = globals.darabolas(hazhozmegj, printerlista.get(i).karakterszam);
                                    for (int k = 0; k < hazhozstring.length; k++) {
                                        parama += hazhozstring[k] + "\n";
                                    }
                                }
                                if (!hazhozmegj2.equals("")) {
                                    hazhozstring = globals.darabolas(hazhozmegj2, printerlista.get(i).karakterszam);
                                    for (int k = 0; k < hazhozstring.length; k++) {
                                        parama += hazhozstring[k] + "\n";
                                    }
                                }
                                if (!hazhozmegj3.equals("")) {
                                    hazhozstring = globals.darabolas(hazhozmegj3, printerlista.get(i).karakterszam);
                                    for (int k = 0; k < hazhozstring.length; k++) {
                                        parama += kiemelt + hazhozstring[k] + sima + "\n";
                                    }
                                }
                                parama += vonal + "\n";
                            }

                            // The header size comes from blokkfejlec / 16, the same way as
                            // blokktorzs: 2 is doubled, 3 is tripled, anything else is normal.
                            if (globals.szamlarendez.get("blokkfejlec") / 16 == 2) {
                                parama += betu2;
                            }else if (globals.szamlarendez.get("blokkfejlec") / 16 == 3){
                                parama += betu3;
                            } else {
                                parama += betu1;
                            }
                            parama += blokkfejlec + vonal +"\n";
                            // Returns to plain weight and the item size before the item text.
                            parama+=sima+h_betu;
                            parama += sorok;

                            for (int l = 0; l < printerlista.get(i).vege_sor_szam; l++) {
                                parama += "\n";
                            }
                            // The cut goes at the very end, after vege_sor_szam blank lines.
                            parama += vag;

                            // A job is created only when at least one item row was kept. A
                            // cancellation whose rows all summed to 0 has banner text but no
                            // items, so it is dropped here.
                            if (termeklista.size()<=0)  {
                                 continue;
                            }

                            // Each job shares adat and the activity, and carries the template's
                            // copy count, the finished text and the printer record.
                            nyomtataslista ujnyomtatas = new nyomtataslista();
                            ujnyomtatas.valasz = adat;
                            ujnyomtatas.activity = adat.activity;
                            ujnyomtatas.peldany = sablonlista.get(j).peldany;
                            ujnyomtatas.parama = parama;
                            ujnyomtatas.printer = printerlista.get(i);


                            ContentValues cv = null;
                            // A ContentValues record is built only when this is not a next-round
                            // slip; next-round jobs carry cv = null. Its columns hold the items as
                            // a JSON array, the header, the build time, the cancellation flag as
                            // tipus, and the ids of machine, table order, printer and user.
                            if (termeklista.size()>0 && !adat.kovkorblokk){
                                cv = new ContentValues();

                                JSONArray jsArray = new JSONArray();
                                for (int ii = 0; ii < termeklista.size(); ii++) {
                                    termeknyomtatastype ujnyomtatastype = termeklista.get(ii);
                                    JSONObject ujtermek = new JSONObject();
                                    ujtermek.put("darab",ujnyomtatastype.darab);
                                    ujtermek.put("kor_szam",ujnyomtatastype.kor_szam);
                                    ujtermek.put("menu",ujnyomtatastype.menu);
                                    ujtermek.put("vendeg",ujnyomtatastype.vendeg);
                                    ujtermek.put("extra_modos",ujnyomtatastype.extra_modos);
                                    ujtermek.put("kiszerelesnev",ujnyomtatastype.kiszerelesnev);
                                    ujtermek.put("modositok",ujnyomtatastype.modositok);
                                    ujtermek.put("nev",ujnyomtatastype.nev);
                                    jsArray.put(ujtermek);
                                }
                                cv.put("parama", jsArray.toString());
                                cv.put("fejlec", blokkfejlec);
                                cv.put("ido", aktido);
                                // tipus receives the boolean stornoblokk, which is true on
                                // cancellation slips.
                                cv.put("tipus", adat.stornoblokk);
                                cv.put("gep_id", globals.gepid);
                                cv.put("asztalrendeles_id", adat.rendelesid);
                                cv.put("printer_id", printerlista.get(i).printerid);
                                cv.put("user_id", globals.userid);
                                cv.put("kell_rendeles_sorszam", 0);
                            }
                            ujnyomtatas.cv = cv;
                            nyomtataslista.add(ujnyomtatas);
                        }
                    }
                }

            }
            // Reached only when no exception occurred. It commits the nyomt marks, the order
            // number and the sync updates together.
            db.setTransactionSuccessful();
        }
        catch (Exception err)
        {
            // Appends the last text assigned to sql. A failure in the modifier query therefore
            // shows the item query text, because modossql is a separate variable.
            globals.hiba(err.getMessage()+" "+err.getStackTrace()[0].getClassName()+" "+err.getStackTrace()[0].getLineNumber()+sql, adat.activity);
            // Discards jobs built before the failure, in step with the rollback of the database
            // marks and the order number.
            nyomtataslista.clear();
        }
        finally
        {
            // db is null only when getWritableDatabase threw. Otherwise endTransaction commits or
            // rolls back, depending on whether setTransactionSuccessful ran.
            if (db != null) db.endTransaction();
        }
        // Returns the instance's own list, which is empty after a failure.
        return nyomtataslista;
    }
}
