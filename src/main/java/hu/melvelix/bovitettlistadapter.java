/*
 * List adapter that turns each termekgridtyp in the shared list into a row of the bovitettsor
 * layout. getView reuses a recycled row when one is passed in, finding its child views through a
 * ViewHolder kept in the row's tag. It then colours the row by the item's aktiv flag and fills the
 * texts from the item. The list is held by reference, so the caller's changes to it appear once
 * the adapter is refreshed.
 */
package hu.melvelix;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class bovitettlistadapter extends BaseAdapter {

    /**
     * Caches the child views of one row so that a recycled row skips findViewById; it is stored as
     * the row view's tag.
     */
    public class ViewHolder {

        public TextView bdarab;
        public TextView btermeknev;
        public TextView usernev;
        public TextView termekarbov1;
        public TextView termekarbov2;
        public TextView brendelesidobov;
        public TableLayout bovitettsortable;
        public TextView bmodositonevek;
        public TextView bkiszerelesnev;

    }

    /**
     * Backing list shared with the caller; count, items and positions all come straight from it.
     */
    public ArrayList<termekgridtyp> felutlist;
    FullscreenActivity activity;

    public bovitettlistadapter(FullscreenActivity act, ArrayList<termekgridtyp> _felutlist) {
        activity = act;
        felutlist = _felutlist;
    }

    @Override
    public int getCount() {
        return felutlist.size();
    }

    @Override
    public Object getItem(int position) {
        return felutlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder = null;

        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            // A null convertView means there is no row to reuse, so a new one is inflated and its
            // holder built; otherwise the holder comes from the tag set when that row was created.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.bovitettsor, parent, false);
                holder = new ViewHolder();

                holder.bdarab = vi.findViewById(R.id.bdarab);
                holder.btermeknev = vi.findViewById(R.id.btermeknev);
                holder.usernev = vi.findViewById(R.id.usernev);
                holder.brendelesidobov = vi.findViewById(R.id.brendelesidobov);
                holder.termekarbov1 = vi.findViewById(R.id.termekarbov1);
                holder.termekarbov2 = vi.findViewById(R.id.termekarbov2);
                holder.bkiszerelesnev = vi.findViewById(R.id.bkiszerelesnev);
                holder.bovitettsortable = vi.findViewById(R.id.bovitettsortable);

                holder.bmodositonevek = vi.findViewById(R.id.bmodositonevek);

                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final termekgridtyp item = (termekgridtyp) getItem(position);
            // aktiv 1 gets the selected background with white text, and any other value gets the
            // normal background with black text. Both branches set every colour because a recycled
            // row keeps the colours of the item it showed before.
            if (item.aktiv == 1) {
                holder.bovitettsortable.setBackgroundResource(R.drawable.bovitetthatterbrushselected);

                holder.bdarab.setTextColor(globals.fehercolor);
                holder.btermeknev.setTextColor(globals.fehercolor);
                holder.usernev.setTextColor(globals.fehercolor);
                holder.brendelesidobov.setTextColor(globals.fehercolor);
                holder.termekarbov1.setTextColor(globals.fehercolor);
                holder.termekarbov2.setTextColor(globals.fehercolor);
                holder.bkiszerelesnev.setTextColor(globals.fehercolor);
                holder.bmodositonevek.setTextColor(globals.fehercolor);
            } else {
                holder.bovitettsortable.setBackgroundResource(R.drawable.bovitetthatterbrush);
                holder.bdarab.setTextColor(globals.feketecolor);
                holder.btermeknev.setTextColor(globals.feketecolor);
                holder.usernev.setTextColor(globals.feketecolor);
                holder.brendelesidobov.setTextColor(globals.feketecolor);
                holder.termekarbov1.setTextColor(globals.feketecolor);
                holder.termekarbov2.setTextColor(globals.feketecolor);
                holder.bkiszerelesnev.setTextColor(globals.feketecolor);
                holder.bmodositonevek.setTextColor(globals.feketecolor);
            }

            holder.bdarab.setText(item.darab());
            holder.btermeknev.setText(item.termeknev_teljes);
            holder.usernev.setText(item.usernev);
            holder.termekarbov1.setText(item.termekarbov1());
            holder.termekarbov2.setText(item.termekarbov2());
            holder.bmodositonevek.setText(item.getmodositonevek());
            holder.bkiszerelesnev.setText(item.kiszerelesnev);
            // An empty second price line is hidden; the else is needed because a reused row may
            // still have it hidden from an earlier item.
            if (item.termekarbov2().equals("")) {
                holder.termekarbov2.setVisibility(View.GONE);
            } else {
                holder.termekarbov2.setVisibility(View.VISIBLE);
            }
            holder.brendelesidobov.setText(item.rendelesidobov());
        } catch (Exception ex) {
            // Failures are reported through globals.hiba with the message plus the class and line
            // of the first stack frame, and the row is returned even if only partly filled.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }


        return vi;
    }


}
