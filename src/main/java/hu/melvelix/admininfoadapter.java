/*
 * Turns the rows of adminlista into views of the admininfosor layout, reusing recycled views
 * through a ViewHolder. The holder caches eight column TextViews and three LinearLayout groups.
 * Each row's tipus decides which of them are shown, bold sets the typeface of every column, and
 * marg sets the left indent. The owner fills adminlista and must notify the adapter for the change
 * to show.
 */
package hu.melvelix;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the admin summary list. Each admininfotype row shows only the columns of its tipus.
 */
public class admininfoadapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView; whoever fills it must call
     * notifyDataSetChanged afterwards.
     */
    public ArrayList<admininfotype> adminlista = new ArrayList<admininfotype>();
    Activity activity;

    public admininfoadapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;

            // A new view is inflated only when the list has none to recycle; otherwise the holder
            // cached in the view's tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.admininfosor, parent, false);
                holder = new ViewHolder();
                holder.li20 = convertView.findViewById(R.id.li20);
                holder.li210 = convertView.findViewById(R.id.li210);
                holder.li30 = convertView.findViewById(R.id.li30);
                // The order here must match szovegek below, since index i pairs a column with its
                // text.
                holder.oszlopok = new TextView[]{
                        convertView.findViewById(R.id.oszlop11),
                        convertView.findViewById(R.id.oszlop21),
                        convertView.findViewById(R.id.oszlop22),
                        convertView.findViewById(R.id.oszlop212),
                        convertView.findViewById(R.id.oszlop222),
                        convertView.findViewById(R.id.oszlop31),
                        convertView.findViewById(R.id.oszlop32),
                        convertView.findViewById(R.id.oszlop33)};
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            admininfotype item = adminlista.get(position);
            String[] szovegek = {item.oszlop11, item.oszlop21, item.oszlop22, item.oszlop212, item.oszlop222, item.oszlop31, item.oszlop32, item.oszlop33};
            // Every text, typeface and visibility is set on each bind, because a recycled row
            // still shows its earlier item.
            for (int i = 0; i < szovegek.length; i++) {
                holder.oszlopok[i].setText(szovegek[i]);
                // Only bold == 1 gives bold; any other value gives normal.
                holder.oszlopok[i].setTypeface(null, item.bold == 1 ? Typeface.BOLD : Typeface.NORMAL);
            }
            // Tipus 100 keeps oszlop11's empty line as a spacer.
            holder.oszlopok[0].setVisibility(item.tipus == 1 ? View.VISIBLE : (item.tipus == 100 ? View.INVISIBLE : View.GONE));
            // One group per tipus: 2 shows li20, 3 shows li210 and 4 shows li30. For example,
            // tipus 3 hides oszlop11 and the other two groups. Tipus 100, or any value outside 1
            // to 4, hides all three groups.
            holder.li20.setVisibility(item.tipus == 2 ? View.VISIBLE : View.GONE);
            holder.li210.setVisibility(item.tipus == 3 ? View.VISIBLE : View.GONE);
            holder.li30.setVisibility(item.tipus == 4 ? View.VISIBLE : View.GONE);
            // marg is the left padding in pixels; the other three paddings are kept as the layout
            // set them.
            convertView.setPadding(item.marg, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());

            return convertView;
        } catch (Exception ex) {
            // The error is logged and the view is returned in whatever state it had reached.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), activity);
            return convertView;
        }
    }

    public class ViewHolder {
        public LinearLayout li20, li210, li30;
        /**
         * oszlop11, oszlop21, oszlop22, oszlop212, oszlop222, oszlop31, oszlop32, oszlop33.
         */
        public TextView[] oszlopok;
    }

    @Override
    public int getCount() {
        return adminlista.size();
    }

    @Override
    public Object getItem(int position) {
        return adminlista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

}
