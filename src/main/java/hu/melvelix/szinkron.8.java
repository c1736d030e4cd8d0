package hu.melvelix;

import android.app.IntentService;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Xml;
import java.io.StringReader;
import java.net.Socket;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class szinkron extends IntentService {

    public int aktstatus = 0;

    public long utolsointerakcio = System.currentTimeMillis(); //előző interakció ideje

    public Socket s = null;

    public DB dbHelper;

    public String[][] szinkronrendtablak;
    public String[][] szinkrontablak;

    public void szinkronfel() {
        try {
            int kelllemegszinkron=0;
            String sqll = "";
            int osszesdarab = 0;

            String szinkronfelXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
            szinkronfelXML += "<szinkronfel>";
            szinkronfelXML += "<apikey>" + globals.APIKEY + "</apikey>";

            szinkronfelXML += "<mids>";

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            //tablák szinkronja
            for (int k = 0; k < szinkrontablak.length; k++) {
                // Each table adds one row to a UNION holding its count of pending records. This
                // loop always ends with UNION, so szinkronrendtablak must have at least one entry
                // to finish the statement.
                sqll += "SELECT '" + szinkrontablak[k][0] + "' as tablanev,  '" + szinkrontablak[k][1] + "' as tablaid , " +
                        "(SELECT COUNT(*) FROM  " + szinkrontablak[k][0] + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4) as vane " +
                        "UNION ";

            }


            //rendelés idektés szinkron
            for (int k = 0; k < szinkronrendtablak.length; k++) {
                sqll += "SELECT '" + szinkronrendtablak[k][0] + "' as tablanev,  '" + szinkronrendtablak[k][1] + "' as tablaid , " +
                        "(SELECT COUNT(*) FROM  " + szinkronrendtablak[k][0] + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4) as vane ";

                // UNION goes only between entries, closing the statement after the last one.
                if (k < szinkronrendtablak.length - 1) sqll += " UNION ";
            }

            Cursor cur = db.rawQuery(sqll, null);

            cur.moveToFirst();

            double totalsor = 0;

            ArrayList<ideellenortipus> szinktabl = new ArrayList<ideellenortipus>();

            for (int k = 0; k < cur.getCount(); k++) {


                int vane = cur.getInt(cur.getColumnIndex("vane"));

                if (vane > 0) {
                    ideellenortipus ujszinkron = new ideellenortipus();
                    totalsor += vane;

                    ujszinkron.tablanev = cur.getString(cur.getColumnIndex("tablanev"));
                    ujszinkron.tablaid = cur.getString(cur.getColumnIndex("tablaid"));
                    szinktabl.add(ujszinkron);

                }
                cur.moveToNext();
            }
            cur.close();

            // Parallel to szinktabl by index. Each entry collects the comma-separated ids sent
            // from that table.
            String idek[] = new String[szinktabl.size()];
            for (int k = 0; k < idek.length; k++) idek[k] = "";

            try {
                // The same size check guards begin, success and end, so they stay paired.
                if (szinktabl.size() > 0) db.beginTransaction();

                // The 100-row cap is checked only between tables, so a table's rows are always
                // sent in full. For example, 80 rows in the first table and 50 in the second gives
                // 130 rows in one upload.
                for (int ii = 0; ii < szinktabl.size() && osszesdarab < 100; ii++) {

                    //adatok XML leképezése
                    ArrayList<String> mezok = globals.mezonevek.get(szinktabl.get(ii).tablanev);

                    sqll = "SELECT * FROM " + szinktabl.get(ii).tablanev + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 " +
                            "ORDER BY  " + szinktabl.get(ii).tablaid;

                    cur = db.rawQuery(sqll, null);
                    cur.moveToFirst();

                    for (int k = 0; k < cur.getCount(); k++) {
                        int tipus = 0;

                        szinkronfelXML += "<mid>";

                        if (!cur.isNull(cur.getColumnIndex("syncfel"))) {

                            String syncfel = cur.getString(cur.getColumnIndex("syncfel"));


                            // Null maps to 0, and "2", "3", "4" map to 1, 3, 4. Any other value,
                            // including an empty string, also gives 0.
                            if (syncfel.equals("")) tipus = 0;
                            else if (syncfel.equals("2")) tipus = 1;
                            else if (syncfel.equals("3")) tipus = 3;
                            else if (syncfel.equals("4")) tipus = 4;
                        }

                        szinkronfelXML += "<tablanev>" + szinktabl.get(ii).tablanev + "</tablanev>";
                        szinkronfelXML += "<tablaid>" + szinktabl.get(ii).tablaid + "</tablaid>";
                        szinkronfelXML += "<tipus>" + tipus + "</tipus>";

                        szinkronfelXML += "<adatok>";

                        if (idek[ii].equals("")) idek[ii] = cur.getString(cur.getColumnIndex(szinktabl.get(ii).tablaid));
                        else idek[ii] += "," + cur.getString(cur.getColumnIndex(szinktabl.get(ii).tablaid));


                        osszesdarab += 1; //Összes adatmennyiség számolása

                        for (int l = 0; l < mezok.size(); l++) {
                            // syncfel itself is never uploaded.
                            if (!mezok.get(l).equals("syncfel")) {
                                szinkronfelXML += "<" + mezok.get(l) + ">";

                                if (!cur.isNull(cur.getColumnIndex(mezok.get(l)))) {
                                    // Non-null values are UTF-8 bytes in Base64 without line
                                    // breaks. A null value leaves the element empty.
                                    szinkronfelXML += Base64.encodeToString(cur.getString(cur.getColumnIndex(mezok.get(l))).getBytes("UTF-8"), Base64.NO_WRAP);
                                }

                                szinkronfelXML += "</" + mezok.get(l) + ">";
                            }
                        }
                        szinkronfelXML += "</adatok>";
                        szinkronfelXML += "</mid>";
                        cur.moveToNext();
                    }
                    cur.close();

                    if (!idek[ii].equals("")) {
                        // Status 3 still matches the pending filter, so these rows are sent again
                        // in later uploads until the reply at 277 turns them into 1.
                        sqll = "UPDATE " + szinktabl.get(ii).tablanev + " SET syncfel = 3 WHERE " + szinktabl.get(ii).tablaid + " IN (" + idek[ii] + ")";
                        db.execSQL(sqll);
                    }

                }
                if (szinktabl.size() > 0)
                    db.setTransactionSuccessful();
            } finally {
                if (szinktabl.size() > 0)
                    db.endTransaction();
            }
            // Set only by the table rows. Settings counted below come after this check and never
            // trigger another round.
            if (osszesdarab >= 100) kelllemegszinkron=1;

            //Settingsek
            sqll = "SELECT var, IFNULL(value, '') as value, modo FROM settings WHERE modo = 1 OR modo = 2";
            cur = db.rawQuery(sqll, null);

            cur.moveToFirst();

            String settingsidek="";

            for (int k = 0; k < cur.getCount(); k++) {
                osszesdarab+=1;

                szinkronfelXML+="<mid>";
                szinkronfelXML+="<tablanev>settings</tablanev>";
                szinkronfelXML+="<tablaid>settings</tablaid>";
                szinkronfelXML+="<tipus>0</tipus>";
                szinkronfelXML+="<adatok>";
                szinkronfelXML+="<var>" + globals.Base64Encode(cur.getString(cur.getColumnIndex("var"))) + "</var>";
                szinkronfelXML+="<value>" + globals.Base64Encode(cur.getString(cur.getColumnIndex("value"))) + "</value>";

                String modo = cur.getString(cur.getColumnIndex("modo"));


                // Mode 1 sends this device's gepid, any other mode sends -1.
                if ("1".equals(modo)) {
                     szinkronfelXML+="<gepid>" + globals.gepid + "</gepid>";
                } else {
                     szinkronfelXML+="<gepid>-1</gepid>";
                }

                szinkronfelXML+="</adatok>";
                szinkronfelXML+="</mid>";

                // a kulcsokat SQL szövegként adjuk tovább, ezért az aposztrófokat duplázzuk
                if (settingsidek.equals("")) {
                    settingsidek = "'" + cur.getString(cur.getColumnIndex("var")).replace("'", "''") + "'";
                } else {
                     settingsidek+= ",'" + cur.getString(cur.getColumnIndex("var")).replace("'", "''") + "'";
                }

                cur.moveToNext();
            }

            cur.close();

            szinkronfelXML+="</mids>";
            szinkronfelXML+="</szinkronfel>";

            web catletolt = new web(szinkron.this, 5);
            String url = "https://api.sync-server.example/api20/szinkronfel2054.php";

            // The flag and the quoted settings keys are passed on so the reply handler can act on
            // them.
            catletolt.execute(new String[]{url, szinkronfelXML, String.valueOf(kelllemegszinkron), settingsidek});
        } catch (Exception e) {
            // Any failure restarts with szinkronstart(0) and logs the first stack frame.
            szinkronstart(0);
            globals.hiba(e.getMessage() + " " + e.getStackTrace()[0].getClassName() + " " + e.getStackTrace()[0].getLineNumber(), null);
        }
    }


    //Feltöltés válasz XML vizsgálata
    public void szinkronfelvalasz(String xml, int kelllemegszinkron, String settingsidek) {
        try {
            utolsointerakcio = System.currentTimeMillis();

            // An empty reply marks nothing. Uploaded rows stay at 3 and are sent again.
            if (xml.equals("")) {
                szinkronstart(0);
            } else {

                aktstatus = 4;
                String tablanev = "";
                String tablaid = "";

                String idek = "";

                //Adatok XML értelmezése
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The transaction opens only at the first confirmed row. The flag keeps
                // endTransaction paired with it.
                int transindit = 0;

                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(xml));
                    int eventType = parser.getEventType();

                    //XML feldolgozását addig folytatjuk, amíg a fájl végére el nem érünk
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String eltnev = parser.getName();

                        // The inner loop reads child elements until the closing sor tag, then acts
                        // on the collected values.
                        if (eventType == XmlPullParser.START_TAG && eltnev.equals("sor")) {

                            tablanev = "";
                            tablaid = "";
                            idek = "";

                            String tipus="";

                            int sorkilep = 0;

                            while (sorkilep == 0) {
                                if ((eventType == XmlPullParser.END_TAG) && (parser.getName().equals("sor"))) {
                                    sorkilep = 1;

                                    // Table and id column names are concatenated into the UPDATE,
                                    // so only pairs present in the configured lists get this far.
                                    if (tipus.equals("0") && ismerttabla(tablanev, tablaid)) {
                                        //rekord update
                                        if (transindit == 0) {
                                            db.beginTransaction();
                                            transindit = 1;
                                        }
                                        ArrayList<String> idertekek = new ArrayList<String>();
                                        StringBuilder helyek = new StringBuilder();
                                        if (idek != null) {
                                            // Empty pieces are skipped and each id is bound as a
                                            // parameter. For example, "5, 7,,9" gives "?,?,?" with
                                            // the values 5, 7 and 9.
                                            for (String egyid : idek.split(",")) {
                                                String ertek = egyid.trim();
                                                if (ertek.length() == 0) continue;
                                                if (helyek.length() > 0) helyek.append(",");
                                                helyek.append("?");
                                                idertekek.add(ertek);
                                            }
                                        }
                                        if (!idertekek.isEmpty()) {
                                            // Only rows still at 3 are confirmed, so a row whose
                                            // syncfel changed after upload stays pending.
                                            String sqll = "UPDATE " + tablanev + " SET syncfel = 1 WHERE syncfel = 3 AND " + tablaid + " IN (" + helyek + ")";
                                            db.execSQL(sqll, idertekek.toArray());
                                        }
                                    }
                                } else {

                                    eltnev = parser.getName();

                                    if (eltnev.equals("tablanev")) {
                                        // Each child is expected to hold text. The second next()
                                        // moves onto its end tag.
                                        parser.next();
                                        tablanev = parser.getText();
                                        parser.next();
                                    }
                                    else if (eltnev.equals("tablaid")) {
                                        parser.next();
                                        tablaid = parser.getText();
                                        parser.next();
                                    }
                                    else if (eltnev.equals("tipus")) {
                                        parser.next();
                                        tipus = parser.getText();
                                        parser.next();
                                    }
                                    else if (eltnev.equals("idek")) {
                                        parser.next();
                                        idek = parser.getText();
                                        parser.next();
                                    }

                                    eventType = parser.next();
                                }
                            }
                        } //end sor

                        eventType = parser.next();
                    }



                    // Clearing modo stops these settings from being sent again. If no row was
                    // confirmed, no transaction is open and this runs on its own.
                    if (!settingsidek.equals("")) {
                        String sqll = "UPDATE settings SET modo = null WHERE var IN ("+settingsidek+")";
                        db.execSQL(sqll);
                    }

                    if (transindit == 1) db.setTransactionSuccessful();
                } finally {
                    if (transindit == 1) db.endTransaction();
                }
                // A capped upload starts another round. Otherwise processing moves on to the order
                // id check.
                if (kelllemegszinkron==1) {
                        szinkronfel();
                }   else {
                    rendideellenor();
                    }
            }
        } catch (Exception e) {
            szinkronstart(0);
            globals.hiba(e.getMessage() + " " + e.getStackTrace()[0].getClassName() + " " + e.getStackTrace()[0].getLineNumber(), null);
        }
    }


    /**
     * A null list is skipped, and a match needs both the table name and the id column.
     */
    private boolean ismerttabla(String tablanev, String tablaid) {
        String[][][] listak = {szinkrontablak, szinkronrendtablak};
        for (String[][] lista : listak) {
            if (lista == null) continue;
            for (String[] sor : lista) {
                if (sor[0].equals(tablanev) && sor[1].equals(tablaid)) return true;
            }
        }
        return false;
    }


    /*
    * Rendelés Ideellenőrzés
    */
    public void rendideellenor() {
        try {
            web catletolt = new web(szinkron.this, 6);
            String url = "https://api.sync-server.example/api20/rendideellenor.php";
            // Sent as a form-encoded body.
            String adatok = "apikey=" + globals.APIKEY + "&verzio=" + "1.0";
            catletolt.execute(new String[]{url, adatok});
        } catch (Exception e) {
            szinkronstart(0);
            globals.hiba(e.getMessage() + " " + e.getStackTrace()[0].getClassName() + " " + e.getStackTrace()[0].getLineNumber(), null);
        }
    }
}
