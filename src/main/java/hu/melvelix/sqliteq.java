package hu.melvelix;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * The id check of the cloud sync, built off the UI thread by normalsync_ideellenorzes, as the
 * socket path builds it, over all of szinkrontablak or only the tables named in kellszinkron
 * (with globals.maxgepszam machines). The JSON goes to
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
        ArrayList<String[]> tablak = new ArrayList<>();
        for (String[] tabla : szinkron.szinkrontablak)
            if (kellszinkron == null || kellszinkron.contains(tabla[0])) tablak.add(tabla);
        return szinkron.normalsync_ideellenorzes(tablak.toArray(new String[0][]), dbHelper.getWritableDatabase(), globals.maxgepszam);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result.equals("")) szinkron.szinkronstart(0);
        else szinkron.ideellenorsqlitevissza(result, kelleletoltes);
    }
}
