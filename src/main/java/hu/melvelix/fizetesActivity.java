/*
 * Runs a payment screen. onCreate binds eleven currency buttons and loads payment means, exchange
 * rates and VAT names through penznemfeltolt. szamlalistafeltolt then turns the item lines from
 * globals.fizetesaktivityfizetes into a bill with discount, service charge, totals and a VAT
 * breakdown built by afafeltolt. The cashier picks a currency button and types amounts with the
 * digit, decimal and backspace handlers; each change recomputes the paid sum in base currency and
 * passes it to setfizetesosszeg, which shows the remaining amount or tip and enables paying once
 * the due amount is covered. fizetesclick splits any overpayment off as tip, writes everything
 * back into globals.fizetesaktivityfizetes and finishes with result 100, and visszaclick finishes
 * with the same code but a sikeres extra of 0.
 */
package hu.melvelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class fizetesActivity extends AppCompatActivity {
    /**
     * List view of the payments entered so far, shown through fizeteslistadapter; tapping a row
     * selects it for editing.
     */
    public BounceListView fizetesgrid;
    /**
     * Item lines handed over through globals.fizetesaktivityfizetes; null until onCreate assigns
     * it just before szamlalistafeltolt reads it.
     */
    public ArrayList<termekgridtyp> fizetgrid=null;
    /**
     * Eleven quick currency buttons. An enabled button carries its penznemtype in Info2 and its
     * own index in Info, a cleared one has Info2 null, and the handlers check Info2 before casting
     * it.
     */
    public feketegomb[] penzgombok;
    /**
     * Amount being typed for the selected payment row; the digit, decimal and backspace handlers
     * edit this text and parse it back into the row.
     */
    public TextView fizetosszeg;
    /**
     * Shows fizetendoosszeg, the amount due before rounding.
     */
    public TextView fizetendo;
    /**
     * Remaining amount still to pay in base currency, set by setfizetesosszeg.
     */
    public TextView fennmarado;
    /**
     * Overpayment shown as tip in base currency, set by setfizetesosszeg.
     */
    public TextView borravalo;
    /**
     * Pay button; setfizetesosszeg enables it only when the paid sum reaches the due amount plus
     * rounding.
     */
    public pirosgomb nagyfizet;
    /**
     * Adapter over fizetendolist; its selecteditem is the payment row that typed digits edit, or
     * null when the next digit should start a new row.
     */
    public fizeteslistadapter fizeteslistadapter;
    /**
     * Adapter showing the bill, VAT breakdown and summary rows; created anew at the end of
     * afafeltolt.
     */
    public fizetgridadapter fizetgridadapter;
    public ListView fizetendogrid;
    /**
     * Payments entered, one row per entry, each holding its amount in its own currency and the
     * exchange rate to base currency; after each change the handlers recompute the paid sum from
     * this list.
     */
    public ArrayList<fizetestype> fizetendolist = new ArrayList<fizetestype>();
    /**
     * Summary rows under the bill (total, rounding, amount due, euro equivalent) filled by
     * szamlalistafeltolt.
     */
    public ArrayList<fizetendotype> szamlakepfizetendolist = new ArrayList<fizetendotype>();
    /**
     * VAT breakdown rows, cleared and rebuilt by afafeltolt.
     */
    public ArrayList<afabonttype> afalist = new ArrayList<afabonttype>();
    /**
     * VAT name by afaid, loaded in penznemfeltolt; afafeltolt labels a group with its percentage
     * only when its id is missing here.
     */
    public HashMap<Long,String> afak = new HashMap<Long,String>();
    /**
     * Copied into the result by fizetesclick.
     */
    public int visszajaro=0;
    /**
     * Language index passed to globals.szava when translating row labels.
     */
    private int aktivnyelv=1;
    /**
     * Amount due in base currency before rounding: full item prices minus discount plus service
     * charge, as summed by szamlalistafeltolt.
     */
    public double fizetendoosszeg=0;
    /**
     * Rounding added to fizetendoosszeg wherever the amount to pay is compared or shown; when it
     * is 0 the bill shows no separate total and rounding rows.
     */
    public double kerekitesosszeg=0;
    /**
     * Paid sum in base currency, as last given to setfizetesosszeg.
     */
    public double fizetesosszeg = 0;
    /**
     * Service charge percentage read from the launching intent; 10 means 10% of each eligible line
     * total.
     */
    public double aktszerviz=0;
    /**
     * Bill rows built by szamlalistafeltolt: copied item lines, then an optional discount row and
     * an optional service row, both marked with rendelesid -1 so afafeltolt skips them.
     */
    public ArrayList<termekgridtyp> szamlalista=new ArrayList<termekgridtyp>();
    /**
     * Table order id used to look up the discount name.
     */
    public long asztalrendelesid;
    public DB db;
    public szurkegomb szurkevissza;
    /**
     * Index in penzgombok of the active currency button, -1 until penznemfeltolt picks one; digit
     * and backspace input is ignored while it is -1.
     */
    int  aktpenznem=-1;

    /**
     * Adds a decimal point only when the typed text is non-empty and has none yet, so inputs like
     * ".5" or "1.2.3" cannot arise; the payment row is updated on the next digit.
     */
    public void szurkevesszoclick(View v){
        try {
            if (fizetosszeg.getText().toString().indexOf(".") == -1 && fizetosszeg.getText().toString().length() > 0)
                fizetosszeg.setText(fizetosszeg.getText().toString() + ".");
        } catch (Exception ex) {
            // Errors are reported through globals.hiba with the message plus the class and line of
            // the first stack frame, and the screen stays open; every handler here follows this
            // pattern.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }


    /**
     * Completes the payment: measures the overpayment, moves it out of the payment rows into a
     * separate tip list, publishes the result through globals.fizetesaktivityfizetes and closes
     * the screen. Example: 1980 due paid with 2000 cash at rate 1 gives a tip of 20; the cash row
     * drops to 1980 and a 20 tip row is added in the same currency.
     */
    public void fizetesclick(View v) {
        try {
            // Tip rows, each in the currency of the payment row it was taken from.
            ArrayList<fizetestype> borraval = new ArrayList<fizetestype>();
            double fizetve=0;

            // Each row is converted to base currency and rounded before summing, the same way
            // every handler computes the paid sum, so the tip matches what setfizetesosszeg
            // displayed.
            for (int i = 0; i < fizetendolist.size(); i++)
                fizetve = fizetve + globals.roundd(fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg, globals.alappenzkerek);

            double borravaloosszeg = 0;
            // A tip exists only when payments exceed the due amount plus rounding; otherwise the
            // payment rows are passed on unchanged with an empty tip list.
            if (fizetendoosszeg + kerekitesosszeg < fizetve) {
                borravaloosszeg = fizetve - (fizetendoosszeg + kerekitesosszeg);
                borravaloosszeg = globals.roundd(borravaloosszeg,globals.alappenzkerek);

            }

            if (borravaloosszeg>0) {
                int megvanborravalo = -1;
                double minosszeg = 0;
                // First choice: the smallest single row whose base value covers the whole tip, so
                // the tip comes out of one currency. A row qualifies only if the tip in its
                // currency exceeds 0.01; a tip of 1 at a rate of 390 is about 0.0026 and qualifies
                // nowhere.
                for (int i = 0; i < fizetendolist.size(); i++) {
                    if (fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg >= borravaloosszeg && borravaloosszeg / fizetendolist.get(i).arfolyam > 0.01)
                        if (megvanborravalo == -1 || (fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg < minosszeg)) {
                            minosszeg = fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg;
                            megvanborravalo = i;
                        }
                }
                if (megvanborravalo != -1 && borravaloosszeg>0) {
                    fizetestype ujborravalo = new fizetestype();
                    // The tip in the row's currency is truncated to two decimals, not rounded up,
                    // so the row is never reduced by more than the overpayment: 20/400 stays 0.05
                    // and 7/3 becomes 2.33.
                    ujborravalo.osszeg = Math.floor(100*(borravaloosszeg / fizetendolist.get(megvanborravalo).arfolyam))/(100);
                    fizetendolist.get(megvanborravalo).osszeg = fizetendolist.get(megvanborravalo).osszeg - ujborravalo.osszeg;
                    ujborravalo.penznem = fizetendolist.get(megvanborravalo).penznem;
                    ujborravalo.arfolyam = fizetendolist.get(megvanborravalo).arfolyam;
                    ujborravalo.kesz = 0;
                    borraval.add(ujborravalo);
                } else {
                    // Fallback when no single row covers the tip: rows are taken in order, each
                    // either supplying the rest of the tip or becoming tip entirely, and the open
                    // tip shrinks by the rounded base value taken. If no row passes the 0.01 test,
                    // no tip row is made and the rows stay as they are.
                    for (int i = 0; i < fizetendolist.size() && borravaloosszeg > 0; i++) {
                        if (fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg >= borravaloosszeg && borravaloosszeg / fizetendolist.get(i).arfolyam > 0.01) {
                            fizetestype ujborravalo = new fizetestype();
                            ujborravalo.osszeg = borravaloosszeg / fizetendolist.get(i).arfolyam;
                            fizetendolist.get(i).osszeg = fizetendolist.get(i).osszeg - ujborravalo.osszeg;
                            ujborravalo.penznem = fizetendolist.get(i).penznem;
                            ujborravalo.arfolyam = fizetendolist.get(i).arfolyam;
                            ujborravalo.kesz = 0;
                            borraval.add(ujborravalo);
                            borravaloosszeg = 0;
                        } else {
                            if (borravaloosszeg / fizetendolist.get(i).arfolyam> 0.01) {
                                fizetestype ujborravalo = new fizetestype();
                                ujborravalo.osszeg = fizetendolist.get(i).osszeg;
                                fizetendolist.get(i).osszeg = fizetendolist.get(i).osszeg - ujborravalo.osszeg;
                                ujborravalo.penznem = fizetendolist.get(i).penznem;
                                ujborravalo.arfolyam = fizetendolist.get(i).arfolyam;
                                ujborravalo.kesz = 0;
                                borraval.add(ujborravalo);
                                borravaloosszeg = borravaloosszeg - globals.roundd(ujborravalo.osszeg * ujborravalo.arfolyam, globals.alappenzkerek, RoundingMode.HALF_UP);;
                            }
                        }
                    }
                }
                // Rows reduced to exactly zero by becoming tip are dropped; walking backwards
                // keeps removal from skipping the next row.
                for (int i = fizetendolist.size()-1; i >= 0; i--) {
                    if ((fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg) == 0)
                        fizetendolist.remove(i);
                }
            }

            // The caller reads the outcome from this shared object, not from the intent;
            // szamlaosszeg is the amount due including rounding.
            globals.fizetesaktivityfizetes.fizetoeszkozok = fizetendolist;
            globals.fizetesaktivityfizetes.borravalo = borraval;
            globals.fizetesaktivityfizetes.szamlaosszeg = fizetendoosszeg+kerekitesosszeg;
            globals.fizetesaktivityfizetes.kerekitesosszeg = kerekitesosszeg;
            globals.fizetesaktivityfizetes.visszajaro = visszajaro;
            Intent intent = new Intent();
            // Result code 100 is shared with visszaclick; the sikeres extra of 1 marks a completed
            // payment.
            setResult(100, intent);
            intent.putExtra("sikeres", 1);
            finish();

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }


    /**
     * Deletes the selected payment row, clears the selection and typed amount, and recomputes the
     * paid sum; without a selection it does nothing.
     */
    public void teteltorles(View v){
        try {
            if (fizeteslistadapter.selecteditem == null)
                return;
            fizetendolist.remove(fizeteslistadapter.selecteditem);
            fizeteslistadapter.selecteditem = null;
            fizetosszeg.setText("");
            fizeteslistadapter.notifyDataSetChanged();

            double fizetve=0;
            for (int i = 0; i < fizetendolist.size(); i++)
                fizetve = fizetve + globals.roundd(fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg, globals.alappenzkerek);

            setfizetesosszeg(fizetve);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }


    /**
     * Builds the bill from fizetgrid: each item line is copied with its modified prices, discount
     * and service charge are accumulated, summary rows are added, then the VAT breakdown is built
     * and the paid display reset to 0. It reads penzgombok for the euro row, so penznemfeltolt has
     * to run first.
     */
    public void szamlalistafeltolt(){
        try {
            String s="";
            SQLiteDatabase db= this.db.getWritableDatabase();

            // Only szamlalista and fizetesosszeg are reset here; fizetendoosszeg and
            // szamlakepfizetendolist are added to without being cleared.
            szamlalista.clear();
            double kedvezmeny = 0;
            double szervizdij = 0;
            fizetesosszeg=0;
            for (int i=0;i<fizetgrid.size();i++){
                termekgridtyp ujtermek = new termekgridtyp();
                ujtermek.afa_ertek = fizetgrid.get(i).afa_ertek;
                ujtermek.afaid = fizetgrid.get(i).afaid;
                ujtermek.termeknev_teljes= fizetgrid.get(i).termeknev_teljes;
                ujtermek.termekid = fizetgrid.get(i).termekid;
                ujtermek.termekkiszerelesid = fizetgrid.get(i).termekkiszerelesid;
                ujtermek.kiszerelesnev = fizetgrid.get(i).kiszerelesnev;
                ujtermek.repohar = fizetgrid.get(i).repohar;
                ujtermek.termekszerviz = fizetgrid.get(i).termekszerviz;
                ujtermek.termek_db_modos = fizetgrid.get(i).termek_db_modos;
                ujtermek.teljesar = fizetgrid.get(i).teljesarmod();
                ujtermek.termekar = fizetgrid.get(i).termekarmod();
                ujtermek.termekdarab = fizetgrid.get(i).termekdarab;
                ujtermek.rendelesid = fizetgrid.get(i).rendelesid;
                ujtermek.menu_id = fizetgrid.get(i).menu_id;
                // Lines belonging to a menu (menu_id set and different from their own rendelesid)
                // show no amount and add nothing to the totals; the menu head line, whose menu_id
                // equals its rendelesid, carries the price.
                if ((fizetgrid.get(i).menu_id!=null) &&(fizetgrid.get(i).menu_id!=fizetgrid.get(i).rendelesid)){
                    ujtermek.fizetendoosszeg = "";
                }else {
                    ujtermek.fizetendoosszeg = globals.format.format(globals.roundd(fizetgrid.get(i).teljesarmod() * fizetgrid.get(i).termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP));
                    // Discount per line is the full-price total minus the actual-price total, each
                    // rounded separately. Example: full price 1000, actual 900, quantity 2 gives
                    // 2000 - 1800 = 200.
                    kedvezmeny= kedvezmeny + globals.roundd(fizetgrid.get(i).teljesarmod() * fizetgrid.get(i).termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP)- globals.roundd(fizetgrid.get(i).termekarmod() * fizetgrid.get(i).termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP);;
                    // Service charge applies only to lines with a positive actual price and
                    // termekszerviz 0, as a percentage of the rounded actual line total; with
                    // aktszerviz 10 the line above adds 180.
                    if ((ujtermek.termekar>0) && (ujtermek.termekszerviz==0))
                        szervizdij = szervizdij + globals.roundd(ujtermek.termekar * ujtermek.termekdarab,globals.alappenzkerek,RoundingMode.HALF_UP) * aktszerviz / 100;
                    // The due amount collects full prices; the discount is subtracted once after
                    // the loop, so the example line ends as 2000 - 200 + 180 = 1980.
                    fizetendoosszeg = fizetendoosszeg + globals.roundd(fizetgrid.get(i).teljesarmod() * fizetgrid.get(i).termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP);
                }
                szamlalista.add(ujtermek);

                fizetgrid.get(i).modositok.size();
            }
            // The summed full prices are rounded once more to base currency precision before the
            // discount is taken off.
            fizetendoosszeg = globals.roundd(fizetendoosszeg,globals.alappenzkerek,RoundingMode.HALF_UP);
            // The discount becomes its own negative bill row, named after the table order's
            // discount when one is found; a failed lookup is reported and the row is still added
            // with the generic label.
            if (kedvezmeny>0) {
                fizetendoosszeg = fizetendoosszeg - kedvezmeny;
                termekgridtyp ujtermek = new termekgridtyp();
                String sqll;
                Cursor cur;
                String kedvezmenynev = "";
                try {

                    // asztal_rendeles is joined to kedvezmeny to get the discount name of this
                    // table order; no matching row leaves the name empty.
                    sqll = "SELECT kedvezmeny_nev FROM asztal_rendeles JOIN kedvezmeny ON kedvezmeny_id = kedvezmenyid WHERE kedvezmeny_id IS NOT null AND asztalrendelesid = '" + asztalrendelesid + "'";

                    cur = db.rawQuery(sqll, null);
                    cur.moveToFirst();
                    if (cur.getCount() > 0) {
                        kedvezmenynev = cur.getString(cur.getColumnIndex("kedvezmeny_nev"));
                    }
                    cur.close();
                } catch (Exception ex) {
                    globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
                }
                ujtermek.termeknev_teljes = (globals.szava("Kedvezmény",aktivnyelv) + (kedvezmenynev.equals("") ? s : (" (" + kedvezmenynev + ")")));
                ujtermek.fizetendoosszeg = globals.format.format(globals.roundd(-1 *kedvezmeny, globals.alappenzkerek));
                ujtermek.rendelesid = -1;///kedvezményes sor

                szamlalista.add(ujtermek);
            }
            // The service charge is rounded once here and added to the due amount; the same
            // rounded value is passed to afafeltolt, so the VAT breakdown matches the bill.
            if (szervizdij>0) {
                fizetendoosszeg = fizetendoosszeg + globals.roundd(szervizdij, globals.alappenzkerek, RoundingMode.HALF_UP);
                termekgridtyp ujtermek = new termekgridtyp();
                ujtermek.termeknev_teljes= globals.beallitasok.get("szernev");
                ujtermek.fizetendoosszeg = globals.format.format(globals.roundd(szervizdij, globals.alappenzkerek, RoundingMode.HALF_UP));
                ujtermek.rendelesid = -1;
                szamlalista.add(ujtermek);
            }

            fizetendo.setText(""+globals.szamformaz(fizetendoosszeg)+globals.alappenznem);



            ///fizetendő
            if (kerekitesosszeg!=0){
                // With nonzero rounding, the unrounded total and the rounding amount appear as
                // separate rows before the final amount due.
                fizetendotype ujfizetendo = new fizetendotype();
                ujfizetendo.fizetendonev = globals.szava("Összesen:",aktivnyelv);
                ujfizetendo.fizetendoosszeg = globals.szamformaz(fizetendoosszeg)+globals.alappenznem;
                ujfizetendo.fontweight=0;
                ujfizetendo.fontsize=16;
                szamlakepfizetendolist.add(ujfizetendo);

                ujfizetendo = new fizetendotype();
                ujfizetendo.fizetendonev = globals.szava("Kerekítés:",aktivnyelv);
                ujfizetendo.fizetendoosszeg = globals.szamformaz(kerekitesosszeg)+globals.alappenznem;
                ujfizetendo.fizetendoosszege = kerekitesosszeg;
                ujfizetendo.fontweight=0;
                ujfizetendo.fontsize=16;
                ujfizetendo.kerekites=1;
                szamlakepfizetendolist.add(ujfizetendo);

            }
            // The amount due row always includes rounding; the forintkiemeles setting set to 1
            // raises its font size from 16 to 32.
            double fizetendoosszeg_total = fizetendoosszeg + kerekitesosszeg;
            fizetendotype ujfizetendo = new fizetendotype();
            ujfizetendo.fizetendonev = globals.szava("Fizetendő:",aktivnyelv);
            ujfizetendo.fizetendoosszeg = globals.szamformaz(fizetendoosszeg_total)+globals.alappenznem;
            ujfizetendo.fontweight=1;
            if(globals.szamlarendez.get("forintkiemeles")==1) {
                ujfizetendo.fontsize=32;
            }else{
                ujfizetendo.fontsize=16;
            }
            szamlakepfizetendolist.add(ujfizetendo);

            boolean megvan = false;
            // Only the first button whose payment means has fizetoeszkozid 3 and a nonzero rate
            // adds the extra row: the total divided by that rate, rounded to two decimals. A total
            // of 1980 at a rate of 400 shows 4.95.
            for (int i=0;i<11 && megvan == false; i++){
                if ((penzgombok[i].Info2!=null)&&(((penznemtype)penzgombok[i].Info2).fizetoeszkozid==3)&&(((penznemtype)penzgombok[i].Info2).arfolyam!=0)) {
                    megvan = true;
                    ujfizetendo = new fizetendotype();
                    ujfizetendo.fizetendoosszeg = "(" + globals.szamformaz(globals.roundd(fizetendoosszeg_total/((penznemtype) penzgombok[i].Info2).arfolyam,2)) + " Eu)";
                    ujfizetendo.fontweight=1;
                    if(globals.szamlarendez.get("eurokiemeles")==1) {
                        ujfizetendo.fontsize=32;
                    }else{
                        ujfizetendo.fontsize=16;
                    }
                    szamlakepfizetendolist.add(ujfizetendo);
                }
            }

            // afafeltolt also creates the adapter that displays the bill, so it has to run after
            // every row above is in place.
            afafeltolt(globals.roundd(szervizdij,globals.alappenzkerek,RoundingMode.HALF_UP));
            // Passing 0 shows the full due amount as remaining and keeps the pay button disabled
            // until payments are entered.
            setfizetesosszeg(0);

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Groups the bill's gross amounts by VAT, spreads the service charge over VAT rates when the
     * settings allow, derives net and VAT per group, then loads the location's header and footer
     * texts and hands all lists to a new fizetgridadapter on fizetendogrid.
     */
    private void afafeltolt( double szervizdij) {
        try {
            afalist.clear();
            boolean megvan;
            for (int i=0;i<szamlalista.size();i++){
                // Rows with rendelesid -1, -2 or -3 are not item lines and are skipped here; -3
                // rows are handled below.
                if ((szamlalista.get(i).rendelesid!=-3)&&(szamlalista.get(i).rendelesid!=-1)&&(szamlalista.get(i).rendelesid!=-2)) {
                    // Only standalone items and menu head lines are processed; menu member lines
                    // enter the breakdown through their head line's loops below.
                    if ((szamlalista.get(i).menu_id == null) || (szamlalista.get(i).menu_id == szamlalista.get(i).rendelesid)) {
                        if (szamlalista.get(i).menu_id == null) {
                            megvan = false;
                            int megvanindex = -1;
                            for (int j = 0; j < afalist.size(); j++) {
                                // Groups are keyed by both afaid and afa_ertek, so the same rate
                                // under two VAT ids stays in two groups.
                                if ((szamlalista.get(i).afaid == afalist.get(j).afaid) && (szamlalista.get(i).afa_ertek == afalist.get(j).afa_ertek)) {
                                    megvan = true;
                                    megvanindex = j;
                                    afalist.get(megvanindex).brutto = afalist.get(megvanindex).brutto + szamlalista.get(i).termekar * szamlalista.get(i).termekdarab;
                                }
                            }
                            if (megvan == false) {
                                afabonttype ujafa = new afabonttype();
                                ujafa.afaid = szamlalista.get(i).afaid;
                                ujafa.afa_ertek = szamlalista.get(i).afa_ertek;
                                if (afak.containsKey(szamlalista.get(i).afaid))
                                    ujafa.afanev = afak.get(szamlalista.get(i).afaid) + " (" + globals.format.format(szamlalista.get(i).afa_ertek) + "%)";
                                else
                                    ujafa.afanev = globals.format.format(szamlalista.get(i).afa_ertek) + "%";
                                ujafa.brutto = globals.roundd(szamlalista.get(i).termekar * szamlalista.get(i).termekdarab, globals.alappenzkerek, RoundingMode.HALF_UP);
                                afalist.add(ujafa);
                            }
                        } else {
                            // A menu head line with a price spreads that price over its member
                            // lines' VAT groups, since the members show no amount on the bill; a
                            // head line priced 0 adds nothing.
                            String s = " (";
                            if (szamlalista.get(i).termekar != 0.0d) {
                                double totalmenuar=0;
                                double aktmenuar = szamlalista.get(i).termekar * szamlalista.get(i).termekdarab;
                                int totalmenudarab = 0;
                                int utolsomenue1=-1;
                                int utolsomenue2=-1;

                                // First pass over the menu members: totals their own price times
                                // quantity and remembers the last member overall and the last
                                // member with a nonzero price, one of which later absorbs the
                                // rounding remainder.
                                for (int l = 0; l<szamlalista.size();l++) {
                                    if (szamlalista.get(i).menu_id.equals(szamlalista.get(l).menu_id) && (i != l)) {
                                        totalmenuar = totalmenuar+ (szamlalista.get(l).termekar * szamlalista.get(l).termekdarab);;
                                        totalmenudarab++;
                                        if (szamlalista.get(l).termekar != 0.0d) {
                                            utolsomenue1 = l;
                                        }
                                        utolsomenue2 = l;
                                    }
                                }
                                String s1 = "%)";
                                String s2 = "%";
                                double menueddig = 0;
                                // Second pass: each member gets a share of the menu price in
                                // proportion to its own value, or an even share when all members
                                // are priced 0, and the designated last member gets what is left,
                                // so the shares add up exactly to the menu price. Example: menu
                                // price 3000 with members worth 1000 and 2000 gives 1000, then
                                // 3000 - 1000 = 2000.
                                for (int l = 0; l < szamlalista.size(); l++) {
                                    if (szamlalista.get(i).menu_id.equals(szamlalista.get(l).menu_id) && (i != l)) {

                                        megvan = false;
                                        int megvanindex = -1;
                                        for (int j = 0; j < afalist.size(); j++) {
                                            if ((szamlalista.get(l).afaid == afalist.get(j).afaid) && (szamlalista.get(l).afa_ertek == afalist.get(j).afa_ertek)) {
                                                megvan = true;
                                                megvanindex = j;
                                                // Even split when the members have no value of their
                                                // own: 1000 over three members, rounded to whole
                                                // units, gives 333, 333 and then 1000 - 666 = 334.
                                                if (totalmenuar == 0){
                                                    if (l == utolsomenue2) {
                                                        afalist.get(megvanindex).brutto = afalist.get(megvanindex).brutto + (aktmenuar - menueddig);
                                                    }else{
                                                        afalist.get(megvanindex).brutto = afalist.get(megvanindex).brutto + globals.roundd((aktmenuar / totalmenudarab), globals.alappenzkerek);
                                                        menueddig+=globals.roundd((aktmenuar / totalmenudarab), globals.alappenzkerek);
                                                    }
                                                }else {
                                                    if (l == utolsomenue1) {
                                                        afalist.get(megvanindex).brutto = afalist.get(megvanindex).brutto + (aktmenuar - menueddig);
                                                    } else {
                                                        afalist.get(megvanindex).brutto = afalist.get(megvanindex).brutto + globals.roundd((szamlalista.get(l).termekar *aktmenuar* szamlalista.get(l).termekdarab / totalmenuar), globals.alappenzkerek);
                                                        menueddig+=globals.roundd((szamlalista.get(l).termekar *aktmenuar* szamlalista.get(l).termekdarab  / totalmenuar), globals.alappenzkerek);
                                                    }
                                                }
                                            }
                                        }
                                        // A member whose VAT group does not exist yet opens a new
                                        // group with the same share rules.
                                        if (megvan == false) {
                                            afabonttype ujafa = new afabonttype();
                                            ujafa.afaid = szamlalista.get(l).afaid;
                                            ujafa.afa_ertek = szamlalista.get(l).afa_ertek;
                                            if (afak.containsKey(szamlalista.get(l).afaid))
                                                ujafa.afanev = afak.get(szamlalista.get(l).afaid) + s + (szamlalista.get(l).afa_ertek) + s1;
                                            else
                                                ujafa.afanev = globals.format.format(szamlalista.get(l).afa_ertek) + s2;

                                                if (totalmenuar == 0){
                                                    if (l == utolsomenue2) {
                                                        ujafa.brutto=  aktmenuar - menueddig;
                                                    }else{
                                                        ujafa.brutto= globals.roundd((aktmenuar / totalmenudarab), globals.alappenzkerek);
                                                        menueddig+=globals.roundd((aktmenuar / totalmenudarab), globals.alappenzkerek);
                                                    }
                                                }else {
                                                    if (l == utolsomenue1) {
                                                        ujafa.brutto= aktmenuar - menueddig;
                                                    } else {
                                                        ujafa.brutto = globals.roundd((szamlalista.get(l).termekar *aktmenuar* szamlalista.get(l).termekdarab / totalmenuar), globals.alappenzkerek);
                                                        menueddig+=ujafa.brutto;                                                    }
                                                }
                                            afalist.add(ujafa);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A -3 row's displayed amount is parsed back to a number and added to the first
                // VAT group; with no group yet it is ignored.
                if (szamlalista.get(i).rendelesid==-3){
                    if (afalist.size()>0){
                        afalist.get(0).brutto += Double.parseDouble(szamlalista.get(i).fizetendoosszeg);
                    }
                }
            }
            // The service charge, if any, becomes VAT rows in one of two ways, chosen by the
            // szervizafa setting, the base currency and whether any gross exists to weight by.
            if (szervizdij>0){
                double osszbrutto=0;
                for (int i=0;i<afalist.size();i++) {
                    osszbrutto += afalist.get(i).brutto;
                }
                // When szervizafa is "0", the base currency is " Ft" and gross exists, the charge
                // is split over the distinct VAT rates in proportion to each rate's gross, with
                // the last rate taking the remainder. Example: 1000 service with 8000 gross at 27%
                // and 2000 at 5% gives 800 at 27% and 1000 - 800 = 200 at 5%.
                if ((globals.beallitasok.get("szervizafa").equals("0"))&&(globals.alappenznem.equals(" Ft"))&&(osszbrutto>0)){
                    double bruttoszervizosszegek=0;
                    double nettoszervizosszegek=0;
                    double afaszervizosszegek=0;
                    afabonttype ujafa;
                    double bruttoosszeg;
                    boolean ezazutolso;
                    HashMap<Double,Integer> map = new HashMap<>();

                    // Service rows are appended to afalist while it is being walked; their rates
                    // are already in map, so the loop skips them and they never count toward a
                    // rate's gross.
                    for(int i=0;i<afalist.size();i++){
                        if (!map.containsKey(afalist.get(i).afa_ertek)){

                            bruttoosszeg=0;
                            for(int j=0;j<afalist.size();j++){
                                if (afalist.get(j).afa_ertek == afalist.get(i).afa_ertek){
                                    bruttoosszeg+=afalist.get(j).brutto;
                                }
                            }
                            map.put(afalist.get(i).afa_ertek,1);

                            // A rate is the last one when every rate in afalist, including the
                            // current one marked just above, is in map; it then takes szervizdij
                            // minus what earlier rates took.
                            ezazutolso = true;
                            for(int j=0;j<afalist.size();j++){
                                if (!map.containsKey(afalist.get(j).afa_ertek)){
                                    ezazutolso = false;
                                }
                            }
                            if (ezazutolso == false){
                                ujafa = new afabonttype();
                                ujafa.afa_ertek = afalist.get(i).afa_ertek;
                                ujafa.afanev = (globals.beallitasok.get("szernev")) + " (" + ujafa.afa_ertek +"%)";
                                ujafa.brutto = globals.roundd(szervizdij * bruttoosszeg / osszbrutto, globals.alappenzkerek, RoundingMode.HALF_UP);
                                ujafa.netto = globals.roundd(ujafa.brutto/(1+ujafa.afa_ertek/100), globals.alappenzkerek, RoundingMode.HALF_UP);
                                ujafa.afa = ujafa.brutto - ujafa.netto;
                                ujafa.szervizdije=1;
                                afalist.add(ujafa);
                                bruttoszervizosszegek+= ujafa.brutto;
                                nettoszervizosszegek+= ujafa.netto;
                                afaszervizosszegek+= ujafa.afa;
                            }else{
                                ujafa = new afabonttype();
                                ujafa.szervizdije=1;
                                ujafa.afa_ertek = afalist.get(i).afa_ertek;
                                ujafa.afanev = (globals.beallitasok.get("szernev")) + " (" + ujafa.afa_ertek +"%)";
                                ujafa.brutto = szervizdij-bruttoszervizosszegek;
                                ujafa.netto = globals.roundd(ujafa.brutto/(1+ujafa.afa_ertek/100), globals.alappenzkerek, RoundingMode.HALF_UP);
                                ujafa.afa = ujafa.brutto - ujafa.netto;
                                afalist.add(ujafa);
                                bruttoszervizosszegek+= ujafa.brutto;
                                nettoszervizosszegek+= ujafa.netto;
                                afaszervizosszegek+= ujafa.afa;
                            }
                        }
                    }

                }else {
                    // Otherwise the whole charge goes into one row at the rate given by the
                    // szervizafa setting, or at 0 when that value does not parse as a number.
                    afabonttype ujafa = new afabonttype();
                    ujafa.afaid = 0;
                    ujafa.afa_ertek = 0;
                    ujafa.szervizdije = 1;
                    try {
                        ujafa.afa_ertek = Double.parseDouble(globals.beallitasok.get("szervizafa"));
                    } catch (Exception ex) {
                    }
                    ujafa.afanev = globals.beallitasok.get("szernev");
                    ujafa.brutto = szervizdij;
                    afalist.add(ujafa);
                }
            }

            double osszesbrutto = 0;
            double osszesafa = 0;
            double osszesnetto = 0;
            // Every row, service rows included, is rounded and gets net and VAT recomputed from
            // its gross: 1270 at 27% gives net 1000 and VAT 270. VAT is taken as a difference, so
            // net plus VAT equals the rounded gross.
            for (int i=0;i<afalist.size();i++) {
                afalist.get(i).brutto =globals.roundd(afalist.get(i).brutto,globals.alappenzkerek,RoundingMode.HALF_UP);
                afalist.get(i).netto = globals.roundd(afalist.get(i).brutto / (1 + afalist.get(i).afa_ertek / 100), globals.alappenzkerek, RoundingMode.HALF_UP);
                afalist.get(i).afa = afalist.get(i).brutto - afalist.get(i).netto;
                osszesbrutto += afalist.get(i).brutto;
                osszesafa += afalist.get(i).afa;
                osszesnetto += afalist.get(i).netto;
            }


            SQLiteDatabase db= this.db.getWritableDatabase();
            // Header, second header, footer and bill info texts of the current location, with NULL
            // columns read as empty strings; if the location has no row, all four stay empty.
            String sqll = "SELECT IFNULL(fejlec, '') as fejlec, IFNULL(fejlec2, '') as fejlec2, IFNULL(lablec, '') as lablec, IFNULL(szamlainfo, '') as szamlainfo FROM helyszin WHERE helyszinid = " + globals.akthelyszin;
            String fejlec="";
            String fejlec2="";
            String lablec="";
            String szamlainfo="";

            Cursor cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            if (cur.getCount()>0){
                fejlec = cur.getString(cur.getColumnIndex("fejlec"));
                fejlec2 = cur.getString(cur.getColumnIndex("fejlec2"));
                lablec = cur.getString(cur.getColumnIndex("lablec"));
                szamlainfo = cur.getString(cur.getColumnIndex("szamlainfo"));
            }
            cur.close();

            // The adapter receives the lists themselves, so it shows whatever they hold when it
            // draws.
            fizetgridadapter = new fizetgridadapter(this,szamlalista,afalist,szamlakepfizetendolist,fejlec, fejlec2,lablec, szamlainfo);
            fizetendogrid.setAdapter(fizetgridadapter);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Sets up the screen in a fixed order: views first, then payment means (which fill penzgombok
     * and afak), then the item lines from globals, and last szamlalistafeltolt, which depends on
     * all of them. Any failure, including missing intent extras, is reported through globals.hiba.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fizetesactivity);
            db=DB.getInstance(this);
            penzgombok = new feketegomb[11];
            Bundle b1 = getIntent().getExtras();
            // aktszerviz is the only value taken from the intent; the item lines and table order
            // come from globals.fizetesaktivityfizetes.
            aktszerviz = b1.getDouble("aktszerviz");

            penzgombok[0] =  findViewById(R.id.penzgomb0);
            penzgombok[1] =  findViewById(R.id.penzgomb1);
            penzgombok[2] =  findViewById(R.id.penzgomb2);
            penzgombok[3] =  findViewById(R.id.penzgomb3);
            penzgombok[4] =  findViewById(R.id.penzgomb4);
            penzgombok[5] =  findViewById(R.id.penzgomb5);
            penzgombok[6] =  findViewById(R.id.penzgomb6);
            penzgombok[7] =  findViewById(R.id.penzgomb7);
            penzgombok[8] =  findViewById(R.id.penzgomb8);
            penzgombok[9] =  findViewById(R.id.penzgomb9);
            penzgombok[10] = findViewById(R.id.penzgomb10);
            fizetesgrid = findViewById(R.id.fizetesgrid);
            fizetosszeg = findViewById(R.id.fizetosszeg);
            fizetendo = findViewById(R.id.fizetendo);
            fennmarado = findViewById(R.id.fennmarado);
            borravalo = findViewById(R.id.borravalo);
            nagyfizet = findViewById(R.id.nagyfizet);
            fizetendogrid = findViewById(R.id.fizetendogrid);
            szurkevissza= findViewById(R.id.szurkevissza);

            szurkevissza.pingombkep = getResources().getDrawable(R.drawable.back1,getTheme());

            // The adapter wraps fizetendolist itself, so adding or removing rows only needs
            // notifyDataSetChanged.
            fizeteslistadapter = new fizeteslistadapter(this, fizetendolist);
            fizetesgrid.setAdapter(fizeteslistadapter);
            penznemfeltolt();

            // Tapping a payment row selects it, makes its payment means' button active and shows
            // its amount for editing; tapping the row already selected does nothing.
            fizetesgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        fizetestype aktsor= (fizetestype) fizeteslistadapter.getItem(position);
                        if (aktsor==fizeteslistadapter.selecteditem)
                            return;

                        fizeteslistadapter.selecteditem = aktsor;

                        for (int i=0;i<penzgombok.length;i++){
                            if (penzgombok[i].Info2!=null) {
                                penznemtype aktpenz = ((penznemtype) penzgombok[i].Info2);
                                if (aktsor.penznem == aktpenz.fizetoeszkozid) {
                                    setaktpenznem(i);
                                    fizetosszeg.setText(globals.format.format(aktsor.osszeg));
                                }
                            }
                        }

                        fizeteslistadapter.notifyDataSetChanged();

                    } catch (Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), fizetesActivity.this);
                    }
                }
            });
            // fizetgrid and asztalrendelesid have to be assigned before szamlalistafeltolt reads
            // them.
            fizetgrid = globals.fizetesaktivityfizetes.fizetgrid;
            asztalrendelesid = globals.fizetesaktivityfizetes.asztalrendelesid;
            szamlalistafeltolt();

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Leaves without paying: the same result code 100 as fizetesclick, but with sikeres 0, and
     * this method writes nothing into globals.fizetesaktivityfizetes.
     */
    public void visszaclick(View v){
        try {
            Intent intent = new Intent();
            setResult(100, intent);
            intent.putExtra("sikeres", 0);
            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Reapplies full screen each time the screen returns and registers this activity in
     * globals.aktactivity.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            FullScreencall();
            globals.aktactivity = this;
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * System bars can reappear when focus changes, so full screen is applied again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreencall();
    }

    /**
     * Prepares the currency buttons and VAT names. Every button is cleared and disabled first,
     * then each payment means goes on the button whose position in the comma-separated gyorsgomb
     * setting holds its id; a means whose id is not in that list gets no button.
     */
    public void penznemfeltolt(){
        try {
            Cursor cur;
            String sqll;
            String[] gyorsgomb = globals.beallitasok.get("gyorsgomb").split(",");
            SQLiteDatabase db= this.db.getWritableDatabase();

            for (int i=0;i<penzgombok.length;i++){
                penzgombok[i].setText("");

                penzgombok[i].setEnabled(false);
                penzgombok[i].Info2=null;
            }

            ///penznemek/gyorsfizetés gombok
            sqll = "SELECT fizetoeszkozid, hosszunev, rovidnev, rnev, arfolyam FROM fizetoeszkoz LEFT JOIN munkanap_arfolyam ON munkanap_arfolyam.fizetoeszkoz_id = fizetoeszkoz.fizetoeszkozid AND munkanap_id = " + globals.aktmunkanap;
            cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            for (int x = 0; x < cur.getCount(); x++){
                penznemtype ujpenznem = new penznemtype();
                ujpenznem.fizetoeszkozid = cur.getLong(cur.getColumnIndex("fizetoeszkozid"));
                // A means is offered when it has a rate for the day, or when it has none and its
                // id is 0, 1, 2, 5, 6, 7, 8 or 9, in which case its rate is 1; a means with any
                // other id and no rate is left off.
                if ((cur.isNull(cur.getColumnIndex("arfolyam")) == false) || (cur.isNull(cur.getColumnIndex("arfolyam")) && ((ujpenznem.fizetoeszkozid==0)||(ujpenznem.fizetoeszkozid==1)||(ujpenznem.fizetoeszkozid==2)||(ujpenznem.fizetoeszkozid==5)||(ujpenznem.fizetoeszkozid==6)||(ujpenznem.fizetoeszkozid==7)||(ujpenznem.fizetoeszkozid==8)||(ujpenznem.fizetoeszkozid==9)))){
                    ujpenznem.rnev = cur.getString(cur.getColumnIndex("rnev"));
                    ujpenznem.hosszunev = cur.getString(cur.getColumnIndex("hosszunev"));
                    ujpenznem.rovidnev = cur.getString(cur.getColumnIndex("rovidnev"));
                    if (cur.isNull(cur.getColumnIndex("arfolyam")))
                        ujpenznem.arfolyam = 1;
                    else
                        ujpenznem.arfolyam = cur.getDouble(cur.getColumnIndex("arfolyam"));
                    for (int i = 0; i < gyorsgomb.length; i++) {
                        // The same id can appear several times in gyorsgomb and then fills each of
                        // those buttons.
                        if (gyorsgomb[i].equals(String.valueOf(ujpenznem.fizetoeszkozid))) {
                            penzgombok[i].setText(ujpenznem.rnev);
                            penzgombok[i].setEnabled(true);
                            penzgombok[i].Info2 = ujpenznem;
                            penzgombok[i].Info = i;
                            // The means with id 0 becomes active when nothing is active yet.
                            if ((ujpenznem.fizetoeszkozid==0)&&(aktpenznem==-1))
                                setaktpenznem(i);
                        }
                    }
                }
                cur.moveToNext();
            }
            cur.close();
            // Without id 0 on a button, the first filled button becomes active; if no button is
            // filled, aktpenznem stays -1 and digit input is ignored.
            if (aktpenznem==-1){
                for (int i=0;i<penzgombok.length && aktpenznem==-1;i++){
                    if (penzgombok[i].Info2!=null){
                        setaktpenznem(i);
                    }
                }
            }


            ////ÁFA
            sqll = "SELECT * FROM afa";
            // Every VAT record is loaded into afak by afaid for labelling the breakdown.
            cur = db.rawQuery(sqll, null);
            cur.moveToFirst();
            for (int x = 0; x < cur.getCount(); x++) {
                afak.put(cur.getLong(cur.getColumnIndex("afaid")),cur.getString(cur.getColumnIndex("afa_nev")));
                cur.moveToNext();
            }
            cur.close();

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Backspace for the typed amount: removes the last character and writes the parsed value, or 0
     * when the text becomes empty, into the selected payment row, then recomputes the paid sum. A
     * row set to 0 stays in the list.
     */
    public void szurkeszamclickvissza(View v){
        try {
            if (aktpenznem==-1)
                return;
            String fizetossz = fizetosszeg.getText().toString();

            if (fizetossz.equals("")) {
                return;
            }

            fizetosszeg.setText(fizetossz.substring(0, fizetossz.length() - 1));

            if (fizetosszeg.getText().toString().equals("")) {
                fizeteslistadapter.selecteditem.osszeg = 0;
                fizeteslistadapter.notifyDataSetChanged();
            } else {
                // A trailing decimal point left behind, as in "1.", still parses, to 1.0.
                double aktosszeg = Double.parseDouble(fizetosszeg.getText().toString());
                fizeteslistadapter.selecteditem.osszeg = aktosszeg;
                fizeteslistadapter.notifyDataSetChanged();
            }

            double fizetve=0;
            for (int i = 0; i < fizetendolist.size(); i++)
                fizetve = fizetve + globals.roundd(fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg, globals.alappenzkerek);

            setfizetesosszeg(fizetve);

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }



    /**
     * Digit button: appends the button's text to the typed amount, parses it and shows it again
     * through globals.format, writes the value into the selected payment row, and recomputes the
     * paid sum. Example: typed "12" and button "5" give 125.
     */
    public void szurkeszamclick(View n){
        try {
            if (aktpenznem==-1)
                return;

            penznemtype aktpenz;
            szurkegomb aktgomb = (szurkegomb) n;
            double aktosszeg = Double.parseDouble(fizetosszeg.getText().toString()+aktgomb.getText().toString());
            fizetosszeg.setText(globals.format.format(aktosszeg));

            // With no selected row, a new one copies the active button's id, exchange rate and
            // names, and becomes the selected row, so further digits edit it.
            if (fizeteslistadapter.selecteditem==null){
                fizetestype ujfizetes = new fizetestype();
                aktpenz = ((penznemtype)(penzgombok[aktpenznem].Info2));

                ujfizetes.osszeg = aktosszeg;
                ujfizetes.penznem = aktpenz.fizetoeszkozid;
                ujfizetes.arfolyam = aktpenz.arfolyam;
                ujfizetes.hosszunev= aktpenz.hosszunev;
                ujfizetes.rovidnev= aktpenz.rovidnev;
                fizetendolist.add(ujfizetes);
                fizeteslistadapter.selecteditem = ujfizetes;
                fizeteslistadapter.notifyDataSetChanged();
            }else{
                fizeteslistadapter.selecteditem.osszeg  = aktosszeg;
                fizeteslistadapter.notifyDataSetChanged();
            }

            double fizetve=0;
            for (int i = 0; i < fizetendolist.size(); i++)
                fizetve = fizetve + globals.roundd(fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg, globals.alappenzkerek);
            setfizetesosszeg(fizetve);

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Stores the paid sum and updates the remaining and tip displays against the due amount plus
     * rounding. Example: 1980 due and 2000 paid shows remaining 0 and tip 20 and enables paying;
     * 1500 paid shows remaining 480 and tip 0 and disables it. Paying exactly the due amount
     * counts as paid.
     */
    public void setfizetesosszeg(double fizetve) {
        fizetesosszeg = fizetve;

        if (fizetendoosszeg + kerekitesosszeg - fizetve <= 0) { ///borravaló
            fennmarado.setText("0"+ globals.alappenznem);
            borravalo.setText(globals.szamformaz(globals.roundd(fizetesosszeg - fizetendoosszeg - kerekitesosszeg,globals.alappenzkerek)) + globals.alappenznem);
            nagyfizet.setEnabled(true);
        }else{
            fennmarado.setText(globals.szamformaz(globals.roundd(fizetendoosszeg + kerekitesosszeg - fizetesosszeg,globals.alappenzkerek)) + globals.alappenznem);
            borravalo.setText("0"+ globals.alappenznem);
            nagyfizet.setEnabled(false);
        }
    }

    /**
     * Currency button. The first tap on an inactive button makes it active and selects that means'
     * existing payment row, or clears the selection if it has none. A tap on the already active
     * button fills the selected row, or a new one, with whatever is still due, converted to that
     * currency.
     */
    public void penzgombclick(View v){
        try {
            feketegomb aktgomb = (feketegomb) v;
            if (aktgomb.Info2==null)
                return;

            if (aktgomb.aktiv!=1){
                for (int i=0;i<penzgombok.length;i++)
                    if (penzgombok[i]==aktgomb){
                        setaktpenznem(i);

                        penznemtype aktpenzn;
                        aktpenzn = ((penznemtype) (aktgomb.Info2));
                        boolean megvan = false;
                        for (int j=0;j<fizetendolist.size();j++){
                            if (aktpenzn.fizetoeszkozid == fizetendolist.get(j).penznem){
                                megvan = true;
                                fizeteslistadapter.selecteditem = fizetendolist.get(j);
                                fizetosszeg.setText(globals.format.format(fizetendolist.get(j).osszeg));
                                fizeteslistadapter.notifyDataSetChanged();
                            }
                        }
                        if (megvan==false){
                            fizeteslistadapter.selecteditem = null;
                            fizetosszeg.setText("");
                            fizeteslistadapter.notifyDataSetChanged();
                        }
                    }
                return;
            }else {
                penznemtype aktpenzn;
                aktpenzn = ((penznemtype) (aktgomb.Info2));

                double fizetve = 0;
                for (int i = 0; i < fizetendolist.size(); i++) {
                    if (fizetendolist.get(i).penznem != aktpenzn.fizetoeszkozid)
                        fizetve = fizetve + globals.roundd(fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg, globals.alappenzkerek);
                }

                // What is still due after payments in other means; rows of this means are left
                // out, so the selected row is replaced rather than added to.
                double maradek = fizetendoosszeg + kerekitesosszeg - fizetve;

                if (fizeteslistadapter.selecteditem == null) {
                    fizetestype ujfizetes = new fizetestype();
                    // The conversion is rounded up so the row covers the rest: to whole units at
                    // rate 1, otherwise to two decimals. Example: 1980 at rate 390 is 5.0769,
                    // which becomes 5.08.
                    if (aktpenzn.arfolyam==1)
                        ujfizetes.osszeg = globals.roundd(maradek / aktpenzn.arfolyam,0,RoundingMode.UP);
                    else
                        ujfizetes.osszeg = globals.roundd(maradek / aktpenzn.arfolyam,2,RoundingMode.UP);
                    ujfizetes.penznem = aktpenzn.fizetoeszkozid;
                    ujfizetes.arfolyam = aktpenzn.arfolyam;
                    ujfizetes.hosszunev= aktpenzn.hosszunev;
                    ujfizetes.rovidnev= aktpenzn.rovidnev;
                    fizetendolist.add(ujfizetes);
                    fizeteslistadapter.selecteditem = ujfizetes;
                    fizeteslistadapter.notifyDataSetChanged();
                    fizetosszeg.setText(globals.format.format(ujfizetes.osszeg));
                } else {
                    if (aktpenzn.arfolyam==1)
                        fizeteslistadapter.selecteditem.osszeg = globals.roundd(maradek / aktpenzn.arfolyam,0,RoundingMode.UP);
                    else
                        fizeteslistadapter.selecteditem.osszeg = globals.roundd(maradek / aktpenzn.arfolyam,2,RoundingMode.UP);
                    fizetosszeg.setText(globals.format.format(fizeteslistadapter.selecteditem.osszeg));
                    fizeteslistadapter.notifyDataSetChanged();
                }
                fizetve = 0;
                for (int i = 0; i < fizetendolist.size(); i++)
                    fizetve = fizetve + globals.roundd(fizetendolist.get(i).arfolyam * fizetendolist.get(i).osszeg, globals.alappenzkerek);
                setfizetesosszeg(fizetve);

            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }
    /**
     * Switches the active currency button: the previous one gets setaktiv(0) and the new one
     * setaktiv(1), and choosing the current index again changes nothing. The index has to be a
     * valid position in penzgombok.
     */
    public void setaktpenznem(int aktpenznem){
        try {
            if (this.aktpenznem!=aktpenznem) {
                if (this.aktpenznem!=-1)
                    penzgombok[this.aktpenznem].setaktiv(0);
                this.aktpenznem=aktpenznem;
                penzgombok[aktpenznem].setaktiv(1);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }



    /**
     * Stretches the window to full size and hides system bars: only the navigation bar on API 12
     * to 18, and from API 19 the immersive sticky full-screen flags, so bars swiped in hide again
     * on their own.
     */
    public void FullScreencall() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }



}
