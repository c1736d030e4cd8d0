/*
 * Feeds a list view with a receipt preview laid out as one flat sequence of typed rows: a styled
 * header, column titles, item lines, a VAT breakdown, payable totals and optional info and footer
 * blocks. The constructor parses four marked-up text blocks through fejlecfeltoltes, which fills
 * placeholders with szamlakepcsere and stores the word rows that htmlfeldolgoz returns. Only after
 * that does it call adatokfrissit, which reads those row lists and the three data lists to rebuild
 * sorok. getView then shows only the part of a shared recycled layout that matches each row's
 * tipus. For text blocks it builds a SpannableString styled word by word.
 */
package hu.melvelix;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The adapter's whole state lives in public fields, and getCount, getItem and getView all read
 * sorok. A caller that changes a data list or a text block must call adatokfrissit, or
 * fejlecfeltoltes followed by adatokfrissit, for the row list to follow.
 */
public class fizetgridadapter extends BaseAdapter {
    /**
     * Supplies the layout inflater in getView, the context handed to htmlfeldolgoz, and the
     * context for error reports through globals.hiba.
     */
    fizetesActivity activity;

    /**
     * The constructor assigns the caller's list references without copying them, so later changes
     * to these lists appear at the next adatokfrissit.
     */
    public ArrayList<termekgridtyp> fizetgrid;
    public ArrayList<afabonttype> afalist;
    public ArrayList<fizetendotype> szamlakepfizetendolist;
    /**
     * Flat row list that adatokfrissit clears and refills. Its size is the adapter's count, and
     * getView reads one entry per position.
     */
    public ArrayList<sortipus> sorok=new ArrayList<>();
    /**
     * Each text block is held as a list of rows, and each row is a list of words that carry the
     * text in szo and style letters in param. fejlecfeltoltes replaces the whole list at once.
     */
    public ArrayList<ArrayList<htmlfeldolgoz.htmlszavak>> fejlecsorok=new ArrayList<>();
    public ArrayList<ArrayList<htmlfeldolgoz.htmlszavak>> fejlec2sorok=new ArrayList<>();

    public ArrayList<ArrayList<htmlfeldolgoz.htmlszavak>> szamlainfosorok=new ArrayList<>();
    public ArrayList<ArrayList<htmlfeldolgoz.htmlszavak>> lablecsorok=new ArrayList<>();
    /**
     * These three spans serve only as style sources. getView builds a new StyleSpan from
     * getStyle() for every word, because setting one span instance again on a Spannable moves it
     * instead of adding a second range.
     */
    StyleSpan iss = new StyleSpan(android.graphics.Typeface.ITALIC); //Span to make text italic
    StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD); //Span to make text bold
    StyleSpan biss = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
    public fizetestype selecteditem=null;




    /**
     * Data lists are stored first, then the four text blocks are parsed, and adatokfrissit runs
     * last. It must run last because it checks whether the second header, info and footer lists
     * are empty when deciding which rows to create.
     */
    public fizetgridadapter(fizetesActivity activity_, ArrayList<termekgridtyp> fizetgrid_, ArrayList<afabonttype> afalist_,ArrayList<fizetendotype> szamlakepfizetendolist,
                            String fejlec, String fejlec2, String lablec, String szamlainfo)
    {
        activity=activity_;
        fizetgrid=fizetgrid_;
        afalist=afalist_;
        this.szamlakepfizetendolist=szamlakepfizetendolist;

        // The third argument selects the target list: 0 is the header, 1 the second header, 2 the
        // invoice info and 3 the footer. Passing kellefriss 0 avoids a redraw here, since
        // adatokfrissit notifies once at the end.
        fejlecfeltoltes(fejlec,0,0);
        fejlecfeltoltes(fejlec2,0,1);
        fejlecfeltoltes(szamlainfo,0,2);
        fejlecfeltoltes(lablec,0,3);

        adatokfrissit();
    }

    /**
     * Turns one marked-up text block into word rows and stores them in the list that tipus
     * selects. With kellefriss 1 it also asks the view to redraw.
     */
    public void fejlecfeltoltes(String mibolcseresusszusszekeru, int kellefriss, int tipus)
    {
        try {
            String fejlecstring;

            fejlecstring = mibolcseresusszusszekeru;
            // Placeholders are replaced before parsing, so the inserted values become ordinary
            // words and take the style params of their surroundings.
            fejlecstring=szamlakepcsere(fejlecstring);

            // If parsing or substitution throws, the catch reports the error and the target list
            // keeps its previous contents.
            htmlfeldolgoz feldolgozo = new htmlfeldolgoz(fejlecstring, activity);
            // A tipus outside 0 to 3 still parses the text but stores the result nowhere.
            if(tipus==0){fejlecsorok=feldolgozo.vissza;}
            if(tipus==1){fejlec2sorok=feldolgozo.vissza;}
            if(tipus==2){szamlainfosorok=feldolgozo.vissza;}
            if(tipus==3){lablecsorok=feldolgozo.vissza;}

            // notifyDataSetChanged only redraws the current sorok. If a block changes between
            // empty and non-empty, its row appears or disappears only after adatokfrissit rebuilds
            // sorok.
            if (kellefriss == 1) {
                notifyDataSetChanged();
            }
        }catch(Exception ex){globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);}
    }
    /**
     * Substitutes receipt placeholders with values from globals and returns the new string. The
     * input string is left untouched.
     */
    public String szamlakepcsere(String fejlecstring)
    {
        String vissza=fejlecstring;
        try {
            // Inserts only the part of globals.curtime() before its first space. For a value of
            // the form "D T", the date placeholder becomes "D", while the second placeholder below
            // receives the full "D T". Neither placeholder is a substring of the other, so the
            // order of these two replaces does not matter.
            vissza=vissza.replace("!:datu:!",globals.curtime().split(" ")[0]);
            vissza=vissza.replace("!:datu2:!",globals.curtime());
            vissza=vissza.replace("!:pincer:!","Fizettetve: "+globals.username);
            // No separator is added between the label and globals.gepid, unlike the counter
            // placeholder below, which adds ": ".
            vissza=vissza.replace("!:terminal:!","Terminál"+globals.gepid);
            vissza=vissza.replace("!:pult:!","Pult: "+globals.gepid);
            // The three VIP placeholders are always removed, so they never show up as literal
            // text.
            vissza=vissza.replace("!:vipegy:!","");
            vissza=vissza.replace("!:vipcim:!","");
            vissza=vissza.replace("!:vipszam:!","");

        }catch(Exception ex){globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);}
        // On failure, vissza holds every replacement done before the exception. A null input makes
        // the first replace throw, so null is returned after the error report.
        return vissza;
    }


    /**
     * Rebuilds sorok in fixed order: header 10, optional second header 11, column titles 1,
     * separator 0, one row 2 per item, separator, VAT titles 3, separator, one row 4 per VAT band,
     * separator, one row 5 per payable line, optional info 12 and optional footer 13. Example: 2
     * items, 1 VAT band, 2 payable lines, an empty second header and non-empty info and footer
     * give 1+1+1+2+1+1+1+1+1+2+1+1 = 14 rows.
     */
    public void adatokfrissit()
    {
        try{
            // Clearing first lets the method be called again without rows piling up.
            sorok.clear();
            sortipus ujsor=new sortipus();
            // The main header row is added even when fejlecsorok is empty. In that case getView
            // shows it as an empty text view.
            ujsor.tipus=10;
            sorok.add(ujsor);
            // Rows 11, 12 and 13 are added only when their word lists are non-empty, which is why
            // the text blocks must be parsed before this method runs.
            if(fejlec2sorok.size()>0){ ujsor=new sortipus(); ujsor.tipus=11; sorok.add(ujsor); }

            // Column title row, followed by the separator line drawn above the first item.
            ujsor=new sortipus(); ujsor.tipus=1; sorok.add(ujsor);
            ujsor = new sortipus();
            ujsor.tipus = 0;
            sorok.add(ujsor);
            for(int i=0;i<fizetgrid.size();i++) {
                ujsor = new sortipus();
                ujsor.tipus = 2;
                ujsor.adat=fizetgrid.get(i);
                sorok.add(ujsor);
            }

            ujsor = new sortipus();
            ujsor.tipus = 0;
            sorok.add(ujsor);

            // VAT title row. It carries no data, and getView fills it with fixed labels.
            ujsor=new sortipus(); ujsor.tipus=3; ujsor.adat=null; sorok.add(ujsor);
            ujsor = new sortipus();
            ujsor.tipus = 0;
            sorok.add(ujsor);
            for(int i=0;i<afalist.size();i++) {
                ujsor = new sortipus();
                ujsor.tipus = 4;
                ujsor.adat=afalist.get(i);
                sorok.add(ujsor);
            }
            ujsor = new sortipus();
            ujsor.tipus = 0;
            sorok.add(ujsor);

            // No separator follows the payable rows, so the info and footer blocks come directly
            // after the last total.
            for(int i=0;i<szamlakepfizetendolist.size();i++) {
                ujsor = new sortipus();
                ujsor.tipus = 5;
                ujsor.adat=szamlakepfizetendolist.get(i);
                sorok.add(ujsor);
            }

            if(szamlainfosorok.size()>0) { ujsor=new sortipus(); ujsor.tipus=12; sorok.add(ujsor); }
            if(lablecsorok.size()>0) { ujsor=new sortipus(); ujsor.tipus=13; sorok.add(ujsor); }

            // One notify after the full rebuild, so the view never sees a half-filled sorok.
            notifyDataSetChanged();
        }catch(Exception ex){globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);}
    }

    /**
     * Row descriptor in sorok. The class of adat follows tipus: termekgridtyp for 2, afabonttype
     * for 4, fizetendotype for 5 and null for every other code. getView casts by this rule, so a
     * mismatched pair throws a ClassCastException, which is caught and reported there.
     */
    public class sortipus
    {
        public int tipus;                   // 0:üres, 1: címsor  2:tételsor 3:áfafejléc  4:áfasor  5:fizetendőrsor  10:fejléc ... stb
        public Object adat;
    }

    /**
     * Holds every sub-view of one inflated fizetendogridsor layout. It is stored as the view's
     * tag, so a recycled view skips the findViewById lookups.
     */
    public class ViewHolder {

        public TextView szamlamennyiseg;
        public TextView szamlatetel;
        public TextView szamlaar;

        public LinearLayout szamlatetelsor;
        public LinearLayout szamlaafasor;
        public View vonal;

        public TextView afanev;
        public TextView netto;
        public TextView afa;
        public TextView brutto;

        public LinearLayout fizetendosor;
        public TextView fizetendonev;
        public TextView fizetendoosszeg;

        public TextView fejleclablecstb;

    }


    /**
     * The count equals sorok's size, so it changes only when adatokfrissit runs.
     */
    @Override
    public int getCount() {return sorok.size();}
    @Override
    public Object getItem(int position) {return sorok.get(position);}
    /**
     * The position serves as the id, so ids are not stable across a rebuild of sorok.
     */
    @Override
    public long getItemId(int position) {return position;}


    /**
     * Every row type uses the same layout. Each branch shows one group (item line, VAT line,
     * payable line, separator or styled text) and hides the other four.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;

            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflation and view lookups happen only for a fresh view. A recycled view reuses the
            // holder kept in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fizetendogridsor, parent, false);

                holder = new ViewHolder();

                holder.szamlamennyiseg = convertView.findViewById(R.id.szamlamennyiseg);
                holder.szamlatetel = convertView.findViewById(R.id.szamlatetel);
                holder.szamlaar = convertView.findViewById(R.id.szamlaar);
                holder.szamlatetelsor = convertView.findViewById(R.id.szamlatetelsor);
                holder.szamlaafasor=convertView.findViewById(R.id.szamlaafasor);
                holder.vonal=convertView.findViewById(R.id.vonal);

                holder.afanev=convertView.findViewById(R.id.afanev);
                holder.netto=convertView.findViewById(R.id.netto);
                holder.afa=convertView.findViewById(R.id.afa);
                holder.brutto=convertView.findViewById(R.id.brutto);

                holder.fizetendosor=convertView.findViewById(R.id.fizetendosor);
                holder.fizetendonev=convertView.findViewById(R.id.fizetendonev);
                holder.fizetendoosszeg=convertView.findViewById(R.id.fizetendoosszeg);

                holder.fejleclablecstb=convertView.findViewById(R.id.fejleclablecstb);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // sorok must hold a row for position. Every tipus that adatokfrissit produces has a
            // branch below.
            sortipus item= sorok.get(position);

            // Every branch sets the visibility of all five groups, because a recycled view still
            // shows the groups of its previous row type.
            if(item.tipus==0)
            {
                holder.szamlatetelsor.setVisibility(View.GONE);
                holder.szamlaafasor.setVisibility(View.GONE);

                holder.fizetendosor.setVisibility(View.GONE);
                holder.fejleclablecstb.setVisibility(View.GONE);
                holder.vonal.setVisibility(View.VISIBLE);
            }
            else
                if(item.tipus==1) {
                holder.szamlatetelsor.setVisibility(View.VISIBLE);
                holder.szamlaafasor.setVisibility(View.GONE);
                holder.fizetendosor.setVisibility(View.GONE);
                holder.vonal.setVisibility(View.GONE);

                holder.szamlamennyiseg.setText("Mennyiség");
                holder.szamlatetel.setText("Tétel");
                holder.szamlaar.setText("Ár (Ft)");

                // Bold is set here and reset to NORMAL in the item branch, because title and item
                // rows share the same three TextViews.
                holder.szamlamennyiseg.setTypeface(null, Typeface.BOLD);
                holder.szamlatetel.setTypeface(null, Typeface.BOLD);
                holder.szamlaar.setTypeface(null, Typeface.BOLD);
                holder.fejleclablecstb.setVisibility(View.GONE);
            }else
            if(item.tipus==2)
            {
                holder.szamlatetelsor.setVisibility(View.VISIBLE);
                holder.szamlaafasor.setVisibility(View.GONE);
                holder.fizetendosor.setVisibility(View.GONE);
                holder.vonal.setVisibility(View.GONE);
                holder.fejleclablecstb.setVisibility(View.GONE);

                // The cast relies on adatokfrissit storing a termekgridtyp in adat for every tipus
                // 2 row.
                termekgridtyp termek=(termekgridtyp)item.adat;

                holder.szamlamennyiseg.setText(termek.darab());
                holder.szamlatetel.setText(termek.termeknev_teljes);
                holder.szamlaar.setText(termek.fizetendoosszeg);

                holder.szamlamennyiseg.setTypeface(null, Typeface.NORMAL);
                holder.szamlatetel.setTypeface(null, Typeface.NORMAL);
                holder.szamlaar.setTypeface(null, Typeface.NORMAL);
            }else
                if(item.tipus==3)
                {
                    holder.szamlatetelsor.setVisibility(View.GONE);
                    // VAT titles use the VAT row group with fixed labels. The first column is
                    // blank so the headings line up over the numeric columns.
                    holder.szamlaafasor.setVisibility(View.VISIBLE);
                    holder.vonal.setVisibility(View.GONE);
                    holder.fizetendosor.setVisibility(View.GONE);
                    holder.fejleclablecstb.setVisibility(View.GONE);
                    holder.afanev.setText("");
                    holder.netto.setText("Nettó");
                    holder.afa.setText("Áfa");
                    holder.brutto.setText("Bruttó");
                    holder.afanev.setTypeface(null, Typeface.BOLD);
                    holder.netto.setTypeface(null, Typeface.BOLD);
                    holder.afa.setTypeface(null, Typeface.BOLD);
                    holder.brutto.setTypeface(null, Typeface.BOLD);
                }else
                    if(item.tipus==4)
                    {
                        holder.szamlatetelsor.setVisibility(View.GONE);
                        holder.szamlaafasor.setVisibility(View.VISIBLE);
                        holder.vonal.setVisibility(View.GONE);
                        holder.fizetendosor.setVisibility(View.GONE);
                        holder.fejleclablecstb.setVisibility(View.GONE);

                        afabonttype afasor=(afabonttype)item.adat;

                        holder.afanev.setText(afasor.afanev);
                        // Amounts go through globals.format, so VAT rows use that shared number
                        // format. The labels in the title row stay fixed.
                        holder.netto.setText(globals.format.format(afasor.netto));
                        holder.afa.setText(globals.format.format(afasor.afa));
                        holder.brutto.setText(globals.format.format(afasor.brutto));

                        holder.afanev.setTypeface(null, Typeface.NORMAL);
                        holder.netto.setTypeface(null, Typeface.NORMAL);
                        holder.afa.setTypeface(null, Typeface.NORMAL);
                        holder.brutto.setTypeface(null, Typeface.NORMAL);
                    }else
                        if(item.tipus==5)
                        {
                            holder.szamlatetelsor.setVisibility(View.GONE);
                            holder.szamlaafasor.setVisibility(View.GONE);
                            holder.vonal.setVisibility(View.GONE);
                            holder.fizetendosor.setVisibility(View.VISIBLE);
                            holder.fejleclablecstb.setVisibility(View.GONE);

                            fizetendotype fizetendo=(fizetendotype)item.adat;

                            holder.fizetendonev.setText(fizetendo.fizetendonev);

                            holder.fizetendoosszeg.setText(fizetendo.fizetendoosszeg);

                            // The payable line sets its size in raw pixels from
                            // fizetendo.fontsize. fontweight is passed as a Typeface style, so it
                            // must hold a value such as Typeface.BOLD or NORMAL.
                            holder.fizetendonev.setTextSize(TypedValue.COMPLEX_UNIT_PX,fizetendo.fontsize);
                            holder.fizetendoosszeg.setTextSize(TypedValue.COMPLEX_UNIT_PX,fizetendo.fontsize);

                            holder.fizetendonev.setTypeface(null,fizetendo.fontweight);
                            holder.fizetendoosszeg.setTypeface(null,fizetendo.fontweight);
                        }else
                            if(item.tipus==10)  // Fejléc
                            {
                                holder.szamlatetelsor.setVisibility(View.GONE);
                                holder.szamlaafasor.setVisibility(View.GONE);
                                holder.vonal.setVisibility(View.GONE);

                                holder.fizetendosor.setVisibility(View.GONE);
                                holder.fejleclablecstb.setVisibility(View.VISIBLE);

                                // szoveg is the text shown. szovegeddig is rebuilt in the second pass only
                                // to track offsets into it. Both must join words with " " and rows
                                // with "\n" in the same way, or the span ranges fall off the text.
                                String szoveg="";

                                String szovegeddig="";

                                //     START----Szöveg összeállítás:---------------------------

                                for(int i=0;i<fejlecsorok.size();i++) {
                                    // A newline goes only between rows, never before the first or
                                    // after the last, so the text has rows minus one line breaks.
                                    if(i>0){szoveg+="\n" ; }
                                    ArrayList<htmlfeldolgoz.htmlszavak> asor=fejlecsorok.get(i);

                                    for (int j = 0; j < asor.size(); j++) {
                                        // Words in a row are joined by single spaces. The offsets
                                        // in the second pass count exactly one character for each
                                        // such space.
                                        if(j>0){szoveg+=" ";}
                                        szoveg+=asor.get(j).szo;
                                    }
                                }

                                //-----------html/szöveg formázás

                                SpannableString spannedText = new SpannableString(szoveg);

                                // Second pass: the styles are applied word by word, at the offsets
                                // where each word lands in szoveg.
                                for(int i=0;i<fejlecsorok.size();i++) {
                                    if(i>0){szovegeddig+="\n" ; }
                                    ArrayList<htmlfeldolgoz.htmlszavak> asor=fejlecsorok.get(i);

                                    for(int j=0; j<asor.size();j++) {
                                        // Size 16 applies when param carries neither "2" nor "3".
                                        // The one-argument AbsoluteSizeSpan reads the value as
                                        // pixels.
                                        int tagsize = 16;

                                        //------Méret------
                                        if(asor.get(j).param.contains("2")){tagsize = 32;}
                                        // "3" is checked after "2", so it wins when both appear.
                                        // For example, param "b2" gives 32 pixels and bold, and
                                        // "23" gives 48.
                                        if(asor.get(j).param.contains("3")){tagsize = 48;}
                                        // The range starts at szovegeddig's length before the separator
                                        // is appended. For j>0 it covers the leading space plus
                                        // the word. Example row "AB CD": word 0 is [0,2) and word
                                        // 1 is [2,5), which is " CD". The "\n" between rows is
                                        // never styled.
                                        spannedText.setSpan(new AbsoluteSizeSpan(tagsize),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);
                                        //------Felkövér------
                                        if(asor.get(j).param.contains("b")&&asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(biss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                        else if(asor.get(j).param.contains("b")){spannedText.setSpan(new StyleSpan(bss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            else if(asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(iss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                        //--------Aláhúzás--------
                                        if(asor.get(j).param.contains("u")){ spannedText.setSpan(new UnderlineSpan(),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0); }


                                        // The separator and word are appended only after the spans
                                        // are set. This keeps szovegeddig.length() at the word's
                                        // start (or its leading space) while the spans are placed.
                                        if(j>0){szovegeddig+=" ";}
                                        szovegeddig+=asor.get(j).szo;

                                    }
                                }

                                //----END-----Szöveg formázás-----------------------

                                holder.fejleclablecstb.setText(spannedText);
                            }else
                                if(item.tipus==11)  // Fejléc2
                                {
                                    // The second header row uses the same two-pass build as the
                                    // main header, reading fejlec2sorok instead.
                                    holder.szamlatetelsor.setVisibility(View.GONE);
                                    holder.szamlaafasor.setVisibility(View.GONE);
                                    holder.vonal.setVisibility(View.GONE);

                                    holder.fizetendosor.setVisibility(View.GONE);
                                    holder.fejleclablecstb.setVisibility(View.VISIBLE);

                                    String szoveg="";
                                    String szovegeddig="";

                                    //     START----Szöveg összeállítás:---------------------------

                                    for(int i=0;i<fejlec2sorok.size();i++) {
                                        if(i>0){szoveg+="\n" ; }
                                        ArrayList<htmlfeldolgoz.htmlszavak> asor=fejlec2sorok.get(i);

                                        for (int j = 0; j < asor.size(); j++) {
                                            if(j>0){szoveg+=" ";}
                                            szoveg+=asor.get(j).szo;
                                        }
                                    }

                                    //-----------html/szöveg formázás

                                    SpannableString spannedText = new SpannableString(szoveg);

                                    // Second pass over fejlec2sorok. The span offsets follow the
                                    // same rules as in the main header, so this loop and the join
                                    // loop above must stay in step.
                                    for(int i=0;i<fejlec2sorok.size();i++) {
                                        if(i>0){szovegeddig+="\n" ; }
                                        ArrayList<htmlfeldolgoz.htmlszavak> asor=fejlec2sorok.get(i);

                                        for(int j=0; j<asor.size();j++) {
                                            int tagsize = 16;

                                            //------Méret------
                                            if(asor.get(j).param.contains("2")){tagsize = 32;}
                                            if(asor.get(j).param.contains("3")){tagsize = 48;}
                                            // Size 16, 32 or 48 pixels is chosen from param as in
                                            // the main header, and the span also covers the
                                            // leading space of words after the first.
                                            spannedText.setSpan(new AbsoluteSizeSpan(tagsize),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);
                                            //------Felkövér------
                                            if(asor.get(j).param.contains("b")&&asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(biss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            else if(asor.get(j).param.contains("b")){spannedText.setSpan(new StyleSpan(bss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            else if(asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(iss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            //--------Aláhúzás--------
                                            if(asor.get(j).param.contains("u")){ spannedText.setSpan(new UnderlineSpan(),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0); }

                                            if(j>0){szovegeddig+=" ";}
                                            szovegeddig+=asor.get(j).szo;

                                        }
                                    }

                                    //----END-----Szöveg formázás-----------------------
                                    holder.fejleclablecstb.setText(spannedText);
                                }else
                                if(item.tipus==12)  // Számlainfó rész
                                {
                                    // The invoice info row uses the same two-pass build, reading
                                    // szamlainfosorok. adatokfrissit adds this row only when that
                                    // list is non-empty.
                                    holder.szamlatetelsor.setVisibility(View.GONE);
                                    holder.szamlaafasor.setVisibility(View.GONE);
                                    holder.vonal.setVisibility(View.GONE);

                                    holder.fizetendosor.setVisibility(View.GONE);
                                    holder.fejleclablecstb.setVisibility(View.VISIBLE);

                                    String szoveg="";
                                    String szovegeddig="";

                                    //     START----Szöveg összeállítás:---------------------------

                                    for(int i=0;i<szamlainfosorok.size();i++) {
                                        if(i>0){szoveg+="\n" ; }
                                        ArrayList<htmlfeldolgoz.htmlszavak> asor=szamlainfosorok.get(i);

                                        for (int j = 0; j < asor.size(); j++) {
                                            if(j>0){szoveg+=" ";}
                                            szoveg+=asor.get(j).szo;
                                        }
                                    }

                                    //-----------html/szöveg formázás

                                    SpannableString spannedText = new SpannableString(szoveg);

                                    // The offsets are tracked in szovegeddig exactly as szoveg was
                                    // joined above: a newline between rows and a space between
                                    // words.
                                    for(int i=0;i<szamlainfosorok.size();i++) {
                                        if(i>0){szovegeddig+="\n" ; }
                                        ArrayList<htmlfeldolgoz.htmlszavak> asor=szamlainfosorok.get(i);

                                        for(int j=0; j<asor.size();j++) {
                                            int tagsize = 16;

                                            //------Méret------
                                            if(asor.get(j).param.contains("2")){tagsize = 32;}
                                            if(asor.get(j).param.contains("3")){tagsize = 48;}
                                            spannedText.setSpan(new AbsoluteSizeSpan(tagsize),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);
                                            //------Felkövér------
                                            if(asor.get(j).param.contains("b")&&asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(biss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            else if(asor.get(j).param.contains("b")){spannedText.setSpan(new StyleSpan(bss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            else if(asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(iss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                            //--------Aláhúzás--------
                                            if(asor.get(j).param.contains("u")){ spannedText.setSpan(new UnderlineSpan(),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0); }

                                            if(j>0){szovegeddig+=" ";}
                                            szovegeddig+=asor.get(j).szo;

                                        }
                                    }

                                    //----END-----Szöveg formázás-----------------------
                                    holder.fejleclablecstb.setText(spannedText);
                                }else
                                    if(item.tipus==13)  // Lábléc
                                    {
                                        // The footer row uses the same two-pass build, reading
                                        // lablecsorok. It comes last in sorok when present.
                                        holder.szamlatetelsor.setVisibility(View.GONE);
                                        holder.szamlaafasor.setVisibility(View.GONE);
                                        holder.vonal.setVisibility(View.GONE);

                                        holder.fizetendosor.setVisibility(View.GONE);
                                        holder.fejleclablecstb.setVisibility(View.VISIBLE);

                                        String szoveg="";
                                        String szovegeddig="";

                                        //     START----Szöveg összeállítás:---------------------------

                                        for(int i=0;i<lablecsorok.size();i++) {
                                            if(i>0){szoveg+="\n" ; }
                                            ArrayList<htmlfeldolgoz.htmlszavak> asor=lablecsorok.get(i);

                                            for (int j = 0; j < asor.size(); j++) {
                                                if(j>0){szoveg+=" ";}
                                                szoveg+=asor.get(j).szo;
                                            }
                                        }

                                        //-----------html/szöveg formázás

                                        SpannableString spannedText = new SpannableString(szoveg);

                                        // Offsets in this pass must match the joining loop above,
                                        // or setSpan gets ranges outside the footer text.
                                        for(int i=0;i<lablecsorok.size();i++) {
                                            if(i>0){szovegeddig+="\n" ; }
                                            ArrayList<htmlfeldolgoz.htmlszavak> asor=lablecsorok.get(i);

                                            for(int j=0; j<asor.size();j++) {
                                                int tagsize = 16;

                                                //------Méret------
                                                if(asor.get(j).param.contains("2")){tagsize = 32;}
                                                if(asor.get(j).param.contains("3")){tagsize = 48;}
                                                spannedText.setSpan(new AbsoluteSizeSpan(tagsize),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);
                                                //------Felkövér------
                                                if(asor.get(j).param.contains("b")&&asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(biss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                                else if(asor.get(j).param.contains("b")){spannedText.setSpan(new StyleSpan(bss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                                else if(asor.get(j).param.contains("i")){spannedText.setSpan(new StyleSpan(iss.getStyle()),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0);}
                                                //--------Aláhúzás--------
                                                if(asor.get(j).param.contains("u")){ spannedText.setSpan(new UnderlineSpan(),szovegeddig.length(),szovegeddig.length()+asor.get(j).szo.length()+(j>0?1:0),0); }

                                                if(j>0){szovegeddig+=" ";}
                                                szovegeddig+=asor.get(j).szo;

                                            }
                                        }

                                        //----END-----Szöveg formázás-----------------------
                                        holder.fejleclablecstb.setText(spannedText);
                                    }




        }catch(Exception ex){globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);}



        // After a caught exception, the view is still returned, possibly only partly set up for
        // this row.
        return convertView;
    }

}
