package hu.melvelix;

import android.app.IntentService;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.jaredrummler.android.device.DeviceName;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class szinkron extends IntentService
{
    public int aktstatus = 0;
    public int szinkronkor = 0;
    public long utolsointerakcio = System.currentTimeMillis();

    public Socket s = null;
    DataOutputStream outputStream=null;
    InputStream inputstream=null;

    public DB dbHelper;

    int szerververziohiba = 0;
    public long szerververzio = 0;

    long maxgep = 0;

    public String[][] szinkrontablak;

    public int onlinee = 0;

    public void apicheck() {

        // Felgyűlt hibák mentése az errorlog táblába
        try{

            if(globals.szinkron!=this)
            {
                return;
            }

            if(globals.hibalista.size()>0)
            {

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();

                try{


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


                    int z = globals.hibalista.size();
                    long errorid = globals.forgalommezok.errorlog;

                    for(int i = 0; i<z; i++)
                    {
                        errorid++;
                        String hiba = globals.hibalista.get(0);
                        hiba = hiba.replace("'","");
                        hiba = hiba.replace("\"","");

                        if(errorid<0L) return;

                        if(hiba.length()>6000)
                        {
                            hiba = hiba.substring(0, 3000) + hiba.substring(hiba.length()-3000);
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("errorlog", errorid);
                        cv.put("szoveg", hiba);
                        cv.put("ido", globals.curtime());
                        cv.put("gepid", globals.gepid);

                        int error = (int) db.insert("errorlog", null, cv);
                        globals.hibalista.remove(0);

                    }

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
                    db.endTransaction();
                }

            }
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }

        try{

            if((!globals.beallitasok.get("serverip").toLowerCase().equals("cloudpos.example")))
            {
                // Helyi szerver: szinkronizálás socketen keresztül
                utolsointerakcio = System.currentTimeMillis();
                aktstatus = 0;

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                int ok = 0;
                byte[] b = new byte[1024];

                if (!(s!=null&&(!s.isClosed() && s.isConnected())))
                {
                    // Nincs élő kapcsolat: újracsatlakozás és a táblák elküldése
                    try{
                        if(s!=null) s.close();
                    }
                    catch(Exception ex)
                    {

                    }

                    InetSocketAddress sockaddress = new InetSocketAddress(globals.beallitasok.get("serverip"),8083);
                    s = new Socket();
                    s.connect(sockaddress, 30000);

                    if(s.isConnected()) onlinee=1;

                    outputStream = new DataOutputStream(s.getOutputStream());

                    String elkuld = normalsync_tablakkuld();
                    int[] vissza = globals.stringtoprinterformat(elkuld);

                    for(int i =0; i<vissza.length; i++)
                    {
                        outputStream.write(vissza[i]);
                    }

                    outputStream.flush();
                    inputstream = s.getInputStream();

                    String str = "";
                    while(str.contains("<EOF>")==false) {

                        if ((ok = inputstream.read(b)) != -1)

                            str += new String(b, 0, ok);
                        else break;
                    }

                    if(!(str.contains("<EOF>")&& str.contains("008")))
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

                if(s.isConnected()==false) {
                    onlinee = 0;
                    szinkronstart(0);
                    return;
                }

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

                if(gepcheck.contains("<EOF>")&& gepcheck.contains("007"))
                {
                    gepcheck = gepcheck.replace("<EOF>","");
                    gepcheck = gepcheck.replace("<BOF>","");
                    gepcheck = gepcheck.replace("007","");

                    JSONObject gepcheckvalasz = new JSONObject(gepcheck);

                    String serverversion = "";

                    if(gepcheckvalasz.has("serverversion")) serverversion = gepcheckvalasz.getString("serverversion");

                    if(serverversion==null||serverversion.equals("")) {
                        if(szerververziohiba==0) globals.hiba("SZERVER VERZIO HIBA!",null);
                        szerververziohiba++;
                        if(szerververziohiba>100)
                        {
                            szerververziohiba = 0;

                        }
                    }
                    else szerververzio = gepcheckvalasz.getLong("serverversion");

                    if(globals.beallitasok.containsKey("mydb")==false) {
                        if(gepcheckvalasz.has("mydb")) globals.beallitasok.put("mydb",gepcheckvalasz.getString("mydb"));
                    }

                    long mygepszam = gepcheckvalasz.getLong("mygepszam");
                    if(mygepszam>maxgep) {
                        for(long i = maxgep+1; i<=mygepszam; i++)
                        {
                            String sqll = "INSERT INTO gep (gepid) VALUES ("+i+")";
                            db.execSQL(sqll);
                        }
                        maxgep = mygepszam;
                    }

                    if(globals.beallitasok.containsKey("torlendoasztalrendelesek")==false) {
                        String torlendoasztalrendelesektorles = gepcheckvalasz.getString("torlendoasztalrendelesek");

                        String sqll = "DELETE FROM asztal_rendeles WHERE asztalrendelesid IN ("+azonositolista(torlendoasztalrendelesektorles)+") AND syncfel = 1";
                        db.execSQL(sqll);

                        frissites("kellzarolt");
                        frissites("asztalterkep");

                    }

                    int kesobb = 0;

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


                    outputStream.flush();

                    // A szerver válaszainak feldolgozása, amíg az a szinkron végét nem jelzi
                    int kilep = 0;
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

                        if(valasz.contains("<EOF>")&& valasz.contains("<BOF>"))
                        {
                            String bof = "<BOF>";
                            int bofstart = valasz.indexOf(bof)+bof.length();

                            String adat = valasz.substring(bofstart);
                            String eof = "<EOF>";
                            String funcio = adat.substring(0,3);

                            adat = adat.substring(3,adat.indexOf(eof));

                            if(funcio.equals("003"))
                            {
                                long ujmaxmodos = 0;
                                String sqll = "SELECT IFNULL(modositas, 0) as modositas FROM szinkron";

                                Cursor cur = db.rawQuery(sqll, null);
                                cur.moveToFirst();

                                if(cur.getCount()>0) ujmaxmodos = cur.getLong(cur.getColumnIndex("modositas"));

                                cur.close();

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
                                        String key = (String) temp.next();
                                        String value = ujadatok.getString(key);
                                        ujadat.adatok.put(key,value);
                                    }

                                    adatok.add(ujadat);
                                }

                                ArrayList<String> osszestabla = new ArrayList<String>();

                                if(adatok.size()>0)
                                {
                                    try {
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

                                                        cv.put("syncfel", 1);

                                                        if(adatok.get(i).tipus==0)
                                                        {
                                                            db.insertWithOnConflict(adatok.get(i).tablanev, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                                                        }
                                                        else
                                                        {
                                                            String update = " \"" + adatok.get(i).tablaid.replace("\"", "\"\"") + "\" = " + akttablaid;
                                                            db.update(adatok.get(i).tablanev, cv, update, null);
                                                            if(adatok.get(i).mid>ujmaxmodos) ujmaxmodos = adatok.get(i).mid;
                                                        }
                                                    }
                                                    catch (Exception ex3)
                                                    {
                                                        globals.hiba((adatok.get(i).tipus==0?"INSERT ":"UPDATE ") + adatok.get(i).tablanev + " " + akttablaid, null);
                                                        globals.hiba(ex3.getMessage() + " " + ex3.getStackTrace()[0].getClassName() + " " + ex3.getStackTrace()[0].getLineNumber(), null);
                                                        throw ex3;
                                                    }
                                                }

                                                // A megjelenítés frissítése a változott táblák alapján
                                                try {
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

                                                    if(adatok.get(i).tablanev.equals("termek")||adatok.get(i).tablanev.equals("afa")||adatok.get(i).tablanev.equals("kocka_nezet")||adatok.get(i).tablanev.equals("kocka_meret")||adatok.get(i).tablanev.equals("kocka_nezetek")||adatok.get(i).tablanev.equals("termek_kiszereles")||adatok.get(i).tablanev.equals("kiszereles")||adatok.get(i).tablanev.equals("menu"))
                                                        frissites("kockanezet");

                                                    if(adatok.get(i).tablanev.equals("asztal_rendeles") && adatok.get(i).adatok.get("hazhoz_tipus").equals("10") && adatok.get(i).adatok.get("hazhoznemvoltmeg").equals("1"))
                                                        frissites("kioskrendeles");

                                                    adatok.get(i).tablanev.equals("hazhoz_wolt");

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

                                        sqll = "UPDATE szinkron SET modositas  = '"+ujmaxmodos+"'";
                                        db.execSQL(sqll);

                                        db.setTransactionSuccessful();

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
                                String visszakimeneti = normalsync_szinkronfel(adat, funcio, db);


                                vissza = globals.stringtoprinterformat(visszakimeneti);
                                for(int i =0; i<vissza.length; i++)
                                {
                                    outputStream.write(vissza[i]);
                                }

                            }
                            else if(funcio.equals("009"))
                            {
                                rendideellenor_tablakkuld(adat, db);
                                kilep = 1;

                            }
                            else
                            {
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

                String deviceName = DeviceName.getDeviceName();
                String adatok = "serialetteremid=1&pcnev="+ Uri.encode(deviceName)+"&clientversion=0&apikey="+globals.APIKEY+"&gepnev="+Uri.encode(deviceName)+"&platform=Android&verzio=1.0";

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
            frissitescheck();
        }
    }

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

}
