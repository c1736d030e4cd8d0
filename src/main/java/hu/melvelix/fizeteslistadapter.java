/*
 * Renders each payment entry in the shared list as a row showing its name and formatted amount,
 * highlighting the one entry held in selecteditem. Rows are recycled by keeping their looked-up
 * views in a ViewHolder stored as the row's tag, so lookups happen only on first inflation. Any
 * exception while binding is reported through globals.hiba instead of propagating.
 */
package hu.melvelix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class fizeteslistadapter extends BaseAdapter {
	
	fizetesActivity activity;
	public ArrayList<fizetestype> penznemlist;
	public class ViewHolder {
		public TextView hosszunev, osszegnev;
		public LinearLayout fizeteslistasorhatter;
	}
	/**
	 * Matched by reference, so it must be the same object that sits in penznemlist; null leaves
	 * every row unhighlighted.
	 */
	public fizetestype selecteditem=null;
	
    public fizeteslistadapter(fizetesActivity activity, ArrayList<fizetestype> penznemlist) {
        this.activity = activity;
        this.penznemlist = penznemlist;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			
			LayoutInflater inflator = activity.getLayoutInflater();
			
			if (convertView==null) {
				convertView= inflator.inflate(R.layout.fizeteslistasor,parent,false);
				holder= new ViewHolder();
				holder.hosszunev = convertView.findViewById(R.id.hosszunev);
				holder.osszegnev = convertView.findViewById(R.id.osszegnev);
				holder.fizeteslistasorhatter = convertView.findViewById(R.id.fizeteslistasorhatter);
				convertView.setTag(holder);
			} else {
				// A recycled row keeps its old colours, so both branches below must reset
				// background and text colour.
				holder = (ViewHolder) convertView.getTag();
			}
			
			fizetestype fiz = penznemlist.get(position);
			
			holder.hosszunev.setText(fiz.hosszunev);
			holder.osszegnev.setText(fiz.osszegnev());
			
			if (selecteditem==fiz) {
				holder.fizeteslistasorhatter.setBackgroundResource(R.drawable.bovitetthatterbrushselected);
				holder.hosszunev.setTextColor(globals.fehercolor);
				holder.osszegnev.setTextColor(globals.fehercolor);				
			} else {
				holder.fizeteslistasorhatter.setBackgroundResource(R.drawable.bovitetthatterbrush);
				holder.hosszunev.setTextColor(globals.feketecolor);
				holder.osszegnev.setTextColor(globals.feketecolor);				
			}
						
		} catch (Exception ex) {
			// Reports the message plus the class and line of the first stack frame.
			globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
		}
		return convertView;	
	}
 
    @Override
	public int getCount() {
        return penznemlist.size();	
	}
 
    @Override
	public Object getItem(int location) {
        return penznemlist.get(location);	
	}
 
    @Override
	public long getItemId(int position) {
        // The id is the row position itself.
        return position;	
	}	
	
}
