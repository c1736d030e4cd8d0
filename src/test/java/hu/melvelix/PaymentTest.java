/*
 * Tests paying table T5: the order screen FullscreenActivity, the payment screen fizetesActivity,
 * the bill, payment, tip and szinkron rows they write, and the customer display SecondaryDisplay.
 * adatok rebuilds one open order on machine 3 with its work day and shift, and loads the settings
 * and the session into globals. nyit opens the order screen on that existing order. Helpers start
 * the payment screen from its button, hand its result back by hand, and tap keypad keys by label
 * anywhere in a view tree. Other tests build fizetesActivity directly from a prepared grid to
 * check VAT splitting, the bill header and how the custom key draws.
 */
package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.TimerTask;

/** Paying a table from the order screen, the bill it writes, and the customer display. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * 62 characters, all '1'; vevokijelzoEsGyorsfizetes changes one position to withdraw a right.
     */
    static final String JOGOK = new String(new char[62]).replace('\0', '1');
    SQLiteDatabase db;
    FullscreenActivity fa;

    /** Table T5's open order 500 on work day 43: 2 x Kóla at 1000 (27%, not yet sent), a 10% service fee; cash, and EUR at 400. */
    @Before
    public void adatok() {
        db = TestDb.uj();
        // Emptied so that every bill, payment and tip row checked later is one the test itself
        // caused.
        for (String t : new String[]{"munkanap", "munkanap_arfolyam", "fizetoeszkoz", "afa", "termek", "termek_kiszereles", "kiszereles", "asztal", "asztal_rendeles",
                "rendeles", "rendeles_szamlak", "rendeles_kifizetes", "borravalo", "user", "helyszin", "printer", "printer_sablon_tarsitas"})
            db.execSQL("DELETE FROM " + t);
        db.execSQL("UPDATE settings SET value = '3' WHERE var = 'gepid'");
        db.execSQL("UPDATE settings SET value = '0,3' WHERE var = 'gyorsgomb'");
        // The cash test expects the first bill, payment and tip ids all to be 200000001, and finds
        // them again in these columns.
        db.execSQL("UPDATE szinkron SET rendeles_szamlak = NULL, rendeles_kifizetes = NULL, borravalo = NULL");
        // The expected totals come from these rows: 2 × 1000 = 2000, plus the 10% service fee of
        // 200, gives 2200 on order 500, work day 43.
        String[] sql = {
                "INSERT INTO munkanap (munkanapid, munkanap_id, status, tipus, gep_id, nyitas_ido) VALUES (43, NULL, 0, 1, 3, '2024-04-20 08:00:00'), (44, 43, 0, 2, 3, '2024-04-20 08:05:00')",
                "INSERT INTO fizetoeszkoz (fizetoeszkozid, hosszunev, rovidnev, rnev) VALUES (0, 'Készpénz', 'Ft', 'Kp'), (3, 'Euró', 'EUR', 'EUR')",
                "INSERT INTO munkanap_arfolyam (munkanaparfolyamid, munkanap_id, fizetoeszkoz_id, arfolyam) VALUES (1, 43, 3, 400)",
                "INSERT INTO afa (afaid, afa_nev, afa_ertek) VALUES (1, 'A', 27)",
                "INSERT INTO kiszereles (kiszerelesid, kiszerelesnev) VALUES (1, 'db')",
                "INSERT INTO termek (termekid, nev, afa_id) VALUES (7, 'Kóla', 1)",
                "INSERT INTO termek_kiszereles (termekkiszerelesid, termek_id, kiszereles_id, ar) VALUES (70, 7, 1, 1000)",
                "INSERT INTO user (userid, nev) VALUES (2, 'Anna')",
                "INSERT INTO asztal (asztalid, nev, emelet, valid) VALUES (5, 'T5', 1, 1)",
                "INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, szekszam, munkanap_id, rendeles_user_id, szervizdij) VALUES (500, 5, 1, 43, 2, 10)",
                "INSERT INTO rendeles (rendelesid, asztal_rendeles_id, termek_id, ter_ki_id, termek_db, termek_ar, szek_id, user_id, rend_user_id, gep_id) VALUES (600, 500, 7, 70, 2, 1000, 1, 2, 2, 3)",
        };
        for (String s : sql) db.execSQL(s);
        // Settings are loaded after the updates above, so globals sees machine 3 and the gyorsgomb
        // value.
        globals.beallitasokbetolt(db);
        globals.forgalommezofeltolt(db);
        globals.jogg = JOGOK;
        globals.userid = 2;
        globals.username = "Anna";
        globals.aktmunkanap = 43;
        globals.aktmuszak = 44;
        // globals is static, so an exit flag or customer display left by another test is cleared.
        globals.kilepesaktiv = 0;
        globals.splash = null;
        globals.vevokijelzo = null;
    }

    @After
    public void vege() {
        // Cancels the order screen's timer so that it does not outlive the test.
        if (fa != null) fa.timer.cancel();
        globals.vevokijelzo = null;
    }

    void nyit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        intent.putExtra("asztalrendelesjog", 1);
        intent.putExtra("asztalfizetesjog", 1);
        intent.putExtra("nincsszerviz", 0);
        // Opens the existing order 500 directly, not through -1 as the order-screen tests do.
        intent.putExtra("asztalrendelesid", 500L);
        intent.putExtra("asztal_id", 5L);
        fa = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fizetés on the order screen: the payment screen it starts, built as the system would. */
    fizetesActivity fizetes(ShadowActivity.IntentForResult[] kerdes) {
        // simafizet starts the payment screen for a result and must pass the 10% fee as
        // aktszerviz. The array hands the request out, because the caller needs it to return the
        // result.
        fa.simafizet.performClick();
        kerdes[0] = shadowOf(fa).getNextStartedActivityForResult();
        assertEquals(10.0, kerdes[0].intent.getDoubleExtra("aktszerviz", 0), 0);
        return Robolectric.buildActivity(fizetesActivity.class, kerdes[0].intent).setup().get();
    }

    void valasz(ShadowActivity.IntentForResult kerdes, fizetesActivity p) {
        // Delivers the payment screen's result code and intent to the order screen, as the system
        // would when it finishes.
        shadowOf(fa).receiveResult(kerdes.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** Taps the keypad key with this label. */
    static boolean gomb(View v, String szoveg) {
        // Depth-first search in which only szurkegomb and pingomb count as keys, matched on their
        // exact label. The first match is clicked and its performClick result returned; otherwise
        // the children are searched in order.
        if ((v instanceof szurkegomb || v instanceof pingomb) && ((TextView) v).getText().toString().equals(szoveg)) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (gomb(((ViewGroup) v).getChildAt(i), szoveg)) return true;
        return false;
    }

    static void beir(fizetesActivity p, String szam) {
        // Each character must be found as a key somewhere in the payment window, or the assertion
        // fails.
        for (char c : szam.toCharArray()) assertTrue(gomb(p.getWindow().getDecorView(), String.valueOf(c)));
    }

    static void beir(SecondaryDisplay v, String szam) {
        // On the customer display only the number panel szamszerurel is searched.
        for (char c : szam.toCharArray()) assertTrue(gomb(v.szamszerurel, String.valueOf(c)));
    }

    static String ertek(AdminActivity a, String cimke) {
        // Admin rows are label and value pairs. Returns the value of the first row whose label
        // matches exactly, or null if none does.
        for (admininfotype sor : a.admininfoadapter.adminlista) if (cimke.equals(sor.oszlop21)) return sor.oszlop22;
        return null;
    }

    @Test
    public void keszpenzBorravalovalMegszakitasAdminban() {
        nyit();
        assertEquals("2 200 Ft", fa.fizetendo.getText().toString());
        ShadowActivity.IntentForResult[] kerdes = new ShadowActivity.IntentForResult[1];

        // below the amount due the pay button stays disabled; Vissza writes nothing
        fizetesActivity p = fizetes(kerdes);
        assertEquals("2 200 Ft", p.fizetendo.getText().toString());
        // 1000 of 2200 leaves 1200 outstanding, so paying is not yet possible.
        beir(p, "1000");
        assertFalse(p.nagyfizet.isEnabled());
        assertEquals("1 200 Ft", p.fennmarado.getText().toString());
        // Vissza returns to the order screen without a bill: status and fizetve stay null and the
        // screen stays open.
        p.visszaclick(null);
        valasz(kerdes[0], p);
        assertEquals("0\n", TestDb.sorok(db, "SELECT COUNT(*) FROM rendeles_szamlak"));
        assertEquals("null|null\n", TestDb.sorok(db, "SELECT status, (SELECT fizetve FROM rendeles) FROM asztal_rendeles"));
        assertFalse(fa.isFinishing());

        p = fizetes(kerdes);
        // 3000 against 2200 due makes 800 the tip.
        beir(p, "3000");
        assertTrue(p.nagyfizet.isEnabled());
        assertEquals("800 Ft", p.borravalo.getText().toString());
        p.nagyfizet.performClick();
        valasz(kerdes[0], p);
        long sz = globals.forgalommezok.rendeles_szamlak;
        assertEquals(200000001L, sz);
        // afabontas has one line per group, with the fields rate;gross;net;VAT;last. Kóla's 2000
        // splits into 1575 + 425 at 27% (2000 / 1.27 ≈ 1574.8). The 200 fee splits into 157 + 43
        // and carries 1 in its last field.
        assertEquals(sz + "|500|43|2200|0|1|3|2|27;2000;1575;425;0\n27;200;157;43;1\n\n",
                TestDb.sorok(db, "SELECT szamlakid, sz_asztal_rendeles_id, munkanap_id, szamla_vegosszeg, szamla_kerekites, helyszin_id, gep_id, user_id, afabontas FROM rendeles_szamlak"));
        // datum is written as yyyy.MM.dd HH:mm:ss; only its shape is checked.
        assertTrue(TestDb.sorok(db, "SELECT datum FROM rendeles_szamlak").matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
        // The payment row holds the 2200 due in currency 0; the 800 over it goes to borravalo
        // instead.
        assertEquals("200000001|500|" + sz + "|0|2200\n", TestDb.sorok(db, "SELECT rendkifid, asztal_rendeles_id, szamlak_id, penznem, rendkifiz_osszeg FROM rendeles_kifizetes"));
        assertEquals("200000001|500|" + sz + "|0|800\n", TestDb.sorok(db, "SELECT borravaloid, asztal_rendeles_id, szamlak_id, penznem, borravalo_osszeg FROM borravalo"));
        assertEquals("1000|1000\n", TestDb.sorok(db, "SELECT fizetve, fizetett_ar FROM rendeles"));
        // Status 1 closes the table order, which is why the map then lists T5 among the empty
        // tables.
        assertEquals("1\n", TestDb.sorok(db, "SELECT status FROM asztal_rendeles"));
        assertEquals(sz + "|200000001|200000001\n", TestDb.sorok(db, "SELECT rendeles_szamlak, rendeles_kifizetes, borravalo FROM szinkron"));
        assertTrue(fa.isFinishing());
        assertEquals(0, globals.kilepesaktiv);

        // the map lists T5 as empty again
        asztalterkepActivity t = Robolectric.buildActivity(asztalterkepActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        t.timer.cancel();
        assertEquals(0, t.nyitottasztalok.size());
        assertEquals("T5", t.uresasztalok.get(0).asztalnev);

        // the admin overview counts it: revenue without the service fee, the tip, the total
        AdminActivity a = Robolectric.buildActivity(AdminActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.timer.cancel();
        // Revenue 2000 leaves out the 200 fee. The total of 3000 is the 2200 bill plus the 800
        // tip.
        assertEquals("2 000 Ft", ertek(a, "Bevétel (fizetős számla):"));
        assertEquals("800 Ft", ertek(a, "Borravaló:"));
        assertEquals("3 000 Ft", ertek(a, "Összes bevétel:"));
        // Switching the query type to position 1 fills the bill list with the single T5 bill.
        a.lekerdezestipuslista.performItemClick(null, 1, 1);
        assertEquals(1, a.adminszamlaadapter.szamlalista.size());
        assertEquals("T5", a.adminszamlaadapter.szamlalista.get(0).asztalnev);
        assertTrue(a.adminszamlaadapter.szamlalista.get(0).datum != null);
    }

    /** 5 EUR at 400 and the rest in cash: one payment row per means, each in its own currency. */
    @Test
    public void ketPenznem() {
        nyit();
        ShadowActivity.IntentForResult[] kerdes = new ShadowActivity.IntentForResult[1];
        fizetesActivity p = fizetes(kerdes);
        // penzgombok[1] is EUR: 5 EUR at 400 counts as 2000, still below 2200.
        p.penzgombok[1].performClick();
        beir(p, "5");
        assertFalse(p.nagyfizet.isEnabled());
        // After two taps on cash the remaining 2200 - 2000 = 200 is covered in forint and paying
        // becomes possible.
        p.penzgombok[0].performClick();
        p.penzgombok[0].performClick();
        assertTrue(p.nagyfizet.isEnabled());
        p.nagyfizet.performClick();
        valasz(kerdes[0], p);
        // Each payment row keeps the amount in its own currency: 5 in EUR (3) and 200 in cash (0).
        // Nothing was paid over, so there is no tip row.
        assertEquals("3|5\n0|200\n", TestDb.sorok(db, "SELECT penznem, rendkifiz_osszeg FROM rendeles_kifizetes ORDER BY rendkifid"));
        assertEquals("0\n", TestDb.sorok(db, "SELECT COUNT(*) FROM borravalo"));
        assertEquals("2200\n", TestDb.sorok(db, "SELECT szamla_vegosszeg FROM rendeles_szamlak"));
    }

    /** The customer display shows the order; the tip the guest picks there goes onto the quick cash bill. */
    @Test
    public void vevokijelzoEsGyorsfizetes() {
        // The display is built first; opening the order screen then puts it into state 1, with the
        // order's one line and 2200.
        SecondaryDisplay v = Robolectric.buildActivity(SecondaryDisplay.class).setup().get();
        nyit();
        assertEquals(1, v.aktallapot);
        assertEquals(1, v.vevokijelzoadapter.getCount());
        assertEquals(2200, v.aktosszeg, 0);
        // 2420 is 2200 plus 10%.
        assertEquals("2 420", v.szazakosszeg[2].getText().toString());
        // The guest accepts and picks 10%, so the quick cash bill later carries a 220 tip.
        v.igenclick(null);
        v.korclick(v.kor10);

        // gyorsfizet without its right writes nothing
        globals.jogg = JOGOK.substring(0, 52) + "0" + JOGOK.substring(53);
        fa.gyorsfizet.performClick();
        assertEquals("0\n", TestDb.sorok(db, "SELECT COUNT(*) FROM rendeles_szamlak"));

        // kpfizet pays the whole 2200 in cash at once and takes the 220 tip chosen on the display.
        fa.kpfizet.performClick();
        assertEquals("2200\n", TestDb.sorok(db, "SELECT szamla_vegosszeg FROM rendeles_szamlak"));
        assertEquals("0|2200\n", TestDb.sorok(db, "SELECT penznem, rendkifiz_osszeg FROM rendeles_kifizetes"));
        assertEquals("0|220\n", TestDb.sorok(db, "SELECT penznem, borravalo_osszeg FROM borravalo"));
        // the line not yet sent went to the kitchen first
        assertEquals("1\n", TestDb.sorok(db, "SELECT nyomt FROM rendeles"));
        assertEquals("1\n", TestDb.sorok(db, "SELECT status FROM asztal_rendeles"));
        // After payment the display goes back to state 0 with an empty list.
        assertEquals(0, v.aktallapot);
        assertEquals(0, v.vevokijelzoadapter.getCount());
        assertTrue(fa.isFinishing());
    }
    /** With fizkilep on, a cash payment logs the waiter out: the map under the order screen closes too. */
    @Test
    public void fizetesUtanKilepes() {
        // fizkilep takes effect only once the settings are reloaded into globals.
        db.execSQL("INSERT OR REPLACE INTO settings (var, value) VALUES ('fizkilep', '1')");
        globals.beallitasokbetolt(db);
        // The map is started, its timer cancelled, and then stopped, as it would be beneath the
        // order screen.
        ActivityController<asztalterkepActivity> terkep = Robolectric.buildActivity(asztalterkepActivity.class).setup();
        terkep.get().timer.cancel();
        terkep.pause().stop();
        nyit();
        fa.kpfizet.performClick();
        assertTrue(fa.isFinishing());
        assertEquals(1, globals.kilepesaktiv);
        // Coming back to the front with kilepesaktiv 1, the map finishes itself.
        terkep.restart().start().resume();
        assertTrue(terkep.get().isFinishing());
    }

    /**
     * Builds a payment grid row with quantity 1, equal unit and full price, a VAT id and rate, and
     * a name; menu_id groups one menu's rows and is null for a plain line.
     */
    static termekgridtyp sor(long rendelesid, Long menu_id, double ar, long afaid, double afa_ertek) {
        termekgridtyp s = new termekgridtyp();
        s.rendelesid = rendelesid;
        s.menu_id = menu_id;
        s.termekar = s.teljesar = ar;
        s.termekdarab = 1;
        s.afaid = afaid;
        s.afa_ertek = afa_ertek;
        s.termeknev_teljes = "t" + rendelesid;
        return s;
    }

    /** A menu (head 3000, its component at 5%) beside a plain line at 27%: the head's price goes to the component's rate. */
    @Test
    public void menuEsSimaSorAfaja() {
        ArrayList<termekgridtyp> sorok = new ArrayList<termekgridtyp>();
        // Rows 1 and 2 share menu 1: the head at 3000 and its component at 1000, both with VAT id
        // 2 at 5%. Row 3 is a plain 500 line at 27%.
        sorok.add(sor(1, 1L, 3000, 2, 5));
        sorok.add(sor(2, 1L, 1000, 2, 5));
        sorok.add(sor(3, null, 500, 1, 27));
        // The payment screen takes its lines from this static grid; no order or database row is
        // involved.
        globals.fizetesaktivityfizetes.fizetgrid = sorok;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fizetesActivity.class).putExtra("aktszerviz", 0.0);
        fizetesActivity p = Robolectric.buildActivity(fizetesActivity.class, intent).setup().get();
        // Two VAT groups result. The 5% group's gross is 3000, not 4000, so the component is not
        // added to the head's price, and 3500 is due.
        assertEquals(2, p.afalist.size());
        assertEquals(3000, p.afalist.get(0).brutto, 0);
        assertEquals(5, p.afalist.get(0).afa_ertek, 0);
        assertEquals(500, p.afalist.get(1).brutto, 0);
        assertEquals("3 500 Ft", p.fizetendo.getText().toString());
    }

    /**
     * The guest types the amount on the customer display after the order grew: not less than the
     * new total, and what is over the total is the tip; closing the display stops its timer.
     */
    @Test
    public void vevokijelzoBeirtOsszeg() {
        ActivityController<SecondaryDisplay> kijelzo = Robolectric.buildActivity(SecondaryDisplay.class).setup();
        SecondaryDisplay v = kijelzo.get();
        nyit();
        v.igenclick(null);
        // One more Kóla at 1000 raises the order to 3000 plus the 10% fee, 3300, which the display
        // takes over.
        fa.rendelesfelvitel(7, 70, 1000, null, "");
        assertEquals(3300, v.aktosszeg, 0);
        v.borravalopirosgomb.performClick();
        // Four gombvissza presses before each typed amount remove what the entry holds.
        for (int i = 0; i < 4; i++) v.gombvissza.performClick();
        beir(v, "2500");
        // 2500 is below 3300, so confirming stays disabled.
        assertFalse(v.gombok.isEnabled());
        for (int i = 0; i < 4; i++) v.gombvissza.performClick();
        beir(v, "3630");
        assertTrue(v.gombok.isEnabled());
        // 3630 - 3300 = 330 becomes the tip, and aktkorszam becomes 2.
        v.gombok.performClick();
        assertEquals(2, v.aktkorszam);
        assertEquals(330, v.aktborravalo, 0);
        fa.kpfizet.performClick();
        assertEquals("0|3300\n", TestDb.sorok(db, "SELECT penznem, rendkifiz_osszeg FROM rendeles_kifizetes"));
        assertEquals("0|330\n", TestDb.sorok(db, "SELECT penznem, borravalo_osszeg FROM borravalo"));

        kijelzo.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException on schedule once it is cancelled; this
        // shows that the timer stopped.
        assertThrows(IllegalStateException.class, () -> v.timer.schedule(new TimerTask() {
            public void run() {}
        }, 0));
    }

    /** Plain words beside a bold one in the place's bill header all show on the bill. */
    @Test
    public void szamlaFejlec() {
        // The header is HTML with a bold word inside. The bill's header row must show its text
        // with the tags dropped and every word kept.
        db.execSQL("INSERT INTO helyszin (helyszinid, helyszinnev, fejlec) VALUES (1, 'Pult', '<p>Minta <b>Étterem</b> Kft.</p>')");
        nyit();
        fizetesActivity p = fizetes(new ShadowActivity.IntentForResult[1]);
        // Row 0 of the bill grid is the header.
        View fej = p.fizetgridadapter.getView(0, null, p.fizetendogrid);
        assertEquals("Minta Étterem Kft.", ((TextView) fej.findViewById(R.id.fejleclablecstb)).getText().toString());
    }

    /** A keypad key given a long label wraps it onto two lines; active, it fills dark with white text. */
    @Test
    public void szurkeGomb() {
        // An empty grid is enough to build the payment screen for its szurkevissza key.
        globals.fizetesaktivityfizetes.fizetgrid = new ArrayList<termekgridtyp>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fizetesActivity.class).putExtra("aktszerviz", 0.0);
        szurkegomb g = Robolectric.buildActivity(fizetesActivity.class, intent).setup().get().szurkevissza;
        final ArrayList<String> sorok = new ArrayList<String>();
        final ArrayList<Paint> kitoltes = new ArrayList<Paint>();
        // The canvas records each drawn text line and each path's paint instead of painting them.
        Canvas vaszon = new Canvas(Bitmap.createBitmap(1000, 80, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String s, float x, float y, Paint p) { sorok.add(s); }
            @Override public void drawPath(Path u, Paint p) { kitoltes.add(p); }
        };
        g.setText("Egy kettő három négy");
        // 149 px wide: at 10 px per character "Egy kettő" (90 px) fits, but "Egy kettő három" (150
        // px) does not, so the label breaks after kettő.
        g.layout(0, 0, 149, 80);
        g.draw(vaszon);
        // Lines are counted only from the second draw, made with the 10-px paint.
        g.textPaint = tizpixeles(g.textPaint);
        sorok.clear();
        g.draw(vaszon);
        assertEquals("[Egy kettő, három négy]", sorok.toString());

        kitoltes.clear();
        // The active state fills the background through a path whose paint has a shader, and the
        // label turns white.
        g.setaktiv(1);
        g.draw(vaszon);
        assertTrue(kitoltes.get(0).getShader() != null);
        assertEquals(globals.fehercolor, g.textPaint.getColor());
    }

    /** A button's label paint that measures each character 10 px wide: Robolectric's graphics measure none. */
    static TextPaint tizpixeles(TextPaint p) {
        // Width is (end - start) × 10 whatever the characters, and height is a fixed 10. Only the
        // text size is copied from the original paint.
        TextPaint t = new TextPaint() {
            @Override public void getTextBounds(String s, int start, int end, Rect r) { r.set(0, 0, (end - start) * 10, 10); }
        };
        t.setTextSize(p.getTextSize());
        return t;
    }
}
