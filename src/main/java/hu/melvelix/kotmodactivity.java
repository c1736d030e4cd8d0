/*
 * Lets the user choose modifiers for the one product named by the termekid extra, and returns the
 * choice to the calling activity. onCreate wires the views and an empty modositokadapter, then
 * modosfeltolt reads the product's group and extra modifier id lists from the database. It fills
 * modositokadapter.modositolist from them and records one modositocsoptype per group in
 * aktcsoportok. When more than one tab would show, it builds a tab per group plus an Extrák tab,
 * and tapping a tab scrolls the list to that group's first row. modcsoportellenor colours rows and
 * tabs by whether each group's aktpont lies within its bounds, and enables the modosok button only
 * when no group is out of range. Confirming hands the list over through globals.modlist and an
 * "extra" text.
 */
package hu.melvelix;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

//region Class kotmodactivity

public class kotmodactivity extends AppCompatActivity {

    public DB db;
    public BounceListView modositolista;
    public modositokadapter modositokadapter;
    public LinearLayout modcsoportgombok;
    /**
     * One entry per modifier group loaded for the product, in the same order as the group rows in
     * the list; rebuilt on each modosfeltolt.
     */
    public ArrayList<modositocsoptype> aktcsoportok = new ArrayList<>();
    /**
     * The tab TextViews currently shown, group tabs first, then the Extrák tab if present; their
     * tags are matched to group ids as strings.
     */
    public ArrayList<TextView> modcsoporttabok = new ArrayList<>();
    public bevitelimezo egyebmodosito;
    /**
     * A value of -1 makes modosfeltolt skip all loading.
     */
    public long termekid;
    /**
     * The confirm button; modcsoportellenor enables it only when no group is out of range.
     */
    public feketegomb modosok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_kotmod);

            // Stops a touch outside the window from closing the activity without a result.
            this.setFinishOnTouchOutside(false);

            // Cleared first, so only a confirm through modosok leaves a list here for the caller.
            globals.modlist = null;
            // getExtras() is dereferenced directly, so the starting intent must carry extras with
            // "termekid".
            termekid = this.getIntent().getExtras().getLong("termekid");

            egyebmodosito = findViewById(R.id.egyebmodosito);
            egyebmodosito.bevitelimezo.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            egyebmodosito.bevitelimezo.setTextColor(globals.feketecolor);

            modositolista = findViewById(R.id.modositolista);
            modcsoportgombok = findViewById(R.id.modcsoportgombok);
            modosok = findViewById(R.id.modosok);

            // Starts empty; modosfeltolt fills the adapter's own modositolist and notifies it.
            modositokadapter = new modositokadapter(this, new ArrayList<modositoktype>(), modositolista);
            modositolista.setAdapter(modositokadapter);

            db = DB.getInstance(this);


            // Fills the screen with a transparent background, so only the layout's own panels are
            // visible over the previous activity.
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Runs last, since it needs the adapter, tab container, list and confirm button found
            // above.
            modosfeltolt();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
        }
    }

    public void megsemclick(View view) {
        try {
            Intent intent = new Intent();
            intent.putExtra("sikeres", 0);
            // Both cancel and confirm use result code 200; the "sikeres" extra (0 here, 1 in
            // modosok) tells them apart.
            setResult(200, intent);

            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
        }
    }

    public void modosok(View view) {
        try {
            Intent intent = new Intent();

            String egyebmodos = "";
            // If the inner input field is missing, an empty extra text is sent.
            if (egyebmodosito.bevitelimezo != null) {
                egyebmodos = egyebmodosito.bevitelimezo.getText().toString();
            }

            intent.putExtra("sikeres", 1);
            intent.putExtra("extra", egyebmodos);

            // Passes the adapter's live list to the caller by reference, together with any per-row
            // state it holds.
            globals.modlist = modositokadapter.modositolist;

            setResult(200, intent);
            finish();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
        }
    }


    View.OnClickListener modostabonclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Group tabs carry the group id as tag and the Extrák tab carries -1, so every tag
                // parses as a long.
                long aktmodcsop = Long.parseLong(view.getTag().toString());

                int megvan = -1;

                // Stops at the first match, which is the group's header row because each group's
                // rows are consecutive. Example: tags 5 and 8 for groups listed at rows 0–3 and
                // 4–6; tapping 8 scrolls to row 4.
                for (int i = 0; i < modositokadapter.modositolist.size() && megvan == -1; i++) {
                    if (aktmodcsop == -1 && modositokadapter.modositolist.get(i).modositocsid == null) {
                        megvan = i;
                    } else {
                        if (modositokadapter.modositolist.get(i).modositocsid ==
                                aktmodcsop) {
                            megvan = i;
                        }
                    }
                }

                // No match, for example a group with no rows, leaves the list where it is.
                if (megvan != -1) {
                    modositolista.smoothScrollToPosition(megvan);
                }


            } catch (Exception ex) {
                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
            }
        }
    };


    public void modosfeltolt() {
        try {
            // With termekid -1 nothing is loaded and the list, tabs and button state stay as they
            // were.
            if (termekid != -1) {

                SQLiteDatabase db = this.db.getWritableDatabase();

                String termekmodoscsok = "";
                // Defaults used when no product row matches: no group query runs, and the extras
                // query runs with IN (-1). The IFNULLs turn null columns into '' so the equals("")
                // checks below skip the queries.
                String termekmodosok = "-1";

                String sqll = "SELECT IFNULL(termek_mod, '') as termek_mod, IFNULL(termek_mod_kot, '') as termek_mod_kot, IFNULL(termek_mod_kot_pont, 0)   FROM termek WHERE termekid = '"
                        + termekid + "'";

                Cursor cur = db.rawQuery(sqll, null);
                cur.moveToFirst();
                // If several rows match, the values of the last one win.
                for (int x = 0; x < cur.getCount(); x++) {
                    termekmodoscsok = cur.getString(cur.getColumnIndex("termek_mod_kot"));
                    termekmodosok = cur.getString(cur.getColumnIndex("termek_mod"));
                    cur.moveToNext();
                }
                cur.close();

                modositoktype ujmodos;

                // Id of the group whose rows are being read; -1 so the first row always starts a
                // new group.
                long aktcsop = -1;

                modositokadapter.modositolist.clear();
                aktcsoportok.clear();

                // The column holds a comma-separated id list that is pasted into IN (...). Sorting
                // by mindarab DESC lists required groups first, and sorting by group name keeps
                // each group's rows together for the change check below.
                if (!termekmodoscsok.equals("")) {
                    String sqll1 = "select modcsoportid, modcsoportnev, IFNULL(mindarab, 0) as mindarab, IFNULL(maxdarab, 0) as  maxdarab, modositoid, modosito_nev, IFNULL(felar, 0) as felar, IFNULL(modosito_tipus, 0) as modosito_tipus, IFNULL(modosito_mennyiseg, 0) as modosito_mennyiseg " +
                            " from modcsoport " +
                            "  JOIN modcsoport_modositok ON modcsoportid = modcsoport_id AND modcsoportmodinaktiv IS NULL" +
                            "  JOIN modositok ON modositoid = modositok_id AND invalid IS NULL" +
                            "  WHERE modcsoportid in (" + termekmodoscsok + ") AND modcsoportinaktiv is null ORDER BY IFNULL(mindarab, 0) DESC, modcsoportnev, lower(modosito_nev)";

                    Cursor cur1 = db.rawQuery(sqll1, null);
                    cur1.moveToFirst();
                    for (int x = 0; x < cur1.getCount(); x++) {
                        ujmodos = new modositoktype();
                        ujmodos.modositoid = cur1.getLong(cur1.getColumnIndex("modositoid"));
                        ujmodos.modositocsid = cur1.getLong(cur1.getColumnIndex("modcsoportid"));
                        // The first row of each group becomes its header: it carries the group
                        // name and min/max, and a new modositocsoptype is added to aktcsoportok
                        // with aktpont 0.
                        if (aktcsop != ujmodos.modositocsid) {
                            ujmodos.modcsoportnev = cur1.getString(cur1.getColumnIndex("modcsoportnev"));
                            aktcsop = ujmodos.modositocsid;

                            modositocsoptype ujcsoport = new modositocsoptype();

                            ujcsoport.aktpont = 0;
                            ujcsoport.mindarab = cur1.getInt(cur1.getColumnIndex("mindarab"));
                            ujcsoport.maxdarab = cur1.getInt(cur1.getColumnIndex("maxdarab"));
                            ujcsoport.modcsoportnev = cur1.getString(cur1.getColumnIndex("modcsoportnev"));
                            ujcsoport.modcsoportid = aktcsop;

                            aktcsoportok.add(ujcsoport);

                            // Headers of required groups (mindarab > 0) get colour 1 and optional
                            // ones colour 0; modcsoportellenor recomputes this at the end.
                            if (ujcsoport.mindarab > 0) {
                                ujmodos.modcsopcolor = 1;
                            } else {
                                ujmodos.modcsopcolor = 0;
                            }
                            ujmodos.mindarab = cur1.getInt(cur1.getColumnIndex("mindarab"));
                            ujmodos.maxdarab = cur1.getInt(cur1.getColumnIndex("maxdarab"));

                            // Every header except the very first list row gets vonalvis 1.
                            if (modositokadapter.modositolist.size() > 0) {
                                ujmodos.vonalvis = 1;
                            }

                        } else {
                            // Non-header rows of a group have an empty name and colour 2;
                            // modcsoportellenor later overwrites the colour of every row in groups
                            // it knows.
                            ujmodos.modcsoportnev = "";
                            ujmodos.modcsopcolor = 2;
                        }
                        ujmodos.modosito_tipus = cur1.getInt(cur1.getColumnIndex("modosito_tipus"));
                        ujmodos.modosito_mennyiseg = cur1.getDouble(cur1.getColumnIndex("modosito_mennyiseg"));
                        ujmodos.modosito_nev = cur1.getString(cur1.getColumnIndex("modosito_nev"));
                        ujmodos.felar = cur1.getDouble(cur1.getColumnIndex("felar"));
                        ujmodos.termekdarab = 1;

                        modositokadapter.modositolist.add(ujmodos);
                        cur1.moveToNext();
                    }

                    cur1.close();
                }

                boolean vanegyebmodos = false;

                // Extras are modifiers listed directly on the product, outside any group: null
                // group id, name "-" and colour 2, ordered by lower-case name.
                if (!termekmodosok.equals("")) {
                    String sqll1 = "SELECT modositoid, modosito_nev, modosito_pontszam, IFNULL(felar, 0) as felar, 0 as sorrend, lower(modosito_nev) as loo, 0 as kotmod, IFNULL(modosito_tipus, 0) as modosito_tipus, IFNULL(modosito_mennyiseg, 0) as modosito_mennyiseg " +
                            "FROM modositok " +
                            "WHERE (invalid IS NULL OR invalid = '')  AND modositoid IN (" + termekmodosok + ") ORDER BY sorrend, loo";

                    Cursor cur1 = db.rawQuery(sqll1, null);
                    cur1.moveToFirst();

                    int zz = 0;

                    // Any extra row at all makes an Extrák tab count toward the tab threshold
                    // below.
                    if (cur1.getCount() > 0) {
                        vanegyebmodos = true;
                    }

                    for (int x = 0; x < cur1.getCount(); x++) {
                        ujmodos = new modositoktype();
                        ujmodos.modcsopcolor = 2;
                        ujmodos.modositoid = cur1.getLong(cur1.getColumnIndex("modositoid"));
                        ujmodos.modositocsid = null;
                        ujmodos.modcsoportnev = "-";
                        ujmodos.modosito_nev = cur1.getString(cur1.getColumnIndex("modosito_nev"));
                        ujmodos.modosito_tipus = cur1.getInt(cur1.getColumnIndex("modosito_tipus"));
                        ujmodos.modosito_mennyiseg = cur1.getDouble(cur1.getColumnIndex("modosito_mennyiseg"));
                        ujmodos.felar = cur1.getDouble(cur1.getColumnIndex("felar"));
                        ujmodos.termekdarab = 1;

                        // Only the first extra row gets vonalvis 1, and only when group rows come
                        // before it; zz counts the extras added so far.
                        if (modositokadapter.modositolist.size() > 0 && zz == 0) {
                            ujmodos.vonalvis = 1;
                        }

                        modositokadapter.modositolist.add(ujmodos);
                        zz++;
                        cur1.moveToNext();
                    }

                    cur1.close();
                }


                modositokadapter.notifyDataSetChanged();


                modcsoportgombok.removeAllViews();
                modcsoporttabok.clear();

                // Tabs appear only when there are at least two in total. Example: one group plus
                // extras gives 1 + 1 = 2, so both tabs show; one group alone gives 1, so no tabs
                // appear and the list moves up.
                if (aktcsoportok.size() + (vanegyebmodos ? 1 : 0) > 1) {


                    // One LayoutParams object is shared by all tabs: zero width with weight 1
                    // splits the row equally, with a 10-pixel left margin each.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 45);
                    lp.weight = 1;
                    lp.leftMargin = 10;
                    for (int i = 0; i < aktcsoportok.size(); i++) {
                        TextView ujtextview = new TextView(this);
                        ujtextview.setMaxWidth(105);
                        ujtextview.setTextColor(globals.fehercolor);
                        ujtextview.setTypeface(null, Typeface.BOLD);
                        ujtextview.setLayoutParams(lp);
                        ujtextview.setGravity(Gravity.CENTER);
                        ujtextview.setText(aktcsoportok.get(i).modcsoportnev);
                        ujtextview.setBackgroundResource(R.drawable.pirosbr);
                        // The tag is the group id, read back by modostabonclick and matched as a
                        // string in modcsoportellenor.
                        ujtextview.setTag(aktcsoportok.get(i).modcsoportid);

                        modcsoportgombok.addView(ujtextview);
                        modcsoporttabok.add(ujtextview);

                        ujtextview.setOnClickListener(modostabonclick);
                    }
                    if (vanegyebmodos) {
                        TextView ujtextview1 = new TextView(this);
                        ujtextview1.setMaxWidth(105);
                        ujtextview1.setLayoutParams(lp);
                        ujtextview1.setText("Extrák");
                        // -1 marks the extras tab, matched in modostabonclick against a null group
                        // id.
                        ujtextview1.setTag(-1);
                        ujtextview1.setTextColor(globals.fehercolor);
                        ujtextview1.setTypeface(null, Typeface.BOLD);
                        ujtextview1.setGravity(Gravity.CENTER);
                        ujtextview1.setBackgroundResource(R.drawable.zoldbr);
                        ujtextview1.setOnClickListener(modostabonclick);

                        modcsoporttabok.add(ujtextview1);
                        modcsoportgombok.addView(ujtextview1);
                    }


                    // The list is pushed down to 155 pixels to make room for the tab row, or to
                    // 100 when there are no tabs.
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.modositolista.getLayoutParams();
                    rp.topMargin = 155;
                    this.modositolista.setLayoutParams(rp);
                } else {
                    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.modositolista.getLayoutParams();
                    rp.topMargin = 100;
                    this.modositolista.setLayoutParams(rp);
                }


                // Sets the initial colours and button state. Since every aktpont starts at 0, any
                // group with mindarab > 0 starts red and the confirm button starts disabled.
                modcsoportellenor();
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
        }
    }


    /**
     * Checks every group in aktcsoportok against its bounds, recolours its rows (modcsopcolor) and
     * its tab, and enables the confirm button only when all groups pass. It returns the name of
     * the last failing group, or "" when all pass or on error.
     */
    public String modcsoportellenor() {
        String vissza = "";

        try {

            int aktszin;

            for (int i = 0; i < aktcsoportok.size(); i++) {

                // A group with both bounds 0 has no limits: its rows get colour 0 and its tab
                // turns green with no check.
                if (aktcsoportok.get(i).mindarab == 0 && aktcsoportok.get(i).maxdarab == 0) {

                    for (int kkk = 0; kkk < modositokadapter.modositolist.size(); kkk++) {
                        if (modositokadapter.modositolist.get(kkk).modositocsid != null &&
                                modositokadapter.modositolist.get(kkk).modositocsid
                                        == aktcsoportok.get(i).modcsoportid) {
                            modositokadapter.modositolist.get(kkk).modcsopcolor = 0;
                        }
                    }
                    for (int kkk = 0; kkk < modcsoporttabok.size(); kkk++) {
                        if (modcsoporttabok.get(kkk).getTag().toString().equals(String.valueOf(aktcsoportok.get(i).modcsoportid))) {
                            modcsoporttabok.get(kkk).setBackgroundResource(R.drawable.zoldbr);
                        }
                    }

                    continue;
                }

                // A group fails when aktpont is below mindarab, or above maxdarab when maxdarab is
                // not 0, where 0 means no upper limit. Example: min 1, max 3 fails at aktpont 0
                // and 4 and passes at 2; min 1, max 0 passes at any aktpont of 1 or more.
                if (aktcsoportok.get(i).aktpont < aktcsoportok.get(i).mindarab ||
                        (aktcsoportok.get(i).aktpont > aktcsoportok.get(i).maxdarab && aktcsoportok.get(i).maxdarab != 0)) {
                    aktszin = 1;
                    vissza = aktcsoportok.get(i).modcsoportnev;
                } else {
                    aktszin = 0;
                }
                for (int kkk = 0; kkk < modositokadapter.modositolist.size(); kkk++) {
                    if (modositokadapter.modositolist.get(kkk).modositocsid != null &&
                            modositokadapter.modositolist.get(kkk).modositocsid
                                    == aktcsoportok.get(i).modcsoportid) {
                        modositokadapter.modositolist.get(kkk).modcsopcolor = aktszin;
                    }
                }
                for (int kkk = 0; kkk < modcsoporttabok.size(); kkk++) {
                    if (modcsoporttabok.get(kkk).getTag().toString().equals(String.valueOf(aktcsoportok.get(i).modcsoportid))) {
                        if (aktszin == 0) {
                            modcsoporttabok.get(kkk).setBackgroundResource(R.drawable.zoldbr);
                        } else {
                            if (aktszin == 1) {
                                modcsoporttabok.get(kkk).setBackgroundResource(R.drawable.pirosbr);
                            } else if (aktszin == 2) {
                                modcsoporttabok.get(kkk).setBackgroundResource(R.drawable.szurkebr);
                            }
                        }
                    }
                }
            }

            // The button follows vissza, so a single failing group disables it.
            if (vissza.equals("")) {
                modosok.setEnabled(true);
            } else {
                modosok.setEnabled(false);
            }

            modositokadapter.notifyDataSetChanged();

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
            // On error the caller gets "" as if every group passed, while the button keeps
            // whatever state was last set.
            return "";
        }

        return vissza;
    }

    /**
     * Immersive mode is set again whenever focus returns, since system dialogs or focus changes
     * can bring the bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreencall();
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            FullScreencall();
            // Registers this activity in globals.aktactivity while it is in the foreground.
            globals.aktactivity = this;
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), kotmodactivity.this);
        }
    }

    public void FullScreencall() {

        // API levels 12 to 18 can only hide the navigation and status bars, and these come back on
        // the next touch.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // From API 19 on, the layout flags stop the content from resizing when bars show, and
            // IMMERSIVE_STICKY brings the bars back only briefly after a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

}
//endregion
