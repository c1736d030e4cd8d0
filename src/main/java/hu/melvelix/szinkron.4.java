package hu.melvelix;

import android.app.IntentService;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public class szinkron extends IntentService {

    public DB dbHelper;

    public String[][] szinkronrendtablak;
    public String[][] szinkrontablak;


    public void normalsync_rendideellenorlokal(SQLiteDatabase db)
    {
        try {
            String sqll;
            boolean voltbaj = false;

            // Each machine owns a private id range: ids above (gepid - 1) * 100000000 and below
            // gepid * 100000000. For gepid 3 that is 200000001 to 299999999. Each subquery takes
            // the highest local id in that range. If the range is empty, IFNULL falls back to the
            // lower bound, 200000000 in the example.
            sqll = "SELECT (select IFNULL(max(tranzakcioid),  ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) ) FROM vip_tranzakcio WHERE  tranzakcioid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND tranzakcioid <  (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxtranid, " +
                    "(select IFNULL(max(asztalrendelesid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles WHERE asztalrendelesid > ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztalrendelesid < (" + String.valueOf(globals.gepid) + " * 100000000)) as maxasztalrendelesid, " +
                    "(select IFNULL(max(rendelesid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles WHERE rendelesid > ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendelesid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendelesid, " +
                    " (select IFNULL(max(rendkifid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_kifizetes WHERE rendkifid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendkifid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendkifid, " +
                    " (select IFNULL(max(asztrend_szamlak), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles_szamlak WHERE asztrend_szamlak> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztrend_szamlak < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxasztrend_szamlak, " +
                    " (select IFNULL(max(borravaloid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM borravalo WHERE borravaloid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND borravaloid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxborravalo, " +
                    " (select IFNULL(max(asztalrendeleskuponid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles_kupon WHERE asztalrendeleskuponid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztalrendeleskuponid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxkupon, " +
                    " (select IFNULL(max(rendelesblokkid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_blokk WHERE rendelesblokkid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendelesblokkid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendelesblokkid, " +
                    " (select IFNULL(max(stornoid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM storno WHERE stornoid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND stornoid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxstorno, " +
                    " (select IFNULL(max(asztrendnevid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles_nevek WHERE asztrendnevid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztrendnevid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxasztrendnevid,  " +
                    " (select IFNULL(max(tulajdonsagvendegid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM tulajdonsag_vendeg WHERE tulajdonsagvendegid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND tulajdonsagvendegid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxtulajdonsagvendegid,  " +
                    " (select IFNULL(max(errorlog), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM errorlog WHERE errorlog> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND errorlog < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxerrorlog, " +

                    " (select IFNULL(max(szamlakid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_szamlak WHERE szamlakid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND szamlakid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxszamlak,  " +
                    " (select IFNULL(max(futartranzakcioid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM hazhoz_futartranzakcio WHERE futartranzakcioid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND futartranzakcioid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxhazhoz_futartranzakcio,  " +
                    " (select IFNULL(max(szamlakafaid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_szamlak_afa WHERE szamlakafaid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND szamlakafaid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendeles_szamlak_afa,  " +
                    " (select IFNULL(max(hazhoznetpincerid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM hazhoz_netpincer WHERE hazhoznetpincerid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND hazhoznetpincerid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxhazhoz_netpincer,  " +
                    " (select IFNULL(max(hazhozwoltid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM hazhoz_wolt WHERE hazhozwoltid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND hazhozwoltid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxhazhoz_wolt,  " +
                    " (select IFNULL(max(rendelesmodositokid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_modositok WHERE rendelesmodositokid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendelesmodositokid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendeles_modositok,  " +
                    " (select IFNULL(max(fruitlogid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM fruitlog WHERE fruitlogid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND fruitlogid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxfruitlogid";

            // Every declared field of this object is later read as a long by reflection and
            // compared with the same field of globals.forgalommezok. Its name is also used as a
            // column of the szinkron table. A new field therefore needs a matching column alias
            // here, a long type and a szinkron column of the same name.
            forgalommezoktype aktidek = new forgalommezoktype();

            Cursor cur = db.rawQuery(sqll, null);

            // The query is a single row of aggregates. If it returns no row, the fields of aktidek
            // keep their initial values.
            cur.moveToFirst();
            int adatszam = cur.getCount();
            if (adatszam > 0)
            {
                aktidek.rendeles_szamlak_afa = cur.getLong(cur.getColumnIndex("maxrendeles_szamlak_afa"));
                aktidek.vip_tranzakcio = cur.getLong(cur.getColumnIndex("maxtranid"));
                aktidek.asztal_rendeles = cur.getLong(cur.getColumnIndex("maxasztalrendelesid"));
                aktidek.rendeles = cur.getLong(cur.getColumnIndex("maxrendelesid"));
                aktidek.rendeles_kifizetes = cur.getLong(cur.getColumnIndex("maxrendkifid"));
                aktidek.asztal_rendeles_szamlak = cur.getLong(cur.getColumnIndex("maxasztrend_szamlak"));
                aktidek.borravalo = cur.getLong(cur.getColumnIndex("maxborravalo"));
                aktidek.asztal_rendeles_kupon = cur.getLong(cur.getColumnIndex("maxkupon"));
                aktidek.rendeles_szamlak = cur.getLong(cur.getColumnIndex("maxszamlak"));
                aktidek.storno = cur.getLong(cur.getColumnIndex("maxstorno"));
                aktidek.errorlog = cur.getLong(cur.getColumnIndex("maxerrorlog"));
                aktidek.tulajdonsag_vendeg = cur.getLong(cur.getColumnIndex("maxtulajdonsagvendegid"));
                aktidek.asztal_rendeles_nevek = cur.getLong(cur.getColumnIndex("maxasztrendnevid"));
                aktidek.rendeles_blokk = cur.getLong(cur.getColumnIndex("maxrendelesblokkid"));
                aktidek.fruitlog = cur.getLong(cur.getColumnIndex("maxfruitlogid"));
                aktidek.hazhoz_netpincer = cur.getLong(cur.getColumnIndex("maxhazhoz_netpincer"));
                aktidek.hazhoz_wolt = cur.getLong(cur.getColumnIndex("maxhazhoz_wolt"));
                aktidek.hazhoz_futartranzakcio = cur.getLong(cur.getColumnIndex("maxhazhoz_futartranzakcio"));
                aktidek.rendeles_modositok = cur.getLong(cur.getColumnIndex("maxrendeles_modositok"));
            }

            cur.close();

            // a helyi maximum azonosító nagyobb a tároltnál: a szinkron táblát frissíteni kell
            for (Field field : aktidek.getClass().getDeclaredFields()) {
                String mezonev = field.getName();
                // The cast requires every declared field to hold a long. Any other field throws
                // inside the loop, which ends the whole check in the catch below.
                if ((long) field.get(aktidek) > (long) field.get(globals.forgalommezok)) {
                    globals.hiba(field.getName() + " lokal ujrasync " + String.valueOf((long) field.get(aktidek)) + " " + String.valueOf((long) field.get(globals.forgalommezok)), null);
                    // There is no WHERE clause, so every row of szinkron gets the new value. The
                    // column name comes from the Java field name.
                    sqll = "UPDATE szinkron SET " + field.getName() + " = '" + (String.valueOf((long) field.get(aktidek))) + "'";
                    db.execSQL(sqll);
                    voltbaj = true;
                }
            }
            // The in-memory copy is reloaded only when a column was raised, so later comparisons
            // use the updated values.
            if (voltbaj) {
                globals.forgalommezofeltolt(db);
            }
        } catch (Exception ex) {
            // Errors are only logged. UPDATE statements that already ran are not undone here.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }


    /**
     * Builds the table-list message: for every synchronised table it sends the name, the id and
     * the comma-separated column list. Returns an empty string if anything fails.
     */
    public String normalsync_tablakkuld() {
        String data = "";
        try {

            szinkrontablatype tablakuld = new szinkrontablatype();
            // One slot per table of both arrays. x runs across both loops, so szinkrontablak fills
            // the first part with tipus 0 and szinkronrendtablak follows with tipus 1. In each
            // row, [0] is the table name and [1] is its id.
            szinkrontablatypetablak[] tablak = new szinkrontablatypetablak[szinkronrendtablak.length + szinkrontablak.length];
            String sqll;
            Cursor cur;
            SQLiteDatabase db;
            String mezonevek, mezonev;
            int x = 0;

            // The database obtained here is not closed in this method.
            db = dbHelper.getWritableDatabase();

            for (int i = 0; i < szinkrontablak.length; i++)
            {
                tablak[x] = new szinkrontablatypetablak();
                sqll = "PRAGMA table_info('" + szinkrontablak[i][0] + "')";
                cur = db.rawQuery(sqll, null);
                cur.moveToFirst();

                mezonevek = "";
                for (int j = 0; j < cur.getCount(); j++)//mezoadd
                {
                    mezonev = cur.getString(cur.getColumnIndex("name"));
                    // The syncfel and modo columns are left out of the list sent to the other
                    // side. The second loop must apply the same filter.
                    if (!mezonev.equals("syncfel") && !mezonev.equals("modo")) {
                        // A comma goes before every name except the first. Columns a, syncfel and
                        // b give "a,b". A table with no columns gives an empty string.
                        if (!mezonevek.equals("")) {
                            mezonevek = mezonevek + "," + mezonev;
                        } else {
                            mezonevek = mezonev;
                        }
                    }
                    cur.moveToNext();
                }
                cur.close();

                tablak[x].tablaid = szinkrontablak[i][1];
                tablak[x].tablanev = szinkrontablak[i][0];
                tablak[x].mezonevek = mezonevek;
                tablak[x].tipus = 0;
                x++;
            }
            for (int i = 0; i < szinkronrendtablak.length; i++) {
                tablak[x] = new szinkrontablatypetablak();
                // Same column collection as above, for the second table group.
                sqll = "PRAGMA table_info('" + szinkronrendtablak[i][0] + "')";
                cur = db.rawQuery(sqll, null);
                cur.moveToFirst();

                mezonevek = "";
                for (int j = 0; j < cur.getCount(); j++)//mezoadd
                {
                    mezonev = cur.getString(cur.getColumnIndex("name"));
                    if (!mezonev.equals("syncfel") && !mezonev.equals("modo")) {
                        if (!mezonevek.equals("")) {
                            mezonevek = mezonevek + "," + mezonev;
                        } else {
                            mezonevek = mezonev;
                        }
                    }
                    cur.moveToNext();
                }
                cur.close();

                tablak[x].tablaid = szinkronrendtablak[i][1];
                tablak[x].tablanev = szinkronrendtablak[i][0];
                tablak[x].mezonevek = mezonevek;
                tablak[x].tipus = 1;
                x++;
            }

            //hozzadás
            tablakuld.apikey = globals.APIKEY;
            tablakuld.tablak = tablak;
            tablakuld.helyszin = globals.akthelyszin;
            tablakuld.gepid = globals.gepid;
            // The version is sent as the fixed string "1.0".
            tablakuld.verzio = "1.0";

            JSONObject elkuldes = new JSONObject();
            elkuldes.put("apikey", tablakuld.apikey);
            elkuldes.put("helyszin", tablakuld.helyszin);
            elkuldes.put("gepid", tablakuld.gepid);
            elkuldes.put("verzio", tablakuld.verzio);

            JSONArray tablakkuld = new JSONArray();

            for (int i = 0; i < tablak.length; i++) {
                JSONObject ujtabla = new JSONObject();
                ujtabla.put("tablaid", tablak[i].tablaid);
                ujtabla.put("tablanev", tablak[i].tablanev);
                ujtabla.put("mezonevek", tablak[i].mezonevek);
                ujtabla.put("tipus", tablak[i].tipus);
                tablakkuld.put(ujtabla);
            }

            elkuldes.put("tablak", tablakkuld);

            // The JSON body is framed as "<BOF>001" + json + "<EOF>". The receiver depends on this
            // exact prefix and suffix.
            data = "<BOF>001" + elkuldes.toString() + "<EOF>";

            return data;

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        // This is reached only after an exception. data is assigned only just before the return in
        // the try, so the result here is an empty string.
        return data;
    }

}
