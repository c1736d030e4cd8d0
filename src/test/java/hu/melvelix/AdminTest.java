/*
 * Robolectric tests of the admin screen, driven against the rows that feltolt writes into
 * TestDb.uj's database before each test. Each test builds screens through admin() or Robolectric,
 * presses their buttons or list items, and reads the result from adapter lists, view texts and
 * COUNT queries on the same tables. A screen started for a result (logout, period picker,
 * dropdown) is built by hand from the intent its parent started, and its result code and intent
 * are handed back with receiveResult. Every AdminActivity is kept in adminok so that vege can
 * cancel its timer after the test.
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

import java.util.ArrayList;

/** AdminActivity, the work-day picker, the extra tip, and what msgactivity and dropdownwindow return. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    /**
     * new char[62] holds 62 NUL characters and replace turns each into '1', so every right is
     * granted; munkanapEsMuszak withdraws one right by setting index 8 to '0'.
     */
    static final String JOGOK = new String(new char[62]).replace('\0', '1');
    /**
     * The database the seed rows are written into and the assertions query.
     */
    SQLiteDatabase db;
    /**
     * Every AdminActivity built in a test, collected so vege can cancel the timer of each one.
     */
    ArrayList<AdminActivity> adminok = new ArrayList<AdminActivity>();

    /** Work days 41, 42 (closed) and 43 (open, shift 44); two bills on 43 with a 300 tip, one on 41. */
    @Before
    public void feltolt() {
        // Rows are deleted table by table, so each test starts from exactly the rows inserted
        // below.
        db = TestDb.uj();
        for (String tabla : new String[]{"munkanap", "termek", "asztal", "asztal_rendeles", "rendeles", "rendeles_szamlak", "borravalo", "user"})
            db.execSQL("DELETE FROM " + tabla);
        // A NULL tip counter makes the next tip id start at this terminal's id block: with gepid 3
        // that is (3-1)*100000000 = 200000000, so extraBorravalo expects tip 200000001.
        db.execSQL("UPDATE szinkron SET borravalo = NULL");
        // The CASE writes '3' into gepid and an empty value into szum_nyomtat; the WHERE clause
        // leaves every other setting alone.
        db.execSQL("UPDATE settings SET value = CASE var WHEN 'gepid' THEN '3' ELSE '' END WHERE var IN ('gepid', 'szum_nyomtat')");
        // Both users start logged in (belepve 1); munkanapEsMuszak checks that opening a shift
        // sets every belepve back to 0.
        db.execSQL("INSERT INTO user (userid, nev, belepve) VALUES (2, 'Anna', 1), (3, 'Béla', 1)");
        // gep_id is fixed to 3 in the template, so all of these work days belong to this terminal.
        String munkanap = "INSERT INTO munkanap (munkanapid, munkanap_id, status, tipus, gep_id, nyitas_ido, zaras_ido) VALUES (?, ?, ?, ?, 3, ?, ?)";
        db.execSQL(munkanap, new Object[]{41, null, 1, 1, "2024-03-10 08:00:00", "2024-03-10 23:00:00"});
        db.execSQL(munkanap, new Object[]{42, null, 1, 1, "2024-04-02 08:00:00", "2024-04-02 23:00:00"});
        // Day 43 is still open (status 0) and has no closing time, so the date button reads
        // "2024-04-20 08:00:00 - " with an empty end.
        db.execSQL(munkanap, new Object[]{43, null, 0, 1, "2024-04-20 08:00:00", null});
        // Row 44 is a shift (tipus 2) tied to day 43 through munkanap_id.
        db.execSQL(munkanap, new Object[]{44, 43, 0, 2, "2024-04-20 08:05:00", null});
        db.execSQL("INSERT INTO asztal (asztalid, nev, valid) VALUES (1, 'T1', 1)");
        // Order 101 sits on asztal_id -300, which the bill list shows as "Gyors nyugta"; on day 43
        // the seat counts are 2 and NULL, and the overview reports 3 guests.
        db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, munkanap_id, szekszam, status) VALUES (100, 1, 43, 2, 1), (101, -300, 43, NULL, 1), (102, 1, 41, 1, 1)");
        // Order 100 was entered by user 3, so its bill shows "Felütve: Béla", while every bill is
        // paid by user 2 ("Fizetve: Anna").
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, user_id) VALUES (1, 100, 3), (2, 101, 2), (3, 102, 2)");
        String szamla = "INSERT INTO rendeles_szamlak (szamlakid, sz_asztal_rendeles_id, szamla_vegosszeg, munkanap_id, user_id, datum) VALUES (?, ?, ?, ?, 2, ?)";
        // Day 43's revenue is 2000 + 500 = 2500 ("2 500 Ft"); bill 3 is on day 41 and only appears
        // once the period 41–42 is picked.
        db.execSQL(szamla, new Object[]{1, 100, 2000, 43, "2024.04.20 12:00:00"});
        db.execSQL(szamla, new Object[]{2, 101, 500, 43, "2024.04.20 13:00:00"});
        db.execSQL(szamla, new Object[]{3, 102, 1000, 41, "2024.03.10 12:00:00"});
        // A 300 tip in currency 0 on bill 1: with the revenue above the total income becomes 2500
        // + 300 = 2800.
        db.execSQL("INSERT INTO borravalo (borravaloid, szamlak_id, asztal_rendeles_id, penznem, borravalo_osszeg) VALUES (1, 1, 100, 0, 300)");
        // Settings are reread after the UPDATEs above, so globals.gepid becomes 3 before any
        // screen is built.
        globals.beallitasokbetolt(db);
        globals.forgalommezofeltolt(db);
        // The signed-in user, the open day and shift, and the logout flag that the logout test
        // expects to turn from 0 to 1.
        globals.jogg = JOGOK;
        globals.userid = 2;
        globals.username = "Anna";
        globals.aktmunkanap = 43;
        globals.aktmuszak = 44;
        globals.kilepesaktiv = 0;
        globals.splash = null;
        globals.LoginActivity = null;
    }

    @After
    public void vege() {
        // The timer of a destroyed screen is cancelled here as well, so no test leaves one
        // running.
        for (AdminActivity a : adminok) a.timer.cancel();
    }

    AdminActivity admin() {
        // setup runs create, start and resume; idling the main looper then runs the posted work,
        // so the lists are filled before any assertion.
        AdminActivity a = Robolectric.buildActivity(AdminActivity.class).setup().get();
        adminok.add(a);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The value beside the first overview row with this label; the row must be a shown label/value row. */
    static String ertek(AdminActivity a, String cimke) {
        // Returns oszlop22 of the first row whose oszlop21 equals the label, after asserting the
        // row is of tipus 2; with no matching row it returns null, and the caller's assertEquals
        // fails.
        for (admininfotype sor : a.admininfoadapter.adminlista)
            if (cimke.equals(sor.oszlop21)) {
                assertEquals(2, sor.tipus);
                return sor.oszlop22;
            }
        return null;
    }

    static long szam(SQLiteDatabase db, String sql) {
        // Reads the first column of the first row as a long, so it fits COUNT(*) and single-id
        // queries.
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    @Test
    public void attekintesSzamlakKijelentkezes() {
        AdminActivity a = admin();
        // With no choice made, the screen opens on the overview panel for the current work day 43.
        assertEquals(View.VISIBLE, a.forgalmiadatokrel.getVisibility());
        assertEquals("Munkanap\n2024-04-20 08:00:00 - ", a.datumvalasztasgomb.getText().toString());
        assertEquals("2 500 Ft", ertek(a, "Bevétel (fizetős számla):"));
        assertEquals("300 Ft", ertek(a, "Borravaló:"));
        assertEquals("2 800 Ft", ertek(a, "Összes bevétel:"));
        assertEquals("2db", ertek(a, "Összes fizetős számla:"));
        // "3db" guests comes from the two bills of day 43, whose orders have 2 seats and NULL
        // seats.
        assertEquals("3db", ertek(a, "Vendégszám:"));

        // a 10% service fee on 2 x 1000, in a base currency other than Ft: one unsplit line
        db.execSQL("INSERT INTO termek (termekid) VALUES (1)");
        // 10% service fee on order 100, whose line is 2 × 1000 at the paid price: 10% of 2000
        // gives 200.
        db.execSQL("UPDATE asztal_rendeles SET szervizdij = 10 WHERE asztalrendelesid = 100");
        db.execSQL("UPDATE rendeles SET termek_id = 1, fizetett_ar = 1000, termek_db = 2, fizetve = 1000 WHERE rendelesid = 1");
        // The base currency text carries its own leading space and is appended after the number,
        // giving "200 EUR"; it is set back to " Ft" right after the refill so the later assertions
        // still read Ft.
        globals.alappenznem = " EUR";
        a.napizarasfeltolt();
        globals.alappenznem = " Ft";
        assertEquals("200 EUR", ertek(a, "Szervizdíj:"));

        // List position 1 switches from the overview to the bill list.
        a.lekerdezestipuslista.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, a.szamlakrel.getVisibility());
        ArrayList<szamlalistatype> szamlak = a.adminszamlaadapter.szamlalista;
        // Only the two bills of day 43 are listed; the newer one (13:00, 500) comes first.
        assertEquals(2, szamlak.size());
        assertEquals("Gyors nyugta", szamlak.get(0).asztalnev);
        assertEquals(500, szamlak.get(0).osszeg, 0);
        assertEquals("T1", szamlak.get(1).asztalnev);
        assertEquals(2000, szamlak.get(1).osszeg, 0);
        assertEquals("Felütve: Béla", szamlak.get(1).felutve);
        assertEquals("Fizetve: Anna", szamlak.get(1).fizetve);

        // The logout flow is run with globals.splash holding a Splash instance that was built but
        // never set up.
        globals.splash = Robolectric.buildActivity(Splash.class).get();
        // logoutclick starts logoutActivity for a result; the test builds that screen from the
        // started intent, confirms with igenkilep and hands its result back, after which the admin
        // screen finishes and kilepesaktiv is 1.
        a.logoutclick(null);
        ShadowActivity.IntentForResult kerdes = shadowOf(a).getNextStartedActivityForResult();
        logoutActivity kilepes = Robolectric.buildActivity(logoutActivity.class, kerdes.intent).setup().get();
        kilepes.igenkilep(null);
        shadowOf(a).receiveResult(kerdes.intent, shadowOf(kilepes).getResultCode(), shadowOf(kilepes).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(1, globals.kilepesaktiv);
    }

    @Test
    public void munkanapEsMuszak() {
        // No work day at all; rendeles_szam is set to 7 so the test can see opening a shift put it
        // back to "0".
        db.execSQL("DELETE FROM munkanap");
        db.execSQL("UPDATE settings SET value = '7' WHERE var = 'rendeles_szam'");
        // -1 in aktmunkanap and aktmuszak means nothing is open.
        globals.aktmunkanap = -1;
        globals.aktmuszak = -1;
        AdminActivity a = admin();
        assertEquals("Nincs nyitott munkanap!", a.aktnyitottmunkanap.getText().toString());
        assertTrue(a.munkanapnyitasgomb.isEnabled());
        assertFalse(a.munkanapzarasgomb.isEnabled());

        // no shift without a work day
        a.muszaknyitasclick(null);
        // A shift click with no open work day writes no row.
        assertEquals(0, szam(db, "SELECT COUNT(*) FROM munkanap"));

        a.munkanapnyitasclick(null);
        // The new work day is tipus 1, open (status 0), and records this terminal (gepid 3) and
        // the signed-in user (2).
        assertEquals(1, szam(db, "SELECT COUNT(*) FROM munkanap WHERE tipus = 1 AND status = 0 AND gep_id = 3 AND user_id = 2"));
        long nap = szam(db, "SELECT munkanapid FROM munkanap WHERE tipus = 1");
        assertEquals(nap, globals.aktmunkanap);
        assertTrue(a.aktnyitottmunkanap.getText().toString().startsWith("Nyitott munkanap: "));
        assertFalse(a.munkanapnyitasgomb.isEnabled());

        a.muszaknyitasclick(null);
        // The new shift is tipus 2, open, and points at the new day through munkanap_id.
        assertEquals(1, szam(db, "SELECT COUNT(*) FROM munkanap WHERE tipus = 2 AND status = 0 AND gep_id = 3 AND munkanap_id = " + nap));
        long muszak = szam(db, "SELECT munkanapid FROM munkanap WHERE tipus = 2");
        assertEquals(muszak, globals.aktmuszak);
        assertEquals("0", DatabaseUtils.stringForQuery(db, "SELECT value FROM settings WHERE var = 'rendeles_szam'", null));
        // Opening the shift also logs out every user: no row keeps a belepve other than '0'.
        assertEquals(0, szam(db, "SELECT COUNT(*) FROM user WHERE belepve != '0'"));

        // an open quick receipt of this terminal keeps the shift open
        db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, rendeles_user_id) VALUES (105, -300, 3)");
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id) VALUES (10, 105)");
        a.muszakzarasclick(null);
        // The dialog text is the warning with the entering user's name appended directly, with no
        // separator.
        assertEquals("Van még nyitott gyorsnyugta!Béla", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, szam(db, "SELECT status FROM munkanap WHERE tipus = 2"));
        // The receipt is removed so the later close can go through.
        db.execSQL("DELETE FROM asztal_rendeles WHERE asztalrendelesid = 105");

        // without the muszakzar right nothing happens
        globals.jogg = JOGOK.substring(0, 8) + "0" + JOGOK.substring(9);
        a.muszakzarasclick(null);
        assertEquals(0, szam(db, "SELECT status FROM munkanap WHERE tipus = 2"));
        globals.jogg = JOGOK;
        a.muszakzarasclick(null);
        assertEquals(1, szam(db, "SELECT status FROM munkanap WHERE tipus = 2"));
        // A closed shift puts aktmuszak back to -1.
        assertEquals(-1, globals.aktmuszak);

        a.munkanapzarasclick(null);
        // Closing the day sets status 1 and fills zaras_ido.
        assertEquals(1, szam(db, "SELECT COUNT(*) FROM munkanap WHERE tipus = 1 AND status = 1 AND zaras_ido IS NOT NULL"));
        assertEquals(-1, globals.aktmunkanap);
        assertEquals("Nincs nyitott munkanap!", a.aktnyitottmunkanap.getText().toString());
    }

    /** The picker from the date button: a period from 41 to 42 chosen through the dropdown and the calendars. */
    @Test
    public void idoszakValasztas() {
        AdminActivity a = admin();
        a.datumvalasztasclick(null);
        ShadowActivity.IntentForResult kerdes = shadowOf(a).getNextStartedActivityForResult();
        // The picker gets the current work day 43 under "aktmunkanap1".
        assertEquals(43L, kerdes.intent.getLongExtra("aktmunkanap1", 0));
        munkanapvalasztasActivity p = Robolectric.buildActivity(munkanapvalasztasActivity.class, kerdes.intent).setup().get();
        assertEquals("2024. április", p.datumvalaszt1.akthonapf.getText().toString());
        // The work-day dropdown of the first calendar preselects day 43.
        assertEquals(43L, p.datumvalaszt1.munkanapokdd.selecteditem.ID);
        assertFalse(p.datumvalaszt1.napok[19 - 2 + p.datumvalaszt1.napvissza(2024, 4, 1)].isEnabled());
        assertEquals(View.INVISIBLE, p.datumvalasztrel2.getVisibility());
        // Before anything is chosen, the picker already carries result code 77 with munkanap2 set
        // to the current day 43.
        assertEquals(77, shadowOf(p).getResultCode());
        assertEquals(43L, shadowOf(p).getResultIntent().getLongExtra("munkanap2", 0));

        // "Időszak" from the dropdown; cancel first changes nothing
        for (int ok = 0; ok <= 1; ok++) {
            p.idoszaktipus.dropdownhatter.performClick();
            ShadowActivity.IntentForResult lista = shadowOf(p).getNextStartedActivityForResult();
            dropdownwindow dw = Robolectric.buildActivity(dropdownwindow.class, lista.intent).setup().get();
            // The dropdown offers two period types, preselects ID 1, hides the product search, and
            // the test taps the second item.
            assertEquals(2, dw.altalanosadapter.altalanoslista.size());
            assertEquals(1L, dw.altalanosadapter.selecteditem.ID);
            assertEquals(View.GONE, dw.termekkeresesrel.getVisibility());
            dw.dropdownlista.performItemClick(null, 1, 1);
            if (ok == 1) dw.okclick(null); else dw.megsemclick(null);
            assertTrue(dw.isFinishing());
            // Both OK and cancel finish with result code 111; only the "sikeres" extra tells them
            // apart (1 for OK, 0 for cancel).
            assertEquals(111, shadowOf(dw).getResultCode());
            assertEquals(ok, shadowOf(dw).getResultIntent().getIntExtra("sikeres", -1));
            shadowOf(p).receiveResult(lista.intent, 111, shadowOf(dw).getResultIntent());
            assertEquals(ok == 1 ? View.VISIBLE : View.INVISIBLE, p.datumvalasztrel2.getVisibility());
        }
        // After the confirmed pass the period type is ID 2, the "Időszak" choice.
        assertEquals(2L, p.idoszaktipus.selecteditem.ID);

        // first calendar back to March (its one work day, 41); on the second a tap on April 2nd (42)
        p.datumvalaszt1.honapminusz.performClick();
        assertEquals("2024. március", p.datumvalaszt1.akthonapf.getText().toString());
        assertEquals(41L, p.datumvalaszt1.munkanapokdd.selecteditem.ID);
        // Every cell of the second calendar whose text is "2" is tapped, choosing April 2nd and so
        // work day 42.
        for (TextView cella : p.datumvalaszt2.napok)
            if (cella.getText().toString().equals("2")) cella.performClick();
        // The picker's result now marks success and carries 41 and 42 as the two ends of the
        // period.
        Intent eredmeny = shadowOf(p).getResultIntent();
        assertEquals(1, eredmeny.getIntExtra("sikeres", 0));
        assertEquals(41L, eredmeny.getLongExtra("munkanap1", 0));
        assertEquals(42L, eredmeny.getLongExtra("munkanap2", 0));

        // With the result handed back, the button shows both days' open and close times and
        // idoszak becomes "-1,41,42".
        shadowOf(a).receiveResult(kerdes.intent, shadowOf(p).getResultCode(), eredmeny);
        assertEquals("Időszak\n2024-03-10 08:00:00 - 2024-04-02 23:00:00", a.datumvalasztasgomb.getText().toString());
        assertEquals("-1,41,42", a.idoszak);
        // Days 41 and 42 hold only bill 3, so the revenue is 1000.
        assertEquals("1 000 Ft", ertek(a, "Bevétel (fizetős számla):"));
    }

    /** The discount breakdown: two 10% discounts of the same name, one on each of bill 1's lines, each get their own group. */
    @Test
    public void kedvezmenyBontas() {
        // A 27% VAT row and a product in category 5, so the discounts given on category 5 apply to
        // it.
        db.execSQL("INSERT INTO afa (afaid, afa_nev, afa_ertek) VALUES (1, '27%', 27)");
        db.execSQL("INSERT INTO termek (termekid, afa_id, szulo) VALUES (1, 1, 5)");
        // Two discounts with the same name but different ids (7 and 8), each 10% on category 5.
        db.execSQL("INSERT INTO kedvezmeny (kedvezmenyid, kedvezmeny_nev) VALUES (7, 'Törzs'), (8, 'Törzs')");
        db.execSQL("INSERT INTO kedvezmeny_kategoria (kedvezmeny_id, kategoria_id, kedvezmeny_szazalek) VALUES (7, 5, 10), (8, 5, 10)");
        db.execSQL("UPDATE rendeles SET termek_id = 1, termek_ar = 1000, termek_db = 2, fizetett_ar = 900, fizetve = 1000, kedvezmeny_id = 7 WHERE rendelesid = 1");
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, termek_id, termek_ar, termek_db, fizetett_ar, fizetve, kedvezmeny_id) VALUES (4, 100, 1, 1000, 2, 900, 1000, 8)");
        // Only the in-memory setting changes here; the settings table still holds the empty value
        // written by feltolt.
        globals.beallitasok.put("szum_nyomtat", "0001");
        AdminActivity a = admin();
        int csoport = 0;
        for (admininfotype sor : a.admininfoadapter.adminlista)
            if ("Törzs".equals(sor.oszlop21)) csoport++;
        assertEquals(2, csoport);
        assertEquals("200 Ft", a.admininfoadapter.adminlista.get(a.admininfoadapter.adminlista.size() - 1).oszlop33);
    }

    /** A closed admin screen no longer ticks: its clock stays as it was left. */
    @Test
    public void oraLealla() throws InterruptedException {
        // Built directly through the controller rather than admin(), yet still added to adminok so
        // vege cancels its timer.
        ActivityController<AdminActivity> c = Robolectric.buildActivity(AdminActivity.class).setup();
        adminok.add(c.get());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The clock text is cleared after the screen is destroyed, so any further tick would
        // overwrite it.
        c.get().tora.setText("");
        // A real 1.5 second wait gives the timer time to fire; the following idle runs anything it
        // posted to the main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", c.get().tora.getText().toString());
    }

    @Test
    public void extraBorravalo() {
        extraboractivity e = Robolectric.buildActivity(extraboractivity.class).setup().get();
        ArrayList<extraborszamlatype> szamlak = e.extraborszamlaadapter.szamlalista;
        // The extra-tip screen lists day 43's two bills, bill 2 first.
        assertEquals(2, szamlak.size());
        assertEquals(2L, szamlak.get(0).szamlakid);
        // Row 1 is bill 1: 2000 paid by Anna.
        View sor = e.extraborszamlaadapter.getView(1, null, e.extraborlista);
        assertEquals("2 000 Ft", ((TextView) sor.findViewById(R.id.szamlaosszeg)).getText().toString());
        assertEquals("Anna", ((TextView) sor.findViewById(R.id.pincer)).getText().toString());

        // no bill chosen: nothing is saved
        e.borravaloosszeg.setText("500");
        // With no bill selected the save writes nothing, so only the seeded tip remains.
        e.mentesclick(null);
        assertEquals(1, szam(db, "SELECT COUNT(*) FROM borravalo"));

        e.extraborlista.performItemClick(null, 1, 1);
        e.mentesclick(null);
        assertTrue(e.isFinishing());
        // The new tip goes on bill 1 and order 100 with id 200000001, the first id after the
        // 200000000 block start of gepid 3, since the counter was NULL.
        assertEquals(1, szam(db, "SELECT COUNT(*) FROM borravalo WHERE borravaloid = 200000001 AND szamlak_id = 1 AND asztal_rendeles_id = 100 AND penznem = 0 AND borravalo_osszeg = 500"));
        // The szinkron counter is moved to the id just used.
        assertEquals(200000001L, szam(db, "SELECT borravalo FROM szinkron"));

        AdminActivity a = admin();
        // The overview now adds both tips: 300 + 500 = 800, and the total income 2500 + 800 =
        // 3300.
        assertEquals("800 Ft", ertek(a, "Borravaló:"));
        assertEquals("3 300 Ft", ertek(a, "Összes bevétel:"));
    }

    @Test
    public void uzenetVisszaadja() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), msgactivity.class);
        i.putExtra("uzenet", "Nincs papír");
        i.putExtra("resultcode", 42);
        msgactivity m = Robolectric.buildActivity(msgactivity.class, i).setup().get();
        assertEquals("Nincs papír", ((TextView) m.findViewById(R.id.uzenetszoveg)).getText().toString());
        m.okclick(null);
        assertTrue(m.isFinishing());
        // msgactivity shows the "uzenet" text, uses the "resultcode" extra as its result code and
        // reports sikeres 1 on OK.
        assertEquals(42, shadowOf(m).getResultCode());
        assertEquals(1, shadowOf(m).getResultIntent().getIntExtra("sikeres", 0));
    }
}
