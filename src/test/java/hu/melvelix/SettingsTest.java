/*
 * Robolectric tests that drive the settings activity through its menu list, buttons and input
 * fields, then check with SQL what the saves wrote to the settings and other tables. Some tests
 * also open the table map, payment screen or dropdown window to see how they react. Every test
 * starts from feltolt, which empties the tables the screen reads, resets a few settings rows,
 * seeds two places, two categories, two permission levels and one currency, loads the globals and
 * builds the activity. vege stops the activity's timer and tears the activity down.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/** The settings screen (beallitasokActivity), seeded through the app's DB. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * new char[62] holds only '\0' characters, so the replace yields a string of 62 '1'
     * characters, which feltolt assigns to globals.jogg.
     */
    static final String JOGOK = new String(new char[62]).replace('\0', '1');
    SQLiteDatabase db;
    ActivityController<beallitasokActivity> vezerlo;
    beallitasokActivity b;

    @Before
    public void feltolt() {
        // The assertions query this handle, so the activity's writes must land in the same
        // database.
        db = TestDb.uj();
        // Emptying these tables makes the ids that saves assign predictable: the first printer and
        // the first discount get 1, and the first new currency gets 1 after the seeded 0.
        for (String tabla : new String[]{"printer", "printer_sablon", "printer_sablon_tarsitas", "gep", "kedvezmeny", "kedvezmeny_kategoria", "kategoria", "jog_szintek",
                "fizetoeszkoz", "munkanap_arfolyam", "helyszin", "termek", "termek_kiszereles", "kiszereles", "asztal", "asztal_rendeles", "rendeles"})
            db.execSQL("DELETE FROM " + tabla);
        // Machine id 3 shows up as "T3" in the pairing label and matches gep_id 3 on the order
        // line in nyomtatoEsParositas.
        db.execSQL("UPDATE settings SET value = '3' WHERE var = 'gepid'");
        // Both flags start off, so the later "1/1" and "0,1/2" values can only come from the saves
        // under test.
        db.execSQL("UPDATE settings SET value = '0' WHERE var IN ('gyorsterminal', 'gyorsgomb')");
        // With modo cleared, beallitas reads "value/" until a save writes modo, so the asserts
        // show which modo each save set.
        db.execSQL("UPDATE settings SET modo = NULL");
        // Row order drives the list positions: row 1 of the place list is Terasz (id 2), and row 0
        // of the category list is Italok (id 4).
        db.execSQL("INSERT INTO helyszin (helyszinid, helyszinnev) VALUES (1, 'Pult'), (2, 'Terasz')");
        db.execSQL("INSERT INTO kategoria (kategoriaid, kategorianev) VALUES (4, 'Italok'), (5, 'Ételek')");
        db.execSQL("INSERT INTO jog_szintek (jogszintekid, nev) VALUES (1, 'Pincér'), (2, 'Vezető')");
        db.execSQL("INSERT INTO fizetoeszkoz (fizetoeszkozid, rovidnev, rnev, hosszunev) VALUES (0, 'HUF', 'Forint', 'Magyar forint')");
        // Settings and fields are loaded into globals before the activity is built, because the
        // screens read them from there.
        globals.beallitasokbetolt(db);
        globals.forgalommezofeltolt(db);
        // These globals are static and survive between tests, so each one is reset here.
        globals.jogg = JOGOK;
        globals.userid = 2;
        globals.aktmunkanap = 41;
        globals.aktmuszak = 42;
        globals.kilepesaktiv = 0;
        globals.splash = null;
        globals.LoginActivity = null;
        vezerlo = Robolectric.buildActivity(beallitasokActivity.class).setup();
        b = vezerlo.get();
    }

    @After
    public void vege() {
        // Stopping the activity's timer first keeps it from firing after the test.
        b.timer.cancel();
        vezerlo.pause().stop().destroy();
    }

    /**
     * The view passed is null and the id is 0, so the item-click listener has only the position to
     * work with.
     */
    void katt(int listaid, int sor) {
        ((ListView) b.findViewById(listaid)).performItemClick(null, sor, 0);
    }

    void gomb(int id) {
        // performClick returns true only when a click listener is attached, so this assertion also
        // catches a button with no listener.
        assertTrue(b.findViewById(id).performClick());
    }

    String beallitas(String var) {
        // A NULL modo would make the whole concatenation NULL in SQLite, so IFNULL turns it into
        // "" and the result reads like "2/".
        return DatabaseUtils.stringForQuery(db, "SELECT value || '/' || IFNULL(modo, '') FROM settings WHERE var = ?", new String[]{var});
    }

    @Test
    public void altalanosEsGyorsTerminal() {
        // The menu has four entries. Panel 0 is shown first, and clicking row 3 swaps it for panel
        // 3.
        assertEquals(4, b.menuadapter.getCount());
        assertEquals(View.VISIBLE, b.panelek[0].getVisibility());
        katt(R.id.beallitasokmenu, 3);
        assertEquals(View.GONE, b.panelek[0].getVisibility());
        assertEquals(View.VISIBLE, b.panelek[3].getVisibility());
        katt(R.id.beallitasokmenu, 0);

        b.gyorsterminal.setChecked(true);
        b.autoSzerviz.setChecked(true);
        // The user types a decimal comma, and the save stores "12.5" with a point, as the
        // szervizdij assert shows.
        b.szervizszaz.bevitelimezo.setText("12,5");
        katt(R.id.altalanospultok, 1);
        gomb(R.id.altalanos1mentes);
        assertEquals(View.VISIBLE, b.adatokmentve.getVisibility());
        // gyorsterminal and akthelyszin are saved with modo 1, while auto_szerviz and szervizdij
        // are saved with modo 2.
        assertEquals("1/1", beallitas("gyorsterminal"));
        assertEquals("1/2", beallitas("auto_szerviz"));
        assertEquals("12.5/2", beallitas("szervizdij"));
        assertEquals("2/1", beallitas("akthelyszin"));
        assertEquals("Terasz", globals.helyszinnev);

        // the next map start goes straight to a quick receipt
        ActivityController<asztalterkepActivity> terkep = Robolectric.buildActivity(asztalterkepActivity.class).setup();
        // With gyorsterminal on, building the table map at once starts FullscreenActivity for
        // asztal_id -300, without any tap.
        Intent i = shadowOf(terkep.get()).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(-300L, i.getLongExtra("asztal_id", 0));
        terkep.get().timer.cancel();
    }

    /** A printer on a loopback listener, paired with a template and this terminal, gets the kitchen slip. */
    @Test
    public void nyomtatoEsParositas() throws Exception {
        // One product with one packaging, a template named Konyha tied to product '1', and order
        // 21 holding two portions entered on machine 3.
        db.execSQL("INSERT INTO termek (termekid, nev) VALUES (1, 'Gulyas')");
        db.execSQL("INSERT INTO kiszereles (kiszerelesid, kiszerelesnev) VALUES (1, 'adag')");
        db.execSQL("INSERT INTO termek_kiszereles (termekkiszerelesid, termek_id, kiszereles_id) VALUES (1, 1, 1)");
        db.execSQL("INSERT INTO printer_sablon (printersablonid, sablonnev, termek_id) VALUES (7, 'Konyha', '1')");
        db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id) VALUES (21, 1)");
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, termek_id, ter_ki_id, termek_db, gep_id) VALUES (31, 21, 1, 1, 2, 3)");
        // Port 0 lets the system pick a free port. The listener is bound to loopback with a
        // backlog of one and takes the place of the network printer.
        ServerSocket nyomtato = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));

        katt(R.id.beallitasokmenu, 1);
        b.ujnyomtatoclick(null);
        b.printernev.bevitelimezo.setText("Konyha");
        b.ip.bevitelimezo.setText("127.0.0.1:" + nyomtato.getLocalPort());
        b.karakterszam.bevitelimezo.setText("42");
        // Printer type 3 hides the ip row, and type 2 is the one that gets saved, as the tipus = 2
        // check confirms.
        gomb(R.id.nyomtipus3);
        assertEquals(View.GONE, ((View) b.ip.getParent()).getVisibility());
        gomb(R.id.nyomtipus2);
        gomb(R.id.nyomtatasmentes);
        // A new printer row starts with syncfel NULL, that is, not yet marked as synced.
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM printer WHERE printerid = 1 AND tipus = 2 AND karakterszam = 42 AND syncfel IS NULL", null));

        gomb(R.id.nyomtatas4);
        assertEquals(View.VISIBLE, b.nyomtatasrel4.getVisibility());
        katt(R.id.profilparosprofillista, 0);
        katt(R.id.profilparosnyomtatolista, 1);   // -1, the fiscal printer, comes first
        katt(R.id.profilparosterminallista, 0);
        gomb(R.id.ujprofil);
        // The label joins the template name, the printer name and "T" plus the machine id 3.
        assertEquals("Konyha - Konyha - T3", b.parosadapter.altalanoslista.get(0).nev);

        ArrayList<nyomtataslista> lista = new konyhanyomtatas(21, "", false, false, "T1", false, b, b.db, 1, 0).valasz();
        assertEquals(1, lista.size());
        assertEquals("127.0.0.1", lista.get(0).printer.ip);
        assertEquals(42, lista.get(0).printer.karakterszam);
        // doInBackground runs on the test thread, so the data is already sent before the socket is
        // accepted below. The backlog of one holds that single connection.
        new nyomtatas(lista, b).doInBackground(lista.get(0));
        assertEquals(1, lista.get(0).sikeres);
        Socket kapott = nyomtato.accept();
        InputStream be = kapott.getInputStream();
        ByteArrayOutputStream szoveg = new ByteArrayOutputStream();
        // Reading until -1 only ends once the printing code closes its connection.
        for (int c; (c = be.read()) != -1; ) szoveg.write(c);
        kapott.close();
        nyomtato.close();
        // ISO-8859-1 maps each byte to one char, so the search works on the raw printer bytes.
        assertTrue(szoveg.toString("ISO-8859-1").contains("Gulyas"));

        // the link switched off: nothing is routed
        db.execSQL("UPDATE rendeles SET nyomt = NULL");
        katt(R.id.profilparoslista, 0);
        gomb(R.id.profiltorles);
        assertEquals(0, b.parosadapter.getCount());
        assertEquals(0, new konyhanyomtatas(21, "", false, false, "T1", false, b, b.db, 1, 0).valasz().size());
    }

    @Test
    public void kedvezmeny() {
        // Menu row 2 opens the discount panel, and row 0 of its category list is Italok, category
        // 4.
        katt(R.id.beallitasokmenu, 2);
        gomb(R.id.ujkedvezmeny);
        b.kedvezmenynev.bevitelimezo.setText("Személyzet");
        katt(R.id.kedvezmenykatlista, 0);
        b.kedvezmenykatszaz.bevitelimezo.setText("20");
        gomb(R.id.kedvezmenymentes);
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM kedvezmeny WHERE kedvezmenyid = 1 AND kedvezmeny_nev = 'Személyzet'", null));
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM kedvezmeny_kategoria WHERE kedvezmeny_id = 1 AND kategoria_id = 4 AND kedvezmeny_szazalek = 20", null));
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM kedvezmeny_kategoria", null));
        assertEquals("Italok - 20%", b.kategoriaadapter.altalanoslista.get(0).nev);

        // a percent for the rest; the category's own stays
        b.kedvezmenyszaz.bevitelimezo.setText("10");
        gomb(R.id.kedvezmenymentes);
        // The 20 kept for Italok plus 10 for Ételek, the only other category, gives a sum of 30.
        assertEquals(30, DatabaseUtils.longForQuery(db, "SELECT SUM(kedvezmeny_szazalek) FROM kedvezmeny_kategoria WHERE kedvezmeny_id = 1", null));

        gomb(R.id.kedvezmenytorles);
        // Deleting the discount removes its rows from both tables.
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM kedvezmeny", null) + DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM kedvezmeny_kategoria", null));
    }

    @Test
    public void penznemAFizetesen() {
        katt(R.id.beallitasokmenu, 3);
        gomb(R.id.penznemuj);
        b.rovidnev.bevitelimezo.setText("EUR");
        b.rnev.bevitelimezo.setText("Euro");
        b.hosszunev.bevitelimezo.setText("Euró");
        gomb(R.id.penznemmentes);
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM fizetoeszkoz WHERE fizetoeszkozid = 1 AND rnev = 'Euro' AND syncfel IS NULL", null));
        // The new currency's id 1 is appended to the quick-payment list, giving "0,1", with modo
        // 2.
        assertEquals("0,1/2", beallitas("gyorsgomb"));
        assertEquals(1L, b.penznemadapter.selecteditem.ID);

        // The payment screen reads its grid and order id from globals. An empty grid and order -1
        // are enough for it to start.
        globals.fizetesaktivityfizetes.fizetgrid = new ArrayList<termekgridtyp>();
        globals.fizetesaktivityfizetes.asztalrendelesid = -1;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), fizetesActivity.class).putExtra("aktszerviz", 0.0);
        fizetesActivity f = Robolectric.buildActivity(fizetesActivity.class, i).setup().get();
        // The money buttons follow the currency ids: Forint for 0, then Euro for 1.
        assertEquals("Forint", f.penzgombok[0].getText().toString());
        assertEquals("Euro", f.penzgombok[1].getText().toString());
        assertTrue(f.penzgombok[1].isEnabled());

        // off the payment screen again
        b.gyorsfizetes.setaktiv(0);
        gomb(R.id.penznemmentes);
        assertEquals("0/2", beallitas("gyorsgomb"));
    }

    /** A row reused for a plain item loses the last item's normal typeface and padding; the input fields take text. */
    @Test
    public void listasorEsBeviteliMezo() {
        ListView menu = b.findViewById(R.id.beallitasokmenu);
        // A row built from scratch for item 1 is the reference for the recycled row built below.
        TextView uj = b.menuadapter.getView(1, null, menu).findViewById(R.id.nev);
        b.menuadapter.altalanoslista.get(0).bold = 0;
        b.menuadapter.altalanoslista.get(0).pl = 40;
        View sor = b.menuadapter.getView(0, null, menu);
        // The row built for item 0 is passed back as convertView for item 1, so getView must
        // overwrite the typeface and padding it inherits.
        TextView nev = b.menuadapter.getView(1, sor, menu).findViewById(R.id.nev);
        assertEquals(uj.getTypeface(), nev.getTypeface());
        assertEquals(uj.getPaddingLeft(), nev.getPaddingLeft());

        // TYPE_MASK_CLASS keeps only the class bits, so flags such as multi-line do not affect the
        // comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT, b.printernev.bevitelimezo.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void legorduloLista() {
        katt(R.id.beallitasokmenu, 2);
        b.kedvezmenyjogszintdd.dropdownhatter.performClick();
        ShadowActivity.IntentForResult lista = shadowOf(b).getNextStartedActivityForResult();
        // Nothing is selected yet, so the request carries no "ID" extra.
        assertFalse(lista.intent.hasExtra("ID"));
        dropdownwindow dw = Robolectric.buildActivity(dropdownwindow.class, lista.intent).setup().get();
        // The two permission levels seeded in feltolt fill the list.
        assertEquals(2, dw.altalanosadapter.getCount());
        dw.okclick(null);
        // OK with no row chosen leaves the window open, and only after picking row 1 does it
        // finish.
        assertFalse(dw.isFinishing());
        dw.dropdownlista.performItemClick(null, 1, 1);
        dw.okclick(null);
        assertTrue(dw.isFinishing());
        // The window's result intent is fed back to the settings activity with 111 as the result
        // code.
        shadowOf(b).receiveResult(lista.intent, 111, shadowOf(dw).getResultIntent());
        // Idling the main looper runs the work posted by the result handling before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vezető", b.kedvezmenyjogszintdd.aktitem.getText().toString());
    }
}
