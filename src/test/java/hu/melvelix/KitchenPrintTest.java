package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import hu.melvelix.stubs.NyomtatoServer;

/** Kitchen slips to the printer's stand-in, storno, the next course, moving lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class KitchenPrintTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    SQLiteDatabase db;
    NyomtatoServer nyomtato;
    File fajl;
    ActivityController<FullscreenActivity> ac;
    FullscreenActivity fa;

    /** Gulyás and Kóla, tables T5 and T6, and printer 1 with a template of both for machine 3. */
    @Before
    public void adatok() throws Exception {
        // each slip goes out as it is handed to nyomtatas; its answer waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        fajl = new File(tmp.getRoot(), "nyomtato.bin");
        nyomtato = new NyomtatoServer(fajl.getPath());
        int port = nyomtato.start(0);
        db = TestDb.uj();
        for (String t : new String[]{"kategoria", "termek", "termek_kiszereles", "kiszereles", "kocka_nezet", "kocka_nezetek", "asztal", "asztal_rendeles",
                "rendeles", "storno", "rendeles_blokk", "printer", "printer_sablon", "printer_sablon_tarsitas", "hazhoz_ugyfel", "hazhoz_cimek"})
            db.execSQL("DELETE FROM " + t);
        db.execSQL("UPDATE settings SET value = '3' WHERE var = 'gepid'");
        db.execSQL("UPDATE settings SET value = '0' WHERE var = 'rendeles_szam'");
        db.execSQL("UPDATE szinkron SET asztal_rendeles = NULL, rendeles = NULL, storno = NULL, rendeles_blokk = NULL");
        globals.beallitasokbetolt(db);
        globals.forgalommezofeltolt(db);
        globals.userid = 7;
        globals.username = "Anna";
        globals.aktmunkanap = 11;
        globals.aktmuszak = 12;
        globals.jogg = new String(new char[62]).replace('\0', '1');
        globals.splash = null;
        globals.hibalista.clear();
        String[] sql = {
                "INSERT INTO kiszereles (kiszerelesid, kiszerelesnev) VALUES (1, 'db')",
                "INSERT INTO termek (termekid, nev) VALUES (7, 'Kóla'), (8, 'Gulyás')",
                "INSERT INTO termek_kiszereles (termekkiszerelesid, termek_id, kiszereles_id, ar) VALUES (70, 7, 1, 500), (80, 8, 1, 1200)",
                "INSERT INTO asztal (asztalid, nev, valid) VALUES (5, 'T5', 1), (6, 'T6', 1)",
                "INSERT INTO printer (printerid, printernev, tipus, karakterszam, ip) VALUES (1, 'Konyha', 2, 42, '127.0.0.1:" + port + "')",
                "INSERT INTO printer_sablon (printersablonid, sablonnev, termek_id) VALUES (1, 'Konyha', '7,8')",
                "INSERT INTO printer_sablon_tarsitas (tarsitasid, sablon_id, printer_id, gep_id, peldany) VALUES (1, 1, 1, 3, 1)",
        };
        for (String s : sql) db.execSQL(s);
    }

    @After
    public void vege() throws Exception {
        nyomtato.stop();
        if (ac != null) ac.pause().stop().destroy();
    }

    /** T5's screen with Gulyás (tile 1) and n Kóla (tile 2). */
    void nyit(int kola) {
        nyit(5L, kola);
    }

    void nyit(long asztal, int kola) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        intent.putExtra("asztalrendelesjog", 1);
        intent.putExtra("asztalfizetesjog", 1);
        intent.putExtra("nincsszerviz", 0);
        intent.putExtra("asztalrendelesid", -1L);
        intent.putExtra("asztal_id", asztal);
        if (ac != null) ac.pause().stop().destroy();
        ac = Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
        fa = ac.get();
        if (kola == 0) return;
        fa.termekn[0].performClick();
        if (kola == 2) fa.darabgomb[0].performClick();
        fa.termekn[1].performClick();
    }

    /** What the printer got after its first `utan` bytes, once more has arrived (or 2 s passed). */
    String nyomtatott(long utan) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && (!fajl.exists() || fajl.length() <= utan); i++) Thread.sleep(20);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return fajl.exists() ? new String(Files.readAllBytes(fajl.toPath()), StandardCharsets.ISO_8859_1).substring((int) utan) : "";
    }

    static final String STORNO = "\u001bE\u0001\u001ba\u0001\u001d!\u0011!!! S T O R N O !!!\n";

    @Test
    public void kuldesKilepeskorEgyszer() throws Exception {
        nyit(2);
        fa.visszagomb.performClick();
        String blokk = nyomtatott(0);
        assertTrue(blokk.startsWith("\u001bt\u0012\u001ba\u0000"));
        assertTrue(blokk.contains("Pinc\u0082r: Anna\n"));
        assertTrue(blokk.contains("Asztal: T5\n"));
        // the quantity as the database gives it back ("1x" or "1.0x"), padded to 6
        assertTrue(blokk.matches("(?s).*\u001d!\u00001(\\.0)?x +\u001bE\u0001Guly\u00a0s .*\n2(\\.0)?x +\u001bE\u0001K\u00a2la .*"));
        assertTrue(blokk.endsWith("\u001dV\u0001"));
        assertEquals("1|1\n1|1\n", TestDb.sorok(db, "SELECT nyomt, kds_kiadva FROM rendeles"));
        long id = globals.forgalommezok.rendeles_blokk;
        assertTrue(id > 200000000L && id < 300000000L);
        assertEquals(id + "|1|" + fa.asztalrendelesid + "|0|3|7\n" + id + "\n",
                TestDb.sorok(db, "SELECT rendelesblokkid, printer_id, asztalrendeles_id, tipus, gep_id, user_id FROM rendeles_blokk") + TestDb.sorok(db, "SELECT rendeles_blokk FROM szinkron"));
        assertTrue(TestDb.sorok(db, "SELECT parama FROM rendeles_blokk").contains("\"nev\":\"Gulyás\""));

        // the lines are sent: a second send prints nothing
        fa.konyhakuldes();
        assertEquals("", nyomtatott(blokk.length()));
        assertEquals("1\n", TestDb.sorok(db, "SELECT COUNT(*) FROM rendeles_blokk"));
    }

    @Test
    public void stornoKuldottEsKuldetlenSor() throws Exception {
        nyit(1);
        fa.visszagomb.performClick();
        long elotte = nyomtatott(0).length();
        nyit(0);
        fa.termekn[1].performClick();
        long gulyas = fa.termekek.get(0).get(0).rendelesid;

        // the sent Gulyás line is the blue one; without the storno right it stays
        fa.vendegekpanel.performItemClick(null, 1, 0);
        assertEquals("Gulyás db", fa.kektermek.getText().toString());
        globals.jogg = "111011";
        fa.storno.performClick();
        assertEquals("", TestDb.sorok(db, "SELECT * FROM storno"));
        globals.jogg = "111111";
        fa.storno.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((bevitelimezo) d.findViewById(R.id.egyebok)).bevitelimezo.setText("Kihűlt");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String blokk = nyomtatott(elotte);
        assertEquals(STORNO.length() * 2, blokk.length() - blokk.replace(STORNO, "").length());
        assertTrue(blokk.contains("Guly\u00a0s") && !blokk.contains("K\u00a2la"));
        long sid = globals.forgalommezok.storno;
        assertEquals(sid + "|" + gulyas + "|Kihűlt\n", TestDb.sorok(db, "SELECT stornoid, rendeles_id, storno_indok FROM storno"));
        assertEquals(sid + "\n", TestDb.sorok(db, "SELECT storno_id FROM rendeles WHERE rendelesid = " + gulyas));
        assertEquals("1\n", TestDb.sorok(db, "SELECT tipus FROM rendeles_blokk WHERE rendelesblokkid = " + globals.forgalommezok.rendeles_blokk));

        // the unsent last Kóla with the reason given before: no slip
        fa.utolsostorno.performClick();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.stornoindok)).performItemClick(null, 0, 0);
        assertEquals("", nyomtatott(elotte + blokk.length()));
        assertEquals("Kihűlt\nKihűlt\n", TestDb.sorok(db, "SELECT storno_indok FROM storno"));
        assertEquals(1, fa.termekek.get(0).size());
    }

    @Test
    public void kovetkezoFogas() throws Exception {
        nyit(1);
        db.execSQL("UPDATE rendeles SET kor_szam = 2 WHERE termek_id = 8");
        String id = TestDb.sorok(db, "SELECT rendelesid FROM rendeles WHERE termek_id = 8").trim();
        ArrayList<nyomtataslista> l = new konyhanyomtatas(fa.asztalrendelesid, id, false, true, "T5", false, fa, fa.db, 5, 2).valasz();
        fa.nyomtat(l);
        String blokk = nyomtatott(0);
        assertTrue(blokk.contains("K\u0090REM A\nFog\u00a0s 2-t\nT5 asztal\n"));
        assertFalse(blokk.contains("Guly\u00a0s"));
        assertEquals("", TestDb.sorok(db, "SELECT * FROM rendeles_blokk") + TestDb.sorok(db, "SELECT nyomt FROM rendeles WHERE nyomt IS NOT NULL"));
    }

    @Test
    public void sorokAthelyezeseMasikAsztalra() throws Exception {
        nyit(1);
        long kola = fa.termekek.get(0).get(1).rendelesid;
        fa.nezetgomb.performClick();
        assertEquals(2, fa.bovitettlista.getAdapter().getCount());
        fa.bovmindent.performClick();
        assertEquals(2, fa.kijelolttetelek.getAdapter().getCount());
        fa.bovsemmit.performClick();
        fa.bovitettlista.performItemClick(null, 1, 1);
        assertEquals(1, fa.kijelolttetelek.getAdapter().getCount());
        fa.bovathelyezes.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        long t6 = globals.forgalommezok.asztal_rendeles;
        assertEquals(t6 + "|3|11\n", TestDb.sorok(db, "SELECT asztalrendelesid, gep_id, munkanap_id FROM asztal_rendeles WHERE asztal_id = 6"));
        assertEquals(t6 + "\n", TestDb.sorok(db, "SELECT asztal_rendeles_id FROM rendeles WHERE rendelesid = " + kola));
        assertEquals(t6 + "\n", TestDb.sorok(db, "SELECT asztal_rendeles FROM szinkron"));
        assertEquals(1, fa.bovitettlista.getAdapter().getCount());
        assertEquals(0, fa.kijelolttetelek.getAdapter().getCount());
    }

    @Test
    public void hazhozszallitasEsGyorsnyugta() throws Exception {
        db.execSQL("INSERT INTO hazhoz_ugyfel (ugyfelid, nev, telefonszam) VALUES (1, 'Kovács Éva', '+3612345')");
        db.execSQL("INSERT INTO hazhoz_cimek (cimekid, ugyfel_id, varos, utca, hazszam) VALUES (2, 1, 'Pécs', 'Fő utca', '3')");
        nyit(-5L, 0);
        fa.termekn[0].performClick();
        db.execSQL("UPDATE asztal_rendeles SET hazhozcim_id = 2");
        fa.visszagomb.performClick();
        String blokk = nyomtatott(0);
        assertTrue(blokk.contains("\u001bE\u0001Kov\u00a0cs \u0090va\n\u001bE\u0000P\u0082cs F\u008b utca 3\n+3612345\n"));

        // the quick receipt's slip carries the next order number, "/ 3" while not given by the server
        nyit(-300L, 0);
        fa.termekn[0].performClick();
        fa.visszagomb.performClick();
        assertTrue(nyomtatott(blokk.length()).contains("Rendel\u0082s sz\u00a0m: 1 / 3\n"));
        assertEquals("1\n", TestDb.sorok(db, "SELECT rendeles_szam FROM asztal_rendeles WHERE asztal_id = -300"));
    }

    @Test
    public void elerhetetlenNyomtato() throws Exception {
        ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String cim = "127.0.0.1:" + s.getLocalPort();
        db.execSQL("UPDATE printer SET ip = ?", new Object[]{cim});
        s.close();
        nyit(1);
        fa.visszagomb.performClick();
        // the map is in front by the time the answer comes back
        asztalterkepActivity terkep = Robolectric.buildActivity(asztalterkepActivity.class).setup().get();
        terkep.timer.cancel();
        assertEquals("", nyomtatott(0));
        assertEquals("null\nnull\n", TestDb.sorok(db, "SELECT nyomt FROM rendeles"));
        assertEquals("", TestDb.sorok(db, "SELECT * FROM rendeles_blokk"));
        assertTrue(globals.hibalista.toString().contains("Sikertelen nyomtatás: Konyha " + cim));
        Intent uzenet = shadowOf(terkep).getNextStartedActivity();
        assertEquals(msgactivity.class.getName(), uzenet.getComponent().getClassName());
        msgactivity m = Robolectric.buildActivity(msgactivity.class, uzenet).setup().get();
        assertEquals("Sikertelen nyomtatás: Konyha " + cim, ((TextView) m.findViewById(R.id.uzenetszoveg)).getText().toString());
    }

    /** A template whose product list is NULL beside the kitchen's: the kitchen's slip still goes out. */
    @Test
    public void sablonTermeklistaNelkul() throws Exception {
        db.execSQL("INSERT INTO printer_sablon (printersablonid, sablonnev, termek_id) VALUES (2, 'Pult', NULL)");
        db.execSQL("INSERT INTO printer_sablon_tarsitas (tarsitasid, sablon_id, printer_id, gep_id, peldany) VALUES (2, 2, 1, 3, 1)");
        nyit(1);
        fa.visszagomb.performClick();
        assertTrue(nyomtatott(0).contains("Guly\u00a0s"));
        assertEquals("1\n", TestDb.sorok(db, "SELECT COUNT(*) FROM rendeles_blokk"));
    }

    /** A serial printer (type 3, "COM1") gets the slip as many times as its template asks. */
    @Test
    public void sorosNyomtatoPeldanyszam() throws Exception {
        File port = new File(tmp.getRoot(), "com1.bin");
        db.execSQL("UPDATE printer SET tipus = 3, ip = 'COM1'");
        db.execSQL("UPDATE printer_sablon_tarsitas SET peldany = 2");
        System.setProperty("melvelix.serialport", port.getPath());
        try {
            nyit(1);
            fa.visszagomb.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("melvelix.serialport");
        }
        String b = new String(Files.readAllBytes(port.toPath()), StandardCharsets.ISO_8859_1);
        String egy = b.substring(0, b.indexOf("\u001dV\u0001") + 3);
        assertTrue(egy.contains("Guly\u00a0s"));
        assertEquals(egy + egy, b);
    }
}
