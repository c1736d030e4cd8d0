/*
 * Order screen for one table: it loads categories, products and their packagings from the local
 * database, lays them out on a 24-tile paged grid, books tapped products as rendeles rows for the
 * current guest, and shows the order's open lines per guest with totals. A booking goes from
 * termekfelutesclick through kiszmutat and felutes (packaging, then kotmodactivity or the inline
 * modifier panel) to rendelesfelvitel, which writes the row and calls rendelesbetolt; that
 * rebuilds termekek and vendegarak and calls osszesites and vevokijelzes. Every new row id is the
 * in-memory counter in globals.forgalommezok plus one, written with the szinkron counter row in
 * one transaction and copied back to memory only after commit. Payment, storno, moving lines and
 * kitchen printing all end by reloading the order. A one-second timer updates the header clock and
 * online icon, reloads what the sync service flags, and restarts that service when it is missing
 * or idle.
 */
package hu.melvelix;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The order screen of one table: categories, the product grid, the guests and their lines. The
 * map opens it with the extras asztalrendelesjog, asztalfizetesjog, nincsszerviz, asztalrendelesid
 * (-1: no order yet, it is made at the first booking) and asztal_id (0: none, gepid*-100: quick
 * receipt).
 */
public class FullscreenActivity extends AppCompatActivity {

    /**
     * Ranges the code tells apart: 0 means no table (stored as NULL in ujrendeles), -99..-1 a
     * delivery order (hazhoz), and -100 or lower a quick receipt, which asztalnevbeallit names
     * without a database lookup.
     */
    public long asztal_id;
    /**
     * Stays -1 until ujrendeles makes the order at the first booking; while it is -1, ujvendeg and
     * kedvezmenyvalasztas change only memory and konyhakuldes does nothing.
     */
    public long asztalrendelesid = -1;
    /**
     * asztalrendelesjog and asztalfizetesjog must be 1 to book and to pay; nincsszerviz 1 keeps
     * the service fee at 0 whatever the order row or the settings say.
     */
    public int asztalrendelesjog, asztalfizetesjog, nincsszerviz;

    // aktnezet 0 is the product grid; termeknormal books only there.
    public int aktnezet = 0;
    /**
     * Sub-category filter from the grid's sub-category buttons; 0 means none, and ujszuro then
     * falls back to the category selected in katadapter. It is boxed, so comparisons with 0 unbox
     * it.
     */
    public Long alkatszuro = (long) 0;
    public feketegomb gombnezetszerkesztes, nezetgomb, szekplusz, kedvezmenygomb, visszagomb, modosok;
    /**
     * Index 0, 1 and 2 are the 2x, 3x and 4x multiplier buttons; gombclick keeps at most one of
     * them lit.
     */
    public feketegomb[] darabgomb = new feketegomb[3];
    /**
     * One page of szurtlista: tile i shows entry aktlap*24+i, at row i/oszlopszam and column
     * i%oszlopszam.
     */
    public termeknormal[] termekn = new termeknormal[24];
    /**
     * The page buttons show pages lapeltolas+1 to lapeltolas+5; a button past the last page is
     * hidden.
     */
    public lapozogomb[] lapoz = new lapozogomb[5];
    /**
     * Up to three packagings of the waiting product; each button carries its packaging id and
     * price for felutes.
     */
    public kiszgomb[] kisz = new kiszgomb[3];
    public BounceListView katView, vendegekpanel, modositolista;
    public kategorialist katadapter;
    public ArrayList<kategoriatype> katlist = new ArrayList<kategoriatype>();
    public EditText termekkeres;
    /**
     * egydarab is the typed quantity read by darabszam; egyebmodosito is free text sent as the
     * line's extra when the inline modifier panel is confirmed.
     */
    public bevitelimezo egydarab, egyebmodosito;
    public RelativeLayout kockanezet, termekeladasbovitett;
    public TextView tora, asztalnev, vendenev, vegosszeg, kedvezmenyfi, szervizdij, fizetendo;
    public ImageView onlinestatus;

    // The guests' lines, index-aligned with vendegarak; a line's szek_id is its guest index + 1.
    public ArrayList<ArrayList<termekgridtyp>> termekek = new ArrayList<ArrayList<termekgridtyp>>();
    /**
     * Per-guest totals, index-aligned with termekek; rendelesbetolt rebuilds it with fresh objects
     * before each osszesites, which only adds to their fields.
     */
    public ArrayList<vendegartype> vendegarak = new ArrayList<vendegartype>();
    public vendegekadapter vendegekadapter;
    /**
     * Zero-based guest index; the lines written get szek_id aktvendeg+1, and rendelesbetolt clamps
     * it to the last guest.
     */
    public int aktvendeg = 0;
    /**
     * Guest count; rendelesbetolt takes the larger of this and the order's szekszam, so a guest
     * added before the order existed is kept.
     */
    int vendegszam = 1;

    // The inline modifier panel, kotmodactivity's twin (modositokadapter reports to it).
    public ArrayList<modositocsoptype> aktcsoportok = new ArrayList<modositocsoptype>();
    /**
     * Its modositolist is refilled in place by modosfeltolt and read by the modosok button when
     * the panel is confirmed.
     */
    public modositokadapter modositokadapter;

    // The storno buttons under the guests and the expanded list ("bővített"): its lines in guest
    // order, the selected ones (aktiv 1) listed again in kijelolttetelek.
    public feketegomb storno, stornoall, utolsostorno, bovplusz, bovsemmit, bovmindent, bovstorno, bovathelyezes;
    public BounceListView bovitettlista, kijelolttetelek;
    public RelativeLayout bovitettablak, bovitetthatterpocok;
    public TextView kektermek;
    /**
     * Both hold the same termekgridtyp objects as termekek, so an aktiv flag set here is read
     * through them; kijeloltlista is always rebuilt from bovlista by kijeloltfrissit.
     */
    public ArrayList<termekgridtyp> bovlista = new ArrayList<termekgridtyp>(), kijeloltlista = new ArrayList<termekgridtyp>();
    public bovitettlistadapter bovitettlistadapter;
    public kijelolttetelekadapter kijelolttetelekadapter;

    public DB db;
    /**
     * Service fee in percent of the discounted lines, e.g. 12 adds 108 to a 900 line in
     * osszesites.
     */
    double aktszerviz = 0;
    // The payment buttons and the amount due as osszesites counts it.
    public pirosgomb simafizet, kpfizet, gyorsfizet;
    /**
     * The total due as osszesites computed it; kpfizet and gyorsfizet pay exactly this amount.
     */
    double fizetendoertek = 0;
    /**
     * Discount id of the order; null means no discount, and the line query then joins against -1
     * instead.
     */
    Long aktkedvezmeny = null;
    /**
     * Quantity multiplier 1 to 4, used by darabszam when nothing is typed, and set back to 1 after
     * each booking.
     */
    int szorzo = 1;
    /**
     * Format of rendelesido as read back in rendelesbetolt and of the header clock; it runs only
     * on the main thread.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The online state last drawn, so the icon is set only when globals.szinkron.onlinee changes.
     */
    int aktonlinestatus = 0;
    /**
     * A non-daemon timer thread; onDestroy cancels it so no more posts reach a closed screen.
     */
    Timer timer = new Timer(false);

    /** A product of the grid and the search, with its first three packagings. */
    class termekadat {
        /**
         * szulo is the product's category id (0 when null), compared with the filter category in
         * ujszuro.
         */
        long termekid, szulo, afaid;
        String nev, termek_mod, termek_mod_kot;
        double afa_ertek;
        /**
         * kiszszam counts the packaging rows read for the product; only the first three are kept
         * in kiszereles, later ones are counted but dropped.
         */
        int kapkedvez, termekszerviz, kiszszam = 0;
        /**
         * kiszid2 stays 0 for a product with one packaging, which is how termekfelutesclick knows
         * to skip the packaging choice.
         */
        kiszerelestype kiszereles = new kiszerelestype();
    }

    /**
     * Keyed by termekid in insertion order, which follows the query's ORDER BY termek.nev, so the
     * fallback listing in ujszuro comes out by name.
     */
    LinkedHashMap<Long, termekadat> termekadatok = new LinkedHashMap<Long, termekadat>();
    // The filtered buttons, 24 to a page; null is an empty cell.
    ArrayList<szurttype> szurtlista = new ArrayList<szurttype>();
    /**
     * The button view shown; -1 when kocka_nezetek is empty, and then no layout rows match and
     * ujszuro lists products by name.
     */
    long aktgombnezet = -1;
    /**
     * oszlopszam is overwritten in onCreate from the layout; aktlap is the zero-based page shown
     * and lapeltolas the page on the first page button.
     */
    int oszlopszam = 6, aktlap = 0, lapeltolas = 0;
    // The product waiting for its packaging (kisz) or its modifiers.
    termeknormal fuggotermek;
    /**
     * The chosen packaging id and price of fuggotermek, kept while kotmodactivity or the inline
     * panel is open so the booking can be finished afterwards.
     */
    long fuggokisz;
    double fuggoar;

    /** kotmodactivity answers 200; with sikeres 1 the chosen modifiers are in globals.modlist. */
    ActivityResultLauncher<Intent> modositoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any other result code, a missing intent or sikeres other than 1 counts as
                    // cancelled and books nothing; fuggotermek was set by felutes before the
                    // launch.
                    if (result.getResultCode() == 200 && result.getData() != null && result.getData().getIntExtra("sikeres", 0) == 1)
                        rendelesfelvitel(fuggotermek.termekid, fuggokisz, fuggoar, globals.modlist, result.getData().getStringExtra("extra"));
                }
            });

    /**
     * fizetesActivity answers 100; with sikeres 1 the payment lines, the tip lines and the bill's
     * total are in globals.fizetesaktivityfizetes. A tip the guest chose on the customer display
     * goes with the first payment means when the payment screen split off none.
     */
    ActivityResultLauncher<Intent> fizetesLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // Only a confirmed payment writes a bill; backing out of the payment
                        // screen leaves the order open.
                        if (result.getResultCode() != 100 || result.getData() == null || result.getData().getIntExtra("sikeres", 0) != 1) return;
                        globals.fizetesaktivityfizetestype f = globals.fizetesaktivityfizetes;
                        // The tip from the customer display, in the base currency.
                        double bor = vevoborravalo();
                        // A display tip is added only when the payment screen returned no tip
                        // lines, there is a tip, and at least one payment means exists to copy the
                        // currency from.
                        if (f.borravalo.isEmpty() && bor > 0 && !f.fizetoeszkozok.isEmpty()) {
                            fizetestype elso = f.fizetoeszkozok.get(0), b = new fizetestype();
                            b.penznem = elso.penznem;
                            b.arfolyam = elso.arfolyam;
                            // The tip is converted to the first means' currency and floored to two
                            // decimals, e.g. a tip of 500 at rate 400 gives floor(100*500/400)/100
                            // = 1.25.
                            b.osszeg = Math.floor(100 * (bor / elso.arfolyam)) / 100;
                            f.borravalo.add(b);
                        }
                        // The payment screen's rounding goes in as the bill's rounding; szamlairas
                        // then closes the order and this screen.
                        szamlairas(f.fizetgrid, f.fizetoeszkozok, f.borravalo, f.szamlaosszeg, f.kerekitesosszeg);
                    } catch (Exception ex) {
                        // Any failure here is reported and the order stays open; szamlairas's
                        // transaction is rolled back if it threw inside it.
                        hiba(ex);
                    }
                }
            });

    /** The button-view editor may have changed a cell or the tiles' size: the grid is read again. */
    ActivityResultLauncher<Intent> szerkesztoLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Reload first so ujszuro sees the new layout and tile size; ujszuro also
                    // returns to the first page.
                    termekbetolt();
                    ujszuro();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while building the screen is reported through hiba instead of crashing the
        // activity.
        try {
            // The no-title feature has to be requested before super.onCreate and setContentView
            // apply the window decor.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fullscreen);
            // The app-wide helper, so this screen shares the one connection with the rest of the
            // app.
            db = DB.getInstance(this);

            // The extras are required: without a bundle getInt throws and the screen is left half
            // set up after hiba.
            Bundle extras = getIntent().getExtras();
            asztalrendelesjog = extras.getInt("asztalrendelesjog");
            asztalfizetesjog = extras.getInt("asztalfizetesjog");
            nincsszerviz = extras.getInt("nincsszerviz");
            // getLong gives 0 for a missing key, so the field's -1 holds only when the map sends
            // -1.
            asztalrendelesid = extras.getLong("asztalrendelesid");
            asztal_id = extras.getLong("asztal_id");

            gombnezetszerkesztes = findViewById(R.id.gombnezetszerkesztes);
            nezetgomb = findViewById(R.id.nezetgomb);
            szekplusz = findViewById(R.id.szekplusz);
            kedvezmenygomb = findViewById(R.id.kedvezmenygomb);
            visszagomb = findViewById(R.id.visszagomb);
            modosok = findViewById(R.id.modosok);
            darabgomb[0] = findViewById(R.id.ketdarabclick);
            darabgomb[1] = findViewById(R.id.haromdarabclick);
            darabgomb[2] = findViewById(R.id.negydarabclick);
            kisz[0] = findViewById(R.id.kisz1);
            kisz[1] = findViewById(R.id.kisz2);
            kisz[2] = findViewById(R.id.kisz3);
            lapoz[0] = findViewById(R.id.lapoz1);
            lapoz[1] = findViewById(R.id.lapoz2);
            lapoz[2] = findViewById(R.id.lapoz3);
            lapoz[3] = findViewById(R.id.lapoz4);
            lapoz[4] = findViewById(R.id.lapoz5);
            int[] termeknidk = {R.id.termekn1, R.id.termekn2, R.id.termekn3, R.id.termekn4, R.id.termekn5, R.id.termekn6,
                    R.id.termekn7, R.id.termekn8, R.id.termekn9, R.id.termekn10, R.id.termekn11, R.id.termekn12,
                    R.id.termekn13, R.id.termekn14, R.id.termekn15, R.id.termekn16, R.id.termekn17, R.id.termekn18,
                    R.id.termekn19, R.id.termekn20, R.id.termekn21, R.id.termekn22, R.id.termekn23, R.id.termekn24};
            // The tiles are taken in the id array's order, so tile i is cell i of the grid counted
            // row by row.
            for (int i = 0; i < 24; i++) termekn[i] = findViewById(termeknidk[i]);
            // The grid's cells are numbered row by row, as many to a row as its first TableRow holds.
            oszlopszam = ((ViewGroup) ((TableLayout) findViewById(R.id.termeknormaltable)).getChildAt(0)).getChildCount();
            kockanezet = findViewById(R.id.kockanezet);
            termekeladasbovitett = findViewById(R.id.termekeladasbovitett);
            tora = findViewById(R.id.tora);
            onlinestatus = findViewById(R.id.onlinestatus);
            asztalnev = findViewById(R.id.asztalnev);
            vendenev = findViewById(R.id.vendenev);
            vegosszeg = findViewById(R.id.vegosszeg);
            kedvezmenyfi = findViewById(R.id.kedvezmenyfi);
            szervizdij = findViewById(R.id.szervizdij);
            fizetendo = findViewById(R.id.fizetendo);
            egydarab = findViewById(R.id.egydarab);
            // Decimal input so fractional quantities such as 0.5 can be typed; darabszam also
            // accepts a comma.
            egydarab.bevitelimezo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            egyebmodosito = findViewById(R.id.egyebmodosito);

            termekkeres = ((termekkereses) findViewById(R.id.termekkereso)).termekkeres;
            // Every edit of the search box re-runs ujszuro, which returns to the first page.
            termekkeres.addTextChangedListener(keresesmezo_change);

            katView = findViewById(R.id.katview);
            katadapter = new kategorialist(this, katlist);
            katView.setAdapter(katadapter);

            vendegekpanel = findViewById(R.id.vendegekpanel);
            vendegekadapter = new vendegekadapter(this, termekek, vendegekpanel);
            vendegekpanel.setAdapter(vendegekadapter);
            vendegekpanel.setOnItemClickListener(vendegclick);

            modositolista = findViewById(R.id.modositolista);
            modositokadapter = new modositokadapter(this, new ArrayList<modositoktype>(), modositolista);
            modositolista.setAdapter(modositokadapter);

            simafizet = findViewById(R.id.simafizet);
            kpfizet = findViewById(R.id.kpfizet);
            gyorsfizet = findViewById(R.id.gyorsfizet);
            // One listener serves all three payment buttons and tells them apart by identity.
            for (pirosgomb g : new pirosgomb[]{simafizet, kpfizet, gyorsfizet})
                g.setOnClickListener(fizetesclick);

            storno = findViewById(R.id.storno);
            stornoall = findViewById(R.id.stornoall);
            utolsostorno = findViewById(R.id.utolsostorno);
            bovplusz = findViewById(R.id.bovplusz);
            bovsemmit = findViewById(R.id.bovsemmit);
            bovmindent = findViewById(R.id.bovmindent);
            bovstorno = findViewById(R.id.bovstorno);
            bovathelyezes = findViewById(R.id.bovathelyezes);
            for (feketegomb g : new feketegomb[]{storno, stornoall, utolsostorno, bovplusz, bovsemmit, bovmindent, bovstorno, bovathelyezes})
                g.setOnClickListener(bovclick);
            kektermek = findViewById(R.id.kektermek);
            bovitettablak = findViewById(R.id.bovitettablak);
            bovitetthatterpocok = findViewById(R.id.bovitetthatterpocok);
            bovitettlista = findViewById(R.id.bovitettlista);
            bovitettlistadapter = new bovitettlistadapter(this, bovlista);
            bovitettlista.setAdapter(bovitettlistadapter);
            bovitettlista.setOnItemClickListener(bovlistaclick);
            kijelolttetelek = findViewById(R.id.kijelolttetelek);
            kijelolttetelekadapter = new kijelolttetelekadapter(this, kijeloltlista);
            kijelolttetelek.setAdapter(kijelolttetelekadapter);

            feketegomb[] gombok = {visszagomb, szekplusz, kedvezmenygomb, nezetgomb, gombnezetszerkesztes, modosok, darabgomb[0], darabgomb[1], darabgomb[2], kisz[0], kisz[1], kisz[2]};
            // All black buttons share gombclick; kisz buttons are told apart by type, and anything
            // else falls to the multiplier branch.
            for (feketegomb g : gombok) g.setOnClickListener(gombclick);
            // Hides the three packaging buttons until a product with several packagings is tapped.
            kiszmutat(null);

            // Only for a real table without an order id: quick receipts and table 0 always start a
            // fresh order.
            if (asztalrendelesid == -1 && asztal_id != 0) {
                // A tile of the map sends -1 even when its table has an open order: that one goes on.
                Cursor cur = db.getWritableDatabase().rawQuery("SELECT asztalrendelesid FROM asztal_rendeles WHERE asztal_id = ? AND (status IS NULL OR status = '') ORDER BY asztalrendelesid",
                        new String[]{String.valueOf(asztal_id)});
                // The lowest id among the table's open orders is taken; with none, the id stays -1
                // and the first booking makes one.
                if (cur.moveToFirst()) asztalrendelesid = cur.getLong(0);
                cur.close();
            }
            // The order matters: the name needs the order id found above, and ujszuro needs
            // termekadatok and aktgombnezet that termekbetolt fills.
            asztalnevbeallit();
            termekbetolt();
            rendelesbetolt();
            ujszuro();

            // The same one-second header clock and sync watchdog as on the map.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Calendar c = Calendar.getInstance();
                                tora.setText(df.format(c.getTime()) + " / " + globals.helyszinnev + " / T" + globals.gepid + " / " + globals.username);
                                // The icon is redrawn only when the sync service's state differs
                                // from the one last shown.
                                if (globals.szinkron != null && globals.szinkron.onlinee != aktonlinestatus) {
                                    aktonlinestatus = globals.szinkron.onlinee;
                                    if (aktonlinestatus == 0) {
                                        onlinestatus.setImageResource(R.drawable.fruitoff);
                                    } else {
                                        onlinestatus.setImageResource(R.drawable.fruiton);
                                    }
                                }
                                // what the sync changed: this order's lines, the product grid
                                if (globals.szinkron != null && globals.szinkron.frissiteslista.remove("asztalfrissit"))
                                    rendelesbetolt();
                                // A changed button view or product list needs both the data and
                                // the grid refilled.
                                if (globals.szinkron != null && globals.szinkron.frissiteslista.remove("kockanezet")) {
                                    termekbetolt();
                                    ujszuro();
                                }
                                // With no sync service the splash screen starts one; with one
                                // silent for more than 240 seconds it is stopped and started
                                // again.
                                if (globals.szinkron == null) {
                                    globals.splash.szervizinditas();
                                } else if (System.currentTimeMillis() - globals.szinkron.utolsointerakcio > 240 * 1000) {
                                    try {
                                        stopService(new Intent(FullscreenActivity.this, szinkron.class));
                                    } catch (Exception ex) {
                                        hiba(ex);
                                    }
                                    globals.splash.szervizinditas();
                                }
                            } catch (Exception ex) {
                                hiba(ex);
                            }
                        }
                    });
                }
            };
            // First run at once, then every 1000 ms until onDestroy cancels the timer.
            timer.schedule(timerTask, 0, 1 * 1000);
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    public void hiba(Exception ex) {
        // The message, then the class and line of the exception's top stack frame.
        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
    }

    void uzenet(String szoveg) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setMessage(globals.szava(szoveg));
        dlgAlert.setPositiveButton("OK", null);
        dlgAlert.setCancelable(true);
        dlgAlert.create().show();
    }

    View.OnClickListener gombclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v == visszagomb) {
                    // the unsent lines go to the kitchen before the screen closes
                    konyhakuldes();
                    // konyhakuldes runs first, so the lines booked on this screen reach the
                    // kitchen before it closes.
                    finish();
                } else if (v == szekplusz) {
                    ujvendeg();
                } else if (v == kedvezmenygomb) {
                    kedvezmenyvalasztas();
                } else if (v == nezetgomb) {
                    // 0 the product grid, 1 the expanded list of the lines
                    aktnezet = aktnezet == 0 ? 1 : 0;
                    nezetgomb.setaktiv(aktnezet);
                    kockanezet.setVisibility(aktnezet == 0 ? View.VISIBLE : View.INVISIBLE);
                    termekeladasbovitett.setVisibility(aktnezet == 0 ? View.GONE : View.VISIBLE);
                    // The expanded list is refilled and animated only when it opens.
                    if (aktnezet == 1) bovnyit();
                } else if (v == gombnezetszerkesztes) {
                    // the edit mode: empty cells show dashed, a tapped cell opens the button-view editor
                    if (jogos.gombnezet() == 0) {
                        uzenet("Nincs jogosultsága!");
                        return;
                    }
                    // Switching the edit mode redraws the page so empty cells appear or vanish.
                    gombnezetszerkesztes.setaktiv(gombnezetszerkesztes.aktiv == 1 ? 0 : 1);
                    lapozofrissit();
                } else if (v == modosok) {
                    // Confirming the inline panel books the waiting product with the units chosen
                    // in it and the typed extra text.
                    modospanel(false);
                    rendelesfelvitel(fuggotermek.termekid, fuggokisz, fuggoar, modositokadapter.modositolist, egyebmodosito.bevitelimezo.getText().toString());
                } else if (v instanceof kiszgomb) {
                    kiszgomb k = (kiszgomb) v;
                    // The packaging button carries its own id and price; the buttons are hidden
                    // again once one is chosen.
                    felutes(fuggotermek, k.termekkiszerelesid, k.kiszar);
                    kiszmutat(null);
                } else {
                    // 2x, 3x, 4x: a second tap takes the multiplier back
                    feketegomb g = (feketegomb) v;
                    // Tapping a lit button sets 1; otherwise 2, 3 or 4 by which one was tapped,
                    // e.g. 3x off becomes szorzo 3, tapped again it is 1.
                    szorzo = g.aktiv == 1 ? 1 : (g == darabgomb[0] ? 2 : g == darabgomb[1] ? 3 : 4);
                    // Only the tapped button stays lit, and none when the multiplier went back to
                    // 1.
                    for (feketegomb d : darabgomb) d.setaktiv(d == g && szorzo != 1 ? 1 : 0);
                }
            } catch (Exception ex) {
                hiba(ex);
            }
        }
    };

    public TextWatcher keresesmezo_change = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change of the search text refills the grid.
            ujszuro();
        }
    };

    void asztalnevbeallit() {
        try {
            String nev = "";
            // Quick receipts have no asztal row, so the name is a fixed label.
            if (asztal_id <= -100) {
                nev = globals.szava("Gyors nyugta");
            } else {
                // The table's name and the order's virtual name in one query; the first row read
                // is used, and a NULL there leaves the name empty.
                Cursor cur = db.getWritableDatabase().rawQuery("SELECT nev FROM asztal WHERE asztalid = ? UNION ALL SELECT virt_nev FROM asztal_rendeles WHERE asztalrendelesid = ?",
                        new String[]{String.valueOf(asztal_id), String.valueOf(asztalrendelesid)});
                if (cur.moveToFirst() && !cur.isNull(0)) nev = cur.getString(0);
                cur.close();
            }
            asztalnev.setText(nev);
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** The categories, the products with their packagings, and the button view to show. */
    public void termekbetolt() {
        try {
            // Shadows the helper field with the open database for this method.
            SQLiteDatabase db = this.db.getWritableDatabase();
            // Categories are read again in full, by name, and the list view is told to redraw.
            katlist.clear();
            Cursor cur = db.rawQuery("SELECT kategoriaid, kategorianev FROM kategoria ORDER BY kategorianev", null);
            while (cur.moveToNext()) {
                kategoriatype k = new kategoriatype();
                k.kategoriaid = cur.getLong(0);
                k.kategorianev = cur.getString(1);
                katlist.add(k);
            }
            cur.close();
            katadapter.notifyDataSetChanged();

            // Cleared first, so a product deleted since the last load disappears from the grid.
            termekadatok.clear();
            // One row per packaging; the inner join leaves out products with no packaging, and the
            // order keeps a product's rows together with its packagings by id.
            cur = db.rawQuery("SELECT termekid, termek.nev, IFNULL(szulo, 0), IFNULL(afa_id, 0), IFNULL(afa_ertek, 0), IFNULL(kapkedvez, 1), IFNULL(termekszerviz, 0), " +
                    "IFNULL(termek_mod, ''), IFNULL(termek_mod_kot, ''), termekkiszerelesid, IFNULL(kiszerelesnev, ''), IFNULL(ar, 0) " +
                    "FROM termek JOIN termek_kiszereles ON termek_kiszereles.termek_id = termekid LEFT JOIN kiszereles ON kiszerelesid = kiszereles_id " +
                    "LEFT JOIN afa ON afaid = afa_id ORDER BY termek.nev, termekid, termekkiszerelesid", null);
            while (cur.moveToNext()) {
                // The first row of a product creates its entry; the product columns of later rows
                // are the same and are not read again.
                termekadat t = termekadatok.get(cur.getLong(0));
                if (t == null) {
                    t = new termekadat();
                    t.termekid = cur.getLong(0);
                    t.nev = cur.getString(1);
                    t.szulo = cur.getLong(2);
                    t.afaid = cur.getLong(3);
                    t.afa_ertek = cur.getDouble(4);
                    t.kapkedvez = cur.getInt(5);
                    t.termekszerviz = cur.getInt(6);
                    t.termek_mod = cur.getString(7);
                    t.termek_mod_kot = cur.getString(8);
                    termekadatok.put(t.termekid, t);
                }
                // The first three packagings fill slots 1, 2 and 3 in id order.
                t.kiszszam++;
                if (t.kiszszam == 1) {
                    t.kiszereles.kiszid1 = cur.getLong(9);
                    t.kiszereles.kiszerelesnev1 = cur.getString(10);
                    t.kiszereles.ar1 = cur.getDouble(11);
                } else if (t.kiszszam == 2) {
                    t.kiszereles.kiszid2 = cur.getLong(9);
                    t.kiszereles.kiszerelesnev2 = cur.getString(10);
                    t.kiszereles.ar2 = cur.getDouble(11);
                } else if (t.kiszszam == 3) {
                    t.kiszereles.kiszid3 = cur.getLong(9);
                    t.kiszereles.kiszerelesnev3 = cur.getString(10);
                    t.kiszereles.ar3 = cur.getDouble(11);
                }
            }
            cur.close();

            // The first button view (kocka_nezetek) is shown; kocka_meret gives its tiles' size.
            cur = db.rawQuery("SELECT IFNULL(MIN(gombnezetekid), -1) FROM kocka_nezetek", null);
            if (cur.moveToFirst()) aktgombnezet = cur.getLong(0);
            cur.close();
            cur = db.rawQuery("SELECT meretx, merety FROM kocka_meret WHERE gombnezet_id = ?", new String[]{String.valueOf(aktgombnezet)});
            // Tile size is applied only when the view has a kocka_meret row; otherwise the
            // layout's size stays.
            if (cur.moveToFirst()) {
                for (termeknormal tn : termekn) {
                    tn.meretx = cur.getInt(0);
                    tn.merety = cur.getInt(1);
                    ViewGroup.LayoutParams lp = tn.getLayoutParams();
                    lp.width = tn.meretx;
                    lp.height = tn.merety;
                    tn.setLayoutParams(lp);
                }
            }
            cur.close();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /**
     * Fills the grid from the search text, or else from the page of the sub-category (alkatszuro)
     * or the selected category as the button view lays it out. A search, and a page the view has no
     * buttons for, list the products by name instead.
     */
    public void ujszuro() {
        try {
            szurtlista.clear();
            // The search text is normalised with ekezetcsere, trimmed and lower-cased, as product
            // names are when compared below.
            String keres = globals.ekezetcsere(termekkeres.getText().toString()).trim().toLowerCase();
            Long kat = null;
            // A sub-category filter wins over the selected category; kat stays null when neither
            // is set.
            if (alkatszuro != 0) kat = alkatszuro;
            else if (katadapter.selectedindex != -1) kat = katlist.get(katadapter.selectedindex).kategoriaid;
            // The saved layout is used only when there is no search text.
            if (keres.equals("")) {
                // tipus 1 is a product, tipus 2 a sub-category button (termek_id -1 leads back)
                Cursor cur = db.getWritableDatabase().rawQuery("SELECT lap, sor, oszlop, tipus, kocka_nezet.termek_id, kategorianev FROM kocka_nezet " +
                                "LEFT JOIN kategoria ON tipus = 2 AND kategoriaid = kocka_nezet.termek_id WHERE gombnezet_id = ? AND IFNULL(kocka_nezet.kategoria_id, 0) = CAST(? AS INTEGER)",
                        new String[]{String.valueOf(aktgombnezet), String.valueOf(kat == null ? 0 : kat)});
                while (cur.moveToNext()) {
                    // lap is one-based, sor and oszlop zero-based: lap 2, sor 1, oszlop 3 with six
                    // columns gives 24 + 6 + 3 = 33, tile 9 of the second page.
                    int hely = (cur.getInt(0) - 1) * 24 + cur.getInt(1) * oszlopszam + cur.getInt(2);
                    szurttype sz = new szurttype();
                    sz.tipus = cur.getInt(3);
                    sz.termekid = cur.getLong(4);
                    // Cells before the first tile, and product buttons whose product was not
                    // loaded, are skipped.
                    if (hely < 0 || (sz.tipus == 1 && !termekadatok.containsKey(sz.termekid))) continue;
                    // A product shows its name; a sub-category button shows its category's name,
                    // or "Vissza" when it leads back (-1) or its category is missing.
                    sz.leiras = sz.tipus == 1 ? termekadatok.get(sz.termekid).nev : (sz.termekid == -1 || cur.isNull(5) ? globals.szava("Vissza") : cur.getString(5));
                    while (szurtlista.size() <= hely) szurtlista.add(null);
                    szurtlista.set(hely, sz);
                }
                cur.close();
            }
            // An empty list means a search, or a category the view has no buttons for; then
            // products are listed by name.
            if (szurtlista.isEmpty()) {
                for (termekadat t : termekadatok.values()) {
                    // Without search, a product matches when its category equals kat, or every
                    // product when kat is null; with search, when its normalised name contains the
                    // text.
                    if (keres.equals("") ? (kat == null || t.szulo == kat) : globals.ekezetcsere(t.nev).toLowerCase().contains(keres)) {
                        szurttype sz = new szurttype();
                        sz.tipus = 1;
                        sz.termekid = t.termekid;
                        sz.leiras = t.nev;
                        szurtlista.add(sz);
                    }
                }
            }
            // A new filter always starts at the first page.
            aktlap = 0;
            lapeltolas = 0;
            lapozofrissit();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** The page buttons and the 24 tiles of page aktlap. */
    void lapozofrissit() {
        // Pages round up: 25 entries give (25+23)/24 = 2 pages, an empty list gives 0 and hides
        // every page button.
        int lapszam = (szurtlista.size() + 23) / 24;
        for (int i = 0; i < 5; i++) {
            lapoz[i].setVisibility(lapeltolas + i < lapszam ? View.VISIBLE : View.INVISIBLE);
            lapoz[i].termekbetu.setText(String.valueOf(lapeltolas + i + 1));
            lapoz[i].setAktiv(lapeltolas + i == aktlap ? 1 : 0);
        }
        for (int i = 0; i < 24; i++) {
            termeknormal tn = termekn[i];
            // Positions past the end of the list are empty cells.
            szurttype sz = aktlap * 24 + i < szurtlista.size() ? szurtlista.get(aktlap * 24 + i) : null;
            termekadat t = sz != null && sz.tipus == 1 ? termekadatok.get(sz.termekid) : null;
            // termekid -1 marks an empty cell; a sub-category tile carries its category id here.
            tn.termekid = sz == null ? -1 : sz.termekid;
            // An empty cell is drawn as a product tile (tipus 1).
            tn.settipus(sz == null ? 1 : sz.tipus);
            tn.termeknev = sz == null ? "" : sz.leiras;
            tn.termeknevfield.setText(tn.termeknev);
            // The tile shows the first packaging's price; sub-category and empty tiles show none.
            tn.termekarfield.setText(t == null ? "" : globals.szamformaz(t.kiszereles.ar1) + globals.alappenznem);
            // Only product tiles get kiszereles, which termekfelutesclick needs to book.
            tn.kiszereles = t == null ? null : t.kiszereles;
            tn.termek_mod_kot = t == null ? "" : t.termek_mod_kot;
            // Tax, discount, service and category data are copied only for product tiles.
            if (t != null) {
                tn.afaid = t.afaid;
                tn.afa_ertek = t.afa_ertek;
                tn.kapkedvez = t.kapkedvez;
                tn.termekszerviz = t.termekszerviz;
                tn.szulo = t.szulo;
            }
            // Row and column go to the button-view editor when the tile is tapped in edit mode.
            tn.sor = i / oszlopszam;
            tn.oszlop = i % oszlopszam;
            // Sub-category buttons are grey, everything else white.
            tn.setcolor(sz != null && sz.tipus == 2 ? Color.parseColor("#73736F") : globals.fehercolor);
            // An empty cell shows only in the button-view edit mode, drawn dashed by termeknormal.
            tn.setVisibility(sz == null && gombnezetszerkesztes.aktiv != 1 ? View.INVISIBLE : View.VISIBLE);
            tn.invalidate();
        }
    }

    public void lapozclick(lapozogomb l) {
        // The page is the window start plus the button's index, e.g. lapeltolas 3 and the second
        // button give page 4 (zero-based).
        for (int i = 0; i < 5; i++)
            if (lapoz[i] == l) aktlap = lapeltolas + i;
        lapozofrissit();
    }

    public void lapozjobb_click(lapozogomb l) {
        // No step past the last page: with 30 entries on page 1, (1+1)*24 = 48 is at least 30, so
        // it stops.
        if ((aktlap + 1) * 24 >= szurtlista.size()) return;
        aktlap++;
        // Moving onto a page right of the five shown shifts the window by one.
        if (aktlap >= lapeltolas + 5) lapeltolas++;
        lapozofrissit();
    }

    public void lapozbal_click(lapozogomb l) {
        // No step before the first page; moving left of the window shifts it back by one.
        if (aktlap == 0) return;
        aktlap--;
        if (aktlap < lapeltolas) lapeltolas--;
        lapozofrissit();
    }

    /**
     * A product tile was tapped: a product with several packagings offers them on kisz1-3 first;
     * the rest goes on in felutes.
     */
    public void termekfelutesclick(termeknormal tn) {
        try {
            // In edit mode a tap edits the cell instead of booking: the editor gets the view, the
            // filter category, the one-based page, the cell's row and column and its current id.
            if (gombnezetszerkesztes.aktiv == 1) {
                long kat = alkatszuro != 0 ? alkatszuro : (katadapter.selectedindex != -1 ? katlist.get(katadapter.selectedindex).kategoriaid : 0);
                Intent intent = new Intent(this, gombnezetszerkesztes_activity.class);
                intent.putExtra("gombnezet_id", aktgombnezet);
                intent.putExtra("kategoria_id", kat);
                intent.putExtra("lap", aktlap + 1);
                intent.putExtra("sor", tn.sor);
                intent.putExtra("oszlop", tn.oszlop);
                intent.putExtra("termekid", tn.termekid);
                szerkesztoLauncher.launch(intent);
                return;
            }
            // Empty cells and sub-category tiles have no kiszereles and book nothing.
            if (tn.termekid == -1 || tn.kiszereles == null) return;
            if (asztalrendelesjog != 1) {
                uzenet("Nincs jogosultsága!");
                return;
            }
            // Hides the inline panel of a product tapped before, whose choices are dropped.
            modospanel(false);
            fuggotermek = tn;
            // A second packaging means the waiter chooses on kisz1-3; the click on one of those
            // calls felutes.
            if (tn.kiszereles.kiszid2 != 0) {
                kiszmutat(tn.kiszereles);
                return;
            }
            // A single packaging books its first id and price directly.
            felutes(tn, tn.kiszereles.kiszid1, tn.kiszereles.ar1);
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** Shows the packagings of k on kisz1-3, or hides them when k is null. */
    void kiszmutat(kiszerelestype k) {
        // With null, zero ids hide all three buttons below.
        long[] idk = k == null ? new long[3] : new long[]{k.kiszid1, k.kiszid2, k.kiszid3};
        String[] nevek = k == null ? new String[3] : new String[]{k.kiszerelesnev1, k.kiszerelesnev2, k.kiszerelesnev3};
        double[] arak = k == null ? new double[3] : new double[]{k.ar1, k.ar2, k.ar3};
        for (int i = 0; i < 3; i++) {
            // fuggotermek is set before a non-null call, so the buttons carry the waiting
            // product's id.
            kisz[i].termekid = k == null ? 0 : fuggotermek.termekid;
            kisz[i].termekkiszerelesid = idk[i];
            kisz[i].kiszar = arak[i];
            kisz[i].setText(nevek[i] + "\n" + globals.szamformaz(arak[i]) + globals.alappenznem);
            // A packaging id of 0 means the slot is unused and its button stays hidden.
            kisz[i].setVisibility(idk[i] != 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Bound modifier groups (termek_mod_kot) are chosen in kotmodactivity, loose modifiers
     * (termek_mod) in the inline panel; the product is booked when they are confirmed.
     */
    void felutes(termeknormal tn, long kiszid, double ar) {
        // The waiting product, packaging and price are kept for the modifier result or the panel's
        // confirm.
        fuggotermek = tn;
        fuggokisz = kiszid;
        fuggoar = ar;
        termekadat t = termekadatok.get(tn.termekid);
        // Bound modifier groups are checked first; a product with both kinds goes only to
        // kotmodactivity.
        if (!tn.termek_mod_kot.equals("")) {
            Intent intent = new Intent(this, kotmodactivity.class);
            intent.putExtra("termekid", tn.termekid);
            modositoLauncher.launch(intent);
        } else if (t != null && !t.termek_mod.equals("")) {
            modosfeltolt(t.termek_mod);
        } else {
            // No modifiers: the line is booked at once with no extra text.
            rendelesfelvitel(tn.termekid, kiszid, ar, null, "");
        }
    }

    /** The quantity: the typed one, else the 2x/3x/4x multiplier, else 1. */
    double darabszam() {
        try {
            // A comma is read as a decimal point, so "1,5" gives 1.5; zero, negative or unreadable
            // input falls back to the multiplier.
            double d = Double.parseDouble(egydarab.bevitelimezo.getText().toString().replace(',', '.'));
            if (d > 0) return d;
        } catch (Exception ignored) {
        }
        return szorzo;
    }

    /**
     * Writes one rendeles row for the current guest, with this machine's next id, and makes the
     * order first when there is none yet. Each modifier id stands once per unit chosen ("3,3,7"),
     * as konyhanyomtatas reads them; modosito_osszeg is their price per product unit.
     */
    public void rendelesfelvitel(long termekid, long kiszid, double ar, ArrayList<modositoktype> modlist, String extra) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            String modositok = "";
            double modosszeg = 0, dbmodos = 0;
            // Each unit of a modifier adds its id and its surcharge once: id 3 twice at 100 and id
            // 7 once at 50 give "3,3,7" and 250.
            if (modlist != null)
                for (modositoktype m : modlist)
                    for (int i = 0; i < m.aktdarab; i++) {
                        modositok = modositok + (modositok.equals("") ? "" : ",") + m.modositoid;
                        modosszeg += m.felar;
                        // Modifiers of type 1 add their quantity per unit to the line's quantity,
                        // not to its price.
                        if (m.modosito_tipus == 1) dbmodos += m.modosito_mennyiseg;
                    }
            // The order is made on the first booking; without an open workday or shift nothing is
            // booked.
            if (asztalrendelesid == -1 && !ujrendeles(db)) return;
            // The next id of this machine's counter; it is stored back only after the commit.
            long ujid = globals.forgalommezok.rendeles + 1;
            try {
                // The line and the szinkron counter are written together; if either fails both
                // roll back and the counter in memory is unchanged.
                db.beginTransaction();
                db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, termek_id, ter_ki_id, termek_db, termek_ar, modosito_osszeg, modositok, extra_modos, " +
                                "szek_id, user_id, rend_user_id, gep_id, rendelesido) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{ujid, asztalrendelesid, termekid, kiszid, darabszam() + dbmodos, ar, modosszeg, modositok.equals("") ? null : modositok,
                                extra == null || extra.equals("") ? null : extra, aktvendeg + 1, globals.userid, globals.userid, globals.gepid, globals.curtime()});
                db.execSQL("UPDATE szinkron SET rendeles = ?", new Object[]{ujid});
                db.setTransactionSuccessful();
                globals.forgalommezok.rendeles = ujid;
            } finally {
                db.endTransaction();
            }
            // The multiplier, its buttons and the typed quantity are reset so they apply to one
            // booking only.
            szorzo = 1;
            for (feketegomb d : darabgomb) d.setaktiv(0);
            egydarab.bevitelimezo.setText("");
            // Reloading shows the new line and updates the totals and the customer display.
            rendelesbetolt();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /**
     * Makes the order of this table as the map makes one for a virtual table: an open workday and
     * shift are needed, the id is this machine's next, and the szinkron counter row follows it.
     */
    boolean ujrendeles(SQLiteDatabase db) {
        // -1 marks no open workday or shift; the message names the workday first.
        if (globals.aktmunkanap == -1 || globals.aktmuszak == -1) {
            uzenet(globals.aktmunkanap == -1 ? "Nincs nyitott munkanap!" : "Nincs nyitott műszak!");
            return false;
        }
        // The next order id of this machine, copied to memory and to asztalrendelesid only after
        // the commit.
        long maxid = globals.forgalommezok.asztal_rendeles + 1;
        try {
            db.beginTransaction();
            db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, szekszam, kezdoido, gep_id, munkanap_id, rendeles_user_id, helyszin_id, " +
                            "szervizdij, aktivelvitel, kedvezmeny_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{maxid, asztal_id == 0 ? null : asztal_id, vendegszam, globals.curtime(), globals.gepid, globals.aktmunkanap, globals.userid,
                            globals.akthelyszin, aktszerviz, globals.beallitasok.get("elviteles").equals("1") ? 1 : null, aktkedvezmeny});
            db.execSQL("UPDATE szinkron SET asztal_rendeles = ?", new Object[]{maxid});
            db.setTransactionSuccessful();
            globals.forgalommezok.asztal_rendeles = maxid;
            asztalrendelesid = maxid;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Reads the order's open lines into termekek per guest, with the order's discount for each
     * line's category (unless the product takes none) and its service fee, then the totals.
     */
    public void rendelesbetolt() {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            // The default fee comes from settings only when auto_szerviz is "1" and the table is
            // not fee-free; a found order row then overrides it below.
            aktszerviz = nincsszerviz == 1 || !globals.beallitasok.get("auto_szerviz").equals("1") ? 0 : Double.parseDouble(globals.beallitasok.get("szervizdij"));
            Cursor cur = db.rawQuery("SELECT IFNULL(szekszam, 0), IFNULL(szervizdij, 0), kedvezmeny_id FROM asztal_rendeles WHERE asztalrendelesid = ?", new String[]{String.valueOf(asztalrendelesid)});
            if (cur.moveToFirst()) {
                // The larger count wins, so guests added before the order existed are not lost.
                vendegszam = Math.max(vendegszam, cur.getInt(0));
                if (nincsszerviz != 1) aktszerviz = cur.getDouble(1);
                aktkedvezmeny = cur.isNull(2) ? null : cur.getLong(2);
            }
            cur.close();

            // Rebuilt from scratch with new objects, so any flags on the old ones are gone;
            // bovfrissit restores selection by rendelesid.
            termekek.clear();
            // Cancelled lines are left out; each line gets the order's discount percentage for its
            // product's category when the discount has one.
            cur = db.rawQuery("SELECT rendelesid, r.termek_id, IFNULL(ter_ki_id, 0), IFNULL(termek_db, 0), IFNULL(termek_ar, 0), IFNULL(r.modositok, ''), IFNULL(extra_modos, ''), " +
                            "IFNULL(szek_id, 1), IFNULL(nyomt, 0), rendelesido, IFNULL(t.nev, ''), IFNULL(kiszerelesnev, ''), IFNULL(t.szulo, 0), IFNULL(t.kapkedvez, 1), " +
                            "IFNULL(t.termekszerviz, 0), IFNULL(t.afa_id, 0), IFNULL(afa_ertek, 0), IFNULL(user.nev, ''), kk.kedvezmeny_szazalek, IFNULL(r.user_id, 0) " +
                            "FROM rendeles r JOIN termek t ON t.termekid = r.termek_id LEFT JOIN termek_kiszereles ON termekkiszerelesid = ter_ki_id " +
                            "LEFT JOIN kiszereles ON kiszerelesid = kiszereles_id LEFT JOIN afa ON afaid = t.afa_id LEFT JOIN user ON userid = r.user_id " +
                            "LEFT JOIN kedvezmeny_kategoria kk ON kk.kedvezmeny_id = ? AND kk.kategoria_id = t.szulo " +
                            "WHERE r.asztal_rendeles_id = ? AND (r.storno_id IS NULL OR r.storno_id = '') ORDER BY rendelesid",
                    new String[]{String.valueOf(aktkedvezmeny == null ? -1 : aktkedvezmeny), String.valueOf(asztalrendelesid)});
            while (cur.moveToNext()) {
                termekgridtyp s = new termekgridtyp();
                s.rendelesid = cur.getLong(0);
                s.termekid = cur.getLong(1);
                s.termekkiszerelesid = cur.getLong(2);
                s.termekdarab = cur.getDouble(3);
                s.teljesar = cur.getDouble(4);
                s.modositok = modositoklista(cur.getString(5));
                s.extramodos = cur.getString(6);
                // A missing or 0 szek_id counts as guest 1.
                int szek = Math.max(cur.getInt(7), 1);
                s.nyomt = cur.getInt(8);
                // An unreadable or missing order time becomes the current time.
                Date ido = cur.isNull(9) ? null : df.parse(cur.getString(9), new ParsePosition(0));
                s.rendelesiido = ido == null ? new Date() : ido;
                s.termeknev = cur.getString(10);
                s.kiszerelesnev = cur.getString(11);
                s.termeknev_teljes = s.termeknev + (s.kiszerelesnev.equals("") ? "" : " " + s.kiszerelesnev);
                s.szulo = cur.getLong(12);
                s.kapkedvez = cur.getInt(13);
                s.termekszerviz = cur.getInt(14);
                s.afaid = cur.getLong(15);
                s.afa_ertek = cur.getDouble(16);
                s.usernev = cur.getString(17);
                s.userid = cur.getLong(19);
                s.kedvezmeny_id = aktkedvezmeny;
                // A line gets a percentage only when the product takes discounts (kapkedvez not
                // 0).
                if (!cur.isNull(18) && s.kapkedvez != 0) s.kedvezmenyszazalek = cur.getDouble(18);
                // E.g. 1000 at 10% gives 900, rounded to two more decimals than the currency's.
                s.termekar = s.kedvezmenyszazalek == null ? s.teljesar : globals.roundd(s.teljesar * (1 - s.kedvezmenyszazalek / 100), globals.alappenzkerek + 2);
                s.modositonevekvaltozas();
                while (termekek.size() < szek) termekek.add(new ArrayList<termekgridtyp>());
                termekek.get(szek - 1).add(s);
            }
            cur.close();
            while (termekek.size() < vendegszam) termekek.add(new ArrayList<termekgridtyp>());
            vendegszam = termekek.size();
            if (aktvendeg >= vendegszam) aktvendeg = vendegszam - 1;
            vendegarak.clear();
            // Guests are named by position, "Vendég 1" upwards, every reload.
            for (int i = 0; i < vendegszam; i++) {
                vendegartype v = new vendegartype();
                v.vendegnev = globals.szava("Vendég") + " " + (i + 1);
                vendegarak.add(v);
            }
            vendenev.setText(vendegarak.get(aktvendeg).vendegnev);
            // Totals first, then the guest list redraws with them.
            osszesites();
            vendegekadapter.adatokfrissit();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** The modifiers of a line from its id list, each with the count of its id. */
    ArrayList<modositokgridtype> modositoklista(String modositok) {
        ArrayList<modositokgridtype> lista = new ArrayList<modositokgridtype>();
        HashMap<String, modositokgridtype> volt = new HashMap<String, modositokgridtype>();
        // Only ids before the first newline are read; a repeated id counts up its entry, so
        // "3,3,7" gives id 3 twice and id 7 once.
        for (String id : modositok.split("\n")[0].split(",")) {
            id = id.trim();
            if (id.equals("")) continue;
            modositokgridtype m = volt.get(id);
            if (m == null) {
                // Each distinct id is looked up once; an id with no modifier row is skipped.
                Cursor cur = db.getWritableDatabase().rawQuery("SELECT modositoid, modosito_nev, IFNULL(felar, 0), IFNULL(modosito_tipus, 0), IFNULL(modosito_mennyiseg, 0) FROM modositok WHERE modositoid = ?", new String[]{id});
                if (cur.moveToFirst()) {
                    m = new modositokgridtype();
                    m.modositoid = cur.getLong(0);
                    m.modosito_nev = cur.getString(1);
                    m.modosito_ar = cur.getDouble(2);
                    m.modosito_teljesar = m.modosito_ar;
                    m.modosito_tipus = cur.getInt(3);
                    m.modosito_mennyiseg = cur.getDouble(4);
                    volt.put(id, m);
                    lista.add(m);
                }
                cur.close();
                if (m == null) continue;
            }
            m.modosito_darab++;
        }
        return lista;
    }

    /**
     * The totals as the payment screen counts them: full prices, the discount, and the service fee
     * on the discounted lines that take one; per guest into vendegarak.
     */
    void osszesites() {
        double teljes = 0, kedv = 0, szerv = 0;
        for (int v = 0; v < termekek.size(); v++) {
            vendegartype va = vendegarak.get(v);
            for (termekgridtyp s : termekek.get(v)) {
                // Each line is rounded on its own at full and at discounted price, e.g. 333.333
                // times 3 gives 1000 with zero decimals.
                double t = globals.roundd(s.teljesarmod() * s.termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP);
                double k = globals.roundd(s.termekarmod() * s.termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP);
                va.vendegar += t;
                // The discount is the full minus the discounted line amount.
                va.vendegkedvezmeny += t - k;
                // Service is counted on discounted lines with a positive price whose product is
                // not marked termekszerviz, unrounded per line.
                if (s.termekarmod() > 0 && s.termekszerviz == 0) va.vendegszervizdij += k * aktszerviz / 100;
            }
            teljes += va.vendegar;
            kedv += va.vendegkedvezmeny;
            szerv += va.vendegszervizdij;
        }
        // The service fee is rounded once, on the sum over all guests.
        szerv = globals.roundd(szerv, globals.alappenzkerek, RoundingMode.HALF_UP);
        vegosszeg.setText(globals.szamformaz(teljes) + globals.alappenznem);
        // The discount is shown as a negative amount.
        kedvezmenyfi.setText(globals.szamformaz(0 - kedv) + globals.alappenznem);
        szervizdij.setText(globals.szamformaz(szerv) + globals.alappenznem);
        fizetendo.setText(globals.szamformaz(teljes - kedv + szerv) + globals.alappenznem);
        fizetendoertek = teljes - kedv + szerv;
        vevokijelzes();
    }

    /**
     * The customer display, when there is one: the lines and the total while the order has lines
     * (first asking about the tip, state 1, unless the guest is answering already), else idle.
     */
    void vevokijelzes() {
        SecondaryDisplay v = globals.vevokijelzo;
        // No customer display: nothing to show.
        if (v == null) return;
        boolean vansor = false;
        // True when any guest has at least one line.
        for (ArrayList<termekgridtyp> l : termekek) vansor = vansor || !l.isEmpty();
        v.vevokijelzoadapter.vevolist = termekek;
        v.vevokijelzoadapter.notifyDataSetChanged();
        v.setosszeg(vansor ? fizetendoertek : 0);
        // No lines puts the display to state 0; from state 0 lines bring up state 1, and any other
        // state is left as it is.
        v.setallapot(!vansor ? 0 : v.aktallapot == 0 ? 1 : v.aktallapot);
    }

    /** The tip the guest chose on the customer display: a circle's, or what a typed amount adds to the total. */
    double vevoborravalo() {
        SecondaryDisplay v = globals.vevokijelzo;
        if (v == null) return 0;
        // With no circle chosen (-1) the tip is the typed amount over the total, e.g. aktfizetendo
        // 5000 and aktosszeg 4500 give 500; never below 0.
        return Math.max(0, v.aktkorszam == -1 ? v.aktfizetendo - v.aktosszeg : v.aktborravalo);
    }

    /**
     * simafizet opens the payment screen with the order's lines; kpfizet and gyorsfizet pay the
     * whole order at once in cash (fizetoeszkoz 0) in the base currency, with the guest's tip.
     */
    View.OnClickListener fizetesclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Each button needs its own right, and every one needs the table's payment right.
                int jog = v == simafizet ? jogos.fizetes() : v == kpfizet ? jogos.kpfizet() : jogos.gyorsfizetes();
                if (asztalfizetesjog != 1 || jog == 0) {
                    uzenet("Nincs jogosultsága!");
                    return;
                }
                ArrayList<termekgridtyp> sorok = new ArrayList<termekgridtyp>();
                // All guests' lines are paid together; with no lines the tap does nothing.
                for (ArrayList<termekgridtyp> l : termekek) sorok.addAll(l);
                if (sorok.isEmpty()) return;
                if (v == simafizet) {
                    // The payment screen reads its lines and order id from globals; the fee goes
                    // as an extra.
                    globals.fizetesaktivityfizetes.fizetgrid = sorok;
                    globals.fizetesaktivityfizetes.asztalrendelesid = asztalrendelesid;
                    Intent intent = new Intent(FullscreenActivity.this, fizetesActivity.class);
                    intent.putExtra("aktszerviz", aktszerviz);
                    fizetesLauncher.launch(intent);
                    return;
                }
                ArrayList<fizetestype> fizetes = new ArrayList<fizetestype>(), borravalo = new ArrayList<fizetestype>();
                // One cash line for the whole amount due, a tip line only when the display has a
                // tip, and no rounding.
                fizetes.add(kpsor(fizetendoertek));
                if (vevoborravalo() > 0) borravalo.add(kpsor(vevoborravalo()));
                szamlairas(sorok, fizetes, borravalo, fizetendoertek, 0);
            } catch (Exception ex) {
                hiba(ex);
            }
        }
    };

    /** A cash line (fizetoeszkoz 0, rate 1). */
    fizetestype kpsor(double osszeg) {
        // Rate 1 means the amount is already in the base currency; penznem keeps its default.
        fizetestype f = new fizetestype();
        f.arfolyam = 1;
        f.osszeg = osszeg;
        return f;
    }

    /**
     * Writes the paid bill with this machine's next ids, as rendelesfelvitel does, and closes the
     * order: a rendeles_szamlak row (datum as AdminActivity's bill list parses it, the VAT table
     * in afabontas), a rendeles_kifizetes row per payment means, a borravalo row per tip line, and
     * each line paid whole (fizetve 1000 per mille) at its discounted price. Then the customer
     * display idles and the screen closes, with the waiter logged out when fizkilep is "1".
     */
    void szamlairas(ArrayList<termekgridtyp> sorok, ArrayList<fizetestype> fizetesek, ArrayList<fizetestype> borravalok, double vegosszeg, double kerekites) {
        // the order's unsent lines go to the kitchen before the bill is written
        konyhakuldes();
        // Shadows the helper field with the open database.
        SQLiteDatabase db = this.db.getWritableDatabase();
        forgalommezoktype f = globals.forgalommezok;
        // szamlaid is the next bill id; kifid and borid are the last used ids, raised before each
        // row, e.g. 40 with two payments gives 41 and 42 and stores 42.
        long szamlaid = f.rendeles_szamlak + 1, kifid = f.rendeles_kifizetes, borid = f.borravalo;
        try {
            db.beginTransaction();
            db.execSQL("INSERT INTO rendeles_szamlak (szamlakid, sz_asztal_rendeles_id, munkanap_id, szamla_vegosszeg, szamla_kerekites, datum, helyszin_id, gep_id, user_id, afabontas) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{szamlaid, asztalrendelesid, globals.aktmunkanap, vegosszeg, kerekites, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()),
                            globals.akthelyszin, globals.gepid, globals.userid, afabontas(sorok, vegosszeg - kerekites)});
            // Payment means with a zero amount get no row.
            for (fizetestype k : fizetesek)
                if (k.osszeg != 0)
                    db.execSQL("INSERT INTO rendeles_kifizetes (rendkifid, asztal_rendeles_id, szamlak_id, penznem, rendkifiz_osszeg) VALUES (?, ?, ?, ?, ?)",
                            new Object[]{++kifid, asztalrendelesid, szamlaid, k.penznem, k.osszeg});
            for (fizetestype b : borravalok)
                db.execSQL("INSERT INTO borravalo (borravaloid, asztal_rendeles_id, szamlak_id, penznem, borravalo_osszeg) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{++borid, asztalrendelesid, szamlaid, b.penznem, b.osszeg});
            for (termekgridtyp s : sorok)
                db.execSQL("UPDATE rendeles SET fizetve = 1000, fizetett_ar = ?, " + globals.SYNCFEL + " WHERE rendelesid = ?", new Object[]{s.termekarmod(), s.rendelesid});
            // status 1 closes the order, so the open-order queries (status NULL or empty) no
            // longer find it.
            db.execSQL("UPDATE asztal_rendeles SET status = 1, " + globals.SYNCFEL + " WHERE asztalrendelesid = ?", new Object[]{asztalrendelesid});
            // All three counters move in one statement within the transaction.
            db.execSQL("UPDATE szinkron SET rendeles_szamlak = ?, rendeles_kifizetes = ?, borravalo = ?", new Object[]{szamlaid, kifid, borid});
            db.setTransactionSuccessful();
            // Memory counters follow only after a successful commit.
            f.rendeles_szamlak = szamlaid;
            f.rendeles_kifizetes = kifid;
            f.borravalo = borid;
        } finally {
            db.endTransaction();
        }
        // Emptying the lines makes vevokijelzes put the customer display back to idle.
        termekek.clear();
        vendegekadapter.adatokfrissit();
        vevokijelzes();
        // leave after payment: the screens above the login screen close, as the map's Kilépés does
        if ("1".equals(globals.beallitasok.get("fizkilep"))) globals.kilepesaktiv = 1;
        finish();
    }

    /**
     * The bill's VAT table, a "rate;gross;net;VAT;service" line per afabonttype as fizetesActivity
     * groups them: the lines per rate, then the service fee (osszeg minus the lines) spread over
     * the rates by gross (szervizafa "0" in Ft), else at the szervizafa rate.
     */
    String afabontas(ArrayList<termekgridtyp> sorok, double osszeg) {
        ArrayList<afabonttype> afak = new ArrayList<afabonttype>();
        LinkedHashMap<Double, afabonttype> csop = new LinkedHashMap<Double, afabonttype>();
        double ossz = 0;
        for (termekgridtyp s : sorok) {
            // Rates are grouped in the order they first appear in the lines.
            if (!csop.containsKey(s.afa_ertek)) {
                afabonttype a = new afabonttype();
                a.afa_ertek = s.afa_ertek;
                csop.put(s.afa_ertek, a);
                afak.add(a);
            }
            // Gross per line is rounded as osszesites rounds it, so the groups add up to the shown
            // lines.
            double b = globals.roundd(s.termekarmod() * s.termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP);
            csop.get(s.afa_ertek).brutto += b;
            ossz += b;
        }
        // The service fee is what the bill holds beyond the lines, e.g. 11000 over lines of 10000
        // gives 1000.
        double szerviz = globals.roundd(osszeg - ossz, globals.alappenzkerek), maradek = szerviz;
        // Spreading needs szervizafa "0", the " Ft" currency, and a positive line total to divide
        // by.
        boolean szet = globals.beallitasok.get("szervizafa").equals("0") && globals.alappenznem.equals(" Ft") && ossz > 0;
        // No row for no fee; one row per rate when spread; else a single row at the szervizafa
        // rate.
        int n = szerviz <= 0 ? 0 : szet ? afak.size() : 1;
        for (int i = 0; i < n; i++) {
            afabonttype a = new afabonttype();
            a.szervizdije = 1;
            a.afa_ertek = szet ? afak.get(i).afa_ertek : Double.parseDouble(globals.beallitasok.get("szervizafa"));
            // Shares by gross: lines of 5400 and 4600 get 540 of 1000, and the last row takes the
            // remaining 460 so the rows add up exactly.
            a.brutto = i == n - 1 ? maradek : globals.roundd(szerviz * afak.get(i).brutto / ossz, globals.alappenzkerek, RoundingMode.HALF_UP);
            maradek -= a.brutto;
            afak.add(a);
        }
        String vissza = "";
        for (afabonttype a : afak) {
            // Net from gross, e.g. 12700 at 27% gives 10000 net and 2700 VAT.
            a.netto = globals.roundd(a.brutto / (1 + a.afa_ertek / 100), globals.alappenzkerek, RoundingMode.HALF_UP);
            // Each row ends with 1 for a service row and 0 for a line group.
            vissza += globals.format.format(a.afa_ertek) + ";" + globals.format.format(a.brutto) + ";" + globals.format.format(a.netto) + ";"
                    + globals.format.format(a.brutto - a.netto) + ";" + a.szervizdije + "\n";
        }
        return vissza;
    }

    /** A tap on a guest's row makes that guest the one new lines go to. */
    AdapterView.OnItemClickListener vendegclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            vendegekadapter.sortipus sor = vendegekadapter.sorok.get(position);
            // Rows with vendeg -1 belong to no guest and are ignored.
            if (sor.vendeg == -1) return;
            aktvendeg = sor.vendeg;
            vendenev.setText(vendegarak.get(aktvendeg).vendegnev);
            // a line's row also makes it the blue line (keksor) that storno cancels
            for (ArrayList<termekgridtyp> v : termekek)
                for (termekgridtyp s : v) s.keksor = s == sor.adat ? 1 : 0;
            // The blue line's name is shown for a line row (tipus 1), else cleared.
            kektermek.setText(sor.tipus == 1 ? ((termekgridtyp) sor.adat).termeknev_teljes : "");
            vendegekadapter.notifyDataSetChanged();
        }
    };

    /** szekplusz: one more guest, who gets the next lines. */
    void ujvendeg() {
        // The new guest is one past the existing lists and becomes the current one.
        vendegszam = termekek.size() + 1;
        aktvendeg = vendegszam - 1;
        // Before the order exists the count is kept only in memory; ujrendeles writes it.
        if (asztalrendelesid != -1)
            db.getWritableDatabase().execSQL("UPDATE asztal_rendeles SET szekszam = ?, " + globals.SYNCFEL + " WHERE asztalrendelesid = ?", new Object[]{vendegszam, asztalrendelesid});
        rendelesbetolt();
    }

    /** kedvezmenygomb: a discount of the kedvezmeny table, or none, for the whole order. */
    void kedvezmenyvalasztas() {
        if (jogos.kedvezmeny() == 0) {
            uzenet("Nincs jogosultsága!");
            return;
        }
        final ArrayList<Long> idk = new ArrayList<Long>();
        ArrayList<String> nevek = new ArrayList<String>();
        // The first entry is "no discount" with a null id, so the chosen index maps straight to
        // idk.
        idk.add(null);
        nevek.add(globals.szava("Nincs kedvezmény"));
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT kedvezmenyid, kedvezmeny_nev FROM kedvezmeny ORDER BY kedvezmeny_nev", null);
        while (cur.moveToNext()) {
            idk.add(cur.getLong(0));
            nevek.add(cur.getString(1));
        }
        cur.close();
        new AlertDialog.Builder(this).setItems(nevek.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                try {
                    aktkedvezmeny = idk.get(i);
                    // Without an order the choice stays in memory and goes into the order that
                    // ujrendeles makes.
                    if (asztalrendelesid != -1)
                        db.getWritableDatabase().execSQL("UPDATE asztal_rendeles SET kedvezmeny_id = ?, " + globals.SYNCFEL + " WHERE asztalrendelesid = ?", new Object[]{aktkedvezmeny, asztalrendelesid});
                    // Reloading applies the new percentages to every line and recounts the totals.
                    rendelesbetolt();
                } catch (Exception ex) {
                    hiba(ex);
                }
            }
        }).show();
    }

    /** The delivery orders' tables are -99..-1 (the admin names them "Házhozszállítás"). */
    boolean hazhoz() {
        // E.g. -5 is a delivery order; -100 (a quick receipt) and 0 are not.
        return asztal_id < 0 && asztal_id > -100;
    }

    /**
     * Sends the order's unsent lines to the kitchen printers: this user's or this machine's, or all
     * of a delivery order, as konyhanyomtatas picks them. Their ids go along, so that nyomtatasvalasz
     * can take back the lines of a printer that failed. visszagomb calls it, and so does a payment
     * that closes an order with unsent lines.
     */
    public void konyhakuldes() {
        try {
            // No order means no lines to send.
            if (asztalrendelesid == -1) return;
            String idk = "";
            // Unsent (nyomt NULL) lines not cancelled; a delivery order passes "1" and sends all
            // of them, others only the current user's or this machine's.
            Cursor cur = db.getWritableDatabase().rawQuery("SELECT rendelesid FROM rendeles WHERE asztal_rendeles_id = ? AND nyomt IS NULL AND (storno_id IS NULL OR storno_id = '') " +
                            "AND (? = '1' OR rend_user_id = ? OR gep_id = ?) ORDER BY rendelesid",
                    new String[]{String.valueOf(asztalrendelesid), hazhoz() ? "1" : "0", String.valueOf(globals.userid), String.valueOf(globals.gepid)});
            while (cur.moveToNext()) idk = idk + (idk.equals("") ? "" : ",") + cur.getLong(0);
            cur.close();
            if (idk.equals("")) return;
            // The storno flag is false here; the slips built go to nyomtat, and the reload shows
            // their new printed state.
            nyomtat(new konyhanyomtatas(asztalrendelesid, idk, false, false, asztalnev.getText().toString(), hazhoz(), this, db, asztal_id, 0).valasz());
            rendelesbetolt();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** Each slip goes to its printer in the background; nyomtatasvalasz gets it back. */
    void nyomtat(ArrayList<nyomtataslista> lista) {
        // Each slip gets its own background task, which is given the whole batch too.
        for (nyomtataslista n : lista) new nyomtatas(lista, this).execute(n);
    }

    /**
     * nyomtatas hands back each slip of a batch. A printed slip's cv (normal and storno slips have
     * one) becomes a rendeles_blokk row with this machine's next id. A failed one is logged and
     * shown in msgactivity, and the lines of the send that its printer's templates hold go back to
     * unprinted.
     */
    public void nyomtatasvalasz(nyomtataslista n, ArrayList<nyomtataslista> lista) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            // A printed slip with a record (cv) gets the next rendeles_blokk id, written with its
            // counter in one transaction.
            if (n.sikeres == 1 && n.cv != null) {
                long ujid = globals.forgalommezok.rendeles_blokk + 1;
                try {
                    db.beginTransaction();
                    n.cv.put("rendelesblokkid", ujid);
                    db.insertOrThrow("rendeles_blokk", null, n.cv);
                    db.execSQL("UPDATE szinkron SET rendeles_blokk = ?", new Object[]{ujid});
                    db.setTransactionSuccessful();
                    globals.forgalommezok.rendeles_blokk = ujid;
                } finally {
                    db.endTransaction();
                }
            } else if (n.sikeres != 1) {
                // The printer's name and address go into the log and the message.
                String uzenet = globals.szava("Sikertelen nyomtatás:") + " " + n.printer.printernev + " " + n.printer.ip + ":" + n.printer.port;
                globals.hiba(uzenet, this);
                // the order screen may have closed already: the waiter is told on the screen in front
                Intent msg = new Intent(globals.aktactivity, msgactivity.class);
                msg.putExtra("uzenet", uzenet);
                msg.putExtra("resultcode", 0);
                globals.aktactivity.startActivity(msg);
                // Failed storno and next-course slips change no lines.
                if (n.valasz.stornoblokk || n.valasz.kovkorblokk) return;
                // The slip's line ids become IN placeholders: "12, 15" gives "?, ?" with 12 and
                // 15, then the printer id and machine id.
                String[] idk = n.valasz.rendelesidk.split(",");
                Object[] ertekek = new Object[idk.length + 2];
                String helyek = "";
                for (int i = 0; i < idk.length; i++) {
                    ertekek[i] = Long.parseLong(idk[i].trim());
                    helyek = helyek + (i == 0 ? "?" : ", ?");
                }
                ertekek[idk.length] = n.printer.printerid;
                ertekek[idk.length + 1] = globals.gepid;
                // Only lines whose product is in a valid template of that printer for this machine
                // go back to unsent; the commas make ",1," miss ",3,12," while ",12," matches.
                db.execSQL("UPDATE rendeles SET nyomt = NULL, kds_kiadva = NULL, " + globals.SYNCFEL + " WHERE rendelesid IN (" + helyek + ") AND EXISTS (SELECT 1 FROM printer_sablon " +
                        "JOIN printer_sablon_tarsitas ON printersablonid = sablon_id WHERE printer_id = ? AND gep_id = ? AND printer_sablon.valid IS NULL AND printer_sablon_tarsitas.valid IS NULL " +
                        "AND instr(',' || replace(printer_sablon.termek_id, ' ', '') || ',', ',' || rendeles.termek_id || ',') > 0)", ertekek);
                // Reloading shows the reverted lines as unsent again.
                rendelesbetolt();
            }
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** The storno buttons (the blue line, all lines, the last line) and the expanded list's buttons. */
    View.OnClickListener bovclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ArrayList<termekgridtyp> sorok = new ArrayList<termekgridtyp>();
                termekgridtyp utolso = null;
                for (ArrayList<termekgridtyp> vs : termekek)
                    for (termekgridtyp s : vs) {
                        // stornoall takes every line, storno only the blue one.
                        if (v == stornoall || (v == storno && s.keksor == 1)) sorok.add(s);
                        // The last line is the one with the highest rendelesid across all guests.
                        if (utolso == null || s.rendelesid > utolso.rendelesid) utolso = s;
                    }
                if (v == utolsostorno && utolso != null) sorok.add(utolso);
                // The expanded list's storno and move act on the selected lines.
                if (v == bovstorno || v == bovathelyezes) sorok.addAll(kijeloltlista);
                if (v == bovmindent || v == bovsemmit) {
                    // Select all or none, then the selection list is rebuilt.
                    for (termekgridtyp s : bovlista) s.aktiv = v == bovmindent ? 1 : 0;
                    kijeloltfrissit();
                } else if (v == bovplusz) {
                    // one line more: the one after the last selected
                    int utolsokij = -1;
                    for (int i = 0; i < bovlista.size(); i++) if (bovlista.get(i).aktiv == 1) utolsokij = i;
                    if (utolsokij + 1 < bovlista.size()) bovlista.get(utolsokij + 1).aktiv = 1;
                    kijeloltfrissit();
                } else if (v == bovathelyezes) {
                    athelyezesvalasztas(sorok);
                } else {
                    // Every storno button lands here; an empty selection does nothing.
                    stornokerdes(sorok);
                }
            } catch (Exception ex) {
                hiba(ex);
            }
        }
    };

    /**
     * Asks the reason for cancelling the lines in the activity_storno layout: one given before (table
     * storno) or a typed one. Sent lines need the storno right, unsent ones the deleting right.
     */
    void stornokerdes(final ArrayList<termekgridtyp> sorok) {
        if (sorok.isEmpty()) return;
        boolean kuldott = false, kuldetlen = false;
        for (termekgridtyp s : sorok) {
            // A line with nyomt other than 0 has been sent to the kitchen.
            if (s.nyomt != 0) kuldott = true;
            else kuldetlen = true;
        }
        // Sent lines need the storno right and unsent lines the deleting right; a mix needs both.
        if ((kuldott && jogos.rendelesstorno() == 0) || (kuldetlen && jogos.rendelestorles() == 0)) {
            uzenet("Nincs jogosultsága!");
            return;
        }
        View v = getLayoutInflater().inflate(R.layout.activity_storno, null);
        final bevitelimezo egyebok = v.findViewById(R.id.egyebok);
        BounceListView stornoindok = v.findViewById(R.id.stornoindok);
        final ArrayList<String> indokok = new ArrayList<String>();
        // Reasons given before are offered for reuse, each once, by name.
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT DISTINCT storno_indok FROM storno WHERE storno_indok IS NOT NULL AND storno_indok != '' ORDER BY storno_indok", null);
        while (cur.moveToNext()) indokok.add(cur.getString(0));
        cur.close();
        stornoindok.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, indokok));
        final AlertDialog d = new AlertDialog.Builder(this).setTitle(globals.szava("Storno oka")).setView(v).setNegativeButton(globals.szava("Mégsem"), null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank typed reason cancels nothing, though the dialog closes.
                        String indok = egyebok.bevitelimezo.getText().toString().trim();
                        if (!indok.equals("")) stornoz(sorok, indok);
                    }
                }).create();
        stornoindok.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a listed reason closes the dialog and cancels with that reason.
                d.dismiss();
                stornoz(sorok, indokok.get(position));
            }
        });
        d.show();
    }

    /**
     * A storno row for each line with this machine's next id, its rendeles.storno_id, and a storno
     * slip for the lines the kitchen already got.
     */
    void stornoz(ArrayList<termekgridtyp> sorok, String indok) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            String kuldott = "";
            // The last storno id used, raised before each row so each line gets its own.
            long id = globals.forgalommezok.storno;
            try {
                db.beginTransaction();
                for (termekgridtyp s : sorok) {
                    id++;
                    db.execSQL("INSERT INTO storno (stornoid, rendeles_id, storno_indok) VALUES (?, ?, ?)", new Object[]{id, s.rendelesid, indok});
                    db.execSQL("UPDATE rendeles SET storno_id = ?, " + globals.SYNCFEL + " WHERE rendelesid = ?", new Object[]{id, s.rendelesid});
                    // Sent lines are collected for a storno slip; unsent ones are only marked.
                    if (s.nyomt != 0) kuldott = kuldott + (kuldott.equals("") ? "" : ",") + s.rendelesid;
                }
                // The counter row takes the last id used, within the same transaction.
                db.execSQL("UPDATE szinkron SET storno = ?", new Object[]{id});
                db.setTransactionSuccessful();
                globals.forgalommezok.storno = id;
            } finally {
                db.endTransaction();
            }
            if (!kuldott.equals(""))
                nyomtat(new konyhanyomtatas(asztalrendelesid, kuldott, true, false, asztalnev.getText().toString(), hazhoz(), this, this.db, asztal_id, 0).valasz());
            rendelesbetolt();
            // The expanded list follows the reloaded lines.
            bovfrissit();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** Opens the expanded list: it slides up, its white back grows to the list's width. */
    void bovnyit() {
        // The list is filled before the animations start.
        bovfrissit();
        View terulet = (View) termekeladasbovitett.getParent();
        Animation a = new bovitettnyitasanimation(bovitettablak, terulet.getHeight(), 0);
        a.setDuration(300);
        bovitettablak.startAnimation(a);
        // The white back widens from 0 to the parent's width less its right margin over 300 ms.
        Animation w = new widthanimation(bovitetthatterpocok, 0, terulet.getWidth() - ((ViewGroup.MarginLayoutParams) bovitetthatterpocok.getLayoutParams()).rightMargin);
        w.setDuration(300);
        bovitetthatterpocok.startAnimation(w);
    }

    /** Every guest's lines into the expanded list; the selected ones stay selected. */
    void bovfrissit() {
        HashSet<Long> kijelolt = new HashSet<Long>();
        // Selection is kept by rendelesid, since rendelesbetolt makes new line objects.
        for (termekgridtyp s : bovlista) if (s.aktiv == 1) kijelolt.add(s.rendelesid);
        bovlista.clear();
        // Lines go in guest order, then in the order each guest's lines were read.
        for (ArrayList<termekgridtyp> v : termekek)
            for (termekgridtyp s : v) {
                s.aktiv = kijelolt.contains(s.rendelesid) ? 1 : 0;
                bovlista.add(s);
            }
        kijeloltfrissit();
    }

    void kijeloltfrissit() {
        kijeloltlista.clear();
        // Selected lines in list order, redrawn with the list.
        for (termekgridtyp s : bovlista) if (s.aktiv == 1) kijeloltlista.add(s);
        bovitettlistadapter.notifyDataSetChanged();
        kijelolttetelekadapter.notifyDataSetChanged();
    }

    /** A tap on a line of the expanded list selects it, or takes it back. */
    AdapterView.OnItemClickListener bovlistaclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            termekgridtyp s = bovlista.get(position);
            // A tap flips the line's selection and rebuilds the selected list.
            s.aktiv = s.aktiv == 1 ? 0 : 1;
            kijeloltfrissit();
        }
    };

    /** bovathelyezes: the selected lines go to another table's open order. */
    void athelyezesvalasztas(final ArrayList<termekgridtyp> sorok) {
        // Nothing selected means no dialog; the move right is checked next.
        if (sorok.isEmpty()) return;
        if (jogos.athelyezes() == 0) {
            uzenet("Nincs jogosultsága!");
            return;
        }
        final ArrayList<Long> idk = new ArrayList<Long>();
        ArrayList<String> nevek = new ArrayList<String>();
        // Valid tables other than this one, by name; the chosen index maps to idk.
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT asztalid, nev FROM asztal WHERE valid = 1 AND asztalid != ? ORDER BY nev", new String[]{String.valueOf(asztal_id)});
        while (cur.moveToNext()) {
            idk.add(cur.getLong(0));
            nevek.add(cur.getString(1));
        }
        cur.close();
        new AlertDialog.Builder(this).setTitle(globals.szava("Áthelyezés")).setItems(nevek.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                athelyez(sorok, idk.get(i));
            }
        }).show();
    }

    /** Moves the lines to the table's open order, or to a new one made as ujrendeles makes it. */
    void athelyez(ArrayList<termekgridtyp> sorok, long celasztal) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            long cel = -1;
            // The lowest open order of the target table receives the lines.
            Cursor cur = db.rawQuery("SELECT asztalrendelesid FROM asztal_rendeles WHERE asztal_id = ? AND (status IS NULL OR status = '') ORDER BY asztalrendelesid", new String[]{String.valueOf(celasztal)});
            if (cur.moveToFirst()) cel = cur.getLong(0);
            cur.close();
            boolean uj = cel == -1;
            // A new order needs an open workday and shift, as ujrendeles does.
            if (uj && (globals.aktmunkanap == -1 || globals.aktmuszak == -1)) {
                uzenet(globals.aktmunkanap == -1 ? "Nincs nyitott munkanap!" : "Nincs nyitott műszak!");
                return;
            }
            // A new target order takes this machine's next id, stored in memory only after the
            // commit.
            if (uj) cel = globals.forgalommezok.asztal_rendeles + 1;
            try {
                db.beginTransaction();
                if (uj) {
                    // The new order has one guest and the settings' fee; no discount or takeaway
                    // flag.
                    db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, szekszam, kezdoido, gep_id, munkanap_id, rendeles_user_id, helyszin_id, szervizdij) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{cel, celasztal, 1, globals.curtime(), globals.gepid, globals.aktmunkanap, globals.userid, globals.akthelyszin,
                                    globals.beallitasok.get("auto_szerviz").equals("1") ? Double.parseDouble(globals.beallitasok.get("szervizdij")) : 0});
                    db.execSQL("UPDATE szinkron SET asztal_rendeles = ?", new Object[]{cel});
                }
                // Lines keep their seat; only the order they belong to changes.
                for (termekgridtyp s : sorok)
                    db.execSQL("UPDATE rendeles SET asztal_rendeles_id = ?, " + globals.SYNCFEL + " WHERE rendelesid = ?", new Object[]{cel, s.rendelesid});
                db.setTransactionSuccessful();
                if (uj) globals.forgalommezok.asztal_rendeles = cel;
            } finally {
                db.endTransaction();
            }
            // Moved lines no longer load for this order.
            rendelesbetolt();
            bovfrissit();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** Fills the inline panel with the loose modifiers of the waiting product, as kotmodactivity lists them. */
    void modosfeltolt(String termek_mod) {
        modositokadapter.modositolist.clear();
        aktcsoportok.clear();
        String[] idk = termek_mod.split(",");
        String helyek = "";
        for (int i = 0; i < idk.length; i++) {
            idk[i] = idk[i].trim();
            // One placeholder per id: "4, 9" gives "?, ?" with "4" and "9".
            helyek = helyek + (i == 0 ? "?" : ", ?");
        }
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT modositoid, modosito_nev, IFNULL(felar, 0), IFNULL(modosito_tipus, 0), IFNULL(modosito_mennyiseg, 0) FROM modositok " +
                "WHERE (invalid IS NULL OR invalid = '') AND modositoid IN (" + helyek + ") ORDER BY lower(modosito_nev)", idk);
        while (cur.moveToNext()) {
            modositoktype m = new modositoktype();
            // Loose modifiers have no group id and list under "-".
            m.modcsopcolor = 2;
            m.modositoid = cur.getLong(0);
            m.modositocsid = null;
            m.modcsoportnev = "-";
            m.modosito_nev = cur.getString(1);
            m.felar = cur.getDouble(2);
            m.modosito_tipus = cur.getInt(3);
            m.modosito_mennyiseg = cur.getDouble(4);
            m.termekdarab = 1;
            modositokadapter.modositolist.add(m);
        }
        cur.close();
        // The extra text starts empty for each product.
        egyebmodosito.bevitelimezo.setText("");
        modospanel(true);
        modcsoportellenor();
    }

    void modospanel(boolean lathato) {
        // GONE hides the list, the text box and the confirm button together.
        int l = lathato ? View.VISIBLE : View.GONE;
        modositolista.setVisibility(l);
        egyebmodosito.setVisibility(l);
        modosok.setVisibility(l);
    }

    /**
     * modositokadapter asks after each change. The inline panel holds loose modifiers only (groups
     * go through kotmodactivity), so aktcsoportok stays empty and no group is out of its limits.
     */
    public String modcsoportellenor() {
        try {
            // With no groups there are no limits, so the confirm button is always enabled.
            modosok.setEnabled(true);
            modositokadapter.notifyDataSetChanged();
        } catch (Exception ex) {
            hiba(ex);
        }
        // The empty string reports no group problem to the adapter.
        return "";
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // After a payment set kilepesaktiv, this screen closes too on its way to the login
            // screen.
            if (globals.kilepesaktiv == 1) {
                finish();
                return;
            }
            FullScreencall();
            // nyomtatasvalasz shows print failures on globals.aktactivity, so the screen in front
            // registers itself.
            globals.aktactivity = this;
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts to this screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, e.g. after a dialog, can bring the system bars back, so they are hidden
        // again.
        FullScreencall();
    }

    public void FullScreencall() {
        // API 12 to 18 get the legacy hiding; 19 and later the sticky immersive flags, which
        // re-hide the bars after a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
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
