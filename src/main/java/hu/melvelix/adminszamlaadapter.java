/*
 * Shows one row per bill held in szamlalista. getView inflates szamlalista_sor only when the list
 * gives no view to reuse, keeps its five TextViews in a ViewHolder set as the view's tag, and
 * fills them from the bill at the position. The caller fills the public list and refreshes the
 * adapter. getCount, getItem and getItemId all read the list by position.
 */
package hu.melvelix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the admin bill list: table, date, waiters and total of each szamlalistatype.
 */
public class adminszamlaadapter extends BaseAdapter {

    /**
     * Filled from outside; a row only changes on screen after the adapter is notified.
     */
    public ArrayList<szamlalistatype> szamlalista = new ArrayList<szamlalistatype>();
    Activity activity;
    /**
     * The pattern the dates are read with in AdminActivity.szamlalistafeltolt.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    public adminszamlaadapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder viewHolder;

            // A reused row already carries its ViewHolder, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.szamlalista_sor, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.asztalnev = convertView.findViewById(R.id.asztalnev);
                viewHolder.datum = convertView.findViewById(R.id.datum);
                viewHolder.felutopincer = convertView.findViewById(R.id.felutopincer);
                viewHolder.fizetopincer = convertView.findViewById(R.id.fizetopincer);
                viewHolder.szamlavegosszeg = convertView.findViewById(R.id.szamla_vegosszeg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            szamlalistatype item = szamlalista.get(position);
            // A bill whose table or date could not be read shows an empty text there.
            viewHolder.asztalnev.setText(item.asztalnev);
            viewHolder.datum.setText(item.datum == null ? "" : df.format(item.datum));
            viewHolder.felutopincer.setText(item.felutve);
            viewHolder.fizetopincer.setText(item.fizetve);
            // The total is formatted by globals.szamformaz and then followed by the base currency
            // text.
            viewHolder.szamlavegosszeg.setText(globals.szamformaz(item.osszeg) + globals.alappenznem);

            return convertView;
        } catch (Exception ex) {
            // Reports the message with the throwing class and line, then returns the row as far as
            // it was filled.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), activity);
            return convertView;
        }
    }

    public class ViewHolder {
        public TextView asztalnev, datum, felutopincer, fizetopincer, szamlavegosszeg;
    }

    @Override
    public int getCount() {
        return szamlalista.size();
    }

    @Override
    public Object getItem(int position) {
        return szamlalista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it changes whenever the list is reordered.
        return position;
    }

}
