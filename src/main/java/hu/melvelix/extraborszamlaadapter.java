/*
 * A list adapter that draws bills from szamlalista as rows of amount, date and name, with one row
 * highlighted. getView reuses recycled rows through a ViewHolder stored in the row's tag. It
 * colours each row by comparing the item against selecteditem. Callers fill szamlalista and set
 * selecteditem directly, then refresh the list.
 */
package hu.melvelix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class extraborszamlaadapter  extends BaseAdapter {

    public ArrayList<extraborszamlatype> szamlalista = new ArrayList<extraborszamlatype>();
    public extraborszamlatype selecteditem=null;
    Activity activity;

    public extraborszamlaadapter(Activity activity) {
        this.activity=activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View rowView;
            LayoutInflater inflater = activity.getLayoutInflater();         //sor felepítése
            ViewHolder viewHolder;

            // A new row is inflated and its child views are looked up once; recycled rows get them
            // back from the tag instead of searching again.
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.extraborszamlasor, parent, false);
                convertView = rowView;

                viewHolder = new ViewHolder();
                viewHolder.szamlaosszeg = rowView.findViewById(R.id.szamlaosszeg);
                viewHolder.datum = rowView.findViewById(R.id.datum);
                viewHolder.pincer = rowView.findViewById(R.id.pincer);
                viewHolder.sorhatter = rowView.findViewById(R.id.sorhatter);

                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (ViewHolder) rowView.getTag();
            }

            extraborszamlatype item = szamlalista.get(position);
            // The amount is formatted by globals.szamformaz and has globals.alappenznem appended
            // directly, without a separator.
            viewHolder.szamlaosszeg.setText(globals.szamformaz(item.szamla_vegosszeg)+globals.alappenznem);
            viewHolder.datum.setText(item.datum);
            viewHolder.pincer.setText(item.nev);



            // Highlighting uses reference equality, so selecteditem must be the same object as the
            // list entry. Every branch sets background and all three text colours, which also
            // resets recycled rows.
            if (selecteditem == item) {
                viewHolder.sorhatter.setBackgroundResource(R.drawable.bovitetthatterbrushselected);
                viewHolder.pincer.setTextColor(globals.fehercolor);
                viewHolder.datum.setTextColor(globals.fehercolor);
                viewHolder.szamlaosszeg.setTextColor(globals.fehercolor);
            } else {
                viewHolder.sorhatter.setBackgroundResource(R.drawable.bovitetthatterbrush);
                viewHolder.pincer.setTextColor(globals.feketecolor);
                viewHolder.datum.setTextColor(globals.feketecolor);
                viewHolder.szamlaosszeg.setTextColor(globals.feketecolor);
            }

            return rowView;
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), activity);
            return convertView;
        }
    }

    public class ViewHolder {
        public TextView pincer, szamlaosszeg,datum;
        public LinearLayout sorhatter;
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
        // The position doubles as the row ID, so IDs are not stable when szamlalista changes.
        return position;
    }

}
