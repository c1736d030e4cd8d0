package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The local database as DB.getInstance opens it, against the tables and the SQL of the app. */
@RunWith(RobolectricTestRunner.class)
public class DbSchemaTest {
    SQLiteDatabase db;

    @Before
    public void nyit() {
        // The writable database of the DB singleton, on the Robolectric application context.
        db = DB.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @Test
    public void everyTableOfSzinkronExists() {
        // The service calls DB.getInstance from its constructor, before it has a context: that must
        // not throw, or the table arrays (set in the same try) stay null.
        DB eredeti = ReflectionHelpers.getStaticField(DB.class, "instance");
        // The singleton and globals.szinkron are saved, then the singleton is cleared so the
        // constructor goes through DB.getInstance; both are restored in finally, even when an
        // assertion fails, in case the constructor replaced globals.szinkron.
        szinkron regi = globals.szinkron;
        ReflectionHelpers.setStaticField(DB.class, "instance", null);
        szinkron s;
        try {
            s = new szinkron();
            assertNotNull(s.dbHelper);
        } finally {
            ReflectionHelpers.setStaticField(DB.class, "instance", eredeti);
            globals.szinkron = regi;
        }
        // Each entry is {table, id column}: 48 master tables and 21 order tables.
        assertEquals(48, s.szinkrontablak.length);
        assertEquals(21, s.szinkronrendtablak.length);
        for (String[][] tablak : new String[][][]{s.szinkrontablak, s.szinkronrendtablak}) {
            for (String[] t : tablak) {
                ArrayList<String> oszlopok = new ArrayList<String>();
                Cursor cur = db.rawQuery("PRAGMA table_info(" + t[0] + ")", null);
                while (cur.moveToNext()) {
                    oszlopok.add(cur.getString(1));
                    if (cur.getString(1).equals(t[1])) {
                        assertEquals(t[0], "INTEGER", cur.getString(2));
                        assertEquals(t[0], 1, cur.getInt(5));
                    }
                }
                cur.close();
                assertTrue(t[0], oszlopok.contains(t[1]) && oszlopok.contains("syncfel"));
                // ArrayList equality compares order as well, so the columns must appear in the
                // same order as in globals.mezonevek.
                assertEquals(t[0], oszlopok, globals.mezonevek.get(t[0]));
                assertTrue(t[0], Arrays.asList(globals.tablak).contains(t[0]));
                // normalsync_ideellenorzes, for machines 1 and 2
                String sqll = "SELECT -100 as gepid, IFNULL( min(" + t[1] + "), -1)  as maxid FROM " + t[0] + " WHERE syncfel is not null AND  " + t[1] + "<0 ";
                for (long j = 1; j <= 2; j++)
                    sqll += " UNION SELECT " + j + " as gepid, IFNULL( max(" + t[1] + "), " + ((j - 1) * 100000000) + ")  as maxid FROM " +
                            t[0] + " WHERE syncfel is not null AND  " + t[1] + ">" + ((j - 1) * 100000000) + " AND " + t[1] + "<" + ((j * 100000000));
                // UNION keeps all three rows because their gepid values (-100, 1, 2) differ, so
                // any other count means the query broke.
                assertEquals(t[0], 3, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM (" + sqll + ")", null));
            }
        }
    }

    @Test
    public void newDatabaseFromSzinkron() {
        // szinkron.ujdatabasevalasz: DROP without IF EXISTS, then the schema and settings again
        for (int i = 0; i < globals.tablak.length; i++) db.execSQL("DROP table " + globals.tablak[i]);
        globals.sqlitecheck(db);
        // settingscheck is run twice, and szinkron must still hold one row, so the second run adds
        // none.
        globals.settingscheck(db);
        globals.settingscheck(db);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "szinkron"));
        globals.beallitasokbetolt(db);
        // Each of these settings must exist with a non-null value after the rebuild.
        for (String k : new String[]{"gepid", "adatbazis", "vandb2", "apikey", "rendeles_szam", "aktemelet", "auto_szerviz",
                "blokknyelv", "borszaz", "elviteles", "gyorsgomb", "gyorsterminal", "kds", "kdskibe", "rendblokkossze",
                "rendeles_osszegzes", "rendvendegbontas", "szernev", "szervizafa", "szervizdij", "szum_nyomtat"})
            assertNotNull(k, globals.beallitasok.get(k));
        assertEquals("cloudpos.example", globals.beallitasok.get("serverip"));
        // The rebuilt settings give gepid 1.
        assertEquals(1, globals.gepid);
        assertEquals("", globals.APIKEY);
        assertEquals(Integer.valueOf(0), globals.szamlarendez.get("blokkfejlec"));

        // a NULL counter starts at this machine's id block, which moves with gepid
        db.execSQL("UPDATE settings SET value = '3' WHERE var = 'gepid'");
        db.execSQL("UPDATE szinkron SET rendeles = '200000007'");
        globals.beallitasokbetolt(db);
        assertEquals(3, globals.gepid);
        assertEquals(200000000L, globals.forgalommezok.asztal_rendeles);
        assertEquals(200000007L, globals.forgalommezok.rendeles);
        db.execSQL("UPDATE settings SET value = '1' WHERE var = 'gepid'");
        db.execSQL("UPDATE szinkron SET rendeles = NULL");
        // Back on gepid 1 the NULL counter starts at (1-1)×100000000 = 0.
        globals.beallitasokbetolt(db);
        assertEquals(0L, globals.forgalommezok.rendeles);
    }

    @Test
    public void theAppsSqlRuns() {
        // The connection must not use write-ahead logging.
        assertFalse(db.isWriteAheadLoggingEnabled());
        // The values these SQL strings are assembled with: the period days, an empty filter and
        // the VIP transaction filter.
        String idoszak = "-1,41,42", szuro = "", viptranszuro = " vt_munkanap_id IN (" + idoszak + ") ";
        String aktnyelv = "1", rendelesidek = "-1,1", termek_id = "1,2", rendelesid = "1";
        // AdminActivity: the TEMP tables and the queries reading them on the same connection
        db.execSQL("DROP TABLE  IF EXISTS fizszid;");
        db.execSQL("DROP TABLE  IF EXISTS oszasz;");
        db.execSQL("CREATE TEMPORARY TABLE fizszid   (`fizszid_szamlakid` bigint(20) NOT NULL," + "PRIMARY KEY (`fizszid_szamlakid`))");
        db.execSQL("CREATE TEMPORARY TABLE oszasz   (`oszasz_asztalrendelesid` bigint(20) NOT NULL," + "PRIMARY KEY (`oszasz_asztalrendelesid`))");
        String[] lekerdezesek = {
                "SELECT DISTINCT szamlakid AS fizszid_szamlakid FROM rendeles_szamlak   " + " LEFT JOIN asztal_rendeles ar ON sz_asztal_rendeles_id = ar.asztalrendelesid " + " LEFT JOIN vip_ugyfel ON ar.vip_id = ugyfelid   WHERE IFNULL(szemelyzet, 0) = 0 " + szuro + " AND rendeles_szamlak.munkanap_id IN (" + idoszak + ") AND  sstorno_id IS NULL AND astorno_id IS NULL",
                "SELECT * FROM ( " +
                        " SELECT t.*, IFNULL(t2.osszeg,0) as szamla, IFNULL(t3.osszeg,0) as borravalo, IFNULL(t5.osszeg, 0) as vipfel  FROM ( " +
                        " SELECT DISTINCT penznem as fizetoeszkozid, IFNULL(arfolyam, 1) as arfolyam, rovidnev, hosszunev, rnev FROM ( " +
                        " SELECT munkanap_id, penznem  FROM rendeles_szamlak" + " JOIN fizszid ON fizszid_szamlakid = szamlakid " +
                        " JOIN rendeles_kifizetes rk ON rk.szamlak_id = szamlakid" + " AND (blokkszam = '' OR blokkszam IS NULL or blokkszam = 2) " +
                        " UNION " + " SELECT munkanap_id, penznem  FROM rendeles_szamlak " + " JOIN fizszid ON fizszid_szamlakid = szamlakid " +
                        " JOIN borravalo b ON b.szamlak_id = szamlakid " + " UNION " +
                        " SELECT vt_munkanap_id, IFNULL(vt_penznem, 0)  FROM vip_tranzakcio WHERE " + viptranszuro + " AND tranzakcio_tipus = 2 " +
                        " UNION SELECT -1, 0) t " + " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = t.munkanap_id AND t.penznem = m.fizetoeszkoz_id  " +
                        " JOIN fizetoeszkoz f ON penznem = f.fizetoeszkozid ) t " + " LEFT JOIN ( " +
                        " SELECT IFNULL(arfolyam, 1) as arfolyama, penznem, SUM(rendkifiz_osszeg) " + " as osszeg  " + " FROM rendeles_kifizetes " +
                        " JOIN fizszid ON fizszid_szamlakid = szamlak_id " + " JOIN rendeles_szamlak rsz ON szamlakid = szamlak_id  " +
                        " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = rsz.munkanap_id AND fizetoeszkoz_id = penznem  " +
                        " WHERE (blokkszam IS NULL or blokkszam = 2)   " +
                        " GROUP BY penznem, arfolyam ORDER BY penznem) t2 ON t2.penznem = t.fizetoeszkozid AND t2.arfolyama = t.arfolyam " +
                        " LEFT JOIN ( " + " SELECT IFNULL(arfolyam, 1) as arfolyama, penznem, SUM(borravalo_osszeg) " + " as osszeg  " + " FROM borravalo " +
                        " JOIN fizszid ON fizszid_szamlakid = szamlak_id " + " JOIN rendeles_szamlak rsz ON szamlakid = szamlak_id " +
                        " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = rsz.munkanap_id AND fizetoeszkoz_id = penznem " +
                        " GROUP BY penznem, arfolyam ORDER BY penznem) t3 ON t3.penznem = t.fizetoeszkozid AND t3.arfolyama = t.arfolyam " +
                        " LEFT JOIN ( " + " SELECT IFNULL(arfolyam,1) as arfolyama, vt_penznem as penznem, SUM(osszeg) as osszeg FROM vip_tranzakcio " +
                        " LEFT JOIN munkanap_arfolyam m ON m.munkanap_id = vt_munkanap_id AND fizetoeszkoz_id = vt_penznem  " +
                        " WHERE tranzakcio_tipus = 2 " + " AND " + viptranszuro + " GROUP BY IFNULL(vt_penznem, 0), arfolyam ORDER BY penznem " +
                        " ) t5 ON t5.penznem = t.fizetoeszkozid AND t5.arfolyama = t.arfolyam " +
                        " ) t4 WHERE vipfel != 0 OR  szamla != 0 OR borravalo != 0 OR fizetoeszkozid = 0",
                "SELECT afa_id, afa.afa_nev || ' (' || IFNULL(rafaertek, afa_ertek) || '%)' as afa_nev , IFNULL(rafaertek, afa_ertek) as afa_ertek, SUM(ROUND(fizetett_ar * termek_db  * fizetve / 1000 + 0.0001 , " + globals.alappenzkerek + ")) as afa, IFNULL(szemelyzet, 0) as szemelyzet" +
                        " FROM rendeles " + " JOIN oszasz ON asztal_rendeles_id = oszasz_asztalrendelesid " +
                        " JOIN asztal_rendeles ar ON rendeles.asztal_rendeles_id = ar.asztalrendelesid " + "  LEFT JOIN vip_ugyfel ON ugyfelid = ar.vip_id AND szemelyzet = 1  " +
                        " JOIN termek on termek_id  = termekid  " + " JOIN  afa ON afa_id = afaid  " + " WHERE rendeles.menu_id IS NULL  " +
                        " AND fizetve IS NOT NULL AND storno_id IS NULL" + " GROUP BY afa_id,  IFNULL(rafaertek, afa_ertek), vip_ugyfel.szemelyzet",
                "SELECT m1.munkanapid , m1.nyitas_ido, 0 as tipp, IFNULL(m2.munkanapid, -1) as muszakid, IFNULL(m2.nyitas_ido, '')  as musznyit FROM munkanap " +
                        " m1 LEFT JOIN munkanap m2 ON m1.munkanapid = m2.munkanap_id AND m2.tipus = 2 AND m2.status = 0 AND m2.gep_id = " + globals.gepid + " WHERE m1.status =0 AND m1.tipus = 1 ",
                // asztalterkepActivity: tables with their open orders, and the virtual tables
                "SELECT 1 as atipus, asztalid, posx, posy, szek, meretx, meretz, nev, alakzat, " +
                        "hatterszin, betuszin, emelet, nyit_osszeg,status,kezdoido,szekszam,asztalrendelesid, " + "elonyugta_nyomdb, jogszintek, valid,   " +
                        "null as virt_nev, null as gep_id, null as rnev, aktfizet as osszeg,   " + "SUM(CASE WHEN tar_start  is not NULL THEN 1 ELSE 0 END) AS vantarifa, " +
                        "avip_id, IFNULL(atulkeres,0 ) as atulkeres, " + "CASE WHEN asztalrendelesid IS NULL THEN avip_id ELSE vip_id END as vip_id, " +
                        "SUM(CASE WHEN kds_megkapta = 3 AND IFNULL(kds_kiadva, 0) = 0 THEN 1 ELSE 0 END) AS vankds, " + "IFNULL(nincsszerviz, 0) as nincsszerviz  " +
                        "FROM asztal " + "LEFT JOIN asztal_rendeles ON  asztal_id = asztalid AND status IS NULL " + "LEFT JOIN rendeles ON asztalrendelesid = asztal_rendeles_id  " +
                        "WHERE valid = 1 OR asztalrendelesid IS NOT NULL " + "GROUP BY asztalid, asztalrendelesid  " + "UNION ALL   " +
                        "SELECT 3 as atipus, null as asztalid, null as posx, null as posy, null as szek,   " +
                        "null as meretx, null as meretz, null as nev, null as alakzat, null as hatterszin, null as betuszin,   " +
                        "null as emelet, null as nyit_osszeg, null as status, kezdoido, null as szekszam, asztalrendelesid,   " +
                        "null as elonyugta_nyomdb, null as jogszintek, null as valid, virt_nev, null as gep_id, null as rnev,  " +
                        "null as osszeg, null as vantarifa , null as avip_id, null as atulkeres, vip_id, 0 as vankds, 0 as nincsszerviz  FROM asztal_rendeles " +
                        "WHERE IFNULL(virt_nev, '') != '' AND hazhoz_tipus is null AND status is null   ",
                // fizetesActivity: payment buttons with the day's rates
                "SELECT fizetoeszkozid, hosszunev, rovidnev, rnev, arfolyam FROM fizetoeszkoz LEFT JOIN munkanap_arfolyam ON munkanap_arfolyam.fizetoeszkoz_id = fizetoeszkoz.fizetoeszkozid AND munkanap_id = " + globals.aktmunkanap,
                // konyhanyomtatas: the delivery block and the slip lines
                "select kezdoido, hazhoz_ugyfel.nev as ugyfelnev, IFNULL(telefonszam2, '') || IFNULL(telefonszam, '') as telefonszam, hazhoz_cimek.varos as varos , utca, hazszam, hazhoz_cimek.emelet, ajto, kapucsengo ,futarnev, asztalrendelesid, asztal_rendeles_megjegyzes , elonyugta_penznem, hosszunev, megjegyzesblokk, asztal_rendeles_megjegyzes, IFNULL(hazhoz_tipus, 0) as hazhoz_tipus, hazhoz_wolt.details as wdetails, hazhoz_netpincer.details as ndetails FROM asztal_rendeles  ar JOIN hazhoz_cimek ON hazhozcim_id = cimekid JOIN hazhoz_ugyfel ON hazhoz_ugyfel.ugyfelid = ugyfel_id LEFT JOIN fizetoeszkoz ON fizetoeszkozid = elonyugta_penznem LEFT JOIN hazhoz_futar ON hazhozfutar_id = futarid LEFT JOIN hazhoz_wolt ON hazhoz_wolt.asztal_rendeles_id = ar.asztalrendelesid LEFT JOIN hazhoz_netpincer ON hazhoz_netpincer.asztal_rendeles_id = ar.asztalrendelesid WHERE asztalrendelesid = '" + rendelesid + "'",
                "SELECT sum(termek_db) as termek_db, IFNULL(sz1.forditas,  termek.nev) as nev, IFNULL(sz2.forditas,  kiszerelesnev) as kiszerelesnev   " +
                        ",IFNULL(modositok, '') as modositok , IFNULL(extra_modos, '') as extra_modos, IFNULL(kor_szam, -1) as kor_szam, szek_id, rendeles.menu_id, rendelesid " +
                        "FROM rendeles   JOIN termek on rendeles.termek_id = termekid   JOIN termek_kiszereles ON ter_ki_id = termekkiszerelesid   " +
                        "JOIN kiszereles ON  kiszereles_id = kiszerelesid  LEFT JOIN szavak sz2 ON kiszerelesid = sz2.tablaid AND sz2.tablanev = 'kiszereles' AND sz2.nyelvid = " + aktnyelv + " AND sz2.forditas != '' AND sz2.forditas is not null  LEFT JOIN szavak sz1 ON termekid = sz1.tablaid AND sz1.tablanev = 'termek' AND sz1.nyelvid = " + aktnyelv + " AND sz1.forditas != '' AND sz1.forditas is not null  WHERE " + " storno_id is null AND " + " rendelesid IN ( " + rendelesidek + ") AND rendeles.termek_id IN (" + termek_id + ") AND asztal_rendeles_id = '" + rendelesid + "' GROUP BY ter_ki_id, kor_szam, rendeles.menu_id, modositok, extra_modos, szek_id ORDER BY   kor_szam, szek_id,  csoport, rendelesido, rendelesid",
                "select distinct printernev, printer_id, tipus, karakterszam , IFNULL(vege_sor_szam, 0) as vege_sor_szam, IFNULL(eleje_sor_szam, 0) as eleje_sor_szam , ip, IFNULL(margo, 0) as margo FROM printer_sablon JOIN printer_sablon_tarsitas on  printersablonid = sablon_id JOIN printer on   printer_id = printerid where  gep_id = '" + globals.gepid + "' AND printer_sablon.valid  is null and printer_sablon_tarsitas.valid is null",
                // szinkron: settings to upload, rows to upload
                "SELECT IFNULL(var, '') as var, IFNULL(value, '') as value, modo FROM settings WHERE modo = 1 OR modo = 2",
                "SELECT * FROM " + "rendeles_szamlak" + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 " + "ORDER BY  " + "szamlakid",
        };
        for (String sql : lekerdezesek) {
            // rawQuery compiles the statement and getCount steps through it, so both syntax errors
            // and errors raised while running surface here.
            Cursor cur = db.rawQuery(sql, null);
            cur.getCount();
            cur.close();
        }
        // writes: a virtual table's order (asztalterkepActivity), a printed line (konyhanyomtatas),
        // a setting from the server and an error (szinkron)
        db.execSQL(("INSERT INTO asztal_rendeles (asztalrendelesid, " + "virt_nev, szekszam, asztal_id, kezdoido, gep_id," +
                "munkanap_id, rendeles_user_id,  helyszin_id, szervizdij, aktivelvitel) VALUES  " +
                "(" + 7 + ", ?,  '0', null, '" + globals.curtime() + "', " + globals.gepid + ", " + globals.aktmunkanap + ", " + globals.userid + ", " +
                globals.akthelyszin + ", '" + 0.0 + "', " + "null" + "  )").replace("''", "null"), new Object[]{"Kert"});
        // The asztal_rendeles counter is set to 7, the same id as the row just inserted; getmaxide
        // must return 7 below.
        db.execSQL("UPDATE szinkron SET asztal_rendeles = '" + 7 + "'");
        // The CASE maps syncfel 1 to 2 and 3 to 4, and leaves 2, 4 and NULL as they are, while
        // marking the lines printed and handed out.
        db.execSQL("UPDATE rendeles SET syncfel =  CASE " + "WHEN syncfel = 2 THEN 2 " + "WHEN syncfel is null  THEN  null " + "WHEN syncfel = 1 THEN 2 " +
                "WHEN syncfel = 3 THEN 4 " + "WHEN syncfel = 4 THEN 4 " + "END,nyomt=1, kds_kiadva = 1 WHERE termek_id NOT IN (" + termek_id + ") AND rendelesid IN (" + rendelesidek + ")");
        db.execSQL("UPDATE settings SET modo = null,  value = ? WHERE var = ?", new Object[]{"Szervizdíj", "szernev"});
        ContentValues cv = new ContentValues();
        cv.put("errorlog", 5);
        cv.put("szoveg", "hiba");
        cv.put("ido", globals.curtime());
        cv.put("gepid", globals.gepid);
        // The row id insert returns must equal the errorlog value 5.
        assertEquals(5, db.insert("errorlog", null, cv));
        assertEquals("Kert", DatabaseUtils.stringForQuery(db, "SELECT virt_nev FROM asztal_rendeles WHERE asztalrendelesid = 7", null));
        assertEquals(7, globals.getmaxide("asztal_rendeles", db));
        // The test's rows are deleted and the counter reset to NULL afterwards.
        db.execSQL("DELETE FROM asztal_rendeles WHERE asztalrendelesid = 7");
        db.execSQL("DELETE FROM errorlog WHERE errorlog = 5");
        db.execSQL("UPDATE szinkron SET asztal_rendeles = NULL");
    }
}
