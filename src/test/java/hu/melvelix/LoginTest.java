/*
 * Drives the app under Robolectric from launch through waiter login to logout, against the app's
 * SQLite data. Each test first seeds two waiters. It then starts Splash and checks that Splash
 * records itself in globals and starts the szinkron service and LoginActivity. The login activity
 * is built from the very intent Splash produced. Helpers tap a waiter tile, type a PIN on the
 * on-screen pad and return the activity that login started, or check the rejection dialog.
 * Assertions read the static fields of globals that a login fills in.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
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

/** The start through Splash, the waiter login, the logout back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Permission string for both waiters: 62 characters, all '1', which pincerekEsBelepes expects
     * to find unchanged in globals.jogg.
     */
    static final String JOGOK = new String(new char[62]).replace('\0', '1');
    Application app;
    ActivityController<LoginActivity> login;
    LoginActivity la;

    /** Two waiters in the app's database, then the app starts as its launcher would. */
    @Before
    public void indit() {
        app = RuntimeEnvironment.getApplication();
        // The user table is emptied so the login list is built from exactly these two waiters.
        SQLiteDatabase db = TestDb.uj();
        db.execSQL("DELETE FROM user");
        // jogok is bound as a parameter. Anna gets PIN 1234 and level 3, Béla PIN 5555 and level
        // 1, which the login test reads back from globals.
        db.execSQL("INSERT INTO user (userid, nev, password, jogok, jog_szint_id, kep) VALUES (2, 'Anna', '1234', ?, 3, 2)", new Object[]{JOGOK});
        db.execSQL("INSERT INTO user (userid, nev, password, jogok, jog_szint_id, kep) VALUES (3, 'Béla', '5555', ?, 1, 1)", new Object[]{JOGOK});

        // setup() runs create, start and resume, so Splash has already stored itself and queued
        // both the service and the next activity before the shadows are read.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(splash, globals.splash);
        Intent szerviz = shadowOf(app).getNextStartedService();
        assertEquals(szinkron.class.getName(), szerviz.getComponent().getClassName());
        Intent kovetkezo = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), kovetkezo.getComponent().getClassName());
        // Building LoginActivity from Splash's own intent keeps whatever extras Splash put on it.
        login = Robolectric.buildActivity(LoginActivity.class, kovetkezo).setup();
        la = login.get();
        assertEquals(la, globals.LoginActivity);
    }

    @After
    public void vege() {
        // Only the login controller is destroyed here; activities a test builds itself are not
        // closed by this method.
        login.destroy();
    }

    /**
     * Builds row 0 of the waiter list afresh on each call. Both waiters share this one row as
     * tiles 1 and 2.
     */
    View sor() {
        return la.userlistadapter.getView(0, null, la.userlist);
    }

    /** Types the PIN on the pad and presses Enter; returns the activity started, if any. */
    Intent gepel(String pin) {
        // The array index equals the digit, so c - '0' picks the key: "1234" clicks pin1, pin2,
        // pin3, pin4. A non-digit character would index outside the array.
        int[] gombok = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9};
        for (char c : pin.toCharArray()) la.findViewById(gombok[c - '0']).performClick();
        // One character per key press must be in the PIN field before Enter, which proves every
        // tap registered.
        assertEquals(pin.length(), la.jelszofield.getText().length());
        la.findViewById(R.id.pinenter).performClick();
        // Null when Enter started nothing; that is how a refused login is detected.
        return shadowOf(la).getNextStartedActivity();
    }

    /**
     * A refused login clears the PIN field and shows a dialog with exactly this text. Dismissing
     * it leaves no open dialog for the following steps.
     */
    void elutasitva(String uzenet) {
        assertEquals("", la.jelszofield.getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(uzenet, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.dismiss();
    }

    /**
     * Taps Anna's tile, the first of row 0, and enters her PIN; returns the intent of the started
     * activity.
     */
    Intent annabelep() {
        sor().findViewById(R.id.clicker1).performClick();
        return gepel("1234");
    }

    @Test
    public void pincerekEsBelepes() {
        View sor = sor();
        // Two waiters fit into one adapter row, so the count is 1, not 2, and the unused third
        // tile is hidden.
        assertEquals(1, la.userlistadapter.getCount());
        assertEquals("Anna", ((TextView) sor.findViewById(R.id.pincernev1)).getText().toString());
        assertEquals("Béla", ((TextView) sor.findViewById(R.id.pincernev2)).getText().toString());
        assertEquals(View.INVISIBLE, sor.findViewById(R.id.userrel3).getVisibility());

        // no waiter chosen
        assertNull(gepel("1234"));
        // Enter with no waiter chosen is refused with this message.
        elutasitva("Válasszon felhasználót!");

        // Anna with Béla's PIN
        sor.findViewById(R.id.clicker1).performClick();
        // aktpincer is the zero-based index of the chosen waiter, 0 for Anna; the chosen name also
        // appears in aktivnev.
        assertEquals(0, la.aktpincer);
        assertEquals("Anna", la.aktivnev.getText().toString());
        assertNull(gepel("5555"));
        elutasitva("Hibás jelszó!");

        // With her own PIN the map activity starts and the globals take Anna's row: userid 2,
        // jog_szint_id 3 and the jogok string.
        Intent terkep = gepel("1234");
        assertEquals(asztalterkepActivity.class.getName(), terkep.getComponent().getClassName());
        assertEquals("Anna", globals.username);
        assertEquals(2L, globals.userid);
        assertEquals(3L, globals.jogszint);
        assertEquals(JOGOK, globals.jogg);
        assertEquals(1, jogos.beallitasok());
    }

    /** After a restart the login takes the open work day and this machine's (gep 1) open shift under it. */
    @Test
    public void nyitottMunkanapBelepeskor() {
        // Stale values 77 and 78 show that login overwrites them. With no munkanap rows both
        // become -1.
        globals.aktmunkanap = 77;
        globals.aktmuszak = 78;
        annabelep();
        assertEquals(-1, globals.aktmunkanap);
        assertEquals(-1, globals.aktmuszak);

        SQLiteDatabase db = DB.getInstance(app).getWritableDatabase();
        // Day 8 has status 1 and day 9 status 0; shifts (tipus 2) point to their day. Under day 9,
        // shift 10 is on gep 2, shift 12 has status 1 and only shift 13 is open on gep 1, so the
        // login picks day 9 and shift 13.
        db.execSQL("INSERT INTO munkanap (munkanapid, munkanap_id, status, tipus, gep_id) VALUES (8, NULL, 1, 1, 1), (9, NULL, 0, 1, 1), " +
                "(10, 9, 0, 2, 2), (11, 8, 0, 2, 1), (12, 9, 1, 2, 1), (13, 9, 0, 2, 1)");
        annabelep();
        assertEquals(9, globals.aktmunkanap);
        assertEquals(13, globals.aktmuszak);
        // a day open with no shift of this machine
        db.execSQL("UPDATE munkanap SET status = 1 WHERE munkanapid = 13");
        annabelep();
        assertEquals(9, globals.aktmunkanap);
        assertEquals(-1, globals.aktmuszak);
    }

    @Test
    public void kijelentkezesVisszaALogin() throws Exception {
        Intent terkepIntent = annabelep();
        // The login is paused and stopped, as it would be behind the map, so it can be brought
        // back after logout.
        login.pause().stop();
        asztalterkepActivity terkep = Robolectric.buildActivity(asztalterkepActivity.class, terkepIntent).setup().get();
        // Polls up to 60 times at 50 ms (about 3 s), idling the main looper each round, because
        // the map's top label may be filled after setup returns.
        for (int i = 0; i < 60 && !terkep.tora.getText().toString().endsWith("/ Anna"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The label's actual text is the failure message, showing what the map displayed instead.
        assertTrue(terkep.tora.getText().toString(), terkep.tora.getText().toString().endsWith("/ Anna"));

        terkep.logoutclick(null);
        // Logout asks for confirmation through logoutActivity, which is started for a result.
        ShadowActivity.IntentForResult kerdes = shadowOf(terkep).getNextStartedActivityForResult();
        assertEquals(logoutActivity.class.getName(), kerdes.intent.getComponent().getClassName());
        logoutActivity kilepes = Robolectric.buildActivity(logoutActivity.class, kerdes.intent).setup().get();
        kilepes.igenkilep(null);
        assertTrue(kilepes.isFinishing());
        // The result is handed to the map by hand from the logout's shadow. The map then finishes
        // and sets globals.kilepesaktiv to 1.
        shadowOf(terkep).receiveResult(kerdes.intent, shadowOf(kilepes).getResultCode(), shadowOf(kilepes).getResultIntent());
        assertTrue(terkep.isFinishing());
        assertEquals(1, globals.kilepesaktiv);

        // the login screen is back, no waiter chosen, and the next waiter can log in
        login.restart().start().resume();
        assertFalse(la.isFinishing());
        assertEquals(-1, la.aktpincer);
        assertEquals(asztalterkepActivity.class.getName(), annabelep().getComponent().getClassName());
        assertEquals(0, globals.kilepesaktiv);
    }
}
