package hu.melvelix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The id check of the cloud sync, built off the UI thread as normalsync_ideellenorzes builds it for
 * the socket path: for each master table (all of szinkrontablak, or only those named in
 * kellszinkron) the lowest negative id and the highest id in each machine's block among the synced
 * rows, then the modification counter as "maxmodos". The JSON goes to
 * szinkron.ideellenorsqlitevissza; a failed build restarts the sync instead.
 */
public class sqliteq extends AsyncTask<Void, Void, String> {
    szinkron szinkron;
    DB dbHelper;
    ArrayList<String> kellszinkron;
    int kelleletoltes;

    /**
     * tipus: the kind of query; szinkron asks only for the id check (0).
     */
    public sqliteq(szinkron szinkronservice, int tipus, DB db, ArrayList<String> kellszinkron, int kelleletoltes) {
        szinkron = szinkronservice;
        dbHelper = db;
        this.kellszinkron = kellszinkron;
        this.kelleletoltes = kelleletoltes;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            JSONArray ideellenor = new JSONArray();
            for (String[] tabla : szinkron.szinkrontablak) {
                if (kellszinkron != null && !kellszinkron.contains(tabla[0])) continue;
                ideellenortipus ujideellenor = new ideellenortipus();
                ujideellenor.tablanev = tabla[0];
                ujideellenor.tablaid = tabla[1];
                String felt = " FROM " + tabla[0] + " WHERE syncfel is not null AND " + tabla[1];
                ujideellenor.maxidek.add(ertek(db, "SELECT IFNULL(min(" + tabla[1] + "), -1)" + felt + " < 0", new String[0]));
                // machine j owns the ids between (j-1)*100000000 and j*100000000
                for (long j = 1; j <= globals.maxgepszam; j++) {
                    String also = String.valueOf((j - 1) * 100000000L);
                    ujideellenor.maxidek.add(ertek(db, "SELECT IFNULL(max(" + tabla[1] + "), ?)" + felt + " > ? AND " + tabla[1] + " < ?",
                            new String[]{also, also, String.valueOf(j * 100000000L)}));
                }
                ideellenor.put(json(ujideellenor));
            }
            ideellenortipus maxmodos = new ideellenortipus();
            maxmodos.tablanev = "maxmodos";
            maxmodos.tablaid = "maxmodos";
            Cursor cur = db.rawQuery("SELECT IFNULL(modositas, -1) as modositas FROM szinkron", null);
            maxmodos.maxidek.add(cur.moveToFirst() ? cur.getLong(0) : 0L);
            cur.close();
            ideellenor.put(json(maxmodos));
            return ideellenor.toString();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return "";
    }

    private static long ertek(SQLiteDatabase db, String sqll, String[] parameterek) {
        Cursor cur = db.rawQuery(sqll, parameterek);
        try {
            cur.moveToFirst();
            return cur.getLong(0);
        } finally {
            cur.close();
        }
    }

    private static JSONObject json(ideellenortipus tabla) throws Exception {
        JSONObject ujideellenor = new JSONObject();
        ujideellenor.put("tablaid", tabla.tablaid);
        ujideellenor.put("tablanev", tabla.tablanev);
        ujideellenor.put("maxidek", new JSONArray(tabla.maxidek));
        return ujideellenor;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result.equals("")) szinkron.szinkronstart(0);
        else szinkron.ideellenorsqlitevissza(result, kelleletoltes);
    }
}
