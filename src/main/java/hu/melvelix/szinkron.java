package hu.melvelix;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background sync service; the constructor publishes itself to globals.szinkron and lists the
 * tables to sync as name and id column pairs.
 */
public class szinkron extends IntentService {
	public DB dbHelper;
	public int aktstatus=0;
	public int szinkronkor=0;
	public double lefeleszaz=0;
	public String[][] szinkronrendtablak;
	public String[][] szinkrontablak;
	public Timer timer = new Timer();
	public long utolsointerakcio = System.currentTimeMillis();
	TimerTask timerTask;
	public Socket s=null;
	DataOutputStream outputStream=null;
	InputStream inputstream=null;
	int szerververziohiba=0;
	public long szerververzio=0;
	long maxgep=0;
	public  int onlinee=0;
	ArrayList<String> frissiteslista=new ArrayList<String>();


	public szinkron() {
		super("SzinkronService ");

		try{
			// Set first so the instance is reachable even if a later step throws and only the
			// catch runs.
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

			// Holds 48 rows, 0..47, all filled; the same sizing rule applies. An id column name
			// may repeat across tables, as "ugyfelid" does.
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


	@Override
	protected void onHandleIntent(Intent workIntent) {

		try{
			// With no key set, the first check waits the success delay in szinkronstart; otherwise
			// apicheck runs at once.
			if(globals.APIKEY.equals("")){
				szinkronstart(1);
			}else apicheck();

			// Bound to the looper of the thread running onHandleIntent, so the periodic apicheck
			// runs there, not on the Timer thread.
			final Handler handler = new Handler();


			// every 10 s: re-check the API after 3 minutes without interaction
			final TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// utolsointerakcio starts at construction time, so this check stays
							// false until 180000 ms (3 minutes) pass without it being updated.
							if(System.currentTimeMillis()-utolsointerakcio>180000){
								apicheck();
							}

						}
					});
				}
			};

			// A delay of 0 makes the first tick run at once; the idle test inside keeps it from
			// acting early.
			timer.schedule(timerTask,0,10000);
		}catch(Exception e){globals.hiba(e.getMessage(),null);}
	}





	/**
	 * Schedules one delayed apicheck. sikeresvolte: 0 means failure (longer delay, onlinee=0), 2
	 * means a quick retry that leaves onlinee unchanged, and any other value means success
	 * (onlinee=1).
	 */
	public void szinkronstart(final int sikeresvolte){
		int ido=6000;
		try{
			// This server gets slower delays: 6000/100/12000 ms for success/retry/failure, against
			// 1000/100/2000 ms for any other server.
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
			// thread, not the handler's.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					apicheck();
				}
			}, ido);
		}catch(Exception e){globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),null);}
	}




}
