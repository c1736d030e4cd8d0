/*
 * A custom layout that shows the currently chosen item of an internal list of ID/name pairs.
 * Tapping it hands the list to the host activity, and an ID set later decides which item is shown.
 * init inflates the layout and wires the click. On a tap, dropdownlist is serialized into a JSON
 * array of {"ID","nev"} objects, which is the same shape dropdownwindow parses. setselecteditemID
 * and getselecteditemindex then keep aktitem's text and selecteditem in step with that list.
 */
package hu.melvelix;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class dropdown extends RelativeLayout {


    public RelativeLayout dropdownhatter;
    public TextView aktitem;
    public Activity activity;
    /**
     * Callers fill this list directly; both the tap handler and the selection methods read it in
     * order, so an item's index here is the index getselecteditemindex reports.
     */
    ArrayList<altalanoslistaitem> dropdownlist= new ArrayList<altalanoslistaitem>();
    altalanoslistaitem selecteditem=null;

    public dropdown(Context context) {
        super(context);
        // The context must be an Activity, because the cast throws otherwise; the activity is kept
        // for error reporting and for routing the tap.
        activity=(Activity)context;
        init();
    }

    public dropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity=(Activity)context;
        init();
    }

    public dropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity=(Activity)context;
        init();
    }



    /**
     * Compares by reference, not by ID, so selecteditem must be the very object stored in
     * dropdownlist. Returns -1 when nothing is selected, the item is no longer in the list, or an
     * exception was reported.
     */
    public int getselecteditemindex()
    {
        try {
            if (selecteditem==null)
                return -1;

            for (int i =0;i<dropdownlist.size();i++)
            {
                if (dropdownlist.get(i)==selecteditem)
                    return i;
            }
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
        }
        return -1;
    }

    /**
     * Picks the first item whose ID equals the argument and stops there, so with duplicate IDs the
     * earliest one wins. An unknown ID empties the label and clears the selection.
     */
    public void setselecteditemID(long ID)
    {
        try
        {
            boolean megvan=false;
            for (int i =0;i<dropdownlist.size() && !megvan;i++)
            {
                if (dropdownlist.get(i).ID==ID)
                {
                    megvan=true;
                    aktitem.setText(dropdownlist.get(i).nev);
                    selecteditem=dropdownlist.get(i);
                }
            }
            if (!megvan)
            {
                aktitem.setText("");
                selecteditem=null;
            }
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
        }
    }

    public void init()
    {
        // Must run before the findViewById calls, since dropdownhatter and aktitem come from this
        // inflated layout.
        inflate(getContext(), R.layout.dropdown,this);
        dropdownhatter=findViewById(R.id.dropdownhatter);
        aktitem=findViewById(R.id.aktitem);
        aktitem.setTextColor(globals.feketecolor);

        dropdownhatter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    JSONArray ujjson= new JSONArray();
                    for (int i=0;i<dropdownlist.size();i++)
                    {
                        JSONObject ujitem= new JSONObject();
                        ujitem.put("ID",dropdownlist.get(i).ID);
                        ujitem.put("nev",dropdownlist.get(i).nev);
                        ujjson.put(ujitem);
                    }

                    // Only these two activity types receive the JSON; in any other host the tap
                    // builds the array and does nothing else.
                    if (activity instanceof beallitasokActivity)
                        ((beallitasokActivity)activity).dropdownstart(dropdown.this,ujjson.toString());
                    else if (activity instanceof munkanapvalasztasActivity)
                        ((munkanapvalasztasActivity)activity).dropdownstart(dropdown.this,ujjson.toString());
                }
                catch (Exception ex)
                {
                    // Unlike the other handlers, this one passes null instead of the activity to
                    // globals.hiba.
                    globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),null);
                }
            }
        });

    }

}
