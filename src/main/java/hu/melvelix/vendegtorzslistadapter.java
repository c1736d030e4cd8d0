/*
 * Shows a flat list of termekgridtyp as rows of quantity, full name and formatted termekarmod
 * value. felutlist is the caller's list held by reference, so after a change the caller must
 * notify the adapter, or call sorfrissites to redraw a single row. Text colour follows the same
 * keksor and nyomt rules as product lines in vendegekadapter.
 */
package hu.melvelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class vendegtorzslistadapter extends BaseAdapter {
    public ArrayList<termekgridtyp> felutlist;
    FullscreenActivity activity;

    public vendegtorzslistadapter(FullscreenActivity act, ArrayList<termekgridtyp> felutlistt) {
        activity = act;
        felutlist = felutlistt;
    }

    /**
     * Re-binds one row into its on-screen child; the child index is position minus the first
     * visible position, so position 12 with first visible 10 is child 2. The listView passed in
     * has to be the one showing this adapter, because the index depends on its scroll state.
     */
    public void sorfrissites(int position, ListView listView) {
        int visiblePosition = listView.getFirstVisiblePosition();
        View view = listView.getChildAt(position - visiblePosition);
        listView.getAdapter().getView(position, view, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;
            // Rows are recycled through the ViewHolder stored in the tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vendegsor, parent, false);
                holder = new ViewHolder();
                holder.vendegsorll = convertView.findViewById(R.id.vendegsorll);
                holder.termekdarabf = convertView.findViewById(R.id.termekdarabf);
                holder.termeknev_teljesf = convertView.findViewById(R.id.termeknev_teljesf);
                holder.termekarmodf = convertView.findViewById(R.id.termekarmodf);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            termekgridtyp item = felutlist.get(position);
            holder.termekdarabf.setText(item.darab());
            holder.termeknev_teljesf.setText(item.termeknev_teljes);
            holder.termekarmodf.setText(String.valueOf(globals.format.format(item.termekarmod())));
            // keksor == 1 takes precedence over nyomt; otherwise nyomt == 0 picks feketecolor and
            // any other value picks vendegszurkesorbr.
            if (item.keksor == 1) {
                holder.termekdarabf.setTextColor(globals.vendegkijeloltsorbr);
                holder.termeknev_teljesf.setTextColor(globals.vendegkijeloltsorbr);
                holder.termekarmodf.setTextColor(globals.vendegkijeloltsorbr);
            } else {
                if (item.nyomt == 0) {
                    holder.termekdarabf.setTextColor(globals.feketecolor);
                    holder.termeknev_teljesf.setTextColor(globals.feketecolor);
                    holder.termekarmodf.setTextColor(globals.feketecolor);
                } else {
                    holder.termekdarabf.setTextColor(globals.vendegszurkesorbr);
                    holder.termeknev_teljesf.setTextColor(globals.vendegszurkesorbr);
                    holder.termekarmodf.setTextColor(globals.vendegszurkesorbr);
                }
            }
        } catch (Exception ex) {
            // A binding error is reported through globals.hiba, and the view, bound as far as it
            // got, is still returned.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return (convertView);
    }

    @Override
    public int getCount() {
        return (felutlist.size());
    }

    @Override
    public Object getItem(int position) {
        return (felutlist.get(position));
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    private class ViewHolder {
        public LinearLayout vendegsorll;
        public TextView termekdarabf;
        public TextView termeknev_teljesf;
        public TextView termekarmodf;
    }

}
