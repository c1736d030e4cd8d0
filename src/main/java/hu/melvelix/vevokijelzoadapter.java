/*
 * Presents the items of a list of lists as one continuous list on a SecondaryDisplay, with no
 * headers or gaps between groups. getCount adds up the group sizes, while getView and getItem map
 * a flat position back to a group and an index by subtracting group sizes in turn. Each row shows
 * quantity, full name and the formatted autofizetendoosszeg value.
 */
package hu.melvelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class vevokijelzoadapter extends BaseAdapter {

    public ArrayList<ArrayList<termekgridtyp>> vevolist;
    SecondaryDisplay activity;

    public vevokijelzoadapter(SecondaryDisplay activity_, ArrayList<ArrayList<termekgridtyp>> vevolist_) {
        activity = activity_;
        vevolist = vevolist_;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vevokijelzotermekgridsor, parent, false);
                holder = new ViewHolder();
                holder.darab = convertView.findViewById(R.id.darab);
                holder.termeknev_teljes = convertView.findViewById(R.id.termeknev_teljes);
                holder.autofizetendoosszeg = convertView.findViewById(R.id.autofizetendoosszeg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            int poss = position;
            termekgridtyp item = null;
            // Example: group sizes 3, 0, 2 and position 4: 4 >= 3 leaves 1, 1 >= 0 leaves 1, then
            // 1 < 2 picks index 1 of the third group. Empty groups are stepped over this way.
            for (int i = 0; i < vevolist.size(); i++) {
                if (poss >= vevolist.get(i).size()) {
                    poss -= vevolist.get(i).size();
                } else {
                    item = vevolist.get(i).get(poss);
                    break;
                }
            }
            // item stays null for a position past the total, and the view then keeps whatever text
            // it held.
            if (item != null) {
                holder.darab.setText(item.darab());
                holder.termeknev_teljes.setText(item.termeknev_teljes);
                holder.autofizetendoosszeg.setText(globals.format.format(item.autofizetendoosszeg()));
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return (convertView);
    }

    @Override
    public int getCount() {
        // A failure while adding up makes the list report zero rows.
        int darab = 0;
        try {
            for (int i = 0; i < vevolist.size(); i++) {
                darab += vevolist.get(i).size();
            }
        } catch (Exception ignored) {
            return (0);
        }
        return (darab);
    }

    @Override
    public Object getItem(int position) {
        try {
            int poss = position;
            // Same position mapping as in getView.
            for (int i = 0; i < vevolist.size(); i++) {
                if (poss < vevolist.get(i).size()) {
                    return vevolist.get(i).get(poss);
                } else {
                    poss -= vevolist.get(i).size();
                }
            }
        } catch (Exception ignored) {
            return (0);
        }
        // Reached only when the position is past the last item.
        return (null);
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    public class ViewHolder {
        public TextView darab;
        public TextView termeknev_teljes;
        public TextView autofizetendoosszeg;
    }

}
