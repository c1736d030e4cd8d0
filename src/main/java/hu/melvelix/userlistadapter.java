/*
 * Fills a list in which each item is one row of up to three user slots. getView inflates pincersor
 * only for new rows and caches the child views in a ViewHolder. It then shows or hides each slot
 * according to whether its userid is null, and highlights the slot whose idx equals
 * activity.aktpincer. Tapping a slot's clicker reads the idx stored in its tag and hands it to
 * activity.setAktpincer. It then invalidates the activity's adapter so every row is rebound with
 * the new highlight.
 */
package hu.melvelix;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class userlistadapter extends BaseAdapter {
    private LoginActivity activity;
    private ArrayList<pincerlisttype> userlist;
    /**
     * Maps kep values 1 to 6 onto drawables. A kep outside that range throws in getView and is
     * reported through the catch there.
     */
    int[] kepek = new int[6];

    public userlistadapter(ArrayList<pincerlisttype> userlist, LoginActivity activity) {
    	try {
	        this.userlist = userlist;
	        this.activity = activity;
	        
	        kepek[0]=R.drawable.kep1;
	        kepek[1]=R.drawable.kep2;
	        kepek[2]=R.drawable.kep3;
	        kepek[3]=R.drawable.kep4;
	        kepek[4]=R.drawable.kep5;
	        kepek[5]=R.drawable.kep6;

	        float[] szinsulypor={0.0f,0.49f,0.5f,1.0f};
	    	int[] gradicolors = new int[]{
	    			Color.argb(255, 247, 120, 120),
					Color.argb(255, 231, 2, 2),
	    			Color.argb(255, 183, 9, 9),
					Color.argb(255, 112, 6, 6)
	    	};
	    	
	    	aktivpincer=new LinearGradient(0f,  0f, 0f, 63f, gradicolors, szinsulypor,Shader.TileMode.CLAMP);
	    	aktivpincerdrawable = new ShapeDrawable(new RectShape());
	    	aktivpincerdrawable.getPaint().setShader(aktivpincer);
    	} catch (Exception e) {
			globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(), null);
		}
    }

    LinearGradient aktivpincer;
	ShapeDrawable aktivpincerdrawable;

    @Override
    public int getCount() {
        return userlist.size();
    }

    @Override
    public Object getItem(int position) {
        return userlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id; no stable ids come from the data.
        return position;
    }
    
    View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		try {
	    		// The tag is the idx written in getView. A clicker whose slot was never filled has
	    		// no tag, and unboxing it throws into the catch.
	    		int idx = (Integer) v.getTag();
	    		activity.setAktpincer(idx);
	    		// The whole list is redrawn, so the previously active slot also loses its
	    		// highlight.
	    		activity.userlistadapter.notifyDataSetInvalidated();
			} catch (Exception e) {
				globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(), null);
			}
    	}
    };

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	try {
	        ViewHolder holder;
	        LayoutInflater inflater = activity.getLayoutInflater();
	
	        // Listeners are attached only when a row is created, because one shared listener
	        // serves every slot and tells them apart by tag.
	        if (convertView == null) {
                convertView = inflater.inflate(R.layout.pincersor, parent, false);
	
	            holder = new ViewHolder();

                holder.pincerala1 = convertView.findViewById(R.id.pincerala1);
                holder.pincerala2 = convertView.findViewById(R.id.pincerala2);
                holder.pincerala3 = convertView.findViewById(R.id.pincerala3);

	            holder.pincernev1 = convertView.findViewById(R.id.pincernev1);
	            holder.pincernev2 = convertView.findViewById(R.id.pincernev2);
	            holder.pincernev3 = convertView.findViewById(R.id.pincernev3);

                holder.pkep1 = convertView.findViewById(R.id.pkep1);
                holder.pkep2 = convertView.findViewById(R.id.pkep2);
                holder.pkep3 = convertView.findViewById(R.id.pkep3);

                holder.clicker1 = convertView.findViewById(R.id.clicker1);
                holder.clicker2 = convertView.findViewById(R.id.clicker2);
                holder.clicker3 = convertView.findViewById(R.id.clicker3);

                holder.clicker1.setOnClickListener(clickListener);
                holder.clicker2.setOnClickListener(clickListener);
                holder.clicker3.setOnClickListener(clickListener);

                holder.userrel1 = convertView.findViewById(R.id.userrel1);
                holder.userrel2 = convertView.findViewById(R.id.userrel2);
                holder.userrel3 = convertView.findViewById(R.id.userrel3);

	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }

	        // One item supplies all three slots of this row.
	        pincerlisttype aktpincer=userlist.get(position);
	        
	        // INVISIBLE rather than GONE keeps the empty slot's space, so the other slots stay in
	        // place.
	        if (aktpincer.userid1==null) {
                holder.userrel1.setVisibility(View.INVISIBLE);
	        } else {
                // The tag is rewritten on every bind, because a recycled row may have held a
                // different user.
                holder.clicker1.setTag(aktpincer.idx1);
                holder.userrel1.setVisibility(View.VISIBLE);
                holder.pincernev1.setText(aktpincer.nev1);
                // kep is 1-based, so kep1 = 3 selects kepek[2].
                holder.pkep1.setImageResource(kepek[aktpincer.kep1-1]);
	            // Both branches set the highlight and text colour explicitly, so a recycled row
	            // cannot keep a stale active look.
	            if (activity.aktpincer==aktpincer.idx1) {
                    holder.pincerala1.setAktiv(1);
                    holder.pincernev1.setTextColor(globals.fehercolor);
	            } else {
                    holder.pincerala1.setAktiv(0);
                    holder.pincernev1.setTextColor(globals.feketecolor);
	            }
	        }

	        if (aktpincer.userid2==null) {
                holder.userrel2.setVisibility(View.INVISIBLE);
	        } else {
                holder.clicker2.setTag(aktpincer.idx2);
                holder.userrel2.setVisibility(View.VISIBLE);
                holder.pincernev2.setText(aktpincer.nev2);
                holder.pkep2.setImageResource(kepek[aktpincer.kep2-1]);
	            if (activity.aktpincer==aktpincer.idx2) {
                    holder.pincerala2.setAktiv(1);
                    holder.pincernev2.setTextColor(globals.fehercolor);
	            } else {
                    holder.pincerala2.setAktiv(0);
                    holder.pincernev2.setTextColor(globals.feketecolor);
	            }
	        }

	        if (aktpincer.userid3==null) {
                holder.userrel3.setVisibility(View.INVISIBLE);
	        } else {
                holder.clicker3.setTag(aktpincer.idx3);
                holder.userrel3.setVisibility(View.VISIBLE);
                holder.pincernev3.setText(aktpincer.nev3);
                holder.pkep3.setImageResource(kepek[aktpincer.kep3-1]);
	            if (activity.aktpincer==aktpincer.idx3) {
                    holder.pincerala3.setAktiv(1);
                    holder.pincernev3.setTextColor(globals.fehercolor);
	            } else {
                    holder.pincerala3.setAktiv(0);
                    holder.pincernev3.setTextColor(globals.feketecolor);
	            }
	        }

	        return convertView;
    	} catch (Exception e) {
			globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(), null);
			// On failure the possibly half-filled or null convertView is returned as is.
			return convertView;
		}
    }

    /**
     * Caches the lookups for one row's three slots so findViewById runs only once per inflated
     * row.
     */
    private class ViewHolder {
        public RelativeLayout userrel1;
        public RelativeLayout userrel2;
        public RelativeLayout userrel3;
        public TextView pincernev1;
        public TextView pincernev2;
        public TextView pincernev3;
        public RelativeLayout clicker1;
        public RelativeLayout clicker2;
        public RelativeLayout clicker3;
        public pinceralap pincerala1;
        public pinceralap pincerala2;
        public pinceralap pincerala3;
        public ImageView pkep1;
        public ImageView pkep2;
        public ImageView pkep3;
    }
}
