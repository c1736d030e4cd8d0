/*
 * Robolectric tests of the button-grid editor reached from FullscreenActivity's edit mode, on a
 * landscape 1280×800dp screen. adatok seeds one button view with Kóla in cell 0, a Levesek button
 * on Ételek's page, Gulyás as a soup and a stored cell size; nyit opens the order screen on table
 * 5 with a new order, and vege destroys it, so every test must call nyit. cellatap turns on edit
 * mode, taps a cell and returns the editor intent the order screen started; the test builds
 * gombnezetszerkesztes_activity from that intent, acts in it, checks the kocka_nezet and
 * kocka_meret rows, and hands the result back to the order screen.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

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

/** The button-view editor, opened from the order screen's edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ButtonEditorTest {
    SQLiteDatabase db;
    /**
     * Set by nyit and destroyed by vege after each test.
     */
    ActivityController<FullscreenActivity> ac;
    FullscreenActivity fa;

    /** Kóla in the start page's first cell; Ételek's page holds the Levesek button, Gulyás is a soup. */
    @Before
    public void adatok() {
        db = TestDb.uj();
        // Grid, product and table rows are deleted first, so only the rows below exist.
        for (String t : new String[]{"kategoria", "termek", "termek_kiszereles", "kiszereles", "kocka_nezet", "kocka_nezetek", "kocka_meret", "asztal"})
            db.execSQL("DELETE FROM " + t);
        globals.beallitasokbetolt(db);
        // 62 '1' characters: every right granted; jogNelkul replaces this with a string that has a
        // '0' at index 14.
        globals.jogg = new String(new char[62]).replace('\0', '1');
        globals.splash = null;
        String[] sql = {
                "INSERT INTO kategoria (kategoriaid, kategorianev) VALUES (1, 'Italok'), (2, 'Ételek'), (4, 'Levesek')",
                "INSERT INTO kiszereles (kiszerelesid, kiszerelesnev) VALUES (1, 'db')",
                "INSERT INTO termek (termekid, nev, szulo) VALUES (7, 'Kóla', 1), (8, 'Gulyás', 4)",
                "INSERT INTO termek_kiszereles (termekkiszerelesid, termek_id, kiszereles_id, ar) VALUES (70, 7, 1, 500), (80, 8, 1, 1200)",
                "INSERT INTO kocka_nezetek (gombnezetekid, gombnezetnev) VALUES (1, 'Alap')",
                "INSERT INTO kocka_nezet (kockanezetid, gombnezet_id, kategoria_id, lap, sor, oszlop, tipus, termek_id, syncfel) VALUES " +
                        "(1, 1, NULL, 1, 0, 0, 1, 7, 1), (5, 1, 2, 1, 0, 1, 2, 4, 1)",
                "INSERT INTO kocka_meret (kockameretid, gombnezet_id, meretx, merety, syncfel) VALUES (3, 1, 100, 80, 1)",
                "INSERT INTO asztal (asztalid, nev) VALUES (5, 'T5')",
        };
        for (String s : sql) db.execSQL(s);
    }

    @After
    public void vege() {
        // Needs ac from nyit; a test that never calls nyit fails here on a null controller.
        ac.pause().stop().destroy();
    }

    void nyit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        // Order and payment rights on, asztalrendelesid -1 and asztal_id 5: the order screen opens
        // for table 5 with no existing order.
        intent.putExtra("asztalrendelesjog", 1);
        intent.putExtra("asztalfizetesjog", 1);
        intent.putExtra("asztalrendelesid", -1L);
        intent.putExtra("asztal_id", 5L);
        ac = Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
        fa = ac.get();
        // Idling the main looper runs the posted work, so the product cells exist before the test
        // touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Edit mode on, the cell tapped: the editor it asks for. */
    ShadowActivity.IntentForResult cellatap(int cella) {
        // Edit mode is switched on only when it is off, so a second call keeps it on rather than
        // toggling it back.
        if (fa.gombnezetszerkesztes.aktiv == 0) fa.gombnezetszerkesztes.performClick();
        assertEquals(1, fa.gombnezetszerkesztes.aktiv);
        // In edit mode even an empty cell is visible and tappable.
        assertEquals(View.VISIBLE, fa.termekn[cella].getVisibility());
        fa.termekn[cella].performClick();
        // Null if the tap started no activity.
        return shadowOf(fa).getNextStartedActivityForResult();
    }

    @Test
    public void termekUresCellaba() {
        nyit();
        // Outside edit mode empty cell 1 is hidden.
        assertEquals(View.INVISIBLE, fa.termekn[1].getVisibility());
        ShadowActivity.IntentForResult kerdes = cellatap(1);
        assertEquals(gombnezetszerkesztes_activity.class.getName(), kerdes.intent.getComponent().getClassName());
        // An empty cell asks the editor with termekid -1.
        assertEquals(-1L, kerdes.intent.getLongExtra("termekid", 0));
        gombnezetszerkesztes_activity ge = Robolectric.buildActivity(gombnezetszerkesztes_activity.class, kerdes.intent).setup().get();

        // the list with sub-category and main category; a search without a match empties it
        assertEquals(2, ge.termeklista.getAdapter().getCount());
        fulltermeklistatype gulyas = ge.lista.get(0);
        assertEquals("Gulyás|Levesek|Ételek", gulyas.termekneve + "|" + gulyas.alkatneve + "|" + gulyas.fokatneve);
        ge.termekkeres.setText("xyz");
        assertEquals(0, ge.termeklista.getAdapter().getCount());
        // "gulyas" without the accent still matches "Gulyás".
        ge.termekkeres.setText("gulyas");
        assertEquals(1, ge.termeklista.getAdapter().getCount());

        ge.termeklista.performItemClick(null, 0, 0);
        assertTrue(ge.isFinishing());
        // The pick inserts row 6 (after the highest id 5) on the start page (kategoria_id NULL):
        // page 1, row 0, column 1, tipus 1, product 8, with syncfel NULL.
        assertEquals("6|1|null|1|0|1|1|8|null\n", TestDb.sorok(db, "SELECT kockanezetid, gombnezet_id, kategoria_id, lap, sor, oszlop, tipus, termek_id, syncfel FROM kocka_nezet WHERE kockanezetid > 5"));

        // Handing back RESULT_OK with no data makes the order screen reload cell 1 with Gulyás.
        shadowOf(fa).receiveResult(kerdes.intent, Activity.RESULT_OK, null);
        assertEquals("Gulyás", fa.termekn[1].termeknev);
        assertEquals(8L, fa.termekn[1].termekid);
        assertEquals(View.VISIBLE, fa.termekn[1].getVisibility());

        // the same cell again, now holding Gulyás: Kóla replaces it in the same row
        kerdes = cellatap(1);
        ge = Robolectric.buildActivity(gombnezetszerkesztes_activity.class, kerdes.intent).setup().get();
        // Opened on a filled cell, the editor marks the product it holds (Gulyás) with aktiv 1.
        assertEquals(1, ge.lista.get(0).aktiv);
        ge.termeklista.performItemClick(null, 1, 1);
        // Choosing Kóla rewrites row 6 in place, so no second row is added.
        assertEquals("6|7|null\n", TestDb.sorok(db, "SELECT kockanezetid, termek_id, syncfel FROM kocka_nezet WHERE kockanezetid > 5"));
    }

    @Test
    public void cellameret() {
        nyit();
        ShadowActivity.IntentForResult kerdes = cellatap(0);
        gombnezetszerkesztes_activity ge = Robolectric.buildActivity(gombnezetszerkesztes_activity.class, kerdes.intent).setup().get();
        // fugmeret shows the stored height (merety 80) and vizmeret the width (meretx 100).
        assertEquals("80|100", ge.fugmeret.getText() + "|" + ge.vizmeret.getText());
        ge.fugmeret.setText("95");
        ge.vizmeret.setText("120");
        // finish alone saves the sizes: width 120, height 95, and syncfel moves from 1 to 2.
        ge.finish();
        assertEquals("3|1|120|95|2\n", TestDb.sorok(db, "SELECT kockameretid, gombnezet_id, meretx, merety, syncfel FROM kocka_meret"));

        // Even a cancelled result makes the order screen apply the new size to the cell's layout.
        shadowOf(fa).receiveResult(kerdes.intent, Activity.RESULT_CANCELED, null);
        assertEquals(120, fa.termekn[0].getLayoutParams().width);
        assertEquals(95, fa.termekn[0].getLayoutParams().height);
    }

    @Test
    public void jogNelkul() {
        // A '0' at index 14: the edit-mode button stays off, empty cell 1 stays hidden, its tap
        // starts no editor and kocka_nezet keeps only rows 1 and 5.
        globals.jogg = "11111111111111011111111111111111111111111111111111111111111111";
        nyit();
        fa.gombnezetszerkesztes.performClick();
        assertEquals(0, fa.gombnezetszerkesztes.aktiv);
        assertEquals(View.INVISIBLE, fa.termekn[1].getVisibility());
        fa.termekn[1].performClick();
        assertNull(shadowOf(fa).getNextStartedActivityForResult());
        assertEquals("1\n5\n", TestDb.sorok(db, "SELECT kockanezetid FROM kocka_nezet"));
    }
}
