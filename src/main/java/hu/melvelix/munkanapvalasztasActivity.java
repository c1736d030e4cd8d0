/*
 * Lets the user pick one work day, or a period of two, from the tipus 1 munkanap rows. The choice
 * is made on two datumvalasztas calendars that share one month list built in onCreate. onCreate
 * fills the period-type dropdown, loads the months, places each calendar on the work-day id passed
 * in aktmunkanap1 or aktmunkanap2, and then calls eredmeny. Later changes call eredmeny again to
 * rewrite result 77: a dropdownwindow answer through the launcher callback, or a calendar's
 * work-day change through munkanapchange. dropdownstart stores the dropdown in aktdropdown before
 * launching, and the callback writes the chosen ID back to it, so only one dropdown request can be
 * open at a time. The immersive full-screen mode is applied again on resume and on every focus
 * change.
 */
package hu.melvelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Work-day picker for AdminActivity: one work day (idoszaktipus ID 1) from datumvalaszt1, or a
 * period (ID 2) from datumvalaszt1 to datumvalaszt2. The result 77 (sikeres, munkanap1,
 * munkanap2) is kept up to date on every change, so leaving the screen hands back the last choice.
 */
public class munkanapvalasztasActivity extends AppCompatActivity {

    public DB db;
    datumvalasztas datumvalaszt1, datumvalaszt2;
    RelativeLayout datumvalasztrel2;
    dropdown idoszaktipus;
    /**
     * The dropdown whose list dropdownwindow shows; the chosen ID goes back to it.
     */
    dropdown aktdropdown;

    /**
     * The launcher is registered in a field initializer, so registration happens before the
     * activity is started, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> ActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // dropdownwindow returns 111 for OK and cancel alike; only sikeres 1 carries an ID.
                        if (result.getResultCode() == 111 && result.getData().getExtras().getInt("sikeres") == 1) {
                            // After the dropdown takes the new ID, eredmeny redraws the second
                            // calendar's visibility and rewrites the result.
                            aktdropdown.setselecteditemID(result.getData().getExtras().getLong("ID"));
                            eredmeny();
                        }
                    } catch (Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), munkanapvalasztasActivity.this);
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The window feature is requested before super.onCreate and setContentView, because
            // features cannot be requested once the content is set.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_munkanapvalasztas);
            // A touch outside the window does not close the screen, so the user leaves only in
            // ways that keep the result set by eredmeny.
            setFinishOnTouchOutside(false);
            db = DB.getInstance(this);
            datumvalaszt1 = findViewById(R.id.datumvalaszt1);
            datumvalaszt2 = findViewById(R.id.datumvalaszt2);
            datumvalasztrel2 = findViewById(R.id.datumvalasztrel2);
            idoszaktipus = findViewById(R.id.idoszaktipus);

            altalanoslistaitem ujitem = new altalanoslistaitem();
            ujitem.ID = 1;
            ujitem.nev = globals.szava("Munkanap");
            idoszaktipus.dropdownlist.add(ujitem);
            // A period is offered only with the idoszak right.
            if (jogos.idoszak() == 1) {
                ujitem = new altalanoslistaitem();
                ujitem.ID = 2;
                ujitem.nev = globals.szava("Időszak");
                idoszaktipus.dropdownlist.add(ujitem);
            }

            // The months that have a tipus 1 munkanap, newest first, as honapplusz/honapminusz expect.
            SQLiteDatabase db = this.db.getWritableDatabase();
            ArrayList<datumvalaszttype> honapok = new ArrayList<>();
            // Dots in nyitas_ido are replaced with dashes so that strftime can parse the value. A
            // value it cannot parse yields NULL, and the isNull check below skips that row.
            // strftime returns zero-padded text, so parseInt turns "05" into 5.
            Cursor cur = db.rawQuery("SELECT DISTINCT strftime('%Y', replace(nyitas_ido, '.', '-')) AS ev, strftime('%m', replace(nyitas_ido, '.', '-')) AS honap " +
                    " FROM munkanap WHERE tipus = ? ORDER BY ev DESC, honap DESC", new String[]{"1"});
            cur.moveToFirst();
            for (int x = 0; x < cur.getCount(); x++) {
                if (!cur.isNull(cur.getColumnIndex("ev"))) {
                    datumvalaszttype ujhonap = new datumvalaszttype();
                    ujhonap.ev = Integer.parseInt(cur.getString(cur.getColumnIndex("ev")));
                    ujhonap.honap = Integer.parseInt(cur.getString(cur.getColumnIndex("honap")));
                    honapok.add(ujhonap);
                }
                cur.moveToNext();
            }
            cur.close();

            Bundle extras = getIntent().getExtras();
            // An absent extra reads as 0. An id with no tipus 1 row leaves that calendar on the
            // newest month in naptarbeallit.
            long aktmunkanap1 = extras.getLong("aktmunkanap1");
            long aktmunkanap2 = extras.getLong("aktmunkanap2");
            naptarbeallit(datumvalaszt1, honapok, aktmunkanap1);
            naptarbeallit(datumvalaszt2, honapok, aktmunkanap2);
            // Equal ids mean a single work day; different ids mean a period. This mirrors
            // eredmeny, which sends the same id twice for a single day.
            idoszaktipus.setselecteditemID(aktmunkanap1 == aktmunkanap2 ? 1 : 2);
            // When the requested type left nothing selected, the screen falls back to the single
            // work day.
            if (idoszaktipus.selecteditem == null)
                idoszaktipus.setselecteditemID(1);

            // The calendar cells have no listener of their own; a tap selects the day with notice.
            for (int i = 0; i < 42; i++) {
                datumvalaszt1.napok[i].setOnClickListener(napclick);
                datumvalaszt2.napok[i].setOnClickListener(napclick);
            }
            eredmeny();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    View.OnClickListener napclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single listener serves both calendars, so the tapped view is matched against every
            // cell of each calendar.
            for (int i = 0; i < 42; i++) {
                if (datumvalaszt1.napok[i] == v)
                    datumvalaszt1.setakttextview((TextView) v, 1);
                if (datumvalaszt2.napok[i] == v)
                    datumvalaszt2.setakttextview((TextView) v, 1);
            }
        }
    };

    /**
     * Shows the month of munkanapid and selects its day and work day; an unknown id shows the
     * newest month with its last day.
     */
    void naptarbeallit(datumvalasztas naptar, ArrayList<datumvalaszttype> honapok, long munkanapid) {
        // The month list is attached even when it is empty. In that case the method returns early,
        // before the calendar's month and day are touched.
        naptar.munkanap_honapok = honapok;
        if (honapok.size() == 0)
            return;
        // The list is sorted newest first, so index 0 is the default month when munkanapid is not
        // found.
        naptar.aktev = honapok.get(0).ev;
        naptar.akthonap = honapok.get(0).honap;
        int nap = 0;
        SQLiteDatabase db = this.db.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT strftime('%Y', replace(nyitas_ido, '.', '-')) AS ev, strftime('%m', replace(nyitas_ido, '.', '-')) AS honap, " +
                " strftime('%d', replace(nyitas_ido, '.', '-')) AS nap FROM munkanap WHERE tipus = ? AND munkanapid = ?", new String[]{"1", String.valueOf(munkanapid)});
        cur.moveToFirst();
        // Any found row has a non-NULL year, so nap stays 0 exactly when the id has no parsable
        // tipus 1 row.
        if (cur.getCount() > 0 && !cur.isNull(cur.getColumnIndex("ev"))) {
            naptar.aktev = Integer.parseInt(cur.getString(cur.getColumnIndex("ev")));
            naptar.akthonap = Integer.parseInt(cur.getString(cur.getColumnIndex("honap")));
            nap = Integer.parseInt(cur.getString(cur.getColumnIndex("nap")));
        }
        cur.close();
        // The month is drawn before a cell is selected, because the cell index below depends on
        // the drawn layout.
        naptar.honapkitesz(0);
        if (nap > 0) {
            // Day nap sits at cell nap - 2 + napvissza(aktev, akthonap, 1). For example, if
            // napvissza returns 3, day 1 is cell 2 and day 10 is cell 11.
            naptar.setakttextview(naptar.napok[nap - 2 + naptar.napvissza(naptar.aktev, naptar.akthonap, 1)], 0);
            naptar.munkanapokdd.setselecteditemID(munkanapid);
        }
    }

    /**
     * A calendar's selected work day changed.
     */
    public void munkanapchange(datumvalasztas datumvalasztas) {
        eredmeny();
    }

    /**
     * Shows the second calendar only for a period and sets the result AdminActivity reads:
     * sikeres 0 while a needed work day is not chosen.
     */
    public void eredmeny() {
        try {
            // Type 2, the period, is offered only with the idoszak right, so without it the screen
            // always works in single-day mode.
            boolean idoszakos = idoszaktipus.selecteditem != null && idoszaktipus.selecteditem.ID == 2;
            // INVISIBLE rather than GONE keeps the second calendar's space in the layout.
            datumvalasztrel2.setVisibility(idoszakos ? View.VISIBLE : View.INVISIBLE);
            Intent intent = new Intent();
            altalanoslistaitem munkanap1 = datumvalaszt1.munkanapokdd.selecteditem;
            // For a single day, munkanap2 is the same item as munkanap1, so AdminActivity receives
            // equal ids.
            altalanoslistaitem munkanap2 = idoszakos ? datumvalaszt2.munkanapokdd.selecteditem : munkanap1;
            if (munkanap1 == null || munkanap2 == null) {
                intent.putExtra("sikeres", 0);
            } else {
                intent.putExtra("sikeres", 1);
                intent.putExtra("munkanap1", munkanap1.ID);
                intent.putExtra("munkanap2", munkanap2.ID);
            }
            // The result is set without finishing, so every change replaces the previous result
            // and the screen stays open.
            setResult(77, intent);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Opens dropdownwindow with the dropdown's list and its selected ID; the answer comes back as
     * result 111.
     */
    public void dropdownstart(dropdown dropdown, String lista) {
        try {
            // aktdropdown must be set before launch, because the callback writes the chosen ID
            // into whatever it holds at that moment.
            aktdropdown = dropdown;
            Intent i = new Intent(this, dropdownwindow.class);
            Bundle extras = new Bundle();
            extras.putString("lista", lista);
            // The ID extra is sent only when something is selected, so dropdownwindow may receive
            // none.
            if (dropdown.selecteditem != null)
                extras.putLong("ID", dropdown.selecteditem.ID);
            i.putExtras(extras);
            ActivityResultLauncher.launch(i);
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
        // The bars are hidden again on each focus change, since they can reappear when the window
        // loses or regains focus.
        FullScreencall();
    }

    public void FullScreencall() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // The immersive sticky flags hide the status and navigation bars and keep the layout
            // stable. A swipe shows the bars only briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
