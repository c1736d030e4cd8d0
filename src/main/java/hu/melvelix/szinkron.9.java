package hu.melvelix;

import android.app.IntentService;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;
import java.io.StringReader;
import java.net.Socket;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class szinkron extends IntentService {
    public DB dbHelper;
    public int aktstatus = 0;
    public long utolsointerakcio = System.currentTimeMillis();
    public Socket s = null;
    ArrayList<String> frissiteslista = new ArrayList<String>();

    
    /**
     * Handles the server's reply listing the highest id it holds for each synced table. Any local
     * counter the server has passed, or that has left this machine's id block, is overwritten with
     * the server value. An empty reply only calls szinkronstart(0). Every path, including an
     * exception, ends with frissitescheck() and then szinkronstart(1).
     */
    public void rendideellenorvalasz(String result) {
        try {
            // Refreshed before the empty check, so even an empty reply counts as an interaction.
            utolsointerakcio = System.currentTimeMillis();
            if ( !result.equals("") ) {
                Integer eventTyper;
                // Set only for a non-empty reply, and before parsing, so it stays set even if
                // parsing throws.
                aktstatus = 5;
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(result));
                eventTyper = parser.getEventType();
                String sortext;
                rendelesideellenortype szerveridek = new rendelesideellenortype();
                while (eventTyper != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    long aktid = -1;
                    if (eventTyper == XmlPullParser.START_TAG) {
                        // The root element is matched case-insensitively and skipped; every other
                        // element is expected to hold a single numeric text value.
                        if (!name.toLowerCase().equals("xml")) {
                            // This next() consumes the element's text, and the next() at the end
                            // of the loop then moves past it. An empty element gives END_TAG here
                            // instead, so aktid stays -1 and no field is set.
                            if ( parser.next() == XmlPullParser.TEXT ) {
                                sortext = parser.getText();
                                // Non-numeric text makes parseLong throw NumberFormatException,
                                // which aborts the whole reply into the catch block before any
                                // local counter is changed.
                                aktid = Long.parseLong(sortext);
                            }
                            // -1 marks "no value", so a server id of exactly -1 is never copied.
                            if ( aktid != -1 ) {
                                if ( name.equals("vip_tranzakcio") ) szerveridek.vip_tranzakcio = aktid;
                                if ( name.equals("asztal_rendeles") ) szerveridek.asztal_rendeles = aktid;
                                if ( name.equals("rendeles") ) szerveridek.rendeles = aktid;
                                if ( name.equals("rendeles_kifizetes") ) szerveridek.rendeles_kifizetes = aktid;
                                if ( name.equals("asztal_rendeles_szamlak") ) szerveridek.asztal_rendeles_szamlak = aktid;
                                if ( name.equals("borravalo") ) szerveridek.borravalo = aktid;
                                if ( name.equals("asztal_rendeles_kupon") ) szerveridek.asztal_rendeles_kupon = aktid;
                                if ( name.equals("rendeles_szamlak") ) szerveridek.rendeles_szamlak = aktid;
                                if ( name.equals("storno") ) szerveridek.storno = aktid;
                                if ( name.equals("errorlog") ) szerveridek.errorlog = aktid;
                                if ( name.equals("tulajdonsag_vendeg") ) szerveridek.tulajdonsag_vendeg = aktid;
                                if ( name.equals("asztal_rendeles_nevek") ) szerveridek.asztal_rendeles_nevek = aktid;
                                if ( name.equals("rendeles_blokk") ) szerveridek.rendeles_blokk = aktid;
                                if ( name.equals("fruitlog") ) szerveridek.fruitlog = aktid;
                                if ( name.equals("hazhoz_futartranzakcio") ) szerveridek.hazhoz_futartranzakcio = aktid;
                                if ( name.equals("rendeles_szamlak_afa") ) szerveridek.rendeles_szamlak_afa = aktid;
                                if ( name.equals("rendeles_modositok") ) szerveridek.rendeles_modositok = aktid;
                                if ( name.equals("hazhoz_netpincer") ) szerveridek.hazhoz_netpincer = aktid;
                                if ( name.equals("hazhoz_wolt") ) szerveridek.hazhoz_wolt = aktid;
                                if ( name.equals("modositas") ) szerveridek.modositas = aktid;
                            }
                        }
                    }
                    eventTyper = parser.next();
                }
                // Filled from the local szinkron table and compared field by field with
                // szerveridek below.
                rendelesideellenortype aktidek = new rendelesideellenortype();
                // each machine owns an id block of 100000000
                long gepidd = (globals.gepid - 1L) * 100000000L;
                // Exclusive upper end of this machine's block: gepid 3 gives 200000000 to
                // 300000000, and gepid 1 gives 0 to 100000000.
                long gepidd2 = (globals.gepid) * 100000000L;
                String sqll = "",
                        sorvdb1 = "";
                // A NULL column defaults to gepidd, the start of this machine's block. This is
                // also the value that suppresses the error log in the checks below.
                sorvdb1 = "SELECT IFNULL(rendeles, " + gepidd + ") as rendeles ";
                sorvdb1 += ",  IFNULL(asztal_rendeles, " + gepidd + ") as asztal_rendeles ";
                sorvdb1 += ", IFNULL(asztal_rendeles_szamlak, " + gepidd + ") as asztal_rendeles_szamlak ";
                sorvdb1 += ", IFNULL(rendeles_kifizetes, " + gepidd + ") as rendeles_kifizetes ";
                sorvdb1 += ", IFNULL(borravalo, " + gepidd + ") as borravalo ";
                sorvdb1 += ", IFNULL(asztal_rendeles_kupon, " + gepidd + ") as asztal_rendeles_kupon ";
                sorvdb1 += ", IFNULL(rendeles_szamlak, " + gepidd + ") as rendeles_szamlak ";
                sorvdb1 += ", IFNULL(rendeles_szamlak_afa, " + gepidd + ") as rendeles_szamlak_afa ";
                sorvdb1 += ", IFNULL(storno, " + gepidd + ") as storno ";
                sorvdb1 += ", IFNULL(rendeles_blokk, " + gepidd + ") as rendeles_blokk ";
                sorvdb1 += ", IFNULL(tulajdonsag_vendeg, " + gepidd + ") as tulajdonsag_vendeg ";
                sorvdb1 += ", IFNULL(asztal_rendeles_nevek, " + gepidd + ") as asztal_rendeles_nevek ";
                sorvdb1 += ", IFNULL(asztal_rendeles_korok, " + gepidd + ") as asztal_rendeles_korok ";
                sorvdb1 += ", IFNULL(errorlog, " + gepidd + ") as errorlog ";
                sorvdb1 += ", IFNULL(vip_tranzakcio, " + gepidd + ") as vip_tranzakcio";
                sorvdb1 += ", IFNULL(fruitlog, " + gepidd + ") as fruitlog";
                sorvdb1 += ", IFNULL(hazhoz_futartranzakcio, " + gepidd + ") as hazhoz_futartranzakcio";
                sorvdb1 += ", IFNULL(rendeles_modositok, " + gepidd + ") as rendeles_modositok";
                sorvdb1 += ", IFNULL(hazhoz_honlap, " + gepidd + ") as hazhoz_honlap";
                sorvdb1 += ", IFNULL(hazhoz_netpincer, " + gepidd + ") as hazhoz_netpincer";
                sorvdb1 += ", IFNULL(hazhoz_wolt, " + gepidd + ") as hazhoz_wolt";
                // Unlike the id columns, modositas defaults to 0 and not to the block start.
                sorvdb1 += ", IFNULL(modositas, 0) as modositas";
                sqll = sorvdb1 + " FROM szinkron";
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cur = db.rawQuery(sqll, null);
                cur.moveToFirst();
                // Every row is read into the same object, so when the table holds several rows,
                // the values from the last row win.
                for (int x = 0; x < cur.getCount(); x++) {
                    aktidek.vip_tranzakcio = cur.getLong(cur.getColumnIndex("vip_tranzakcio"));
                    aktidek.asztal_rendeles = cur.getLong(cur.getColumnIndex("asztal_rendeles"));
                    aktidek.rendeles = cur.getLong(cur.getColumnIndex("rendeles"));
                    aktidek.rendeles_kifizetes = cur.getLong(cur.getColumnIndex("rendeles_kifizetes"));
                    aktidek.asztal_rendeles_szamlak = cur.getLong(cur.getColumnIndex("asztal_rendeles_szamlak"));
                    aktidek.borravalo = cur.getLong(cur.getColumnIndex("borravalo"));
                    aktidek.asztal_rendeles_kupon = cur.getLong(cur.getColumnIndex("asztal_rendeles_kupon"));
                    aktidek.rendeles_szamlak = cur.getLong(cur.getColumnIndex("rendeles_szamlak"));
                    aktidek.rendeles_szamlak_afa = cur.getLong(cur.getColumnIndex("rendeles_szamlak_afa"));
                    aktidek.storno = cur.getLong(cur.getColumnIndex("storno"));
                    aktidek.errorlog = cur.getLong(cur.getColumnIndex("errorlog"));
                    aktidek.tulajdonsag_vendeg = cur.getLong(cur.getColumnIndex("tulajdonsag_vendeg"));
                    aktidek.asztal_rendeles_nevek = cur.getLong(cur.getColumnIndex("asztal_rendeles_nevek"));
                    aktidek.rendeles_blokk = cur.getLong(cur.getColumnIndex("rendeles_blokk"));
                    aktidek.fruitlog = cur.getLong(cur.getColumnIndex("fruitlog"));
                    aktidek.hazhoz_futartranzakcio = cur.getLong(cur.getColumnIndex("hazhoz_futartranzakcio"));
                    aktidek.rendeles_modositok = cur.getLong(cur.getColumnIndex("rendeles_modositok"));
                    aktidek.hazhoz_netpincer = cur.getLong(cur.getColumnIndex("hazhoz_netpincer"));
                    aktidek.hazhoz_wolt = cur.getLong(cur.getColumnIndex("hazhoz_wolt"));
                    aktidek.hazhoz_honlap = cur.getLong(cur.getColumnIndex("hazhoz_honlap"));
                    aktidek.modositas = cur.getLong(cur.getColumnIndex("modositas"));
                    cur.moveToNext();
                }
                cur.close();
                int voltbaj = 0;
                // This column moves the other way: the local value is lowered to the server's when
                // it is higher. It is not checked against the machine block.
                if ( aktidek.modositas > szerveridek.modositas ) {
                    sqll = "UPDATE szinkron SET modositas = '" + szerveridek.modositas + "'";
                    db.execSQL(sqll);
                }
                // Resets when the server is ahead of the local counter, or when the local counter
                // has passed the end of this machine's block. For gepid 3, a local value of
                // 300000005 triggers a reset, and so does a server value of 200000050 against a
                // local 200000040.
                if ( szerveridek.vip_tranzakcio > aktidek.vip_tranzakcio || aktidek.vip_tranzakcio > gepidd2 ) {
                    // frissites() ignores duplicates, so the many checks below queue
                    // "rendelesidek" only once.
                    frissites("rendelesidek");
                    // A local value equal to gepidd means the column was NULL or never advanced,
                    // so a reset from that state is not logged.
                    if ( aktidek.vip_tranzakcio != gepidd ) globals.hiba("vip_tranzakcio ujrasync " + szerveridek.vip_tranzakcio + " " + aktidek.vip_tranzakcio, null);
                    sqll = "UPDATE szinkron SET vip_tranzakcio  = '" + szerveridek.vip_tranzakcio + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.asztal_rendeles > aktidek.asztal_rendeles || aktidek.asztal_rendeles > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.asztal_rendeles != gepidd ) globals.hiba("asztal_rendeles ujrasync " + szerveridek.asztal_rendeles + " " + aktidek.asztal_rendeles, null);
                    sqll = "UPDATE szinkron SET asztal_rendeles  = '" + szerveridek.asztal_rendeles + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.rendeles > aktidek.rendeles || aktidek.rendeles > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.rendeles != gepidd ) globals.hiba("rendeles ujrasync " + szerveridek.rendeles + " " + aktidek.rendeles, null);
                    sqll = "UPDATE szinkron SET rendeles  = '" + szerveridek.rendeles + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.rendeles_kifizetes > aktidek.rendeles_kifizetes || aktidek.rendeles_kifizetes > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.rendeles_kifizetes != gepidd ) globals.hiba("rendeles_kifizetes ujrasync " + szerveridek.rendeles_kifizetes + " " + aktidek.rendeles_kifizetes, null);
                    sqll = "UPDATE szinkron SET rendeles_kifizetes  = '" + szerveridek.rendeles_kifizetes + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.asztal_rendeles_szamlak > aktidek.asztal_rendeles_szamlak || aktidek.asztal_rendeles_szamlak > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.asztal_rendeles_szamlak != gepidd ) globals.hiba("asztal_rendeles_szamlak ujrasync " + szerveridek.asztal_rendeles_szamlak + " " + aktidek.asztal_rendeles_szamlak, null);
                    sqll = "UPDATE szinkron SET asztal_rendeles_szamlak  = '" + szerveridek.asztal_rendeles_szamlak + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.borravalo > aktidek.borravalo || aktidek.borravalo > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.borravalo != gepidd ) globals.hiba("borravalo ujrasync " + szerveridek.borravalo + " " + aktidek.borravalo, null);
                    sqll = "UPDATE szinkron SET borravalo  = '" + szerveridek.borravalo + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.asztal_rendeles_kupon > aktidek.asztal_rendeles_kupon || aktidek.asztal_rendeles_kupon > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.asztal_rendeles_kupon != gepidd ) globals.hiba("asztal_rendeles_kupon ujrasync " + szerveridek.asztal_rendeles_kupon + " " + aktidek.asztal_rendeles_kupon, null);
                    sqll = "UPDATE szinkron SET asztal_rendeles_kupon  = '" + szerveridek.asztal_rendeles_kupon + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.rendeles_szamlak > aktidek.rendeles_szamlak || aktidek.rendeles_szamlak > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.rendeles_szamlak != gepidd ) globals.hiba("rendeles_szamlak ujrasync " + szerveridek.rendeles_szamlak + " " + aktidek.rendeles_szamlak, null);
                    sqll = "UPDATE szinkron SET rendeles_szamlak  = '" + szerveridek.rendeles_szamlak + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.rendeles_szamlak_afa > aktidek.rendeles_szamlak_afa || aktidek.rendeles_szamlak_afa > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.rendeles_szamlak_afa != gepidd ) globals.hiba("rendeles_szamlak_afa ujrasync " + szerveridek.rendeles_szamlak_afa + " " + aktidek.rendeles_szamlak_afa, null);
                    sqll = "UPDATE szinkron SET rendeles_szamlak_afa  = '" + szerveridek.rendeles_szamlak_afa + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.storno > aktidek.storno || aktidek.storno > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.storno != gepidd ) globals.hiba("storno ujrasync " + szerveridek.storno + " " + aktidek.storno, null);
                    sqll = "UPDATE szinkron SET storno  = '" + szerveridek.storno + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.errorlog > aktidek.errorlog || aktidek.errorlog > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.errorlog != gepidd ) globals.hiba("errorlog ujrasync " + szerveridek.errorlog + " " + aktidek.errorlog, null);
                    sqll = "UPDATE szinkron SET errorlog  = '" + szerveridek.errorlog + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.tulajdonsag_vendeg > aktidek.tulajdonsag_vendeg || aktidek.tulajdonsag_vendeg > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.tulajdonsag_vendeg != gepidd ) globals.hiba("tulajdonsag_vendeg ujrasync " + szerveridek.tulajdonsag_vendeg + " " + aktidek.tulajdonsag_vendeg, null);
                    sqll = "UPDATE szinkron SET tulajdonsag_vendeg  = '" + szerveridek.tulajdonsag_vendeg + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.asztal_rendeles_nevek > aktidek.asztal_rendeles_nevek || aktidek.asztal_rendeles_nevek > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.asztal_rendeles_nevek != gepidd ) globals.hiba("asztal_rendeles_nevek ujrasync " + szerveridek.asztal_rendeles_nevek + " " + aktidek.asztal_rendeles_nevek, null);
                    sqll = "UPDATE szinkron SET asztal_rendeles_nevek  = '" + szerveridek.asztal_rendeles_nevek + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.rendeles_blokk > aktidek.rendeles_blokk || aktidek.rendeles_blokk > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.rendeles_blokk != gepidd ) globals.hiba("rendeles_blokk ujrasync " + szerveridek.rendeles_blokk + " " + aktidek.rendeles_blokk, null);
                    sqll = "UPDATE szinkron SET rendeles_blokk  = '" + szerveridek.rendeles_blokk + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.fruitlog > aktidek.fruitlog || aktidek.fruitlog > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.fruitlog != gepidd ) globals.hiba("fruitlog ujrasync " + szerveridek.fruitlog + " " + aktidek.fruitlog, null);
                    sqll = "UPDATE szinkron SET fruitlog  = '" + szerveridek.fruitlog + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.hazhoz_futartranzakcio > aktidek.hazhoz_futartranzakcio || aktidek.hazhoz_futartranzakcio > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.hazhoz_futartranzakcio != gepidd ) globals.hiba("hazhoz_futartranzakcio ujrasync " + szerveridek.hazhoz_futartranzakcio + " " + aktidek.hazhoz_futartranzakcio, null);
                    sqll = "UPDATE szinkron SET hazhoz_futartranzakcio  = '" + szerveridek.hazhoz_futartranzakcio + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.rendeles_modositok > aktidek.rendeles_modositok || aktidek.rendeles_modositok > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.rendeles_modositok != gepidd ) globals.hiba("rendeles_modositok ujrasync " + szerveridek.rendeles_modositok + " " + aktidek.rendeles_modositok, null);
                    sqll = "UPDATE szinkron SET rendeles_modositok  = '" + szerveridek.rendeles_modositok + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.hazhoz_netpincer > aktidek.hazhoz_netpincer || aktidek.hazhoz_netpincer > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.hazhoz_netpincer != gepidd ) globals.hiba("hazhoz_netpincer ujrasync " + szerveridek.hazhoz_netpincer + " " + aktidek.hazhoz_netpincer, null);
                    sqll = "UPDATE szinkron SET hazhoz_netpincer  = '" + szerveridek.hazhoz_netpincer + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.hazhoz_wolt > aktidek.hazhoz_wolt || aktidek.hazhoz_wolt > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.hazhoz_wolt != gepidd ) globals.hiba("hazhoz_wolt ujrasync " + szerveridek.hazhoz_wolt + " " + aktidek.hazhoz_wolt, null);
                    sqll = "UPDATE szinkron SET hazhoz_wolt  = '" + szerveridek.hazhoz_wolt + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                if ( szerveridek.hazhoz_honlap > aktidek.hazhoz_honlap || aktidek.hazhoz_honlap > gepidd2 ) {
                    frissites("rendelesidek");
                    if ( aktidek.hazhoz_honlap != gepidd ) globals.hiba("hazhoz_honlap ujrasync " + szerveridek.hazhoz_honlap + " " + aktidek.hazhoz_honlap, null);
                    sqll = "UPDATE szinkron SET hazhoz_honlap  = '" + szerveridek.hazhoz_honlap + "'";
                    db.execSQL(sqll);
                    voltbaj = 1;
                }
                // voltbaj collects resets from all columns, so forgalommezofeltolt runs at most
                // once per reply, however many counters changed.
                if ( voltbaj == 1 ) {
                    globals.forgalommezofeltolt(db);
                }
            } else {
                szinkronstart(0);
            }
        } catch (Exception ex) {
            // An error calls szinkronstart(0) here, and the finally block then calls
            // szinkronstart(1). Both run, in that order.
            szinkronstart(0);
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        } finally {
            // Runs whether the reply was empty, handled or failed, so queued refresh names are
            // checked every time.
            frissitescheck();
            szinkronstart(1);
        }
    }
    /**
     * Queues a refresh name once. Repeated requests are dropped, and first-insertion order is
     * kept.
     */
    public void frissites(String friss) {
        try {
            if (!frissiteslista.contains(friss)) frissiteslista.add(friss);

        } catch (Exception ex) {
            szinkronstart(0);
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }
    
    /**
     * Holds one var/value pair as two strings.
     */
    public class settingstype {
        public String var;
        public String value;
    }

}
