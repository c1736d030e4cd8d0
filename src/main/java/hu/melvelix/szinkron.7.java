package hu.melvelix;

import android.app.IntentService;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.util.Xml;

import com.jaredrummler.android.device.DeviceName;
import java.io.StringReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class szinkron extends IntentService
{

    public int aktstatus=0; //1: check 2: gepcheck 3: szinkron le
    public double lefeleszaz=0;  //szinkron le haladasa (0..1)
    public long utolsointerakcio=System.currentTimeMillis();
    public Socket s=null;
    public int onlinee=0;
    public DB dbHelper;
    public String[][] szinkrontablak;



    public class settingstype{
        public String value;
        public String var;
    }


    /**
     * This returns a JSON array of {tablaid, tablanev, maxidek} objects, one per table whose name
     * and id column are both set, plus a final "maxmodos" entry. It returns "" on any error.
     */
    private String normalsync_ideellenorzes(String[][] ideellenortablak, SQLiteDatabase db, long maxgep){
        int darab=0;
        try
        {
            for (int i=0;i<ideellenortablak.length;i++) if (ideellenortablak[i][0]!=null && ideellenortablak[i][1]!=null) darab++;
            // The extra last slot holds the "maxmodos" entry.
            ideellenortype[] ideellenor = new ideellenortype[darab+1];

            String sqll;
            for (int i=0;i<ideellenortablak.length;i++)
            {
                if (ideellenortablak[i][0]!=null && ideellenortablak[i][1]!=null) {
                    // This first row reports the lowest negative id among synced rows, or -1 when
                    // there is none. Its gepid is -100, so it can never collide with a machine
                    // number.
                    sqll = "SELECT -100 as gepid, IFNULL( min(" + ideellenortablak[i][1] + "), -1)  as maxid FROM " +
                            ideellenortablak[i][0] + " WHERE syncfel is not null AND  " + ideellenortablak[i][1] + "<0 ";
                    for (long j = 1; j <= maxgep; j++) {
                        sqll += " UNION ";
                        // Each machine number j owns the id range strictly between (j-1)*100000000
                        // and j*100000000, and an empty range reports its lower bound. For
                        // example, with j=2 and no rows, the result is 100000000.
                        sqll += "SELECT " + j + " as gepid, IFNULL( max(" + ideellenortablak[i][1] + "), " + ((j - 1) * 100000000) + ")  as maxid FROM " +
                                ideellenortablak[i][0] + " WHERE syncfel is not null AND  " + ideellenortablak[i][1] + ">" + ((j - 1) * 100000000) + " AND " + ideellenortablak[i][1] + "<" + ((j * 100000000));
                    }
                    ideellenor[i] = new ideellenortype();
                    // There is one slot for the negative-id row plus one per machine, matching the
                    // 1+maxgep rows of the UNION. Slots are filled in cursor order and the gepid
                    // column is not read.
                    ideellenor[i].maxidek = new long[(int) maxgep + 1];
                    ideellenor[i].tablaid = ideellenortablak[i][1];
                    ideellenor[i].tablanev = ideellenortablak[i][0];
                    int x=0;
                    Cursor cur;
                    cur = db.rawQuery(sqll, null);
                    cur.moveToFirst();
                    for (int j = 0; j < cur.getCount(); j++) {
                        ideellenor[i].maxidek[x] = cur.getLong(cur.getColumnIndex("maxid"));
                        x++;
                        cur.moveToNext();
                    }
                    cur.close();
                }
            }
            // az utolso az modositás
            ideellenor[ideellenor.length-1] = new ideellenortype();
            // The single value stays 0 when szinkron has no row, and is -1 when modositas is null.
            ideellenor[ideellenor.length-1].maxidek = new long[1];
            ideellenor[ideellenor.length-1].tablaid = "maxmodos";
            ideellenor[ideellenor.length-1].tablanev = "maxmodos";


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
     * This handles the check reply. "" or "3" restarts, "1" starts gepcheck and "2" requests a new
     * database. Any other value only sets aktstatus=1.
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
                sqll="select IFNULL(max(gepid), 0) as maxgepid  from gep";
                cur =  db.rawQuery(sqll, null);
                cur.moveToFirst();
                // A max() aggregate always returns exactly one row, so this assigns once.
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

                // With no gep rows the IFNULL gives 0, and at least machine 1 is always sent.
                if (check.maxgepszam==0) check.maxgepszam=1;
                check.aktasztal="";
                check.aktuser="It";
                check.apikey=globals.APIKEY;


                check.aktholvan="SPLASH";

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
                // The payload is framed between <BOF>007 and <EOF>, and gepcheckvalasz strips the
                // same markers from the reply.
                catletolt.execute(url,"data=<BOF>007"+jsonObject.toString()+"<EOF>");


            }
            else
            if (result.equals("2"))
            {
                web catletolt = new web(this,7);
                String deviceName = DeviceName.getDeviceName();
                // The device name is URL-encoded because it goes into a form-encoded body.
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
     * This expects JSON with dbnev, gep, maxmodos and settings (Base64 var/value pairs). An empty
     * dbnev restarts without touching the database.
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


            // All settings are Base64-decoded before any table is dropped, so a malformed settings
            // entry throws while the local database is still intact.
            ArrayList<settingstype> settingsek=new ArrayList<settingstype>();

            String sqll = "";
            JSONArray settings = jsonObj.getJSONArray("settings");
            for(int j = 0; j < settings.length(); j++)
            {
                JSONObject aktsettings = (JSONObject)settings.getJSONObject(j);
                settingstype ujsettings = new settingstype();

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
                // Every table in globals.tablak must exist here, because DROP has no IF EXISTS. A
                // throw partway through leaves earlier tables already dropped.
                for (int i=0;i<globals.tablak.length;i++)
                {
                    sqll="DROP table "+globals.tablak[i];
                    db.execSQL(sqll);

                }
                // The tables are recreated before any settings UPDATE, because those updates need
                // the settings rows in place.
                globals.sqlitecheck(db); //ujrageneralja a tablakat
                globals.settingscheck(db);

                // An UPDATE only changes rows that already exist, so a server var with no local
                // row after settingscheck is silently skipped.
                for (int i=0;i<settingsek.size();i++)
                {
                    sqll = "UPDATE settings SET value = ? WHERE var = ?";
                    db.execSQL(sqll, new Object[]{settingsek.get(i).value, settingsek.get(i).var});
                }

                // These run after the server settings, so gepid, adatbazis, vandb2, serverip and
                // apikey always end with these values, even if the reply sent the same vars.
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

                globals.forgalommezofeltolt(db);
                globals.beallitasokbetolt(db);

                sqll="UPDATE szinkron SET modositas = '"+maxmodos+"'";

                db.execSQL(sqll);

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
     * A reply without both markers skips the machine update but still continues to ideellenor.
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

                            // This inserts every machine id above the known maximum. For example,
                            // with maxgepszam=2 and mygepszam=4 it inserts 3 and 4.
                            // CONFLICT_IGNORE leaves ids that already exist untouched.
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
                            // Rethrowing makes endTransaction roll back, and the outer catch
                            // restarts with szinkronstart(0). globals.maxgepszam is raised only
                            // after a commit.
                            throw ex;
                        }
                        finally {
                            db.endTransaction();
                        }


                        globals.maxgepszam=mygepszam;


                    }

                }
            }

            // Passing null means no table list from a download; 1 requests a download after the id
            // check.
            ideellenor(null, 1);
        }
        catch(Exception ex){
            szinkronstart(0);
            globals.hiba(ex.getMessage(),null);
        }

    }

    public void ideellenorsqlitevissza(String ideellen, int kelleletoltes)
    {
        try
        {

            web catletolt = new web(this,3);
            String url = "https://api.fruitsys.hu/fruitsys20/ideellenor.php";

            // kelleletoltes is passed through as a string so the reply handler gets it back.
            catletolt.execute(url,"data=<BOF>002"+ideellen+"<EOF>", String.valueOf(kelleletoltes));

        }
        catch(Exception ex){
            szinkronstart(0);
            globals.hiba(ex.getMessage(),null);
        }
    }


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
     * Only "ok" continues. Any other non-empty reply ends here without a restart.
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
     * This parses <sor> rows with tablanev, tablaid, tipus, mid and adatok children. tipus 0
     * inserts, any other value updates, and settings rows always update.
     */
    public void szinkronlevalasz(String result)
    {
        String akttabla="sor";
        ArrayList<String> kellszinkron=new ArrayList<String>();

        utolsointerakcio=System.currentTimeMillis();
        try
        {
            if (result.equals("")) //ha nem sikerült semmi értéket visszaadni
            {
                szinkronstart(0);
                return;
            }

            aktstatus=3;
            SQLiteDatabase db=null;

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

                // getName is null for text and document events. It is only compared inside
                // START_TAG.
                tag = parser.getName();

                switch (eventType)
                {
                    case XmlPullParser.START_TAG:

                        if (tag.equals(akttabla))
                        {
                            tablanev="";
                            tablaid="";
                            sortipus=0;
                            mid=-1;

                            boolean vege=false;

                            while (!vege)
                            {
                                // The loop starts on the <sor> start tag itself and consumes
                                // events up to </sor>. The outer parser.next() then moves past it.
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
                                        // An empty <tipus> or <mid> gives null text, so parseInt
                                        // or parseLong throws and the whole reply ends in
                                        // szinkronstart(0).
                                        eventType = parser.next();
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
                                                    // meretX and meretY are lowercased to match the
                                                    // column names used in globals.mezonevek.
                                                    if (sortag.equals("meretX"))
                                                    {
                                                        sortag="meretx";
                                                    }
                                                    if (sortag.equals("meretY"))
                                                    {
                                                        sortag="merety";
                                                    }
                                                    // This is reset on every start tag, so an empty
                                                    // element stores null instead of the previous
                                                    // field's text.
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

                            // Every <sor> is counted, including rows skipped for missing table, id
                            // or data.
                            darab=darab+1;
                            if (!tablanev.equals("") && !tablaid.equals("") && adatok.size()>0) //van adatunk
                            {

                                if (!akttabla1.equals(tablanev)) //uj táblarol jovunk adat
                                {
                                    for (int i = 0; i < szinkrontablak.length; i++) {
                                        if (szinkrontablak[i][0].equals(tablanev)) {
                                            // Progress is the index of the incoming table in
                                            // szinkrontablak divided by its count. For example,
                                            // the third of four tables gives 0.5. The last
                                            // matching entry wins.
                                            lefeleszaz = i/(double)szinkrontablak.length;
                                        }
                                    }
                                }
                                // The database is opened and the transaction begun lazily, on the
                                // first <sor> row only. A reply with no rows never opens it and
                                // goes straight to szinkronfel().
                                if (darab==1)  //itt kapcsolodik csak hozza adatbazishoz
                                {
                                    db =  dbHelper.getWritableDatabase();
                                    db.beginTransaction();
                                }


                                // Tables not in globals.mezonevek are skipped entirely, and only
                                // known columns are copied, so extra XML fields are dropped.
                                if (globals.mezonevek.containsKey(tablanev))
                                {

                                    ArrayList<String> mezok=globals.mezonevek.get(tablanev);    //vegigmenjuk a vissz kapott xml mezoin (ez is string)
                                    ContentValues cv = new ContentValues();
                                    // normalsync_ideellenorzes only looks at rows where syncfel is
                                    // not null, so rows written here count toward the reported max
                                    // ids.
                                    cv.put("syncfel",1); //ez azt jelenti, hogy ezt nem kell feltolteni


                                    for (int j=0;j<mezok.size();j++) {
                                        final String aktmezo = mezok.get(j);
                                        if (adatok.containsKey(aktmezo)) {
                                            if (tablanev.equals("helyszin")) {
                                                // These helyszin text fields arrive Base64-encoded
                                                // and are stored decoded as UTF-8.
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

                                    // Settings rows are always matched by var. String.valueOf
                                    // turns a missing value or var into the text "null".
                                    if (tablanev.equals("settings")) { //settingsnal nem insertel, hanem mindig update

                                        String sqll = "UPDATE settings SET value = ? WHERE var = ?";
                                        db.execSQL(sqll, new Object[]{String.valueOf(cv.getAsString("value")), String.valueOf(cv.getAsString("var"))});

                                        frissites("settings");
                                        if (mid!=-1 && mid> maxmodos) maxmodos=mid;

                                    }
                                    else
                                    if (sortipus == 0) //insert
                                    {
                                        // With CONFLICT_IGNORE an existing key keeps the local
                                        // row. The table is still recorded in kellszinkron, once,
                                        // in first-seen order.
                                        int i = (int)db.insertWithOnConflict(tablanev, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
                                        boolean megvanbent=false;
                                        for (int l=0;l<kellszinkron.size() && !megvanbent;l++)
                                        {
                                            if (kellszinkron.get(l).equals(tablanev)) megvanbent=true;
                                        }
                                        if (!megvanbent) kellszinkron.add(tablanev);

                                    } else //update
                                    {
                                        // Only updates and settings rows advance maxmodos; inserts
                                        // never do. A mid of -1 means no <mid> element was
                                        // received.
                                        if (mid!=-1 && mid> maxmodos) {
                                            maxmodos=mid;
                                        }

                                        // An update is matched on the id column, and is skipped
                                        // when that column is not a known field or has no value in
                                        // the data.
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

            if (darab>0)
            {
                // maxmodos starts at -1, so szinkron.modositas is left untouched unless some row
                // carried a positive mid.
                if (maxmodos>0)
                {
                    String sqll="UPDATE szinkron SET modositas  = '"+maxmodos+"'";
                    db.execSQL(sqll);
                }

                // The commit happens only after the whole XML was parsed without an exception.
                db.setTransactionSuccessful();
                db.endTransaction();
                // More than 10 rows asks ideellenor for another download round (kelleletoltes=1).
                // For example, 11 rows gives 1 and 10 rows gives 0.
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
                // An empty download (no <sor> rows) moves on to szinkronfel().
                szinkronfel();
            }
        }
        catch(Exception e){
            szinkronstart(0);
            globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(),null);
        }

    }






}
