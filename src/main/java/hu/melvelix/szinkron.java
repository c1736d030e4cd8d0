/*
 * Runs as an IntentService that keeps the local SQLite database in step with a sync server, then
 * keeps checking on timers. apicheck drives each round. With a local server it holds a socket on
 * port 8083 and exchanges frames made of <BOF>, a three-digit code, a payload and <EOF>. With the
 * cloud host it starts an HTTP chain in which each handler method sends the next request. Rows
 * carry a syncfel status: null, 2, 3 and 4 still need uploading, 3 means sent but not yet
 * confirmed, and 1 means in step. A failure closes the socket and calls szinkronstart(0), which
 * schedules the next apicheck.
 */
package hu.melvelix;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.util.Xml;

import com.jaredrummler.android.device.DeviceName;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The service object holds the state of the sync between calls. The socket, its streams, the table
 * lists, maxgep, onlinee and the refresh list are read and changed by apicheck and the handler
 * methods. Those calls can run on different threads: the IntentService worker thread in
 * onHandleIntent, the looper thread it starts, and the separate Timer thread of each szinkronstart
 * call.
 */
public class szinkron extends IntentService {
	/**
	 * Set once in the constructor. Every SQLiteDatabase used in this class comes from its
	 * getWritableDatabase().
	 */
	public DB dbHelper;
    /**
     * apicheck also resets it to 0 on each run, szinkronfelvalasz sets 4 and rendideellenorvalasz
     * sets 5. Each handler sets its value only after its empty-result check, so a step that gets
     * no result leaves the previous value in place.
     */
    public int aktstatus=0; //1: check 2: gepcheck 3: szinkron le
	/**
	 * Chooses the opening step of a socket round in apicheck. At 0 it sends the 002 id check built
	 * from every master table; any other value sends the bare 003 request. When it is not 0,
	 * normalsync_szinkronfel also holds back the rows of the order open on a quick terminal.
	 * Nothing in this class assigns it after it is initialised.
	 */
	public int szinkronkor=0;
    /**
     * szinkronlevalasz sets it to the index of the current row's table in szinkrontablak divided
     * by the list length. A row for the table at index 12 gives 12 / 48 = 0.25. Rows for tables
     * that are not in that list leave it unchanged.
     */
    public double lefeleszaz=0;  //szinkron le haladasa (0..1)
	/**
	 * 48 pairs of table name and id column, filled in the constructor. They are announced with
	 * tipus 0 in the 001 handshake, scanned first for pending uploads and used in the per-machine
	 * id checks. Every slot must hold a pair, because normalsync_tablakkuld,
	 * normalsync_szinkronfel and szinkronfel read each row without a null test.
	 */
	public String[][] szinkrontablak;
	/**
	 * 21 pairs for the order and transaction tables, announced with tipus 1 and scanned after
	 * szinkrontablak. normalsync_rendideellenorlokal reads these tables by per-machine id blocks
	 * of 100000000 to find the highest local ids.
	 */
	public String[][] szinkronrendtablak;
	/**
	 * Runs the 10-second polling task scheduled in onHandleIntent. Nothing in this class cancels
	 * it, so polling goes on after onHandleIntent returns.
	 */
	public Timer timer = new Timer();
    /**
     * Refreshed at the start of each apicheck and by each handler method. The polling task calls
     * apicheck only when more than 180000 ms have passed since the last refresh, so it steps in
     * only when the normal retry chain has gone quiet.
     */
    public long utolsointerakcio = System.currentTimeMillis(); //előző interakció ideje
	TimerTask timerTask;
	/**
	 * The socket to a local sync server stays open between apicheck runs. apicheck reconnects and
	 * repeats the 001 table handshake only when the socket is missing, closed or not connected.
	 * Every failure path closes it, so the run after a failure starts with a fresh connection.
	 */
	public Socket s=null;
	/**
	 * Wraps the socket's output stream. It is replaced on each reconnect and used for every socket
	 * write in apicheck.
	 */
	DataOutputStream outputStream=null;
	/**
	 * Replaced on each reconnect together with the output stream. Each apicheck run reads it
	 * through one 1024-byte buffer.
	 */
	InputStream inputstream=null;
	/**
	 * Counts 007 replies that carry no serverversion. Only a miss seen while the count is 0 is
	 * logged, and the count goes back to 0 once it passes 100. So misses 1, 102, 203 and so on are
	 * logged.
	 */
	int szerververziohiba=0;
	/**
	 * The last serverversion from a 007 reply. A reply without one leaves the previous value.
	 */
	public long szerververzio=0;
	/**
	 * The highest gepid in the local gep table. normalsync_gepcheck reloads it before each machine
	 * check, and apicheck raises it when the server reports more machines.
	 * normalsync_ideellenorzes queries one id block for each machine from 1 up to this value.
	 */
	long maxgep=0;
	/**
	 * Set to 1 after a successful connect or socket round and to 0 after any failure.
	 * szinkronstart also sets it from its argument, and leaves it unchanged for argument 2.
	 */
	public  int onlinee=0;
	/**
	 * Refresh tags waiting to be handled. frissites keeps them free of duplicates. frissitescheck
	 * removes only the settings tag, so the other tags stay in the list.
	 */
	ArrayList<String> frissiteslista=new ArrayList<String>();

    /**
     * Holds one var/value pair decoded from the settings array of a new-database reply until it is
     * written to the settings table.
     */
    public class settingstype{
        public String value;
        public String var;
    }

	/**
	 * Registers this instance in globals.szinkron. apicheck returns at once on any other instance,
	 * so only the most recently constructed one syncs. The constructor then fills the two table
	 * lists; their order is the order in which tables are announced in the handshake and scanned
	 * for uploads.
	 */
	public szinkron() {
		super("SzinkronService ");

		try{
			globals.szinkron=this;
			dbHelper = DB.getInstance(this);
			// each row: table name and its id column
			szinkronrendtablak = new String[21][2];
			szinkronrendtablak[0][0] = "asztal_rendeles";
			szinkronrendtablak[0][1] = "asztalrendelesid";

			szinkronrendtablak[1][0] = "rendeles";
			szinkronrendtablak[1][1] = "rendelesid";

			szinkronrendtablak[2][0] = "vip_tranzakcio";
			szinkronrendtablak[2][1] = "tranzakcioid";

			szinkronrendtablak[3][0] = "rendeles_kifizetes";
			szinkronrendtablak[3][1] = "rendkifid";

			szinkronrendtablak[4][0] = "asztal_rendeles_szamlak";
			szinkronrendtablak[4][1] = "asztrend_szamlak";

			szinkronrendtablak[5][0] = "borravalo";
			szinkronrendtablak[5][1] = "borravaloid";

			szinkronrendtablak[6][0] = "asztal_rendeles_kupon";
			szinkronrendtablak[6][1] = "asztalrendeleskuponid";

			szinkronrendtablak[7][0] = "storno";
			szinkronrendtablak[7][1] = "stornoid";
			szinkronrendtablak[8][0] = "rendeles_szamlak";
			szinkronrendtablak[8][1] = "szamlakid";

			szinkronrendtablak[9][0] = "rendeles_blokk";
			szinkronrendtablak[9][1] = "rendelesblokkid";

			szinkronrendtablak[10][0] = "tulajdonsag_vendeg";
			szinkronrendtablak[10][1] = "tulajdonsagvendegid";

			szinkronrendtablak[11][0] = "asztal_rendeles_nevek";
			szinkronrendtablak[11][1] = "asztrendnevid";

			szinkronrendtablak[12][0] = "asztal_rendeles_korok";
			szinkronrendtablak[12][1] = "asztalrendeleskorokid";

			// Here the table and its id column have the same name, so SQL built from this pair
			// names errorlog both as the table and as the column.
			szinkronrendtablak[13][0] = "errorlog";
			szinkronrendtablak[13][1] = "errorlog";

			szinkronrendtablak[14][0] = "fruitlog";
			szinkronrendtablak[14][1] = "fruitlogid";

			szinkronrendtablak[15][0] = "hazhoz_futartranzakcio";
			szinkronrendtablak[15][1] = "futartranzakcioid";

			szinkronrendtablak[16][0] = "rendeles_szamlak_afa";
			szinkronrendtablak[16][1] = "szamlakafaid";

			szinkronrendtablak[17][0] = "hazhoz_netpincer";
			szinkronrendtablak[17][1] = "hazhoznetpincerid";

			szinkronrendtablak[18][0] = "hazhoz_wolt";
			szinkronrendtablak[18][1] = "hazhozwoltid";

			szinkronrendtablak[19][0] = "rendeles_modositok";
			szinkronrendtablak[19][1] = "rendelesmodositokid";

			szinkronrendtablak[20][0] = "hazhoz_honlap";
			szinkronrendtablak[20][1] = "hazhozhonlapid";

			// vip_ugyfel and hazhoz_ugyfel below both use the id column name ugyfelid. ismerttabla
			// compares the table name and the id column together, so each table keeps its own
			// pair.
			szinkrontablak = new String[48][2];
			szinkrontablak[0][0] = "termek";
			szinkrontablak[0][1] = "termekid";

			szinkrontablak[1][0] = "termek_kiszereles";
			szinkrontablak[1][1] = "termekkiszerelesid";

			szinkrontablak[2][0] = "kiszereles";
			szinkrontablak[2][1] = "kiszerelesid";

			szinkrontablak[3][0] = "afa";
			szinkrontablak[3][1] = "afaid";
			szinkrontablak[4][0] = "asztal";
			szinkrontablak[4][1] = "asztalid";

			szinkrontablak[5][0] = "kategoria";
			szinkrontablak[5][1] = "kategoriaid";

			szinkrontablak[6][0] = "vip_sablon";
			szinkrontablak[6][1] = "vipsablonid";

			szinkrontablak[7][0] = "fizetoeszkoz";
			szinkrontablak[7][1] = "fizetoeszkozid";

			szinkrontablak[8][0] = "helyszin";
			szinkrontablak[8][1] = "helyszinid";

			szinkrontablak[9][0] = "idoszakos_kedvezmeny";
			szinkrontablak[9][1] = "id_kedv_id";

			szinkrontablak[10][0] = "jog_szintek";
			szinkrontablak[10][1] = "jogszintekid";

			szinkrontablak[11][0] = "kedvezmeny";
			szinkrontablak[11][1] = "kedvezmenyid";

			szinkrontablak[12][0] = "kedvezmeny_kategoria";
			szinkrontablak[12][1] = "kedvezmenykategoriaid";

			szinkrontablak[13][0] = "kifizetesek";
			szinkrontablak[13][1] = "kifizetesid";

			szinkrontablak[14][0] = "vip_szemely";
			szinkrontablak[14][1] = "szemelyid";

			szinkrontablak[15][0] = "kocka_meret";
			szinkrontablak[15][1] = "kockameretid";

			szinkrontablak[16][0] = "kocka_nezet";
			szinkrontablak[16][1] = "kockanezetid";
			szinkrontablak[17][0] = "kocka_nezetek";
			szinkrontablak[17][1] = "gombnezetekid";
			szinkrontablak[18][0] = "kupon";
			szinkrontablak[18][1] = "kuponid";

			szinkrontablak[19][0] = "menu";
			szinkrontablak[19][1] = "menu_id";
			szinkrontablak[20][0] = "modositok";
			szinkrontablak[20][1] = "modositoid";

			szinkrontablak[21][0] = "munkanap";
			szinkrontablak[21][1] = "munkanapid";

			szinkrontablak[22][0] = "munkanap_arfolyam";
			szinkrontablak[22][1] = "munkanaparfolyamid";

			szinkrontablak[23][0] = "printer";
			szinkrontablak[23][1] = "printerid";

			szinkrontablak[24][0] = "printer_gep_szamla";
			szinkrontablak[24][1] = "gep_id";

			szinkrontablak[25][0] = "printer_sablon";
			szinkrontablak[25][1] = "printersablonid";

			szinkrontablak[26][0] = "printer_sablon_tarsitas";
			szinkrontablak[26][1] = "tarsitasid";
			szinkrontablak[27][0] = "rendezveny";
			szinkrontablak[27][1] = "rendezvenyid";

			szinkrontablak[28][0] = "szavak";
			szinkrontablak[28][1] = "szavakid";

			szinkrontablak[29][0] = "tulajdonsag";
			szinkrontablak[29][1] = "tulajdonsagid";

			szinkrontablak[30][0] = "tulajdonsagcsoport";
			szinkrontablak[30][1] = "tulajdonsagcsoportid";
			szinkrontablak[31][0] = "vip_ugyfel";
			szinkrontablak[31][1] = "ugyfelid";

			szinkrontablak[32][0] = "user";
			szinkrontablak[32][1] = "userid";

			szinkrontablak[33][0] = "uzenet";
			szinkrontablak[33][1] = "uzenet_id";

			szinkrontablak[34][0] = "vip_csoport";
			szinkrontablak[34][1] = "vipcsoportid";
			szinkrontablak[35][0] = "vip_kartya";
			szinkrontablak[35][1] = "vipkartyaid";

			szinkrontablak[36][0] = "modcsoport";
			szinkrontablak[36][1] = "modcsoportid";

			szinkrontablak[37][0] = "modcsoport_modositok";
			szinkrontablak[37][1] = "modcsoportmodid";
			szinkrontablak[38][0] = "hazhoz_varos";
			szinkrontablak[38][1] = "varosid";

			szinkrontablak[39][0] = "hazhoz_utca";
			szinkrontablak[39][1] = "utcaid";

			szinkrontablak[40][0] = "hazhoz_utca_iranyitoszam";
			szinkrontablak[40][1] = "utcairanyid";
			szinkrontablak[41][0] = "hazhoz_ugyfel";
			szinkrontablak[41][1] = "ugyfelid";

			szinkrontablak[42][0] = "hazhoz_cimek";
			szinkrontablak[42][1] = "cimekid";

			szinkrontablak[43][0] = "hazhoz_futar";
			szinkrontablak[43][1] = "futarid";

			szinkrontablak[44][0] = "hazhoz_futardij";
			szinkrontablak[44][1] = "futardijid";
			szinkrontablak[45][0] = "termek_kepek";
			szinkrontablak[45][1] = "termekkepekid";

			szinkrontablak[46][0] = "hazhoz_netpincer_penzparos";
			szinkrontablak[46][1] = "nppenzparosid";

			szinkrontablak[47][0] = "hazhoz_honlap_penzparos";
			szinkrontablak[47][1] = "honlappenzparosid";
		}catch(Exception e) {globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),null);}

	}


	/**
	 * Runs once on the IntentService worker thread. With no API key it only schedules a delayed
	 * check through szinkronstart(1). Otherwise it runs apicheck at once, which holds this thread
	 * for the whole socket round. In both cases it then starts the polling that keeps the service
	 * checking after this method returns.
	 */
	@Override
	protected void onHandleIntent(Intent workIntent) {

		try{
			if(globals.APIKEY.equals("")){
				szinkronstart(1);
			}else apicheck();

			// Bound to a looper thread of its own, which outlives onHandleIntent (the service stops
			// when it returns), so the periodic apicheck runs there, not on the Timer thread.
			HandlerThread ellenorszal = new HandlerThread("szinkron");
			ellenorszal.start();
			final Handler handler = new Handler(ellenorszal.getLooper());


			// every 10 s: re-check the API after 3 minutes without interaction
			final TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Each tick is posted to the one looper thread, so the checks this task starts
					// run one after another. The Timer thread only posts and returns, so a slow
					// check never delays the next tick.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 180000 ms is 3 minutes. apicheck refreshes utolsointerakcio as it
							// starts, so a round begun within the last 3 minutes is not started
							// again by every tick.
							if(System.currentTimeMillis()-utolsointerakcio>180000){
								apicheck();
							}

						}
					});
				}
			};

			// The first tick comes at once, then one every 10000 ms. Until 3 idle minutes have
			// passed, a tick only compares two times.
			timer.schedule(timerTask,0,10000);
		}catch(Exception e){globals.hiba(e.getMessage(),null);}
	}





	/**
	 * Schedules one apicheck after a delay that depends on the outcome code and the server. Code 2
	 * waits 100 ms. Code 0 waits 12000 ms for the host tested here or 2000 ms for any other, and
	 * sets onlinee to 0. Any other code waits 6000 ms or 1000 ms and sets onlinee to 1. For
	 * example, a failed step against another server ends in szinkronstart(0), and the next try
	 * comes after 2 s.
	 */
	public void szinkronstart(final int sikeresvolte){
		int ido=6000;
		try{
			// Only the stored setting is lower-cased before the compare, so any letter case in the
			// setting matches the lower-case host name.
			if((globals.beallitasok.get("serverip").toLowerCase()).equals("syncserver.example")){
				if(sikeresvolte==2) ido=100;
				else if(sikeresvolte==0){
					ido=12000;
					onlinee=0;
				}else  onlinee=1;
			}else{
				ido=1000;
				if(sikeresvolte==2) ido=100;
				else if(sikeresvolte==0){
					ido=2000;
					onlinee=0;
				}else onlinee=1;
			}



			// Each call creates a new one-shot Timer, so this apicheck runs on that timer's
			// thread, not the handler's; the task cancels it, so the thread ends with the task.
			final Timer egyszeri = new Timer();
			// Every call starts a separate Timer, so two calls close together schedule two
			// independent apicheck runs on two threads.
			egyszeri.schedule(new TimerTask() {
				@Override
				public void run() {
					egyszeri.cancel();
					apicheck();
				}
			}, ido);
		}catch(Exception e){globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),null);}
	}




    /**
     * Runs one sync check in two parts. The first part moves queued error texts into the errorlog
     * table. The second part either talks to a local server over the socket (handshake, 007
     * machine check, id or change exchange, then a loop that answers each server frame) or, for
     * the cloud host, hands a form post to a web task. Each exit from the socket path schedules
     * the next check through szinkronstart, and frissitescheck runs when the second part ends.
     */
    public void apicheck() {

        // Felgyűlt hibák mentése az errorlog táblába
        try{

            // Only the instance registered in globals.szinkron goes on. Any other instance returns
            // here without flushing errors or syncing.
            if(globals.szinkron!=this)
            {
                return;
            }

            // All queued texts are written in one transaction, so the new rows and the raised
            // errorlog counter are committed together or not at all.
            if(globals.hibalista.size()>0)
            {

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();

                try{


                    // A gepid of -1 means it has not been read yet, so it is loaded from the
                    // settings row whose var is gepid. The counters are loaded when errorlog is
                    // still 0, because the new row ids continue from that counter.
                    if(globals.gepid==-1)
                    {
                        String sqll = "SELECT value FROM settings WHERE var = 'gepid'";
                        Cursor cur =  db.rawQuery(sqll,null);

                        cur.moveToFirst();

                        if(cur.getCount()>0)
                            globals.gepid = cur.getLong(cur.getColumnIndex("value"));

                        cur.close();

                        if(globals.forgalommezok.errorlog==0)
                            globals.forgalommezofeltolt(db);
                    }


                    // The count is taken once, so texts queued while the loop runs wait for the
                    // next call. Each pass writes the oldest entry, at index 0, and then removes
                    // it.
                    int hibaszam = globals.hibalista.size();
                    // Ids continue from the last errorlog id used. With the counter at 200000041
                    // and two texts queued, the rows get 200000042 and 200000043, and the counter
                    // is saved as 200000043.
                    long errorid = globals.forgalommezok.errorlog;

                    for(int i = 0; i<hibaszam; i++)
                    {
                        errorid++;
                        String hiba = globals.hibalista.get(0);
                        // Single and double quotes are removed from the text before it is stored.
                        hiba = hiba.replace("'","");
                        hiba = hiba.replace("\"","");

                        if(errorid<0L) return;

                        // Texts longer than 6000 characters keep their first 3000 and last 3000
                        // characters. A 10000-character text keeps characters 0 to 2999 and 7000
                        // to 9999.
                        if(hiba.length()>6000)
                        {
                            hiba = hiba.substring(0, 3000) + hiba.substring(hiba.length()-3000);
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("errorlog", errorid);
                        cv.put("szoveg", hiba);
                        cv.put("ido", globals.curtime());
                        cv.put("gepid", globals.gepid);

                        // db.insert returns -1 on failure instead of throwing, so the text is
                        // removed from the queue whether or not the insert succeeded.
                        int error = (int) db.insert("errorlog", null, cv);
                        globals.hibalista.remove(0);

                    }

                    // Saves the last id used, so the next flush and the counter checks continue
                    // after it.
                    String sqll = "UPDATE szinkron set errorlog = '"+errorid+"'";
                    db.execSQL(sqll);

                    globals.forgalommezok.errorlog = errorid;

                    db.setTransactionSuccessful();
                }
                catch (Exception ex)
                {
                    globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
                }
                finally {
                    // endTransaction commits only when setTransactionSuccessful was reached.
                    // Otherwise the inserts and the counter update are rolled back.
                    db.endTransaction();
                }

            }
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }

        try{

            // Any server other than the cloud host compared here is reached over the socket. The
            // cloud host goes to the HTTP check at the end of this method.
            if((!globals.beallitasok.get("serverip").toLowerCase().equals("cloudpos.example")))
            {
                // Helyi szerver: szinkronizálás socketen keresztül
                utolsointerakcio = System.currentTimeMillis();
                aktstatus = 0;

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                int ok = 0;
                // One 1024-byte buffer serves every read of this run. Each reply is built by
                // appending chunks until <EOF> appears.
                byte[] b = new byte[1024];

                // Reconnects when there is no socket, or when it is closed or not connected. A
                // socket whose peer has gone away can still pass this test; that case shows up
                // later as a read that ends without the expected reply, which leads to close and
                // retry.
                if (!(s!=null&&(!s.isClosed() && s.isConnected())))
                {
                    // Nincs élő kapcsolat: újracsatlakozás és a táblák elküldése
                    try{
                        // The old socket is closed first, with any error ignored, so its streams
                        // are never reused.
                        if(s!=null) s.close();
                    }
                    catch(Exception ex)
                    {

                    }

                    // Connects to port 8083 on the configured serverip with a 30-second timeout. A
                    // failed connect throws to the outer catch, which closes the socket and
                    // schedules a retry.
                    InetSocketAddress sockaddress = new InetSocketAddress(globals.beallitasok.get("serverip"),8083);
                    s = new Socket();
                    s.connect(sockaddress, 30000);

                    if(s.isConnected()) onlinee=1;

                    outputStream = new DataOutputStream(s.getOutputStream());

                    // The 001 handshake lists every synced table with its columns.
                    // stringtoprinterformat turns the text into ints, and
                    // DataOutputStream.write(int) sends the low 8 bits of each int as one byte.
                    String elkuld = normalsync_tablakkuld();
                    int[] vissza = globals.stringtoprinterformat(elkuld);

                    for(int i =0; i<vissza.length; i++)
                    {
                        outputStream.write(vissza[i]);
                    }

                    outputStream.flush();
                    inputstream = s.getInputStream();

                    String tablakvalasz = "";
                    // Reads until <EOF> appears in the collected text. If the stream ends first
                    // (read returns -1), the loop stops with whatever arrived, and the check below
                    // treats that as a failed reply.
                    while(tablakvalasz.contains("<EOF>")==false) {

                        if ((ok = inputstream.read(b)) != -1)

                            tablakvalasz += new String(b, 0, ok);
                        else break;
                    }

                    // The handshake counts as accepted only when the reply holds both <EOF> and
                    // the text 008. Otherwise the socket is closed and the check retried, so the
                    // next run reconnects and repeats the handshake.
                    if(!(tablakvalasz.contains("<EOF>")&& tablakvalasz.contains("008")))
                    {
                        try{
                            if(s!=null) s.close();
                        }
                        catch(Exception ex)
                        {

                        }
                        onlinee = 0;
                        szinkronstart(0);
                        return;
                    }
                }

                // Also covers a reused socket that reports it is not connected.
                if(s.isConnected()==false) {
                    onlinee = 0;
                    szinkronstart(0);
                    return;
                }

                // The 007 machine check is sent on every run, whether the connection is new or
                // reused.
                String elkuld = normalsync_gepcheck();

                int[] vissza = globals.stringtoprinterformat(elkuld);

                for(int i =0; i<vissza.length; i++)
                {
                    outputStream.write(vissza[i]);
                }

                outputStream.flush();

                String gepcheck = "";
                while(gepcheck.contains("<EOF>")==false) {

                    if ((ok = inputstream.read(b)) != -1)

                        gepcheck += new String(b, 0, ok);
                    else break;
                }

                // A reply without <EOF> or 007 skips this block and reaches the close-and-retry
                // code after the exchange. Inside the block, the framing text is stripped and the
                // rest is parsed as one JSON object; a parse error ends in the outer catch.
                if(gepcheck.contains("<EOF>")&& gepcheck.contains("007"))
                {
                    gepcheck = gepcheck.replace("<EOF>","");
                    gepcheck = gepcheck.replace("<BOF>","");
                    gepcheck = gepcheck.replace("007","");

                    JSONObject gepcheckvalasz = new JSONObject(gepcheck);

                    String serverversion = "";

                    if(gepcheckvalasz.has("serverversion")) serverversion = gepcheckvalasz.getString("serverversion");

                    // A missing or empty serverversion keeps the last known value and only counts
                    // the miss.
                    if(serverversion==null||serverversion.equals("")) {
                        if(szerververziohiba==0) globals.hiba("SZERVER VERZIO HIBA!",null);
                        szerververziohiba++;
                        if(szerververziohiba>100)
                        {
                            szerververziohiba = 0;

                        }
                    }
                    else szerververzio = gepcheckvalasz.getLong("serverversion");

                    // mydb is taken from the reply only while no value is stored, so a later reply
                    // never replaces it.
                    if(globals.beallitasok.containsKey("mydb")==false) {
                        if(gepcheckvalasz.has("mydb")) globals.beallitasok.put("mydb",gepcheckvalasz.getString("mydb"));
                    }

                    // mygepszam is required: getLong throws when it is absent, which ends in the
                    // outer catch and a retry. New machines get gep rows. With maxgep 3 and
                    // mygepszam 5, rows 4 and 5 are inserted and maxgep becomes 5.
                    long mygepszam = gepcheckvalasz.getLong("mygepszam");
                    if(mygepszam>maxgep) {
                        for(long i = maxgep+1; i<=mygepszam; i++)
                        {
                            String sqll = "INSERT INTO gep (gepid) VALUES ("+i+")";
                            db.execSQL(sqll);
                        }
                        maxgep = mygepszam;
                    }

                    // Runs only while no torlendoasztalrendelesek setting is stored, and a reply
                    // without that key throws to the outer catch. The listed orders are deleted
                    // only where syncfel is 1, so orders with unconfirmed local changes stay. An
                    // empty list gives IN (), which SQLite accepts and which matches nothing.
                    if(globals.beallitasok.containsKey("torlendoasztalrendelesek")==false) {
                        String torlendoasztalrendelesektorles = gepcheckvalasz.getString("torlendoasztalrendelesek");

                        String sqll = "DELETE FROM asztal_rendeles WHERE asztalrendelesid IN ("+azonositolista(torlendoasztalrendelesektorles)+") AND syncfel = 1";
                        db.execSQL(sqll);

                        // Both refresh tags are queued whether or not any row was deleted.
                        frissites("kellzarolt");
                        frissites("asztalterkep");

                    }

                    int kesobb = 0;

                    // At 0, the 002 message carries, for each master table, the highest id of
                    // every machine block, plus the stored change counter. An empty result means
                    // building it failed; kesobb then ends the run with close and retry instead of
                    // sending.
                    if(szinkronkor==0)
                    {
                        elkuld = normalsync_ideellenorzes(szinkrontablak, db, maxgep);
                        if(elkuld.equals("")) kesobb++;
                        else {
                            elkuld = "<BOF>002" + elkuld + "<EOF>";

                            vissza = globals.stringtoprinterformat(elkuld);

                            for(int i =0; i<vissza.length; i++)
                            {
                                outputStream.write(vissza[i]);
                            }

                        }

                    }
                    else
                    {
                        // Otherwise only the bare 003 frame is sent, with no id check.
                        elkuld = "<BOF>003<EOF>";

                        vissza = globals.stringtoprinterformat(elkuld);

                        for(int i =0; i<vissza.length; i++)
                        {
                            outputStream.write(vissza[i]);
                        }


                    }


                    if(kesobb==1)
                    {
                        try{
                            if(s!=null) s.close();
                        }
                        catch(Exception ex)
                        {

                        }
                        onlinee = 0;
                        szinkronstart(0);
                        return;

                    }


                    // Flushes whichever message was written. The loop below then waits for the
                    // server's frames.
                    outputStream.flush();

                    // A szerver válaszainak feldolgozása, amíg az a szinkron végét nem jelzi
                    int kilep = 0;
                    // Each pass reads one frame and answers it. Codes 003, 006 and 011 are
                    // answered and the loop goes on. 009 and any unknown code set kilep, and the
                    // next pass ends the run with szinkronstart(1), leaving the socket open for
                    // the next run.
                    while(true) {

                        if(kilep==1)
                        {
                            onlinee = 1;
                            szinkronstart(1);
                            return;
                        }

                        String valasz = "";

                        while(valasz.contains("<EOF>")==false) {

                            if ((ok = inputstream.read(b)) != -1)

                                valasz += new String(b, 0, ok);
                            else break;
                        }

                        // A reply missing either marker, including one cut short by the end of the
                        // stream, closes the socket and schedules a retry.
                        if(valasz.contains("<EOF>")&& valasz.contains("<BOF>"))
                        {
                            String bof = "<BOF>";
                            // The code is the three characters after the first <BOF>, and the
                            // payload runs from there to the first <EOF>. For example,
                            // <BOF>003[...]<EOF> gives funcio 003 and adat [...].
                            int bofstart = valasz.indexOf(bof)+bof.length();

                            String adat = valasz.substring(bofstart);
                            String eof = "<EOF>";
                            String funcio = adat.substring(0,3);

                            adat = adat.substring(3,adat.indexOf(eof));

                            // 003 carries a JSON array of changed rows. Each has mid, tablaid,
                            // tablanev, tipus and an adatok object of column values. ujmaxmodos
                            // starts from the stored modositas, so during the batch it can only
                            // rise.
                            if(funcio.equals("003"))
                            {
                                long ujmaxmodos = 0;
                                String sqll = "SELECT IFNULL(modositas, 0) as modositas FROM szinkron";

                                Cursor cur = db.rawQuery(sqll, null);
                                cur.moveToFirst();

                                if(cur.getCount()>0) ujmaxmodos = cur.getLong(cur.getColumnIndex("modositas"));

                                cur.close();

                                // The whole payload is parsed into adatok before anything is
                                // written. A malformed entry throws to the outer catch, and the
                                // check is retried with nothing changed.
                                JSONArray jsonadatok = new JSONArray(adat);
                                ArrayList<szinkronadatok> adatok = new ArrayList<szinkronadatok>();
                                for(int i = 0; i<jsonadatok.length(); i++)
                                {
                                    JSONObject aktsor = jsonadatok.getJSONObject(i);
                                    szinkronadatok ujadat = new szinkronadatok();


                                    ujadat.adatok = new HashMap<String,String>();

                                    ujadat.mid = aktsor.getLong("mid");
                                    ujadat.tablaid = aktsor.getString("tablaid");
                                    ujadat.tablanev = aktsor.getString("tablanev");
                                    ujadat.tipus = aktsor.getInt("tipus");

                                    JSONObject ujadatok = aktsor.getJSONObject("adatok");
                                    Iterator<String> temp = ujadatok.keys();
                                    while (temp.hasNext()) {
                                        String key = temp.next();
                                        String value = ujadatok.getString(key);
                                        ujadat.adatok.put(key,value);
                                    }

                                    adatok.add(ujadat);
                                }

                                // Collects each master table touched by the batch once. The order
                                // and transaction tables named in the condition below are left
                                // out, and the id check sent back covers only the collected
                                // tables.
                                ArrayList<String> osszestabla = new ArrayList<String>();

                                if(adatok.size()>0)
                                {
                                    try {
                                        // One transaction covers the whole batch. A failed write
                                        // in any row goes to the ex2 handler, which returns; the
                                        // finally block then ends the transaction without success,
                                        // so the batch and the modositas update are both rolled
                                        // back.
                                        db.beginTransaction();
                                        for (int i = 0; i < adatok.size(); i++) {
                                            if(!(adatok.get(i).tablanev.equals("asztal_rendeles_kupon")||adatok.get(i).tablanev.equals("asztal_rendeles_korok")||adatok.get(i).tablanev.equals("asztal_rendeles")||adatok.get(i).tablanev.equals("rendeles")||adatok.get(i).tablanev.equals("rendeles_kifizetes")||adatok.get(i).tablanev.equals("borravalo")||adatok.get(i).tablanev.equals("vip_tranzakcio")||adatok.get(i).tablanev.equals("asztal_rendeles_szamlak")||adatok.get(i).tablanev.equals("storno")||adatok.get(i).tablanev.equals("rendeles_szamlak")||adatok.get(i).tablanev.equals("rendeles_blokk")||adatok.get(i).tablanev.equals("tulajdonsag_vendeg")||adatok.get(i).tablanev.equals("asztal_rendeles_nevek")||adatok.get(i).tablanev.equals("errorlog")))
                                            {
                                                boolean megvan = false;
                                                for(int j = 0; j<osszestabla.size(); j++)
                                                {
                                                    if(osszestabla.get(j).equals(adatok.get(i).tablanev))
                                                        megvan = true;
                                                }
                                                if(megvan==false) osszestabla.add(adatok.get(i).tablanev);
                                            }

                                            try {
                                                // A settings row updates the value by var, decodes
                                                // it from Base64 and clears modo, so the setting is
                                                // not sent back up. Its mid can raise the change
                                                // counter.
                                                if(adatok.get(i).tablanev.equals("settings"))
                                                {
                                                    db.execSQL("UPDATE settings SET modo = null,  value = ? WHERE var = ?", new Object[]{globals.Base64Decode(adatok.get(i).adatok.get("value")), adatok.get(i).adatok.get("var")});
                                                    if(adatok.get(i).mid>ujmaxmodos) ujmaxmodos = adatok.get(i).mid;
                                                    frissites("kell_beallitas");
                                                }
                                                else if(adatok.get(i).tipus!=0&&adatok.get(i).adatok.size()==0)
                                                {
                                                    if(adatok.get(i).mid>ujmaxmodos) ujmaxmodos = adatok.get(i).mid;
                                                }
                                                else
                                                {
                                                    // tipus 0: beszúrás, egyébként módosítás
                                                    frissites(adatok.get(i).tablanev);
                                                    ContentValues cv = new ContentValues();
                                                    long akttablaid = -1;

                                                    try {
                                                        // Each column goes into ContentValues. The id
                                                        // column's value is also kept as akttablaid for the
                                                        // WHERE clause of an update; it stays -1 when the
                                                        // row does not include it.
                                                        for (Map.Entry<String, String> entry : adatok.get(i).adatok.entrySet()) {
                                                            if(entry.getKey().equals(adatok.get(i).tablaid)) akttablaid = Long.parseLong(entry.getValue());

                                                            // Ezek a mezők Base64 kódolással érkeznek
                                                            switch (adatok.get(i).tablanev + entry.getKey()) {
                                                                case "afaafa_nev":
                                                                case "asztal_rendelesvirt_nev":
                                                                case "asztal_rendeleshp_kartyaszam":
                                                                case "asztal_rendeles_neveknev":
                                                                case "errorlogszoveg":
                                                                case "rendelestermek_nev":
                                                                case "rendelesextra_modos":
                                                                case "rendeles_blokkparama":
                                                                case "rendeles_blokkfejlec":
                                                                case "rendeles_blokkvisszajelzes":
                                                                case "rendeles_kifizetesblokkszam":
                                                                case "rendeles_szamlaknyomtatkep":
                                                                case "rendeles_szamlakafabontas":
                                                                case "rendeles_szamlakasztalbontas":
                                                                case "rendeles_szamlakvegossz":
                                                                case "rendeles_szamlakfizetoeszkozok":
                                                                case "rendeles_szamlakhp_tranzakcioszam":
                                                                case "rendeles_szamlakroomnumber":
                                                                case "rendeles_szamlakroomguest":
                                                                case "stornostorno_indok":
                                                                case "asztalnev":
                                                                case "fizetoeszkozhosszunev":
                                                                case "fizetoeszkozrovidnev":
                                                                case "fizetoeszkozrnev":
                                                                case "helyszinhelyszinnev":
                                                                case "helyszinlogo":
                                                                case "helyszinfejlec":
                                                                case "helyszinfejlec2":
                                                                case "helyszinlablec":
                                                                case "helyszinszamlainfo":
                                                                case "jog_szinteknev":
                                                                case "kategoriakategorianev":
                                                                case "kategoriakategorialeiras":
                                                                case "kedvezmenykedvezmeny_nev":
                                                                case "kifizetesekalairas":
                                                                case "kifizetesekkifizeto":
                                                                case "kifizetesekatvevo":
                                                                case "kifizetesekjogcim":
                                                                case "kifizetesekmegjegyzes":
                                                                case "kiszereleskiszerelesnev":
                                                                case "kocka_nezetekgombnezetnev":
                                                                case "kuponkupon_nev":
                                                                case "menualmenu_nev":
                                                                case "modositokmodosito_nev":
                                                                case "modcsoportmodcsoportnev":
                                                                case "printerprinternev":
                                                                case "printer_sablonsablonnev":
                                                                case "rendezvenynev":
                                                                case "szavakforditas":
                                                                case "termeknev":
                                                                case "termekleiras":
                                                                case "termek_kiszereleskiszereles":
                                                                case "termek_kiszerelesvonalkod":
                                                                case "tulajdonsagtnev":
                                                                case "tulajdonsagcsoporttcsnev":
                                                                case "usernev":
                                                                case "userkartyaszam":
                                                                case "uzenetuzenet":
                                                                case "uzenettargy":
                                                                case "vip_csoportcsoportnev":
                                                                case "vip_kartyakartyaid":
                                                                case "vip_sablonsablonnev":
                                                                case "vip_szemelynev":
                                                                case "vip_szemelycim":
                                                                case "vip_szemelyemail":
                                                                case "vip_szemelyfenykep":
                                                                case "vip_tranzakcioleiras":
                                                                case "vip_ugyfelkartya_id":
                                                                case "userjogok":
                                                                case "jog_szintekjogok":
                                                                case "asztaljogszintek":
                                                                case "hazhoz_varosvarosnev":
                                                                case "hazhoz_varosvarosleiras":
                                                                case "hazhoz_utcautcanev":
                                                                case "hazhoz_utcautcaleiras":
                                                                case "hazhoz_ugyfelnev":
                                                                case "hazhoz_ugyfelleiras":
                                                                case "hazhoz_ugyfeltelefonszam2":
                                                                case "hazhoz_ugyfeltelefonszam":
                                                                case "hazhoz_ugyfelszuldat":
                                                                case "hazhoz_ugyfelmegjegyzesszamla":
                                                                case "hazhoz_ugyfelmegjegyzesblokk":
                                                                case "hazhoz_ugyfelszamlacim":
                                                                case "hazhoz_cimekvaros":
                                                                case "hazhoz_cimekvarosleiras":
                                                                case "hazhoz_cimekiranyitoszam":
                                                                case "hazhoz_cimekutca":
                                                                case "hazhoz_cimekutcaleiras":
                                                                case "hazhoz_cimekhazszam":
                                                                case "hazhoz_cimekemelet":
                                                                case "hazhoz_cimekajto":
                                                                case "hazhoz_cimekkapucsengo":
                                                                {
                                                                    String decod = globals.Base64Decode(entry.getValue());
                                                                    if(decod.equals("")) cv.putNull(entry.getKey());
                                                                    else cv.put(entry.getKey(), decod);
                                                                    break;
                                                                }
                                                                default:
                                                                    if(entry.getValue().equals("")) cv.putNull(entry.getKey());
                                                                    else cv.put(entry.getKey(), entry.getValue());
                                                                    break;
                                                            }
                                                        }

                                                        // syncfel 1 marks the row as matching the server, so
                                                        // the pending-row scans do not upload it again.
                                                        cv.put("syncfel", 1);

                                                        // tipus 0 inserts with CONFLICT_IGNORE, which leaves
                                                        // any existing row with the same key unchanged. Only
                                                        // updates raise the change counter.
                                                        if(adatok.get(i).tipus==0)
                                                        {
                                                            db.insertWithOnConflict(adatok.get(i).tablanev, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                                                        }
                                                        else
                                                        {
                                                            // The id column name is wrapped in double quotes
                                                            // with any embedded quotes doubled, and the value is
                                                            // a parsed long, so the WHERE text is built from
                                                            // those two parts only.
                                                            String update = " \"" + adatok.get(i).tablaid.replace("\"", "\"\"") + "\" = " + akttablaid;
                                                            db.update(adatok.get(i).tablanev, cv, update, null);
                                                            if(adatok.get(i).mid>ujmaxmodos) ujmaxmodos = adatok.get(i).mid;
                                                        }
                                                    }
                                                    catch (Exception ex3)
                                                    {
                                                        // Logs which write failed and on which table and id,
                                                        // then rethrows to the ex2 handler, which rolls back
                                                        // the batch and schedules a retry.
                                                        globals.hiba((adatok.get(i).tipus==0?"INSERT ":"UPDATE ") + adatok.get(i).tablanev + " " + akttablaid, null);
                                                        globals.hiba(ex3.getMessage() + " " + ex3.getStackTrace()[0].getClassName() + " " + ex3.getStackTrace()[0].getLineNumber(), null);
                                                        throw ex3;
                                                    }
                                                }

                                                // A megjelenítés frissítése a változott táblák alapján
                                                try {
                                                    // Refresh tags for the open screen: a change to the
                                                    // open order, to its items or to its names queues
                                                    // asztalfrissit. A row that lacks one of the
                                                    // compared columns throws here. ex1 only logs that,
                                                    // and the row's data is already written.
                                                    if(globals.aktactivity instanceof FullscreenActivity)
                                                    {
                                                        FullscreenActivity aktfelutes = (FullscreenActivity) globals.aktactivity;

                                                        if(adatok.get(i).tablanev.equals("asztal_rendeles") && (adatok.get(i).adatok.get("asztalrendelesid").equals(String.valueOf(aktfelutes.asztalrendelesid)) || adatok.get(i).adatok.get("asztal_id").equals(String.valueOf(aktfelutes.asztal_id))))
                                                            frissites("asztalfrissit");

                                                        if(adatok.get(i).tablanev.equals("rendeles") && adatok.get(i).adatok.get("asztal_rendeles_id").equals(String.valueOf(aktfelutes.asztalrendelesid)))
                                                            frissites("asztalfrissit");

                                                        if(adatok.get(i).tablanev.equals("asztal_rendeles_nevek") && adatok.get(i).adatok.get("asztal_rendeles_id").equals(String.valueOf(aktfelutes.asztalrendelesid)))
                                                            frissites("asztalfrissit");
                                                    }

                                                    // A change to any of the product, tax, layout,
                                                    // packaging or menu tables listed queues kockanezet.
                                                    if(adatok.get(i).tablanev.equals("termek")||adatok.get(i).tablanev.equals("afa")||adatok.get(i).tablanev.equals("kocka_nezet")||adatok.get(i).tablanev.equals("kocka_meret")||adatok.get(i).tablanev.equals("kocka_nezetek")||adatok.get(i).tablanev.equals("termek_kiszereles")||adatok.get(i).tablanev.equals("kiszereles")||adatok.get(i).tablanev.equals("menu"))
                                                        frissites("kockanezet");

                                                    // asztal_rendeles rows with hazhoz_tipus 10 and
                                                    // hazhoznemvoltmeg 1 queue kioskrendeles.
                                                    if(adatok.get(i).tablanev.equals("asztal_rendeles") && adatok.get(i).adatok.get("hazhoz_tipus").equals("10") && adatok.get(i).adatok.get("hazhoznemvoltmeg").equals("1"))
                                                        frissites("kioskrendeles");

                                                    adatok.get(i).tablanev.equals("hazhoz_wolt");

                                                    // A munkanap row queues fc only when it is the
                                                    // current shift in globals.aktmuszak and has fc 1.
                                                    if(adatok.get(i).tablanev.equals("munkanap") && globals.LongEquals(Long.parseLong(adatok.get(i).adatok.get("munkanapid")), globals.aktmuszak) && adatok.get(i).adatok.get("fc").equals("1"))
                                                        frissites("fc");
                                                }
                                                catch (Exception ex1)
                                                {
                                                    globals.hiba(ex1.getMessage() + " " + ex1.getStackTrace()[0].getClassName() + " " + ex1.getStackTrace()[0].getLineNumber(), null);
                                                }
                                            }
                                            catch (Exception ex2)
                                            {
                                                try {
                                                    if (s != null) s.close();
                                                } catch (Exception ex4) {

                                                }
                                                onlinee = 0;
                                                szinkronstart(0);
                                                return;
                                            }
                                        }

                                        // The raised change counter is written in the same
                                        // transaction as the rows it covers.
                                        sqll = "UPDATE szinkron SET modositas  = '"+ujmaxmodos+"'";
                                        db.execSQL(sqll);

                                        // The transaction is marked successful before the reply is
                                        // built, so the batch commits at endTransaction even if
                                        // building or sending the reply fails afterwards.
                                        db.setTransactionSuccessful();

                                        // Maps each touched table back to its szinkrontablak pair.
                                        // A name with no pair, such as settings, leaves its slot
                                        // null, and normalsync_ideellenorzes skips null slots.
                                        String[][] mentett = new String[osszestabla.size()][2];
                                        int x = 0;
                                        for(int i = 0; i<osszestabla.size(); i++)
                                        {
                                            for (int j = 0; j < szinkrontablak.length; j++) {
                                                if (osszestabla.get(i).equals(szinkrontablak[j][0])) {
                                                    mentett[x][0] = szinkrontablak[j][0];
                                                    mentett[x][1] = szinkrontablak[j][1];
                                                    x++;
                                                }
                                            }

                                        }

                                        String data = "";
                                        if(adatok.size()==0)
                                        {
                                            data = normalsync_ideellenorzes(mentett, db, maxgep);

                                            if (data.equals("")) {
                                                globals.hiba("ideellenorzes data ures", null);
                                                try {
                                                    if (s != null) s.close();
                                                } catch (Exception ex) {

                                                }
                                                onlinee = 0;
                                                szinkronstart(0);
                                                return;
                                            }
                                            data = "<BOF>004" + data + eof;
                                        }
                                        else
                                        {
                                            // After a batch that wrote rows, the reply is 005 with
                                            // the id check of the touched tables. When no master
                                            // table was touched, it still carries the change
                                            // counter entry.
                                            data = normalsync_ideellenorzes(mentett, db, maxgep);

                                            if (data.equals("")) {
                                                globals.hiba("ideellenorzes data ures", null);
                                                try {
                                                    if (s != null) s.close();
                                                } catch (Exception ex) {

                                                }
                                                onlinee = 0;
                                                szinkronstart(0);
                                                return;
                                            }
                                            data = "<BOF>005" + data + eof;
                                        }

                                        vissza = globals.stringtoprinterformat(data);

                                        for (int i = 0; i < vissza.length; i++) {
                                            outputStream.write(vissza[i]);
                                        }
                                    }
                                    catch (Exception ex)
                                    {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                                        throw ex;
                                    }
                                    finally
                                    {
                                        db.endTransaction();
                                    }

                                }
                                else
                                {
                                    // An empty batch is answered with 004 carrying only the change
                                    // counter entry, because no tables are listed.
                                    String[][] mentett = new String[0][2];
                                    String data = normalsync_ideellenorzes(mentett, db, maxgep);

                                    if (data.equals("")) {
                                        globals.hiba("ideellenorzes data ures", null);
                                        try {
                                            if (s != null) s.close();
                                        } catch (Exception ex) {

                                        }
                                        onlinee = 0;
                                        szinkronstart(0);
                                        return;
                                    }
                                    data = "<BOF>004" + data + eof;

                                    vissza = globals.stringtoprinterformat(data);

                                    for (int i = 0; i < vissza.length; i++) {
                                        outputStream.write(vissza[i]);
                                    }
                                }

                            }
                            else if(funcio.equals("006")||funcio.equals("011"))
                            {
                                // 006 asks for the next upload batch, and 011 also carries
                                // confirmations of rows sent before. normalsync_szinkronfel
                                // returns the framed answer to write back, or an empty string
                                // after a failure.
                                String visszakimeneti = normalsync_szinkronfel(adat, funcio, db);


                                vissza = globals.stringtoprinterformat(visszakimeneti);
                                for(int i =0; i<vissza.length; i++)
                                {
                                    outputStream.write(vissza[i]);
                                }

                            }
                            else if(funcio.equals("009"))
                            {
                                // 009 carries the server's counters. They are reconciled with the
                                // local ones, and the loop ends on its next pass.
                                rendideellenor_tablakkuld(adat, db);
                                kilep = 1;

                            }
                            else
                            {
                                // Any other code also ends the loop, and the round is counted as
                                // successful.
                                kilep = 1;
                            }
                        }
                        else
                        {
                            try{
                                if(s!=null) s.close();
                            }
                            catch(Exception ex)
                            {

                            }
                            onlinee = 0;
                            szinkronstart(0);
                            return;
                        }

                    }

                }

                // Reached only when the 007 reply lacked its markers or its code. The socket is
                // closed and the check retried.
                try{
                    if(s!=null) s.close();
                }
                catch(Exception ex)
                {

                }
                onlinee = 0;
                szinkronstart(0);
                return;
            }
            else
            {
                // Felhő szerver: ellenőrzés az API-n keresztül
                utolsointerakcio = System.currentTimeMillis();
                aktstatus = 0;

                // The cloud check sends the device name twice, as pcnev and gepnev, URL-encoded
                // with Uri.encode, together with the API key, as form data.
                String deviceName = DeviceName.getDeviceName();
                String adatok = "serialetteremid=1&pcnev="+ Uri.encode(deviceName)+"&clientversion=0&apikey="+globals.APIKEY+"&gepnev="+Uri.encode(deviceName)+"&platform=Android&verzio=1.0";

                // The fixed check URL and the form data go to a web task created with mode 1.
                web catletolt = new web(this,1);
                String hely = "https://api.cloudpos.example/cloudpos20/apicheck2023.php";
                catletolt.execute(hely,adatok);

            }
        }
        catch(final Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
            try{
                if(s!=null) s.close();
            }
            catch(Exception ex1)
            {

            }
            onlinee = 0;
            szinkronstart(0);
        }
        finally {
            // Runs after every exit from the second part, early returns included.
            frissitescheck();
        }
    }

    /**
     * Rebuilds a comma-separated id list for an SQL IN clause from parsed longs only. " 12, ,34 "
     * gives "12,34", and null gives an empty string. A piece that is not a number throws
     * NumberFormatException to the caller.
     */
    private static String azonositolista(String lista) {
        StringBuilder sb = new StringBuilder();
        if (lista == null) return "";
        for (String resz : lista.split(",")) {
            String r = resz.trim();
            if (r.isEmpty()) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(Long.parseLong(r));
        }
        return sb.toString();
    }


    /**
     * Removes every settings tag from the refresh list. The loop runs backwards, so each remove
     * shifts only entries already checked; the other tags stay in the list.
     */
    public void frissitescheck()
    {
        try
        {
            // drop every pending "settings" entry from the refresh list
            for (int j=frissiteslista.size()-1;j>=0;j--){
                if(frissiteslista.get(j).equals("settings")) {
                    frissiteslista.remove(j);
                }
            }
        }
        catch (Exception ex)
        {
            // A failure here schedules a retry before the error is logged.
            szinkronstart(0);
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }
    /**
     * Reconciles this machine's id counters with the server's after a 009 frame. It first raises
     * the stored counters to the highest local ids, then reads each counter present in the JSON
     * payload and takes it when it is higher. Keys absent from the payload leave the field as
     * rendelesidek was constructed. No transaction is used, so an exception stops the remaining
     * counters while updates already run stay.
     */
    public void rendideellenor_tablakkuld(String content2,SQLiteDatabase db) {
        try {
            normalsync_rendideellenorlokal(db);
            JSONObject adatokjson = new JSONObject(content2);
            rendelesidek adatok=new rendelesidek();
            if (adatokjson.has("vip_tranzakcio"))
            {
                adatok.vip_tranzakcio=adatokjson.getLong("vip_tranzakcio");
            }
            if (adatokjson.has("asztal_rendeles"))
            {
                adatok.asztal_rendeles=adatokjson.getLong("asztal_rendeles");
            }
            if (adatokjson.has("rendeles"))
            {
                adatok.rendeles=adatokjson.getLong("rendeles");
            }
            if (adatokjson.has("asztal_rendeles_szamlak"))
            {
                adatok.asztal_rendeles_szamlak=adatokjson.getLong("asztal_rendeles_szamlak");
            }
            if (adatokjson.has("rendeles_kifizetes"))
            {
                adatok.rendeles_kifizetes=adatokjson.getLong("rendeles_kifizetes");
            }
            if (adatokjson.has("borravalo"))
            {
                adatok.borravalo=adatokjson.getLong("borravalo");
            }
            if (adatokjson.has("asztal_rendeles_kupon"))
            {
                adatok.asztal_rendeles_kupon=adatokjson.getLong("asztal_rendeles_kupon");
            }
            if (adatokjson.has("rendeles_szamlak"))
            {
                adatok.rendeles_szamlak=adatokjson.getLong("rendeles_szamlak");
            }
            if (adatokjson.has("storno"))
            {
                adatok.storno=adatokjson.getLong("storno");
            }
            if (adatokjson.has("rendeles_blokk"))
            {
                adatok.rendeles_blokk=adatokjson.getLong("rendeles_blokk");
            }
            if (adatokjson.has("errorlog"))
            {
                adatok.errorlog=adatokjson.getLong("errorlog");
            }
            if (adatokjson.has("tulajdonsag_vendeg"))
            {
                adatok.tulajdonsag_vendeg=adatokjson.getLong("tulajdonsag_vendeg");
            }
            if (adatokjson.has("asztal_rendeles_nevek"))
            {
                adatok.asztal_rendeles_nevek=adatokjson.getLong("asztal_rendeles_nevek");
            }
            if (adatokjson.has("fruitlog"))
            {
                adatok.fruitlog=adatokjson.getLong("fruitlog");
            }
            if (adatokjson.has("hazhoz_futartranzakcio"))
            {
                adatok.hazhoz_futartranzakcio=adatokjson.getLong("hazhoz_futartranzakcio");
            }
            if (adatokjson.has("rendeles_szamlak_afa"))
            {
                adatok.rendeles_szamlak_afa=adatokjson.getLong("rendeles_szamlak_afa");
            }
            if (adatokjson.has("hazhoz_netpincer"))
            {
                adatok.hazhoz_netpincer=adatokjson.getLong("hazhoz_netpincer");
            }
            if (adatokjson.has("hazhoz_wolt"))
            {
                adatok.hazhoz_wolt=adatokjson.getLong("hazhoz_wolt");
            }
            if (adatokjson.has("rendeles_modositok"))
            {
                adatok.rendeles_modositok=adatokjson.getLong("rendeles_modositok");
            }
            if (adatokjson.has("hazhoz_honlap"))
            {
                adatok.hazhoz_honlap=adatokjson.getLong("hazhoz_honlap");
            }
            String sqll;
            // Counters are loaded into globals first while rendeles is still 0, because every
            // comparison below reads globals.forgalommezok.
            if (globals.forgalommezok.rendeles==0)
            {
                globals.forgalommezofeltolt(db);
            }

            // For each counter: take the received value if it is higher than the local one, and report it
            // when the local value being replaced is neither zero nor this device's base value.
            if (adatok.hazhoz_honlap>globals.forgalommezok.hazhoz_honlap && adatok.hazhoz_honlap!=0) {
                // This machine's block starts at (gepid-1) * 100000000, so with gepid 3 it starts
                // at 200000000. A local value of 200000000 or 0 is replaced without a log line;
                // 200000057 replaced by 200000090 is logged.
                if (globals.forgalommezok.hazhoz_honlap!=(globals.gepid-1)*100000000l && globals.forgalommezok.hazhoz_honlap!=0) {
                    globals.hiba("hazhoz_honlap ujrasync", null);
                }
                globals.forgalommezok.hazhoz_honlap=adatok.hazhoz_honlap;
                sqll = "UPDATE szinkron SET hazhoz_honlap = '" +  globals.forgalommezok.hazhoz_honlap + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            // Same rule for the next counter: a received value above the local one, and not 0, is
            // taken, stored in the szinkron table and queues rendelesidek.
            if (adatok.hazhoz_wolt>globals.forgalommezok.hazhoz_wolt && adatok.hazhoz_wolt!=0) {
                if (globals.forgalommezok.hazhoz_wolt!=(globals.gepid-1)*100000000l && globals.forgalommezok.hazhoz_wolt!=0) {
                    globals.hiba("hazhoz_wolt ujrasync", null);
                }
                globals.forgalommezok.hazhoz_wolt=adatok.hazhoz_wolt;
                sqll = "UPDATE szinkron SET hazhoz_wolt = '" +  globals.forgalommezok.hazhoz_wolt + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.rendeles_modositok>globals.forgalommezok.rendeles_modositok && adatok.rendeles_modositok!=0) {
                if (globals.forgalommezok.rendeles_modositok!=(globals.gepid-1)*100000000l && globals.forgalommezok.rendeles_modositok!=0) {
                    globals.hiba("rendeles_modositok ujrasync", null);
                }
                globals.forgalommezok.rendeles_modositok=adatok.rendeles_modositok;
                sqll = "UPDATE szinkron SET rendeles_modositok = '" +  globals.forgalommezok.rendeles_modositok + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.hazhoz_netpincer>globals.forgalommezok.hazhoz_netpincer && adatok.hazhoz_netpincer!=0) {
                if (globals.forgalommezok.hazhoz_netpincer!=(globals.gepid-1)*100000000l && globals.forgalommezok.hazhoz_netpincer!=0) {
                    globals.hiba("hazhoz_netpincer ujrasync", null);
                }
                globals.forgalommezok.hazhoz_netpincer=adatok.hazhoz_netpincer;
                sqll = "UPDATE szinkron SET hazhoz_netpincer = '" +  globals.forgalommezok.hazhoz_netpincer + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }

            if (adatok.rendeles_szamlak_afa>globals.forgalommezok.rendeles_szamlak_afa && adatok.rendeles_szamlak_afa!=0) {
                if (globals.forgalommezok.rendeles_szamlak_afa!=(globals.gepid-1)*100000000l && globals.forgalommezok.rendeles_szamlak_afa!=0) {
                    globals.hiba("rendeles_szamlak_afa ujrasync", null);
                }
                globals.forgalommezok.rendeles_szamlak_afa=adatok.rendeles_szamlak_afa;
                sqll = "UPDATE szinkron SET rendeles_szamlak_afa = '" +  globals.forgalommezok.rendeles_szamlak_afa + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }

            // These counters are compared without the != 0 test used above. A received value must
            // still be strictly higher than the local one to be taken.
            if (adatok.rendeles_blokk>globals.forgalommezok.rendeles_blokk) {
                if (globals.forgalommezok.rendeles_blokk!=(globals.gepid-1)*100000000l && globals.forgalommezok.rendeles_blokk!=0) {
                    globals.hiba("rendeles_blokk ujrasync", null);
                }
                globals.forgalommezok.rendeles_blokk=adatok.rendeles_blokk;
                sqll = "UPDATE szinkron SET rendeles_blokk = '" +  globals.forgalommezok.rendeles_blokk + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
                        
            if (adatok.asztal_rendeles_nevek>globals.forgalommezok.asztal_rendeles_nevek) {
                if (globals.forgalommezok.asztal_rendeles_nevek!=(globals.gepid-1)*100000000l && globals.forgalommezok.asztal_rendeles_nevek!=0) {
                    globals.hiba("asztal_rendeles_nevek ujrasync", null);
                }
                globals.forgalommezok.asztal_rendeles_nevek=adatok.asztal_rendeles_nevek;
                sqll = "UPDATE szinkron SET asztal_rendeles_nevek = '" +  globals.forgalommezok.asztal_rendeles_nevek + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.tulajdonsag_vendeg>globals.forgalommezok.tulajdonsag_vendeg) {
                if (globals.forgalommezok.tulajdonsag_vendeg!=(globals.gepid-1)*100000000l && globals.forgalommezok.tulajdonsag_vendeg!=0) {
                    globals.hiba("tulajdonsag_vendeg ujrasync", null);
                }
                globals.forgalommezok.tulajdonsag_vendeg=adatok.tulajdonsag_vendeg;
                sqll = "UPDATE szinkron SET tulajdonsag_vendeg = '" +  globals.forgalommezok.tulajdonsag_vendeg + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            // vip_tranzakcio is the only counter here whose change does not queue the rendelesidek
            // refresh tag.
            if (adatok.vip_tranzakcio>globals.forgalommezok.vip_tranzakcio) {
                if (globals.forgalommezok.vip_tranzakcio!=(globals.gepid-1)*100000000l && globals.forgalommezok.vip_tranzakcio!=0) {
                    globals.hiba("vip_tranzakcio ujrasync", null);
                }
                globals.forgalommezok.vip_tranzakcio=adatok.vip_tranzakcio;
                sqll = "UPDATE szinkron SET vip_tranzakcio = '" +  globals.forgalommezok.vip_tranzakcio + "'";
                db.execSQL(sqll);
            }
            
            // For asztal_rendeles, rendeles and rendeles_szamlak, the log line also records the
            // old and the new value.
            if (adatok.asztal_rendeles>globals.forgalommezok.asztal_rendeles) {
                if (globals.forgalommezok.asztal_rendeles!=(globals.gepid-1)*100000000l && globals.forgalommezok.asztal_rendeles!=0) {
                    globals.hiba("asztal_rendeles ujrasync  regi: " + globals.forgalommezok.asztal_rendeles + " uj: " + adatok.asztal_rendeles, null);
                }
                globals.forgalommezok.asztal_rendeles=adatok.asztal_rendeles;
                sqll = "UPDATE szinkron SET asztal_rendeles = '" +  globals.forgalommezok.asztal_rendeles + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.rendeles>globals.forgalommezok.rendeles) {
                if (globals.forgalommezok.rendeles!=(globals.gepid-1)*100000000l && globals.forgalommezok.rendeles!=0) {
                    globals.hiba("rendeles ujrasync  regi: " + globals.forgalommezok.rendeles + " uj: " + adatok.rendeles, null);
                }
                globals.forgalommezok.rendeles=adatok.rendeles;
                sqll = "UPDATE szinkron SET rendeles = '" +  globals.forgalommezok.rendeles + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }

            if (adatok.asztal_rendeles_szamlak>globals.forgalommezok.asztal_rendeles_szamlak) {
                if (globals.forgalommezok.asztal_rendeles_szamlak!=(globals.gepid-1)*100000000l && globals.forgalommezok.asztal_rendeles_szamlak!=0) {
                    globals.hiba("asztal_rendeles_szamlak ujrasync", null);
                }
                globals.forgalommezok.asztal_rendeles_szamlak=adatok.asztal_rendeles_szamlak;
                sqll = "UPDATE szinkron SET asztal_rendeles_szamlak = '" +  globals.forgalommezok.asztal_rendeles_szamlak + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.rendeles_kifizetes>globals.forgalommezok.rendeles_kifizetes) {
                if (globals.forgalommezok.rendeles_kifizetes!=(globals.gepid-1)*100000000l && globals.forgalommezok.rendeles_kifizetes!=0) {
                    globals.hiba("rendeles_kifizetes ujrasync", null);
                }
                globals.forgalommezok.rendeles_kifizetes=adatok.rendeles_kifizetes;
                sqll = "UPDATE szinkron SET rendeles_kifizetes = '" +  globals.forgalommezok.rendeles_kifizetes + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }

            if (adatok.borravalo>globals.forgalommezok.borravalo) {
                if (globals.forgalommezok.borravalo!=(globals.gepid-1)*100000000l && globals.forgalommezok.borravalo!=0) {
                    globals.hiba("borravalo ujrasync", null);
                }
                globals.forgalommezok.borravalo=adatok.borravalo;
                sqll = "UPDATE szinkron SET borravalo = '" +  globals.forgalommezok.borravalo + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.asztal_rendeles_kupon>globals.forgalommezok.asztal_rendeles_kupon) {
                if (globals.forgalommezok.asztal_rendeles_kupon!=(globals.gepid-1)*100000000l && globals.forgalommezok.asztal_rendeles_kupon!=0) {
                    globals.hiba("asztal_rendeles_kupon ujrasync", null);
                }
                globals.forgalommezok.asztal_rendeles_kupon=adatok.asztal_rendeles_kupon;
                sqll = "UPDATE szinkron SET asztal_rendeles_kupon = '" +  globals.forgalommezok.asztal_rendeles_kupon + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.rendeles_szamlak>globals.forgalommezok.rendeles_szamlak) {
                if (globals.forgalommezok.rendeles_szamlak!=(globals.gepid-1)*100000000l && globals.forgalommezok.rendeles_szamlak!=0) {
                    globals.hiba("rendeles_szamlak ujrasync  regi: " + globals.forgalommezok.rendeles_szamlak + " uj: " + adatok.rendeles_szamlak, null);
                }
                globals.forgalommezok.rendeles_szamlak=adatok.rendeles_szamlak;
                sqll = "UPDATE szinkron SET rendeles_szamlak = '" +  globals.forgalommezok.rendeles_szamlak + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.storno>globals.forgalommezok.storno) {
                if (globals.forgalommezok.storno!=(globals.gepid-1)*100000000l && globals.forgalommezok.storno!=0) {
                    globals.hiba("storno ujrasync", null);
                }
                globals.forgalommezok.storno=adatok.storno;
                sqll = "UPDATE szinkron SET storno = '" +  globals.forgalommezok.storno + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.errorlog>globals.forgalommezok.errorlog) {
                if (globals.forgalommezok.errorlog!=(globals.gepid-1)*100000000l && globals.forgalommezok.errorlog!=0) {
                    globals.hiba("errorlog ujrasync", null);
                }
                globals.forgalommezok.errorlog=adatok.errorlog;
                sqll = "UPDATE szinkron SET errorlog = '" +  globals.forgalommezok.errorlog + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.fruitlog>globals.forgalommezok.fruitlog) {
                if (globals.forgalommezok.fruitlog!=(globals.gepid-1)*100000000l && globals.forgalommezok.fruitlog!=0) {
                    globals.hiba("fruitlog ujrasync", null);
                }
                globals.forgalommezok.fruitlog=adatok.fruitlog;
                sqll = "UPDATE szinkron SET fruitlog = '" +  globals.forgalommezok.fruitlog + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
            
            if (adatok.hazhoz_futartranzakcio>globals.forgalommezok.hazhoz_futartranzakcio) {
                if (globals.forgalommezok.hazhoz_futartranzakcio!=(globals.gepid-1)*100000000l && globals.forgalommezok.hazhoz_futartranzakcio!=0) {
                    globals.hiba("hazhoz_futartranzakcio ujrasync", null);
                }
                globals.forgalommezok.hazhoz_futartranzakcio=adatok.hazhoz_futartranzakcio;
                sqll = "UPDATE szinkron SET hazhoz_futartranzakcio = '" +  globals.forgalommezok.hazhoz_futartranzakcio + "'";
                db.execSQL(sqll);
                frissites("rendelesidek");
            }
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }



    /**
     * Raises the stored per-table counters to the highest id actually present in this machine's
     * block, so no counter stays below an existing local row. Each subquery looks only at ids
     * strictly between (gepid-1) * 100000000 and gepid * 100000000 and falls back to the block's
     * base. With gepid 2, ids from 100000001 to 199999999 count, and a table with none of them
     * gives 100000000.
     */
    public void normalsync_rendideellenorlokal(SQLiteDatabase db)
    {
        try {
            String sqll;
            boolean voltbaj = false;

            sqll = "SELECT (select IFNULL(max(tranzakcioid),  ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) ) FROM vip_tranzakcio WHERE  tranzakcioid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND tranzakcioid <  (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxtranid, " +
                    "(select IFNULL(max(asztalrendelesid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles WHERE asztalrendelesid > ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztalrendelesid < (" + String.valueOf(globals.gepid) + " * 100000000)) as maxasztalrendelesid, " +
                    "(select IFNULL(max(rendelesid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles WHERE rendelesid > ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendelesid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendelesid, " +
                    " (select IFNULL(max(rendkifid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_kifizetes WHERE rendkifid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendkifid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendkifid, " +
                    " (select IFNULL(max(asztrend_szamlak), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles_szamlak WHERE asztrend_szamlak> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztrend_szamlak < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxasztrend_szamlak, " +
                    " (select IFNULL(max(borravaloid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM borravalo WHERE borravaloid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND borravaloid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxborravalo, " +
                    " (select IFNULL(max(asztalrendeleskuponid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles_kupon WHERE asztalrendeleskuponid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztalrendeleskuponid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxkupon, " +
                    " (select IFNULL(max(rendelesblokkid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_blokk WHERE rendelesblokkid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendelesblokkid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendelesblokkid, " +
                    " (select IFNULL(max(stornoid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM storno WHERE stornoid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND stornoid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxstorno, " +
                    " (select IFNULL(max(asztrendnevid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM asztal_rendeles_nevek WHERE asztrendnevid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND asztrendnevid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxasztrendnevid,  " +
                    " (select IFNULL(max(tulajdonsagvendegid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM tulajdonsag_vendeg WHERE tulajdonsagvendegid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND tulajdonsagvendegid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxtulajdonsagvendegid,  " +
                    " (select IFNULL(max(errorlog), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM errorlog WHERE errorlog> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND errorlog < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxerrorlog, " +

                    " (select IFNULL(max(szamlakid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_szamlak WHERE szamlakid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND szamlakid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxszamlak,  " +
                    " (select IFNULL(max(futartranzakcioid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM hazhoz_futartranzakcio WHERE futartranzakcioid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND futartranzakcioid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxhazhoz_futartranzakcio,  " +
                    " (select IFNULL(max(szamlakafaid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_szamlak_afa WHERE szamlakafaid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND szamlakafaid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendeles_szamlak_afa,  " +
                    " (select IFNULL(max(hazhoznetpincerid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM hazhoz_netpincer WHERE hazhoznetpincerid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND hazhoznetpincerid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxhazhoz_netpincer,  " +
                    " (select IFNULL(max(hazhozwoltid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM hazhoz_wolt WHERE hazhozwoltid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND hazhozwoltid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxhazhoz_wolt,  " +
                    " (select IFNULL(max(rendelesmodositokid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM rendeles_modositok WHERE rendelesmodositokid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND rendelesmodositokid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxrendeles_modositok,  " +
                    " (select IFNULL(max(fruitlogid), ((" + String.valueOf(globals.gepid) + " - 1) * 100000000)) FROM fruitlog WHERE fruitlogid> ((" + String.valueOf(globals.gepid) + " - 1) * 100000000) " +
                    " AND fruitlogid < (" + String.valueOf(globals.gepid) + " * 100000000) ) as maxfruitlogid";

            forgalommezoktype aktidek = new forgalommezoktype();

            // The query is one SELECT made only of subqueries, so it always returns exactly one
            // row.
            Cursor cur = db.rawQuery(sqll, null);

            cur.moveToFirst();
            int adatszam = cur.getCount();
            if (adatszam > 0)
            {
                aktidek.rendeles_szamlak_afa = cur.getLong(cur.getColumnIndex("maxrendeles_szamlak_afa"));
                aktidek.vip_tranzakcio = cur.getLong(cur.getColumnIndex("maxtranid"));
                aktidek.asztal_rendeles = cur.getLong(cur.getColumnIndex("maxasztalrendelesid"));
                aktidek.rendeles = cur.getLong(cur.getColumnIndex("maxrendelesid"));
                aktidek.rendeles_kifizetes = cur.getLong(cur.getColumnIndex("maxrendkifid"));
                aktidek.asztal_rendeles_szamlak = cur.getLong(cur.getColumnIndex("maxasztrend_szamlak"));
                aktidek.borravalo = cur.getLong(cur.getColumnIndex("maxborravalo"));
                aktidek.asztal_rendeles_kupon = cur.getLong(cur.getColumnIndex("maxkupon"));
                aktidek.rendeles_szamlak = cur.getLong(cur.getColumnIndex("maxszamlak"));
                aktidek.storno = cur.getLong(cur.getColumnIndex("maxstorno"));
                aktidek.errorlog = cur.getLong(cur.getColumnIndex("maxerrorlog"));
                aktidek.tulajdonsag_vendeg = cur.getLong(cur.getColumnIndex("maxtulajdonsagvendegid"));
                aktidek.asztal_rendeles_nevek = cur.getLong(cur.getColumnIndex("maxasztrendnevid"));
                aktidek.rendeles_blokk = cur.getLong(cur.getColumnIndex("maxrendelesblokkid"));
                aktidek.fruitlog = cur.getLong(cur.getColumnIndex("maxfruitlogid"));
                aktidek.hazhoz_netpincer = cur.getLong(cur.getColumnIndex("maxhazhoz_netpincer"));
                aktidek.hazhoz_wolt = cur.getLong(cur.getColumnIndex("maxhazhoz_wolt"));
                aktidek.hazhoz_futartranzakcio = cur.getLong(cur.getColumnIndex("maxhazhoz_futartranzakcio"));
                aktidek.rendeles_modositok = cur.getLong(cur.getColumnIndex("maxrendeles_modositok"));
            }

            cur.close();

            // a helyi maximum azonosító nagyobb a tároltnál: a szinkron táblát frissíteni kell
            for (Field field : aktidek.getClass().getDeclaredFields()) {
                String mezonev = field.getName();
                // Every declared field of forgalommezoktype is compared by name, so each must be a
                // long whose name is also a szinkron column. Fields the query above does not fill
                // keep their initial value in aktidek.
                if ((long) field.get(aktidek) > (long) field.get(globals.forgalommezok)) {
                    globals.hiba(field.getName() + " lokal ujrasync " + String.valueOf((long) field.get(aktidek)) + " " + String.valueOf((long) field.get(globals.forgalommezok)), null);
                    // Counters are only raised here, never lowered. The log line gives the field
                    // name, the local maximum and the stored value.
                    sqll = "UPDATE szinkron SET " + field.getName() + " = '" + (String.valueOf((long) field.get(aktidek))) + "'";
                    db.execSQL(sqll);
                    voltbaj = true;
                }
            }
            // globals.forgalommezok is reloaded from the table only when a counter was raised.
            if (voltbaj) {
                globals.forgalommezofeltolt(db);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }


    /**
     * Builds the 001 handshake. It holds one entry per table with the id column, the column list
     * and tipus (0 for szinkrontablak, 1 for szinkronrendtablak), plus the API key, the current
     * helyszin, gepid and version 1.0. Any failure returns an empty string.
     */
    public String normalsync_tablakkuld() {
        String data = "";
        try {

            szinkrontablatype tablakuld = new szinkrontablatype();
            // Sized for both lists; x fills it in order, master tables first.
            szinkrontablatypetablak[] tablak = new szinkrontablatypetablak[szinkronrendtablak.length + szinkrontablak.length];
            String sqll;
            Cursor cur;
            SQLiteDatabase db;
            String mezonevek, mezonev;
            int x = 0;

            db = dbHelper.getWritableDatabase();

            for (int i = 0; i < szinkrontablak.length; i++)
            {
                tablak[x] = new szinkrontablatypetablak();
                sqll = "PRAGMA table_info('" + szinkrontablak[i][0] + "')";
                cur = db.rawQuery(sqll, null);
                cur.moveToFirst();

                mezonevek = "";
                for (int j = 0; j < cur.getCount(); j++)//mezoadd
                {
                    mezonev = cur.getString(cur.getColumnIndex("name"));
                    if (!mezonev.equals("syncfel") && !mezonev.equals("modo")) {
                        if (!mezonevek.equals("")) {
                            mezonevek = mezonevek + "," + mezonev;
                        } else {
                            mezonevek = mezonev;
                        }
                    }
                    cur.moveToNext();
                }
                cur.close();

                tablak[x].tablaid = szinkrontablak[i][1];
                tablak[x].tablanev = szinkrontablak[i][0];
                tablak[x].mezonevek = mezonevek;
                tablak[x].tipus = 0;
                x++;
            }
            for (int i = 0; i < szinkronrendtablak.length; i++) {
                tablak[x] = new szinkrontablatypetablak();
                sqll = "PRAGMA table_info('" + szinkronrendtablak[i][0] + "')";
                cur = db.rawQuery(sqll, null);
                cur.moveToFirst();

                mezonevek = "";
                for (int j = 0; j < cur.getCount(); j++)//mezoadd
                {
                    mezonev = cur.getString(cur.getColumnIndex("name"));
                    if (!mezonev.equals("syncfel") && !mezonev.equals("modo")) {
                        if (!mezonevek.equals("")) {
                            mezonevek = mezonevek + "," + mezonev;
                        } else {
                            mezonevek = mezonev;
                        }
                    }
                    cur.moveToNext();
                }
                cur.close();

                tablak[x].tablaid = szinkronrendtablak[i][1];
                tablak[x].tablanev = szinkronrendtablak[i][0];
                tablak[x].mezonevek = mezonevek;
                tablak[x].tipus = 1;
                x++;
            }

            //hozzadás
            tablakuld.apikey = globals.APIKEY;
            tablakuld.tablak = tablak;
            tablakuld.helyszin = globals.akthelyszin;
            tablakuld.gepid = globals.gepid;
            tablakuld.verzio = "1.0";

            JSONObject elkuldes = new JSONObject();
            elkuldes.put("apikey", tablakuld.apikey);
            elkuldes.put("helyszin", tablakuld.helyszin);
            elkuldes.put("gepid", tablakuld.gepid);
            elkuldes.put("verzio", tablakuld.verzio);

            JSONArray tablakkuld = new JSONArray();

            for (int i = 0; i < tablak.length; i++) {
                JSONObject ujtabla = new JSONObject();
                ujtabla.put("tablaid", tablak[i].tablaid);
                ujtabla.put("tablanev", tablak[i].tablanev);
                ujtabla.put("mezonevek", tablak[i].mezonevek);
                ujtabla.put("tipus", tablak[i].tipus);
                tablakkuld.put(ujtabla);
            }

            elkuldes.put("tablak", tablakkuld);

            // The JSON is framed as <BOF>001 ... <EOF>, the form apicheck writes to the socket as
            // it is.
            data = "<BOF>001" + elkuldes.toString() + "<EOF>";

            return data;

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return data;
    }


    /*
     * Gathers the local database's identifier lists and builds the JSON payload
     * for a machine check, framed as "<BOF>007...<EOF>".
     */
    public String normalsync_gepcheck() {
        String data = "";
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            gepcheck gepcheck1 = new gepcheck();
            // maxgep is reset and reloaded from the gep table on every check, and is 0 when the
            // table is empty. apicheck later compares the server's mygepszam with it.
            maxgep = 0;
            String sqll = "SELECT IFNULL(max(gepid), 0) as maxgep FROM gep";
            Cursor cur;
            int x;
            cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                maxgep = cur.getLong(cur.getColumnIndex("maxgep"));
                cur.moveToNext();
            }
            cur.close();

            String asztalrendelesek = "";
            // Only orders with a munkanap_id are listed. The next seven lists keep only rows that
            // have an order id set, and the four lists without a WHERE clause take every row. Each
            // list is a comma-joined string, empty when no row matches.
            String sqll1 = "SELECT asztalrendelesid  FROM asztal_rendeles WHERE munkanap_id is not null ";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztalrendelesek = cur.getString(cur.getColumnIndex("asztalrendelesid"));
                else
                    asztalrendelesek = asztalrendelesek + "," + cur.getString(cur.getColumnIndex("asztalrendelesid"));
                cur.moveToNext();
            }
            cur.close();

            String hazhoznetpinceridk = "";
            sqll1 =  "SELECT hazhoznetpincerid  FROM hazhoz_netpincer";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    hazhoznetpinceridk = cur.getString(cur.getColumnIndex("hazhoznetpincerid"));
                else
                    hazhoznetpinceridk = hazhoznetpinceridk + "," + cur.getString(cur.getColumnIndex("hazhoznetpincerid"));
                cur.moveToNext();
            }
            cur.close();

            String hazhozwoltidk = "";
            sqll1 =  "SELECT hazhozwoltid  FROM hazhoz_wolt";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    hazhozwoltidk = cur.getString(cur.getColumnIndex("hazhozwoltid"));
                else
                    hazhozwoltidk = hazhozwoltidk + "," + cur.getString(cur.getColumnIndex("hazhozwoltid"));
                cur.moveToNext();
            }
            cur.close();

            String rendelesek = "";
            sqll1 =  "SELECT rendelesid    FROM rendeles WHERE  asztal_rendeles_id  is not null ";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    rendelesek = cur.getString(cur.getColumnIndex("rendelesid"));
                else
                    rendelesek = rendelesek + "," + cur.getString(cur.getColumnIndex("rendelesid"));
                cur.moveToNext();
            }
            cur.close();

            String borravalo = "";
            sqll1 =  "SELECT borravaloid    FROM borravalo WHERE  asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    borravalo = cur.getString(cur.getColumnIndex("borravaloid"));
                else
                    borravalo = borravalo + "," + cur.getString(cur.getColumnIndex("borravaloid"));

                cur.moveToNext();
            }
            cur.close();

            String rendeles_kifizetes = "";
            sqll1 =  "SELECT rendkifid    FROM rendeles_kifizetes WHERE  asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    rendeles_kifizetes = cur.getString(cur.getColumnIndex("rendkifid"));
                else
                    rendeles_kifizetes = rendeles_kifizetes + "," + cur.getString(cur.getColumnIndex("rendkifid"));

                cur.moveToNext();
            }
            cur.close();

            String asztal_rendeles_nevek = "";
            sqll1 =  "SELECT asztrendnevid    FROM asztal_rendeles_nevek WHERE  asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll1, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztal_rendeles_nevek = cur.getString(cur.getColumnIndex("asztrendnevid"));
                else
                    asztal_rendeles_nevek = asztal_rendeles_nevek + "," + cur.getString(cur.getColumnIndex("asztrendnevid"));

                cur.moveToNext();
            }
            cur.close();

            String tulajdonsag_vendeg = "";
            String sqll2 = "SELECT tulajdonsagvendegid    FROM tulajdonsag_vendeg WHERE  asztalrendeles_id  is not null";
            cur = db.rawQuery(sqll2, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    tulajdonsag_vendeg = cur.getString(cur.getColumnIndex("tulajdonsagvendegid"));
                else
                    tulajdonsag_vendeg = tulajdonsag_vendeg + "," + cur.getString(cur.getColumnIndex("tulajdonsagvendegid"));

                cur.moveToNext();
            }
            cur.close();

            String asztal_rendeles_korok = "";
            String sqll3 = "SELECT asztalrendeleskorokid    FROM asztal_rendeles_korok WHERE asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll3, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztal_rendeles_korok = cur.getString(cur.getColumnIndex("asztalrendeleskorokid"));
                else
                    asztal_rendeles_korok = asztal_rendeles_korok + "," + cur.getString(cur.getColumnIndex("asztalrendeleskorokid"));

                cur.moveToNext();
            }
            cur.close();

            String asztal_rendeles_kupon = "";
            String sqll4 = "SELECT asztalrendeleskuponid    FROM asztal_rendeles_kupon WHERE asztal_rendeles_id  is not null";
            cur = db.rawQuery(sqll4, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    asztal_rendeles_kupon = cur.getString(cur.getColumnIndex("asztalrendeleskuponid"));
                else
                    asztal_rendeles_kupon = asztal_rendeles_kupon + "," + cur.getString(cur.getColumnIndex("asztalrendeleskuponid"));

                cur.moveToNext();
            }
            cur.close();

            String rendelesmodositokidk = "";
            String sqll5 =  "SELECT rendelesmodositokid  FROM rendeles_modositok";
            cur = db.rawQuery(sqll5, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    rendelesmodositokidk = cur.getString(cur.getColumnIndex("rendelesmodositokid"));
                else
                    rendelesmodositokidk = rendelesmodositokidk + "," + cur.getString(cur.getColumnIndex("rendelesmodositokid"));
                cur.moveToNext();
            }
            cur.close();

            String hazhozhonlapidk = "";
            String sqll6 =  "SELECT hazhozhonlapid  FROM hazhoz_honlap";
            cur = db.rawQuery(sqll6, null);
            cur.moveToFirst();
            for (x = 0; x < cur.getCount(); x++) {
                if (x == 0)
                    hazhozhonlapidk = cur.getString(cur.getColumnIndex("hazhozhonlapid"));
                else
                    hazhozhonlapidk = hazhozhonlapidk + "," + cur.getString(cur.getColumnIndex("hazhozhonlapid"));
                cur.moveToNext();
            }
            cur.close();



        // Reports the class name of globals.aktactivity and the logged-in user. The open table
        // fields are filled only while a FullscreenActivity is current.
        gepcheck1.aktholvan = globals.aktactivity.getClass().getName();
        gepcheck1.aktuser = globals.username;
        gepcheck1.nyitottasztal = "";
        if (globals.aktactivity instanceof FullscreenActivity) {
            gepcheck1.aktasztalid = ((FullscreenActivity) globals.aktactivity).asztal_id;
            gepcheck1.aktasztal = String.valueOf(((FullscreenActivity) globals.aktactivity).asztalrendelesid);
        } else {
            gepcheck1.aktasztalid = null;
            gepcheck1.aktasztal = "";
        }
        gepcheck1.maxgepszam = maxgep;

        gepcheck1.rendelesek = rendelesek;
        gepcheck1.asztalrendelesek = asztalrendelesek;
        gepcheck1.borravalo = borravalo;
        gepcheck1.rendeles_kifizetes = rendeles_kifizetes;
        gepcheck1.asztal_rendeles_nevek = asztal_rendeles_nevek;
        gepcheck1.tulajdonsag_vendeg = tulajdonsag_vendeg;
        gepcheck1.asztal_rendeles_korok = asztal_rendeles_korok;
        gepcheck1.asztal_rendeles_kupon = asztal_rendeles_kupon;
        gepcheck1.hazhoznetpinceridk = hazhoznetpinceridk;
        gepcheck1.hazhozhonlapidk = hazhozhonlapidk;
        gepcheck1.hazhozwoltidk = hazhozwoltidk;
        gepcheck1.rendelesmodositokidk = rendelesmodositokidk;

        JSONObject ujelkuldes = new JSONObject();
        ujelkuldes.put("aktholvan", gepcheck1.aktholvan);
        ujelkuldes.put("aktuser", gepcheck1.aktuser);
        ujelkuldes.put("nyitottasztal", gepcheck1.nyitottasztal);
        // JSONObject.put with a null value removes the key, so aktasztalid is left out of the
        // message when no FullscreenActivity is current.
        ujelkuldes.put("aktasztalid", gepcheck1.aktasztalid);
        ujelkuldes.put("aktasztal", gepcheck1.aktasztal);
        ujelkuldes.put("maxgepszam", gepcheck1.maxgepszam);

        ujelkuldes.put("rendelesek", gepcheck1.rendelesek);
        ujelkuldes.put("asztalrendelesek", gepcheck1.asztalrendelesek);
        ujelkuldes.put("borravalo", gepcheck1.borravalo);
        ujelkuldes.put("rendeles_kifizetes", gepcheck1.rendeles_kifizetes);
        ujelkuldes.put("asztal_rendeles_nevek", gepcheck1.asztal_rendeles_nevek);

        ujelkuldes.put("tulajdonsag_vendeg", gepcheck1.tulajdonsag_vendeg);
        ujelkuldes.put("asztal_rendeles_korok", gepcheck1.asztal_rendeles_korok);
        ujelkuldes.put("asztal_rendeles_kupon", gepcheck1.asztal_rendeles_kupon);
        ujelkuldes.put("hazhoznetpinceridk", gepcheck1.hazhoznetpinceridk);
            ujelkuldes.put("hazhozhonlapidk", gepcheck1.hazhozhonlapidk);
            ujelkuldes.put("hazhozwoltidk", gepcheck1.hazhozwoltidk);
            ujelkuldes.put("rendelesmodositokidk", gepcheck1.rendelesmodositokidk);

            // The frame is <BOF>007 followed by the JSON and <EOF>. Any failure before this
            // returns an empty string, which apicheck still writes before waiting for the reply.
            data =  "<BOF>" + "007" + ujelkuldes.toString() + "<EOF>";

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }

        return data;
    }

    /**
     * Accepts a table name and an id column only when they appear together as one row of
     * szinkrontablak or szinkronrendtablak. Callers use it so that names taken from server replies
     * reach built SQL only when they match. termek with termekid passes; termek with kategoriaid
     * does not.
     */
    private boolean ismerttabla(String tablanev, String tablaid) {
        String[][][] listak = {szinkrontablak, szinkronrendtablak};
        for (String[][] lista : listak) {
            if (lista == null) continue;
            for (String[] sor : lista) {
                if (sor != null && sor.length > 1 && sor[0] != null && sor[0].equals(tablanev) && sor[1] != null && sor[1].equals(tablaid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers 006 and 011 frames on the socket. For 011 it first marks the confirmed rows as
     * synced, and when fewer than 100 confirmations came it answers 011 to close the exchange.
     * Otherwise, and always for 006, it collects the next batch of pending rows, marks them as
     * sent with syncfel 3, adds the modified settings and returns them framed as 006.
     */
    public String normalsync_szinkronfel(String szinkronfel,String aktsyncpar,SQLiteDatabase db) {

        String sqll = "";

        boolean kellkor = true;

        try {


            if (aktsyncpar.equals("011")) {

                // Each confirmation holds tablanev, tablaid and tablaid_szam. An entry whose pair
                // fails ismerttabla or whose id is not a number is skipped.
                JSONArray adatokjson = new JSONArray(szinkronfel);

                if(adatokjson.length() > 0) {


                    ArrayList<tablatype> szinkronupdate = new ArrayList<tablatype>();


                    String akttabla = "";

                    for (int x = 0; x < adatokjson.length(); x++) {

                        JSONObject aktadat = adatokjson.getJSONObject(x);

                        if (!ismerttabla(aktadat.getString("tablanev"), aktadat.getString("tablaid"))) {
                            continue;
                        }

                        long idszam;
                        try {
                            idszam = Long.parseLong(aktadat.getString("tablaid_szam").trim());
                        } catch (NumberFormatException nfe) {
                            continue;
                        }

                        // Consecutive entries of one table share a group. A table that comes back
                        // after another starts a new group, so entries for A, B and A give three
                        // UPDATEs.
                        if (!akttabla.equals(aktadat.getString("tablanev"))) {
                            tablatype ujtabla = new tablatype();
                            ujtabla.tablanev = aktadat.getString("tablanev");
                            ujtabla.tablaid = aktadat.getString("tablaid");
                            ujtabla.idek = "";
                            szinkronupdate.add(ujtabla);
                            akttabla = aktadat.getString("tablanev");
                        }

                        if (!szinkronupdate.get(szinkronupdate.size() - 1).idek.equals("")) {
                            szinkronupdate.get(szinkronupdate.size() - 1).idek += ",";
                        }
                        szinkronupdate.get(szinkronupdate.size() - 1).idek += String.valueOf(idszam);
                    }
                    if (szinkronupdate.size() > 0) {
                        try {
                            db.beginTransaction();
                            for (int x = 0; x < szinkronupdate.size(); x++) {
                                if (!szinkronupdate.get(x).idek.equals("")) {
                                    // Only rows still at syncfel 3 become 1; rows at any other
                                    // status are left as they are.
                                    sqll = "UPDATE " + szinkronupdate.get(x).tablanev + " SET syncfel = 1 WHERE syncfel = 3 AND " + szinkronupdate.get(x).tablaid + " IN (" + szinkronupdate.get(x).idek + ")";
                                    db.execSQL(sqll);
                                }
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception ex) {
                            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                            throw ex;
                        } finally {
                            db.endTransaction();
                        }
                    }
                    // 100 or more confirmations lead on to building a new batch. Fewer end the
                    // round with a 011 answer.
                    if (adatokjson.length() < 100)
                        kellkor = false;
                }
            }

            if (kellkor) {

                sqll = "";
                for (int x = 0; x < szinkrontablak.length; x++) {
                    // The union has one row per table, with vane set to 1 when a pending row
                    // exists and to null otherwise. The loop below reads only tablanev and tablaid
                    // from each row, so every table is then queried whether or not vane is set.
                    sqll += "SELECT '" + szinkrontablak[x][0] + "' as tablanev,  '"
                            + szinkrontablak[x][1]
                            + "' as tablaid"
                            + " , (SELECT 1 FROM  " + szinkrontablak[x][0] + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 LIMIT 1) as vane UNION ";
                }


                String aktualisgyorsnyugtaszuro = "";
                for (int x = 0; x < szinkronrendtablak.length; x++) {
                    aktualisgyorsnyugtaszuro = "";

                    try {
                        // On a quick terminal (gyorsterminal 1), with an order open in
                        // FullscreenActivity and szinkronkor not 0, the open order's rows are held
                        // back. Order 100000123 adds asztal_rendeles_id != 100000123 for rendeles
                        // and asztalrendelesid != 100000123 for asztal_rendeles. Any error here
                        // leaves the filter empty.
                        if (szinkronkor != 0) {
                            if (globals.aktactivity instanceof FullscreenActivity) {
                                FullscreenActivity aktakt = ((FullscreenActivity) globals.aktactivity);
                                if (szinkronrendtablak[x][0].equals("rendeles")) {
                                    if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                        aktualisgyorsnyugtaszuro = " asztal_rendeles_id != " + aktakt.asztalrendelesid + " AND ";
                                    }
                                }
                                if (szinkronrendtablak[x][0].equals("asztal_rendeles")) {
                                    if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                        aktualisgyorsnyugtaszuro = " asztalrendelesid != " + aktakt.asztalrendelesid + " AND ";
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    sqll += "SELECT '" + szinkronrendtablak[x][0] + "' as tablanev,  '"
                            + szinkronrendtablak[x][1]
                            + "' as tablaid"
                            + " , (SELECT 1 FROM  " + szinkronrendtablak[x][0] + " WHERE " + aktualisgyorsnyugtaszuro + " (syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4) LIMIT 1)  as vane ";
                    if (x < szinkronrendtablak.length - 1) {
                        sqll += " UNION ";
                    }
                }


                ArrayList<szinkronadatok> szinkronfelelkuldes = new ArrayList<>();

                ArrayList<tablatype> tablakfel = new ArrayList<>();
                Cursor cur = db.rawQuery(sqll, null);
                cur.moveToFirst();
                for (int x = 0; x < cur.getCount(); x++) {
                    tablatype ujtabla = new tablatype();
                    ujtabla.tablaid = cur.getString(cur.getColumnIndex("tablaid"));
                    ujtabla.tablanev = cur.getString(cur.getColumnIndex("tablanev"));
                    tablakfel.add(ujtabla);
                    cur.moveToNext();
                }


                String szinkronfel2 = "";


                cur.close();


                double totallength = 0d;

                // The limits are tested before each row is taken, so a batch holds at most 101
                // table rows. It also stops taking rows once the collected text reaches 1000000
                // characters. Settings rows are added on top of that.
                for (int x = 0; x < tablakfel.size() && szinkronfelelkuldes.size() <= 100 && totallength < 1000000d; x++) {

                    try {
                        // Each table gets its own transaction, so the rows read and their marking
                        // as sent commit together.
                        db.beginTransaction();


                        // The same open-order filter as in the union above is rebuilt for this
                        // table.
                        aktualisgyorsnyugtaszuro = "";
                        try {
                            if (szinkronkor != 0) {
                                if (globals.aktactivity instanceof FullscreenActivity) {
                                    FullscreenActivity aktakt = ((FullscreenActivity) globals.aktactivity);
                                    if (tablakfel.get(x).tablanev.equals("rendeles")) {
                                        if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                            aktualisgyorsnyugtaszuro = " asztal_rendeles_id != " + aktakt.asztalrendelesid + " AND ";
                                        }
                                    }
                                    if (tablakfel.get(x).tablanev.equals("asztal_rendeles")) {
                                        if (globals.beallitasok.get("gyorsterminal").equals("1") && aktakt.asztalrendelesid != -1) {
                                            aktualisgyorsnyugtaszuro = " asztalrendelesid != " + aktakt.asztalrendelesid + " AND ";
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Rows are read in id order, so the rows that fit into the batch are those
                        // with the lowest pending ids.
                        sqll = "SELECT * FROM " + tablakfel.get(x).tablanev + " WHERE " + aktualisgyorsnyugtaszuro + " (syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4) ORDER BY  " + tablakfel.get(x).tablaid;
                        cur = db.rawQuery(sqll, null);
                        cur.moveToFirst();
                        for (int y = 0; y < cur.getCount() && (szinkronfelelkuldes.size() <= 100 && totallength < 1000000d); y++) {
                            szinkronadatok ujadat = new szinkronadatok();
                            ujadat.tablaid = tablakfel.get(x).tablaid;
                            ujadat.tablanev = tablakfel.get(x).tablanev;
                            ujadat.adatok = new HashMap<String, String>();


                            // The row's status sets tipus: null gives 0, 2 gives 1, 3 gives 3 and
                            // 4 gives 4.
                            if (cur.isNull(cur.getColumnIndex("syncfel"))) { ///nincs beállítva
                                ujadat.tipus = 0;
                            } else {
                                int adat = cur.getInt(cur.getColumnIndex("syncfel"));
                                if (adat == 2) {
                                    ujadat.tipus = 1;
                                } else if (adat == 3) {
                                    ujadat.tipus = 3;
                                } else if (adat == 4) {
                                    ujadat.tipus = 4;
                                }
                            }

                            if (!szinkronfel2.equals("")) {
                                szinkronfel2 += ",";
                            }

                            // Collects the ids of the rows actually added, for the UPDATE that
                            // marks them as sent.
                            szinkronfel2 += cur.getString(cur.getColumnIndex(tablakfel.get(x).tablaid));

                            for (int z = 0; z < cur.getColumnCount(); z++) {

                                // szöveges mezők Base64 kódolva mennek
                                switch (tablakfel.get(x).tablanev + cur.getColumnName(z)) {
                                    case "hazhoz_varosvarosnev":
                                    case "hazhoz_varosvarosleiras":
                                    case "hazhoz_utcautcanev":
                                    case "hazhoz_utcautcaleiras":
                                    case "hazhoz_ugyfelnev":
                                    case "hazhoz_ugyfelleiras":
                                    case "hazhoz_ugyfeltelefonszam2":
                                    case "hazhoz_ugyfeltelefonszam":
                                    case "hazhoz_ugyfelszuldat":
                                    case "hazhoz_ugyfelmegjegyzesszamla":
                                    case "hazhoz_ugyfelmegjegyzesblokk":
                                    case "hazhoz_ugyfelszamlacim":
                                    case "hazhoz_cimekvaros":
                                    case "hazhoz_cimekvarosleiras":
                                    case "hazhoz_cimekiranyitoszam":
                                    case "hazhoz_cimekutca":
                                    case "hazhoz_cimekutcaleiras":
                                    case "hazhoz_cimekhazszam":
                                    case "hazhoz_cimekemelet":
                                    case "hazhoz_cimekajto":
                                    case "hazhoz_cimekkapucsengo":


                                    // szavak--------------------------------
                                    case "szavakforditas":

                                    //topping-------------------------------------
                                    case "tulajdonsagtnev":

                                    //topping group-------------------------------------
                                    case "tulajdonsagcsoporttcsnev":

                                    //Menü-------------------------------------
                                    case "menualmenu_nev":

                                    case "kiszereleskiszerelesnev":

                                    //asztal------------------------------------
                                    case "asztalnev":

                                    //nyomtato------------------------------------
                                    case "printerprinternev":

                                    case "printer_sablonsablonnev":

                                    //---afa---------------------
                                    case "afaafa_nev":

                                    //---termek--------------------
                                    case "termekleiras":
                                    case "termeknev":
                                    case "termek_kiszerelesvonalkod":
                                    case "termek_kiszereleskiszereles":

                                    //---uzenetek--------------------
                                    case "uzenetuzenet":
                                    case "uzenettargy":

                                    //---kategória--------------------
                                    case "kategoriakategorianev":
                                    case "kategoriakategorialeiras":


                                    //----kedvezmény-------------
                                    case "kedvezmenykedvezmeny_nev":

                                    //----kupon-------------
                                    case "kuponkupon_nev":

                                    //----fizetoeszkoz-------------
                                    case "fizetoeszkozhosszunev":
                                    case "fizetoeszkozrovidnev":
                                    case "fizetoeszkozrnev":

                                    //----kocka nezetek-------------
                                    case "kocka_nezetekgombnezetnev":

                                    //----helyszin-------------
                                    case "helyszinhelyszinnev":
                                    case "helyszinlogo":
                                    case "helyszinfejlec":
                                    case "helyszinfejlec2":
                                    case "helyszinlablec":
                                    case "helyszinszamlainfo":

                                    //----rendezveny-------------
                                    case "rendezvenynev":

                                    //----rendelestetel-------------
                                    case "rendelestermek_nev":

                                    //------rendeles------------------
                                    case "rendelesextra_modos":
                                    case "rendeles_blokkparama":

                                    case "rendeles_szamlakafabontas":
                                    case "rendeles_szamlakasztalbontas":
                                    case "rendeles_szamlakvegossz":
                                    case "rendeles_szamlakfizetoeszkozok":
                                    case "rendeles_blokkfejlec":

                                    case "asztal_rendeles_neveknev":

                                    case "stornostorno_indok":

                                    //------kifizetések------------------
                                    case "kifizetesekkifizeto":
                                    case "kifizetesekatvevo":
                                    case "kifizetesekjogcim":
                                    case "kifizetesekmegjegyzes":
                                    case "kifizetesekalairas":
                                    case "asztal_rendelesvirt_nev":


                                    //----------------------VIP szoba

                                    case "vip_csoportcsoportnev":

                                    case "vip_kartyakartyaid":


                                    case "vip_sablonsablonnev":

                                    case "vip_szemelynev":
                                    case "vip_szemelycim":
                                    case "vip_szemelyemail":
                                    case "vip_szemelyfenykep":

                                    case "vip_tranzakcioleiras":

                                    case "vip_ugyfelkartya_id":

                                    //user
                                    case "usernev":
                                    case "userkartyaszam":
                                    case "userjogok":

                                    //jogok
                                    case "jog_szinteknev":
                                    case "jog_szintekjogok":
                                    case "asztaljogszintek":

                                    //fruitlog
                                    case "fruitlogfield1":
                                    case "fruitlogfield2":
                                    case "fruitlogfield3":

                                    case "rendeles_blokkvisszajelzes":
                                    case "rendeles_kifizetesblokkszam":
                                    case "rendeles_szamlaknyomtatkep":

                                        case "rendeles_szamlakroomnumber":
                                        case "rendeles_szamlakroomguest":


                                        case "rendeles_szamlakhp_tranzakcioszam":

                                        case "asztal_rendeleshp_kartyaszam":

                                        case "modositokmodosito_nev":
                                        case "modcsoportmodcsoportnev":
                                        case "errorlogszoveg":


                                        if (cur.isNull(z)) {
                                            ujadat.adatok.put(cur.getColumnName(z), "");
                                        } else {

                                            ujadat.adatok.put(cur.getColumnName(z), globals.Base64Encode(cur.getString(z)));
                                            if (ujadat.adatok.get(cur.getColumnName(z)) != null)
                                                totallength += ujadat.adatok.get(cur.getColumnName(z)).length();
                                        }

                                        break;
                                    default:
                                        // modo is always sent empty and syncfel is never sent.
                                        // Other columns go as text, and a column that cannot be
                                        // read as text is left out of the row.
                                        if (cur.getColumnName(z).equals("modo")) {
                                            ujadat.adatok.put("modo", "");

                                        } else if (!cur.getColumnName(z).equals("syncfel")) {
                                            try {
                                                ujadat.adatok.put(cur.getColumnName(z), cur.getString(z));


                                                if (ujadat.adatok.get(cur.getColumnName(z)) != null)
                                                    totallength += ujadat.adatok.get(cur.getColumnName(z)).length();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                        break;
                                }


                            }

                            szinkronfelelkuldes.add(ujadat);
                            cur.moveToNext();
                        }

                        if (!szinkronfel2.equals("")) {
                            // Marks the rows just sent with 3. They still match the pending filter
                            // until an 011 confirmation turns them into 1.
                            sqll = "UPDATE " + tablakfel.get(x).tablanev + " SET syncfel = 3 WHERE " + tablakfel.get(x).tablaid + " IN (" + szinkronfel2 + ")";
                            db.execSQL(sqll);
                        }
                        db.setTransactionSuccessful();

                        szinkronfel2 = "";
                        cur.close();

                    } catch (Exception ex) {
                        cur.close();
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                        throw ex;
                    } finally {
                        db.endTransaction();
                    }
                }



                //Beállítások küldése
                sqll = "SELECT IFNULL(var, '') as var, IFNULL(value, '') as value, modo FROM settings WHERE modo = 1 OR modo = 2";

                String szinkronkuldes = "";

                try {
                    cur = db.rawQuery(sqll, null);

                    cur.moveToFirst();
                    for (int y = 0; y < cur.getCount(); y++) {
                        szinkronadatok ujadat = new szinkronadatok();
                        ujadat.tablaid = "settings";
                        ujadat.tablanev = "settings";
                        ujadat.adatok = new HashMap<>();
                        ujadat.adatok.put("var", cur.getString(cur.getColumnIndex("var")));
                        ujadat.adatok.put("value", globals.Base64Encode(cur.getString(cur.getColumnIndex("value"))));

                        if (cur.getString(cur.getColumnIndex("modo")).equals("1")) {
                            ujadat.adatok.put("gepid", String.valueOf(globals.gepid));
                        } else {
                            ujadat.adatok.put("gepid", "-1");
                        }
                        szinkronfelelkuldes.add(ujadat);
                        cur.moveToNext();
                    }
                    cur.close();


                    JSONArray ujelkuldes = new JSONArray();

                    if (szinkronfelelkuldes.size() > 0) {
                        for (int x = 0; x < szinkronfelelkuldes.size(); x++) {
                            ujelkuldes.put(szinkronfelelkuldes.get(x).getjson());
                        }
                        // With nothing to send, the answer is the frame with an empty array,
                        // <BOF>006[]<EOF>.
                        szinkronkuldes = "<BOF>006" + ujelkuldes.toString() + "<EOF>";
                    }
                    else {
                        szinkronkuldes = "<BOF>006[]<EOF>";
                    }

                    // modo is cleared for every settings row as soon as the message is built, so
                    // each modified setting goes out in one batch only.
                    sqll = "UPDATE settings SET modo = null";
                    db.execSQL(sqll);

                    return szinkronkuldes;

                } catch (Exception ex) {
                    cur.close();
                    globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                    onlinee = 0;
                    // On failure the returned text is whatever had been built by then: the full
                    // frame, or an empty string if the frame was not made yet.
                    return szinkronkuldes;
                }

            } else { //kevesebb mint 100 visszaigazolt sor érkezett
                // Fewer than 100 confirmations: the answer is the bare 011 frame.
                return  "<BOF>011<EOF>";
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
            onlinee = 0;
        }



        // An exception outside the inner handlers returns an empty string and sets onlinee to 0.
        return "";
    }

    /**
     * Builds the JSON id check. Each listed table gets an entry with tablaid, tablanev and
     * maxidek, and a last entry named maxmodos holds the stored change counter. Only rows with
     * syncfel set are counted, so rows never uploaded are left out. Any failure returns an empty
     * string, which callers treat as a reason to retry.
     */
    String normalsync_ideellenorzes(String[][] ideellenortablak, SQLiteDatabase db, long maxgep){
        int darab=0;
        try
        {
            // Counts the usable pairs first. The extra slot at the end is for the maxmodos entry.
            for (int i=0;i<ideellenortablak.length;i++) if (ideellenortablak[i][0]!=null && ideellenortablak[i][1]!=null) darab++;
            ideellenortype[] ideellenor = new ideellenortype[darab+1];

            String sqll;
            // k counts the filled slots, so tables left out for a missing name or id leave no gap.
            int k=0;
            for (int i=0;i<ideellenortablak.length;i++)
            {
                if (ideellenortablak[i][0]!=null && ideellenortablak[i][1]!=null) {
                    // maxidek[0] is the lowest negative id, or -1 when there is none. Each later
                    // slot j is the highest id strictly inside machine j's block, or that block's
                    // base when the block is empty. With maxgep 2 the array has three slots, for
                    // example [-1, 42, 100000000].
                    sqll = "SELECT -100 as gepid, IFNULL( min(" + ideellenortablak[i][1] + "), -1)  as maxid FROM " +
                            ideellenortablak[i][0] + " WHERE syncfel is not null AND  " + ideellenortablak[i][1] + "<0 ";
                    for (long j = 1; j <= maxgep; j++) {
                        sqll += " UNION ";
                        sqll += "SELECT " + j + " as gepid, IFNULL( max(" + ideellenortablak[i][1] + "), " + ((j - 1) * 100000000) + ")  as maxid FROM " +
                                ideellenortablak[i][0] + " WHERE syncfel is not null AND  " + ideellenortablak[i][1] + ">" + ((j - 1) * 100000000) + " AND " + ideellenortablak[i][1] + "<" + ((j * 100000000));
                    }
                    ideellenor[k] = new ideellenortype();
                    // Slots are filled in the order the union's rows come back. Slots past the
                    // last row returned stay 0.
                    ideellenor[k].maxidek = new long[(int) maxgep + 1];
                    ideellenor[k].tablaid = ideellenortablak[i][1];
                    ideellenor[k].tablanev = ideellenortablak[i][0];
                    int x=0;
                    Cursor cur;
                    cur = db.rawQuery(sqll, null);
                    cur.moveToFirst();
                    for (int j = 0; j < cur.getCount(); j++) {
                        ideellenor[k].maxidek[x] = cur.getLong(cur.getColumnIndex("maxid"));
                        x++;
                        cur.moveToNext();
                    }
                    cur.close();
                    k++;
                }
            }
            // az utolso az modositás
            ideellenor[ideellenor.length-1] = new ideellenortype();
            ideellenor[ideellenor.length-1].maxidek = new long[1];
            ideellenor[ideellenor.length-1].tablaid = "maxmodos";
            ideellenor[ideellenor.length-1].tablanev = "maxmodos";


            // A null modositas is sent as -1. With no szinkron row the slot stays 0.
            sqll="SELECT IFNULL(modositas, -1) as modositas FROM szinkron";
            Cursor cur;
            cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            if (cur.getCount()>0)
            {
                ideellenor[ideellenor.length-1].maxidek[0]=cur.getLong(cur.getColumnIndex("modositas"));
            }
            cur.close();


            //classokat json formátumra alakítjuk át
            JSONArray ujelkuldes = new JSONArray();
            // Output shape: [{tablaid, tablanev, maxidek:[...]}, ..., {tablaid:maxmodos,
            // tablanev:maxmodos, maxidek:[counter]}].
            for (int i=0;i<ideellenor.length;i++)
            {
                JSONObject ujideellenor= new JSONObject();
                ujideellenor.put("tablaid",ideellenor[i].tablaid);
                ujideellenor.put("tablanev",ideellenor[i].tablanev);
                JSONArray maxidekarray = new JSONArray();
                for (int j=0;j<ideellenor[i].maxidek.length;j++)
                {
                    maxidekarray.put(ideellenor[i].maxidek[j]);
                }
                ujideellenor.put("maxidek",maxidekarray);
                ujelkuldes.put(ujideellenor);
            }

            return(ujelkuldes.toString());

        }catch(Exception ex) {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
        return("");
    }

    /**
     * Handles the result code of the cloud check. An empty string retries, 1 starts the machine
     * check, 2 requests a new database and 3 retries. Any other non-empty value schedules nothing
     * from here.
     */
    public void apicheckvalasz(String result)
    {
        try
        {
            if (result.equals("")) //nem sikerult a check
            {
                szinkronstart(0);
                return;
            }


            utolsointerakcio=System.currentTimeMillis();
            aktstatus=1;
            if (result.equals("1"))//gepcheck kovetkezik
            {
                //meg kell határozni az aktuális maxid-kat itt

                SQLiteDatabase db= dbHelper.getWritableDatabase();
                String sqll;
                Cursor cur;
                // Reads the highest local gepid into globals.maxgepszam. The query returns one
                // row, with 0 when the gep table is empty.
                sqll="select IFNULL(max(gepid), 0) as maxgepid  from gep";
                cur =  db.rawQuery(sqll, null);
                cur.moveToFirst();
                for(int x = 0; x < cur.getCount(); x++)
                {
                    globals.maxgepszam=cur.getLong(cur.getColumnIndex("maxgepid"));
                }
                cur.close();

                gepcheck check=new gepcheck();
                check.maxasztalrendelesid= 0 ;
                check.maxhazhoznetpincerid=0;
                check.maxhazhozhonlapid=0;
                check.maxhazhozwoltid=0;
                check.maxgepszam=globals.maxgepszam;

                // A machine count of 0 is sent as 1.
                if (check.maxgepszam==0) check.maxgepszam=1;
                check.aktasztal="";
                check.aktuser="It";
                check.apikey=globals.APIKEY;


                check.aktholvan="SPLASH";

                // The machine check is sent with every max id at 0, user It and position SPLASH.
                // It goes in the data field, framed as <BOF>007 ... <EOF> like the socket message,
                // to a web task with mode 2.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("maxasztalrendelesid", check.maxasztalrendelesid);
                jsonObject.put("maxhazhoznetpincerid",check.maxhazhoznetpincerid);
                jsonObject.put("maxhazhozhonlapid",check.maxhazhozhonlapid);
                jsonObject.put("maxhazhozwoltid", check.maxhazhozwoltid);
                jsonObject.put("maxgepszam",check.maxgepszam);
                jsonObject.put("aktasztal", check.aktasztal);
                jsonObject.put("aktuser",check.aktuser);
                jsonObject.put("apikey",check.apikey);
                jsonObject.put("aktholvan",check.aktholvan);

                web catletolt = new web(this,2);
                String url = "https://api.fruitsys.hu/fruitsys20/gepcheck.php";
                catletolt.execute(url,"data=<BOF>007"+jsonObject.toString()+"<EOF>");


            }
            else
            if (result.equals("2"))
            {
                // The database request sends the URL-encoded device name and the API key to a web
                // task with mode 7.
                web catletolt = new web(this,7);
                String deviceName = DeviceName.getDeviceName();
                String data="serialetteremid=1&gepnev="+ Uri.encode(deviceName)+"&apikey="+globals.APIKEY;
                String url = "https://api.fruitsys.hu/fruitsys20/getdatabase.php";
                catletolt.execute(url,data);



            }
            else
            if (result.equals("3"))
            {
                szinkronstart(0);
            }



        }
        catch(Exception ex)
        {

            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
            szinkronstart(0);
        }
    }


    /**
     * Replaces the local database from a reply holding dbnev, gep, maxmodos and a settings array.
     * An empty reply or an empty dbnev schedules a retry and leaves the database as it is; a
     * missing key throws and also ends in a retry. Otherwise every table in globals.tablak is
     * dropped and rebuilt, the settings are written, the globals reloaded, and a check follows
     * after 100 ms through szinkronstart(2).
     */
    public void ujdatabasevalasz(String result)
    {
        try
        {
            utolsointerakcio=System.currentTimeMillis();


            if (result.equals("")) //ha nem sikerült semmi értéket visszaadni
            {
                szinkronstart(0);
                return;
            }

            JSONObject jsonObj = new JSONObject( result );
            String dbnev = jsonObj.getString("dbnev");
            long gep = jsonObj.getLong("gep");
            long maxmodos = jsonObj.getLong("maxmodos");


            ArrayList<settingstype> settingsek=new ArrayList<settingstype>();

            String sqll = "";
            JSONArray settings = jsonObj.getJSONArray("settings");
            for(int j = 0; j < settings.length(); j++)
            {
                JSONObject aktsettings = settings.getJSONObject(j);
                settingstype ujsettings = new settingstype();

                // Both var and value arrive Base64-encoded and are decoded as UTF-8 before
                // anything changes, so a bad entry fails before any table is dropped.
                ujsettings.value =  new String(android.util.Base64.decode(aktsettings.getString("value"), android.util.Base64.DEFAULT), "UTF-8");
                ujsettings.var = new String(android.util.Base64.decode(aktsettings.getString("var"), android.util.Base64.DEFAULT), "UTF-8");

                settingsek.add(ujsettings);
            }

            if (dbnev.equals(""))
            {
                szinkronstart(0);
            }
            else
            {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Each table named in globals.tablak is dropped before globals.sqlitecheck and
                // settingscheck run.
                for (int i=0;i<globals.tablak.length;i++)
                {
                    sqll="DROP table "+globals.tablak[i];
                    db.execSQL(sqll);

                }
                globals.sqlitecheck(db); //ujrageneralja a tablakat
                globals.settingscheck(db);

                // The received settings only update vars that have a row after settingscheck; a
                // var with no row is not added.
                for (int i=0;i<settingsek.size();i++)
                {
                    sqll = "UPDATE settings SET value = ? WHERE var = ?";
                    db.execSQL(sqll, new Object[]{settingsek.get(i).value, settingsek.get(i).var});
                }

                // gepid, adatbazis, vandb2, serverip and apikey are set after the received
                // settings, so they override any received value for the same var.
                sqll="UPDATE settings SET value = '"+gep+"' WHERE var = 'gepid'";
                db.execSQL(sqll);
                sqll="UPDATE settings SET value = ? WHERE var = 'adatbazis'";
                db.execSQL(sqll, new Object[]{dbnev});

                sqll="UPDATE settings SET value = '1' WHERE var = 'vandb2'";
                db.execSQL(sqll);

                sqll="UPDATE settings SET value = 'fruitsys.hu' WHERE var = 'serverip'";
                db.execSQL(sqll);


                sqll="UPDATE settings SET value = '"+globals.APIKEY+"' WHERE var = 'apikey'";
                db.execSQL(sqll);

                // The globals are reloaded only after every settings row is written, so the new
                // gepid and server apply from here on.
                globals.forgalommezofeltolt(db);
                globals.beallitasokbetolt(db);

                // The change counter starts from the server's maxmodos.
                sqll="UPDATE szinkron SET modositas = '"+maxmodos+"'";

                db.execSQL(sqll);

                // onlinee stays 0 until a later check succeeds. globals.splash, when set, is told
                // about the new database.
                onlinee=0;

                if (globals.splash!=null)
                {
                    globals.splash.ujdb();
                }
                szinkronstart(2);
            }

        }
        catch(Exception ex)
        {

            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
            szinkronstart(0);
        }

    }

    /**
     * Handles the reply to the machine check. An empty reply retries. A framed reply is parsed as
     * JSON, and when its mygepszam is above the known count the missing gep rows are added. Framed
     * or not, the id check follows through ideellenor(null, 1).
     */
    public void gepcheckvalasz(String result)
    {

        try
        {
            utolsointerakcio=System.currentTimeMillis();

            if (result.equals("")) //ha nem sikerült semmi értéket visszaadni
            {
                szinkronstart(0);
                return;
            }

            aktstatus=2;

            String vissza="";
            if (result.indexOf("<BOF>")!=-1 && result.indexOf("<EOF>")!=-1)
            {
                // Only the exact texts <BOF>007 and <EOF> are removed before parsing.
                vissza=result.replace("<BOF>007","").replace("<EOF>","");

                JSONObject jsonObj = new JSONObject( vissza );

                if (jsonObj.has("mygepszam"))
                {
                    long mygepszam = jsonObj.getLong("mygepszam");
                    if (mygepszam>globals.maxgepszam)
                    {


                        SQLiteDatabase db;
                        db = dbHelper.getWritableDatabase();
                        db.beginTransaction();
                        try
                        {

                            // Rows for machines from maxgepszam+1 to mygepszam are inserted,
                            // skipping any that already exist; going from 2 to 4 inserts 3 and 4.
                            for (long i=globals.maxgepszam+1;i<=mygepszam;i++)
                            {
                                ContentValues cv = new ContentValues();
                                cv.put("gepid",i);
                                db.insertWithOnConflict("gep",null,cv,SQLiteDatabase.CONFLICT_IGNORE);

                            }
                            db.setTransactionSuccessful();
                        }
                        catch (Exception ex)
                        {
                            // Rethrowing skips the count update, and the finally block ends the
                            // transaction without success. The outer catch then schedules a retry.
                            throw ex;
                        }
                        finally {
                            db.endTransaction();
                        }


                        // The in-memory count rises only after the rows are committed.
                        globals.maxgepszam=mygepszam;


                    }

                }
            }

            ideellenor(null, 1);
        }
        catch(Exception ex){
            szinkronstart(0);
            globals.hiba(ex.getMessage(),null);
        }

    }

    /**
     * Posts an id check payload, framed as <BOF>002 ... <EOF> in the data field, to a web task
     * with mode 3. kelleletoltes is passed along as the third argument.
     */
    public void ideellenorsqlitevissza(String ideellen, int kelleletoltes)
    {
        try
        {

            web catletolt = new web(this,3);
            String url = "https://api.fruitsys.hu/fruitsys20/ideellenor.php";

            catletolt.execute(url,"data=<BOF>002"+ideellen+"<EOF>", String.valueOf(kelleletoltes));

        }
        catch(Exception ex){
            szinkronstart(0);
            globals.hiba(ex.getMessage(),null);
        }
    }


    /**
     * Starts a sqliteq task with mode 0, the database helper, the list of tables and the flag. A
     * failure while creating or starting it schedules a retry.
     */
    public void ideellenor(ArrayList<String> kellszinkron, int kelleletoltes)
    {
        try
        {

            sqliteq idesql = new sqliteq(this,0,dbHelper,kellszinkron, kelleletoltes);
            idesql.execute();



        }
        catch(Exception ex){
            szinkronstart(0);
            globals.hiba(ex.getMessage(),null);
        }
    }


    /**
     * Acts on the result of the id check. An empty result retries. ok with kelleletoltes 1
     * requests the download of the master tables; ok with 0 only schedules the next check. Any
     * other result schedules nothing from here.
     */
    public void ideellenorvalasz(String result, int kelleletoltes)
    {
        try
        {

            utolsointerakcio=System.currentTimeMillis();
            if (result.equals("")) //ha nem sikerült semmi értéket visszaadni
            {
                szinkronstart(0);
                return;
            }


            if (result.equals("ok")) // nem volt hiba
            {
                if (kelleletoltes==1)
                {

                    // The download request carries szinkrontablak as JSON and the API key as form
                    // fields, to a web task with mode 4.
                    JSONArray szinkrontablakjson = new JSONArray(Arrays.asList(szinkrontablak));

                    web catletolt = new web(this,4);
                    String data;
                    String url = "https://api.fruitsys.hu/fruitsys20/szinkronle2054.php";
                    data="szinkrontablak="+szinkrontablakjson.toString()+"&apikey="+globals.APIKEY;
                    catletolt.execute(url,data);
                }
                else
                {
                    szinkronstart(0);
                }

            }
        }
        catch(Exception ex){
            szinkronstart(0);
            globals.hiba(ex.getMessage(),null);
        }

    }



    /**
     * Applies a downloaded XML batch. Each <sor> element holds tablanev, tablaid, tipus, mid and
     * an adatok element with one child per column. Rows are written in one transaction that is
     * opened only when needed. Afterwards the change counter is raised to the highest mid seen,
     * and ideellenor follows with the tables that got inserts, with its flag set when more than 10
     * rows came.
     */
    public void szinkronlevalasz(String result)
    {
        String akttabla="sor";
        ArrayList<String> kellszinkron=new ArrayList<String>();

        utolsointerakcio=System.currentTimeMillis();
        SQLiteDatabase db=null;
        try
        {
            if (result.equals("")) //ha nem sikerült semmi értéket visszaadni
            {
                szinkronstart(0);
                return;
            }

            aktstatus=3;

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(new StringReader(result));
            int eventType = parser.getEventType();
            String tablanev="",tag="",tablaid="";
            String akttabla1="";
            HashMap<String,String> adatok=null;
            long maxmodos=-1;
            int darab=0;
            long mid=-1;
            int sortipus=0;

            while (eventType != XmlPullParser.END_DOCUMENT)
            {

                tag = parser.getName();

                switch (eventType)
                {
                    case XmlPullParser.START_TAG:

                        // akttabla is sor, so each <sor> start tag begins a row. The inner loop
                        // takes events up to the matching end tag.
                        if (tag.equals(akttabla))
                        {
                            tablanev="";
                            tablaid="";
                            adatok=new HashMap<String,String>();
                            sortipus=0;
                            mid=-1;

                            boolean vege=false;

                            while (!vege)
                            {
                                // Child elements are read by name, and each one's text is taken
                                // from the event right after its start tag.
                                if (eventType==XmlPullParser.END_TAG && parser.getName().equals(akttabla)) vege=true;
                                else
                                {
                                    tag = parser.getName();

                                    if (tag.equals("tablanev"))
                                    {
                                        eventType = parser.next();
                                        tablanev=parser.getText();
                                        eventType = parser.next();
                                    }
                                    else
                                    if (tag.equals("tablaid"))
                                    {
                                        eventType = parser.next();
                                        tablaid=parser.getText();
                                        eventType = parser.next();

                                    }
                                    else
                                    if (tag.equals("tipus"))
                                    {
                                        eventType = parser.next();
                                        // A tipus or mid that is not a number throws. The catch
                                        // then rolls back everything written and schedules a
                                        // retry.
                                        sortipus=Integer.parseInt(parser.getText());
                                        eventType = parser.next();
                                    }
                                    else
                                    if (tag.equals("mid"))
                                    {
                                        eventType = parser.next();
                                        mid=Long.parseLong(parser.getText());
                                        eventType = parser.next();
                                    }
                                    else
                                    if (tag.equals("adatok"))
                                    {
                                        // Inside adatok, each start tag names a column and each
                                        // end tag stores the text seen since, so an empty element
                                        // stores null. meretX and meretY are renamed to lower case
                                        // to match the column names.
                                        adatok=new HashMap<String,String>();        //ez majd at lesz alakitva ContentValuesva

                                        eventType = parser.next();

                                        String sortag="",sortext="";
                                        boolean vege2=false;
                                        while (!vege2)
                                        {
                                            if (eventType==XmlPullParser.END_TAG && parser.getName().equals("adatok")) vege2=true;
                                            else
                                            {
                                                if (eventType==XmlPullParser.START_TAG) {
                                                    sortag = parser.getName();
                                                    if (sortag.equals("meretX"))
                                                    {
                                                        sortag="meretx";
                                                    }
                                                    if (sortag.equals("meretY"))
                                                    {
                                                        sortag="merety";
                                                    }
                                                    sortext=null;
                                                }
                                                else
                                                if (eventType==XmlPullParser.TEXT) sortext=parser.getText();
                                                else
                                                if (eventType==XmlPullParser.END_TAG) {
                                                    adatok.put(sortag,sortext);
                                                }
                                                eventType = parser.next();
                                            }
                                        }
                                    }
                                    eventType = parser.next();
                                }

                            } //while vege

                            // darab counts every <sor>, whether or not it holds data.
                            darab=darab+1;
                            if (!tablanev.equals("") && !tablaid.equals("") && adatok.size()>0) //van adatunk
                            {

                                if (!akttabla1.equals(tablanev)) //uj táblarol jovunk adat
                                {
                                    for (int i = 0; i < szinkrontablak.length; i++) {
                                        if (szinkrontablak[i][0].equals(tablanev)) {
                                            // For example, a row for the table at index 24 sets
                                            // lefeleszaz to 24 / 48 = 0.5.
                                            lefeleszaz = i/(double)szinkrontablak.length;
                                        }
                                    }
                                }
                                // The database is opened and the transaction begun lazily, on the
                                // first <sor> row with data only. A reply with no such rows never
                                // opens it and goes straight to szinkronfel().
                                if (db==null)  //itt kapcsolodik csak hozza adatbazishoz
                                {
                                    db =  dbHelper.getWritableDatabase();
                                    db.beginTransaction();
                                }


                                // Only tables known in globals.mezonevek are written, and only the
                                // columns listed there are copied. Any other column in the row is
                                // ignored.
                                if (globals.mezonevek.containsKey(tablanev))
                                {

                                    ArrayList<String> mezok=globals.mezonevek.get(tablanev);    //vegigmenjuk a vissz kapott xml mezoin (ez is string)
                                    ContentValues cv = new ContentValues();
                                    cv.put("syncfel",1); //ez azt jelenti, hogy ezt nem kell feltolteni


                                    for (int j=0;j<mezok.size();j++) {
                                        final String aktmezo = mezok.get(j);
                                        if (adatok.containsKey(aktmezo)) {
                                            if (tablanev.equals("helyszin")) {
                                                // For helyszin, the four columns fejlec, fejlec2,
                                                // lablec and szamlainfo arrive Base64-encoded and
                                                // are decoded as UTF-8. Every other value is stored
                                                // as received.
                                                if (aktmezo.equals("fejlec") || aktmezo.equals("fejlec2") || aktmezo.equals("lablec") || aktmezo.equals("szamlainfo")){
                                                    byte[] ertek = android.util.Base64.decode(adatok.get(aktmezo), android.util.Base64.DEFAULT);
                                                    String erteke = new String(ertek, "UTF-8");
                                                    cv.put(aktmezo, erteke);

                                                }
                                                else
                                                {
                                                    cv.put(aktmezo, adatok.get(aktmezo));
                                                }
                                            } else {
                                                cv.put(aktmezo, adatok.get(aktmezo));
                                            }
                                        }
                                    }

                                    if (tablanev.equals("settings")) { //settingsnal nem insertel, hanem mindig update

                                        String sqll = "UPDATE settings SET value = ? WHERE var = ?";
                                        // The update matches by var, queues the settings tag, and
                                        // the row's mid can raise the change counter.
                                        db.execSQL(sqll, new Object[]{String.valueOf(cv.getAsString("value")), String.valueOf(cv.getAsString("var"))});

                                        frissites("settings");
                                        if (mid!=-1 && mid> maxmodos) maxmodos=mid;

                                    }
                                    else
                                    if (sortipus == 0) //insert
                                    {
                                        // Inserts ignore key conflicts. Each table that got an
                                        // insert is recorded once in kellszinkron for the
                                        // follow-up id check.
                                        int i = (int)db.insertWithOnConflict(tablanev, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                                        boolean megvanbent=false;
                                        for (int l=0;l<kellszinkron.size() && !megvanbent;l++)
                                        {
                                            if (kellszinkron.get(l).equals(tablanev)) megvanbent=true;
                                        }
                                        if (!megvanbent) kellszinkron.add(tablanev);

                                    } else //update
                                    {
                                        if (mid!=-1 && mid> maxmodos) {
                                            maxmodos=mid;
                                        }

                                        // An update needs the id column among the known columns
                                        // and a value for it. The row is matched on that value
                                        // through a bound parameter.
                                        String idertek = cv.getAsString(tablaid);
                                        if (mezok.contains(tablaid) && idertek != null) {
                                            String updat = " " + tablaid + "=?";

                                            db.update(tablanev, cv, updat, new String[]{idertek});
                                        }

                                    }

                                }
                            }

                        }


                }

                eventType = parser.next();

            }

            if (db!=null)
            {
                // modositas changes only when a settings or update row carried a positive mid.
                if (maxmodos>0)
                {
                    String sqll="UPDATE szinkron SET modositas  = '"+maxmodos+"'";
                    db.execSQL(sqll);
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                // More than 10 rows passes kelleletoltes 1 to ideellenor, and 10 or fewer passes
                // 0; for example, 11 rows give 1.
                if (darab>10)
                {
                    ideellenor(kellszinkron, 1);
                }
                else
                {
                        ideellenor(kellszinkron, 0);
                }
            }
            else
            {
                // An empty download (no <sor> row with data) moves on to szinkronfel().
                szinkronfel();
            }
        }
        catch(Exception e){
            // A transaction still open after the failure is ended without success, which discards
            // the batch.
            if (db!=null && db.inTransaction()) db.endTransaction();
            szinkronstart(0);
            globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),null);
        }

    }

    /**
     * Builds the XML upload for the cloud server: the pending rows of each table that has any,
     * with their ids marked as sent, then the modified settings. The XML goes with a repeat flag
     * and the settings keys to a web task with mode 5.
     */
    public void szinkronfel() {
        try {
            int kelllemegszinkron=0;
            String sqll = "";
            int osszesdarab = 0;

            String szinkronfelXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
            szinkronfelXML += "<szinkronfel>";
            szinkronfelXML += "<apikey>" + globals.APIKEY + "</apikey>";

            szinkronfelXML += "<mids>";

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            //tablák szinkronja
            for (int k = 0; k < szinkrontablak.length; k++) {
                // COUNT(*) gives each table's number of pending rows. Only tables with a count
                // above 0 are scanned below.
                sqll += "SELECT '" + szinkrontablak[k][0] + "' as tablanev,  '" + szinkrontablak[k][1] + "' as tablaid , " +
                        "(SELECT COUNT(*) FROM  " + szinkrontablak[k][0] + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4) as vane " +
                        "UNION ";

            }


            //rendelés idektés szinkron
            for (int k = 0; k < szinkronrendtablak.length; k++) {
                sqll += "SELECT '" + szinkronrendtablak[k][0] + "' as tablanev,  '" + szinkronrendtablak[k][1] + "' as tablaid , " +
                        "(SELECT COUNT(*) FROM  " + szinkronrendtablak[k][0] + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4) as vane ";

                if (k < szinkronrendtablak.length - 1) sqll += " UNION ";
            }

            Cursor cur = db.rawQuery(sqll, null);

            cur.moveToFirst();

            double totalsor = 0;

            ArrayList<ideellenortipus> szinktabl = new ArrayList<ideellenortipus>();

            for (int k = 0; k < cur.getCount(); k++) {


                int vane = cur.getInt(cur.getColumnIndex("vane"));

                if (vane > 0) {
                    ideellenortipus ujszinkron = new ideellenortipus();
                    totalsor += vane;

                    ujszinkron.tablanev = cur.getString(cur.getColumnIndex("tablanev"));
                    ujszinkron.tablaid = cur.getString(cur.getColumnIndex("tablaid"));
                    szinktabl.add(ujszinkron);

                }
                cur.moveToNext();
            }
            cur.close();

            String idek[] = new String[szinktabl.size()];
            for (int k = 0; k < idek.length; k++) idek[k] = "";

            try {
                if (szinktabl.size() > 0) db.beginTransaction();

                // The 100-row limit is tested once per table, so a table is always sent in full.
                // With 90 rows already taken, a next table with 50 pending rows brings the total
                // to 140.
                for (int ii = 0; ii < szinktabl.size() && osszesdarab < 100; ii++) {

                    //adatok XML leképezése
                    ArrayList<String> mezok = globals.mezonevek.get(szinktabl.get(ii).tablanev);

                    // mezok comes from globals.mezonevek, so only its columns are sent. Each value
                    // is Base64-encoded from UTF-8 without line breaks, and the element is left
                    // empty when the value is NULL.
                    sqll = "SELECT * FROM " + szinktabl.get(ii).tablanev + " WHERE syncfel is null OR syncfel = 2 OR syncfel = 3 OR syncfel = 4 " +
                            "ORDER BY  " + szinktabl.get(ii).tablaid;

                    cur = db.rawQuery(sqll, null);
                    cur.moveToFirst();

                    for (int k = 0; k < cur.getCount(); k++) {
                        int tipus = 0;

                        szinkronfelXML += "<mid>";

                        if (!cur.isNull(cur.getColumnIndex("syncfel"))) {

                            String syncfel = cur.getString(cur.getColumnIndex("syncfel"));


                            // The syncfel text maps to tipus as in normalsync_szinkronfel: 2 gives
                            // 1, 3 gives 3, 4 gives 4, and null or empty gives 0.
                            if (syncfel.equals("")) tipus = 0;
                            else if (syncfel.equals("2")) tipus = 1;
                            else if (syncfel.equals("3")) tipus = 3;
                            else if (syncfel.equals("4")) tipus = 4;
                        }

                        szinkronfelXML += "<tablanev>" + szinktabl.get(ii).tablanev + "</tablanev>";
                        szinkronfelXML += "<tablaid>" + szinktabl.get(ii).tablaid + "</tablaid>";
                        szinkronfelXML += "<tipus>" + tipus + "</tipus>";

                        szinkronfelXML += "<adatok>";

                        if (idek[ii].equals("")) idek[ii] = cur.getString(cur.getColumnIndex(szinktabl.get(ii).tablaid));
                        else idek[ii] += "," + cur.getString(cur.getColumnIndex(szinktabl.get(ii).tablaid));


                        osszesdarab += 1; //Összes adatmennyiség számolása

                        for (int l = 0; l < mezok.size(); l++) {
                            if (!mezok.get(l).equals("syncfel")) {
                                szinkronfelXML += "<" + mezok.get(l) + ">";

                                if (!cur.isNull(cur.getColumnIndex(mezok.get(l)))) {
                                    szinkronfelXML += Base64.encodeToString(cur.getString(cur.getColumnIndex(mezok.get(l))).getBytes("UTF-8"), Base64.NO_WRAP);
                                }

                                szinkronfelXML += "</" + mezok.get(l) + ">";
                            }
                        }
                        szinkronfelXML += "</adatok>";
                        szinkronfelXML += "</mid>";
                        cur.moveToNext();
                    }
                    cur.close();

                    if (!idek[ii].equals("")) {
                        // Status 3 still matches the pending filter, so these rows are sent again
                        // in later uploads until szinkronfelvalasz turns them into 1.
                        sqll = "UPDATE " + szinktabl.get(ii).tablanev + " SET syncfel = 3 WHERE " + szinktabl.get(ii).tablaid + " IN (" + idek[ii] + ")";
                        db.execSQL(sqll);
                    }

                }
                // One transaction spans every table scanned. It is opened only when at least one
                // table has pending rows.
                if (szinktabl.size() > 0)
                    db.setTransactionSuccessful();
            } finally {
                if (szinktabl.size() > 0)
                    db.endTransaction();
            }
            // 100 or more rows sets the flag that makes szinkronfelvalasz run szinkronfel again
            // for the rest. Settings rows are counted after this and do not affect it.
            if (osszesdarab >= 100) kelllemegszinkron=1;

            //Settingsek
            sqll = "SELECT var, IFNULL(value, '') as value, modo FROM settings WHERE modo = 1 OR modo = 2";
            cur = db.rawQuery(sqll, null);

            cur.moveToFirst();

            String settingsidek="";

            for (int k = 0; k < cur.getCount(); k++) {
                osszesdarab+=1;

                szinkronfelXML+="<mid>";
                szinkronfelXML+="<tablanev>settings</tablanev>";
                szinkronfelXML+="<tablaid>settings</tablaid>";
                szinkronfelXML+="<tipus>0</tipus>";
                szinkronfelXML+="<adatok>";
                szinkronfelXML+="<var>" + globals.Base64Encode(cur.getString(cur.getColumnIndex("var"))) + "</var>";
                szinkronfelXML+="<value>" + globals.Base64Encode(cur.getString(cur.getColumnIndex("value"))) + "</value>";

                String modo = cur.getString(cur.getColumnIndex("modo"));


                if ("1".equals(modo)) {
                     szinkronfelXML+="<gepid>" + globals.gepid + "</gepid>";
                } else {
                     szinkronfelXML+="<gepid>-1</gepid>";
                }

                szinkronfelXML+="</adatok>";
                szinkronfelXML+="</mid>";

                // a kulcsokat SQL szövegként adjuk tovább, ezért az aposztrófokat duplázzuk
                if (settingsidek.equals("")) {
                    // For example, keys a'b and c give 'a''b','c'.
                    settingsidek = "'" + cur.getString(cur.getColumnIndex("var")).replace("'", "''") + "'";
                } else {
                     settingsidek+= ",'" + cur.getString(cur.getColumnIndex("var")).replace("'", "''") + "'";
                }

                cur.moveToNext();
            }

            cur.close();

            szinkronfelXML+="</mids>";
            szinkronfelXML+="</szinkronfel>";

            web catletolt = new web(szinkron.this, 5);
            String url = "https://api.sync-server.example/api20/szinkronfel2054.php";

            // The repeat flag and the settings keys go to the web task as strings, together with
            // the URL and the XML.
            catletolt.execute(new String[]{url, szinkronfelXML, String.valueOf(kelllemegszinkron), settingsidek});
        } catch (Exception e) {
            szinkronstart(0);
            globals.hiba(e.getMessage() + " " + e.getStackTrace()[0].getClassName() + " " + e.getStackTrace()[0].getLineNumber(), null);
        }
    }


    //Feltöltés válasz XML vizsgálata
    public void szinkronfelvalasz(String xml, int kelllemegszinkron, String settingsidek) {
        try {
            utolsointerakcio = System.currentTimeMillis();

            if (xml.equals("")) {
                szinkronstart(0);
            } else {

                aktstatus = 4;
                String tablanev = "";
                String tablaid = "";

                String idek = "";

                //Adatok XML értelmezése
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The transaction is opened at the first confirmation, so a reply that confirms
                // nothing never opens one.
                int transindit = 0;

                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(xml));
                    int eventType = parser.getEventType();

                    //XML feldolgozását addig folytatjuk, amíg a fájl végére el nem érünk
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String eltnev = parser.getName();

                        if (eventType == XmlPullParser.START_TAG && eltnev.equals("sor")) {

                            tablanev = "";
                            tablaid = "";
                            idek = "";

                            String tipus="";

                            int sorkilep = 0;

                            while (sorkilep == 0) {
                                if ((eventType == XmlPullParser.END_TAG) && (parser.getName().equals("sor"))) {
                                    sorkilep = 1;

                                    if (tipus.equals("0") && ismerttabla(tablanev, tablaid)) {
                                        //rekord update
                                        if (transindit == 0) {
                                            db.beginTransaction();
                                            transindit = 1;
                                        }
                                        ArrayList<String> idertekek = new ArrayList<String>();
                                        StringBuilder helyek = new StringBuilder();
                                        // The ids are split on commas and bound as parameters: "5,
                                        // 7,,9" gives IN (?,?,?) with 5, 7 and 9.
                                        if (idek != null) {
                                            for (String egyid : idek.split(",")) {
                                                String ertek = egyid.trim();
                                                if (ertek.length() == 0) continue;
                                                if (helyek.length() > 0) helyek.append(",");
                                                helyek.append("?");
                                                idertekek.add(ertek);
                                            }
                                        }
                                        if (!idertekek.isEmpty()) {
                                            // Only rows still at 3 change; rows at any other
                                            // status keep it.
                                            String sqll = "UPDATE " + tablanev + " SET syncfel = 1 WHERE syncfel = 3 AND " + tablaid + " IN (" + helyek + ")";
                                            db.execSQL(sqll, idertekek.toArray());
                                        }
                                    }
                                } else {

                                    eltnev = parser.getName();

                                    if (eltnev.equals("tablanev")) {
                                        parser.next();
                                        tablanev = parser.getText();
                                        parser.next();
                                    }
                                    else if (eltnev.equals("tablaid")) {
                                        parser.next();
                                        tablaid = parser.getText();
                                        parser.next();
                                    }
                                    else if (eltnev.equals("tipus")) {
                                        parser.next();
                                        tipus = parser.getText();
                                        parser.next();
                                    }
                                    else if (eltnev.equals("idek")) {
                                        parser.next();
                                        idek = parser.getText();
                                        parser.next();
                                    }

                                    eventType = parser.next();
                                }
                            }
                        } //end sor

                        eventType = parser.next();
                    }



                    // settingsidek already holds quoted and escaped keys, so it goes into the IN
                    // list exactly as szinkronfel built it.
                    if (!settingsidek.equals("")) {
                        String sqll = "UPDATE settings SET modo = null WHERE var IN ("+settingsidek+")";
                        db.execSQL(sqll);
                    }

                    if (transindit == 1) db.setTransactionSuccessful();
                } finally {
                    if (transindit == 1) db.endTransaction();
                }
                // A repeat flag of 1 means the last upload hit its 100-row limit, so another
                // upload follows before the counter check.
                if (kelllemegszinkron==1) {
                        szinkronfel();
                }   else {
                    rendideellenor();
                    }
            }
        } catch (Exception e) {
            szinkronstart(0);
            globals.hiba(e.getMessage() + " " + e.getStackTrace()[0].getClassName() + " " + e.getStackTrace()[0].getLineNumber(), null);
        }
    }


    /*
    * Rendelés Ideellenőrzés
    */
    public void rendideellenor() {
        // Requests the server's counters, sending the API key and version 1.0 to a web task with
        // mode 6.
        try {
            web catletolt = new web(szinkron.this, 6);
            String url = "https://api.sync-server.example/api20/rendideellenor.php";
            String adatok = "apikey=" + globals.APIKEY + "&verzio=" + "1.0";
            catletolt.execute(new String[]{url, adatok});
        } catch (Exception e) {
            szinkronstart(0);
            globals.hiba(e.getMessage() + " " + e.getStackTrace()[0].getClassName() + " " + e.getStackTrace()[0].getLineNumber(), null);
        }
    }
    
    /**
     * Compares the server's counters with the stored ones. Any local counter that is behind the
     * server, or beyond this machine's block, is rewritten, and a change counter ahead of the
     * server is set back to the server's value. On every path the finally block runs
     * frissitescheck and schedules the next check with szinkronstart(1).
     */
    public void rendideellenorvalasz(String result) {
        try {
            utolsointerakcio = System.currentTimeMillis();
            if ( !result.equals("") ) {
                Integer eventType;
                aktstatus = 5;
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(result));
                eventType = parser.getEventType();
                String sortext;
                rendelesideellenortype szerveridek = new rendelesideellenortype();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    long aktid = -1;
                    // Every start tag except xml whose next event is numeric text sets the counter
                    // of the same name. A value of -1 is treated as absent, and text that is not a
                    // number throws to the catch.
                    if (eventType == XmlPullParser.START_TAG) {
                        if (!name.toLowerCase().equals("xml")) {
                            if ( parser.next() == XmlPullParser.TEXT ) {
                                sortext = parser.getText();
                                aktid = Long.parseLong(sortext);
                            }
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
                                if ( name.equals("hazhoz_honlap") ) szerveridek.hazhoz_honlap = aktid;
                                if ( name.equals("modositas") ) szerveridek.modositas = aktid;
                            }
                        }
                    }
                    eventType = parser.next();
                }
                // Stored counters that are NULL are read as this machine's block base, and a NULL
                // modositas as 0.
                rendelesideellenortype aktidek = new rendelesideellenortype();
                // each machine owns an id block of 100000000
                long gepidd = (globals.gepid - 1L) * 100000000L;
                // With gepid 3, gepidd is 200000000 and gepidd2 is 300000000.
                long gepidd2 = (globals.gepid) * 100000000L;
                String sqll = "",
                        sorvdb1 = "";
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
                sorvdb1 += ", IFNULL(modositas, 0) as modositas";
                sqll = sorvdb1 + " FROM szinkron";
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cur = db.rawQuery(sqll, null);
                cur.moveToFirst();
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
                // A local change counter ahead of the server is set back to the server's value: a
                // local 500 against a server 480 stores 480.
                if ( aktidek.modositas > szerveridek.modositas ) {
                    sqll = "UPDATE szinkron SET modositas = '" + szerveridek.modositas + "'";
                    db.execSQL(sqll);
                }
                // A counter is replaced when the server's value is higher or the local one has
                // passed the block's end; the second case can lower it. With gepid 3, a local
                // 300000005 is replaced by whatever the server sent. Any replaced value other than
                // the block base is logged.
                if ( szerveridek.vip_tranzakcio > aktidek.vip_tranzakcio || aktidek.vip_tranzakcio > gepidd2 ) {
                    frissites("rendelesidek");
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
                // globals.forgalommezok is reloaded only when at least one counter was rewritten.
                if ( voltbaj == 1 ) {
                    globals.forgalommezofeltolt(db);
                }
            } else {
                szinkronstart(0);
            }
        } catch (Exception ex) {
            szinkronstart(0);
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        } finally {
            frissitescheck();
            szinkronstart(1);
        }
    }
    /**
     * Queues a refresh tag once; adding a tag that is already queued changes nothing.
     */
    public void frissites(String friss) {
        try {
            if (!frissiteslista.contains(friss)) frissiteslista.add(friss);

        } catch (Exception ex) {
            szinkronstart(0);
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }

}
