package hu.melvelix;

import android.app.IntentService;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import org.json.JSONObject;

public class szinkron extends IntentService {
    /**
     * Entries are compared by string value; frissitescheck removes every entry equal to
     * "settings".
     */
    ArrayList<String> frissiteslista=new ArrayList<String>();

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
            // On failure the sync is restarted with 0 before the error is logged. The log gives
            // the message plus the class and line of the topmost stack frame.
            szinkronstart(0);
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }
    /**
     * Merges the counters received as JSON in content2 into globals.forgalommezok and the szinkron
     * table, keeping the larger value for each one.
     */
    public void rendideellenor_tablakkuld(String content2,SQLiteDatabase db) {
        try {
            // This runs before content2 is parsed, so it happens even when the received JSON turns
            // out to be invalid.
            normalsync_rendideellenorlokal(db);
            // Every key is read before any counter is compared. Malformed content2, or a value
            // getLong cannot convert, throws here and the catch exits with no counter changed. A
            // missing key leaves its field as rendelesidek initializes it.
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
            // A zero rendeles is taken to mean the local counters are not loaded yet, so they are
            // filled from db before any comparison. Only this one field is checked.
            if (globals.forgalommezok.rendeles==0)
            {
                globals.forgalommezofeltolt(db);
            }

            // For each counter: take the received value if it is higher than the local one, and report it
            // when the local value being replaced is neither zero nor this device's base value.
            if (adatok.hazhoz_honlap>globals.forgalommezok.hazhoz_honlap && adatok.hazhoz_honlap!=0) {
                // Each device's counters start at (gepid-1)*100000000, so gepid 3 starts at
                // 200000000. The l suffix keeps the product in long, so a large gepid does not
                // overflow int. Replacing a local value that is still zero or still at that base
                // is silent. Replacing one that had already moved past its base is logged as a
                // resync; for example, with gepid 2 a local 100000005 is logged but a local
                // 100000000 is not.
                if (globals.forgalommezok.hazhoz_honlap!=(globals.gepid-1)*100000000l && globals.forgalommezok.hazhoz_honlap!=0) {
                    globals.hiba("hazhoz_honlap ujrasync", null);
                }
                // The in-memory value is set before the row is written. If execSQL throws, the
                // catch ends the method, this counter stays raised in memory and all later
                // counters are skipped.
                globals.forgalommezok.hazhoz_honlap=adatok.hazhoz_honlap;
                // There is no WHERE clause, so every row of szinkron receives the value. The
                // number is written as a quoted literal.
                sqll = "UPDATE szinkron SET hazhoz_honlap = '" +  globals.forgalommezok.hazhoz_honlap + "'";
                db.execSQL(sqll);
                // This is called once for each counter that is raised, so a single message can
                // call it many times in one pass.
                frissites("rendelesidek");
            }
            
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
            
            // Unlike the other counters, raising vip_tranzakcio does not call frissites.
            if (adatok.vip_tranzakcio>globals.forgalommezok.vip_tranzakcio) {
                if (globals.forgalommezok.vip_tranzakcio!=(globals.gepid-1)*100000000l && globals.forgalommezok.vip_tranzakcio!=0) {
                    globals.hiba("vip_tranzakcio ujrasync", null);
                }
                globals.forgalommezok.vip_tranzakcio=adatok.vip_tranzakcio;
                sqll = "UPDATE szinkron SET vip_tranzakcio = '" +  globals.forgalommezok.vip_tranzakcio + "'";
                db.execSQL(sqll);
            }
            
            if (adatok.asztal_rendeles>globals.forgalommezok.asztal_rendeles) {
                if (globals.forgalommezok.asztal_rendeles!=(globals.gepid-1)*100000000l && globals.forgalommezok.asztal_rendeles!=0) {
                    // asztal_rendeles, rendeles and rendeles_szamlak also put the old and new
                    // value into the resync message.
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
            // Any exception abandons the remaining counters. Counters already handled keep their
            // new values both in memory and in szinkron.
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
        }
    }


}
