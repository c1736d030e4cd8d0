/*
 * Binds every view in onCreate and builds ten list adapters through lista, all sharing one click
 * listener that stores the tapped row and routes to the matching show method. Picking a menu item
 * runs menuvaltas, which shows that panel and loads its data. Each panel follows the same cycle: a
 * load method refills its lists from the database, a show method copies the selection into the
 * fields, and a save click writes the rows, reloads and selects the saved ID again. Dropdowns open
 * dropdownwindow through one launcher, and aktdropdown remembers which dropdown gets the answer. A
 * one-second timer refreshes the clock line and restarts the sync service when it is missing or
 * idle.
 */
package hu.melvelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Settings. The menu switches four panels: the general options (settings rows), the printers and
 * their pairing with a template and a terminal (what konyhanyomtatas routes by), the discounts and
 * the payment means with their place on the payment screen (gyorsgomb). Rows made here get the
 * next id of their table and stay unsynced (syncfel NULL); changed settings are marked with modo.
 */
public class beallitasokActivity extends AppCompatActivity {

    /**
     * Shared database helper; every handler opens the writable database from it.
     */
    public DB db;
    TextView tora, adatokmentve;
    public ImageView onlinestatus;
    /**
     * Last online state shown; the icon is set only when szinkron.onlinee differs from it.
     */
    int aktonlinestatus = 0;
    Timer timer = new Timer(false);
    /**
     * Pattern of the clock text only; the settings table never sees it.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** altalanos1, nyomtatas, kedvezmenyek, penznemek: the menu item IDs are these indexes. */
    RelativeLayout[] panelek = new RelativeLayout[4];
    /**
     * The two tabs of the printer panel, switched by nyomtatasfulclick.
     */
    RelativeLayout nyomtatasrel1, nyomtatasrel4;
    CheckBox autoSzerviz, csakszerv, fizkilep, gyorsterminal;
    checkbox gyorsfizetes;
    bevitelimezo hosszunev, rovidnev, rnev, szervizafa, szervizszaz, printernev, ip, karakterszam, margo, elejeSorSzam, vegeSorSzam, kedvezmenynev, kedvezmenyszaz, kedvezmenykatszaz;
    dropdown visafizet, festiport, nyomtatosorosport, kedvezmenyjogszintdd;
    feketegomb nyomtatas1;
    /**
     * Button i selects printer type i + 1.
     */
    feketegomb[] nyomtipus = new feketegomb[4];
    altalanosadapter menuadapter, pultadapter, nyomtatoadapter, parosadapter, profiladapter, parosnyomtatoadapter, terminaladapter, kedvezmenyadapter, kategoriaadapter, penznemadapter;
    /** printer.tipus of the printer being edited: 1 receipt, 2 kitchen, 3 serial ("COMn" in ip), 4. */
    int akttipus = 2;
    /** kategoriaid -> kategorianev; a category row shows its percent (adatok) after the name. */
    HashMap<Long, String> kategorianevek = new HashMap<Long, String>();
    /** The dropdown whose list dropdownwindow shows; the chosen ID goes back to it. */
    dropdown aktdropdown;

    /**
     * Registered while the fields are set up, so the launcher exists before the activity starts,
     * as the result API demands.
     */
    ActivityResultLauncher<Intent> ActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // dropdownwindow returns 111 for OK and cancel alike; only sikeres 1 carries an ID.
                        if (result.getResultCode() == 111 && result.getData().getExtras().getInt("sikeres") == 1)
                            aktdropdown.setselecteditemID(result.getData().getExtras().getLong("ID"));
                    } catch (Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), beallitasokActivity.this);
                    }
                }
            });

    /** Every list here is an altalanosadapter list; the tapped row becomes its selection. */
    AdapterView.OnItemClickListener altalanosclicklistener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                altalanosadapter aktadapter = (altalanosadapter) parent.getAdapter();
                // Runs before the selection moves, so the percent typed for the previous category
                // is stored before katszazmutat replaces the field text. A non-number throws here,
                // and the selection then stays where it was.
                if (aktadapter == kategoriaadapter) katszazment();
                aktadapter.selecteditem = aktadapter.altalanoslista.get(position);
                aktadapter.notifyDataSetChanged();
                // Lists not named here (counters, templates, paired printers, terminals, links)
                // only change their selection.
                if (aktadapter == menuadapter) menuvaltas();
                else if (aktadapter == nyomtatoadapter) nyomtatomutat();
                else if (aktadapter == kedvezmenyadapter) kedvezmenymutat();
                else if (aktadapter == kategoriaadapter) katszazmutat();
                else if (aktadapter == penznemadapter) penznemmutat();
            } catch (Exception ex) {
                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), beallitasokActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Must come before setContentView, because a window feature cannot be requested once
            // content is set.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_beallitasok);
            db = DB.getInstance(this);
            tora = findViewById(R.id.tora);
            onlinestatus = findViewById(R.id.onlinestatus);
            adatokmentve = findViewById(R.id.adatokmentve);
            panelek[0] = findViewById(R.id.altalanos1);
            panelek[1] = findViewById(R.id.nyomtatas);
            panelek[2] = findViewById(R.id.kedvezmenyek);
            panelek[3] = findViewById(R.id.penznemek);
            nyomtatasrel1 = findViewById(R.id.nyomtatasrel1);
            nyomtatasrel4 = findViewById(R.id.nyomtatasrel4);
            autoSzerviz = findViewById(R.id.auto_szerviz);
            csakszerv = findViewById(R.id.csakszerv);
            fizkilep = findViewById(R.id.fizkilep);
            gyorsterminal = findViewById(R.id.gyorsterminal);
            gyorsfizetes = findViewById(R.id.gyorsfizetes);
            hosszunev = findViewById(R.id.hosszunev);
            rovidnev = findViewById(R.id.rovidnev);
            rnev = findViewById(R.id.rnev);
            szervizafa = findViewById(R.id.szervizafa);
            szervizszaz = findViewById(R.id.szervizszaz);
            printernev = findViewById(R.id.printernev);
            ip = findViewById(R.id.ip);
            karakterszam = findViewById(R.id.karakterszam);
            margo = findViewById(R.id.margo);
            elejeSorSzam = findViewById(R.id.eleje_sor_szam);
            vegeSorSzam = findViewById(R.id.vege_sor_szam);
            kedvezmenynev = findViewById(R.id.kedvezmenynev);
            kedvezmenyszaz = findViewById(R.id.kedvezmenyszaz);
            kedvezmenykatszaz = findViewById(R.id.kedvezmenykatszaz);
            visafizet = findViewById(R.id.visafizet);
            festiport = findViewById(R.id.festiport);
            nyomtatosorosport = findViewById(R.id.nyomtatosorosport);
            kedvezmenyjogszintdd = findViewById(R.id.kedvezmenyjogszintdd);
            nyomtatas1 = findViewById(R.id.nyomtatas1);
            nyomtipus[0] = findViewById(R.id.nyomtipus1);
            nyomtipus[1] = findViewById(R.id.nyomtipus2);
            nyomtipus[2] = findViewById(R.id.nyomtipus3);
            nyomtipus[3] = findViewById(R.id.nyomtipus4);
            // Each adapter starts with an empty list; the load methods fill them later.
            menuadapter = lista(R.id.beallitasokmenu);
            pultadapter = lista(R.id.altalanospultok);
            nyomtatoadapter = lista(R.id.nyomtatolista);
            parosadapter = lista(R.id.profilparoslista);
            profiladapter = lista(R.id.profilparosprofillista);
            parosnyomtatoadapter = lista(R.id.profilparosnyomtatolista);
            terminaladapter = lista(R.id.profilparosterminallista);
            kedvezmenyadapter = lista(R.id.kedvezmenylist);
            kategoriaadapter = lista(R.id.kedvezmenykatlista);
            penznemadapter = lista(R.id.penznemlista);

            // A panel is offered only with its right.
            if (jogos.altalanos() == 1) elem(menuadapter.altalanoslista, 0, globals.szava("Általános"));
            // Menu IDs are the panel indexes even when a panel is left out, so menuvaltas can use
            // the ID as an index.
            if (jogos.nyomtatas() == 1) elem(menuadapter.altalanoslista, 1, globals.szava("Nyomtatás"));
            if (jogos.kedvszerk() == 1) elem(menuadapter.altalanoslista, 2, globals.szava("Kedvezmények"));
            if (jogos.penznem() == 1) elem(menuadapter.altalanoslista, 3, globals.szava("Pénznemek"));

            // The stored visafizet value is this ID: 0 for none, 1 for the one option.
            elem(visafizet.dropdownlist, 0, globals.szava("Nincs"));
            elem(visafizet.dropdownlist, 1, "Vivo");
            // serial ports: ID n is COMn
            for (dropdown d : new dropdown[]{festiport, nyomtatosorosport}) {
                // ID 0 stands for no port, so a stored 0 and kivalasztott on an empty dropdown
                // both mean none.
                elem(d.dropdownlist, 0, globals.szava("Nincs"));
                for (int i = 1; i <= 8; i++) elem(d.dropdownlist, i, "COM" + i);
            }

            // With no rights at all, every panel stays hidden, because menuvaltas is never called.
            for (RelativeLayout panel : panelek) panel.setVisibility(View.GONE);
            // The printer panel opens on its printer list tab.
            nyomtatasfulclick(nyomtatas1);
            if (menuadapter.altalanoslista.size() > 0) {
                menuadapter.selecteditem = menuadapter.altalanoslista.get(0);
                menuvaltas();
            }

            // Created on the UI thread, so the posted Runnable can touch views; the TimerTask
            // itself runs on the timer's thread.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                Calendar c = Calendar.getInstance();
                                // Clock, venue name, terminal number and user, redrawn every tick.
                                tora.setText(df.format(c.getTime()) + " / " + globals.helyszinnev + " / T" + globals.gepid + " / " + globals.username);
                                if (globals.szinkron != null && globals.szinkron.onlinee != aktonlinestatus) {
                                    aktonlinestatus = globals.szinkron.onlinee;
                                    if (aktonlinestatus == 0) {
                                        onlinestatus.setImageResource(R.drawable.fruitoff);
                                    } else {
                                        onlinestatus.setImageResource(R.drawable.fruiton);
                                    }
                                }
                                // No running sync service: start one. Otherwise, after more than
                                // 240000 ms (four minutes) since its last interaction, stop it and
                                // start it again.
                                if (globals.szinkron == null) {
                                    globals.splash.szervizinditas();
                                } else if (System.currentTimeMillis() - globals.szinkron.utolsointerakcio > 240000) {
                                    try {
                                        Intent intent = new Intent(beallitasokActivity.this, szinkron.class);
                                        stopService(intent);
                                    } catch (Exception ex) {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), beallitasokActivity.this);
                                    }
                                    globals.splash.szervizinditas();
                                }
                            } catch (Exception ex) {
                                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), beallitasokActivity.this);
                            }
                        }
                    });
                }
            };
            // First run at once, then every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Binds a new empty altalanosadapter and the shared click listener to the BounceListView with
     * this ID.
     */
    altalanosadapter lista(int id) {
        BounceListView lista = findViewById(id);
        altalanosadapter adapter = new altalanosadapter(this, new ArrayList<altalanoslistaitem>());
        lista.setAdapter(adapter);
        lista.setOnItemClickListener(altalanosclicklistener);
        return adapter;
    }

    /**
     * Returns the new item so the caller can attach data to it, as penznembetolt does with adatok.
     */
    static altalanoslistaitem elem(ArrayList<altalanoslistaitem> lista, long ID, String nev) {
        altalanoslistaitem ujitem = new altalanoslistaitem();
        ujitem.ID = ID;
        ujitem.nev = nev;
        lista.add(ujitem);
        return ujitem;
    }

    /**
     * Linear search that returns the first item with the ID, or null.
     */
    static altalanoslistaitem keres(altalanosadapter adapter, long ID) {
        for (altalanoslistaitem item : adapter.altalanoslista)
            if (item.ID == ID) return item;
        return null;
    }

    /**
     * An ID not in the list clears the selection.
     */
    void kivalaszt(altalanosadapter adapter, long ID) {
        adapter.selecteditem = keres(adapter, ID);
        adapter.notifyDataSetChanged();
    }

    /** Reloads the list from a query of (ID, name), keeping the selected ID. */
    void listatolt(altalanosadapter adapter, String sqll, String... args) {
        // The ID is saved before clearing because the rows come back as new objects; the selection
        // is found again by ID and becomes null if that row is gone.
        Long aktid = adapter.selecteditem == null ? null : adapter.selecteditem.ID;
        adapter.altalanoslista.clear();
        // The args are bound as text, which is why the terminal query casts its parameter.
        Cursor cur = db.getWritableDatabase().rawQuery(sqll, args);
        while (cur.moveToNext()) elem(adapter.altalanoslista, cur.getLong(0), cur.getString(1));
        cur.close();
        adapter.selecteditem = aktid == null ? null : keres(adapter, aktid);
        adapter.notifyDataSetChanged();
    }

    /**
     * Nothing selected gives 0, the same as the "none" item of the port and visafizet lists.
     */
    static long kivalasztott(dropdown d) {
        return d.selecteditem == null ? 0 : d.selecteditem.ID;
    }

    static String szoveg(bevitelimezo mezo) {
        return mezo.bevitelimezo.getText().toString().trim();
    }

    /** A number field as settings keep it ("12.5"); empty is 0. */
    static String szamszoveg(bevitelimezo mezo) {
        // A comma becomes a dot first, so "12,5" parses as 12.5 and is stored as globals.format
        // prints it. Text that is not a number throws to the caller's catch.
        String s = szoveg(mezo).replace(',', '.');
        return s.equals("") ? "0" : globals.format.format(Double.parseDouble(s));
    }

    static int egesz(bevitelimezo mezo) {
        // Empty gives 0; any non-integer text throws NumberFormatException.
        return szoveg(mezo).equals("") ? 0 : Integer.parseInt(szoveg(mezo));
    }

    /** modo 1: this terminal's setting, 2: a global one; sync uploads both and clears modo. */
    static void beallitasment(SQLiteDatabase db, String var, String value, int modo) {
        // Writes value and modo together, so every save also marks the setting for upload.
        db.execSQL("INSERT OR REPLACE INTO settings (var, value, modo) VALUES (?, ?, ?)", new Object[]{var, value, modo});
    }

    void menuvaltas() {
        // The menu ID is used straight as the panel index, 0 to 3.
        int akt = (int) menuadapter.selecteditem.ID;
        for (int i = 0; i < panelek.length; i++) panelek[i].setVisibility(i == akt ? View.VISIBLE : View.GONE);
        // The "saved" notice from an earlier save disappears on every panel change.
        adatokmentve.setVisibility(View.INVISIBLE);
        if (akt == 0) altalanosbetolt();
        if (akt == 1) {
            nyomtatasbetolt();
            // After the reload, the editor shows the kept selection, or blank fields when none is
            // kept.
            nyomtatomutat();
        }
        if (akt == 2) {
            kedvezmenybetolt();
            kedvezmenymutat();
        }
        if (akt == 3) penznembetolt();
    }

    // ---- general ----

    void altalanosbetolt() {
        // Reads the cached settings rather than the table; this is why the save reloads the cache.
        HashMap<String, String> b = globals.beallitasok;
        // A missing setting is null, and "1".equals(null) leaves the box unchecked.
        autoSzerviz.setChecked("1".equals(b.get("auto_szerviz")));
        csakszerv.setChecked("1".equals(b.get("csakszerv")));
        fizkilep.setChecked("1".equals(b.get("fizkilep")));
        gyorsterminal.setChecked("1".equals(b.get("gyorsterminal")));
        szervizszaz.bevitelimezo.setText(b.get("szervizdij"));
        szervizafa.bevitelimezo.setText(b.get("szervizafa"));
        visafizet.setselecteditemID(globals.szam(b.get("visafizet"), 0));
        festiport.setselecteditemID(globals.szam(b.get("festiport"), 0));
        // the counter (pult) is the helyszin that munkanap.pult_id and the receipts take
        listatolt(pultadapter, "SELECT helyszinid, helyszinnev FROM helyszin ORDER BY helyszinid");
        // Selects the counter currently in use, or nothing if its helyszin row is missing.
        kivalaszt(pultadapter, globals.akthelyszin);
    }

    public void altalanos1mentesclick(View v) {
        try {
            // Both numbers are parsed before the transaction starts, so a bad entry aborts without
            // writing anything.
            String szervizdij = szamszoveg(szervizszaz);
            String afa = szamszoveg(szervizafa);
            SQLiteDatabase db = this.db.getWritableDatabase();
            // All settings are written or none; endTransaction without setTransactionSuccessful
            // rolls back.
            db.beginTransaction();
            try {
                // The service fee settings use modo 2 (shared); the exit, terminal, card and port
                // settings below use modo 1 (this terminal only).
                beallitasment(db, "auto_szerviz", autoSzerviz.isChecked() ? "1" : "0", 2);
                beallitasment(db, "szervizdij", szervizdij, 2);
                beallitasment(db, "szervizafa", afa, 2);
                beallitasment(db, "csakszerv", csakszerv.isChecked() ? "1" : "0", 2);
                beallitasment(db, "fizkilep", fizkilep.isChecked() ? "1" : "0", 1);
                beallitasment(db, "gyorsterminal", gyorsterminal.isChecked() ? "1" : "0", 1);
                beallitasment(db, "visafizet", String.valueOf(kivalasztott(visafizet)), 1);
                beallitasment(db, "festiport", String.valueOf(kivalasztott(festiport)), 1);
                // The counter is saved only when one is chosen; otherwise the old akthelyszin
                // stays.
                if (pultadapter.selecteditem != null) {
                    beallitasment(db, "akthelyszin", String.valueOf(pultadapter.selecteditem.ID), 1);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Runs after the commit, so the cache holds the values just saved.
            globals.beallitasokbetolt(db);
            adatokmentve.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    // ---- printers ----

    void nyomtatasbetolt() {
        // The translated name of the fiscal printer, used as the -1 item and as the pairing name
        // when there is no printer row.
        String adougyi = globals.szava("Adóügyi nyomtató");
        listatolt(nyomtatoadapter, "SELECT printerid, printernev FROM printer ORDER BY printernev");
        // Templates switched off through valid are left out.
        listatolt(profiladapter, "SELECT printersablonid, sablonnev FROM printer_sablon WHERE valid IS NULL ORDER BY sablonnev");
        // printer_id -1 is the fiscal printer
        listatolt(parosnyomtatoadapter, "SELECT printerid, printernev FROM printer UNION ALL SELECT -1, ? ORDER BY 1", adougyi);
        // UNION adds this terminal even if gep has no row for it and drops the copy when it has
        // one. CAST makes the text parameter an integer, so, for terminal 3, the row from gep and
        // the added 3 compare equal.
        listatolt(terminaladapter, "SELECT gepid, 'T' || gepid FROM gep UNION SELECT CAST(? AS INTEGER), 'T' || ? ORDER BY 1", String.valueOf(globals.gepid), String.valueOf(globals.gepid));
        // A link to printer -1 finds no printer row, so IFNULL puts the fiscal printer's name
        // there, e.g. "Bar - <fiscal name> - T2".
        listatolt(parosadapter, "SELECT tarsitasid, IFNULL(sablonnev, '') || ' - ' || IFNULL(printernev, ?) || ' - T' || gep_id FROM printer_sablon_tarsitas " +
                "JOIN printer_sablon ON printersablonid = sablon_id LEFT JOIN printer ON printerid = printer_id WHERE printer_sablon_tarsitas.valid IS NULL ORDER BY gep_id, sablonnev", adougyi);
    }

    void nyomtatomutat() {
        // Defaults for a new printer: empty fields and type "2" (kitchen).
        String[] ertekek = {"", "", "", "", "", "", "2"};
        if (nyomtatoadapter.selecteditem != null) {
            Cursor cur = db.getWritableDatabase().rawQuery("SELECT IFNULL(printernev, ''), IFNULL(ip, ''), IFNULL(karakterszam, ''), IFNULL(margo, ''), IFNULL(eleje_sor_szam, ''), " +
                    "IFNULL(vege_sor_szam, ''), IFNULL(tipus, 2) FROM printer WHERE printerid = ?", new String[]{String.valueOf(nyomtatoadapter.selecteditem.ID)});
            // Every column is read as text, tipus included, which is why it is parsed below.
            if (cur.moveToFirst())
                for (int i = 0; i < ertekek.length; i++) ertekek[i] = cur.getString(i);
            cur.close();
        }
        bevitelimezo[] mezok = {printernev, ip, karakterszam, margo, elejeSorSzam, vegeSorSzam};
        for (int i = 0; i < mezok.length; i++) mezok[i].bevitelimezo.setText(ertekek[i]);
        // "COM3" (any letter case) selects port 3 via substring(3); an address that does not start
        // with "com" selects no port.
        nyomtatosorosport.setselecteditemID(ertekek[1].toLowerCase().startsWith("com") ? globals.szam(ertekek[1].substring(3), 0) : 0);
        tipusvaltas(Integer.parseInt(ertekek[6]));
    }

    /** A serial printer (3) takes a port instead of an address. */
    void tipusvaltas(int tipus) {
        akttipus = tipus;
        // Highlights only the button at index tipus - 1.
        for (int i = 0; i < nyomtipus.length; i++) nyomtipus[i].setaktiv(i + 1 == tipus ? 1 : 0);
        ((View) ip.getParent()).setVisibility(tipus == 3 ? View.GONE : View.VISIBLE);
        ((View) nyomtatosorosport.getParent()).setVisibility(tipus == 3 ? View.VISIBLE : View.GONE);
    }

    public void nyomtipusclick(View v) {
        // The tapped button's index + 1 becomes the type.
        for (int i = 0; i < nyomtipus.length; i++)
            if (v == nyomtipus[i]) tipusvaltas(i + 1);
    }

    /** nyomtatas1: the printers, nyomtatas4: the pairing of template, printer and terminal. */
    public void nyomtatasfulclick(View v) {
        // Any view other than nyomtatas1 switches to the pairing tab.
        nyomtatas1.setaktiv(v == nyomtatas1 ? 1 : 0);
        ((feketegomb) findViewById(R.id.nyomtatas4)).setaktiv(v == nyomtatas1 ? 0 : 1);
        nyomtatasrel1.setVisibility(v == nyomtatas1 ? View.VISIBLE : View.GONE);
        nyomtatasrel4.setVisibility(v == nyomtatas1 ? View.GONE : View.VISIBLE);
    }

    public void ujnyomtatoclick(View v) {
        // With no selection, the next save inserts a new printer.
        nyomtatoadapter.selecteditem = null;
        nyomtatoadapter.notifyDataSetChanged();
        nyomtatomutat();
    }

    public void nyomtatasmentesclick(View v) {
        try {
            // Without a name nothing is saved, and no message is shown.
            if (szoveg(printernev).equals("")) return;
            // A serial printer keeps "COM" plus the port ID as its address, e.g. "COM3"; with no
            // port chosen this gives "COM0".
            String cim = akttipus == 3 ? "COM" + kivalasztott(nyomtatosorosport) : szoveg(ip);
            // The order matches the placeholders of both statements; slot 7, the ID, is filled
            // below.
            Object[] ertekek = {szoveg(printernev), akttipus, egesz(karakterszam), egesz(margo), egesz(elejeSorSzam), egesz(vegeSorSzam), cim, null};
            SQLiteDatabase db = this.db.getWritableDatabase();
            if (nyomtatoadapter.selecteditem == null) {
                // New rows take the table's highest ID plus one.
                ertekek[7] = globals.getmaxide("printer", db) + 1;
                db.execSQL("INSERT INTO printer (printernev, tipus, karakterszam, margo, eleje_sor_szam, vege_sor_szam, ip, printerid) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", ertekek);
            } else {
                ertekek[7] = nyomtatoadapter.selecteditem.ID;
                // globals.SYNCFEL is appended to the SET list, as in every UPDATE of this class.
                db.execSQL("UPDATE printer SET printernev = ?, tipus = ?, karakterszam = ?, margo = ?, eleje_sor_szam = ?, vege_sor_szam = ?, ip = ?, " + globals.SYNCFEL + " WHERE printerid = ?", ertekek);
            }
            // Reloading and reselecting by ID keeps the saved printer selected, a new one
            // included.
            nyomtatasbetolt();
            kivalaszt(nyomtatoadapter, (Long) ertekek[7]);
            nyomtatomutat();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /** Links the selected template, printer and terminal: one copy of the slip per order. */
    public void ujprofilclick(View v) {
        try {
            // A link needs a template, a printer (or the fiscal -1) and a terminal; otherwise the
            // tap does nothing.
            if (profiladapter.selecteditem == null || parosnyomtatoadapter.selecteditem == null || terminaladapter.selecteditem == null)
                return;
            SQLiteDatabase db = this.db.getWritableDatabase();
            db.execSQL("INSERT INTO printer_sablon_tarsitas (tarsitasid, sablon_id, printer_id, gep_id, peldany) VALUES (?, ?, ?, ?, 1)",
                    new Object[]{globals.getmaxide("printer_sablon_tarsitas", db) + 1, profiladapter.selecteditem.ID, parosnyomtatoadapter.selecteditem.ID, terminaladapter.selecteditem.ID});
            nyomtatasbetolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /** A link is switched off through valid, which the routing skips and the sync carries. */
    public void profiltorlesclick(View v) {
        try {
            if (parosadapter.selecteditem == null) return;
            // The row is kept with valid = 1; nyomtatasbetolt lists only rows whose valid is NULL,
            // so the link disappears from the list.
            db.getWritableDatabase().execSQL("UPDATE printer_sablon_tarsitas SET valid = 1, " + globals.SYNCFEL + " WHERE tarsitasid = ?", new Object[]{parosadapter.selecteditem.ID});
            nyomtatasbetolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    // ---- discounts ----

    void kedvezmenybetolt() {
        listatolt(kedvezmenyadapter, "SELECT kedvezmenyid, kedvezmeny_nev FROM kedvezmeny ORDER BY kedvezmeny_nev");
        // Category names are read fresh here, because katnevek overwrites item.nev with a percent
        // suffix.
        listatolt(kategoriaadapter, "SELECT kategoriaid, kategorianev FROM kategoria ORDER BY kategorianev");
        kategorianevek.clear();
        // Keeps the plain names that katnevek builds the shown text from.
        for (altalanoslistaitem item : kategoriaadapter.altalanoslista) kategorianevek.put(item.ID, item.nev);
        // Rebuilt on each load so the rights list follows jog_szintek.
        kedvezmenyjogszintdd.dropdownlist.clear();
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT jogszintekid, nev FROM jog_szintek ORDER BY jogszintekid", null);
        while (cur.moveToNext()) elem(kedvezmenyjogszintdd.dropdownlist, cur.getLong(0), cur.getString(1));
        cur.close();
    }

    /** Shows the selected discount (none: a new one) with its percent per category. */
    void kedvezmenymutat() {
        altalanoslistaitem kedvezmeny = kedvezmenyadapter.selecteditem;
        kedvezmenynev.bevitelimezo.setText(kedvezmeny == null ? "" : kedvezmeny.nev);
        kedvezmenyszaz.bevitelimezo.setText("");
        kedvezmenyjogszintdd.setselecteditemID(-1);
        // Clearing the selection first means the next category tap finds nothing selected, so
        // katszazment cannot copy the old field text into this discount.
        kategoriaadapter.selecteditem = null;
        // Percents are cleared, then set again only for rows with a nonzero percent; a stored 0
        // shows as no percent.
        for (altalanoslistaitem item : kategoriaadapter.altalanoslista) item.adatok = null;
        if (kedvezmeny != null) {
            Cursor cur = db.getWritableDatabase().rawQuery("SELECT kategoria_id, kedvezmeny_szazalek FROM kedvezmeny_kategoria WHERE kedvezmeny_id = ? AND kedvezmeny_szazalek <> 0",
                    new String[]{String.valueOf(kedvezmeny.ID)});
            while (cur.moveToNext()) {
                altalanoslistaitem item = keres(kategoriaadapter, cur.getLong(0));
                // Rows for categories missing from the list are ignored.
                if (item != null) item.adatok = cur.getDouble(1);
            }
            cur.close();
        }
        katnevek();
        katszazmutat();
    }

    void katnevek() {
        // Builds "name - percent%" for categories with a percent, and the bare name for the
        // others.
        for (altalanoslistaitem item : kategoriaadapter.altalanoslista)
            item.nev = kategorianevek.get(item.ID) + (item.adatok == null ? "" : " - " + globals.format.format(item.adatok) + "%");
        kategoriaadapter.notifyDataSetChanged();
    }

    void katszazmutat() {
        altalanoslistaitem item = kategoriaadapter.selecteditem;
        // Empty when no category is selected or it has no percent of its own.
        kedvezmenykatszaz.bevitelimezo.setText(item == null || item.adatok == null ? "" : globals.format.format(item.adatok));
    }

    /** The percent typed for the selected category; empty means none of its own. */
    void katszazment() {
        altalanoslistaitem item = kategoriaadapter.selecteditem;
        // With no category selected, the typed text is ignored.
        if (item == null) return;
        String s = szoveg(kedvezmenykatszaz).replace(',', '.');
        // Double.valueOf throws on text that is not a number; an empty field clears the category's
        // own percent.
        item.adatok = s.equals("") ? null : Double.valueOf(s);
        katnevek();
    }

    public void ujkedvezmenyclick(View v) {
        // With no selection, the next save inserts a new discount.
        kedvezmenyadapter.selecteditem = null;
        kedvezmenyadapter.notifyDataSetChanged();
        kedvezmenymutat();
    }

    /**
     * Saves the name, and for every category its own percent or else the one in kedvezmenyszaz:
     * an existing kedvezmeny_kategoria row is updated (0 when neither is given), a new row is made
     * only for a percent.
     */
    public void kedvezmenymentesclick(View v) {
        try {
            String nev = szoveg(kedvezmenynev);
            if (nev.equals("")) return;
            // Stores the percent still in the field for the selected category before the rows are
            // written.
            katszazment();
            String alap = szoveg(kedvezmenyszaz).replace(',', '.');
            // Null when empty, so categories without their own percent get no new row.
            Double alapszaz = alap.equals("") ? null : Double.valueOf(alap);
            SQLiteDatabase db = this.db.getWritableDatabase();
            long id;
            db.beginTransaction();
            try {
                // No selection: insert with the next ID; otherwise rename the selected discount.
                if (kedvezmenyadapter.selecteditem == null) {
                    id = globals.getmaxide("kedvezmeny", db) + 1;
                    db.execSQL("INSERT INTO kedvezmeny (kedvezmenyid, kedvezmeny_nev) VALUES (?, ?)", new Object[]{id, nev});
                } else {
                    id = kedvezmenyadapter.selecteditem.ID;
                    db.execSQL("UPDATE kedvezmeny SET kedvezmeny_nev = ?, " + globals.SYNCFEL + " WHERE kedvezmenyid = ?", new Object[]{nev, id});
                }
                for (altalanoslistaitem item : kategoriaadapter.altalanoslista) {
                    // A category's own percent wins. With kedvezmenyszaz 10, a category set to 15
                    // gets 15 and one without gets 10; with kedvezmenyszaz empty, the latter is
                    // updated to 0 and gets no new row.
                    Double szaz = item.adatok != null ? (Double) item.adatok : alapszaz;
                    db.execSQL("UPDATE kedvezmeny_kategoria SET kedvezmeny_szazalek = ?, " + globals.SYNCFEL + " WHERE kedvezmeny_id = ? AND kategoria_id = ?",
                            new Object[]{szaz == null ? 0 : szaz, id, item.ID});
                    // SQLite's changes() counts the rows changed by the previous statement on this
                    // connection; 0 means no row existed, so a percent gets a new row.
                    if (szaz != null && DatabaseUtils.longForQuery(db, "SELECT changes()", null) == 0)
                        db.execSQL("INSERT INTO kedvezmeny_kategoria (kedvezmenykategoriaid, kedvezmeny_id, kategoria_id, kedvezmeny_szazalek) VALUES (?, ?, ?, ?)",
                                new Object[]{globals.getmaxide("kedvezmeny_kategoria", db) + 1, id, item.ID, szaz});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Reload, then select the saved ID, so a new discount also stays selected.
            kedvezmenybetolt();
            kivalaszt(kedvezmenyadapter, id);
            kedvezmenymutat();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    public void kedvezmenytorlesclick(View v) {
        try {
            if (kedvezmenyadapter.selecteditem == null) return;
            SQLiteDatabase db = this.db.getWritableDatabase();
            Object[] id = {kedvezmenyadapter.selecteditem.ID};
            // The category rows are deleted before the discount itself; both are deleted outright,
            // with no sync marking in these statements.
            db.execSQL("DELETE FROM kedvezmeny_kategoria WHERE kedvezmeny_id = ?", id);
            db.execSQL("DELETE FROM kedvezmeny WHERE kedvezmenyid = ?", id);
            // Cleared before the reload, so the form then shows a blank new discount.
            kedvezmenyadapter.selecteditem = null;
            kedvezmenybetolt();
            kedvezmenymutat();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    // ---- payment means ----

    /** The gyorsgomb setting: the payment screen puts the n-th id on button n (at most 11). */
    static ArrayList<String> gyorsgombok() {
        // The setting is a comma-separated list of IDs. "2,5" gives ["2","5"]; an empty setting
        // splits into [""], and remove("") drops the first empty string, which leaves an empty
        // list.
        ArrayList<String> gyors = new ArrayList<String>(Arrays.asList(globals.beallitasok.get("gyorsgomb").split(",")));
        gyors.remove("");
        return gyors;
    }

    /** The means on the payment buttons first, in button order, then the rest. */
    void penznembetolt() {
        // Saved before the list is rebuilt, so the same means is selected afterwards.
        Long aktid = penznemadapter.selecteditem == null ? null : penznemadapter.selecteditem.ID;
        ArrayList<String> gyors = gyorsgombok();
        ArrayList<altalanoslistaitem> mind = new ArrayList<altalanoslistaitem>();
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT fizetoeszkozid, IFNULL(rovidnev, ''), IFNULL(rnev, ''), IFNULL(hosszunev, '') FROM fizetoeszkoz ORDER BY fizetoeszkozid", null);
        while (cur.moveToNext()) {
            penznemtype penznem = new penznemtype();
            penznem.fizetoeszkozid = cur.getLong(0);
            penznem.rovidnev = cur.getString(1);
            penznem.rnev = cur.getString(2);
            penznem.hosszunev = cur.getString(3);
            // 1 when the means' ID appears in the gyorsgomb list.
            penznem.gyorsfizetes = gyors.contains(String.valueOf(penznem.fizetoeszkozid)) ? 1 : 0;
            // The row text is "short name - long name"; adatok carries the penznemtype that
            // penznemmutat reads.
            elem(mind, penznem.fizetoeszkozid, penznem.rovidnev + " - " + penznem.hosszunev).adatok = penznem;
        }
        cur.close();
        penznemadapter.altalanoslista.clear();
        // For gyorsgomb "5,2" and means 1, 2 and 5, the list order becomes 5, 2, 1.
        for (String g : gyors)
            for (altalanoslistaitem item : mind)
                if (String.valueOf(item.ID).equals(g)) penznemadapter.altalanoslista.add(item);
        // contains compares the same item objects, so each means is listed once.
        for (altalanoslistaitem item : mind)
            if (!penznemadapter.altalanoslista.contains(item)) penznemadapter.altalanoslista.add(item);
        penznemadapter.selecteditem = aktid == null ? null : keres(penznemadapter, aktid);
        penznemadapter.notifyDataSetChanged();
        penznemmutat();
    }

    void penznemmutat() {
        penznemtype penznem = penznemadapter.selecteditem == null ? null : (penznemtype) penznemadapter.selecteditem.adatok;
        rovidnev.bevitelimezo.setText(penznem == null ? "" : penznem.rovidnev);
        rnev.bevitelimezo.setText(penznem == null ? "" : penznem.rnev);
        hosszunev.bevitelimezo.setText(penznem == null ? "" : penznem.hosszunev);
        // A new means is set to appear on the payment screen.
        gyorsfizetes.setaktiv(penznem == null ? 1 : penznem.gyorsfizetes);
    }

    public void penznemujclick(View v) {
        penznemadapter.selecteditem = null;
        penznemadapter.notifyDataSetChanged();
        penznemmutat();
    }

    /** A means newly put on the payment screen takes the next free button. */
    public void penznemmentesclick(View v) {
        try {
            // A short name is required; otherwise nothing is saved.
            if (szoveg(rovidnev).equals("")) return;
            Object[] ertekek = {szoveg(rovidnev), szoveg(rnev), szoveg(hosszunev), null};
            SQLiteDatabase db = this.db.getWritableDatabase();
            if (penznemadapter.selecteditem == null) {
                ertekek[3] = globals.getmaxide("fizetoeszkoz", db) + 1;
                db.execSQL("INSERT INTO fizetoeszkoz (rovidnev, rnev, hosszunev, fizetoeszkozid) VALUES (?, ?, ?, ?)", ertekek);
            } else {
                ertekek[3] = penznemadapter.selecteditem.ID;
                db.execSQL("UPDATE fizetoeszkoz SET rovidnev = ?, rnev = ?, hosszunev = ?, " + globals.SYNCFEL + " WHERE fizetoeszkozid = ?", ertekek);
            }
            ArrayList<String> gyors = gyorsgombok();
            String id = String.valueOf(ertekek[3]);
            // Switched off: the ID is removed. Switched on: it is added at the end only if it is
            // not already there and fewer than 11 IDs are listed, so a twelfth means is saved but
            // gets no button.
            if (gyorsfizetes.aktiv == 0) gyors.remove(id);
            else if (!gyors.contains(id) && gyors.size() < 11) gyors.add(id);
            // Stored as a shared setting (modo 2), joined back with commas.
            beallitasment(db, "gyorsgomb", TextUtils.join(",", gyors), 2);
            // The cache must be refreshed before penznembetolt, since gyorsgombok reads
            // globals.beallitasok.
            globals.beallitasokbetolt(db);
            penznembetolt();
            // Keeps the saved means selected, including a newly inserted one.
            kivalaszt(penznemadapter, (Long) ertekek[3]);
            penznemmutat();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    // ---- dropdowns and window ----

    /**
     * Opens dropdownwindow with the dropdown's list and its selected ID; the answer comes back as
     * result 111.
     */
    public void dropdownstart(dropdown dropdown, String lista) {
        try {
            // Set before launching; the result callback writes the chosen ID into this dropdown.
            aktdropdown = dropdown;
            Intent i = new Intent(this, dropdownwindow.class);
            Bundle extras = new Bundle();
            extras.putString("lista", lista);
            // The ID extra is sent only when something is selected.
            if (dropdown.selecteditem != null)
                extras.putLong("ID", dropdown.selecteditem.ID);
            i.putExtras(extras);
            ActivityResultLauncher.launch(i);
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
            // Registers this screen as the current activity in globals.
            globals.aktactivity = this;
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on focus because the system bars can come back, for example after a dialog.
        FullScreencall();
    }

    public void FullScreencall() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them only
            // briefly, and the LAYOUT flags keep the content laid out as if they were hidden.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
