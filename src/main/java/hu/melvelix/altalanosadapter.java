/*
 * Supplies list rows from a shared list of altalanoslistaitem objects. getView inflates
 * altalanoslistasor only when there is no recycled view, and keeps its views in a ViewHolder
 * stored as the view's tag. It then binds the item's name, typeface, left padding and selection
 * colors. The list is kept by reference, so a change to it or to selecteditem needs
 * notifyDataSetChanged before the rows show it. Errors while binding go to globals.hiba, and the
 * row view is still returned.
 */
package hu.melvelix;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

	 public class altalanosadapter extends BaseAdapter {

	    	Activity activity;
		 	/**
		 	 * getView compares this by reference, so only the very same object is highlighted;
		 	 * null highlights no row.
		 	 */
		 	public altalanoslistaitem selecteditem=null;
	    	public ArrayList<altalanoslistaitem> altalanoslista;

			public altalanosadapter(Activity a, ArrayList<altalanoslistaitem> h) {
		        activity = a;
		        altalanoslista=h;
		    }
						
			 @Override
			 public View getView(int position, View convertView, ViewGroup parent) {
				 try
				 {
					    LayoutInflater inflater = activity.getLayoutInflater();

						final ViewHolder holder;
					    if (convertView == null)
						 {
							   convertView = inflater.inflate(R.layout.altalanoslistasor, parent, false);					 		
							   holder = new ViewHolder();
							   holder.nev = convertView.findViewById(R.id.nev);
							   holder.sorhatter=convertView.findViewById(R.id.sorhatter);
							   // Read once at inflate time, before any item changes the padding,
							   // so a recycled row gets the layout's own left padding back when an
							   // item has pl 5.
							   holder.pl=holder.nev.getPaddingLeft();
							   convertView.setTag(holder);
						 }
						 else
						 {
							 holder = (ViewHolder) convertView.getTag();							 
						 }
						 altalanoslistaitem item = altalanoslista.get(position);
						 holder.nev.setText( item.nev);
						 
						 // Bold 0 makes the text normal; any other value restores the layout's bold,
						 // since a recycled row keeps the previous item's typeface.
						 if (item.bold==0)
						 {
							 holder.nev.setTypeface(null, Typeface.NORMAL);  //bold
						 }
						 else holder.nev.setTypeface(null, Typeface.BOLD);
						 // 5 is the default and restores the layout's left padding. Other values become
						 // the left padding in pixels, with the other sides set to 0.
						 if (item.pl!=5)
						 {
							 holder.nev.setPadding(item.pl, 0, 0, 0);  		//balp
						 }
						 else holder.nev.setPadding(holder.pl, 0, 0, 0);
						 
						 // Both branches set background and text color; otherwise a recycled row
						 // would keep the colors of the row it showed before.
						 if (selecteditem==item)
						 {
							 holder.sorhatter.setBackgroundResource(R.drawable.bovitetthatterbrushselected);
							 holder.nev.setTextColor(globals.fehercolor);
						 }
						 else
						 {
							 holder.sorhatter.setBackgroundResource(R.drawable.bovitetthatterbrush);
							 holder.nev.setTextColor(globals.feketecolor);
						 }
				}
				catch (Exception ex)
				{
					 globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
				}
				 return convertView;
			 }

			public class ViewHolder {
				  public TextView nev;
				  public RelativeLayout sorhatter;
				  public int pl;
			 }
		
			@Override
			public int getCount() {
				    return altalanoslista.size();
			}

			@Override
			public Object getItem(int position) {
				   return altalanoslista.get(position);
			}

			@Override
			public long getItemId(int position) {
				   // Ids are list positions, not item.ID.
				   return position;
			}

	}
