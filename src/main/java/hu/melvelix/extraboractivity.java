/*
 * Lists the finished bills of the open work day and adds a tip to the bill that the user picks.
 * The adapter holds both the list and the selection: szamlafeltolt fills the list, a tap sets
 * selecteditem, and mentesclick reads it back. The tip's id comes from the shared counter
 * globals.forgalommezok.borravalo, which is mirrored in the szinkron table. Exceptions are queued
 * through globals.hiba, so the screen stays open when one occurs.
 */
package hu.melvelix;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Extra tip: lists the bills of globals.aktmunkanap, and saves the typed amount as a borravalo
 * row (base currency, penznem 0) of the selected bill.
 */
public class extraboractivity extends AppCompatActivity {

    public DB db;
    BounceListView extraborlista;
    extraborszamlaadapter extraborszamlaadapter;
    EditText borravaloosszeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_extrabor);
            db = DB.getInstance(this);
            borravaloosszeg = findViewById(R.id.borravaloosszeg);
            extraborlista = findViewById(R.id.extraborlista);
            // The adapter must exist before szamlafeltolt runs, because that method clears and
            // refills the adapter's list.
            extraborszamlaadapter = new extraborszamlaadapter(this);
            extraborlista.setAdapter(extraborszamlaadapter);
            extraborlista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selection is kept as the bill object itself, not the position, and the
                    // list is redrawn so the adapter can show the new selecteditem.
                    extraborszamlaadapter.selecteditem = extraborszamlaadapter.szamlalista.get(position);
                    extraborszamlaadapter.notifyDataSetChanged();
                }
            });
            szamlafeltolt();
        } catch (Exception ex) {
            // Element 0 of the stack trace is where the exception was thrown, so each message
            // carries that class and source line.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * The bills of the current work day that are neither storno bills nor cancelled, newest first.
     */
    public void szamlafeltolt() {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            // The LEFT JOIN keeps bills whose user row is missing, and IFNULL then gives them an
            // empty name. Bills with a total of zero or less are left out.
            String sqll = "SELECT szamlakid, sz_asztal_rendeles_id, rendeles_szamlak.user_id AS user_id, szamla_vegosszeg, datum, IFNULL(user.nev, '') AS nev " +
                    " FROM rendeles_szamlak LEFT JOIN user ON rendeles_szamlak.user_id = user.userid " +
                    " WHERE rendeles_szamlak.munkanap_id = ? AND sstorno_id IS NULL AND szamla_vegosszeg > 0 ORDER BY datum DESC";
            Cursor cur = db.rawQuery(sqll, new String[]{String.valueOf(globals.aktmunkanap)});
            extraborszamlaadapter.szamlalista.clear();
            // The old selection is cleared because it points to an object that is no longer in the
            // refilled list.
            extraborszamlaadapter.selecteditem = null;
            // For an empty result the loop runs zero times and the list stays empty.
            cur.moveToFirst();
            for (int x = 0; x < cur.getCount(); x++) {
                extraborszamlatype ujszamla = new extraborszamlatype();
                ujszamla.szamlakid = cur.getLong(cur.getColumnIndex("szamlakid"));
                ujszamla.asztalrendelesid = cur.getLong(cur.getColumnIndex("sz_asztal_rendeles_id"));
                ujszamla.userid = cur.getLong(cur.getColumnIndex("user_id"));
                ujszamla.szamla_vegosszeg = cur.getDouble(cur.getColumnIndex("szamla_vegosszeg"));
                ujszamla.datum = cur.getString(cur.getColumnIndex("datum"));
                ujszamla.nev = cur.getString(cur.getColumnIndex("nev"));
                extraborszamlaadapter.szamlalista.add(ujszamla);
                cur.moveToNext();
            }
            cur.close();
            extraborszamlaadapter.notifyDataSetChanged();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Does nothing without the extraborravalo right, a selected bill or a positive amount. The id
     * is the next one of this machine's borravalo counter, saved with the row in one transaction.
     */
    public void mentesclick(View v) {
        try {
            if (jogos.extraborravalo() == 0) {
                return;
            }
            extraborszamlatype szamla = extraborszamlaadapter.selecteditem;
            // A comma is turned into a dot so a typed "1,5" parses as 1.5. Text that is not a
            // number makes parseDouble throw, and the catch at the end of this method reports it.
            String szoveg = borravaloosszeg.getText().toString().trim().replace(",", ".");
            if (szamla == null || szoveg.equals("")) {
                return;
            }
            double osszeg = Double.parseDouble(szoveg);
            if (osszeg <= 0) {
                return;
            }
            SQLiteDatabase db = this.db.getWritableDatabase();
            // The new id is one more than the last one used. With gepid 2, a counter that started
            // NULL loads as 100000000, so the first tip gets id 100000001.
            long maxid = globals.forgalommezok.borravalo + 1;
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("borravaloid", maxid);
                cv.put("asztal_rendeles_id", szamla.asztalrendelesid);
                cv.put("szamlak_id", szamla.szamlakid);
                cv.put("penznem", 0);
                cv.put("borravalo_osszeg", osszeg);
                db.insertOrThrow("borravalo", null, cv);
                // The counter is saved in the same transaction as the row, so an id written to
                // borravalo is never handed out again after a restart.
                db.execSQL("UPDATE szinkron SET borravalo = ?", new Object[]{maxid});
                db.setTransactionSuccessful();
                // The in-memory counter moves only after the transaction is marked successful. If
                // insertOrThrow fails, the counter keeps its old value and the row is rolled back.
                globals.forgalommezok.borravalo = maxid;
            } finally {
                db.endTransaction();
            }
            // The screen closes only after a successful save. A failed save stays on screen
            // through the catch below.
            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    public void visszaclick(View v) {
        try {
            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            FullScreencall();
            globals.aktactivity = this;
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes can bring the system bars back, so the full-screen flags are set again.
        FullScreencall();
    }

    public void FullScreencall() {
        // The immersive sticky flags exist only from API 19, so API 12 to 18 uses the older call
        // instead.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
