/*
 * Shows the floor map of tables and a list of open, locked, virtual and terminal orders, and opens
 * FullscreenActivity for whichever table or order the user picks. onResume calls
 * asztalterkep_full, which runs one UNION ALL query. It sorts the rows by atipus into the four
 * lists that asztalterkepadapter shows, and creates or reuses asztalm views placed on
 * asztalterkephatter. A tap on a map view, a click on a list row, the quick-receipt button and the
 * virtual-table field each build the same five extras (asztalrendelesjog, asztalfizetesjog,
 * nincsszerviz, asztalrendelesid, asztal_id) before starting that screen. A one-second timer
 * refreshes the status line and online icon, and restarts the szinkron service when it is missing
 * or idle. Cross-screen state such as kilepesaktiv, gepid, jogszint and the settings map is read
 * from and written to globals.
 */
package hu.melvelix;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class asztalterkepActivity extends AppCompatActivity {

    public feketegomb extragomb, gyorsnyugtagomb, admingomb, beallitasokgomb;
    public EditText asztalkeres, virtualasztalm;
    public termekkereses asztalkereso;
    public bevitelimezo virtualasztal;
    /**
     * Per-floor counters indexed directly by the emelet value, so size 6 covers floors 1 to 5.
     * asztalszam counts distinct tables on a floor and nyitottasztalszam counts those with an open
     * order. The floor-button code reads only slots 1 to 5. Both arrays are zeroed at the start of
     * every asztalterkep_full.
     */
    private Integer[] asztalszam = new Integer[6];
    private Integer[] nyitottasztalszam = new Integer[6];
    public BounceListView asztaloklista;
    /**
     * Stays 0 until the first onResume finishes, whose finally block sets it to 1. onResume reads
     * it to post the first map load until after layout, and to let the gyorsterminal setting
     * redirect only on that first resume.
     */
    public int oncreated = 0;
    /**
     * The adapter is built in onCreate with these four list objects. asztalterkep_full clears and
     * refills the same instances and then calls adatokfrissit, so the lists must not be
     * reassigned.
     */
    public ArrayList<asztaltype> zaroltasztalok = new ArrayList<asztaltype>();
    public ArrayList<asztaltype> nyitottasztalok = new ArrayList<asztaltype>();
    public ArrayList<asztaltype> uresasztalok = new ArrayList<asztaltype>();
    public ArrayList<asztaltype> virtasztalok = new ArrayList<asztaltype>();
    public RelativeLayout[] emeletlay = new RelativeLayout[5];
    /**
     * Index i holds the button for floor i + 1. emeletclick, onCreate and the layout code in
     * asztalterkep_full all rely on this mapping.
     */
    public feketegomb emeletgomb[] = new feketegomb[5];
    public asztalterkepadapter asztalterkepadapter;
    /**
     * Map views reused across refreshes. The x-th distinct table row of a query updates the view
     * at position x, and views from x onward are removed after the loop.
     */
    public ArrayList<asztalm> asztalok = new  ArrayList<asztalm>();
    public ImageView onlinestatus;
    public RelativeLayout emeletgombok, asztalterkephatter;
    public TextView tora;
    public DB db;
    /**
     * Formats the clock in the status line that the timer rewrites every second.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Last online state drawn on the icon, so the image is replaced only when
     * globals.szinkron.onlinee changes. Because it starts at 0, an initial onlinee of 0 leaves the
     * layout's own image in place.
     */
    int aktonlinestatus = 0;
    /**
     * A non-daemon timer thread started in onCreate and cancelled in onDestroy.
     */
    Timer timer = new Timer(false);

    /**
     * Receives the result of the logout screen started by logoutclick. Only result code 666 with
     * extra sikeres equal to 1 acts. Even then it only sets globals.kilepesaktiv to 1 and finishes
     * when a login or splash screen is still registered in globals. onResume of this screen also
     * finishes on kilepesaktiv 1.
     */
    ActivityResultLauncher<Intent> ActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // There are no request codes
                    if (result.getResultCode() == 666) {
                        Intent data = result.getData();
                        // Reads sikeres from the result's extras, so a 666 result is expected to
                        // carry an extras bundle.
                        if (data.getExtras().getInt("sikeres") == 1) {
                            if (globals.LoginActivity != null || globals.splash != null) {
                                globals.kilepesaktiv = 1;
                                finish();
                            }
                        }
                    }
                }
            });

    /**
     * Goes through the launcher instead of startActivity so that the result reaches the callback
     * above.
     */
    public void logoutclick(View v) {
        try {
            Intent i = new Intent(this, logoutActivity.class);
            ActivityResultLauncher.launch(i);
        } catch (Exception ex) {
            // Every handler here reports errors the same way: the message, then the class name and
            // line number of the top stack frame, passed to globals.hiba.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Floor currently shown, 1 to 5. It defaults to 1 and onCreate replaces it with the saved
     * "aktemelet" setting when present. asztalterkep_full uses it to decide each new or reused
     * view's visibility.
     */
    private int aktemelet = 1;
    /**
     * Highlights the tapped floor button, sets aktemelet to its index plus one and shows only the
     * map views of that floor. For example, tapping emeletgomb[2] gives aktemelet 3, and every
     * asztalm with emelet 3 becomes visible. A view that is none of the five buttons clears all
     * highlights and leaves aktemelet unchanged, and one that is not a feketegomb throws
     * ClassCastException into the catch.
     */
    public void emeletclick(View v) {
        try {
            feketegomb aktgomb = (feketegomb) v;
            emeletgomb[0].setaktiv(aktgomb == emeletgomb[0] ? 1 : 0);
            emeletgomb[1].setaktiv(aktgomb == emeletgomb[1] ? 1 : 0);
            emeletgomb[2].setaktiv(aktgomb == emeletgomb[2] ? 1 : 0);
            emeletgomb[3].setaktiv(aktgomb == emeletgomb[3] ? 1 : 0);
            emeletgomb[4].setaktiv(aktgomb == emeletgomb[4] ? 1 : 0);
            if (aktgomb == emeletgomb[0]) aktemelet = 1;
            if (aktgomb == emeletgomb[1]) aktemelet = 2;
            if (aktgomb == emeletgomb[2]) aktemelet = 3;
            if (aktgomb == emeletgomb[3]) aktemelet = 4;
            if (aktgomb == emeletgomb[4]) aktemelet = 5;
            for (int i = 0; i < asztalok.size(); i++) {
                if (asztalok.get(i).emelet == aktemelet) {
                    // Views on other floors are made INVISIBLE rather than removed, so asztalok
                    // keeps its positions for reuse by the next refresh.
                    asztalok.get(i).setVisibility(View.VISIBLE);
                } else {
                    asztalok.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before super.onCreate and setContentView,
            // otherwise Android throws.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_asztalterkep);

            extragomb = findViewById(R.id.extragomb);
            gyorsnyugtagomb = findViewById(R.id.gyorsnyugtagomb);
            admingomb = findViewById(R.id.admingomb);
            beallitasokgomb = findViewById(R.id.beallitasokgomb);
            asztalkereso = findViewById(R.id.asztalkereso);
            // The search field is the EditText inside the termekkereses view. It shares
            // kereses_action with the virtual-table field, and the listener tells them apart by
            // which view holds focus.
            asztalkeres = asztalkereso.termekkeres;
            asztalkeres.setOnEditorActionListener(kereses_action);

            emeletgomb[0] = findViewById(R.id.emeletg1);
            emeletgomb[1] = findViewById(R.id.emeletg2);
            emeletgomb[2] = findViewById(R.id.emeletg3);
            emeletgomb[3] = findViewById(R.id.emeletg4);
            emeletgomb[4] = findViewById(R.id.emeletg5);

            virtualasztal = findViewById(R.id.virtualasztal);
            virtualasztal.bevitelimezo.setHint(R.string.ujvirtualis);
            virtualasztalm = virtualasztal.bevitelimezo;
            virtualasztalm.setOnEditorActionListener(kereses_action);
            // Utolso mentett emeletsorszam betoltese
            if (globals.beallitasok.containsKey("aktemelet"))
                aktemelet =  Integer.parseInt(globals.beallitasok.get("aktemelet"));
            // Restores the highlight for the saved floor before any tables exist. A non-numeric
            // "aktemelet" setting makes parseInt throw NumberFormatException, which jumps to the
            // outer catch and skips the remaining setup.
            emeletgomb[0].setaktiv(aktemelet == 1 ? 1 : 0);
            emeletgomb[1].setaktiv(aktemelet == 2 ? 1 : 0);
            emeletgomb[2].setaktiv(aktemelet == 3 ? 1 : 0);
            emeletgomb[3].setaktiv(aktemelet == 4 ? 1 : 0);
            emeletgomb[4].setaktiv(aktemelet == 5 ? 1 : 0);
            asztaloklista = findViewById(R.id.asztaloklista);
            asztalterkepadapter = new asztalterkepadapter(this, zaroltasztalok,nyitottasztalok, uresasztalok, virtasztalok, asztaloklista);
            asztaloklista.setAdapter(asztalterkepadapter);
            // A list click opens the order screen with rights computed from the matching map
            // view's jogszintek. Only row types 2 and 4 go through the rights check; every other
            // type gets both rights.
            asztaloklista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        asztalterkepadapter.sortype aktsor = (asztalterkepadapter.sortype) asztalterkepadapter.getItem(position);
                        // Rows without adat carry no order and do nothing when clicked.
                        if (aktsor.adat == null)
                            return;
                        asztaltype aktasztal = (asztaltype) aktsor.adat;
                        Intent intent = new Intent(asztalterkepActivity.this, FullscreenActivity.class);
                        Bundle extras = new Bundle();
                        if (aktsor.tipus == 2 || aktsor.tipus == 4) {
                            String jogszintek = "";
                            // Finds the map view with the same asztal_id; if several match, the
                            // last one wins. When none match, jogszintek stays empty and the else
                            // branch below grants both rights.
                            for (int i = 0; i < asztalok.size(); i++) {
                                long aktasztalid = aktasztal.asztalid;
                                if (asztalok.get(i).asztal_id == aktasztalid) {
                                    jogszintek = asztalok.get(i).jogszintek;
                                }
                            }
                            if (jogszintek != "" && jogszintek.split("\n").length == 3) {
                                String[] asztaljogok = jogszintek.split("\n");
                                for (int i = 0; i < 3; i++) {
                                    String[] jogok = asztaljogok[i].split(",");
                                    int megvan = 0;
                                    for (int j = 0; j < jogok.length; j++) {
                                        if (jogok[j].equals(String.valueOf(globals.jogszint))) megvan = 1;
                                    }
                                    if (i == 0 && megvan == 1) {
                                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(asztalterkepActivity.this);
                                        dlgAlert.setMessage(globals.szava("Nincs jogosultsága!"));
                                        dlgAlert.setPositiveButton("OK", null);
                                        dlgAlert.setCancelable(true);
                                        dlgAlert.create().show();
                                        // Returning here means FullscreenActivity is not started
                                        // for a blocked jogszint.
                                        return;
                                    }
                                    if (i == 1 && (megvan == 1 || asztaljogok[i].equals(""))) {
                                        extras.putInt("asztalrendelesjog", 1);
                                    } else if (i == 1) {
                                        extras.putInt("asztalrendelesjog", 0);
                                    }
                                    if (i == 2 && (megvan == 1 || asztaljogok[i].equals(""))) {
                                        extras.putInt("asztalfizetesjog", 1);
                                    } else if (i == 2) {
                                        extras.putInt("asztalfizetesjog", 0);
                                    }
                                }
                            } else {
                                extras.putInt("asztalrendelesjog", 1);
                                extras.putInt("asztalfizetesjog", 1);
                            }
                        } else {
                            extras.putInt("asztalrendelesjog", 1);
                            extras.putInt("asztalfizetesjog", 1);
                        }
                        extras.putInt("nincsszerviz",aktasztal.nincsszerviz);
                        // Only order ids above 1 are passed on; a row without an order has the
                        // primitive default 0 and is sent as -1.
                        if (aktasztal.asztalrendelesid > 1) {
                            extras.putLong("asztalrendelesid", aktasztal.asztalrendelesid);
                        } else {
                            extras.putLong("asztalrendelesid", -1);
                        }
                        // atipus 3 and 4 rows select a null asztalid, so asztalid stays null and
                        // the screen receives table id 0.
                        if (aktasztal.asztalid == null) {
                            extras.putLong("asztal_id", 0);
                        } else {
                            extras.putLong("asztal_id", aktasztal.asztalid);
                        }
                        intent.putExtras(extras);
                        startActivity(intent);
                    } catch (Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), asztalterkepActivity.this);
                    }
                }
            });

            // The same font size is set on all four top buttons.
            extragomb.betumeret = 20;
            gyorsnyugtagomb.betumeret = 20;
            admingomb.betumeret = 20;
            beallitasokgomb.betumeret = 20;
            asztalterkephatter = findViewById(R.id.asztalterkephatter);
            tora = findViewById(R.id.tora);
            onlinestatus = findViewById(R.id.onlinestatus);
            db = DB.getInstance(this);
            // Posted so that it runs after the first layout pass, when getWidth returns the real
            // width. The button strip is set to parent width plus 5 minus 75; for example, a
            // 1280-pixel background gives 1210. asztalterkep_full uses the same expression to
            // spread the floor buttons.
            asztalterkephatter.post(new Runnable() {
                @Override
                public void run() {
                    emeletgombok = findViewById(R.id.emeletgombok);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emeletgombok.getLayoutParams();
                    lp.width = asztalterkephatter.getWidth() + 5 - 75;
                    emeletgombok.setLayoutParams(lp);
                }
            });

            // Created on the main thread in onCreate, so its posts run on the UI thread. The
            // TimerTask runs on the timer thread, where the views must not be touched directly.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Calendar c = Calendar.getInstance();
                                // Status line: formatted current time, then globals.helyszinnev,
                                // "T" plus globals.gepid, and globals.username, separated by
                                // slashes.
                                tora.setText(df.format(c.getTime()) + " / " + globals.helyszinnev + " / T" + globals.gepid + " / " + globals.username);

                                // Only swaps the icon drawable when the online flag differs from
                                // the last one drawn.
                                if (globals.szinkron != null && globals.szinkron.onlinee != aktonlinestatus) {
                                    aktonlinestatus = globals.szinkron.onlinee;
                                    if (aktonlinestatus == 0) {
                                        onlinestatus.setImageResource(R.drawable.fruitoff);
                                    } else {
                                        onlinestatus.setImageResource(R.drawable.fruiton);
                                    }
                                }

                                // With no szinkron instance the splash screen is asked to start
                                // the service. If the last interaction is more than 240 * 1000 =
                                // 240000 ms old, the service is stopped first and then started
                                // again. This check runs once a second.
                                if (globals.szinkron == null) {
                                    globals.splash.szervizinditas();
                                } else if (System.currentTimeMillis() - globals.szinkron.utolsointerakcio > 240 * 1000) {

                                    try {
                                        Intent intent = new Intent(asztalterkepActivity.this , szinkron.class);
                                        // A failure to stop the service is reported but does not
                                        // prevent the restart below.
                                        stopService(intent);
                                    } catch (Exception ex) {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), asztalterkepActivity.this);
                                    }

                                    globals.splash.szervizinditas();
                                }
                            } catch (Exception ex) {
                                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), asztalterkepActivity.this);
                            }
                        }
                    });
                }
            };
            // The first run has no delay, and later runs follow every 1000 ms until onDestroy
            // cancels the timer.
            timer.schedule(timerTask, 0, 1*1000);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    public void extraborclick(View v) {
        try {
            // Starts the extra screen with an empty extras bundle.
            Intent intent = new Intent(this, extraboractivity.class);
            Bundle extras = new Bundle();
            intent.putExtras(extras);
            startActivity(intent);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    public void beallitasokclick(View v) {
        try {
            // The settings screen opens only when jogos.beallitasok() is nonzero; otherwise the
            // tap is ignored with no message. onResume also calls this when kilepesaktiv is 2.
            if (jogos.beallitasok() == 0) return;
            Intent intent = new Intent(this, beallitasokActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    public void adminclick(View v) {
        try {
            // Starts the admin screen directly; no jogos check runs here.
            Intent intent = new Intent(this, AdminActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * One entry in the adapter lists, built per query row. asztalid is a nullable Long because
     * atipus 3 and 4 rows have no table, while asztalrendelesid stays 0 when the row has no order.
     * For atipus 2 rows with a nonzero sum, kezdoido holds the formatted amount instead of a time.
     */
    public class asztaltype {
        public long asztalrendelesid;
        public Long asztalid;
        public Long avip_id;
        public String asztalnev;
        public String kezdoido;
        public double osszeg;
        public int nincsszerviz = 0;
    }

    /**
     * Rebuilds the whole screen from the database. It resets the counters, runs the combined
     * query, fills the four lists and updates or creates one asztalm per distinct table. It then
     * drops surplus views, relabels and repositions the floor buttons, and finally calls
     * adatokfrissit. onResume calls it on every visible resume, posting the first call until after
     * layout.
     */
    public void asztalterkep_full() {
        Cursor cur = null;
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            String sqll;

            String keresendo = "";

            // Zeroes every slot, so counts from the previous refresh never carry over.
            for (int i = 0; i < 6; i++) {
                asztalszam[i] = 0;
                nyitottasztalszam[i] = 0;
            }
                // atipus 1 selects every valid table, or any table with an order, left-joined to
                // its orders with null status and to their rendeles rows. Grouping by table and
                // order gives a table with two open orders two rows, and a free table one row with
                // a null asztalrendelesid. vantarifa counts lines with tar_start, and vankds
                // counts lines with kds_megkapta 3 whose kds_kiadva is 0 or null. The atipus 3
                // part lists open orders with a non-empty virt_nev and a null hazhoz_tipus.
                sqll = "SELECT 1 as atipus, asztalid, posx, posy, szek, meretx, meretz, nev, alakzat, " +
                        "hatterszin, betuszin, emelet, nyit_osszeg,status,kezdoido,szekszam,asztalrendelesid, " +
                        "elonyugta_nyomdb, jogszintek, valid,   " +
                        "null as virt_nev, null as gep_id, null as rnev, aktfizet as osszeg,   " +
                        "SUM(CASE WHEN tar_start  is not NULL THEN 1 ELSE 0 END) AS vantarifa, " +
                        "avip_id, IFNULL(atulkeres,0 ) as atulkeres, " +
                        "CASE WHEN asztalrendelesid IS NULL THEN avip_id ELSE vip_id END as vip_id, " +
                        "SUM(CASE WHEN kds_megkapta = 3 AND IFNULL(kds_kiadva, 0) = 0 THEN 1 ELSE 0 END) AS vankds, " +
                        "IFNULL(nincsszerviz, 0) as nincsszerviz  " +

                        "FROM asztal " +

                        "LEFT JOIN asztal_rendeles ON  asztal_id = asztalid AND status IS NULL " +

                        "LEFT JOIN rendeles ON asztalrendelesid = asztal_rendeles_id  " +
                        "WHERE valid = 1 OR asztalrendelesid IS NOT NULL " +
                        "GROUP BY asztalid, asztalrendelesid  " +

                        "UNION ALL   " +
                        "SELECT 3 as atipus, null as asztalid, null as posx, null as posy, null as szek,   " +
                        "null as meretx, null as meretz, null as nev, null as alakzat, null as hatterszin, null as betuszin,   " +
                        "null as emelet, null as nyit_osszeg, null as status, kezdoido, null as szekszam, asztalrendelesid,   " +
                        "null as elonyugta_nyomdb, null as jogszintek, null as valid, virt_nev, null as gep_id, null as rnev,  " +
                        "null as osszeg, null as vantarifa , null as avip_id, null as atulkeres, vip_id, 0 as vankds, 0 as nincsszerviz  FROM asztal_rendeles " +
                        "WHERE IFNULL(virt_nev, '') != '' AND hazhoz_tipus is null AND status is null   "
;
                // atipus 2 sums orders with status 1 whose asztal_id is null, at most -100 or
                // positive. Each line uses the lowest of the period price, the fixed discount and
                // the three percentage discounts, checked in that order so a tie goes to the
                // earlier one. The sum is multiplied by one plus szervizdij/100.00, and payments
                // without a blokkszam, converted by arfolyam, are subtracted. Example: price 1000,
                // fixed discount 100, no percentages, 2 pieces, 10 fee gives 2 * 900 * 1.1 = 1980,
                // and a 500 payment leaves 1480. Lines with r_tarifa contribute 0 and are counted
                // in vantarifa.
                String sqll2 = " UNION ALL " +

                " SELECT 2 as atipus, asztalid, null as posx, null as posy, null as szek, null as meretx, null as meretz, asztal.nev, null as alakzat, null as hatterszin,   " +
                "null as betuszin, null as emelet, null as nyit_osszeg, null as status, kezdoido, null as szekszam, asztalrendelesid, null as elonyugta_nyomdb, jogszintek,   " +
                "null as valid, virt_nev, ar.gep_id, rnev,   " +
                "SUM( CASE WHEN r_tarifa IS NULL THEN  (1 + IFNULL(ar.szervizdij,0)/100.00) *   " +

                "CASE WHEN IFNULL(t.kapkedvez, 1) = 0 THEN termek_db * (termek_ar + IFNULL(modosito_osszeg,0) / " +
                "CASE WHEN lower(kiszerelesnev) = 'g' OR lower(kiszerelesnev) = 'dkg' THEN termek_db ELSE 1 END " +
                " ) " +

                " ELSE   " +
                "CASE WHEN ifnull(idoszakos_ar, 9999999) <= termek_ar - IFNULL(r.kedvezmeny_osszeg, 0) AND   " +
                "ifnull(idoszakos_ar, 9999999) <= termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) AND   " +
                "ifnull(idoszakos_ar, 9999999) <= termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) AND   " +
                "ifnull(idoszakos_ar, 9999999) <= termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100)    " +
                "THEN termek_db * ifnull(idoszakos_ar + IFNULL(modosito_osszeg,0) / " +
                "CASE WHEN lower(kiszerelesnev) = 'g' OR lower(kiszerelesnev) = 'dkg' THEN termek_db ELSE 1 END, 9999999) " +

                "  ELSE   " +
                "CASE WHEN termek_ar - IFNULL(r.kedvezmeny_osszeg, 0) <= ifnull(idoszakos_ar, 9999999)  AND   " +
                "termek_ar - IFNULL(r.kedvezmeny_osszeg, 0) <= termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) AND   " +
                "termek_ar - IFNULL(r.kedvezmeny_osszeg, 0) <= termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) AND   " +
                "termek_ar - IFNULL(r.kedvezmeny_osszeg, 0) <= termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100)    " +
                "THEN termek_db * (termek_ar + IFNULL(modosito_osszeg,0) / " +
                "CASE WHEN lower(kiszerelesnev) = 'g' OR lower(kiszerelesnev) = 'dkg' THEN termek_db ELSE 1 END " +
                "- IFNULL(r.kedvezmeny_osszeg, 0))  " +

              " ELSE   " +
                "CASE WHEN termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) <= ifnull(idoszakos_ar, 9999999)  AND   " +
                "termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) <= termek_ar - IFNULL(r.kedvezmeny_osszeg, 0)  AND   " +
                "termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) <= termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) AND   " +
                "termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) <= termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100)    " +
                "THEN termek_db * ((termek_ar + IFNULL(modosito_osszeg,0) / CASE WHEN lower(kiszerelesnev) = 'g' OR lower(kiszerelesnev) = 'dkg' THEN termek_db ELSE 1 END) * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100)) " +

               "  ELSE   " +
                "CASE WHEN termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) <= ifnull(idoszakos_ar, 9999999)  AND   " +
                " termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) <= termek_ar - IFNULL(r.kedvezmeny_osszeg, 0)  AND   " +
                " termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) <= termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) AND   " +
                "termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100) <= termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100)    " +

                "THEN termek_db * ((termek_ar + IFNULL(modosito_osszeg,0) / CASE WHEN lower(kiszerelesnev) = 'g' OR lower(kiszerelesnev) = 'dkg' THEN termek_db ELSE 1 END) * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100)) " +

                 "  ELSE   " +
                "CASE WHEN termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100) <= ifnull(idoszakos_ar, 9999999)  AND   " +
                "termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100) <= termek_ar - IFNULL(r.kedvezmeny_osszeg, 0)  AND   " +
                "termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100) <= termek_ar * (1-IFNULL(k1.kedvezmeny_szazalek, 0)/100) AND   " +
                "termek_ar * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100) <= termek_ar * (1-IFNULL(k2.kedvezmeny_szazalek, 0)/100)    " +

               "THEN termek_db * ((termek_ar + IFNULL(modosito_osszeg,0) " +
                "   / CASE WHEN lower(kiszerelesnev) = 'g' OR lower(kiszerelesnev) = 'dkg' THEN termek_db ELSE 1 END  " +
                ") * (1-IFNULL(k3.kedvezmeny_szazalek, 0)/100))  " +


                "END  END  END  END  END  END " +
                                "ELSE 0 END) - IFNULL((SELECT IFNULL(SUM(rendkifiz_osszeg * IFNULL(mf.arfolyam,1)),0)  " +
                "FROM    rendeles_kifizetes LEFT JOIN munkanap_arfolyam mf ON penznem = mf.fizetoeszkoz_id AND mf.munkanap_id = munkanap_id WHERE asztal_rendeles_id = asztalrendelesid AND (blokkszam is null OR blokkszam = '')),0)  as osszeg," +
                "IFNULL(SUM( CASE WHEN r_tarifa IS NULL THEN 0 ELSE 1 END), 0) as vantarifa, null as avip_id, null as atulkeres, vip_id, 0 as vankds, 0 as nincsszerviz   " +
                "FROM asztal_rendeles  ar LEFT JOIN fizetoeszkoz ON ar.elonyugta_penznem = fizetoeszkoz.fizetoeszkozid  " +
                "LEFT JOIN asztal ON asztalid = asztal_id   " +
                "LEFT JOIN rendeles r ON (r.menu_id is null OR r.menu_id = r.rendelesid) AND  r.asztal_rendeles_id = ar.asztalrendelesid AND (r.storno_id IS NULL OR r.storno_id = '')   " +
                "JOIN termek t ON r.termek_id = t.termekid    " +
                "JOIN termek_kiszereles ON termekkiszerelesid = ter_ki_id  " +
                "JOIN kiszereles ON kiszereles_id = kiszerelesid  " +
                "left JOIN kategoria k ON t.szulo = k.kategoriaid    " +
                "LEFT JOIN kedvezmeny_kategoria k2 ON r.kedvezmeny_id = k2.kedvezmeny_id AND k2.kategoria_id = k.kategoriaid     " +
                "LEFT JOIN kedvezmeny_kategoria k1 ON ar.kedvezmeny_id = k1.kedvezmeny_id AND k1.kategoria_id = k.kategoriaid    " +
                "LEFT JOIN vip_ugyfel v ON ugyfelid = vip_id    " +
                "LEFT JOIN kedvezmeny_kategoria k3 ON v.kedvezmeny = k3.kedvezmeny_id AND k3.kategoria_id = k.kategoriaid  " +
                "WHERE (asztal_id IS NULL or asztal_id <= -100 OR asztal_id >0) AND status = 1 AND status IS NOT NULL GROUP by asztalrendelesid  ";

                // atipus 4 lists open orders (status null or empty) whose asztal_id is below -99,
                // joined to user through rendeles_user_id. gyorsnyugtaclick sends gepid * -100, so
                // for gepid 3 the id -300 falls into this part once an order exists.
                String sqll4 = " UNION ALL  " +
                        "SELECT 4 as atipus, null as asztalid, null as posx, null as posy, null as szek, null as meretx, null as meretz, nev, null as alakzat,   " +
                        "null as hatterszin, null as betuszin, null as emelet, null as nyit_osszeg, null as status, kezdoido, null as szekszam,   " +
                        "asztalrendelesid, null as elonyugta_nyomdb, null as jogszintek, null as valid , null as virt_nev, gep_id, null as rnev,  null as osszeg, null as vantarifa , null as avip_id, null as atulkeres, vip_id , 0 as vankds, 0 as nincsszerviz   " +
                        "from asztal_rendeles, user WHERE rendeles_user_id = userid AND (status is null OR status = '') AND asztal_id < -99  ";
                // Sorting by atipus first makes all table rows come before locked, virtual and
                // terminal rows. Within a type, rows are sorted by name, then virt_nev, then id.
                String sqll5 = "ORDER BY atipus, nev, virt_nev, asztalid ";
             // The atipus 2 part is appended only when jogos.zaroltasztalok() returns 1, so
             // without that right no atipus 2 rows are read.
             if (jogos.zaroltasztalok() == 1)
                 sqll = sqll + sqll2;

            // The UNION ALL parts are joined before the ORDER BY, which sorts the combined result.
            sqll = sqll + sqll4 + sqll5;

            // lekerdezi a helyszinhez tartozo asztalokat
            int x = 0;
            // Table ids that already have a map view in this refresh. Several atipus 1 rows can
            // share a table, and only the first one decides the view's status and counts toward
            // the floor totals.
            HashMap<Long, Integer> voltmarezazasztal = new HashMap<Long, Integer>();
            asztaltype ujaszt;
            // No bind arguments are used; the only interpolated value is the atipus 2 part chosen
            // above.
            cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            // The lists are emptied only after the query returns, so a failing rawQuery leaves the
            // previous contents in place.
            nyitottasztalok.clear();
            uresasztalok.clear();
            virtasztalok.clear();
            zaroltasztalok.clear();

            for (int i = 0; i < cur.getCount(); i++) {
                ujaszt = new asztaltype();
                ujaszt.nincsszerviz = cur.getInt(cur.getColumnIndex("nincsszerviz"));

                if (!cur.isNull(cur.getColumnIndex("vip_id"))) {
                    ujaszt.avip_id = cur.getLong(cur.getColumnIndex("vip_id"));
                } else {
                    ujaszt.avip_id = null;
                }
                // Az asztal nevet allitja be
                if (!cur.getString(cur.getColumnIndex("atipus")).equals("2")) {
                    ujaszt.asztalnev = cur.getString(cur.getColumnIndex("nev"));
                } else {
                    if (cur.isNull(cur.getColumnIndex("rnev"))) {
                        if (!cur.isNull(cur.getColumnIndex("nev")))
                            ujaszt.asztalnev = cur.getString(cur.getColumnIndex("nev"));
                        else
                            ujaszt.asztalnev = cur.getString(cur.getColumnIndex("virt_nev"));
                    } else {
                        if (!cur.isNull(cur.getColumnIndex("nev")))
                            ujaszt.asztalnev = cur.getString(cur.getColumnIndex("nev")) + " - " + cur.getString(cur.getColumnIndex("rnev"));
                        else
                            ujaszt.asztalnev = cur.getString(cur.getColumnIndex("virt_nev")) + " - " + cur.getString(cur.getColumnIndex("rnev"));

                    }
                }
                // A null sum leaves osszeg at its default 0.0, which keeps the amount text from
                // replacing kezdoido for atipus 2.
                if (!cur.isNull(cur.getColumnIndex("osszeg"))) {
                    ujaszt.osszeg = cur.getDouble(cur.getColumnIndex("osszeg"));
                }
                // Keeps only the part after the first space, so a "date time" value becomes just
                // the time. A value without a space makes index 1 throw, the exception is
                // swallowed, and kezdoido stays null.
                try {
                    if (!cur.isNull(cur.getColumnIndex("kezdoido"))) {
                        ujaszt.kezdoido = cur.getString(cur.getColumnIndex("kezdoido")).split(" ")[1];
                    }
                } catch (Exception ex) {

                }

                if (!cur.isNull(cur.getColumnIndex("asztalid"))) {
                    ujaszt.asztalid = cur.getLong(cur.getColumnIndex("asztalid"));
                }
                if (!cur.isNull(cur.getColumnIndex("asztalrendelesid"))) {
                    ujaszt.asztalrendelesid = cur.getLong(cur.getColumnIndex("asztalrendelesid"));
                }

                // A table row: it goes into the open list when it has an order and the free list
                // when it has none, and the first row of each table also drives its map view.
                if (cur.getString(cur.getColumnIndex("atipus")).equals("1")) {
                    long ujasztalid = cur.getLong(cur.getColumnIndex("asztalid"));
                    if (!cur.isNull(cur.getColumnIndex("asztalrendelesid"))) {
                        // Letrehozza a nyitott asztalok listat.
                        if (keresendo.equals("")) {
                            nyitottasztalok.add(ujaszt);
                        } else {
                            if (ujaszt.asztalnev.toLowerCase().indexOf(keresendo) != -1) {
                                nyitottasztalok.add(ujaszt);
                            }
                        }

                        if (!voltmarezazasztal.containsKey(ujasztalid)) {
                            // The floor counters are indexed by emelet, and a table counts once no
                            // matter how many open orders it has.
                            asztalszam[cur.getInt(cur.getColumnIndex("emelet"))]++;
                            nyitottasztalszam[cur.getInt(cur.getColumnIndex("emelet"))]++;
                        }
                    } else {
                        if (keresendo.equals("")) {
                            uresasztalok.add(ujaszt);
                        } else {
                            if (ujaszt.asztalnev.toLowerCase().indexOf(keresendo) != -1) {
                                uresasztalok.add(ujaszt);
                            }
                        }
                        if (!voltmarezazasztal.containsKey(ujasztalid)) {
                            asztalszam[cur.getInt(cur.getColumnIndex("emelet"))]++;
                        }
                    }
                    // Letrehozza az emeleten levo asztalokat, ha meg nem lettek.
                    if (!voltmarezazasztal.containsKey(ujasztalid)) {
                        voltmarezazasztal.put(ujasztalid, 1);
                        int vankds = 0;
                        if (!cur.isNull(cur.getColumnIndex("vankds")))
                            vankds = cur.getInt(cur.getColumnIndex("vankds"));
                        // Reuse path: rewrites vip, flags, size, position, name, shape, id, seats,
                        // floor, rights and status on the existing view, which is not re-added to
                        // the parent.
                        if (asztalok.size() > x) {
                            if (cur.isNull(cur.getColumnIndex("vip_id"))) {
                                asztalok.get(x).avip_id = null;
                            } else {
                                asztalok.get(x).avip_id = cur.getLong(cur.getColumnIndex("vip_id"));
                            }
                            asztalok.get(x).torlendo = 0;
                            asztalok.get(x).nincsszerviz = cur.getInt(cur.getColumnIndex("nincsszerviz"));
                            asztalok.get(x).atulkeres = cur.getInt(cur.getColumnIndex("atulkeres"));
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) asztalok.get(x).getLayoutParams();
                            lp.width = cur.getInt(cur.getColumnIndex("meretx"));
                            lp.height = cur.getInt(cur.getColumnIndex("meretz"));
                            // The stored posy and posx are shifted by -68 and -5 here; the
                            // creation path below applies the same shifts.
                            lp.topMargin = cur.getInt(cur.getColumnIndex("posy")) - 68;
                            lp.leftMargin = cur.getInt(cur.getColumnIndex("posx")) - 5;
                            asztalok.get(x).setLayoutParams(lp);
                            asztalok.get(x).asztalnev.setText(cur.getString(cur.getColumnIndex("nev")));
                            asztalok.get(x).setTipus(cur.getInt(cur.getColumnIndex("alakzat")));
                            asztalok.get(x).asztal_id = ujasztalid;
                            if (cur.isNull(cur.getColumnIndex("szek"))) {
                                asztalok.get(x).szekszam = 0;
                            } else {
                                asztalok.get(x).szekszam = cur.getInt(cur.getColumnIndex("szek"));
                            }
                            asztalok.get(x).emelet = cur.getInt(cur.getColumnIndex("emelet"));
                            if (cur.isNull(cur.getColumnIndex("jogszintek"))) {
                                asztalok.get(x).jogszintek = "";
                            } else {
                                asztalok.get(x).jogszintek = cur.getString(cur.getColumnIndex("jogszintek"));
                            }
                            if (asztalok.get(x).emelet == aktemelet) {
                                asztalok.get(x).setVisibility(View.VISIBLE);
                            } else {
                                asztalok.get(x).setVisibility(View.INVISIBLE);
                            }
                            // Status is checked in this order: 0 when there is no order, 2 when
                            // elonyugta_nyomdb is set, 3 when vankds is positive, and 1 otherwise.
                            // An order with both elonyugta_nyomdb and vankds therefore shows 2.
                            if (cur.isNull(cur.getColumnIndex("asztalrendelesid"))) {
                                asztalok.get(x).setstatus(0);
                            } else if (!cur.isNull(cur.getColumnIndex("asztalrendelesid")) && !cur.isNull(cur.getColumnIndex("elonyugta_nyomdb"))) {
                                asztalok.get(x).setstatus(2);
                            } else if (!cur.isNull(cur.getColumnIndex("asztalrendelesid")) && vankds > 0) {
                                asztalok.get(x).setstatus(3);
                            } else {
                                asztalok.get(x).setstatus(1);
                            }
                        } else {
                            // New views get the shared touch listener. Their index is the list
                            // size before the add, so it equals their position in asztalok.
                            asztalm ujasztal = new asztalm(this);
                            ujasztal.setOnTouchListener(asztalonclicklistener);
                            ujasztal.atulkeres = cur.getInt(cur.getColumnIndex("atulkeres"));
                            ujasztal.nincsszerviz = cur.getInt(cur.getColumnIndex("nincsszerviz"));
                            if (cur.isNull(cur.getColumnIndex("jogszintek"))) {
                                ujasztal.jogszintek = "";
                            } else {
                                ujasztal.jogszintek = cur.getString(cur.getColumnIndex("jogszintek"));
                            }
                            if (cur.isNull(cur.getColumnIndex("vip_id"))) {
                                ujasztal.avip_id = null;
                            } else {
                                ujasztal.avip_id = cur.getLong(cur.getColumnIndex("vip_id"));
                            }
                            ujasztal.torlendo = 0;
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cur.getInt(cur.getColumnIndex("meretx")), cur.getInt(cur.getColumnIndex("meretz")));
                            lp.topMargin = cur.getInt(cur.getColumnIndex("posy")) - 68;
                            lp.leftMargin = cur.getInt(cur.getColumnIndex("posx")) - 5;
                            ujasztal.setLayoutParams(lp);
                            ujasztal.asztalnev.setText(cur.getString(cur.getColumnIndex("nev")));
                            if (cur.isNull(cur.getColumnIndex("szek"))) {
                                ujasztal.szekszam = 0;
                            } else {
                                ujasztal.szekszam = cur.getInt(cur.getColumnIndex("szek"));
                            }
                            ujasztal.emelet = cur.getInt(cur.getColumnIndex("emelet"));
                            if (ujasztal.emelet == aktemelet) {
                                ujasztal.setVisibility(View.VISIBLE);
                            } else {
                                ujasztal.setVisibility(View.INVISIBLE);
                            }

                            ujasztal.setTipus(cur.getInt(cur.getColumnIndex("alakzat")));
                            ujasztal.asztal_id = ujasztalid;
                            if (cur.isNull(cur.getColumnIndex("asztalrendelesid"))) {
                                ujasztal.setstatus(0);
                            } else if (!cur.isNull(cur.getColumnIndex("asztalrendelesid")) && !cur.isNull(cur.getColumnIndex("elonyugta_nyomdb"))) {
                                ujasztal.setstatus(2);
                            } else if (!cur.isNull(cur.getColumnIndex("asztalrendelesid")) && vankds > 0) {
                                ujasztal.setstatus(3);
                            } else {
                                ujasztal.setstatus(1);
                            }
                            ujasztal.index = asztalok.size();
                            asztalok.add(ujasztal);
                            asztalterkephatter.addView(ujasztal);
                        }
                        // Advances only for a newly seen table, so after the loop x is the number
                        // of views in use.
                        x++;
                    }
                } else if (cur.getString(cur.getColumnIndex("atipus")).equals("2")) {
                    // Ha zarolt asztal
                    if (ujaszt.osszeg != 0)
                        ujaszt.kezdoido = globals.szamformaz(globals.roundd(ujaszt.osszeg, globals.alappenzkerek)) + globals.alappenznem;
                    if (keresendo.equals("")) {
                        zaroltasztalok.add(ujaszt);
                    } else {
                        if (ujaszt.asztalnev.toLowerCase().indexOf(keresendo) != -1) {
                            zaroltasztalok.add(ujaszt);
                        }
                    }
                } else if (cur.getString(cur.getColumnIndex("atipus")).equals("3")) {
                    // Ha virtualis asztal
                    ujaszt.asztalnev = cur.getString(cur.getColumnIndex("virt_nev"));
                    if (keresendo.equals("")) {
                        virtasztalok.add(ujaszt);
                    } else {
                        if (ujaszt.asztalnev.toLowerCase().indexOf(keresendo) != -1) {
                            virtasztalok.add(ujaszt);
                        }
                    }
                }
                cur.moveToNext();
            }
            // On the exception path the cursor is closed in the catch block instead.
            cur.close();

            // Each floor button gets its label, with the open-table count in parentheses when
            // nonzero. For example, nyitottasztalszam[2] equal to 3 adds " (3)" to emeletgomb[1].
            // Slot k of the counter labels button k - 1.
            if (nyitottasztalszam[1] == 0) {
                emeletgomb[0].setText(globals.szava("Földszint"));
            } else {
                emeletgomb[0].setText(globals.szava("Földszint") + " (" + nyitottasztalszam[1] + ")");
            }

            if (nyitottasztalszam[2] == 0) {
                emeletgomb[1].setText(globals.szava("I. emelet"));
            } else {
                emeletgomb[1].setText(globals.szava("I. emelet") + " (" + nyitottasztalszam[2] + ")");
            }

            if (nyitottasztalszam[3] == 0) {
                emeletgomb[2].setText(globals.szava("II. emelet"));
            } else {
                emeletgomb[2].setText(globals.szava("II. emelet") + " (" + nyitottasztalszam[3] + ")");
            }

            if (nyitottasztalszam[4] == 0) {
                emeletgomb[3].setText(globals.szava("III. emelet"));
            } else {
                emeletgomb[3].setText(globals.szava("III. emelet") + " (" + nyitottasztalszam[4] + ")");
            }
            if (nyitottasztalszam[5] == 0) {
                emeletgomb[4].setText(globals.szava("Kert"));
            } else {
                emeletgomb[4].setText(globals.szava("Kert") + " (" + nyitottasztalszam[5] + ")");
            }

            // A mentett aktualis emelet gombja mindig latszik
            if (globals.beallitasok.containsKey("aktemelet"))
                asztalszam[Integer.parseInt(globals.beallitasok.get("aktemelet"))]++;
            // Removes views left over from a previous refresh that had more tables. Working from
            // the end keeps the lower indexes valid while removing.
            for (int i = asztalok.size() - 1; i >= x; i--) {
                asztalterkephatter.removeView(asztalok.get(i));
                asztalok.remove(i);
            }

            // Elrejti az emeleteket, ahol nincs asztal es elmozgatja az emeletgombokat
            int emeletdarab = 0;
            // Counts floors with tables. While exactly one floor has been found, each button at i
            // - 1 is reset to a left-aligned 120 by 45 size. With counts [_,0,4,0,2,0], buttons 1
            // and 2 are reset and button 3 is not; empty floors are hidden in the next loop.
            for (int i = 1; i < asztalszam.length; i++) {
                if (asztalszam[i] > 0) {
                    emeletdarab++;
                }
                if (emeletdarab == 1) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120,45);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    emeletgomb[i-1].setLayoutParams(lp);
                }
            }
            int aktdarab = 0;
            int margwi = 0;
            // Gap between visible buttons so they spread over the same width set in onCreate. With
            // a width of 1280 and three floors, (1280 + 5 - 75 - 360) / 2 = 425, so the buttons
            // start at 0 and 545 and the last is right-aligned. With one floor the gap stays 0.
            if (emeletdarab > 1)
            margwi = (asztalterkephatter.getWidth() + 5 - 75 - (emeletdarab*120)) / (emeletdarab-1);
            for (int i = 1; i < asztalszam.length; i++) {
                if (asztalszam[i] > 0) {
                    emeletgomb[i-1].setVisibility(View.VISIBLE);
                    aktdarab++;
                    // Az utolso emeletgomb a jobb szelhez
                    if (aktdarab == emeletdarab || aktdarab == 1) {
                        RelativeLayout.LayoutParams lp;
                        // The last visible button is right-aligned instead of placed by margin
                        // when more than one floor is shown. The right alignment absorbs any
                        // remainder dropped by the integer division in margwi.
                        if (aktdarab == emeletdarab && aktdarab != 1) {
                            lp = new RelativeLayout.LayoutParams(120, 45);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            emeletgomb[i - 1].setLayoutParams(lp);
                        } else {
                            lp = new RelativeLayout.LayoutParams(120, 45);
                            lp.leftMargin = (aktdarab - 1) * (margwi + 120);
                            emeletgomb[i - 1].setLayoutParams(lp);
                        }
                    } else {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(120, 45);
                        lp.leftMargin = (aktdarab-1) * (margwi + 120);
                        emeletgomb[i-1].setLayoutParams(lp);
                    }
                } else {
                    emeletgomb[i-1].setVisibility(View.INVISIBLE);
                }
            }

            // Runs only after the lists are refilled, so the adapter redraws from the new
            // contents.
            asztalterkepadapter.adatokfrissit();
        } catch (Exception ex) {
            if (cur != null) cur.close();
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Opens a new order for this terminal with both rights and no order id. asztal_id is gepid *
     * -100, so gepid 3 gives -300, which the atipus 4 part of the map query (asztal_id below -99)
     * then lists.
     */
    public void gyorsnyugtaclick(View v) {
        try {
            // Clears any focus first, so a focused search or virtual field does not keep the soft
            // keyboard tied to this screen.
            View vva = getCurrentFocus();
            if (vva != null) {
                vva.clearFocus();
            }
            Intent intent = new Intent(this, FullscreenActivity.class);
            Bundle extras = new Bundle();
            extras.putInt("asztalrendelesjog", 1);
            extras.putInt("asztalfizetesjog", 1);
            extras.putInt("nincsszerviz",0);
            extras.putLong("asztalrendelesid", -1);
            extras.putLong("asztal_id", globals.gepid * -100L);
            intent.putExtras(extras);
            startActivity(intent);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }


    /**
     * Branches in order: kilepesaktiv 1 finishes, and 2 resets the flag and opens settings. If
     * gyorsterminal is not "1", or this is not the first resume, the map is refreshed. Only the
     * first resume with gyorsterminal "1" jumps straight to the quick-receipt screen.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            if (globals.kilepesaktiv == 1) {
                finish();
            } else if (globals.kilepesaktiv == 2) {
                globals.kilepesaktiv = 0;
                beallitasokclick(beallitasokgomb);
            } else if (!globals.beallitasok.get("gyorsterminal").equals("1") || oncreated != 0) {
                FullScreencall();
                // Registers this screen in globals.aktactivity and sets the customer display to
                // state 0 when one exists.
                globals.aktactivity = this;
                if (globals.vevokijelzo != null)
                    globals.vevokijelzo.setallapot(0);

                // Both fields are emptied on every refresh, so a search or virtual name typed
                // before leaving does not carry over.
                virtualasztalm.setText("");
                asztalkeres.setText("");
                if (oncreated == 0) {
                    // The first load is posted because asztalterkep_full reads
                    // asztalterkephatter.getWidth() to space the floor buttons, and that width is
                    // 0 before the first layout.
                    asztalkeres.post(new Runnable() {
                        @Override
                        public void run() {
                            asztalterkep_full();
                        }
                    });
                } else {
                    asztalterkep_full();
                }
            } else {
                gyorsnyugtaclick(gyorsnyugtagomb);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        } finally {
            // The finally block sets this even when the branch finished the activity or threw, so
            // only the first onResume ever sees 0.
            oncreated = 1;
        }
    }

    /**
     * The clock timer started in onCreate stops with the screen.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    /**
     * A press highlights the table and records the raw touch point. On release it clears the
     * highlight and treats the gesture as a tap only when the finger moved less than 10 pixels on
     * both axes. For example, down at (100,200) and up at (106,195) gives diffs 6 and -5, a tap,
     * while up at (115,200) gives 15 and is ignored.
     */
    View.OnTouchListener asztalonclicklistener = new View.OnTouchListener() {
        // Never assigned or read in the handler below.
        private long lastTouchDown;
        private float initialTouchX, initialTouchY;

        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                asztalm aktasztal = (asztalm) v;
                aktasztal.setAktiv(1);
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                asztalm aktasztal = (asztalm) v;
                aktasztal.setAktiv(0);
                int Xdiff = (int) (event.getRawX() - initialTouchX);
                int Ydiff = (int) (event.getRawY() - initialTouchY);
                if (Math.abs(Xdiff) < 10) { // These are your pixel values - you can change this depending on your needs
                    if (Math.abs(Ydiff) < 10) {
                        try {
                            View vva = getCurrentFocus();
                            if (vva != null) {
                                vva.clearFocus();
                            }
                            Intent intent = new Intent(asztalterkepActivity.this, FullscreenActivity.class);
                            Bundle extras = new Bundle();

                            // Ha zarolt masik asztal akkor a jogosultsagokat erre allacja
                            if (aktasztal.jogszintek.equals("") || aktasztal.jogszintek.split("\n").length != 3) {
                                extras.putInt("asztalrendelesjog", 1);
                                extras.putInt("asztalfizetesjog", 1);
                            } else {
                                String[] asztaljogok = aktasztal.jogszintek.split("\n");
                                for (int i = 0; i < 3; i++) {
                                    String[] jogok = asztaljogok[i].split(",");
                                    int megvan = 0;
                                    for (int j = 0; j < jogok.length; j++) {
                                        if (jogok[j].equals(String.valueOf(globals.jogszint))) megvan = 1;
                                    }
                                    if (i == 0 && megvan == 1) {
                                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(asztalterkepActivity.this);
                                        dlgAlert.setMessage(globals.szava("Nincs jogosultsága!"));
                                        dlgAlert.setPositiveButton("OK", null);
                                        dlgAlert.setCancelable(true);
                                        dlgAlert.create().show();
                                        return false;
                                    }
                                    if (i == 1 && (megvan == 1 || asztaljogok[i].equals(""))) {
                                        extras.putInt("asztalrendelesjog", 1);
                                    } else if (i == 1) {
                                        extras.putInt("asztalrendelesjog", 0);
                                    }
                                    if (i == 2 && (megvan == 1 || asztaljogok[i].equals(""))) {
                                        extras.putInt("asztalfizetesjog", 1);
                                    } else if (i == 2) {
                                        extras.putInt("asztalfizetesjog", 0);
                                    }
                                }
                            }
                            // Clears the highlight again before starting the screen, although the
                            // ACTION_UP branch already set it to 0 above.
                            aktasztal.setAktiv(0);
                            extras.putInt("nincsszerviz",aktasztal.nincsszerviz);
                            // A map tap never passes an order id, so the order screen receives
                            // only the table id.
                            extras.putLong("asztalrendelesid", -1);
                            extras.putLong("asztal_id", aktasztal.asztal_id);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } catch (Exception ex) {
                            // Reports with a null context, unlike the other handlers, which pass
                            // this activity.
                            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                        }
                    }
                }
            }
            // Returns true for every event, including moves and cancels, so the touch is consumed
            // here and the view's own click handling does not run.
            return true;
        }
    };

    /**
     * Acts only on IME_ACTION_DONE and returns true in every case. The branch is chosen by the
     * currently focused view, not by the v argument, so focus must still be on the field when the
     * action arrives.
     */
    TextView.OnEditorActionListener kereses_action = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                View vv = getCurrentFocus();
                if (vv == virtualasztalm) {
                    if (virtualasztalm.getText() != null && !virtualasztalm.getText().toString().equals("")) {
                        try {
                            // Trims the name and strips single and double quotes. For example, "
                            // Terrace 'A' " becomes "Terrace A"; a name made only of quotes
                            // becomes empty and nothing happens.
                            String virt_nev = virtualasztalm.getText().toString().trim().replace("'", "").replace("\"", "");
                            long aktasztalrendelesid = -1;
                            if ((!virt_nev.equals(""))) {
                                SQLiteDatabase db = asztalterkepActivity.this.db.getWritableDatabase();
                                // Looks up an order with null status and this virt_nev, bound as a
                                // parameter. If several match, the first row's id is used.
                                String sqll = "SELECT asztalrendelesid FROM asztal_rendeles WHERE status IS NULL AND virt_nev = ?";
                                Cursor cur = db.rawQuery(sqll, new String[]{virt_nev});
                                cur.moveToFirst();
                                if (cur.getCount() > 0)
                                    aktasztalrendelesid = cur.getLong(cur.getColumnIndex("asztalrendelesid"));

                                cur.close();
                                if (aktasztalrendelesid == -1) {
                                    // letrehozza az uj rendelest
                                    long maxid = globals.forgalommezok.asztal_rendeles+1;
                                    // Without an active workday or shift no order is created. The
                                    // listener returns true silently and leaves focus and keyboard
                                    // as they are.
                                    if (globals.aktmunkanap == -1) {
                                        // Ha nincs mentett munkanap akkor nem hozza letre a rendelest
                                        return true;
                                    }
                                    if (globals.aktmuszak == -1) {
                                            // Ha nincs meg aktiv muszak akkor nem hozza letre a rendelest
                                        return true;
                                    }

                                    // The statement is built by concatenation except for virt_nev,
                                    // which is bound through the single ? placeholder.
                                    sqll = "INSERT INTO asztal_rendeles (asztalrendelesid, " +
                                            "virt_nev, szekszam, asztal_id, kezdoido, gep_id," +
                                            "munkanap_id, rendeles_user_id,  helyszin_id, szervizdij, aktivelvitel) VALUES  " +
                                            "(" + maxid + ", ?,  '0', null, '" + globals.curtime() + "', ";
                                    double szerviz = 0;
                                    try {
                                        // The insert and the szinkron counter update commit
                                        // together. If setTransactionSuccessful is not reached,
                                        // endTransaction in finally rolls both back and
                                        // aktasztalrendelesid stays -1.
                                        db.beginTransaction();
                                        // The service fee is taken from the szervizdij setting
                                        // only when auto_szerviz is "1"; otherwise 0 is written.
                                        if (globals.beallitasok.get("auto_szerviz").equals("1"))
                                            szerviz = Double.parseDouble(globals.beallitasok.get("szervizdij"));
                                        sqll = sqll + globals.gepid + ", " + globals.aktmunkanap + ", " + globals.userid + ", " +
                                                globals.akthelyszin + ", '" + szerviz + "', " + (!globals.beallitasok.get("elviteles").equals("1") ? "null" : "1") + "  )";

                                        // Turns every empty quoted literal into NULL; for example,
                                        // an empty curtime() value would store kezdoido as null.
                                        sqll = sqll.replace("''", "null");
                                        db.execSQL(sqll, new Object[]{virt_nev});

                                        sqll = "UPDATE szinkron SET asztal_rendeles = '" + maxid + "'";
                                        db.execSQL(sqll);
                                        db.setTransactionSuccessful();
                                        globals.forgalommezok.asztal_rendeles = maxid;
                                        aktasztalrendelesid = maxid;
                                    } catch (Exception ex) {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), asztalterkepActivity.this);
                                    }
                                    finally {
                                        db.endTransaction();
                                    }
                                }
                            // Starts the order screen for the found or newly created order with
                            // both rights and table id 0, after hiding the keyboard and moving
                            // focus to the search layout.
                            if (aktasztalrendelesid != -1) {
                                View vva = getCurrentFocus();
                                if (vva != null) {
                                    vva.clearFocus();
                                }
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The search field's window token is used for both fields; both
                                // belong to this activity's window.
                                imm.hideSoftInputFromWindow(asztalkeres.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                                asztalkereso.bevirellay.requestFocus();
                                Intent intent = new Intent(asztalterkepActivity.this, FullscreenActivity.class);
                                Bundle extras = new Bundle();
                                extras.putInt("asztalrendelesjog", 1);
                                extras.putInt("asztalfizetesjog", 1);
                                extras.putInt("nincsszerviz",0);
                                extras.putLong("asztalrendelesid", aktasztalrendelesid);
                                extras.putLong("asztal_id", 0);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }

                            }
                        } catch (Exception ex) {
                            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), asztalterkepActivity.this);
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(asztalkeres.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        asztalkereso.bevirellay.requestFocus();
                    }

                }
                // A done action in the search field calls adatokfrissit on the adapter without
                // rerunning asztalterkep_full, then hides the keyboard.
                if (vv == asztalkeres) {
                    asztalterkepadapter.adatokfrissit();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(asztalkeres.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    asztalkereso.bevirellay.requestFocus();
                }
                return true;
            }
            return true;
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the full-screen flags on every focus change, since the system can show the
        // bars again when focus returns, for example after a dialog.
        FullScreencall();
    }
    public void FullScreencall() {
        // API 12 to 18 hide the navigation and status bars, API 19 and above get sticky immersive
        // mode, and older versions are left as they are.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            // The LAYOUT flags keep content laid out under the bars, so the layout does not shift
            // when sticky immersive mode briefly shows them.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
