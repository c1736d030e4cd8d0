/*
 * A popup activity that lists ID/name pairs passed in as JSON and returns the one the user picks.
 * onCreate parses the "lista" extra and the optional "ID" extra into the adapter. It sizes the
 * window from the item count, and an item click stores the choice in the adapter's selecteditem.
 * okclick and megsemclick end the activity with result code 111, carrying "sikeres" and, on OK,
 * the chosen "ID".
 */
package hu.melvelix;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class dropdownwindow extends AppCompatActivity {

    BounceListView dropdownlista;
    public RelativeLayout teljesablak;
    RelativeLayout termekkeresesrel;
    altalanosadapter altalanosadapter= new altalanosadapter(dropdownwindow.this, new ArrayList<altalanoslistaitem>());
    termekkereses kereses;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dropdownwinow);
            // Touching outside the popup does not close it; only the two buttons end it.
            setFinishOnTouchOutside(false);
            dropdownlista=findViewById(R.id.dropdownlista);
            teljesablak=findViewById(R.id.teljesablak);
            kereses=findViewById(R.id.kereses);
            termekkeresesrel =findViewById(R.id.termekkeresesrel);



            // A boxed Long stays null when no "ID" extra was sent, so no item is preselected.
            Long aktid=null;
            if (getIntent().getExtras().containsKey("ID"))
                aktid= getIntent().getExtras().getLong("ID");
            String lista= getIntent().getExtras().getString("lista");

            // lista json átadása
            JSONArray list= new JSONArray(lista);
            for (int i=0;i<list.length();i++)
            {
                altalanoslistaitem ujitem= new altalanoslistaitem();
                JSONObject ujobject=list.getJSONObject(i);
                ujitem.ID=ujobject.getLong("ID");
                ujitem.nev=ujobject.getString("nev");
                altalanosadapter.altalanoslista.add(ujitem);

                // The first item whose ID matches is preselected, and a later item with the same
                // ID replaces it, so the last match wins.
                if (aktid!=null && ujitem.ID==aktid)
                    altalanosadapter.selecteditem=ujitem;
            }

            // a algoritmus + heightjába ezt bele kell számítani
            int topmargin=74;
            // Lists of fewer than 5 items hide the search row and move the list up, and topmargin
            // drops from 74 to 2 for the height formula below.
            if (list.length()<5)
            {
                termekkeresesrel.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ujmargin = (RelativeLayout.LayoutParams)dropdownlista.getLayoutParams();
                ujmargin.setMargins(2, 2, 2, 71);
                topmargin=2;
            }


            dropdownlista.setAdapter(altalanosadapter);

            // nem töltjük fel az egész helyet  csak amennyi kell
            int maxheight=376+topmargin;
            // Height is 71 plus 45 per item plus topmargin. For example, 3 items give topmargin 2,
            // so 71+135+2 = 208, below the cap of 376+2 = 378, and the panel shrinks to 208. With
            // more items the layout's own height is kept.
            int aktualisheight=71+(altalanosadapter.altalanoslista.size()*45)+topmargin;

            if (aktualisheight<maxheight)
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)teljesablak.getLayoutParams();
                params.height=aktualisheight;
                teljesablak.setLayoutParams(params);
            }



            dropdownlista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter itself holds the selection; notifyDataSetChanged makes the rows
                    // redraw with the new highlight.
                    altalanosadapter.selecteditem=altalanosadapter.altalanoslista.get(position);
                    altalanosadapter.notifyDataSetChanged();
                }
            });



            // popup ablak méretének beállítása
            // 45 magasságú elemek
            // 71 kereső 2 margin
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // The window is stretched to full size with a transparent background, so only
            // teljesablak's drawn area is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),this);
        }
    }


    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            FullScreencall();
            // Registers this popup as the current activity in globals each time it comes to the
            // foreground.
            globals.aktactivity=this;

        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),this);
        }
    }


    // FULLSCREEN
    public void FullScreencall() {
        // API levels 12 to 18 only hide navigation and the status bar. From 19 on, sticky
        // immersive mode with stable layout flags is used, and level 11 and below change nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void megsemclick(View v)
    {
        Intent intent= new Intent();
        intent.putExtra("sikeres",0);
        // Cancel still uses result code 111; callers tell it apart by "sikeres" = 0 and by the
        // absent "ID".
        setResult(111,intent);
        finish();
    }

    public void okclick(View v)
    {
        try
        {
            Intent intent= new Intent();
            intent.putExtra("sikeres",1);

            // Without a selection the method returns before setResult and finish, so the popup
            // stays open.
            if (altalanosadapter.selecteditem==null)
                return;

            intent.putExtra("ID",altalanosadapter.selecteditem.ID);
            setResult(111,intent);
            finish();
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),this);
        }
    }
}
