/*
 * Month calendar view that lays out the shown month over 42 day cells, putting the 1st at cell
 * w-1, where w is its weekday with Monday as 1, and keeps one cell highlighted. Without
 * munkanap_honapok, every day is selectable and the arrows step one calendar month. With it, the
 * arrows move only between entries of that list, and a month's days are enabled only if its entry
 * lists them; the entries are loaded from the munkanap table once per month when the host is a
 * munkanapvalasztasActivity. Selecting a day fills munkanapokdd with that day's opening and
 * closing times and can notify the host. Every redraw goes through honapkitesz, which needs the
 * cells found in init.
 */
package hu.melvelix;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class datumvalasztas extends RelativeLayout {

    /**
     * Shown year and 1-based month; Calendar.MONTH counts from 0, hence the +1. Both start at
     * today's values and are changed by the arrow listeners.
     */
    public int aktev=Calendar.getInstance().get(Calendar.YEAR),akthonap=Calendar.getInstance().get(Calendar.MONTH)+1;

    public Activity activity;

    /**
     * Months the user may browse, each with its days loaded on demand; null or empty switches to
     * free browsing with every day enabled.
     */
    public ArrayList<datumvalaszttype> munkanap_honapok=null;

    /**
     * Filled in init from the ids m1..m42, so napok[k] is cell m(k+1).
     */
    public TextView[] napok=new TextView[42];
    public TextView akthonapf;
    public feketegomb honapminusz,honapplusz;
    public dropdown munkanapokdd;

    public datumvalasztas(Context context) {
        super(context);
        // The hosting context must be an Activity or this cast throws; init runs only after
        // activity is set.
        activity= (Activity) context;
        init();
    }    public datumvalasztas(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity= (Activity) context;
        init();
    }    public datumvalasztas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity= (Activity) context;
        init();
    }

    /**
     * Month names indexed 1..12; the empty entry at 0 lets akthonap index the array directly.
     */
    String[] honapok = {"","január","február","március","április","május","június","július","augusztus","szeptember","október","november","december"};

    /**
     * Weekday with Monday 1 and Sunday 7: days since 1 January 1970, a Thursday (hence +4), are
     * taken mod 7. For 5 January 1970, ossznap is 0, (0+5-1)%7+4 = 8, and subtracting 7 gives 1, a
     * Monday.
     */
    public int napvissza(int ev, int honap, int nap) {
        int ossznap = 0;
        for (int i = 1970; i < ev; i++) {
            ossznap = ossznap + ev_napszam(i);
        }
        for (int i = 1; i < honap; i++) {
            ossznap = ossznap + napszam(ev, i);
        }
        int napp=((ossznap+nap-1)%7)+4;
        if (napp>7){napp=napp-7;}
        return napp;
    } //napvissza
    /**
     * Gregorian year length: divisible by 400 is a leap year, otherwise divisible by 100 is not,
     * otherwise divisible by 4 is. So 2000 gives 366, 1900 gives 365 and 2024 gives 366.
     */
    public int ev_napszam(int ev){
        if (ev%400==0){return 366;}
        else {if (ev%100==0){return 365;} //ev%100
        else {if (ev%4==0){return 366;}
        else {return 365;}}}
    } //ev_napszam
    /**
     * Case 2 and default share the February branch, which uses the same leap rule as ev_napszam,
     * so month 2 of 2024 gives 29.
     */
    public int napszam(int ev, int honap) {
        try {
            switch (honap) {
                case 1:
                    return 31;
                case 2:
                default:
                    if (ev % 400 == 0) {
                        return 29;
                    } else {
                        if (ev % 100 == 0) {
                            return 28;
                        } //ev%100
                        else {
                            if (ev % 4 == 0) {
                                return 29;
                            }
                            else {
                                return 28;
                            }
                        }
                    }
                case 3:
                    return 31;
                case 4:
                    return 30;
                case 5:
                    return 31;
                case 6:
                    return 30;
                case 7:
                    return 31;
                case 8:
                    return 31;
                case 9:
                    return 30;
                case 10:
                    return 31;
                case 11:
                    return 30;
                case 12:
                    return 31;
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
            return 0;
        }
    } //napszam
    /**
     * Moves the highlight to textview and rebuilds munkanapokdd for its day; kellhivas 1 also lets
     * a munkanapvalasztasActivity host react through munkanapchange. A null or disabled textview
     * still becomes akttextview, but it clears and hides the dropdown.
     */
    public void setakttextview(TextView textview, int kellhivas){
        try {
            // The previous cell gets its plain background back if enabled, or none if disabled, so
            // only one cell shows as filled.
            if (akttextview!=null){
                if (akttextview.isEnabled()){
                    akttextview.setBackgroundResource(R.drawable.datumvalasztnaphatter );
                }
                else{
                    akttextview.setBackground(null);
                }
            }
            akttextview=textview;
            if (textview!=null && textview.isEnabled()) {
                akttextview.setBackgroundResource(R.drawable.datumvalasztnaphatterfilled);
                if (munkanap_honapok!=null && munkanap_honapok.size() != 0) {
                    munkanapokdd.dropdownlist.clear();
                    munkanapokdd.setVisibility(View.VISIBLE);
                    // The day number is read back from the cell text written by honapkitesz.
                    int aktnap = Integer.parseInt(akttextview.getText().toString());


                    // Finds the shown month and the selected day, then adds one item per entry,
                    // with the munkanap id as ID and opening - closing as text; the three lists
                    // are read at the same index.
                    for (int i = 0; i < munkanap_honapok.size(); i++) {
                        if (munkanap_honapok.get(i).ev == aktev && akthonap == munkanap_honapok.get(i).honap) {
                            for (int j = 0; j < munkanap_honapok.get(i).napok.size(); j++) {
                                if (munkanap_honapok.get(i).napok.get(j).nap == aktnap) {
                                    for (int l = 0; l < munkanap_honapok.get(i).napok.get(j).munkanapok.size(); l++) {
                                        altalanoslistaitem ujitem=new altalanoslistaitem();
                                        ujitem.ID=munkanap_honapok.get(i).napok.get(j).munkanapok.get(l);
                                        ujitem.nev=munkanap_honapok.get(i).napok.get(j).nyitas_ido.get(l) + " - " + munkanap_honapok.get(i).napok.get(j).zaras_ido.get(l);
                                        munkanapokdd.dropdownlist.add(ujitem);
                                    }
                                }
                            }
                        }
                    }
                    // The day's last entry becomes the selection, which is the latest one in the
                    // query's nyitas_ido order.
                    if (munkanapokdd.dropdownlist.size()>0){
                        munkanapokdd.setselecteditemID(munkanapokdd.dropdownlist.get(munkanapokdd.dropdownlist.size()-1).ID);
                    }
                    try{
                        // Reached only when month data exists, so free browsing never notifies the
                        // host; a failure here is reported and the selection made above stays.
                        if ( activity instanceof munkanapvalasztasActivity && kellhivas==1){
                             ((munkanapvalasztasActivity)activity).munkanapchange(datumvalasztas.this);
                        }
                    } catch (Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
                    }

                }
                else{
                    munkanapokdd.dropdownlist.clear();
                    munkanapokdd.setVisibility(View.INVISIBLE);
                }
            }
            else{
                munkanapokdd.dropdownlist.clear();
                munkanapokdd.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }
    }
    /**
     * Currently highlighted day cell; null until the first selection.
     */
    public TextView akttextview=null;
    /**
     * Redraws the grid for aktev and akthonap, loading that month's entries first if needed, then
     * selects the last enabled day and passes kellhivas on to setakttextview.
     */
    protected void honapkitesz(int kellhivas) {
        try {
            ArrayList<datumvalaszttypenapoktype> aktnapok= null;
            // Looks up the shown month in munkanap_honapok, and megvan stops the loop at the first
            // match. If the month is absent, aktnapok stays null and every day is enabled below.
            if (munkanap_honapok!=null && munkanap_honapok.size()>0){int megvan=0;
                for (int i = 0; i < munkanap_honapok.size() && megvan==0; i++) {
                    if (munkanap_honapok.get(i).ev==aktev && munkanap_honapok.get(i).honap==akthonap){megvan=1;
                        // napok is null until the month's first visit, and the query runs only
                        // with a munkanapvalasztasActivity host. The result is stored in the
                        // entry, so later visits reuse it.
                        if (munkanap_honapok.get(i).napok==null){
                            if (activity instanceof munkanapvalasztasActivity) {
                                munkanapvalasztasActivity act=(munkanapvalasztasActivity)activity;
                                SQLiteDatabase db = act.db.getWritableDatabase();
                                ArrayList<datumvalaszttypenapoktype> napok=new ArrayList<>();
                                // Stored dates use dots, and replacing them with '-' lets strftime
                                // parse them; ltrim gives month and day without a leading zero, so
                                // '03' becomes '3'. Only tipus 1 rows count, and a missing
                                // zaras_ido becomes an empty string.
                                String sqll ="SELECT strftime('%Y',  replace(nyitas_ido, '.', '-')) as ev,  ltrim(strftime('%m',  replace(nyitas_ido, '.', '-')), '0') as honap,   replace(nyitas_ido, '.', '-') as nyitas_ido , replace(IFNULL(zaras_ido, ''), '.', '-') as zaras_ido , munkanapid, ltrim(strftime('%d',  replace(nyitas_ido, '.', '-'))  , '0' ) as nap  FROM munkanap " +
                                        " where tipus = 1 AND ev = '" + aktev + "' And honap = '" + akthonap + "'  ORDER BY nyitas_ido";
                                Cursor cur = db.rawQuery(sqll, null);
                                cur.moveToFirst();
                                for (int x = 0; x < cur.getCount(); x++) {
                                    int nap=cur.getInt(cur.getColumnIndex("nap"));
                                    int megvann=0;
                                    // Rows come sorted by nyitas_ido, so entries of the same day
                                    // collect in time order under one datumvalaszttypenapoktype,
                                    // and a day not yet seen gets a new one.
                                    for (int j = 0; j < napok.size() ; j++) {
                                        if (napok.get(j).nap==nap){megvann=1;
                                            napok.get(j).munkanapok.add(cur.getLong(cur.getColumnIndex("munkanapid")));
                                            napok.get(j).nyitas_ido.add(cur.getString(cur.getColumnIndex("nyitas_ido")));
                                            napok.get(j).zaras_ido.add(cur.getString(cur.getColumnIndex("zaras_ido")));
                                        }
                                    }
                                    if (megvann==0){
                                        datumvalaszttypenapoktype ujnap=new datumvalaszttypenapoktype();
                                        ujnap.nap=nap;
                                        ujnap.munkanapok.add(cur.getLong(cur.getColumnIndex("munkanapid")));
                                        ujnap.nyitas_ido.add(cur.getString(cur.getColumnIndex("nyitas_ido")));
                                        ujnap.zaras_ido.add(cur.getString(cur.getColumnIndex("zaras_ido")));
                                        napok.add(ujnap);
                                    }
                                    cur.moveToNext();
                                }
                                munkanap_honapok.get(i).napok=napok;
                                cur.close();
                            }
                        }
                        aktnapok=munkanap_honapok.get(i).napok;
                    }
                }
            }

            // Title is the year, a dot, then the month name.
            akthonapf.setText(aktev+". "+honapok[akthonap]);
            // napkezd is the weekday of the 1st, so cells 0..napkezd-2 are leading blanks and day
            // i goes to cell i-2+napkezd. A month starting on Wednesday gives napkezd 3 and puts
            // day 1 in cell 2.
            int napkezd=napvissza(aktev,akthonap,1);
            int napsza= napszam(aktev,akthonap);
            for (int i = 1; i < napkezd; i++) {
                napok[i-1].setText("");
                napok[i-1].setBackground(null);
                napok[i-1].setEnabled(false);
            }
            TextView utolsoaktivtextview=null;
            for (int i = 1 ; i<= napsza ; i++){
                napok[i-2+napkezd].setText(String.valueOf(i));
                // With loaded entries, only days that have one are enabled; utolsoaktivtextview
                // tracks the last enabled day.
                if (aktnapok!=null){int megvan=0;
                    for (int j = 0; j <aktnapok.size() ; j++) {
                        if (aktnapok.get(j).nap==i){
                            napok[i-2+napkezd].setBackgroundResource(R.drawable.datumvalasztnaphatter );
                            napok[i-2+napkezd].setEnabled(true);
                            megvan=1;
                            utolsoaktivtextview= napok[i-2+napkezd];
                        }
                    }
                    if (megvan==0){
                        napok[i-2+napkezd].setBackground(null);
                        napok[i-2+napkezd].setEnabled(false);
                    }
                }
                else{
                    // No entries for this month, so every day is enabled.
                    napok[i-2+napkezd].setBackgroundResource(R.drawable.datumvalasztnaphatter );
                    napok[i-2+napkezd].setEnabled(true);
                    utolsoaktivtextview= napok[i-2+napkezd];
                }
            }
            // If no day is enabled, setakttextview is skipped and akttextview keeps its previous
            // cell.
            if (utolsoaktivtextview!=null){
                setakttextview(utolsoaktivtextview,kellhivas);
            }
            // Clears from the cell after the last day up to 41. The last day lands at most at cell
            // 36 (napkezd 7 with 31 days), so the grid is never exceeded.
            for (int i = napkezd+napsza-1; i <42 ; i++) {
                napok[i].setText("");
                napok[i].setEnabled(false);
                napok[i].setBackground(null);
            }


        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }
    }//hónapkitesz

    /**
     * Wires both arrows and the 42 cells, then draws the current month with kellhivas 1;
     * honapkitesz relies on the cells found here.
     */
    public void init() {
        try {
            inflate(getContext(), R.layout.datumvalasztas, this);
            akthonapf = findViewById(R.id.akthonapf);
            honapminusz = findViewById(R.id.honapminusz);
            honapminusz.setOnClickListener(honapminuszclick);
            honapplusz = findViewById(R.id.honapplusz);
            munkanapokdd = findViewById(R.id.munkanapokdd);


            honapplusz.setOnClickListener(honappluszclick);
            honapminusz.setOnClickListener(honapminuszclick);


            // The ids m1..m42 are resolved by name at run time through getIdentifier.
            for (int i = 1; i<=42 ; i++) {
                String idnev="m"+i;
                Resources res = getResources();
                int id = res.getIdentifier(idnev, "id", getContext().getPackageName());
                napok[i - 1] = findViewById(id);
            }

            honapkitesz(1);

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
        }
    }


    View.OnClickListener honappluszclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // With a month list, plus moves to the entry at index i-1, and it stays put at
                // index 0 or when the shown month is not listed. Without a list, it steps to the
                // next calendar month, with December rolling over to January of the next year.
                if (munkanap_honapok!=null && munkanap_honapok.size() != 0) {int megvan=0;
                    for (int i = 0; i < munkanap_honapok.size() && megvan==0; i++) {
                        if (munkanap_honapok.get(i).ev==aktev && munkanap_honapok.get(i).honap==akthonap){megvan=1;
                            if (i>0){
                                aktev=munkanap_honapok.get(i-1).ev;
                                akthonap=munkanap_honapok.get(i-1).honap;
                            }
                        }
                    }
                } else {
                    akthonap = akthonap + 1;
                    if (akthonap > 12) {
                        akthonap = 1;
                        aktev=aktev+1;
                    }
                }
                // Redraws with kellhivas 1, so a munkanapvalasztasActivity host is told about the
                // newly selected day.
                honapkitesz(1);

            } catch (Exception ex) {
                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
            }
        }
    };
    View.OnClickListener honapminuszclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // Mirrors plus: it searches from the end and moves to index i+1, staying put at
                // the last index or on an unlisted month. Without a list it steps back, with
                // January rolling over to December of the previous year.
                if (munkanap_honapok!=null && munkanap_honapok.size() != 0) {int megvan=0;
                      for (int i = munkanap_honapok.size()-1; i >= 0  && megvan==0    ; i--) {
                        if (munkanap_honapok.get(i).ev==aktev && munkanap_honapok.get(i).honap==akthonap){megvan=1;
                            if (i< munkanap_honapok.size()-1){
                                aktev=munkanap_honapok.get(i+1).ev;
                                akthonap=munkanap_honapok.get(i+1).honap;
                            }
                        }
                    }
                } else {
                    akthonap = akthonap - 1;
                    if (akthonap < 1) {
                        akthonap = 12;
                        aktev=aktev-1;
                    }
                }
                honapkitesz(1);
            } catch (Exception ex) {
                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
            }
        }
    };

}
