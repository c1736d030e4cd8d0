/*
 * Runs an administrative screen with two tabs. One tab opens and closes rows of the munkanap
 * table: tipus 1 rows, and tipus 2 rows that point at a tipus 1 row through munkanap_id. The other
 * tab builds reports from the local SQLite database for a chosen range of tipus 1 rows. The range
 * is held in aktmunkanap1 and aktmunkanap2, and idoszakbetolt turns it into the comma list idoszak
 * that the report queries splice into IN clauses, so idoszakbetolt has to run before
 * napizarasfeltolt or szamlalistafeltolt. Both report builders first fill temporary id tables,
 * then aggregate against them and write rows into list adapters. A one-second Timer refreshes the
 * header line and online image, and results from other screens return through one
 * ActivityResultLauncher.
 */
package hu.melvelix;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every handler here wraps its body in a catch that sends the exception message, plus the class
 * and source position of the first stack frame, to globals.hiba with this activity. A failure
 * therefore ends the current handler early instead of closing the screen. Any step after the
 * failing one in that handler is skipped, for example notifyDataSetChanged at the end of a report
 * builder.
 */
public class AdminActivity extends AppCompatActivity {
    TextView tora;
    TextView aktnyitottmunkanap;
    TextView aktnyitottmuszak;
    feketegomb munkanapnyitasgomb;
    feketegomb beallitas;
    feketegomb munkanapzarasgomb;
    public ImageView onlinestatus;
    /**
     * Last online value drawn into onlinestatus. The timer compares globals.szinkron.onlinee
     * against it, so the image is only replaced when the value changes. Starting at 0 means a
     * first reading of 0 changes nothing, and the drawable from the layout stays in place until a
     * nonzero value arrives.
     */
    int aktonlinestatus = 0;
    /**
     * Start of the selected range, as a munkanapid. It and aktmunkanap2 are passed to the period
     * picker and read back from it, and idoszakbetolt turns the pair into idoszak. When both hold
     * the same id, the range is a single munkanap.
     */
    public long aktmunkanap1;
    /**
     * End of the selected range. infoclick and the picker result both set it, and idoszakbetolt
     * orders the two rows by nyitas_ido, so the picker may return the ids in either order.
     */
    public long aktmunkanap2;
    RelativeLayout informaciok;
    public DB db;
    feketegomb munkanap;
    feketegomb informacio;
    feketegomb muszaknyitas;
    feketegomb muszakzaras;
    RelativeLayout munkanapnyitas;
    /**
     * Constructed with false, so its thread is not a daemon thread and keeps running until
     * onDestroy cancels it. Its task only posts work to the Handler created in onCreate, so view
     * updates run on the main thread and not on the timer thread.
     */
    Timer timer = new Timer(false);
    /**
     * Formats the clock text in the timer Runnable, which runs on the main thread through the
     * Handler. szamlalistafeltolt declares its own local df with a different pattern for parsing,
     * and that local one hides this field inside that method.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    BounceListView admininfolista;
    BounceListView lekerdezestipuslista;
    admininfoadapter admininfoadapter;
    BounceListView adminszamlalista;
    adminszamlaadapter adminszamlaadapter;
    altalanosadapter lekerdezestipuslistaadapter;
    /**
     * One listener for single-choice lists backed by altalanosadapter. It stores the tapped item
     * as the adapter's selecteditem and redraws the list. Only lekerdezestipuslista then re-runs
     * infomenucheck, so picking a report type reloads the matching report at once.
     */
    AdapterView.OnItemClickListener altalanosclicklistener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                BounceListView aktlista = (BounceListView) parent;
                altalanosadapter aktadapter = (altalanosadapter) aktlista.getAdapter();
                aktadapter.selecteditem = aktadapter.altalanoslista.get(position);
                aktadapter.notifyDataSetChanged();
                if (aktlista == lekerdezestipuslista) {
                    infomenucheck();
                }
            } catch (Exception ex) {
                globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
            }
        }
    };
    RelativeLayout forgalmiadatokrel;
    RelativeLayout szamlakrel;
    feketegomb datumvalasztasgomb;
    /**
     * Comma-separated munkanapid list that is put verbatim inside IN (...) by the report queries.
     * idoszakbetolt always starts it with -1, so the IN list is never empty, even when no munkanap
     * matches. Example: two rows 12 and 15 in range give "-1,12,15".
     */
    public String idoszak = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The no-title feature is requested before setContentView, because window features
            // have to be set before content is added to the window.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_admin);
            db = DB.getInstance(this);
            tora = findViewById(R.id.tora);
            aktnyitottmunkanap = findViewById(R.id.aktnyitottmunkanap);
            munkanapnyitasgomb = findViewById(R.id.munkanapnyitasgomb);
            munkanapzarasgomb = findViewById(R.id.munkanapzarasgomb);
            informacio = findViewById(R.id.informacio);
            munkanap = findViewById(R.id.munkanap);
            beallitas = findViewById(R.id.beallitas);
            muszaknyitas = findViewById(R.id.muszaknyitas);
            muszakzaras = findViewById(R.id.muszakzaras);
            aktnyitottmuszak = findViewById(R.id.aktnyitottmuszak);
            munkanapnyitas = findViewById(R.id.munkanapnyitas);
            admininfolista = findViewById(R.id.admininfolista);
            // Each list gets its adapter once here. The report builders later clear and refill the
            // adapters' own lists (adminlista and szamlalista) and call notifyDataSetChanged, so
            // the ListViews never need a new adapter.
            admininfoadapter = new admininfoadapter(this);
            admininfolista.setAdapter(admininfoadapter);
            onlinestatus = findViewById(R.id.onlinestatus);
            lekerdezestipuslista = findViewById(R.id.lekerdezestipuslista);
            adminszamlalista = findViewById(R.id.adminszamlalista);
            adminszamlaadapter = new adminszamlaadapter(this);
            adminszamlalista.setAdapter(adminszamlaadapter);
            datumvalasztasgomb = findViewById(R.id.datumvalasztasgomb);
            informaciok = findViewById(R.id.informaciok);
            forgalmiadatokrel = findViewById(R.id.forgalmiadatokrel);
            szamlakrel=findViewById(R.id.szamlakrel);
            // The report-type list is filled by hand with three items whose IDs 1, 2 and 3 decide
            // the branch in infomenucheck and in the picker result. ID 1 shows forgalmiadatokrel
            // and runs napizarasfeltolt, ID 2 shows szamlakrel and runs szamlalistafeltolt, and ID
            // 3 hides both panels and loads nothing. Changing an ID here means changing those
            // checks too.
            lekerdezestipuslistaadapter = new altalanosadapter(this, new ArrayList<altalanoslistaitem>());
            lekerdezestipuslista.setOnItemClickListener(altalanosclicklistener);
            altalanoslistaitem ujitem = new altalanoslistaitem();
            ujitem.ID = 1;
            ujitem.nev = "Áttekintés";
            lekerdezestipuslistaadapter.altalanoslista.add(ujitem);

            ujitem = new altalanoslistaitem();
            ujitem.ID = 2;
            ujitem.nev = "Számlák";
            lekerdezestipuslistaadapter.altalanoslista.add(ujitem);

            ujitem = new altalanoslistaitem();
            ujitem.ID = 3;
            ujitem.nev = "Kifizetések";
            lekerdezestipuslistaadapter.altalanoslista.add(ujitem);
            lekerdezestipuslista.setAdapter(lekerdezestipuslistaadapter);
            // new Handler() binds to the looper of the thread running onCreate, which is the main
            // thread. That is why the TimerTask posts through it before touching tora or
            // onlinestatus.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                // Header line built from the current time plus
                                // globals.helyszinnev, globals.gepid prefixed with T, and
                                // globals.username, separated by slashes. It is rewritten every
                                // second.
                                Calendar c = Calendar.getInstance();
                                tora.setText(df.format(c.getTime()) + " / " + globals.helyszinnev + " / T" + globals.gepid + " / " + globals.username);
                                // Only draws when a szinkron object exists and its onlinee differs
                                // from the last drawn value. A value of 0 shows fruitoff, and any
                                // other value shows fruiton.
                                if (globals.szinkron != null && globals.szinkron.onlinee!=aktonlinestatus){
                                    aktonlinestatus=globals.szinkron.onlinee;
                                    if (aktonlinestatus==0){
                                        onlinestatus.setImageResource(R.drawable.fruitoff);
                                    }else{
                                        onlinestatus.setImageResource(R.drawable.fruiton);
                                    }
                                }
                                // When globals.szinkron is missing, globals.splash.szervizinditas
                                // is called on each tick until one appears. When it exists but
                                // utolsointerakcio is more than 240000 ms (four minutes) old, the
                                // szinkron service is stopped and szervizinditas is called again.
                                // A failure in stopService is reported separately, so the restart
                                // call still runs.
                                if (globals.szinkron == null) {
                                    globals.splash.szervizinditas();
                                } else if (System.currentTimeMillis() - globals.szinkron.utolsointerakcio > 240000) {
                                    try {
                                        Intent intent = new Intent(AdminActivity.this, szinkron.class);
                                        stopService(intent);
                                    } catch (Exception ex) {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
                                    }
                                    globals.splash.szervizinditas();
                                }
                            } catch (Exception ex) {
                                globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
                            }
                        }
                    });
                }
            };
            // Starts with no delay and repeats every 1000 ms. The first run therefore fills the
            // header right after onCreate.
            timer.schedule(timerTask, 0, 1000);
            // Must run before the branch below, because that branch reads informacio's visibility,
            // which jogok sets from jogos.jelentesek.
            jogok();
            int idokulonbseg=0;
            // With both globals.aktmunkanap and globals.aktmuszak set, the screen opens on the
            // informacio tab if the user may see it, otherwise on the munkanap tab if that button
            // is visible, and otherwise the activity finishes through visszaclick. If either
            // global is -1, it always opens on the munkanap tab so a munkanap or muszak can be
            // opened.
            if (globals.aktmunkanap != -1 && globals.aktmuszak != -1 && idokulonbseg<=24*60) {
                if (informacio.getVisibility()==View.VISIBLE){
                    infoclick(informacio);
                }else if (munkanap.getVisibility()==View.VISIBLE){
                    infoclick(munkanap);
                }else{
                    visszaclick(null);
                }
            } else {
                infoclick(munkanap);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Opens munkanapvalasztasActivity with the current range as the extras aktmunkanap1 and
     * aktmunkanap2. The new range arrives in onActivityResult under result code 77, with the keys
     * munkanap1 and munkanap2.
     */
    public void datumvalasztasclick(View v) {
        try {
            Intent i = new Intent(this, munkanapvalasztasActivity.class);
            Bundle extras = new Bundle();
            extras.putLong("aktmunkanap1",aktmunkanap1);
            extras.putLong("aktmunkanap2",aktmunkanap2);
            i.putExtras(extras);
            // ActivityResultLauncher here is the field of that name declared further down, not the
            // androidx type. In this expression Java resolves the name to the field, so launch
            // goes through the registered callback.
            ActivityResultLauncher.launch(i);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Shows or hides two buttons from permission checks. A return of 0 from jogos.jelentesek makes
     * informacio INVISIBLE, and 0 from jogos.beallitasok makes beallitas INVISIBLE. Any other
     * value makes the button VISIBLE. INVISIBLE keeps the layout space, unlike GONE.
     */
    public void jogok() {
        try {
            if (jogos.jelentesek() == 0) {
                informacio.setVisibility(View.INVISIBLE);
            } else {
                informacio.setVisibility(View.VISIBLE);
            }
            if (jogos.beallitasok() == 0) {
                beallitas.setVisibility(View.INVISIBLE);
            } else {
                beallitas.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Shows the panel matching the selected report type and refills it. ID 1 or 2 makes its own
     * panel visible and hides the other. Any other ID hides both and loads nothing. selecteditem
     * must be set beforehand, which infoclick and the list listener do.
     */
    public void infomenucheck() {
        try {
            forgalmiadatokrel.setVisibility(lekerdezestipuslistaadapter.selecteditem.ID==1?RelativeLayout.VISIBLE:View.INVISIBLE);
            szamlakrel.setVisibility(lekerdezestipuslistaadapter.selecteditem.ID==2?RelativeLayout.VISIBLE:View.INVISIBLE);
            if (lekerdezestipuslistaadapter.selecteditem.ID==1){
                napizarasfeltolt();
            }else if (lekerdezestipuslistaadapter.selecteditem.ID==2){
                szamlalistafeltolt();
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Refills the list in adminszamlaadapter from the rendeles_szamlak rows of the munkanaps in
     * idoszak. It drops and rebuilds the temporary tables szid and oszasz, then runs one nested
     * query that returns one row per szamlakid. The rows come out newest first by jodatumsorrend.
     */
    public void szamlalistafeltolt() {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            String szuro = "";
            String szuro2 = "";
            String sqll = "";
            String fizetoeszkozszuro = "";

            // Temporary tables stay alive on the connection between calls, and the CREATE
            // statements below have no IF NOT EXISTS. Dropping first lets a second run, or a run
            // after napizarasfeltolt, recreate them without an error.
            sqll = "DROP TABLE  IF EXISTS oszasz;";
            db.execSQL(sqll);

            sqll = "DROP TABLE  IF EXISTS szid;";
            db.execSQL(sqll);

            // Both tables have a single BIGINT primary key, so inserting the same id twice raises
            // a constraint error. The error is caught below, and the list is then not refreshed.
            sqll = "CREATE TEMPORARY TABLE oszasz   (" + "`oszasz_asztalrendelesid` bigint(20) NOT NULL," + "PRIMARY KEY (`oszasz_asztalrendelesid`))";
            db.execSQL(sqll);

            sqll = "CREATE TEMPORARY TABLE szid   (" + "`szid_szamlakid` bigint(20) NOT NULL," + "PRIMARY KEY (`szid_szamlakid`))";
            db.execSQL(sqll);

            // Collects every szamlakid whose munkanap_id is in idoszak and whose sstorno_id is
            // NULL. The ids are read into a Java list and the cursor is closed before the per-row
            // INSERT statements run.
            sqll = "SELECT szamlakid AS szid_szamlakid FROM rendeles_szamlak   " + " WHERE rendeles_szamlak.munkanap_id IN (" + idoszak + ") " + szuro + " AND  sstorno_id IS NULL";
            Cursor cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            ArrayList<Long> szszamlakid = new ArrayList<>();
            for (int x = 0; x < cur.getCount(); x++) {
                szszamlakid.add(cur.getLong(cur.getColumnIndex("szid_szamlakid")));
                cur.moveToNext();
            }
            cur.close();
            for (int i = 0; i < szszamlakid.size(); i++) {
                sqll = "INSERT INTO szid (szid_szamlakid) VALUES (" + String.valueOf(szszamlakid.get(i)) + ")";
                db.execSQL(sqll);
            }
            // Turns the collected szamlakid values into the distinct sz_asztal_rendeles_id values
            // behind them and stores those in oszasz. The main query joins on oszasz, so it lists
            // every rendeles_szamlak row attached to such an asztal_rendeles, not only the rows
            // collected in szid.
            sqll = "select DISTINCT sz_asztal_rendeles_id as oszasz_asztalrendelesid  from rendeles_szamlak join" + " szid on szamlakid = szid_szamlakid  " + " WHERE sz_asztal_rendeles_id IS NOT NULL";

            Cursor cur1 = db.rawQuery(sqll, null);
            cur1.moveToFirst();
            ArrayList<Long> oasztalrendelesid = new ArrayList<>();
            for (int x = 0; x < cur1.getCount(); x++) {
                oasztalrendelesid.add(cur1.getLong(cur1.getColumnIndex("oszasz_asztalrendelesid")));
                cur1.moveToNext();
            }
            cur1.close();
            for (int i = 0; i < oasztalrendelesid.size(); i++) {
                String sqll1 = "INSERT INTO oszasz (oszasz_asztalrendelesid) VALUES ("+String.valueOf(oasztalrendelesid.get(i))+")";
                db.execSQL(sqll1);
            }


            // Inner query, one row per rsz1.szamlakid. borravalo rows are summed after multiplying
            // by the munkanap_arfolyam rate of their penznem, or 1 when no rate row exists.
            // Example: 5 at arfolyam 400 plus 300 with no rate gives 2300. jodatumsorrend takes
            // rsz2.datum when rsz1 has a negative szamla_vegosszeg and another row points at rsz1
            // through sstorno_id, otherwise rsz1.datum.
            String sqll1 =  " SELECT  rsz1.sz_asztal_rendeles_id, rsz1.szamlakid as szamlakid1, " +
                    " rsz1.szamla_vegosszeg as vegossz1, SUM( borravalo_osszeg * IFNULL(arfolyam,1)) as teljes_borravalo, " +
                    " IFNULL(rsz2.datum, rsz1.datum) AS jodatumsorrend, user.nev as unev, rsz1.datum as datum1," +
                    " asztal.nev as anev, virt_nev, ar.vip_id as vip_id, szemelyzet, rsz1.helyszin_id AS helyszin_id1," +
                    " ar.asztalrendelesid AS rendasztalid, rsz1.gep_id AS gep_id1, ar.asztal_id, asztalid, vevohivo " +
                    "   FROM asztal_rendeles ar " +
                    " JOIN oszasz ON oszasz_asztalrendelesid = asztalrendelesid  " +
                    "  JOIN rendeles_szamlak rsz1 " +
                    " ON rsz1.sz_asztal_rendeles_id = asztalrendelesid " +
                    " "+fizetoeszkozszuro+" LEFT JOIN vip_ugyfel ON ugyfelid = vip_id " +
                    "  LEFT JOIN asztal ON ar.asztal_id = asztalid  " +
                    " LEFT JOIN borravalo ON rsz1.szamlakid = borravalo.szamlak_id " +
                    " LEFT JOIN munkanap_arfolyam ON borravalo.penznem = munkanap_arfolyam.fizetoeszkoz_id" +
                    " AND munkanap_arfolyam.munkanap_id = rsz1.munkanap_id " +
                    "    JOIN user ON rsz1.user_id = user.userid   " +
                    " LEFT JOIN rendeles_szamlak rsz2 ON rsz1.szamla_vegosszeg < 0 " +
                    " AND rsz2.sstorno_id = rsz1.szamlakid    " +
                    " GROUP BY rsz1.szamlakid ";
            // Outer query that adds felutve, the distinct user.nev values of every rendeles row on
            // the same asztal_rendeles, joined by GROUP_CONCAT. It then regroups by szamlakid1 so
            // each rendeles_szamlak row appears once, sorted descending by jodatumsorrend.
            sqll = "SELECT *, GROUP_CONCAT(DISTINCT  user.nev) as felutve FROM (" + sqll1 + ") t6 " +
                    " LEFT JOIN rendeles ON asztal_rendeles_id = sz_asztal_rendeles_id " +
                    " LEFT JOIN user ON rendeles.user_id = userid " + szuro2 + " GROUP BY szamlakid1 " +
                    " ORDER BY jodatumsorrend DESC";


            // The old entries are removed before reading, so the adapter holds only this query's
            // rows. They become visible at notifyDataSetChanged after the loop.
            adminszamlaadapter.szamlalista.clear();
            cur1 = db.rawQuery(sqll, null);
            cur1.moveToFirst();
            for (int x = 0; x < cur1.getCount(); x++) {
                szamlalistatype ujszamla=new szamlalistatype();
                ujszamla.osszeg = cur1.getDouble(cur1.getColumnIndex("vegossz1"));
                ujszamla.asztalrendelesid = cur1.getLong(cur1.getColumnIndex("sz_asztal_rendeles_id"));
                try {
                    // Parsed with dots between date parts, not the dashes used by the clock field.
                    // A string that does not match throws ParseException, which is swallowed, so
                    // that entry keeps whatever datum szamlalistatype starts with.
                    String datum = cur1.getString(cur1.getColumnIndex("datum1"));
                    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    ujszamla.datum = df.parse(datum);
                } catch (ParseException ex) {

                }

                ujszamla.gepid = cur1.getInt(cur1.getColumnIndex("gep_id1"));
                String felutve;
                // SQLite's GROUP_CONCAT uses a bare comma. Replacing it with comma and space turns
                // "Anna,Béla" into "Anna, Béla", and then the translated prefix is added. A NULL
                // or empty result leaves felutve empty instead of showing a bare prefix.
                if (cur1.isNull(cur1.getColumnIndex("felutve"))) {
                    felutve = "";
                } else {
                    felutve = cur1.getString(cur1.getColumnIndex("felutve")).replace(",", ", ");
                }

                if (!felutve.equals("")) {
                    ujszamla.felutve = globals.szava("Felütve: ") + felutve;
                } else {
                    ujszamla.felutve = "";
                }

                ujszamla.fizetve = globals.szava("Fizetve: ") + cur1.getString(cur1.getColumnIndex("unev"));

                ujszamla.szamlakid = cur1.getLong(cur1.getColumnIndex("szamlakid1"));
                // Picks the display name in order: the asztal row's nev when the join found one,
                // else virt_nev, else a translated label chosen by the range of asztal_id.
                // Example: -250 takes the first label and -50 the second. Exactly -100, or 0 and
                // above, matches neither branch, and asztalnev keeps its default.
                if (!cur1.isNull(cur1.getColumnIndex("asztalid"))) {
                    ujszamla.asztalnev = cur1.getString(cur1.getColumnIndex("anev"));
                } else {
                    if (!cur1.isNull(cur1.getColumnIndex("virt_nev"))) {
                        ujszamla.asztalnev = cur1.getString(cur1.getColumnIndex("virt_nev"));
                    } else {
                        if (!cur1.isNull(cur1.getColumnIndex("asztal_id"))) {
                            if (cur1.getLong(cur1.getColumnIndex("asztal_id")) < -100) {
                                ujszamla.asztalnev = globals.szava("Gyors nyugta");
                            } else if (cur1.getLong(cur1.getColumnIndex("asztal_id")) > -100 && cur1.getLong(cur1.getColumnIndex("asztal_id")) < 0) {
                                ujszamla.asztalnev = globals.szava("Házhozszállítás");
                            }
                        }
                    }
                }

                adminszamlaadapter.szamlalista.add(ujszamla);
                cur1.moveToNext();
            }
            cur1.close();
            // One redraw after all rows are added, instead of one per row.
            adminszamlaadapter.notifyDataSetChanged();
        }catch(Exception ex){
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Builds the overview report in admininfoadapter.adminlista for the munkanaps in idoszak. It
     * fills five temporary id tables, sums amounts against them, and appends typed rows in
     * sections. Across the rows built here, tipus 1 carries a heading in oszlop11, tipus 2 a label
     * and value in oszlop21/22, tipus 3 in oszlop212/222, tipus 4 three columns in oszlop31..33,
     * and tipus 100 no text. Four more sections depend on flags in the szum_nyomtat setting.
     */
    public void napizarasfeltolt() {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            String szuro = "";
            String szuro2 = "";
            String sqll = "";
            String viptranszuro = "";
            String szuro3="";
            // Filter for vip_tranzakcio rows, which use vt_munkanap_id instead of munkanap_id. It
            // is spliced after WHERE and after AND in the currency query.
            viptranszuro = " vt_munkanap_id IN (" + idoszak + ") ";

            // All five temporary tables are dropped before being created, so repeated reports, and
            // reports after szamlalistafeltolt, start from empty tables.
            sqll = "DROP TABLE  IF EXISTS fizszid;";
            db.execSQL(sqll);

            sqll = "DROP TABLE  IF EXISTS fizoszasz;";
            db.execSQL(sqll);


            sqll = "DROP TABLE  IF EXISTS nemfizszid;";
            db.execSQL(sqll);

            sqll = "DROP TABLE  IF EXISTS oszasz;";
            db.execSQL(sqll);

            sqll = "DROP TABLE  IF EXISTS szid;";
            db.execSQL(sqll);

            sqll = "CREATE TEMPORARY TABLE fizszid   (`fizszid_szamlakid` bigint(20) NOT NULL," + "PRIMARY KEY (`fizszid_szamlakid`))";
            db.execSQL(sqll);

            sqll = "CREATE TEMPORARY TABLE nemfizszid   (`nemfizszid_szamlakid` bigint(20) NOT NULL," + "PRIMARY KEY (`nemfizszid_szamlakid`))";
            db.execSQL(sqll);

            sqll = "CREATE TEMPORARY TABLE fizoszasz   (`fizoszasz_asztalrendelesid` bigint(20) NOT NULL," + "PRIMARY KEY (`fizoszasz_asztalrendelesid`))";
            db.execSQL(sqll);

            sqll = "CREATE TEMPORARY TABLE oszasz   (`oszasz_asztalrendelesid` bigint(20) NOT NULL," + "PRIMARY KEY (`oszasz_asztalrendelesid`))";
            db.execSQL(sqll);

            sqll = "CREATE TEMPORARY TABLE szid   (`szid_szamlakid` bigint(20) NOT NULL," + "PRIMARY KEY (`szid_szamlakid`))";
            db.execSQL(sqll);

            // fizszid holds distinct szamlakid values in idoszak with no sstorno_id and no
            // astorno_id, whose asztal_rendeles has no vip_ugyfel with szemelyzet 1. A missing
            // vip_ugyfel counts as 0 through IFNULL, so rows without a customer land here too.
            sqll = "SELECT DISTINCT szamlakid AS fizszid_szamlakid FROM rendeles_szamlak   " + " LEFT JOIN asztal_rendeles ar ON sz_asztal_rendeles_id = ar.asztalrendelesid " + " LEFT JOIN vip_ugyfel ON ar.vip_id = ugyfelid   WHERE IFNULL(szemelyzet, 0) = 0 " + szuro + " AND rendeles_szamlak.munkanap_id IN (" + idoszak + ") AND  sstorno_id IS NULL AND astorno_id IS NULL";
            Cursor cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            ArrayList<Long> szamlakid = new ArrayList<>();
            for (int x = 0; x < cur.getCount(); x++) {
                szamlakid.add(cur.getLong(cur.getColumnIndex("fizszid_szamlakid")));
                cur.moveToNext();
            }
            cur.close();
            for (int i = 0; i < szamlakid.size(); i++) {
                String sqll1 = "INSERT INTO fizszid (fizszid_szamlakid) VALUES (" + String.valueOf(szamlakid.get(i)) + ")";
                db.execSQL(sqll1);
            }

            // szid and oszasz are filled the same way as in szamlalistafeltolt: szamlakid values
            // in idoszak with no sstorno_id, and their distinct asztal_rendeles ids. The later
            // table split by szemelyzet reads oszasz, so it also covers the szemelyzet 1 side.
            sqll = "SELECT szamlakid AS szid_szamlakid FROM rendeles_szamlak   " + " WHERE rendeles_szamlak.munkanap_id IN (" + idoszak + ") " + szuro + " AND  sstorno_id IS NULL";
            Cursor cur1 = db.rawQuery(sqll, null);
            cur1.moveToFirst();
            ArrayList<Long> szszamlakid = new ArrayList<>();
            for (int x = 0; x < cur1.getCount(); x++) {
                szszamlakid.add(cur1.getLong(cur1.getColumnIndex("szid_szamlakid")));
                cur1.moveToNext();
            }
            cur1.close();
            for (int i = 0; i < szszamlakid.size(); i++) {
                String sqll1 = "INSERT INTO szid (szid_szamlakid) VALUES (" + String.valueOf(szszamlakid.get(i)) + ")";
                db.execSQL(sqll1);
            }


            // oszasz gets the distinct non-null sz_asztal_rendeles_id values of the szid rows.
            // DISTINCT keeps the inserts from hitting the primary key twice when several rows
            // share one asztal_rendeles.
            sqll = "select DISTINCT sz_asztal_rendeles_id as oszasz_asztalrendelesid  from rendeles_szamlak join" + " szid on szamlakid = szid_szamlakid  " + " WHERE sz_asztal_rendeles_id IS NOT NULL";
            Cursor cur2 = db.rawQuery(sqll, null);
            cur2.moveToFirst();
            ArrayList<Long> oasztalrendelesid = new ArrayList<>();
            for (int x = 0; x < cur2.getCount(); x++) {
                oasztalrendelesid.add(cur2.getLong(cur2.getColumnIndex("oszasz_asztalrendelesid")));
                cur2.moveToNext();
            }
            cur2.close();
            for (int i = 0; i < oasztalrendelesid.size(); i++) {
                String sqll1 = "INSERT INTO oszasz (oszasz_asztalrendelesid) VALUES (" + String.valueOf(oasztalrendelesid.get(i)) + ")";
                db.execSQL(sqll1);
            }

            // fizoszasz is the asztal_rendeles set behind fizszid. The szervizdij, afa and
            // kedvezmeny queries below join on it, so they only see orders that have at least one
            // rendeles_szamlak row counted in fizszid.
            sqll = "select DISTINCT sz_asztal_rendeles_id as fizoszasz_asztalrendelesid  from rendeles_szamlak join" + " fizszid on szamlakid = fizszid_szamlakid  " + " WHERE sz_asztal_rendeles_id IS NOT NULL";
            Cursor cur3 = db.rawQuery(sqll, null);
            cur3.moveToFirst();
            ArrayList<Long> fasztalrendelesidek = new ArrayList<>();
            for (int x = 0; x < cur3.getCount(); x++) {
                fasztalrendelesidek.add(cur3.getLong(cur3.getColumnIndex("fizoszasz_asztalrendelesid")));
                cur3.moveToNext();
            }
            cur3.close();
            for (int i = 0; i < fasztalrendelesidek.size(); i++) {
                String sqll1 = "INSERT INTO fizoszasz (fizoszasz_asztalrendelesid) VALUES (" + String.valueOf(fasztalrendelesidek.get(i)) + ")";
                db.execSQL(sqll1);
            }

            // nemfizszid uses the same filters as fizszid, but only where vip_ugyfel.szemelyzet is
            // 1. Its sum and its row count feed two rows of the report.
            sqll = "SELECT DISTINCT szamlakid AS nemfizszid_szamlakid FROM rendeles_szamlak   " + " LEFT JOIN asztal_rendeles ar ON sz_asztal_rendeles_id = ar.asztalrendelesid " + " LEFT JOIN vip_ugyfel ON ar.vip_id = ugyfelid   WHERE IFNULL(szemelyzet, 0) = 1 " + szuro + " AND rendeles_szamlak.munkanap_id IN (" + idoszak + ") AND  sstorno_id IS NULL AND astorno_id IS NULL";
            Cursor cur4 = db.rawQuery(sqll, null);
            cur4.moveToFirst();
            ArrayList<Long> nfszamlakid = new ArrayList<>();
            for (int x = 0; x < cur4.getCount(); x++) {
                nfszamlakid.add(cur4.getLong(cur4.getColumnIndex("nemfizszid_szamlakid")));
                cur4.moveToNext();
            }
            cur4.close();
            for (int i = 0; i < nfszamlakid.size(); i++) {
                String sqll1 = "INSERT INTO nemfizszid (nemfizszid_szamlakid) VALUES (" + String.valueOf(nfszamlakid.get(i)) + ")";
                db.execSQL(sqll1);
            }

            Cursor cur5;
            Cursor cur6;
            Cursor cur7;
            Cursor cur8;
            Cursor cur9;
            Cursor cur10;
            double bev_fiz_szamla = 0;
            double szervizz = 0;
            double vipfel = 0;
            double bev_fiz_szamla_vip = 0;
            double bev_fiz_szamla_bor = 0;
            double bev_fiz_szamla_kedv = 0;
            double bev_nemfiz_szamla_kedv = 0;
            double bev_nemfiz_szamla = 0;
            double kifizetesek = 0;
            double bev_fiz_szamla_hotel = 0;
            double bev_fiz_kerek = 0;
            double futardijtotal = 0;

            if (true){

                // Sums szamla_vegosszeg and szamla_kerekites over fizszid. An aggregate without
                // GROUP BY always returns one row, with NULL sums when fizszid is empty, so the
                // isNull checks leave both values at 0 in that case.
                sqll = "SELECT sum(szamla_vegosszeg) as vegosszeg, SUM(IFNULL(szamla_kerekites, 0)) as szamla_kerekites FROM rendeles_szamlak JOIN fizszid ON fizszid_szamlakid = szamlakid";


                cur5 = db.rawQuery(sqll, null);
                cur5.moveToFirst();
                if (cur5.getCount() > 0) {
                    if (!cur5.isNull(cur5.getColumnIndex("vegosszeg"))) {
                        // Every total is passed through globals.roundd with globals.alappenzkerek,
                        // and the same setting is spliced into the SQL ROUND calls below. Java
                        // totals and SQL totals therefore use one precision.
                        bev_fiz_szamla = globals.roundd(cur5.getDouble(cur5.getColumnIndex("vegosszeg")), globals.alappenzkerek);
                    }
                    if (!cur5.isNull(cur5.getColumnIndex("szamla_kerekites"))) {
                        bev_fiz_kerek = globals.roundd(cur5.getDouble(cur5.getColumnIndex("szamla_kerekites")), globals.alappenzkerek);
                    }
                }
                cur5.close();


                // kifizetesek is filtered by munkanap_id in idoszak directly, not through the
                // temporary tables. It is subtracted in the first total.
                sqll = "SELECT SUM(osszeg) as kifosszeg FROM kifizetesek WHERE munkanap_id IN (" + idoszak + ") " + szuro2;
                cur5 = db.rawQuery(sqll, null);
                cur5.moveToFirst();
                if (cur5.getCount() > 0) {
                    if (!cur5.isNull(cur5.getColumnIndex("kifosszeg"))) {
                        kifizetesek = globals.roundd(cur5.getDouble(cur5.getColumnIndex("kifosszeg")), globals.alappenzkerek);
                    }
                }
                cur5.close();
                sqll = "SELECT sum(szamla_vegosszeg) as vegosszeg FROM rendeles_szamlak JOIN nemfizszid ON nemfizszid_szamlakid = szamlakid";
                cur5 = db.rawQuery(sqll, null);
                cur5.moveToFirst();
                if (cur5.getCount() > 0) {
                    if (!cur5.isNull(cur5.getColumnIndex("vegosszeg"))) {
                        bev_nemfiz_szamla = globals.roundd(cur5.getDouble(cur5.getColumnIndex("vegosszeg")), globals.alappenzkerek);
                    }
                }
                cur5.close();

                // Per asztal_rendeles, each paid line with termekszerviz 0 contributes
                // ROUND(fizetett_ar*termek_db) times szervizdij/100 times fizetve/1000, and each
                // order's sum is rounded before the outer SUM. Example: fizetett_ar 500, termek_db
                // 2, szervizdij 10, fizetve 1000 give 1000*0.1*1 = 100, and fizetve 500 halves it
                // to 50. Menu parts are skipped through the menu_id test, and the added 0.000001
                // makes a value stored just below a half still round up.
                sqll = "SELECT SUM(szervizz) as szervizz FROM (" + "  SELECT ROUND( SUM( CASE WHEN r.fizetett_ar > 0 AND IFNULL(termekszerviz, 0) = 0  THEN  " + "  " + " ROUND(r.fizetett_ar * termek_db + 0.000001, " + globals.alappenzkerek + ") * (IFNULL(szervizdij, 0) /100.000) * (IFNULL(fizetve, 0) / 1000.000)" + "  ELSE 0 END ) + 0.000001 , " + globals.alappenzkerek + ")  as szervizz " + " FROM rendeles r JOIN asztal_rendeles ON asztalrendelesid = asztal_rendeles_id " + " JOIN termek ON termek_id = termekid" + " JOIN fizoszasz ON fizoszasz_asztalrendelesid = asztalrendelesid " + " WHERE r.fizetett_ar >  0 AND (r.menu_id IS NULL OR r.menu_id = rendelesid) AND " + "astorno_id IS NULL AND storno_id IS NULL GROUP BY asztalrendelesid) t ";
                cur6 = db.rawQuery(sqll, null);
                cur6.moveToFirst();
                if (cur6.getCount() > 0) {
                    if (!cur6.isNull(cur6.getColumnIndex("szervizz"))) {
                        szervizz = globals.roundd(cur6.getDouble(cur6.getColumnIndex("szervizz")), globals.alappenzkerek);
                    }
                }
                cur6.close();
                // borravalo rows of the fizszid set, each multiplied by its munkanap_arfolyam (1
                // when missing), excluding penznem 2.
                sqll = "SELECT SUM(borravalo_osszeg * IFNULL(arfolyam, 1)) as bor " + " FROM borravalo " + " JOIN rendeles_szamlak ON szamlak_id = szamlakid " + " JOIN fizszid ON fizszid_szamlakid = szamlakid " + " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = rendeles_szamlak.munkanap_id " + " AND penznem = fizetoeszkoz_id " + " WHERE penznem != 2";
                cur6 = db.rawQuery(sqll, null);
                cur6.moveToFirst();

                if (cur6.getCount() > 0) {
                    if (!cur6.isNull(cur6.getColumnIndex("bor"))) {
                        bev_fiz_szamla_bor = globals.roundd(cur6.getDouble(cur6.getColumnIndex("bor")), globals.alappenzkerek);
                    }
                }
                cur6.close();

                // The report is rebuilt from scratch on every call, and the new rows are drawn by
                // the single notifyDataSetChanged at the end of the method.
                admininfoadapter.adminlista.clear();
                admininfotype ujadmininfosor=new admininfotype();
                ujadmininfosor.tipus=1;
                ujadmininfosor.bold=1;
                ujadmininfosor.oszlop11=globals.szava("Pénzforgalmi elszámolás:");
                admininfoadapter.adminlista.add(ujadmininfosor);
                ujadmininfosor=new admininfotype();
                ujadmininfosor.tipus=2;
                ujadmininfosor.oszlop21=globals.szava("Bevétel (fizetős számla):");
                // Shown amount is bev_fiz_szamla minus szervizz, bev_fiz_kerek and futardijtotal.
                // Example: 10000 summed, 1000 szervizz and 2 kerekites give 8998. The same
                // expression is repeated in the second section.
                ujadmininfosor.oszlop22=globals.szamformaz(bev_fiz_szamla-szervizz-bev_fiz_kerek-futardijtotal)+globals.alappenznem;
                admininfoadapter.adminlista.add(ujadmininfosor);
                // Optional rows are only added for positive values. A zero or negative amount
                // leaves no row instead of a zero line.
                if (futardijtotal>0){
                    ujadmininfosor=new admininfotype();
                    ujadmininfosor.tipus=2;
                    ujadmininfosor.oszlop21=globals.szava("Futárdíj:");
                    ujadmininfosor.oszlop22=globals.szamformaz(futardijtotal)+globals.alappenznem;
                    admininfoadapter.adminlista.add(ujadmininfosor);
                }
                if (bev_fiz_kerek>0) {
                    ujadmininfosor = new admininfotype();
                    ujadmininfosor.tipus = 2;
                    ujadmininfosor.oszlop21 = globals.szava("Kerekítés:");
                    ujadmininfosor.oszlop22 = globals.szamformaz(bev_fiz_kerek) + globals.alappenznem;
                    admininfoadapter.adminlista.add(ujadmininfosor);
                }
                // With a positive szervizz and globals.alappenznem exactly " Ft", szervizz is
                // split by afa rate using the temporary tables below. For any other alappenznem, a
                // single line shows the total computed above.
                if (szervizz>0){
                    if (globals.alappenznem.equals(" Ft")){

                        sqll="DROP TABLE if exists totalszerviz";
                        db.execSQL(sqll);


                        sqll="DROP TABLE if exists localszerviz";
                        db.execSQL(sqll);

                        // totalszerviz holds one row per asztalrendelesid, made unique by its
                        // primary key, and localszerviz one row per asztalrendelesid and afa rate,
                        // hence the index instead of a key. Both are dropped above, so each run
                        // starts empty.
                        sqll="CREATE TEMPORARY TABLE totalszerviz (`asztalrendelesid` BIGINT(20) NOT NULL,  totalosszeg DOUBLE, " +
                                "totalszerviz DOUBLE, sorokszzama INTEGER, PRIMARY KEY (`asztalrendelesid`))";
                        db.execSQL(sqll);

                        sqll="CREATE TEMPORARY TABLE localszerviz (`asztalrendelesid` BIGINT(20) NOT NULL, osszeg DOUBLE, afaertek DOUBLE)";
                        db.execSQL(sqll);
                        sqll="CREATE INDEX localszerviz_idx ON localszerviz(`asztalrendelesid`);";
                        db.execSQL(sqll);

                        // Per order that has a nonzero szervizdij: totalosszeg is the sum of
                        // rounded paid lines, and totalszerviz is the rounded szervizdij share of
                        // the positive lines. The afa rate is rendeles.rafaertek when set, else
                        // afa_ertek reached through termek. sorokszzama counts the distinct rates
                        // on that order.
                        sqll="SELECT asztalrendelesid, " +
                                " SUM(ROUND(fizetett_ar * termek_db + 0.000001," + globals.alappenzkerek+")) AS totalosszeg, " +
                                " ROUND(SUM( CASE WHEN fizetett_ar > 0 THEN " +
                                " ROUND(fizetett_ar * termek_db + 0.000001, " + globals.alappenzkerek + ") * szervizdij /"+
                                " 100 ELSE 0 END) + 0.000001, " + globals.alappenzkerek + ") AS totalszerviz, " +
                                " COUNT(DISTINCT IFNULL(rafaertek, afa.afa_ertek)) AS sorokszzama " +
                                " FROM fizoszasz " +
                                " JOIN asztal_rendeles ON asztalrendelesid = fizoszasz_asztalrendelesid " +
                                " AND IFNULL(szervizdij, 0) != 0 " +
                                " JOIN rendeles ON asztal_rendeles_id = asztalrendelesid " +
                                " LEFT JOIN termek on termek_id = termekid AND rafaertek IS NULL " +
                                " LEFT JOIN afa on afa_id = afaid AND rafaertek IS NULL " +
                                " WHERE storno_id IS NULL AND fizetve IS NOT NULL AND(rendeles.menu_id IS NULL OR rendeles.menu_id = rendelesid) " +
                                " GROUP BY asztal_rendeles_id";


                        cur7 = db.rawQuery(sqll, null);
                        cur7.moveToFirst();
                        ArrayList<szerviztotalszerviz> szerviztotal = new ArrayList<>();
                        for (int x = 0; x < cur7.getCount(); x++) {
                            szerviztotalszerviz ujszerviztotal = new szerviztotalszerviz();
                            ujszerviztotal.asztalrendelesid = cur7.getLong(cur7.getColumnIndex("asztalrendelesid"));
                            ujszerviztotal.totalosszeg = cur7.getDouble(cur7.getColumnIndex("totalosszeg"));
                            ujszerviztotal.totalszerviz = cur7.getDouble(cur7.getColumnIndex("totalszerviz"));
                            ujszerviztotal.sorokszzama = cur7.getInt(cur7.getColumnIndex("sorokszzama"));
                            szerviztotal.add(ujszerviztotal);
                            cur7.moveToNext();
                        }
                        cur7.close();
                        // Rows are copied from the cursor into totalszerviz through ContentValues.
                        // CONFLICT_IGNORE drops a second row for the same asztalrendelesid instead
                        // of throwing on the primary key.
                        for (int i = 0; i < szerviztotal.size(); i++) {

                            ContentValues cv=new ContentValues();
                            cv.put("asztalrendelesid",szerviztotal.get(i).asztalrendelesid);
                            cv.put("totalosszeg",szerviztotal.get(i).totalosszeg);
                            cv.put("totalszerviz",szerviztotal.get(i).totalszerviz);
                            cv.put("sorokszzama",szerviztotal.get(i).sorokszzama);
                            db.insertWithOnConflict("totalszerviz",  null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                        }


                        // Same paid lines as above, grouped by afa rate within each order. The
                        // result is each order's line total per rate, which becomes the weight for
                        // splitting that order's szervizdij.
                        sqll = "SELECT asztalrendelesid, SUM(ROUND(fizetett_ar * termek_db + 0.000001, " + globals.alappenzkerek + ")) AS osszeg, " +
                                "IFNULL(rafaertek, afa.afa_ertek) AS afaertek " +
                                " FROM fizoszasz " +
                                " JOIN asztal_rendeles ON asztalrendelesid = fizoszasz_asztalrendelesid" +
                                " AND IFNULL(szervizdij, 0) != 0" +
                                " JOIN rendeles ON asztal_rendeles_id = asztalrendelesid" +
                                " LEFT JOIN termek on termek_id = termekid AND rafaertek IS NULL" +
                                " LEFT JOIN afa on afa_id = afaid AND rafaertek IS NULL" +
                                " WHERE storno_id IS NULL AND fizetve IS NOT NULL AND(rendeles.menu_id IS NULL OR rendeles.menu_id = rendelesid) " +
                                " GROUP BY IFNULL(rafaertek, afa.afa_ertek), asztal_rendeles_id";


                        cur8 = db.rawQuery(sqll, null);
                        cur8.moveToFirst();
                        ArrayList<szervizlocalszerviz> szervizlocal = new ArrayList<>();
                        for (int x = 0; x < cur8.getCount(); x++) {

                            szervizlocalszerviz ujszervizlocal = new szervizlocalszerviz();
                            ujszervizlocal.asztalrendelesid = cur8.getLong(cur8.getColumnIndex("asztalrendelesid"));
                            ujszervizlocal.osszeg = cur8.getDouble(cur8.getColumnIndex("osszeg"));
                            ujszervizlocal.afaertek = cur8.getDouble(cur8.getColumnIndex("afaertek"));


                            szervizlocal.add(ujszervizlocal);
                            cur8.moveToNext();
                        }
                        cur8.close();
                        for (int i = 0; i < szervizlocal.size(); i++) {


                            ContentValues cv=new ContentValues();
                            cv.put("asztalrendelesid",szervizlocal.get(i).asztalrendelesid);
                            cv.put("osszeg",szervizlocal.get(i).osszeg);
                            cv.put("afaertek",szervizlocal.get(i).afaertek);
                            db.insertWithOnConflict("localszerviz", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                        }


                        // Each order's totalszerviz is shared out by rate in proportion to that
                        // rate's line total, then summed per rate. Example: an order with
                        // totalosszeg 10000 and totalszerviz 1000, with 6000 at rate 27 and 4000
                        // at rate 5, adds 600 to the 27 row and 400 to the 5 row. Orders with
                        // totalosszeg 0 are skipped, which avoids dividing by zero.
                        sqll="SELECT SUM( totalszerviz * osszeg / totalosszeg) AS szervizosszeg, afaertek FROM fizoszasz  " +
                                "JOIN totalszerviz ON totalszerviz.asztalrendelesid = fizoszasz_asztalrendelesid  " +
                                " JOIN localszerviz ON localszerviz.asztalrendelesid = fizoszasz_asztalrendelesid " +
                                " WHERE IFNULL(totalosszeg, 0) != 0 " +
                                " GROUP BY afaertek";


                        cur9 = db.rawQuery(sqll, null);
                        cur9.moveToFirst();
                        for (int x = 0; x < cur9.getCount(); x++) {
                            admininfotype ujadmininfosor1=new admininfotype();
                            ujadmininfosor1.tipus = 2;
                            ujadmininfosor1.oszlop21 = globals.szava("Szervizdíj:") + " (" + cur9.getString(cur9.getColumnIndex("afaertek")) + "%)";
                            // Each rate row shows the rate from afaertek in the label and the
                            // rounded share in the value.
                            ujadmininfosor1.oszlop22 = globals.szamformaz(globals.roundd(cur9.getDouble(cur9.getColumnIndex("szervizosszeg")), globals.alappenzkerek)) + globals.alappenznem;
                            admininfoadapter.adminlista.add(ujadmininfosor1);
                            cur9.moveToNext();
                        }
                        cur9.close();

                    }else{

                        admininfotype ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus = 2;
                        ujadmininfosor1.oszlop21 = globals.szava("Szervizdíj:");
                        ujadmininfosor1.oszlop22 = globals.szamformaz(globals.roundd(szervizz, globals.alappenzkerek)) + globals.alappenznem;
                        admininfoadapter.adminlista.add(ujadmininfosor1);
                    }
                }
                if (bev_fiz_szamla_bor>0){
                    admininfotype ujadmininfosor1=new admininfotype();
                    ujadmininfosor1.tipus=2;
                    ujadmininfosor1.oszlop21=globals.szava("Borravaló:");
                    ujadmininfosor1.oszlop22=globals.szamformaz(bev_fiz_szamla_bor)+globals.alappenznem;
                    admininfoadapter.adminlista.add(ujadmininfosor1);
                }
                admininfotype ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=2;
                ujadmininfosor1.bold=1;
                ujadmininfosor1.oszlop21=globals.szava("Összes bevétel:");
                // Closing total of the first section: bev_fiz_szamla minus bev_fiz_szamla_vip,
                // plus bev_fiz_szamla_bor, minus kifizetesek, plus vipfel, minus
                // bev_fiz_szamla_hotel. Unlike the first row, szervizz and kerekites stay inside
                // it. Example: 10000 summed, 500 borravalo and 300 kifizetesek show 10200.
                ujadmininfosor1.oszlop22=globals.szamformaz(bev_fiz_szamla-bev_fiz_szamla_vip+bev_fiz_szamla_bor-kifizetesek+vipfel-bev_fiz_szamla_hotel)+globals.alappenznem;
                admininfoadapter.adminlista.add(ujadmininfosor1);

                ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=100;
                admininfoadapter.adminlista.add(ujadmininfosor1);

                ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=1;
                ujadmininfosor1.bold=1;
                ujadmininfosor1.oszlop11=globals.szava("Áruforgalmi elszámolás:");
                admininfoadapter.adminlista.add(ujadmininfosor1);


                ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=2;
                ujadmininfosor1.oszlop21=globals.szava("Bevétel (fizetős számla):");
                ujadmininfosor1.oszlop22=globals.szamformaz(bev_fiz_szamla-szervizz-bev_fiz_kerek-futardijtotal)+globals.alappenznem;
                admininfoadapter.adminlista.add(ujadmininfosor1);

                if (bev_fiz_szamla_kedv>0){
                    ujadmininfosor1=new admininfotype();
                    ujadmininfosor1.tipus=2;
                    ujadmininfosor1.oszlop21=globals.szava("Kedvezmény:");
                    ujadmininfosor1.oszlop22=globals.szamformaz(bev_fiz_szamla_kedv)+globals.alappenznem;
                    admininfoadapter.adminlista.add(ujadmininfosor1);
                }


                if (bev_nemfiz_szamla>0){
                    ujadmininfosor1=new admininfotype();
                    ujadmininfosor1.tipus=2;
                    ujadmininfosor1.oszlop21=globals.szava("Személyzeti fogyasztás:");
                    ujadmininfosor1.oszlop22=globals.szamformaz(bev_nemfiz_szamla)+globals.alappenznem;
                    admininfoadapter.adminlista.add(ujadmininfosor1);
                }

                if (bev_nemfiz_szamla_kedv>0){
                    ujadmininfosor1=new admininfotype();
                    ujadmininfosor1.tipus=2;
                    ujadmininfosor1.oszlop21=globals.szava("Személyzeti kedvezmény:");
                    ujadmininfosor1.oszlop22=globals.szamformaz(bev_nemfiz_szamla_kedv)+globals.alappenznem;
                    admininfoadapter.adminlista.add(ujadmininfosor1);
                }

                ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=2;
                ujadmininfosor1.bold=1;
                ujadmininfosor1.oszlop21=globals.szava("Összes bevétel:");
                // Closing total of the second section adds the szemelyzet 1 amounts back:
                // bev_fiz_szamla minus futardijtotal and szervizz, plus the two kedvezmeny values
                // and bev_nemfiz_szamla. Example: 10000, 1000 szervizz and 1500 from nemfizszid
                // give 10500.
                ujadmininfosor1.oszlop22=globals.szamformaz(bev_fiz_szamla-futardijtotal-szervizz+bev_fiz_szamla_kedv+bev_nemfiz_szamla+bev_nemfiz_szamla_kedv)+globals.alappenznem;
                admininfoadapter.adminlista.add(ujadmininfosor1);

                ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=100;
                admininfoadapter.adminlista.add(ujadmininfosor1);

                ujadmininfosor1=new admininfotype();
                ujadmininfosor1.tipus=1;
                ujadmininfosor1.bold=1;
                ujadmininfosor1.oszlop11=globals.szava("Egyéb forgalmi adatok:");
                admininfoadapter.adminlista.add(ujadmininfosor1);



                // Sums list price plus modosito_osszeg times termek_db, and termek_db itself, over
                // rendeles rows in idoszak that have a matching storno row. Only menu heads and
                // non-menu lines count, and asztal_rendeles rows with an astorno_id are left out.
                // IFNULL turns the empty case into 0, and a zero sum adds no row.
                sqll = "SELECT IFNULL(SUM((r.termek_ar + IFNULL(r.modosito_osszeg, 0)) * termek_db), 0) " +
                        " as sar, IFNULL(SUM(termek_db), 0) " +
                        " as sdb FROM  asztal_rendeles " +
                        " JOIN rendeles r " +
                        " ON asztal_rendeles_id = asztalrendelesid " +
                        " LEFT JOIN storno ON storno.rendeles_id = r.rendelesid " +
                        " WHERE  asztal_rendeles.munkanap_id IN (" + idoszak + ") " + szuro3 +
                        " AND  (r.menu_id IS NULL OR r.menu_id = rendelesid) " +
                        " AND astorno_id IS NULL  " +
                        " AND stornoid is not null";

                cur7 = db.rawQuery(sqll, null);
                cur7.moveToFirst();
                if (cur7.getCount() > 0) {
                    double sar = cur7.getDouble(cur7.getColumnIndex("sar"));
                    if (sar > 0) {
                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus = 2;
                        ujadmininfosor1.oszlop21 = globals.szava("Rendelés stornó:");
                        ujadmininfosor1.oszlop22 = globals.szamformaz(sar) + globals.alappenznem + " (" + cur7.getString(cur7.getColumnIndex("sdb")) + " " + globals.szava("db") + ")";
                        admininfoadapter.adminlista.add(ujadmininfosor1);
                    }
                }
                cur7.close();

                // Counts and sums rendeles_szamlak rows in idoszak that have an sstorno_id and a
                // positive szamla_vegosszeg. The row is shown only when the sum is positive.
                sqll = "SELECT IFNULL(SUM(szamla_vegosszeg), 0) " + " as szar, IFNULL(COUNT(*), 0) as szdb FROM rendeles_szamlak " + " WHERE munkanap_id IN (" + idoszak + ") " + szuro + " AND szamla_vegosszeg > 0 AND sstorno_id IS NOT NULL";
                cur8 = db.rawQuery(sqll, null);
                cur8.moveToFirst();
                if (cur8.getCount() > 0) {
                    double szar = cur8.getDouble(cur8.getColumnIndex("szar"));
                    if (szar > 0) {
                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus = 2;
                        ujadmininfosor1.oszlop21 = globals.szava("Számla stornó:");
                        ujadmininfosor1.oszlop22 = globals.szamformaz(szar) + globals.alappenznem + " (" + cur8.getString(cur8.getColumnIndex("szdb")) + " " + globals.szava("db") + ")";
                        admininfoadapter.adminlista.add(ujadmininfosor1);
                    }
                }
                cur8.close();
                // Counts distinct fizszid rows that also have at least one rendeles row through
                // their asztal_rendeles. A row without any rendeles is counted in the amounts
                // above but not here.
                sqll = "SELECT COUNT(DISTINCT szamlakid) as fizdarab FROM rendeles_szamlak " + " JOIN rendeles ON sz_asztal_rendeles_id = asztal_rendeles_id " + " JOIN fizszid ON fizszid_szamlakid = szamlakid";
                cur8 = db.rawQuery(sqll, null);
                cur8.moveToFirst();
                if (cur8.getCount() > 0) {
                    double fizdarab = cur8.getDouble(cur8.getColumnIndex("fizdarab"));

                    if (fizdarab > 0) {
                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus = 2;
                        ujadmininfosor1.oszlop21 = globals.szava("Összes fizetős számla:");
                        ujadmininfosor1.oszlop22 = globals.szamformaz(fizdarab) + globals.szava("db");
                        admininfoadapter.adminlista.add(ujadmininfosor1);

                    }
                }
                cur8.close();
                // Row count of nemfizszid, the szemelyzet 1 side. It is shown only when nonzero.
                sqll = "SELECT IFNULL(COUNT(*), 0) as fizdarab FROM nemfizszid " ;
                cur8 = db.rawQuery(sqll, null);
                cur8.moveToFirst();
                if (cur8.getCount() > 0) {
                    double fizdarab = cur8.getDouble(cur8.getColumnIndex("fizdarab"));

                    if (fizdarab > 0) {
                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus = 2;
                        ujadmininfosor1.oszlop21 = globals.szava("Személyzeti számla:");
                        ujadmininfosor1.oszlop22 = globals.szamformaz(fizdarab) + globals.szava("db");
                        admininfoadapter.adminlista.add(ujadmininfosor1);

                    }
                }
                cur8.close();
                // Adds szekszam over fizoszasz orders with no reszfizetes and no astorno_id,
                // counting a NULL or 0 szekszam as 1. Example: three orders with 4, 0 and NULL
                // give 6.
                sqll = "SELECT SUM( CASE WHEN IFNULL(szekszam, 1) = 0 THEN  1 ELSE IFNULL(szekszam, 1) END) as szekszam " + " FROM asztal_rendeles " + " JOIN fizoszasz ON asztalrendelesid = fizoszasz_asztalrendelesid " + " WHERE IFNULL(reszfizetes, 0) =  0 AND astorno_id is null";
                cur9 = db.rawQuery(sqll, null);
                cur9.moveToFirst();
                if (cur9.getCount() > 0) {
                    if (!cur9.isNull(cur9.getColumnIndex("szekszam"))) {
                        int vendegszam = cur9.getInt(cur9.getColumnIndex("szekszam"));
                        if (vendegszam > 0) {
                            ujadmininfosor1=new admininfotype();
                            ujadmininfosor1.tipus=2;
                            ujadmininfosor1.oszlop21=globals.szava("Vendégszám:");
                            ujadmininfosor1.oszlop22=globals.szamformaz(vendegszam)+globals.szava("db");
                            admininfoadapter.adminlista.add(ujadmininfosor1);
                        }
                    }
                }
                cur9.close();

                // Only the first line of the szum_nyomtat setting is read, one character per
                // optional section. Position 0 enables the per-penznem block, 1 the afa block, 2
                // the szemelyzet split by afa, and 3 the kedvezmeny block. Each check first tests
                // the length, so a short string switches the rest off. The setting must exist in
                // globals.beallitasok, since split is called on its value.
                String[] szumnyom=globals.beallitasok.get("szum_nyomtat").split("\n");

                if (szumnyom[0].length()>0 && szumnyom[0].substring(0, 1).equals("1")) {

                    // Lists each penznem and arfolyam pair that appears in rendeles_kifizetes,
                    // borravalo or type 2 vip_tranzakcio rows for the period. A fixed -1, 0 row
                    // makes sure penznem 0 is always a candidate. The t2, t3 and t5 subqueries sum
                    // each source per penznem and arfolyam (1 when missing), and the outer WHERE
                    // drops pairs with nothing in them, except penznem 0.
                    sqll="SELECT * FROM ( " +
                            " SELECT t.*, IFNULL(t2.osszeg,0) as szamla, IFNULL(t3.osszeg,0) as borravalo, IFNULL(t5.osszeg, 0) as vipfel  FROM ( " +
                            " SELECT DISTINCT penznem as fizetoeszkozid, IFNULL(arfolyam, 1) as arfolyam, rovidnev, hosszunev, rnev FROM ( " +
                            " SELECT munkanap_id, penznem  FROM rendeles_szamlak" +
                            " JOIN fizszid ON fizszid_szamlakid = szamlakid " +
                            " JOIN rendeles_kifizetes rk ON rk.szamlak_id = szamlakid" +
                            " AND (blokkszam = '' OR blokkszam IS NULL or blokkszam = 2) " +
                            " UNION " +
                            " SELECT munkanap_id, penznem  FROM rendeles_szamlak " +
                            " JOIN fizszid ON fizszid_szamlakid = szamlakid " +
                            " JOIN borravalo b ON b.szamlak_id = szamlakid " +

                            " UNION " +
                            " SELECT vt_munkanap_id, IFNULL(vt_penznem, 0)  FROM vip_tranzakcio WHERE "+viptranszuro +
                            " AND tranzakcio_tipus = 2 " +
                            " UNION SELECT -1, 0) t " +
                            " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = t.munkanap_id AND t.penznem = m.fizetoeszkoz_id  " +
                            " JOIN fizetoeszkoz f ON penznem = f.fizetoeszkozid ) t " +
                            " LEFT JOIN ( " +
                            " SELECT IFNULL(arfolyam, 1) as arfolyama, penznem, SUM(rendkifiz_osszeg) " +
                            " as osszeg  " +
                            " FROM rendeles_kifizetes " +
                            " JOIN fizszid ON fizszid_szamlakid = szamlak_id " +
                            " JOIN rendeles_szamlak rsz ON szamlakid = szamlak_id  " +
                            " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = rsz.munkanap_id AND fizetoeszkoz_id = penznem  " +
                            " WHERE (blokkszam IS NULL or blokkszam = 2)   " +
                            " GROUP BY penznem, arfolyam ORDER BY penznem) t2 ON t2.penznem = t.fizetoeszkozid AND t2.arfolyama = t.arfolyam " +
                            " LEFT JOIN ( " +
                            " SELECT IFNULL(arfolyam, 1) as arfolyama, penznem, SUM(borravalo_osszeg) " +
                            " as osszeg  " +
                            " FROM borravalo " +
                            " JOIN fizszid ON fizszid_szamlakid = szamlak_id " +
                            " JOIN rendeles_szamlak rsz ON szamlakid = szamlak_id " +
                            " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = rsz.munkanap_id AND fizetoeszkoz_id = penznem " +
                            " GROUP BY penznem, arfolyam ORDER BY penznem) t3 ON t3.penznem = t.fizetoeszkozid AND t3.arfolyama = t.arfolyam " +
                            " LEFT JOIN ( " +
                            " SELECT IFNULL(arfolyam,1) as arfolyama, vt_penznem as penznem, SUM(osszeg) as osszeg FROM vip_tranzakcio " +
                            " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = vt_munkanap_id AND fizetoeszkoz_id = vt_penznem  " +
                            " WHERE tranzakcio_tipus = 2 " +
                            " AND "+viptranszuro +
                            " GROUP BY IFNULL(vt_penznem, 0), arfolyam ORDER BY penznem " +
                            " ) t5 ON t5.penznem = t.fizetoeszkozid AND t5.arfolyama = t.arfolyam " +
                            " ) t4 WHERE vipfel != 0 OR  szamla != 0 OR borravalo != 0 OR fizetoeszkozid = 0";



                    cur9 = db.rawQuery(sqll, null);
                    cur9.moveToFirst();
                    // The heading is only added when at least one penznem row comes back. Because
                    // of the penznem 0 row, that depends only on the fizetoeszkoz join finding a
                    // row for it.
                    if (cur9.getCount()>0){
                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus=100;
                        admininfoadapter.adminlista.add(ujadmininfosor1);

                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus=1;
                        ujadmininfosor1.bold=1;
                        ujadmininfosor1.oszlop11=globals.szava("Pénznemenkénti bontás:");
                        admininfoadapter.adminlista.add(ujadmininfosor1);
                    }
                    long fizetoeszkozid;
                    String rovidnev;
                    String hosszunev;
                    for (int x=0;x<cur9.getCount();x++){
                        admininfotype ujadmininfosor3=null;
                        double arfolyam=cur9.getDouble(cur9.getColumnIndex("arfolyam"));
                        double szamla=cur9.getDouble(cur9.getColumnIndex("szamla"));
                        double borravalo=cur9.getDouble(cur9.getColumnIndex("borravalo"));
                        double vipfell=cur9.getDouble(cur9.getColumnIndex("vipfel"));
                        fizetoeszkozid=cur9.getLong(cur9.getColumnIndex("fizetoeszkozid"));
                        rovidnev=cur9.getString(cur9.getColumnIndex("rovidnev"));
                        hosszunev=cur9.getString(cur9.getColumnIndex("hosszunev"));
                        double osszes1 = 0;
                        double osszes2 = 0;
                        // An arfolyam of exactly 1 is shown as base-currency amounts: one heading
                        // with hosszunev, then each positive part indented with marg 20, then a
                        // bold subtotal in alappenznem. For penznem 0 the szamla line and the
                        // subtotal appear even when zero.
                        if (arfolyam == 1) {
                            ujadmininfosor3 = new admininfotype();
                            ujadmininfosor3.tipus = 2;
                            ujadmininfosor3.oszlop21 = hosszunev;
                            admininfoadapter.adminlista.add(ujadmininfosor3);
                            if(szamla > 0 || fizetoeszkozid == 0) {
                                ujadmininfosor3 = new admininfotype();
                                ujadmininfosor3.oszlop21 = globals.szava("+Számla:");
                                ujadmininfosor3.oszlop22 = globals.szamformaz(globals.roundd(szamla, globals.alappenzkerek)) + " " + cur9.getString(cur9.getColumnIndex("rovidnev"));
                                ujadmininfosor3.tipus = 2;
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                osszes1 += globals.roundd(szamla, globals.alappenzkerek);
                            }
                            if (borravalo > 0) {
                                ujadmininfosor3 = new admininfotype();
                                ujadmininfosor3.oszlop21 = globals.szava("+Borravaló:");
                                ujadmininfosor3.oszlop22 = globals.szamformaz(globals.roundd(borravalo, globals.alappenzkerek)) + " " + rovidnev;

                                ujadmininfosor3.tipus = 2;
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                osszes1 += globals.roundd(borravalo, globals.alappenzkerek);
                            }
                            if (vipfell > 0) {

                                ujadmininfosor3 = new admininfotype();
                                ujadmininfosor3.oszlop21 = globals.szava("+VIP feltöltés:");

                                ujadmininfosor3.oszlop22 = globals.szamformaz(globals.roundd(vipfell, globals.alappenzkerek)) + " " + rovidnev;

                                ujadmininfosor3.tipus = 2;
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                osszes1 += globals.roundd(vipfell, globals.alappenzkerek);
                            }
                            if (osszes1 > 0 || fizetoeszkozid == 0) {
                                ujadmininfosor3 = new admininfotype();
                                ujadmininfosor3.oszlop212 = globals.szava("Összesen:");
                                ujadmininfosor3.oszlop222 = globals.szamformaz(osszes1) + globals.alappenznem;
                                ujadmininfosor3.bold = 1;
                                ujadmininfosor3.tipus = 3;
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                            }
                        } else {
                            // Any other arfolyam shows the rate in the heading, and each part
                            // twice: rounded to 2 decimals in rovidnev, and converted as amount
                            // times the rounded rate. Example: 50 at arfolyam 400 shows 50 with
                            // rovidnev and 20000 in alappenznem. osszes1 keeps the foreign total
                            // and osszes2 the converted one.
                            ujadmininfosor3 = new admininfotype();
                            ujadmininfosor3.tipus = 2;
                            ujadmininfosor3.oszlop21 = hosszunev + " (" + globals.roundd(arfolyam, globals.alappenzkerek) + globals.alappenznem + ")";
                            admininfoadapter.adminlista.add(ujadmininfosor3);
                            if (szamla > 0) {
                                ujadmininfosor3=new admininfotype();
                                ujadmininfosor3.tipus=3;
                                ujadmininfosor3.oszlop212=globals.szava("+Számla:");
                                ujadmininfosor3.oszlop222=globals.szamformaz(globals.roundd(szamla, 2))+" "+rovidnev+" ("+globals.roundd(szamla, 2)*globals.roundd(arfolyam, globals.alappenzkerek)+globals.alappenznem+")";
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                osszes1=osszes1+globals.roundd(szamla, 2);
                                osszes2=osszes2+globals.roundd(szamla, 2)*globals.roundd(arfolyam, globals.alappenzkerek);
                            }

                            if (borravalo > 0) {
                                ujadmininfosor3=new admininfotype();
                                ujadmininfosor3.tipus=3;
                                ujadmininfosor3.oszlop212=globals.szava("+Borravaló:");
                                ujadmininfosor3.oszlop222=globals.szamformaz(globals.roundd(borravalo, 2))+" "+rovidnev+" ("+globals.roundd(arfolyam, globals.alappenzkerek)*globals.roundd(borravalo, 2)+globals.alappenznem+")";
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                osszes1=osszes1+globals.roundd(borravalo, 2);
                                osszes2=osszes2+globals.roundd(borravalo, 2)*globals.roundd(arfolyam, globals.alappenzkerek);
                            }
                            if (vipfell > 0) {

                                ujadmininfosor3=new admininfotype();
                                ujadmininfosor3.tipus=3;
                                ujadmininfosor3.oszlop212=globals.szava("+VIP feltöltés:");
                                ujadmininfosor3.oszlop222=globals.szamformaz(globals.roundd(vipfell, 2))+" "+rovidnev+" ("+globals.roundd(arfolyam, globals.alappenzkerek)*globals.roundd(vipfell, 2)+globals.alappenznem+")";
                                ujadmininfosor3.marg=20;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                osszes1=osszes1+globals.roundd(vipfell, 2);
                                osszes2=osszes2+globals.roundd(vipfell, 2)*globals.roundd(arfolyam, globals.alappenzkerek);

                            }
                            // The subtotal row is only added when some part was positive, so a
                            // pair whose amounts are all zero or negative leaves just its heading.
                            if (osszes1 > 0) {

                                ujadmininfosor3=new admininfotype();
                                ujadmininfosor3.tipus=3;
                                ujadmininfosor3.oszlop212=globals.szava("Összesen:");
                                ujadmininfosor3.oszlop222=globals.szamformaz(osszes1)+" "+rovidnev+" ("+globals.szamformaz(osszes2)+globals.alappenznem+")";
                                ujadmininfosor3.marg=20;
                                ujadmininfosor3.bold=1;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                            }
                        }
                        cur9.moveToNext();
                    }
                    cur9.close();
                }

                admininfotype ujadmininfosor3;

                if (szumnyom[0].length()>1 && szumnyom[0].substring(1, 2).equals("1")){

                    // Gross amounts per afa name and rate over fizoszasz. Menu parts share the
                    // paid price of the menu head in proportion to each part's list price, with a
                    // zero price replaced by 0.00000001 so the division works. Example: a head
                    // paid 2400 with parts listed at 2000 and 1000 gives 1600 and 800. The tax
                    // part of a gross amount g at rate r is g*(1-1/(1+r/100)), so 12700 at 27
                    // gives 2700. Lines outside menus are summed directly and joined by UNION ALL.
                    sqll= " SELECT afa_nev, afa_ertek, SUM(afa) as afaertek, SUM(brutto) as brutto FROM ( " +
                            " SELECT afa_id, afa_nev, afa_ertek, SUM(afaertek) as afa, SUM(brutto) as  brutto FROM ( " +
                            " SELECT  afa_id, afa_nev || ' (' || IFNULL(r.rafaertek, afa_ertek) || '%)' as afa_nev, " +
                            " IFNULL(r.rafaertek, afa_ertek) as afa_ertek, " +
                            " SUM(CASE WHEN r2.rendelesid  = r2.menu_id THEN r2.fizetett_ar * r2.termek_db * r2.fizetve /1000 ELSE 0 END )" +
                            " * " +
                            " (r.termekar ) * r.termek_db  " +
                            " /  " +
                            "SUM(CASE WHEN r2.rendelesid  != r2.menu_id THEN (CASE WHEN " +
                            "IFNULL(r2.modosito_osszeg,0) + r2.termek_ar = 0 THEN " +
                            "0.00000001 ELSE " +
                            "IFNULL(r2.modosito_osszeg,0) + r2.termek_ar END) * r2.termek_db " +
                            " * r2.fizetve /1000 ELSE 0 END )  " +
                            " * (1-  1 / (1 +  IFNULL(r.rafaertek, afa_ertek)  / 100.0)) as afaertek, " +
                            " SUM(CASE WHEN r2.rendelesid  = r2.menu_id THEN r2.fizetett_ar * r2.termek_db * r2.fizetve /1000" +
                            " ELSE 0 END ) " +
                            " * " +
                            " ( r.termekar ) * r.termek_db  " +
                            " /  SUM(CASE WHEN r2.rendelesid  != r2.menu_id" +
                            " THEN ( CASE WHEN IFNULL(r2.modosito_osszeg,0) + r2.termek_ar = 0 THEN  " +
                            "0.00000001 " +
                            "ELSE IFNULL(r2.modosito_osszeg,0) + r2.termek_ar END) * r2.termek_db  * r2.fizetve /1000 ELSE 0 END ) " +
                            " as brutto  FROM   " +
                            "(SELECT termek_id, rendelesid, CASE WHEN IFNULL(modosito_osszeg,0) + termek_ar = 0 THEN 0.00000001 ELSE " +
                            "IFNULL(modosito_osszeg,0) + termek_ar END AS termekar , termek_db, rafaertek, menu_id FROM rendeles r " +
                            " JOIN fizoszasz ON r.asztal_rendeles_id = fizoszasz_asztalrendelesid" +
                            " WHERE r.menu_id is not null AND r.fizetve IS NOT NULL AND r.fizetve <> '' " +
                            "  AND (r.storno_id IS NULL OR r.storno_id = '') AND r.menu_id <> r.rendelesid) r " +
                            " JOIN rendeles r2 ON r2.menu_id = r.menu_id AND (r2.storno_id IS NULL OR r2.storno_id = '') " +
                            " JOIN termek on r.termek_id = termekid " +
                            " JOIN afa on afa_id = afaid " +
                            "  GROUP BY r.rendelesid) t GROUP BY afa_id, afa_ertek " +
                            " UNION ALL  " +
                            " SELECT afa_id,  afa_nev ||  ' (' || IFNULL(rafaertek, afa_ertek) || '%)' as afa_nev, " +
                            "IFNULL(rafaertek, afa_ertek) as afa_ertek,  " +
                            " SUM(brutto *(1-  1 / (1 +  IFNULL(rafaertek, afa_ertek)  / 100.0))) as afa, sum(brutto) as brutto " +
                            " FROM (SELECT termek_id, SUM( ROUND(fizetett_ar *  termek_db   * fizetve / 1000 + 0.0001, "+ globals.alappenzkerek +")) as brutto, " +
                            "rafaertek   FROM fizoszasz " +
                            "JOIN rendeles  ON asztal_rendeles_id = fizoszasz_asztalrendelesid " +
                            " WHERE fizetve IS NOT NULL AND " +
                            " storno_id IS NULL AND menu_id is null" +
                            "  GROUP BY termek_id, rafaertek  ) t  " +
                            " JOIN termek ON termekid = termek_id  " +
                            " JOIN afa ON afaid = afa_id  " +
                            "  GROUP BY afa.afa_nev, IFNULL(rafaertek, afa_ertek) ) t GROUP BY afa_nev";


                    cur10= db.rawQuery(sqll, null);
                    cur10.moveToFirst();
                    // Rows and totals appear only when the query returns something. The column
                    // header row is tipus 4 like the value rows, so its three labels line up with
                    // them.
                    if (cur10.getCount()>0){
                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus=100;
                        admininfoadapter.adminlista.add(ujadmininfosor1);

                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.tipus=1;
                        ujadmininfosor1.bold=1;
                        ujadmininfosor1.oszlop11=globals.szava("ÁFA bontás:");
                        admininfoadapter.adminlista.add(ujadmininfosor1);

                        ujadmininfosor1=new admininfotype();
                        ujadmininfosor1.oszlop31=globals.szava("Nettó");
                        ujadmininfosor1.oszlop32=globals.szava("ÁFA");
                        ujadmininfosor1.oszlop33=globals.szava("Bruttó");
                        ujadmininfosor1.bold=1;
                        ujadmininfosor1.tipus=4;
                        ujadmininfosor1.marg=20;
                        admininfoadapter.adminlista.add(ujadmininfosor1);
                        double ossznetto=0;
                        double osszafa=0;
                        double osszbrutto=0;

                        for (int x=0;x<cur10.getCount();x++){
                            ujadmininfosor1=new admininfotype();
                            ujadmininfosor1.oszlop21=cur10.getString(cur10.getColumnIndex("afa_nev"));
                            ujadmininfosor1.tipus=2;
                            admininfoadapter.adminlista.add(ujadmininfosor1);


                            admininfotype ujadmininfosor4=new admininfotype();
                            ujadmininfosor4.tipus=4;
                            // Net is rounded gross minus rounded tax, so net plus tax matches the
                            // gross shown on the same row.
                            ujadmininfosor4.oszlop31=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("brutto")), globals.alappenzkerek)-globals.roundd(cur10.getDouble(cur10.getColumnIndex("afaertek")), globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor4.oszlop32=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("afaertek")), globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor4.oszlop33=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("brutto")), globals.alappenzkerek))+globals.alappenznem;

                            // Totals add up the rounded per-row values, so each total equals the
                            // sum of the rows above it and not a rounding of the unrounded sum.
                            ossznetto+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("brutto")), globals.alappenzkerek)-globals.roundd(cur10.getDouble(cur10.getColumnIndex("afaertek")), globals.alappenzkerek);
                            osszafa+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("afaertek")), globals.alappenzkerek);
                            osszbrutto+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("brutto")), globals.alappenzkerek);
                            ujadmininfosor4.marg=20;
                            admininfoadapter.adminlista.add(ujadmininfosor4);
                            cur10.moveToNext();
                        }
                        cur10.close();

                        admininfotype ujadmininfosor5=new admininfotype();
                        ujadmininfosor5.tipus=1;
                        ujadmininfosor5.bold=1;
                        ujadmininfosor5.oszlop11=globals.szava("Összesen:");
                        admininfoadapter.adminlista.add(ujadmininfosor5);

                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=4;
                        ujadmininfosor3.bold=1;
                        ujadmininfosor3.oszlop31=globals.szamformaz(ossznetto)+globals.alappenznem;
                        ujadmininfosor3.oszlop32=globals.szamformaz(osszafa)+globals.alappenznem;
                        ujadmininfosor3.oszlop33=globals.szamformaz(osszbrutto)+globals.alappenznem;
                        admininfoadapter.adminlista.add(ujadmininfosor3);
                    }
                    cur10.close();
                }

                // Splits gross amounts per afa name and rate into columns by
                // vip_ugyfel.szemelyzet. The vip_ugyfel join only matches szemelyzet 1, so every
                // other order, including ones without a customer, falls into the szemelyzet 0
                // column. Menu parts are shared out the same way as in the block above. This block
                // reads oszasz, so it includes the szemelyzet 1 orders that fizoszasz leaves out.
                if (szumnyom[0].length()>2 && szumnyom[0].substring(2, 3).equals("1")){

                    sqll="SELECT afa_id, afa_nev, afa_ertek, SUM( CASE WHEN szemelyzet = 1 THEN " +
                            "afa ELSE 0 END ) as nemfizetos, SUM( CASE WHEN szemelyzet = 0 THEN " +
                            "afa ELSE 0 END ) as fizetos, szemelyzet " +
                            "FROM ( " +
                            " SELECT afa_id, afa_nev, afa_ertek, SUM(afaertek) as afa, szemelyzet FROM ( " +
                            " SELECT  afa_id, afa_nev || ' (' || IFNULL(r.rafaertek, afa_ertek) || '%)' as afa_nev , " +
                            "IFNULL(r.rafaertek, afa_ertek) as afa_ertek, SUM(CASE WHEN r2.rendelesid  = r2.menu_id THEN " +
                            "r2.fizetett_ar * r2.termek_db * r2.fizetve /1000 ELSE 0 END ) " +
                            "* (r.termekar ) * r.termek_db  / " +
                            " SUM(CASE WHEN r2.rendelesid  != r2.menu_id THEN ( CASE WHEN IFNULL(r2.modosito_osszeg,0) + r2.termek_ar = 0 THEN 0.00000001 ELSE IFNULL(r2.modosito_osszeg,0) + r2.termek_ar END ) * r2.termek_db  * r2.fizetve /1000 ELSE 0 END )  as afaertek, IFNULL(szemelyzet, 0) as szemelyzet FROM " +
                            "  (SELECT asztal_rendeles_id,  termek_id, rendelesid, CASE WHEN IFNULL(modosito_osszeg,0) + termek_ar = 0 THEN 0.00000001 ELSE " +
                            " IFNULL(modosito_osszeg,0) + termek_ar END AS termekar , termek_db, rafaertek, menu_id FROM rendeles r" +
                            " JOIN oszasz ON r.asztal_rendeles_id = oszasz_asztalrendelesid" +
                            " WHERE r.menu_id is not null AND r.fizetve IS NOT NULL  AND r.storno_id IS NULL AND r.menu_id <> r.rendelesid) r  " +
                            " JOIN rendeles r2 ON r2.menu_id = r.menu_id AND r2.storno_id IS NULL  " +
                            " JOIN termek on r.termek_id = termekid  " +
                            " JOIN afa on afa_id = afaid  " +
                            " JOIN asztal_rendeles ar ON r.asztal_rendeles_id = ar.asztalrendelesid   " +
                            " LEFT JOIN vip_ugyfel ON ugyfelid = vip_id AND szemelyzet = 1   " +
                            " GROUP BY r.rendelesid) t GROUP BY afa_id, afa_ertek, szemelyzet " +
                            " UNION ALL " +
                            " SELECT afa_id, afa.afa_nev || ' (' || IFNULL(rafaertek, afa_ertek) || '%)' as afa_nev , IFNULL(rafaertek, afa_ertek) as afa_ertek, SUM(ROUND(fizetett_ar * termek_db  * fizetve / 1000 + 0.0001 , "+ globals.alappenzkerek +")) as afa, IFNULL(szemelyzet, 0) as szemelyzet" +
                            " FROM rendeles " +
                            " JOIN oszasz ON asztal_rendeles_id = oszasz_asztalrendelesid " +
                            " JOIN asztal_rendeles ar ON rendeles.asztal_rendeles_id = ar.asztalrendelesid " +
                            "  LEFT JOIN vip_ugyfel ON ugyfelid = ar.vip_id AND szemelyzet = 1  " +
                            " JOIN termek on termek_id  = termekid  " +
                            " JOIN  afa ON afa_id = afaid  " +
                            " WHERE rendeles.menu_id IS NULL  " +
                            " AND fizetve IS NOT NULL AND storno_id IS NULL" +
                            " GROUP BY afa_id,  IFNULL(rafaertek, afa_ertek), vip_ugyfel.szemelyzet" +
                            " ) t66 GROUP BY afa_nev, afa_ertek";


                    cur10 = db.rawQuery(sqll, null);
                    cur10.moveToFirst();
                    if (cur10.getCount()>0){
                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=100;
                        admininfoadapter.adminlista.add(ujadmininfosor3);

                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=1;
                        ujadmininfosor3.bold=1;
                        ujadmininfosor3.oszlop11=globals.szava("ÁFA alapú bontás:");
                        admininfoadapter.adminlista.add(ujadmininfosor3);

                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.oszlop31=globals.szava("Fizetős");
                        ujadmininfosor3.oszlop32=globals.szava("Személyzeti");
                        ujadmininfosor3.oszlop33=globals.szava("Összesen");
                        ujadmininfosor3.bold=1;
                        ujadmininfosor3.tipus=4;
                        ujadmininfosor3.marg=20;
                        admininfoadapter.adminlista.add(ujadmininfosor3);
                        double osszfizet=0;
                        double ossznemfizetos=0;
                        // Each afa name gets a tipus 2 heading and a tipus 4 row with the fizetos,
                        // nemfizetos and combined values. The third column adds the two rounded
                        // values, so it matches the two columns beside it.
                        for (int x=0;x<cur10.getCount();x++){
                            ujadmininfosor3=new admininfotype();
                            ujadmininfosor3.tipus=2;
                            ujadmininfosor3.oszlop21= cur10.getString(cur10.getColumnIndex("afa_nev"));
                            admininfoadapter.adminlista.add(ujadmininfosor3);
                            ujadmininfosor3=new admininfotype();
                            ujadmininfosor3.oszlop31=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("fizetos")), globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor3.oszlop32=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("nemfizetos")), globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor3.oszlop33=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("fizetos")), globals.alappenzkerek)+globals.roundd(cur10.getDouble(cur10.getColumnIndex("nemfizetos")), globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor3.tipus=4;
                            osszfizet+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("fizetos")), globals.alappenzkerek);
                            ossznemfizetos+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("nemfizetos")), globals.alappenzkerek);
                            ujadmininfosor3.marg=20;
                            admininfoadapter.adminlista.add(ujadmininfosor3);
                            cur10.moveToNext();
                        }
                        cur10.close();
                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=1;
                        ujadmininfosor3.bold=1;
                        ujadmininfosor3.oszlop11=globals.szava("Összesen:");
                        admininfoadapter.adminlista.add(ujadmininfosor3);

                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=4;
                        ujadmininfosor3.bold=1;
                        ujadmininfosor3.oszlop31=globals.szamformaz(osszfizet)+globals.alappenznem;
                        ujadmininfosor3.oszlop32=globals.szamformaz(ossznemfizetos)+globals.alappenznem;
                        ujadmininfosor3.oszlop33=globals.szamformaz(osszfizet+ossznemfizetos)+globals.alappenznem;
                        admininfoadapter.adminlista.add(ujadmininfosor3);
                    }
                    cur10.close();
                }

                // Kedvezmeny block: one row per kedvezmeny group and afa name, with the tax part
                // and the gross amount of the kedvezmeny, and a subtotal per group.
                if (szumnyom[0].length()>3 && szumnyom[0].substring(3, 4).equals("1")){


                    // For each paid, not storno'd line on a fizoszasz order, kedvezmeny is list
                    // price plus modosito_osszeg times termek_db minus fizetett_ar times
                    // termek_db. Six candidate amounts k1..k6 decide the kedvezmeny_id: the
                    // largest wins, ties go to the earlier one, k1..k3 give their own ids and
                    // k4..k6 give -1..-3. When all six are 0, hazhoz_tipus 1 or 4 gives -5, 2 or 3
                    // gives -6, and otherwise k2kedv_id, then k1kedv_id, then -4. Menu parts take
                    // the head's kedvezmeny in proportion to their list price.
                    sqll="SELECT IFNULL(kedvezmenyid, kedvezmeny_id) as kedvezmenyid , SUM(kedvezmeny) as kedvezmeny, afaid, afa_ertek , afa_nev, " +
                            "IFNULL(kedvezmeny_nev, " +
                            "(SELECT CASE WHEN kedvezmeny_id = -1 THEN 'idoszak'  WHEN kedvezmeny_id = -2 THEN 'osszegszeru' " +
                            " WHEN kedvezmeny_id = -3 THEN 'Kupon' WHEN kedvezmeny_id = -5 THEN 'netpincer' " +
                            " WHEN kedvezmeny_id = -6 THEN 'Wolt' " +
                            " ELSE 'VIP' " +
                            "END)) as kedv_nev " +
                            "FROM   " +
                            "(SELECT CASE WHEN k1kedv = 0 AND k2kedv = 0 AND k3kedv = 0 AND k4kedv = 0 AND k5kedv = 0 AND k6kedv = 0 THEN " +
                            "CASE WHEN hazhoz_tipus IS NOT NULL AND hazhoz_tipus IN (1,4) THEN " +
                            "-5 " +
                            "WHEN hazhoz_tipus IS NOT NULL AND hazhoz_tipus IN (2,3) THEN " +
                            "-6 " +
                            "ELSE    IFNULL(k2kedv_id, IFNULL(k1kedv_id, -4)) END " +
                            "ELSE  " +
                            "(SELECT CASE WHEN (k1kedv>=k2kedv AND k1kedv>=k3kedv AND k1kedv >= k4kedv AND k1kedv >= k5kedv AND k1kedv >= k6kedv) THEN " +
                            "k1kedv_id ELSE   (SELECT CASE WHEN (k2kedv>=k1kedv AND k2kedv>=k3kedv AND k2kedv >= k4kedv AND k2kedv >= k5kedv AND k2kedv >= k6kedv) THEN " +
                            "k2kedv_id ELSE   (SELECT CASE WHEN (k3kedv>=k1kedv AND k3kedv>=k2kedv AND k3kedv >= k4kedv AND k3kedv >= k5kedv AND k3kedv >= k6kedv) THEN " +
                            "k3kedv_id ELSE   (SELECT CASE WHEN (k4kedv>=k1kedv AND k4kedv>=k2kedv AND k4kedv >= k3kedv AND k4kedv >= k5kedv AND k4kedv >= k6kedv) THEN " +
                            "-1 ELSE   (SELECT CASE WHEN (k5kedv>=k1kedv AND k5kedv>=k2kedv AND k5kedv >= k3kedv AND k5kedv >= k4kedv AND k5kedv >= k6kedv) THEN " +
                            "-2 ELSE  (SELECT CASE WHEN (k6kedv>=k1kedv AND k6kedv>=k2kedv AND k6kedv >= k3kedv AND k6kedv >= k4kedv AND k6kedv >= k5kedv) THEN " +
                            "-3 ELSE   null end) end) end) end) end) end) end as kedvezmeny_id, kedvezmeny, afaid, afa_ertek, afa_nev   " +
                            "FROM (SELECT vip_id, afa_nev || ' (' || IFNULL(rafaertek, afa_ertek) || '%)' as afa_nev" +
                            " , afaid, IFNULL(rafaertek, afa_ertek) as afa_ertek,  " +
                            "(termek_ar + IFNULL(modosito_osszeg , 0)) * termek_db - r.fizetett_ar * r.termek_db  as kedvezmeny,  " +
                            " (IFNULL(k1.kedvezmeny_szazalek,0)/100) * (r.termek_ar + IFNULL(r.modosito_osszeg, 0)) * r.termek_db * fizetve / 1000 " +
                            "as k1kedv, k1.kedvezmeny_id as k1kedv_id,  " +
                            " (IFNULL(k2.kedvezmeny_szazalek,0)/100) * (r.termek_ar + IFNULL(r.modosito_osszeg, 0)) * r.termek_db * fizetve / 1000 as k2kedv, k2.kedvezmeny_id as k2kedv_id,  " +
                            " (IFNULL(k3.kedvezmeny_szazalek,0)/100) * (r.termek_ar + IFNULL(r.modosito_osszeg, 0)) * r.termek_db * fizetve / 1000 as k3kedv, k3.kedvezmeny_id as k3kedv_id,  " +
                            " (r.termek_ar + IFNULL(r.modosito_osszeg, 0) - IFNULL(r.idoszakos_ar, r.termek_ar) - IFNULL(r.modosito_osszeg, 0)) * r.termek_db  as k4kedv,  " +
                            " (IFNULL(r.kedvezmeny_osszeg,0)) AS k5kedv, (IFNULL(r.kedvezmeny_kupon,0)) AS k6kedv, hazhoz_tipus " +
                            " FROM rendeles r " +
                            " JOIN termek t ON t.termekid = r.termek_id  " +
                            " JOIN afa a ON a.afaid = t.afa_id  " +
                            " JOIN asztal_rendeles ar ON r.asztal_rendeles_id = ar.asztalrendelesid   " +
                            " JOIN fizoszasz ON ar.asztalrendelesid = fizoszasz_asztalrendelesid " +
                            "  LEFT JOIN vip_ugyfel v ON ar.vip_id = v.ugyfelid    " +
                            "LEFT JOIN kedvezmeny_kategoria k1 ON k1.kedvezmeny_id = r.kedvezmeny_id AND k1.kategoria_id = t.szulo    " +
                            " LEFT JOIN kedvezmeny_kategoria k2 ON k2.kedvezmeny_id = ar.kedvezmeny_id and k2.kategoria_id = t.szulo   " +
                            " LEFT JOIN kedvezmeny_kategoria k3 ON k3.kedvezmeny_id = v.kedvezmeny and k3.kategoria_id = t.szulo   " +

                            " WHERE r.menu_id IS NULL AND fizetve IS NOT NULL " +
                            " AND storno_id IS NULL AND  (r.kedvezmeny_osszeg IS NOT NULL  OR  ar.kedvezmeny_id IS NOT NULL  OR r.kedvezmeny_kupon is not null OR " +
                            "  r.idoszakos_ar  IS NOT NULL  OR hazhoz_tipus IS NOT NULL OR  r.kedvezmeny_id IS NOT NULL  OR ar.vip_id IS NOT NULL  ) " +
                            "AND ar.astorno_id IS NULL   " +
                            " UNION ALL   " +
                            " SELECT vip_id, afa_nev || ' (' || IFNULL(r.rafaertek, afa_ertek) || '%)' as afa_nev " +
                            " , afaid, IFNULL(r.rafaertek, afa_ertek) as afa_ertek,  " +
                            " ((r2.termek_ar + IFNULL(r2.modosito_osszeg, 0)) * r2.termek_db - r2.fizetett_ar * r2.termek_db ) * " +
                            "(SELECT CASE WHEN r.termek_ar + IFNULL(r.modosito_osszeg,0)  != 0 THEN (  r.termek_ar + IFNULL(r.modosito_osszeg  ,0)) /  " +
                            "(SELECT SUM(r3.termek_ar    + IFNULL(r3.modosito_osszeg ,0 ))  FROM rendeles r3 WHERE r3.rendelesid != " +
                            "r3.menu_id AND r3.menu_id = r.menu_id) ELSE 0 end) as kedvezmeny,   " +
                            " (IFNULL(k1.kedvezmeny_szazalek,0)/100) * (r2.termek_ar + IFNULL(r2.modosito_osszeg, 0)) * r2.termek_db * r2.fizetve / 1000 as k1kedv, k1.kedvezmeny_id as k1kedv_id,  " +
                            " (IFNULL(k2.kedvezmeny_szazalek,0)/100) * (r2.termek_ar + IFNULL(r2.modosito_osszeg, 0)) * r2.termek_db * r2.fizetve / 1000 as k2kedv, k2.kedvezmeny_id as k2kedv_id,  " +
                            " (IFNULL(k3.kedvezmeny_szazalek,0)/100) * (r2.termek_ar + IFNULL(r2.modosito_osszeg, 0)) * r2.termek_db * r2.fizetve / 1000 as k3kedv, k3.kedvezmeny_id as k3kedv_id,  " +
                            " (r2.termek_ar + IFNULL(r2.modosito_osszeg , 0) - IFNULL(r2.idoszakos_ar , r2.termek_ar) - IFNULL(r2.modosito_osszeg , 0))* r2.termek_db  as k4kedv,  " +
                            " (IFNULL(r2.kedvezmeny_osszeg,0)) AS k5kedv, (IFNULL(r2.kedvezmeny_kupon,0)) AS k6kedv, hazhoz_tipus " +
                            " FROM rendeles r  " +
                            " JOIN rendeles r2 ON r.menu_id = r2.rendelesid   " +
                            " JOIN termek t ON t.termekid = r.termek_id  " +
                            " JOIN afa a ON a.afaid = t.afa_id  " +
                            " JOIN termek t2 ON t2.termekid = r2.termek_id   " +
                            " JOIN asztal_rendeles ar ON r.asztal_rendeles_id = ar.asztalrendelesid   " +
                            " JOIN fizoszasz ON ar.asztalrendelesid = fizoszasz_asztalrendelesid        " +
                            " LEFT JOIN vip_ugyfel v ON ar.vip_id = v.ugyfelid    " +
                            " LEFT JOIN kedvezmeny_kategoria k1 ON k1.kedvezmeny_id = r.kedvezmeny_id AND k1.kategoria_id = t2.szulo   " +
                            " LEFT JOIN kedvezmeny_kategoria k2 ON k2.kedvezmeny_id = ar.kedvezmeny_id and k2.kategoria_id = t2.szulo  " +
                            " LEFT JOIN kedvezmeny_kategoria k3 ON k3.kedvezmeny_id = v.kedvezmeny and k3.kategoria_id = t2.szulo    " +
                            " WHERE r.menu_id IS NOT NULL AND r.menu_id != r.rendelesid AND   " +
                            " r2.fizetve IS NOT NULL AND r2.storno_id IS NULL AND ((r2.kedvezmeny_osszeg IS NOT NULL AND " +
                            "r2.kedvezmeny_osszeg <> '') " +
                            "OR  ar.kedvezmeny_id IS NOT NULL  OR hazhoz_tipus IS NOT NULL OR  r2.idoszakos_ar IS NOT NULL  " +
                            "OR r2.kedvezmeny_id IS NOT NULL  OR r2.kedvezmeny_kupon is not null OR   ar.vip_id IS NOT NULL  ) " +
                            "AND ar.astorno_id IS NULL  ) t ) t2  " +
                            "LEFT JOIN kedvezmeny ON kedvezmeny_id = kedvezmenyid" +
                            " WHERE t2.kedvezmeny_id is not null " +
                            " GROUP BY kedvezmeny_id, afa_nev ORDER BY kedv_nev, kedvezmeny_id,  afa_nev";


                    cur10 = db.rawQuery(sqll, null);
                    cur10.moveToFirst();
                    if (cur10.getCount()>0){

                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=100;
                        admininfoadapter.adminlista.add(ujadmininfosor3);

                        ujadmininfosor3=new admininfotype();
                        ujadmininfosor3.tipus=1;
                        ujadmininfosor3.bold=1;
                        ujadmininfosor3.oszlop11=globals.szava("Kedvezmény:");
                        admininfoadapter.adminlista.add(ujadmininfosor3);
                        long aktkedvid=0;

                        String aktkedv="";
                        admininfotype ujadmininfosor4;
                        double osszeskedv=0;
                        double osszeskedvafa=0;

                        // Rows arrive ordered by kedv_nev, kedvezmeny_id and afa_nev, so the rows
                        // of one group are next to each other. A new group starts when the id
                        // changes, or when kedv_nev changes for a row with a NULL id. Example: ids
                        // 5, 5, 7 give a heading, two rate rows, a subtotal for 5, then a heading
                        // for 7.
                        for (int x=0;x<cur10.getCount();x++){
                            boolean ujkedvez=false;
                            if (cur10.isNull(cur10.getColumnIndex("kedvezmenyid"))){
                                if (!aktkedv.equals(cur10.getString(cur10.getColumnIndex("kedv_nev")))){
                                    ujkedvez=true;
                                }
                            }else{
                                if (aktkedvid!=cur10.getLong(cur10.getColumnIndex("kedvezmenyid"))){
                                    ujkedvez=true;
                                }
                            }
                            if (ujkedvez==true){
                                // Before the new heading, the previous group's subtotal is added,
                                // but only when its running total is positive. On the first row
                                // the total is still 0, so no stray subtotal is added there.
                                if (osszeskedv > 0) {
                                    ujadmininfosor3=new admininfotype();
                                    ujadmininfosor3.oszlop31="Összesen";
                                    ujadmininfosor3.tipus=4;
                                    ujadmininfosor3.bold=1;
                                    ujadmininfosor3.marg=20;
                                    ujadmininfosor3.tipus=4;
                                    ujadmininfosor3.oszlop32=globals.szamformaz(osszeskedvafa) + globals.alappenznem;
                                    ujadmininfosor3.oszlop33=globals.szamformaz(osszeskedv) + globals.alappenznem;
                                    admininfoadapter.adminlista.add(ujadmininfosor3);
                                }
                                ujadmininfosor3=new admininfotype();
                                // The fixed kedv_nev labels from the SQL CASE are replaced with
                                // display text here. Any other name, including one taken from the
                                // kedvezmeny table, is shown as it is.
                                ujadmininfosor3.oszlop21=cur10.getString(cur10.getColumnIndex("kedv_nev"));
                                if (ujadmininfosor3.oszlop21.equals("osszegszeru")){
                                    ujadmininfosor3.oszlop21="Összegszerű";
                                }
                                if (ujadmininfosor3.oszlop21.equals("idoszak")){
                                    ujadmininfosor3.oszlop21="Időszakos";
                                }
                                if (ujadmininfosor3.oszlop21.equals("VIP")){
                                    ujadmininfosor3.oszlop21="Személyzet";
                                }
                                if (ujadmininfosor3.oszlop21.equals("netpincer")){
                                    ujadmininfosor3.oszlop21="Netpincér";
                                }
                                ujadmininfosor3.tipus=2;
                                admininfoadapter.adminlista.add(ujadmininfosor3);
                                // A NULL id is stored as 0 in aktkedvid, and NULL-id rows are then
                                // compared by aktkedv name instead, so the comparisons above never
                                // depend on a NULL read.
                                if (!cur10.isNull(cur10.getColumnIndex("kedvezmenyid"))){
                                    aktkedvid=cur10.getLong(cur10.getColumnIndex("kedvezmenyid"));
                                }else{
                                    aktkedvid=0;
                                }


                                aktkedv=cur10.getString(cur10.getColumnIndex("kedv_nev"));
                                osszeskedv=0;
                                osszeskedvafa=0;
                            }

                            ujadmininfosor4=new admininfotype();
                            ujadmininfosor4.oszlop31=cur10.getString(cur10.getColumnIndex("afa_nev"));
                            // The tax part uses the same formula as the afa block. Example: 1270
                            // at afa_ertek 27 gives 1270*(1-1/1.27) = 270. Both the tax part and
                            // the gross value are rounded before they are added to the group
                            // totals.
                            ujadmininfosor4.oszlop32=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("kedvezmeny"))*(1-1/(cur10.getDouble(cur10.getColumnIndex("afa_ertek"))/100+1)), globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor4.oszlop33=globals.szamformaz(globals.roundd(cur10.getDouble(cur10.getColumnIndex("kedvezmeny")),globals.alappenzkerek))+globals.alappenznem;
                            ujadmininfosor4.tipus=4;
                            osszeskedv+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("kedvezmeny")),globals.alappenzkerek);
                            osszeskedvafa+=globals.roundd(cur10.getDouble(cur10.getColumnIndex("kedvezmeny"))*(1-1/(cur10.getDouble(cur10.getColumnIndex("afa_ertek"))/100+1)),globals.alappenzkerek);
                            ujadmininfosor4.marg=20;
                            admininfoadapter.adminlista.add(ujadmininfosor4);
                            cur10.moveToNext();
                        }
                        // The last group's subtotal is added after the loop, because no later row
                        // is left to trigger it inside the loop.
                        if (osszeskedv>0){
                            ujadmininfosor4=new admininfotype();
                            ujadmininfosor4.oszlop31="Összesen:";
                            ujadmininfosor4.oszlop32=globals.szamformaz(osszeskedvafa)+globals.alappenznem;
                            ujadmininfosor4.oszlop33=globals.szamformaz(osszeskedv)+globals.alappenznem;
                            ujadmininfosor4.bold=1;
                            ujadmininfosor4.tipus=4;
                            ujadmininfosor4.marg=20;
                            admininfoadapter.adminlista.add(ujadmininfosor4);
                        }
                    }
                    cur10.close();
                }
            }
            // A single redraw for everything appended above. It is skipped if an exception stops
            // the method earlier.
            admininfoadapter.notifyDataSetChanged();
        }catch(Exception ex){
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Holds one row of the per-rate query while the cursor is read. The values are then inserted
     * into the localszerviz temporary table.
     */
    public class szervizlocalszerviz{
        public long asztalrendelesid;
        public double osszeg;
        public double afaertek;
    }

    /**
     * Holds one row of the per-order totals query before it is inserted into totalszerviz.
     * sorokszzama is copied over with the rest.
     */
    public class szerviztotalszerviz{
        public long asztalrendelesid;
        public double totalosszeg;
        public double totalszerviz;
        public int sorokszzama;
    }

    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as registerForActivityResult requires. Both
     * datumvalasztasclick and logoutclick launch through it, and the result code tells which
     * screen answered.
     */
    ActivityResultLauncher<Intent> ActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new
                    ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            try {
                                // Result code 77 with sikeres 1 carries a new range. The range is
                                // stored, idoszakbetolt rebuilds idoszak, and only the report that
                                // is selected now is rebuilt. With type 3 selected, nothing is
                                // rebuilt.
                                if (result.getResultCode() == 77) {
                                    Intent data = result.getData();
                                    Bundle extras = data.getExtras();
                                    int sikeres = extras.getInt("sikeres");
                                    if (sikeres == 1) {
                                        aktmunkanap1= extras.getLong("munkanap1");
                                        aktmunkanap2 = extras.getLong("munkanap2");
                                        idoszakbetolt();
                                        if (lekerdezestipuslistaadapter.selecteditem.ID==1){
                                            napizarasfeltolt();
                                        }else if (lekerdezestipuslistaadapter.selecteditem.ID==2){
                                            szamlalistafeltolt();
                                        }
                                    }
                                }
                                // Result code 666 with sikeres 1 sets globals.kilepesaktiv to 1
                                // and closes this screen, but only when globals.LoginActivity or
                                // globals.splash is set. onResume also finishes while kilepesaktiv
                                // is 1.
                                if (result.getResultCode() == 666) {
                                    Intent data = result.getData();
                                    Bundle extras = data.getExtras();
                                    int sikeres = extras.getInt("sikeres");
                                    if (sikeres == 1) {
                                        if (globals.LoginActivity != null || globals.splash != null) {
                                            globals.kilepesaktiv = 1;
                                            finish();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
                            }
                        }
                    });
    /**
     * Opens logoutActivity through the shared launcher. Its answer is handled by the 666 branch
     * above.
     */
    public void logoutclick(View v){
        try {
            Intent i = new Intent(this, logoutActivity.class);
            ActivityResultLauncher.launch(i);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Sets globals.kilepesaktiv to 2 before finishing, so code that reads that global after this
     * screen closes can tell this exit apart from the value 1 set on logout.
     */
    public void beallitasokclick(View v) {
        try {
            globals.kilepesaktiv = 2;
            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    public void visszaclick(View v) {
        try {
            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Inserts a new tipus 1 munkanap row with status 0 and a NULL munkanap_id, storing
     * globals.akthelyszin as pult_id, together with the machine, time and user. munkanapbetolt
     * then picks it up as the open munkanap and updates the globals and buttons.
     */
    public void munkanapnyitasclick(View v) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            // The new munkanapid is whatever globals.getmaxide returns for munkanap, plus one.
            long maxid = globals.getmaxide("munkanap", db) + 1;
            String sqll = "INSERT INTO munkanap (munkanapid, munkanap_id, status, tipus, pult_id, gep_id, nyitas_ido, " +
                    " user_id) VALUES (" + maxid + ", null,0, 1, " + globals.akthelyszin + ", " + globals.gepid + ", '" + globals.curtime() + "', " + globals.userid + ")";
            db.execSQL(sqll);
            munkanapbetolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Closes the row in globals.aktmunkanap by setting status 1 and zaras_ido, then reloads the
     * state through munkanapbetolt.
     */
    public void munkanapzarasclick(View v) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            // syncfel is remapped in the same UPDATE: 1 and 2 become 2, 3 and 4 become 4, and NULL
            // stays NULL. A value not listed matches no WHEN, and a CASE without ELSE gives NULL,
            // so such a value is cleared.
            String sqll = "UPDATE munkanap SET syncfel =  CASE WHEN syncfel = 2 THEN 2 WHEN syncfel is null " +
                    " THEN  null WHEN syncfel = 1 THEN 2 WHEN syncfel = 3 THEN 4 WHEN syncfel = 4 THEN 4 END, status = 1, zaras_ido = '" + globals.curtime() + "' WHERE " +
                    " munkanapid = '" + globals.aktmunkanap + "'";
            db.execSQL(sqll);
            munkanapbetolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Closes the open muszak. It returns at once without the jogos.muszakzar permission or without
     * an open muszak, and it refuses while matching open asztal_rendeles rows exist on this
     * machine.
     */
    public void muszakzarasclick(View v) {
        try {
            if (jogos.muszakzar() == 0) {
                return;
            }
            if (globals.aktmuszak == -1) {
                return;
            }
            // The button is disabled during the check so a second tap cannot start another close.
            // The blocking dialog path enables it again, and on success munkanapbetolt sets its
            // state.
            muszakzaras.setEnabled(false);
            SQLiteDatabase db = this.db.getWritableDatabase();
            // Looks for asztal_rendeles rows with a NULL STATUS, no astorno_id and at least one
            // non-storno rendeles, whose asztal_id is globals.gepid times -100 (gepid 3 gives
            // -300). GROUP_CONCAT returns one row, which is NULL when nothing matches.
            String sqll = "SELECT GROUP_CONCAT(DISTINCT user.nev) AS nyitva FROM asztal_rendeles " +
                    " JOIN rendeles ON asztal_rendeles_id = asztalrendelesid AND storno_id IS NULL " +
                    " JOIN user ON asztal_rendeles.rendeles_user_id = userid " +
                    " WHERE STATUS IS NULL AND asztal_id IS NOT NULL AND asztal_id = " + globals.gepid + " * -100 AND astorno_id IS null";
            Cursor cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            String nyitottuserek = "";
            for (int x = 0; x < cur.getCount(); x++) {
                if (!cur.isNull(cur.getColumnIndex("nyitva"))) {
                    nyitottuserek = cur.getString(cur.getColumnIndex("nyitva"));
                }
                cur.moveToNext();
            }
            cur.close();
            // Any name found blocks the close and shows a dialog with the names added after the
            // text.
            if (!nyitottuserek.equals("")) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(AdminActivity.this);
                dlgAlert.setMessage(globals.szava("Van még nyitott gyorsnyugta!" + nyitottuserek));
                dlgAlert.setPositiveButton("OK", null);
                dlgAlert.setCancelable(true);
                dlgAlert.create().show();
                muszakzaras.setEnabled(true);
                return;
            }

            // The same syncfel remapping and status 1 update as munkanapzarasclick, applied to the
            // globals.aktmuszak row.
            String sqll1 = "UPDATE munkanap SET syncfel =  CASE WHEN syncfel = 2 THEN 2 WHEN syncfel is null  THEN  null WHEN syncfel = 1 THEN 2 " +
                    "WHEN syncfel = 3 THEN 4 WHEN syncfel = 4 THEN 4 END, status = 1, zaras_ido = '" + globals.curtime() + "' WHERE " +
                    " munkanapid = '" + globals.aktmuszak + "'";
            db.execSQL(sqll1);
            munkanapbetolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Opens a muszak under the open munkanap: it needs globals.aktmunkanap, inserts a tipus 2 row
     * linked through munkanap_id, and resets two things before reloading.
     */
    public void muszaknyitasclick(View v) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            if (globals.aktmunkanap == -1) {
                return;
            }
            long maxid = globals.getmaxide("munkanap", db) + 1;
            String sqll = "INSERT INTO munkanap (munkanapid, munkanap_id, status, tipus, pult_id, gep_id, nyitas_ido,  user_id) VALUES (" + maxid + ", " + globals.aktmunkanap + ",0, 2, " + globals.akthelyszin + ", " + globals.gepid + ", '" + globals.curtime() + "', " + globals.userid + ")";
            db.execSQL(sqll);
            // rendeles_szam is reset both in the settings table and in the globals.beallitasok
            // cache, so code reading either one sees 0 right away.
            sqll = "UPDATE settings SET value = '0' WHERE var = 'rendeles_szam'";
            db.execSQL(sqll);
            globals.beallitasok.put("rendeles_szam", "0");
            // This UPDATE has no WHERE, so it sets belepve to '0' on every user row.
            sqll = "UPDATE user SET belepve = '0'";
            db.execSQL(sqll);
            munkanapbetolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Reads the open munkanap and muszak from the database, copies them into globals.aktmunkanap
     * and globals.aktmuszak, and sets the status texts and the enabled state of the four open and
     * close buttons. Every open or close handler calls it afterwards.
     */
    public void munkanapbetolt() {
        String munknyit = "";
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            long aktmunkanapid = -1;
            long aktmuszakid = -1;

            // Finds tipus 1 rows with status 0 and left joins the tipus 2 row with status 0 for
            // this globals.gepid. muszakid falls back to -1 and musznyit to an empty string when
            // no such row exists.
            String sqll = "SELECT m1.munkanapid , m1.nyitas_ido, 0 as tipp, IFNULL(m2.munkanapid, -1) as muszakid, IFNULL(m2.nyitas_ido, '')  as musznyit FROM munkanap " +
                    " m1 LEFT JOIN munkanap m2 ON m1.munkanapid = m2.munkanap_id AND m2.tipus = 2 AND m2.status = 0 AND m2.gep_id = " + globals.gepid + " WHERE m1.status =0 AND m1.tipus = 1 ";

            String musznyit = "";
            Cursor cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            // Only the first returned row is read. With no open munkanap, both ids stay -1, which
            // the globals and the button logic below treat as nothing open.
            if (cur.getCount() > 0) {
                aktmunkanapid = cur.getLong(cur.getColumnIndex("munkanapid"));
                aktmuszakid = cur.getLong(cur.getColumnIndex("muszakid"));
                musznyit = cur.getString(cur.getColumnIndex("musznyit"));
                munknyit=cur.getString(cur.getColumnIndex("nyitas_ido"));
            }
            cur.close();
            if (globals.aktmunkanap != aktmunkanapid) {
                globals.aktmunkanap = aktmunkanapid;
            }
            if (globals.aktmuszak != aktmuszakid) {
                globals.aktmuszak = aktmuszakid;
            }
            // No open munkanap shows red text and enables only the open button. An open one shows
            // green text with its nyitas_ido and enables only the close button. The muszak pair
            // below follows the same pattern.
            if (aktmunkanapid == -1) {
                aktnyitottmunkanap.setTextColor(Color.argb(255, 227, 32, 41));
                aktnyitottmunkanap.setText(globals.szava("Nincs nyitott munkanap!"));
                munkanapnyitasgomb.setEnabled(true);
                munkanapzarasgomb.setEnabled(false);
            } else {
                aktnyitottmunkanap.setTextColor(Color.argb(255, 16, 154, 72));
                aktnyitottmunkanap.setText(globals.szava("Nyitott munkanap: ") + munknyit);
                munkanapnyitasgomb.setEnabled(false);
                munkanapzarasgomb.setEnabled(true);
            }
            if (aktmuszakid == -1) {
                aktnyitottmuszak.setTextColor(Color.argb(255, 227, 32, 41));
                aktnyitottmuszak.setText(globals.szava("Nincs nyitott műszak!"));
                muszaknyitas.setEnabled(true);
                muszakzaras.setEnabled(false);
            } else {
                aktnyitottmuszak.setTextColor(Color.argb(255, 16, 154, 72));
                aktnyitottmuszak.setText(globals.szava("Nyitott műszak: ") + musznyit);
                muszaknyitas.setEnabled(false);
                muszakzaras.setEnabled(true);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Switches between the two tabs. v must be one of the two feketegomb buttons. The one passed
     * gets aktiv 1 and the other 0, and the aktiv values choose which panel is shown.
     */
    public void infoclick(View v) {
        try {
            feketegomb aktgomb = (feketegomb) v;
            // Comparing references to the field buttons decides aktiv, so passing any other
            // feketegomb leaves both inactive, and neither branch below runs.
            munkanap.setaktiv(aktgomb == munkanap?1:0);
            informacio.setaktiv(aktgomb == informacio?1:0);

            if (munkanap.aktiv == 1) {
                informaciok.setVisibility(RelativeLayout.GONE);
                munkanapnyitas.setVisibility(RelativeLayout.VISIBLE);
                munkanapbetolt();
            } else if (informacio.aktiv == 1) {
                munkanapnyitas.setVisibility(RelativeLayout.GONE);
                SQLiteDatabase db = this.db.getWritableDatabase();
                // Without an open munkanap, the report range defaults to the tipus 1 row with the
                // latest nyitas_ido, or to -1 when the table has none. With one open, the range is
                // that munkanap alone.
                if (globals.aktmunkanap == -1) {
                    String sqll = "select munkanapid from munkanap where tipus = 1 ORDER BY nyitas_ido desc LIMIT 1";
                    Cursor cur = db.rawQuery(sqll, null);
                    cur.moveToFirst();
                    if (cur.getCount() > 0) {
                        idoszak = cur.getString(cur.getColumnIndex("munkanapid"));
                        aktmunkanap1=cur.getLong(cur.getColumnIndex("munkanapid"));
                        aktmunkanap2=cur.getLong(cur.getColumnIndex("munkanapid"));
                    }else{
                        idoszak = "-1";
                        aktmunkanap1=-1;
                        aktmunkanap2=-1;
                    }
                    cur.close();
                } else {
                    // idoszak set here is only a placeholder, because idoszakbetolt below replaces
                    // it with the list built from aktmunkanap1 and aktmunkanap2.
                    idoszak = String.valueOf(globals.aktmunkanap);
                    aktmunkanap1= globals.aktmunkanap;
                    aktmunkanap2= globals.aktmunkanap;
                }
                // The order matters: idoszak must be rebuilt before infomenucheck runs the
                // reports. Selecting item 0 also resets the report type to ID 1 every time this
                // tab is opened.
                idoszakbetolt();
                informaciok.setVisibility(RelativeLayout.VISIBLE);
                lekerdezestipuslistaadapter.selecteditem = lekerdezestipuslistaadapter.altalanoslista.get(0);
                lekerdezestipuslistaadapter.notifyDataSetChanged();
                infomenucheck();
            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }

    /**
     * Turns the range aktmunkanap1 and aktmunkanap2 into idoszak and sets the picker button text.
     * The range covers every tipus 1 row whose nyitas_ido lies between the earlier and the later
     * of the two opening times.
     */
    public void idoszakbetolt() {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            // UNION ALL keeps both rows even when the ids are equal, so a single munkanap still
            // yields two rows. Sorting by nyitas_ido makes the first row the earlier opening,
            // whatever order the ids came in.
            String sqll = "select nyitas_ido, zaras_ido from munkanap where tipus = 1 and munkanapid = " + aktmunkanap1 +
                    " UNION ALL" +
                    "  select nyitas_ido, zaras_ido from munkanap where tipus = 1 and munkanapid = " + aktmunkanap2 +
                    " ORDER BY nyitas_ido";
            String nyit1=globals.curtime();
            String nyit2=globals.curtime();
            String zar2=globals.curtime();
            Cursor cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            // Fewer than two rows, for example when an id has no tipus 1 row, leaves all three
            // strings at globals.curtime. The range query then only matches rows opened at exactly
            // that string. A NULL zaras_ido on the later row shows as an empty end in the button
            // text.
            if (cur.getCount() >= 2) {
                nyit1=cur.getString(cur.getColumnIndex("nyitas_ido"));
                cur.moveToNext();
                nyit2=cur.getString(cur.getColumnIndex("nyitas_ido"));
                if (cur.isNull(cur.getColumnIndex("zaras_ido"))) {
                    zar2="";
                } else {
                    zar2=cur.getString(cur.getColumnIndex("zaras_ido"));
                }
            }
            cur.close();

            // Starting the list with -1 keeps the IN clauses valid when no row matches. The loop
            // appends each matching munkanapid after a comma.
            idoszak="-1";
            // The range compares nyitas_ido as strings, so it follows the order of the stored text
            // and includes both end points.
            String sqll1 = "select munkanapid from munkanap where tipus = 1 AND nyitas_ido >= '"+nyit1+"' AND nyitas_ido <= '"+nyit2+"'";
            Cursor cur1 = db.rawQuery(sqll1, null);
            cur1.moveToFirst();
            for (int x=0;x<cur1.getCount();x++){
                idoszak=idoszak+","+cur1.getString(cur1.getColumnIndex("munkanapid"));
                cur1.moveToNext();
            }
            cur1.close();

            // The button shows the earlier opening and the later closing. The label differs only
            // in whether the two ids are equal.
            if (aktmunkanap1==aktmunkanap2){
                datumvalasztasgomb.setText("Munkanap\n"+nyit1+" - "+zar2);
            }else{
                datumvalasztasgomb.setText("Időszak\n"+nyit1+" - "+zar2);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
        }
    }



    /**
     * While globals.kilepesaktiv is 1, every resume finishes this screen at once. Otherwise it
     * hides the system bars, registers itself as globals.aktactivity, and calls setallapot(0) on
     * globals.vevokijelzo when one exists.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            if (globals.kilepesaktiv == 1) {
                finish();
            } else {
                FullScreencall();
                globals.aktactivity = this;
                if (globals.vevokijelzo != null) {
                    globals.vevokijelzo.setallapot(0);
                }
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), AdminActivity.this);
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
     * Hiding is applied again on every focus change, because the system can bring the bars back
     * while another window has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreencall();
    }

    /**
     * Hides the status and navigation bars through decor view flags chosen by SDK level. Below 12
     * it does nothing.
     */
    public void FullScreencall() {

        // SDK 12 to 18 only get the hide-navigation and fullscreen flags. SDK 19 and above add
        // IMMERSIVE_STICKY, so a swipe shows the bars only briefly, plus the layout flags that
        // keep the content laid out as if the bars were hidden.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
