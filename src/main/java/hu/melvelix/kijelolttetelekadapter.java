/*
 * Shows a list of selected items, one row each with count, full product name and packaging name,
 * from a shared termekgridtyp list. getView reuses recycled rows, and each row keeps its three
 * TextViews in a ViewHolder stored as the view tag, so findViewById runs only when a row is first
 * inflated.
 */
package hu.melvelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//region Class kijelolttetelekadapter

public class kijelolttetelekadapter extends BaseAdapter {


    /**
     * The host activity, used only for its LayoutInflater in getView.
     */
    FullscreenActivity activity;
    /**
     * Public and held by reference, so callers can change it in place; the view updates only once
     * notifyDataSetChanged is called.
     */
    public ArrayList<termekgridtyp> kijeloltlist;

    public kijelolttetelekadapter(FullscreenActivity activity, ArrayList<termekgridtyp> kijeloltlist) {
        this.activity = activity;
        this.kijeloltlist = kijeloltlist;
    }


    public class ViewHolder {
        public TextView darab;
        public TextView termeknev;
        public TextView kiszerelesnev;

    }


    @Override
    public int getCount() {
        return kijeloltlist.size();
    }

    @Override
    public Object getItem(int position) {
        return kijeloltlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;

            // A null convertView means there is no recycled row: inflate one and cache its views.
            // Otherwise the cached holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.kijelolteteleksor, parent, false);
                holder = new ViewHolder();


                holder.darab = convertView.findViewById(R.id.darab);
                holder.termeknev = convertView.findViewById(R.id.termeknev);
                holder.kiszerelesnev = convertView.findViewById(R.id.kiszerelesnev);


                // The tag holds the holder for later calls that get this view back as convertView.
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            termekgridtyp item = kijeloltlist.get(position);


            holder.darab.setText(item.darab());
            holder.termeknev.setText(item.termeknev_teljes);
            holder.kiszerelesnev.setText(item.kiszerelesnev);

        } catch (Exception ex) {
            // Errors are passed to globals.hiba with the message plus the class and line of the
            // first stack frame. Whatever convertView holds by then is still returned.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }


        return convertView;
    }

}
//endregion
