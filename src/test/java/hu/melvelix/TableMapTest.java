/*
 * Robolectric tests of the table-map activity, run against the app's own SQLite database. Before
 * each test the database is rebuilt and seeded with four tables on floors 1 and 5 and three
 * orders. The static globals are set for a logged-in user at permission level 2, and the activity
 * is set up and its main looper idled. After each test its timer is cancelled and it is destroyed.
 * Tests act through taps, typed text and click handlers, then check tile states, floor buttons,
 * list rows, started intents, dialogs and database rows.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The table map (asztalterkepActivity), on tables seeded through the app's DB. */
@RunWith(RobolectricTestRunner.class)
public class TableMapTest {
    /**
     * 62 NUL chars, each replaced by '1', give a rights string with every position set;
     * gombokEsKijelentkezes clears position 16 alone.
     */
    static final String JOGOK = new String(new char[62]).replace('\0', '1');
    SQLiteDatabase db;
    ActivityController<asztalterkepActivity> vezerlo;
    asztalterkepActivity t;

    @Before
    public void feltolt() {
        db = TestDb.uj();
        // Emptied so that only the rows seeded below exist in these tables.
        for (String tabla : new String[]{"asztal", "asztal_rendeles", "rendeles", "user"})
            db.execSQL("DELETE FROM " + tabla);
        // The sync record's last order id is cleared so virtualisAsztal can check that creating a
        // virtual order writes 200000001 there.
        db.execSQL("UPDATE szinkron SET asztal_rendeles = NULL");
        // gepid becomes '3', aktemelet '1' and the other three listed settings '0'; rows for other
        // vars are left as they are.
        db.execSQL("UPDATE settings SET value = CASE var WHEN 'gepid' THEN '3' WHEN 'aktemelet' THEN '1' ELSE '0' END WHERE var IN ('gepid', 'aktemelet', 'gyorsterminal', 'auto_szerviz', 'elviteles')");
        db.execSQL("INSERT INTO user (userid, nev) VALUES (2, 'Anna')");
        // floor 1: Terasz 1 open and refused to level 5, Terasz 2 empty, Bár pre-billed; Kert: K1 waiting at the kitchen
        String asztal = "INSERT INTO asztal (asztalid, nev, emelet, posx, posy, meretx, meretz, alakzat, valid, jogszintek) VALUES (?, ?, ?, ?, 168, 80, 80, 1, 1, ?)";
        // Only Terasz 1 gets permission levels: a user at level 2 opens it with order right 1 and
        // payment right 0, and level 5 is refused (asztalNyitasEsTiltas).
        db.execSQL(asztal, new Object[]{1, "Terasz 1", 1, 105, "5\n1,2\n3"});
        db.execSQL(asztal, new Object[]{2, "Terasz 2", 1, 205, null});
        db.execSQL(asztal, new Object[]{3, "Bár", 1, 305, null});
        db.execSQL(asztal, new Object[]{4, "K1", 5, 105, null});
        String rendeles = "INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, kezdoido, elonyugta_nyomdb, rendeles_user_id) VALUES (?, ?, '2024-05-01 12:00:00', ?, 2)";
        db.execSQL(rendeles, new Object[]{11, 1, null});
        db.execSQL(rendeles, new Object[]{13, 3, 1});
        db.execSQL(rendeles, new Object[]{14, 4, null});
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, kds_megkapta) VALUES (1, 14, 3)");
        // Settings are loaded again because TestDb.uj loaded them before the UPDATE above changed
        // them.
        globals.beallitasokbetolt(db);
        globals.forgalommezofeltolt(db);
        // These static globals are written on every setup, so a change one test makes (rights,
        // level, shift, logout state) does not reach the next.
        globals.jogg = JOGOK;
        globals.jogszint = 2;
        globals.userid = 2;
        globals.username = "Anna";
        globals.aktmunkanap = 41;
        globals.aktmuszak = 42;
        globals.kilepesaktiv = 0;
        globals.splash = null;
        globals.LoginActivity = null;
        // setup() runs create, start, resume and visible; idling the main looper then runs what
        // those steps posted.
        vezerlo = Robolectric.buildActivity(asztalterkepActivity.class).setup();
        t = vezerlo.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void vege() {
        // The timer is stopped before the lifecycle is run down to destroy; the next test builds a
        // new activity.
        t.timer.cancel();
        vezerlo.pause().stop().destroy();
    }

    /**
     * Linear search of the activity's tiles by table id; gives null when none matches, so a later
     * call on the result throws.
     */
    asztalm csempe(long asztalid) {
        for (asztalm a : t.asztalok) if (a.asztal_id == asztalid) return a;
        return null;
    }

    static int allapot(asztalm a) {
        // Reads the tile's private status field by reflection; the cast needs it to hold an int or
        // Integer.
        return (Integer) ReflectionHelpers.getField(a, "status");
    }

    static void koppint(View v) {
        // A press and release sent through dispatchTouchEvent, 50 ms and one pixel apart, so the
        // view's own touch handling decides what they mean, rather than performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 6, 6, 0));
    }

    /** Types into the field and presses Done; Robolectric's activity reports the focus it is told. */
    void beir(EditText mezo, String szoveg) {
        shadowOf(t).setCurrentFocus(mezo);
        mezo.setText(szoveg);
        mezo.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The names in the side list, in order, without headers, spacers and section ends. */
    ArrayList<String> lista() {
        ArrayList<String> nevek = new ArrayList<String>();
        for (asztalterkepadapter.sortype s : t.asztalterkepadapter.sorok)
            if (s.adat != null) nevek.add(((asztalterkepActivity.asztaltype) s.adat).asztalnev);
        return nevek;
    }

    @Test
    public void emeletekEsCsempek() {
        // One tile per seeded table, across both floors.
        assertEquals(4, t.asztalok.size());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) csempe(1).getLayoutParams();
        assertEquals(100, lp.leftMargin);
        assertEquals(100, lp.topMargin);
        // Expected status values for tables 1 to 4: 1 open, 0 no order, 2 pre-billed, 3 waiting at
        // the kitchen.
        assertEquals(1, allapot(csempe(1)));
        assertEquals(0, allapot(csempe(2)));
        assertEquals(2, allapot(csempe(3)));
        assertEquals(3, allapot(csempe(4)));
        // Floor 1 has three tables but its button shows 2, the tables with an order; Kert shows
        // its one. Buttons are indexed by floor minus one, so emeletgomb[4] is floor 5.
        assertEquals("Földszint (2)", t.emeletgomb[0].getText().toString());
        assertEquals("Kert (1)", t.emeletgomb[4].getText().toString());
        // Floor 2 has no tables and its button is hidden; with aktemelet 1 only floor 1's tiles
        // are shown, so K1 starts hidden.
        assertEquals(View.INVISIBLE, t.emeletgomb[1].getVisibility());
        assertEquals(View.VISIBLE, csempe(1).getVisibility());
        assertEquals(View.INVISIBLE, csempe(4).getVisibility());

        // Choosing floor 5 swaps which tiles are visible and moves the aktiv flag from floor 1's
        // button to floor 5's.
        t.emeletclick(t.emeletgomb[4]);
        assertEquals(View.INVISIBLE, csempe(1).getVisibility());
        assertEquals(View.VISIBLE, csempe(4).getVisibility());
        assertEquals(1, t.emeletgomb[4].aktiv);
        assertEquals(0, t.emeletgomb[0].aktiv);
    }

    @Test
    public void listaEsKereses() {
        // open tables by name, then the empty one
        assertEquals(4, lista().size());
        // The list spans both floors (K1 included); Terasz 2, the one table without an order,
        // comes last at index 3.
        assertEquals("Terasz 2", lista().get(3));
        // "BAR" is expected to match "Bár", so the search ignores case and the accent; "terasz"
        // then matches both Terasz tables.
        beir(t.asztalkeres, "BAR");
        assertEquals(1, lista().size());
        assertEquals("Bár", lista().get(0));
        beir(t.asztalkeres, "terasz");
        assertEquals(2, lista().size());
    }

    @Test
    public void asztalNyitasEsTiltas() {
        // A tile tap starts FullscreenActivity without the open order (asztalrendelesid -1),
        // carrying level 2's rights on Terasz 1: order 1, payment 0.
        koppint(csempe(1));
        // getNextStartedActivity pops the intent, so each check sees only what the action just
        // before it started.
        Intent i = shadowOf(t).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("asztalrendelesjog", -1));
        assertEquals(0, i.getIntExtra("asztalfizetesjog", -1));
        assertEquals(1L, i.getLongExtra("asztal_id", 0));
        assertEquals(-1L, i.getLongExtra("asztalrendelesid", 0));

        // a row of the list: the open order goes along
        int sor = 0;
        // Finds Terasz 1's row index, skipping rows without data; if the row were missing the loop
        // would run past the end and throw.
        while (t.asztalterkepadapter.sorok.get(sor).adat == null || !((asztalterkepActivity.asztaltype) t.asztalterkepadapter.sorok.get(sor).adat).asztalnev.equals("Terasz 1"))
            sor++;
        // Unlike the tile, a list row passes the open order id 11; performItemClick is given a
        // null view and id 0.
        t.asztaloklista.performItemClick(null, sor, 0);
        i = shadowOf(t).getNextStartedActivity();
        assertEquals(11L, i.getLongExtra("asztalrendelesid", 0));
        assertEquals(0, i.getIntExtra("asztalfizetesjog", -1));

        // At level 5 Terasz 1 is refused: nothing starts, and the latest dialog carries the
        // message.
        globals.jogszint = 5;
        koppint(csempe(1));
        assertNull(shadowOf(t).getNextStartedActivity());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Nincs jogosultsága!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void virtualisAsztal() {
        // Typing a name into the virtual-table field opens a new order with no table (asztal_id 0
        // in the intent, NULL in the row) for work day 41 and user 2.
        beir(t.virtualasztalm, "Péter");
        Intent i = shadowOf(t).getNextStartedActivity();
        // 200000001 is (3 − 1) × 100000000 + 1, the first id of machine 3's block as
        // SzinkronServer counts blocks, with gepid set to 3 in setup.
        assertEquals(200000001L, i.getLongExtra("asztalrendelesid", 0));
        assertEquals(0L, i.getLongExtra("asztal_id", -1));
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM asztal_rendeles WHERE virt_nev = 'Péter' AND munkanap_id = 41 AND rendeles_user_id = 2 AND asztal_id IS NULL", null));
        assertEquals(200000001L, DatabaseUtils.longForQuery(db, "SELECT asztal_rendeles FROM szinkron", null));

        // the same name reopens the order
        beir(t.virtualasztalm, "Péter");
        assertEquals(200000001L, shadowOf(t).getNextStartedActivity().getLongExtra("asztalrendelesid", 0));
        // The count staying at 1 shows that no second row was written for the same name.
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM asztal_rendeles WHERE virt_nev = 'Péter'", null));

        // no shift: nothing is made
        globals.aktmuszak = -1;
        beir(t.virtualasztalm, "Zoli");
        assertNull(shadowOf(t).getNextStartedActivity());
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM asztal_rendeles WHERE virt_nev = 'Zoli'", null));
    }

    @Test
    public void gyorsNyugta() {
        // The quick-receipt handler is called directly with a null view; it opens
        // FullscreenActivity with asztal_id -300 and no order (-1).
        t.gyorsnyugtaclick(null);
        Intent i = shadowOf(t).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(-300L, i.getLongExtra("asztal_id", 0));
        assertEquals(-1L, i.getLongExtra("asztalrendelesid", 0));
    }

    @Test
    public void gombokEsKijelentkezes() {
        // Handlers are called directly with null views; each started intent is popped before the
        // next check.
        t.adminclick(null);
        assertEquals(AdminActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        t.extraborclick(null);
        assertEquals(extraboractivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        t.beallitasokclick(null);
        assertEquals(beallitasokActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        // Position 16 of the rights string set to '0' blocks the settings screen; the other 61
        // positions stay '1'.
        globals.jogg = JOGOK.substring(0, 16) + "0" + JOGOK.substring(17);
        t.beallitasokclick(null);
        assertNull(shadowOf(t).getNextStartedActivity());

        // logout answered "Nem" keeps the map ("Igen": LoginTest)
        globals.splash = Robolectric.buildActivity(Splash.class).get();
        // logoutclick asks through logoutActivity, started for a result. globals.splash holds an
        // activity that is built but not set up, and it is reset to null at the end because it is
        // static.
        t.logoutclick(null);
        ShadowActivity.IntentForResult kerdes = shadowOf(t).getNextStartedActivityForResult();
        // The question activity is built from the started intent, and it shows the logged-in
        // user's name above the question.
        logoutActivity kilepes = Robolectric.buildActivity(logoutActivity.class, kerdes.intent).setup().get();
        assertEquals("Anna\nBiztosan kijelentkezik?", kilepes.kilepesuzenet.getText().toString());
        kilepes.nemkilep(null);
        assertTrue(kilepes.isFinishing());
        // Hands the "Nem" result back to the map as the system would; the map stays open and
        // kilepesaktiv stays 0.
        shadowOf(t).receiveResult(kerdes.intent, shadowOf(kilepes).getResultCode(), shadowOf(kilepes).getResultIntent());
        assertFalse(t.isFinishing());
        assertEquals(0, globals.kilepesaktiv);
        globals.splash = null;
    }

    /** A locked order on Terasz 2: 200 g at 5 with a 100 modifier owes 1 100, the modifier once; its row names the table. */
    @Test
    public void zaroltAsztal() {
        db.execSQL("INSERT INTO kiszereles (kiszerelesid, kiszerelesnev) VALUES (1, 'g')");
        db.execSQL("INSERT INTO termek_kiszereles (termekkiszerelesid, termek_id, kiszereles_id) VALUES (1, 1, 1)");
        db.execSQL("INSERT INTO termek (termekid) VALUES (1)");
        db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, status) VALUES (15, 2, 1)");
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, termek_id, ter_ki_id, termek_db, termek_ar, modosito_osszeg) VALUES (2, 15, 1, 1, 200, 5, 100)");
        // Rebuilds the map from the database, so the locked order 15 inserted above (status 1) is
        // read.
        t.asztalterkep_full();
        // The amount is carried in the kezdoido field with a space as thousands separator, and row
        // 1 of the side list is expected to be of type 6 for it.
        assertEquals(1, t.zaroltasztalok.size());
        assertEquals("1 100 Ft", t.zaroltasztalok.get(0).kezdoido);
        assertEquals(6, t.asztalterkepadapter.sorok.get(1).tipus);
        // The row is rendered through the adapter's getView with no view to reuse, and its name
        // and amount fields are checked.
        View sor = t.asztalterkepadapter.getView(1, null, t.asztaloklista);
        assertEquals("Terasz 2", ((TextView) sor.findViewById(R.id.asztalnev)).getText().toString());
        assertEquals("1 100 Ft", ((TextView) sor.findViewById(R.id.kezdoido)).getText().toString());
    }

    /** A finished map no longer ticks: its clock stays as it was left. */
    @Test
    public void oraLealla() throws InterruptedException {
        // A second activity is destroyed without its timer being cancelled by hand, unlike in
        // teardown, so only its own destroy can stop the clock.
        ActivityController<asztalterkepActivity> masik = Robolectric.buildActivity(asztalterkepActivity.class).setup();
        masik.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after destroy; a tick in the next 1.5 s of real time would write the time again
        // once the looper is idled.
        masik.get().tora.setText("");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", masik.get().tora.getText().toString());
    }

    @Test
    public void adminbolBeallitasok() {
        // AdminActivity is set up on the same static globals. Its settings button finishes it and
        // sets kilepesaktiv to 2, and its timer is cancelled by hand because it is never
        // destroyed.
        ActivityController<AdminActivity> admin = Robolectric.buildActivity(AdminActivity.class).setup();
        admin.get().beallitasokclick(null);
        assertTrue(admin.get().isFinishing());
        admin.get().timer.cancel();
        assertEquals(2, globals.kilepesaktiv);
        // Pausing and resuming the map acts on kilepesaktiv 2: it resets it to 0 and starts the
        // settings screen from the map, which stays open.
        vezerlo.pause().resume();
        assertEquals(0, globals.kilepesaktiv);
        assertEquals(beallitasokActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertFalse(t.isFinishing());
    }
}
