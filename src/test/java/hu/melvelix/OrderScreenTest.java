/*
 * Exercises FullscreenActivity, the order screen of one table, under Robolectric on a landscape
 * 1280x800 dp configuration. adatok empties the order-related tables, sets machine id 3 and the
 * session globals, and inserts a small catalogue with its button layout. nyit then opens table 5
 * with an intent shaped like the map's, where asztalrendelesid -1 means no order yet. Helpers read
 * the visible product tiles as one string, marking category buttons with ">", and tap a category
 * by its id. The tests tap tiles and check the rendeles and asztal_rendeles rows written, the
 * szinkron counters and the totals shown.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The order screen of one table, opened as the map opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class OrderScreenTest {
    SQLiteDatabase db;
    ActivityController<FullscreenActivity> ac;
    FullscreenActivity fa;

    /**
     * Categories Italok (1), Ételek (2) and its sub-category Levesek (4); a button view whose
     * start page holds Kóla, Sör (two packagings) and Kávé (a loose modifier), whose Ételek page
     * holds Pizza (a required modifier group) and the Levesek button, and whose Levesek page holds
     * the way back and Gulyás.
     */
    @Before
    public void adatok() {
        db = TestDb.uj();
        // Each listed table is emptied, so ids and row counts in the assertions depend only on the
        // rows inserted below.
        for (String t : new String[]{"kategoria", "termek", "termek_kiszereles", "kiszereles", "kocka_nezet", "kocka_nezetek", "kocka_meret", "modositok",
                "modcsoport", "modcsoport_modositok", "kedvezmeny", "kedvezmeny_kategoria", "asztal", "asztal_rendeles", "rendeles"})
            db.execSQL("DELETE FROM " + t);
        // Machine id 3 is what the booking test expects in gep_id. The settings are loaded into
        // globals only after this update.
        db.execSQL("UPDATE settings SET value = '3' WHERE var = 'gepid'");
        // Clears the order counters in szinkron. The booking test later reads back from here the
        // last rendeles and asztal_rendeles ids it produced.
        db.execSQL("UPDATE szinkron SET asztal_rendeles = NULL, rendeles = NULL");
        globals.beallitasokbetolt(db);
        // Fills globals.forgalommezok, from which the booking test takes the last rendeles id.
        globals.forgalommezofeltolt(db);
        // These session values reappear in the written rows: user 7 as rendeles_user_id,
        // rend_user_id and user_id, and work day 11 as munkanap_id.
        globals.userid = 7;
        globals.aktmunkanap = 11;
        globals.aktmuszak = 12;
        globals.jogg = new String(new char[62]).replace('\0', '1');
        // globals is static and outlives each test, so a Splash reference left by another test is
        // cleared.
        globals.splash = null;
        // In kocka_nezet, kategoria_id NULL marks the start page. tipus 1 places the product given
        // by termek_id. tipus 2 places a category button whose termek_id is the target category;
        // the -1 in row 6 is drawn as "Vissza" and leads back to the Ételek page.
        String[] sql = {
                "INSERT INTO kategoria (kategoriaid, kategorianev) VALUES (1, 'Italok'), (2, 'Ételek'), (4, 'Levesek')",
                "INSERT INTO kiszereles (kiszerelesid, kiszerelesnev) VALUES (1, 'db'), (2, '0,5l'), (3, '0,3l')",
                "INSERT INTO termek (termekid, nev, szulo, termek_mod, termek_mod_kot) VALUES (7, 'Kóla', 1, NULL, NULL), (5, 'Sör', 1, NULL, NULL), " +
                        "(6, 'Kávé', 1, '12', NULL), (8, 'Gulyás', 4, NULL, NULL), (9, 'Pizza', 2, NULL, '3')",
                "INSERT INTO termek_kiszereles (termekkiszerelesid, termek_id, kiszereles_id, ar) VALUES (70, 7, 1, 500), (50, 5, 2, 800), (51, 5, 3, 550), " +
                        "(60, 6, 1, 400), (80, 8, 1, 1200), (90, 9, 1, 2000)",
                "INSERT INTO modositok (modositoid, modosito_nev, felar) VALUES (10, 'Sonka', 300), (11, 'Gomba', 200), (12, 'Tej', 100)",
                "INSERT INTO modcsoport (modcsoportid, modcsoportnev, mindarab, maxdarab) VALUES (3, 'Feltét', 1, 2)",
                "INSERT INTO modcsoport_modositok (modcsoportmodid, modcsoport_id, modositok_id) VALUES (1, 3, 10), (2, 3, 11)",
                "INSERT INTO kocka_nezetek (gombnezetekid, gombnezetnev) VALUES (1, 'Alap')",
                "INSERT INTO kocka_nezet (kockanezetid, gombnezet_id, kategoria_id, lap, sor, oszlop, tipus, termek_id) VALUES " +
                        "(1, 1, NULL, 1, 0, 0, 1, 7), (2, 1, NULL, 1, 0, 1, 1, 5), (3, 1, NULL, 1, 0, 2, 1, 6), (4, 1, 2, 1, 0, 0, 1, 9), " +
                        "(5, 1, 2, 1, 0, 1, 2, 4), (6, 1, 4, 1, 0, 0, 2, -1), (7, 1, 4, 1, 0, 1, 1, 8)",
                "INSERT INTO kedvezmeny (kedvezmenyid, kedvezmeny_nev) VALUES (5, 'Törzsvendég')",
                "INSERT INTO kedvezmeny_kategoria (kedvezmenykategoriaid, kedvezmeny_id, kategoria_id, kedvezmeny_szazalek) VALUES (1, 5, 1, 10)",
                "INSERT INTO asztal (asztalid, nev) VALUES (5, 'T5')",
        };
        for (String s : sql) db.execSQL(s);
    }

    @After
    public void vege() {
        // ac is still null when a test fails before nyit, so teardown checks it first.
        if (ac != null) ac.pause().stop().destroy();
    }

    /** The screen as the map's table tap opens it: no order yet. */
    void nyit(int rendelesjog) {
        // rendelesjog goes in as asztalrendelesjog: 1 lets tile taps book lines, 0 makes them show
        // a dialog instead. The payment right is 1 in every test here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        intent.putExtra("asztalrendelesjog", rendelesjog);
        intent.putExtra("asztalfizetesjog", 1);
        intent.putExtra("nincsszerviz", 0);
        // -1 tells the screen that the table has no order, and the first booked line creates one.
        // Reopening after a booking also passes -1, and the screen then finds table 5's open order
        // itself.
        intent.putExtra("asztalrendelesid", -1L);
        intent.putExtra("asztal_id", 5L);
        ac = Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
        fa = ac.get();
        // Runs the main-thread work the screen posted, so the grid and the totals are in place
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lists the visible tiles in grid order as "name;", adding ">" after tipus 2 buttons; for
     * example "Pizza;Levesek>;" on the Ételek page.
     */
    String racs() {
        StringBuilder s = new StringBuilder();
        for (termeknormal t : fa.termekn)
            if (t.getVisibility() == View.VISIBLE) s.append(t.termeknev).append(t.tipus == 2 ? ">" : "").append(";");
        return s.toString();
    }

    /**
     * Taps the chip whose katlist entry has this id, so katlist must be in the same order as
     * katView's children. An unknown id taps nothing.
     */
    void kategoria(long id) {
        for (int i = 0; i < fa.katView.getChildCount(); i++)
            if (fa.katlist.get(i).kategoriaid == id) fa.katView.getChildAt(i).findViewById(R.id.clicker).performClick();
    }

    @Test
    public void felutesAsztalraVendegenkent() {
        nyit(1);
        assertEquals("T5", fa.asztalnev.getText().toString());
        // The first tile, Kóla, creates the table order. Its id falls between 200000000 and
        // 300000000, and its row records table 5, one guest, machine 3, work day 11 and user 7.
        fa.termekn[0].performClick();
        long ar = fa.asztalrendelesid;
        assertTrue(ar > 200000000L && ar < 300000000L);
        assertEquals(ar + "|5|1|3|11|7\n", TestDb.sorok(db, "SELECT asztalrendelesid, asztal_id, szekszam, gep_id, munkanap_id, rendeles_user_id FROM asztal_rendeles"));

        // 2x, then Sör offers its packagings and the 0,3l one books
        fa.darabgomb[0].performClick();
        fa.termekn[1].performClick();
        // Sör has two packagings, so its tile offers a choice and kisz[2] stays hidden. kisz[1]
        // books the 0,3l one (id 51, price 550).
        assertEquals(View.VISIBLE, fa.kisz[1].getVisibility());
        assertEquals(View.INVISIBLE, fa.kisz[2].getVisibility());
        fa.kisz[1].performClick();

        // a second guest gets the next line
        fa.szekplusz.performClick();
        fa.termekn[0].performClick();

        // The last id produced for rendeles; the three lines must have consecutive ids that end
        // with it.
        long r = globals.forgalommezok.rendeles;
        assertEquals(ar + "|7|70|1|500|1|3|7|7|null\n" + ar + "|5|51|2|550|1|3|7|7|null\n" + ar + "|7|70|1|500|2|3|7|7|null\n",
                TestDb.sorok(db, "SELECT asztal_rendeles_id, termek_id, ter_ki_id, termek_db, termek_ar, szek_id, gep_id, rend_user_id, user_id, nyomt FROM rendeles ORDER BY rendelesid"));
        assertEquals((r - 2) + "\n" + (r - 1) + "\n" + r + "\n", TestDb.sorok(db, "SELECT rendelesid FROM rendeles ORDER BY rendelesid"));
        assertTrue(r - 2 > 200000000L && r < 300000000L);
        assertEquals(r + "|" + ar + "|2\n", TestDb.sorok(db, "SELECT s.rendeles, s.asztal_rendeles, szekszam FROM szinkron s, asztal_rendeles"));
        // 500 + 2 × 550 + 500 = 2100, shown with a space as the thousands separator.
        assertEquals("2 100 Ft", fa.fizetendo.getText().toString());
        // termekek holds one group per guest: two groups, and guest 2's group has one line.
        assertEquals(2, fa.termekek.size());
        assertEquals(1, fa.termekek.get(1).size());
        assertEquals("Vendég 2", fa.vendenev.getText().toString());

        // the map's tile opens the table again with -1: its open order and lines come back
        ac.pause().stop().destroy();
        // Reopened with -1, the screen must come back with order ar, guest 1's two lines and the
        // same total.
        nyit(1);
        assertEquals(ar, fa.asztalrendelesid);
        assertEquals(2, fa.termekek.get(0).size());
        assertEquals("2 100 Ft", fa.fizetendo.getText().toString());
    }

    @Test
    public void rendelesiJogNelkulNincsFelutes() {
        nyit(0);
        // Without the ordering right a tile tap writes neither a line nor a table order, and a
        // dialog is shown.
        fa.termekn[0].performClick();
        assertEquals("", TestDb.sorok(db, "SELECT * FROM rendeles") + TestDb.sorok(db, "SELECT * FROM asztal_rendeles"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
    }

    @Test
    public void kategoriaAlkategoriaKereses() {
        nyit(1);
        // The start page shows the tiles whose kategoria_id is NULL, in column order.
        assertEquals("Kóla;Sör;Kávé;", racs());
        kategoria(2);
        assertEquals("Pizza;Levesek>;", racs());
        // On the Ételek page termekn[1] is the Levesek button. On the Levesek page termekn[0] is
        // the way back.
        fa.termekn[1].performClick();
        assertEquals("Vissza>;Gulyás;", racs());
        fa.termekn[0].performClick();
        assertEquals("Pizza;Levesek>;", racs());
        // Tapping the category whose page is already showing returns to the start page.
        kategoria(2);
        assertEquals("Kóla;Sör;Kávé;", racs());

        // accent-blind search over every product
        fa.termekkeres.setText("gulyas");
        assertEquals("Gulyás;", racs());
        // Emptying the search brings back the page that was showing before it, here the start
        // page.
        fa.termekkeres.setText("");
        assertEquals("Kóla;Sör;Kávé;", racs());
        // a category tap clears the search; a category the view has no page for lists its products
        fa.termekkeres.setText("pi");
        // Category 1 has no kocka_nezet page. Its listing order, Kávé, Kóla, Sör, differs from the
        // start page's layout order.
        kategoria(1);
        assertEquals("", fa.termekkeres.getText().toString());
        assertEquals("Kávé;Kóla;Sör;", racs());
    }

    @Test
    public void modositokDialogusbolEsPanelbol() {
        nyit(1);
        // The search leaves only Pizza, so termekn[0] is Pizza.
        fa.termekkeres.setText("pizza");
        fa.termekn[0].performClick();
        // Pizza's required modifier group opens kotmodactivity for a result, with termekid 9, and
        // nothing is booked yet.
        ShadowActivity.IntentForResult kerdes = shadowOf(fa).getNextStartedActivityForResult();
        assertEquals(kotmodactivity.class.getName(), kerdes.intent.getComponent().getClassName());
        assertEquals(9L, kerdes.intent.getLongExtra("termekid", 0));
        assertEquals("", TestDb.sorok(db, "SELECT * FROM rendeles"));

        // the required group refuses OK until one of its modifiers is chosen
        kotmodactivity km = Robolectric.buildActivity(kotmodactivity.class, kerdes.intent).setup().get();
        assertFalse(km.modosok.isEnabled());
        // Row 0 of the group's list is Gomba (11, surcharge 200), as the written line later shows.
        km.modositokadapter.getView(0, null, km.modositolista).findViewById(R.id.pluszgomb).performClick();
        assertTrue(km.modosok.isEnabled());
        // Free text is stored in extra_modos beside the chosen modifier.
        km.egyebmodosito.bevitelimezo.setText("csípős");
        km.modosok(km.modosok);
        // Hands kotmodactivity's result back to the order screen. It then books Pizza at 2000 with
        // modifier '11' and surcharge 200, so 2200 is due.
        shadowOf(fa).receiveResult(kerdes.intent, shadowOf(km).getResultCode(), shadowOf(km).getResultIntent());
        assertEquals("9|11|200|csípős|2000\n", TestDb.sorok(db, "SELECT termek_id, modositok, modosito_osszeg, extra_modos, termek_ar FROM rendeles"));
        assertEquals("2 200 Ft", fa.fizetendo.getText().toString());

        // Kávé's loose modifier in the inline panel
        fa.termekkeres.setText("");
        // With the search cleared, termekn[2] is Kávé again. Its loose modifier opens the inline
        // list instead of another activity.
        fa.termekn[2].performClick();
        assertEquals(View.VISIBLE, fa.modositolista.getVisibility());
        fa.modositokadapter.getView(0, null, fa.modositolista).findViewById(R.id.pluszgomb).performClick();
        // Confirming hides the panel and books Kávé with Tej (12, +100): 2200 + 400 + 100 = 2700.
        fa.modosok.performClick();
        assertEquals(View.GONE, fa.modositolista.getVisibility());
        assertEquals("6|12|100\n", TestDb.sorok(db, "SELECT termek_id, modositok, modosito_osszeg FROM rendeles WHERE termek_id = 6"));
        assertEquals("2 700 Ft", fa.fizetendo.getText().toString());
    }

    @Test
    public void kedvezmenyAzAsztalra() {
        nyit(1);
        fa.termekn[0].performClick();
        fa.kedvezmenygomb.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item at position 1 is Törzsvendég, as the kedvezmeny_id 5 written to the table order
        // shows.
        d.getListView().performItemClick(null, 1, 1);
        assertEquals("5\n", TestDb.sorok(db, "SELECT kedvezmeny_id FROM asztal_rendeles"));
        // The discount is 10% on category 1, Italok, so Kóla's 500 gets -50 and 450 is due.
        assertEquals("-50 Ft", fa.kedvezmenyfi.getText().toString());
        assertEquals("450 Ft", fa.fizetendo.getText().toString());
    }
}
