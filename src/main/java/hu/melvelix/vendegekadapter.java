/*
 * Turns a list of per-vendeg product lists into one flat row list for a ListView, and draws every
 * row from one reused layout by showing only the section that fits its kind. adatokfrissit
 * rebuilds sorok from termekek and notifies the list, so it must run after termekek changes;
 * getCount, getItem and getView all read sorok. Rows of the group equal to activity.aktvendeg get
 * different backgrounds from the rest. sorfrissites redraws the row bound to one vendeg and sor in
 * place, and scrollto smooth-scrolls to it; both find the row by a linear search of sorok.
 */
package hu.melvelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class vendegekadapter extends BaseAdapter {

    /**
     * One flat row. tipus picks the kind: 0 header, 1 product line, 2 closing row, 3 spacer.
     * vendeg indexes termekek (-1 for spacers); sor is the index inside the group for tipus 1 and
     * -1, -2 or -3 otherwise, so it never matches a real product index. adat holds the
     * termekgridtyp only for tipus 1.
     */
    public class sortipus {
        public int tipus;
        public int vendeg;
        public int sor;
        public Object adat;
    }

    public FullscreenActivity activity;
    BounceListView listView;
    /**
     * The adapter keeps the caller's reference, so changes to these lists show only after
     * adatokfrissit rebuilds sorok.
     */
    public ArrayList<ArrayList<termekgridtyp>> termekek;
    /**
     * Built from termekek by adatokfrissit; the positions the ListView passes in index into this
     * list.
     */
    public ArrayList<sortipus> sorok = new ArrayList<>();

    public vendegekadapter(FullscreenActivity activityy, ArrayList<ArrayList<termekgridtyp>> termekekk, BounceListView lv) {
        activity = activityy;
        termekek = termekekk;
        listView = lv;
        // Builds sorok at once so getCount is already right when the list first asks for it.
        adatokfrissit();
    }

    /**
     * Re-binds each matching row into its on-screen view without a full notifyDataSetChanged.
     * ListView children hold only visible rows, so the child index is the position minus the first
     * visible position; for example, row 7 with first visible 4 is child 3.
     */
    public void sorfrissites(int vendeg, int sor) {
        for (int i = 0; i < sorok.size(); i++) {
            if ((sorok.get(i).vendeg == vendeg) && (sorok.get(i).sor == sor)) {
                int visiblePosition = listView.getFirstVisiblePosition();
                View view = listView.getChildAt(i - visiblePosition);
                // getView writes into the view it is given; the view it returns is not used here.
                listView.getAdapter().getView(i, view, listView);
            }
        }
    }

    /**
     * Sor values of 0 and up are unique within one vendeg, so for a product line at most one row
     * matches.
     */
    public void scrollto(int vendeg, int sor) {
        for (int i = 0; i < sorok.size(); i++) {
            if ((sorok.get(i).vendeg == vendeg) && (sorok.get(i).sor == sor)) {
                listView.smoothScrollToPosition(i);
            }
        }
    }

    /**
     * Example: groups of 2, 0 and 1 items give header, 2 lines, closing, spacer, then header,
     * spacer, then header, 1 line, closing, which is 10 rows in all.
     */
    public void adatokfrissit() {
        sortipus ujsor;
        sorok.clear();
        for (int i = 0; i < termekek.size(); i++) {
            ujsor = new sortipus();
            ujsor.tipus = 0;
            ujsor.vendeg = i;
            ujsor.sor = -1;
            sorok.add(ujsor);
            ArrayList<termekgridtyp> aktvendeg = termekek.get(i);
            for (int j = 0; j < aktvendeg.size(); j++) {
                ujsor = new sortipus();
                ujsor.tipus = 1; //egy vevő egy sora
                ujsor.vendeg = i;
                ujsor.sor = j;
                ujsor.adat = aktvendeg.get(j);
                sorok.add(ujsor);
            }
            // A closing row is added only when the group has lines, so an empty group shows just
            // its header.
            if (aktvendeg.size() > 0) {
                ujsor = new sortipus();
                ujsor.tipus = 2; //egy vevő vége
                ujsor.vendeg = i;
                ujsor.sor = -2;
                sorok.add(ujsor);
            }
            // Spacers only go between groups, so none follows the last one.
            if (i < (termekek.size() - 1)) {
                ujsor = new sortipus();
                ujsor.tipus = 3; //vevő közbe hely
                ujsor.vendeg = -1;
                ujsor.sor = -3;
                sorok.add(ujsor);
            }
        }
        // Makes the ListView query getCount again and redraw from the rebuilt sorok.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;
            // Every kind shares the vendegek_sor layout, so any recycled view can show any row;
            // the holder caches the child lookups in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vendegek_sor, parent, false);
                holder = new ViewHolder();
                holder.vendegfejlec = convertView.findViewById(R.id.vendegfejlec);
                holder.vendegsorll = convertView.findViewById(R.id.vendegsorll);
                holder.termekdarabf = convertView.findViewById(R.id.termekdarabf);
                holder.termeknev_teljesf = convertView.findViewById(R.id.termeknev_teljesf);
                holder.termekarmodf = convertView.findViewById(R.id.termekarmodf);
                holder.modositonevekf = convertView.findViewById(R.id.modositonevekf);
                holder.vendegzar = convertView.findViewById(R.id.vendegzar);
                holder.vendegures = convertView.findViewById(R.id.vendegures);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            sortipus item = sorok.get(position);
            // Each branch sets the visibility of all four sections, because a recycled view may
            // still show the section of its previous kind.
            if (item.tipus == 0) {
                holder.vendegfejlec.setVisibility(View.VISIBLE);
                holder.vendegsorll.setVisibility(View.GONE);
                holder.vendegzar.setVisibility(View.GONE);
                holder.vendegures.setVisibility(View.GONE);
                // The name is read from activity.vendegarak at the same index as termekek, so
                // vendegarak needs an entry for every group index.
                holder.vendegfejlec.vendenev.setText(activity.vendegarak.get(item.vendeg).vendegnev);
                if (item.vendeg == activity.aktvendeg) {
                    holder.vendegfejlec.fejlecimage.setBackgroundResource(R.drawable.vendegfejlec);
                    holder.vendegfejlec.vendegstart.setBackgroundResource(R.drawable.vendegstart);
                } else {
                    holder.vendegfejlec.fejlecimage.setBackgroundResource(R.drawable.vendegfejlecinaktiv);
                    holder.vendegfejlec.vendegstart.setBackgroundResource(R.drawable.vendegstartinaktiv);
                }
                // vendegstart is hidden for a group that has no lines.
                if (termekek.get(item.vendeg).size() == 0) {
                    holder.vendegfejlec.vendegstart.setVisibility(View.GONE);
                } else {
                    holder.vendegfejlec.vendegstart.setVisibility(View.VISIBLE);
                }
            } else if (item.tipus == 1) {
                holder.vendegsorll.setVisibility(View.VISIBLE);
                holder.vendegfejlec.setVisibility(View.GONE);
                holder.vendegzar.setVisibility(View.GONE);
                holder.vendegures.setVisibility(View.GONE);
                termekgridtyp adat = (termekgridtyp) item.adat;
                holder.termekdarabf.setText(adat.darab());
                // The view collapses when getmodositonevek returns an empty string, and its text
                // is cleared so a recycled view keeps no old text.
                if (!adat.getmodositonevek().equals("")) {
                    holder.modositonevekf.setVisibility(View.VISIBLE);
                    holder.modositonevekf.setText(adat.getmodositonevek());
                } else {
                    holder.modositonevekf.setVisibility(View.GONE);
                    holder.modositonevekf.setText("");
                }
                holder.termeknev_teljesf.setText(adat.termeknev_teljes);
                holder.termekarmodf.setText(String.valueOf(globals.format.format(adat.termekarmod())));
                if (activity.aktvendeg == item.vendeg) {
                    holder.vendegsorll.setBackgroundResource(R.drawable.vendegsoroldal);
                } else {
                    holder.vendegsorll.setBackgroundResource(R.drawable.vendegsoroldalinaktiv);
                }
                // keksor == 1 takes precedence; otherwise nyomt == 0 picks feketecolor and any
                // other nyomt picks vendegszurkesorbr.
                if (adat.keksor == 1) {
                    holder.termekdarabf.setTextColor(globals.vendegkijeloltsorbr);
                    holder.termeknev_teljesf.setTextColor(globals.vendegkijeloltsorbr);
                    holder.termekarmodf.setTextColor(globals.vendegkijeloltsorbr);
                } else {
                    if (adat.nyomt == 0) {
                        holder.termekdarabf.setTextColor(globals.feketecolor);
                        holder.termeknev_teljesf.setTextColor(globals.feketecolor);
                        holder.termekarmodf.setTextColor(globals.feketecolor);
                    } else {
                        holder.termekdarabf.setTextColor(globals.vendegszurkesorbr);
                        holder.termeknev_teljesf.setTextColor(globals.vendegszurkesorbr);
                        holder.termekarmodf.setTextColor(globals.vendegszurkesorbr);
                    }
                }
            } else if (item.tipus == 2) {
                holder.vendegsorll.setVisibility(View.GONE);
                holder.vendegfejlec.setVisibility(View.GONE);
                holder.vendegzar.setVisibility(View.VISIBLE);
                holder.vendegures.setVisibility(View.GONE);
                if (activity.aktvendeg == item.vendeg) {
                    holder.vendegzar.setBackgroundResource(R.drawable.vendegzar);
                } else {
                    holder.vendegzar.setBackgroundResource(R.drawable.vendegzarinaktiv);
                }
            } else if (item.tipus == 3) {
                holder.vendegsorll.setVisibility(View.GONE);
                holder.vendegfejlec.setVisibility(View.GONE);
                holder.vendegzar.setVisibility(View.GONE);
                holder.vendegures.setVisibility(View.VISIBLE);
            }
            return (convertView);
        } catch (Exception ex) {
            // A binding error is reported with its message and the class and line of the top stack
            // frame, and the view is returned as far as it got bound.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
        return (convertView);
    }

    @Override
    public int getCount() {
        return (sorok.size());
    }

    @Override
    public Object getItem(int position) {
        return (sorok.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever adatokfrissit shifts rows.
        return (position);
    }

    /**
     * The cached child views of one vendegek_sor row, kept as that row's tag.
     */
    private class ViewHolder {
        public vendegfejlec vendegfejlec;
        public LinearLayout vendegsorll;
        public RelativeLayout vendegzar;
        public RelativeLayout vendegures;
        public TextView termekdarabf;
        public TextView termeknev_teljesf;
        public TextView termekarmodf;
        public TextView modositonevekf;
    }

}
