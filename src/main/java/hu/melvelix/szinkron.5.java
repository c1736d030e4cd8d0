package hu.melvelix;

import android.app.IntentService;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.json.JSONObject;

/**
 * IntentService whose shown method builds the machine-check payload from the local database and
 * the current screen state.
 */
public class szinkron extends IntentService {

    long maxgep = 0;

    public DB DB_2;

    /*
     * Gathers the local database's identifier lists and builds the JSON payload
     * for a machine check, framed as "<BOF>007...<EOF>".
     */
    public String normalsync_gepcheck() {
        // Stays empty unless every step succeeds, so callers get "" instead of a partial frame
        // when any query or JSON call throws.
        String data = "";
        try {
            SQLiteDatabase db = DB_2.getWritableDatabase();
            gepcheck gepcheck1 = new gepcheck();
            // Reset on each call so the value sent is always this call's result.
            maxgep = 0;
            // An aggregate always returns exactly one row, so the loop below runs once; IFNULL
            // turns an empty gep table into 0 instead of NULL.
            String sqll = "SELECT IFNULL(max(gepid), 0) as maxgep FROM gep";
            Cursor cur;
            int x;
            cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                maxgep = cur.getLong(cur.getColumnIndex("maxgep"));
                cur.moveToNext();
            }
            cur.close();

            // Each list below is built the same way: ids joined by commas with no leading or
            // trailing comma, in the order SQLite returns them (no ORDER BY). For ids 3, 7 and 9
            // the result is "3,7,9"; an empty result leaves "".
            String asztalrendelesek = "";
            // Only orders tied to a munkanap_id are listed; the queries for the order-related
            // tables below likewise keep only rows that have an order id.
            String sqll1 = "SELECT asztalrendelesid  FROM asztal_rendeles WHERE munkanap_id is not null ";
            cur = db.rawQuery(sqll1, null);
            // On an empty cursor moveToFirst fails, but getCount() is 0, so the loop body never
            // runs.
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                // The first id is assigned without a comma so the joined list does not start with
                // one.
                if (x == 0)
                    asztalrendelesek = cur.getString(cur.getColumnIndex("asztalrendelesid"));
                else
                    asztalrendelesek = asztalrendelesek + "," + cur.getString(cur.getColumnIndex("asztalrendelesid"));
                cur.moveToNext();
            }
            cur.close();

            String hazhoznetpinceridk = "";
            // This query and those for hazhoz_wolt, rendeles_modositok and hazhoz_honlap have no
            // filter and send every row's id.
            sqll1 =  "SELECT hazhoznetpincerid  FROM hazhoz_netpincer";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    hazhoznetpinceridk = cur.getString(cur.getColumnIndex("hazhoznetpincerid"));
                else
                    hazhoznetpinceridk = hazhoznetpinceridk + "," + cur.getString(cur.getColumnIndex("hazhoznetpincerid"));
                cur.moveToNext();
            }
            cur.close();

            String hazhozwoltidk = "";
            sqll1 =  "SELECT hazhozwoltid  FROM hazhoz_wolt";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    hazhozwoltidk = cur.getString(cur.getColumnIndex("hazhozwoltid"));
                else
                    hazhozwoltidk = hazhozwoltidk + "," + cur.getString(cur.getColumnIndex("hazhozwoltid"));
                cur.moveToNext();
            }
            cur.close();

            String rendelesek = "";
            sqll1 =  "SELECT rendelesid    FROM rendeles WHERE  asztal_rendeles_id  is not null ";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    rendelesek = cur.getString(cur.getColumnIndex("rendelesid"));
                else
                    rendelesek = rendelesek + "," + cur.getString(cur.getColumnIndex("rendelesid"));
                cur.moveToNext();
            }
            cur.close();

            String borravalo = "";
            sqll1 =  "SELECT borravaloid    FROM borravalo WHERE  asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    borravalo = cur.getString(cur.getColumnIndex("borravaloid"));
                else
                    borravalo = borravalo + "," + cur.getString(cur.getColumnIndex("borravaloid"));

                cur.moveToNext();
            }
            cur.close();

            String rendeles_kifizetes = "";
            sqll1 =  "SELECT rendkifid    FROM rendeles_kifizetes WHERE  asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    rendeles_kifizetes = cur.getString(cur.getColumnIndex("rendkifid"));
                else
                    rendeles_kifizetes = rendeles_kifizetes + "," + cur.getString(cur.getColumnIndex("rendkifid"));

                cur.moveToNext();
            }
            cur.close();

            String asztal_rendeles_nevek = "";
            sqll1 =  "SELECT asztrendnevid    FROM asztal_rendeles_nevek WHERE  asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztal_rendeles_nevek = cur.getString(cur.getColumnIndex("asztrendnevid"));
                else
                    asztal_rendeles_nevek = asztal_rendeles_nevek + "," + cur.getString(cur.getColumnIndex("asztrendnevid"));

                cur.moveToNext();
            }
            cur.close();

            String tulajdonsag_vendeg = "";
            // In this table the order column is spelled asztalrendeles_id, not asztal_rendeles_id.
            String sqll2 = "SELECT tulajdonsagvendegid    FROM tulajdonsag_vendeg WHERE  asztalrendeles_id  is not null";
            cur = db.rawQuery(sqll2, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    tulajdonsag_vendeg = cur.getString(cur.getColumnIndex("tulajdonsagvendegid"));
                else
                    tulajdonsag_vendeg = tulajdonsag_vendeg + "," + cur.getString(cur.getColumnIndex("tulajdonsagvendegid"));

                cur.moveToNext();
            }
            cur.close();

            String asztal_rendeles_korok = "";
            String sqll3 = "SELECT asztalrendeleskorokid    FROM asztal_rendeles_korok WHERE asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll3, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztal_rendeles_korok = cur.getString(cur.getColumnIndex("asztalrendeleskorokid"));
                else
                    asztal_rendeles_korok = asztal_rendeles_korok + "," + cur.getString(cur.getColumnIndex("asztalrendeleskorokid"));

                cur.moveToNext();
            }
            cur.close();

            String asztal_rendeles_kupon = "";
            String sqll4 = "SELECT asztalrendeleskuponid    FROM asztal_rendeles_kupon WHERE asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll4, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztal_rendeles_kupon = cur.getString(cur.getColumnIndex("asztalrendeleskuponid"));
                else
                    asztal_rendeles_kupon = asztal_rendeles_kupon + "," + cur.getString(cur.getColumnIndex("asztalrendeleskuponid"));

                cur.moveToNext();
            }
            cur.close();

            String rendelesmodositokidk = "";
            String sqll5 =  "SELECT rendelesmodositokid  FROM rendeles_modositok";
            cur = db.rawQuery(sqll5, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    rendelesmodositokidk = cur.getString(cur.getColumnIndex("rendelesmodositokid"));
                else
                    rendelesmodositokidk = rendelesmodositokidk + "," + cur.getString(cur.getColumnIndex("rendelesmodositokid"));
                cur.moveToNext();
            }
            cur.close();

            String hazhozhonlapidk = "";
            String sqll6 =  "SELECT hazhozhonlapid  FROM hazhoz_honlap";
            cur = db.rawQuery(sqll6, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    hazhozhonlapidk = cur.getString(cur.getColumnIndex("hazhozhonlapid"));
                else
                    hazhozhonlapidk = hazhozhonlapidk + "," + cur.getString(cur.getColumnIndex("hazhozhonlapid"));
                cur.moveToNext();
            }
            cur.close();



        // globals.aktactivity must be set; if it is null, getClass() throws and the method returns
        // "".
        gepcheck1.aktholvan = globals.aktactivity.getClass().getName();
        gepcheck1.aktuser = globals.username;
        // Always sent as an empty string.
        gepcheck1.nyitottasztal = "";
        // Only FullscreenActivity supplies a table; any other screen sends no table id and an
        // empty aktasztal.
        if (globals.aktactivity instanceof FullscreenActivity) {
            gepcheck1.aktasztalid = ((FullscreenActivity) globals.aktactivity).asztal_id;
            gepcheck1.aktasztal = String.valueOf(((FullscreenActivity) globals.aktactivity).asztalrendelesid);
        } else {
            // org.json's put with a null value removes the key, so aktasztalid is missing from the
            // JSON, not sent as null.
            gepcheck1.aktasztalid = null;
            gepcheck1.aktasztal = "";
        }
        gepcheck1.maxgepszam = maxgep;

        gepcheck1.rendelesek = rendelesek;
        gepcheck1.asztalrendelesek = asztalrendelesek;
        gepcheck1.borravalo = borravalo;
        gepcheck1.rendeles_kifizetes = rendeles_kifizetes;
        gepcheck1.asztal_rendeles_nevek = asztal_rendeles_nevek;
        gepcheck1.tulajdonsag_vendeg = tulajdonsag_vendeg;
        gepcheck1.asztal_rendeles_korok = asztal_rendeles_korok;
        gepcheck1.asztal_rendeles_kupon = asztal_rendeles_kupon;
        gepcheck1.hazhoznetpinceridk = hazhoznetpinceridk;
        gepcheck1.hazhozhonlapidk = hazhozhonlapidk;
        gepcheck1.hazhozwoltidk = hazhozwoltidk;
        gepcheck1.rendelesmodositokidk = rendelesmodositokidk;

        // JSONObject.put throws the checked JSONException; the catch below handles it along with
        // the database errors.
        JSONObject ujelkuldes = new JSONObject();
        ujelkuldes.put("aktholvan", gepcheck1.aktholvan);
        ujelkuldes.put("aktuser", gepcheck1.aktuser);
        ujelkuldes.put("nyitottasztal", gepcheck1.nyitottasztal);
        ujelkuldes.put("aktasztalid", gepcheck1.aktasztalid);
        ujelkuldes.put("aktasztal", gepcheck1.aktasztal);
        ujelkuldes.put("maxgepszam", gepcheck1.maxgepszam);

        ujelkuldes.put("rendelesek", gepcheck1.rendelesek);
        ujelkuldes.put("asztalrendelesek", gepcheck1.asztalrendelesek);
        ujelkuldes.put("borravalo", gepcheck1.borravalo);
        ujelkuldes.put("rendeles_kifizetes", gepcheck1.rendeles_kifizetes);
        ujelkuldes.put("asztal_rendeles_nevek", gepcheck1.asztal_rendeles_nevek);

        ujelkuldes.put("tulajdonsag_vendeg", gepcheck1.tulajdonsag_vendeg);
        ujelkuldes.put("asztal_rendeles_korok", gepcheck1.asztal_rendeles_korok);
        ujelkuldes.put("asztal_rendeles_kupon", gepcheck1.asztal_rendeles_kupon);
        ujelkuldes.put("hazhoznetpinceridk", gepcheck1.hazhoznetpinceridk);
            ujelkuldes.put("hazhozhonlapidk", gepcheck1.hazhozhonlapidk);
            ujelkuldes.put("hazhozwoltidk", gepcheck1.hazhozwoltidk);
            ujelkuldes.put("rendelesmodositokidk", gepcheck1.rendelesmodositokidk);

            // The fixed "007" sits directly before the JSON with no separator, giving
            // "<BOF>007{...}<EOF>".
            data =  "<BOF>" + "007" + ujelkuldes.toString() + "<EOF>";

        } catch (Exception ex) {
            // Logs the message with the class and line of the innermost stack frame; a null
            // message shows up as "null".
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }

        // Either a complete frame or "" after a failure.
        return data;
    }
}
