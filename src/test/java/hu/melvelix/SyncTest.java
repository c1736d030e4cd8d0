package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import hu.melvelix.stubs.SzinkronServer;

/** szinkron, started as Splash starts it, against the server's stand-in on 127.0.0.1:8083. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    SQLiteDatabase db;
    SzinkronServer server;
    /**
     * Raw listener used by hamisSzerver. It stays null in tests that use SzinkronServer instead.
     */
    ServerSocket hamis;
    ActivityController<LoginActivity> login;
    ServiceController<szinkron> szinkronszerviz;

    /** Machine 1 with no synced rows yet; serverip set as an installer would. */
    @Before
    public void elokeszit() {
        db = TestDb.uj();
        for (String tabla : new String[]{"termek", "helyszin", "asztal_rendeles", "rendeles", "munkanap", "errorlog", "gep"})
            db.execSQL("DELETE FROM " + tabla);
        // With the szinkron counters cleared, nothing counts as already synced or numbered.
        db.execSQL("UPDATE szinkron SET modositas = NULL, rendeles = NULL, errorlog = NULL");
        db.execSQL("UPDATE settings SET value = ? WHERE var = 'serverip'", new Object[]{"127.0.0.1"});
        db.execSQL("UPDATE settings SET value = '1' WHERE var = 'gepid'");
        // A zero fee means a later "10" or "12" can only have come from the server.
        db.execSQL("UPDATE settings SET value = '0' WHERE var = 'szervizdij'");
        globals.beallitasokbetolt(db);
    }

    /** Splash starts; the host opens the login screen and runs the service Splash asked for. */
    void indit() {
        Application app = RuntimeEnvironment.getApplication();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The service request is taken before the login activity is built, so the queue holds the
        // one Splash asked for.
        Intent szerviz = shadowOf(app).getNextStartedService();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // startId 1 matches the first start. The sync then runs on the service's timer threads,
        // which is why the tests poll with kivar.
        szinkronszerviz = Robolectric.buildService(szinkron.class, szerviz).create().startCommand(0, 1);
    }

    @After
    public void vege() throws Exception {
        if (login != null) login.destroy();
        // globals.szinkron is static, so clearing it keeps the next test from seeing this test's
        // service.
        globals.szinkron = null;
        if (server != null) server.stop();
        // Closing the raw listener makes its accept throw, which ends the listener thread and
        // frees port 8083.
        if (hamis != null) hamis.close();
    }

    @Test
    public void odaVissza() throws Exception {
        server = new SzinkronServer("stubs/szinkron-data.json");
        // The inline order row carries rendelesid 50, the same number the counter check below
        // waits for in szinkron.rendeles.
        server.betolt("{\"tablak\":{\"rendeles\":{\"id\":\"rendelesid\",\"sorok\":[{\"rendelesid\":50,\"termek_id\":1}]}}}");
        server.start(8083);
        // These local rows have syncfel NULL, so they are queued for upload.
        db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, munkanap_id) VALUES (5, 1, NULL)");
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, termek_id, termek_nev, termek_db) VALUES (7, 5, 1, 'Kávé', 2)");
        db.execSQL("INSERT INTO munkanap (munkanapid, status, tipus, gep_id, nyitas_ido) VALUES (9, 0, 1, 1, '2024-04-20 08:00:00')");
        // hiba writes an errorlog row with this text, and that row is later expected
        // upload-confirmed.
        globals.hiba("SyncTest hiba", null);
        indit();

        // master rows down (Base64 columns decoded), the server's setting down
        kivar("termek 1", () -> "Kávé".equals(ertek("SELECT nev FROM termek WHERE termekid = 1 AND syncfel = 1")));
        assertEquals("<p><b>Minta Étterem</b></p>", ertek("SELECT fejlec FROM helyszin WHERE helyszinid = 1"));
        kivar("szervizdij", () -> "10".equals(ertek("SELECT value FROM settings WHERE var = 'szervizdij'")));
        assertEquals("1", ertek("SELECT COUNT(*) FROM gep WHERE gepid = 1"));

        // the order, the work day and the error log row up, confirmed
        kivar("rendeles 7", () -> "1".equals(ertek("SELECT syncfel FROM rendeles WHERE rendelesid = 7")));
        assertEquals("1", ertek("SELECT syncfel FROM asztal_rendeles WHERE asztalrendelesid = 5"));
        // Uploaded text columns arrive Base64-encoded: decoding termek_nev as UTF-8 gives back
        // "Kávé".
        assertEquals("Kávé", new String(Base64.getDecoder().decode(server.sor("rendeles", 7).get("termek_nev")), "UTF-8"));
        assertNotNull(server.sor("asztal_rendeles", 5));
        kivar("munkanap 9", () -> "1".equals(ertek("SELECT syncfel FROM munkanap WHERE munkanapid = 9")));
        // The date column arrives as plain text, not encoded.
        assertEquals("2024-04-20 08:00:00", server.sor("munkanap", 9).get("nyitas_ido"));
        kivar("errorlog", () -> ertek("SELECT errorlog FROM errorlog WHERE szoveg = 'SyncTest hiba' AND syncfel = 1") != null);
        // The errorlog table's key column is also named errorlog.
        long hibaid = Long.parseLong(ertek("SELECT errorlog FROM errorlog WHERE szoveg = 'SyncTest hiba'"));
        assertEquals("SyncTest hiba", new String(Base64.getDecoder().decode(server.sor("errorlog", hibaid).get("szoveg")), "UTF-8"));

        // the server's counter for this machine's block
        kivar("szamlalo", () -> "50".equals(ertek("SELECT rendeles FROM szinkron")));
        assertEquals(50, globals.forgalommezok.rendeles);

        // the login screen's icon: online, offline while the server is down, online again
        kivar("Online", () -> allapot().equals("Online") && globals.szinkron.onlinee == 1);
        server.stop();
        kivar("Offline", () -> allapot().equals("Offline"));
        server.start(8083);
        kivar("ujra Online", () -> allapot().equals("Online"));
    }

    /**
     * What the sync brings down reaches the open screens: the settings (a new order takes the
     * server's service fee) and the place's name, another terminal's line on this order, a new product.
     */
    @Test
    public void frissitesAKepernyokon() throws Exception {
        server = new SzinkronServer("stubs/szinkron-data.json");
        server.betolt("{\"settings\":[{\"var\":\"auto_szerviz\",\"value\":\"1\"},{\"var\":\"szervizdij\",\"value\":\"12\"}]}");
        server.start(8083);
        indit();
        // The allapot() != null check runs first, so the main looper is idled before the place
        // name is read.
        kivar("pultnev", () -> allapot() != null && "Étterem".equals(login.get().pultnev.getText().toString()));
        assertEquals("12", globals.beallitasok.get("szervizdij"));

        globals.aktmunkanap = 9;
        globals.aktmuszak = 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
        intent.putExtra("asztalrendelesjog", 1);
        intent.putExtra("asztalfizetesjog", 1);
        // asztalrendelesid -1 opens a new order, and the activity then fills fa.asztalrendelesid
        // with the id it creates.
        intent.putExtra("asztalrendelesid", -1L);
        intent.putExtra("asztal_id", 1L);
        FullscreenActivity fa = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        fa.termekkeres.setText("kave");
        fa.termekn[0].performClick();
        fa.termekkeres.setText("");
        assertEquals("504 Ft", fa.fizetendo.getText().toString());
        // The id is copied into a local so the lambdas below can capture it.
        long ar = fa.asztalrendelesid;
        // The new order takes the server's fee of 12, not the local 0.
        assertEquals("12", ertek("SELECT szervizdij FROM asztal_rendeles WHERE asztalrendelesid = " + ar));
        kivar("rendeles fel", () -> "1".equals(ertek("SELECT syncfel FROM asztal_rendeles WHERE asztalrendelesid = " + ar)));

        // Another machine's line on this same order (1 × 1890), plus a new product Tea with a 400
        // packaging.
        server.betolt("{\"tablak\":{\"rendeles\":{\"id\":\"rendelesid\",\"sorok\":[{\"rendelesid\":900000001,\"asztal_rendeles_id\":" + ar
                + ",\"termek_id\":3,\"ter_ki_id\":3,\"termek_db\":1,\"termek_ar\":1890,\"szek_id\":1}]},"
                + "\"termek\":{\"id\":\"termekid\",\"sorok\":[{\"termekid\":4,\"nev\":\"Tea\",\"afa_id\":1,\"szulo\":1}]},"
                + "\"termek_kiszereles\":{\"id\":\"termekkiszerelesid\",\"sorok\":[{\"termekkiszerelesid\":4,\"termek_id\":4,\"kiszereles_id\":1,\"ar\":400}]}}}");
        // 504 plus 1890 with the 12% fee (2116.8) is 2620.8, which the screen shows rounded as "2
        // 621 Ft".
        kivar("masik gep sora", () -> allapot() != null && fa.fizetendo.getText().toString().equals("2 621 Ft"));
        kivar("uj termek", () -> {
            // Called only to idle the main looper so that the product tiles refresh.
            allapot();
            for (termeknormal t : fa.termekn) if (t.getVisibility() == View.VISIBLE && "Tea".equals(t.termeknev)) return true;
            return false;
        });
        // The activity's timer is stopped so it does not outlive the test.
        fa.timer.cancel();
    }

    /** A server on 8083 that keeps each frame's code and answers valasz(code), or nothing for null. */
    void hamisSzerver(AtomicInteger kapcsolatok, Collection<String> kodok, Function<String, String> valasz) throws Exception {
        hamis = new ServerSocket();
        // Address reuse has to be set before bind so that port 8083 can be bound again right after
        // an earlier test.
        hamis.setReuseAddress(true);
        hamis.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8083));
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    // Connections are served one at a time. Bytes collect until a frame ends in
                    // "<EOF>", and then the buffer is reset.
                    try (Socket s = hamis.accept()) {
                        kapcsolatok.incrementAndGet();
                        InputStream in = s.getInputStream();
                        String olvasott = "";
                        int b;
                        while ((b = in.read()) != -1) {
                            olvasott += (char) b;
                            if (!olvasott.endsWith("<EOF>")) continue;
                            // The three characters after a five-character opening marker form the
                            // code, matching the "<BOF>" framing the replies use.
                            String kod = olvasott.substring(5, 8);
                            kodok.add(kod);
                            olvasott = "";
                            // A null answer writes nothing, so the client is left waiting on that
                            // frame.
                            if (valasz.apply(kod) != null) s.getOutputStream().write(("<BOF>" + valasz.apply(kod) + "<EOF>").getBytes("US-ASCII"));
                        }
                    }
                }
            } catch (Exception vege) {
            }
        });
        // As a daemon thread, the listener never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    @Test
    public void nem008OfflineMarad() throws Exception {
        final AtomicInteger kapcsolatok = new AtomicInteger();
        final Set<String> kodok = ConcurrentHashMap.newKeySet();
        // Every frame is answered with "000".
        hamisSzerver(kapcsolatok, kodok, kod -> "000");
        indit();

        // At least three connections show that the service keeps retrying against this server.
        kivar("harom probalkozas", () -> kapcsolatok.get() >= 3);
        kivar("onlinee 0", () -> globals.szinkron.onlinee == 0 && allapot().equals("Offline"));
        // each connection ends after the table list: the machine check never goes out
        assertEquals(Collections.singleton("001"), kodok);
    }

    /**
     * The service stops once onHandleIntent returns; when the sync hangs on a server that stopped
     * answering, the idle check still sends the machine check again.
     */
    @Test
    public void tetlenEllenorzesLeallitasUtan() throws Exception {
        Queue<String> kodok = new ConcurrentLinkedQueue<String>();
        // Only "001" gets the "008" reply. The "007" frame gets no answer, so the sync hangs after
        // sending it.
        hamisSzerver(new AtomicInteger(), kodok, kod -> kod.equals("001") ? "008" : null);
        indit();
        kivar("gepcheck", () -> kodok.contains("007"));
        // The service is destroyed while the sync is still waiting on the unanswered frame.
        szinkronszerviz.destroy();
        // Setting the last interaction to 0 makes the terminal look idle for a long time, which
        // sends the machine check again.
        globals.szinkron.utolsointerakcio = 0;
        kivar("ujra gepcheck", () -> Collections.frequency(kodok, "007") == 2);
    }

    /** On a fast terminal the order open on the order screen stays out of the upload. */
    @Test
    public void gyorsterminalNyitottRendelese() {
        szinkron sz = Robolectric.buildService(szinkron.class).create().get();
        db.execSQL("UPDATE settings SET value = '1' WHERE var = 'gyorsterminal'");
        globals.beallitasokbetolt(db);
        // The activity is built without setup: only its asztalrendelesid field is needed, to mark
        // order 5 as open.
        FullscreenActivity fa = Robolectric.buildActivity(FullscreenActivity.class).get();
        fa.asztalrendelesid = 5;
        globals.aktactivity = fa;
        sz.szinkronkor = 1;
        db.execSQL("INSERT INTO asztal_rendeles (asztalrendelesid, asztal_id, syncfel) VALUES (5, 1, 2), (6, 2, NULL)");
        db.execSQL("INSERT INTO rendeles (rendelesid, asztal_rendeles_id, syncfel) VALUES (7, 5, 2), (8, 6, 4)");
        String kuldes = sz.normalsync_szinkronfel("", "006", db);
        globals.aktactivity = null;
        assertTrue(kuldes, kuldes.contains("\"asztalrendelesid\":\"6\"") && kuldes.contains("\"rendelesid\":\"8\""));
        assertFalse(kuldes, kuldes.contains("\"asztalrendelesid\":\"5\"") || kuldes.contains("\"rendelesid\":\"7\""));
        // Sent rows are set to syncfel 3, while the open order's rows stay at 2.
        assertEquals("2|3", ertek("SELECT group_concat(syncfel, '|') FROM (SELECT syncfel FROM asztal_rendeles ORDER BY asztalrendelesid)"));
        assertEquals("2|3", ertek("SELECT group_concat(syncfel, '|') FROM (SELECT syncfel FROM rendeles ORDER BY rendelesid)"));
    }

    /**
     * The cloud download: a row without data is skipped, not fatal, and does not keep the next
     * row from its transaction; a bad row rolls the whole reply back and ends the transaction.
     */
    @Test
    public void felhoLetoltes() {
        szinkron sz = Robolectric.buildService(szinkron.class).create().get();
        // The shared row prefix. The first reply's first row has no adatok block and is skipped,
        // while the second row inserts product 5.
        String sor = "<sor><tablanev>termek</tablanev><tablaid>termekid</tablaid><tipus>0</tipus>";
        sz.szinkronlevalasz("<xml>" + sor + "</sor>" + sor + "<adatok><termekid>5</termekid><nev>Tea</nev></adatok></sor></xml>");
        assertEquals("Tea|1", ertek("SELECT nev || '|' || syncfel FROM termek WHERE termekid = 5"));
        // A valid row followed by a row with tipus "x" rolls back the whole reply, so product 6 is
        // never stored.
        sz.szinkronlevalasz("<xml>" + sor + "<adatok><termekid>6</termekid><nev>Kakaó</nev></adatok></sor><sor><tipus>x</tipus></sor></xml>");
        assertFalse(db.inTransaction());
        assertEquals("0", ertek("SELECT COUNT(*) FROM termek WHERE termekid = 6"));
    }

    /**
     * The id checks: a table without its id column leaves no gap in what goes up, and the
     * server's hazhoz_honlap counter comes down like the others.
     */
    @Test
    public void azonositoEllenorzesek() {
        szinkron sz = Robolectric.buildService(szinkron.class).create().get();
        // rendeles has no id column here, so the output starts directly with the asztal_rendeles
        // entry.
        String ki = sz.normalsync_ideellenorzes(new String[][]{{"rendeles", null}, {"asztal_rendeles", "asztalrendelesid"}}, db, 1);
        assertTrue(ki, ki.startsWith("[{\"tablaid\":\"asztalrendelesid\"") && ki.contains("\"maxmodos\""));
        // The hazhoz_honlap value in the reply is stored in the szinkron table.
        sz.rendideellenorvalasz("<xml><hazhoz_honlap>50</hazhoz_honlap></xml>");
        assertEquals("50", ertek("SELECT hazhoz_honlap FROM szinkron"));
    }

    @Test
    public void ismeretlenTablaVisszaigazolasa() {
        szinkron sz = Robolectric.buildService(szinkron.class).create().get();
        db.execSQL("INSERT INTO rendeles (rendelesid, syncfel) VALUES (8, 3)");
        String valasz = sz.normalsync_szinkronfel("[{\"tablanev\":\"nincsilyen\",\"tablaid\":\"nincsid\",\"tablaid_szam\":\"8\"},"
                + "{\"tablanev\":\"rendeles\",\"tablaid\":\"rendelesid\",\"tablaid_szam\":\"8\"}]", "011", db);
        // An unknown table in the confirmation does not stop the later rendeles entry from being
        // set to 1, and the reply is still the bare "011" frame.
        assertEquals("<BOF>011<EOF>", valasz);
        assertEquals("1", ertek("SELECT syncfel FROM rendeles WHERE rendelesid = 8"));
    }

    String allapot() {
        // Idling the main looper applies the posted UI updates before the status text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return login.get().serverstatus.getText().toString();
    }

    /**
     * Returns the first column of the first row, or null when the query returns no rows, and
     * always closes the cursor.
     */
    String ertek(String sql) {
        Cursor cur = db.rawQuery(sql, null);
        try {
            return cur.moveToFirst() ? cur.getString(0) : null;
        } finally {
            cur.close();
        }
    }

    /** Waits up to 20 s: the sync runs on the service's Timer threads. */
    static void kivar(String mi, Callable<Boolean> feltetel) throws Exception {
        long vege = System.currentTimeMillis() + 20000;
        while (!feltetel.call()) {
            // The condition is checked every 100 ms. Once 20000 ms have passed, the assertion
            // fails with the waited-for item's name.
            assertTrue("timed out: " + mi, System.currentTimeMillis() < vege);
            Thread.sleep(100);
        }
    }
}
