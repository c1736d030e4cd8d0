/*
 * Runs a customer-facing screen that shows a product list, the current total with five preset tip
 * percentages, an optional keypad for typing a custom amount to pay, and a slideshow of images
 * from the public Downloads folder that changes every ten seconds. onCreate wires the views, reads
 * the percentages from globals.beallitasok, starts the slideshow timer and enters state 0. Later,
 * setosszeg feeds in new totals, setallapot switches between four layouts, and the click handlers
 * change the selected percentage or the typed amount. All of them share aktosszeg, aktkorszam,
 * aktborravalo, aktfizetendo and szamszerubor, so each keeps the other three amounts consistent
 * with the selected circle or the accepted custom amount. The instance stores itself in
 * globals.vevokijelzo.
 */
package hu.melvelix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every handler catches its own exceptions and passes the message, class and line of the top stack
 * frame to globals.hiba, so a failing step leaves the screen in whatever state it had reached.
 */
public class SecondaryDisplay extends AppCompatActivity {

    /**
     * Shows the amount to pay with the currency suffix; the keypad handlers read their typed
     * number back from this text, so its content is also state.
     */
    public pirosgomb borravalopirosgomb;

    public vevokijelzoadapter vevokijelzoadapter;
    /**
     * List of products, filled through vevokijelzoadapter, which starts with an empty list.
     */
    BounceListView termekgrid;

    /**
     * The five preset tip circles; kor0 through kor20 match borszaz indices 0 to 4 in korclick and
     * gombokclick.
     */
    public RelativeLayout kor0, kor5, kor10, kor15, kor20;

    /**
     * Header, footer and the container layouts whose LinearLayout weights setallapot changes per
     * state.
     */
    public RelativeLayout fejlec;

    public RelativeLayout alsoresz;
    public LinearLayout lablec;

    public RelativeLayout alsoresz2;
    public RelativeLayout felsosorbal;
    public RelativeLayout felsosorjobb;
    public RelativeLayout kozepjobb;
    /**
     * kerlek1 and kerlek2 are visible only in state 3.
     */
    public TextView kerlek1, kerlek2, termekar3;
    /**
     * Keypad container, visible only while szamszerubor is nonzero.
     */
    public LinearLayout szamszerurel;
    /**
     * Confirm key of the keypad; enabled with the checknagy image only while the typed amount is
     * at least aktfizetendo, otherwise greyed and disabled.
     */
    public pingomb gombok;
    /**
     * Key that deletes the last typed digit.
     */
    public pingomb gombvissza;

    pirosgomb nemgomb;
    /**
     * Slideshow view; setallapot moves it between felsosorjobb and alsoresz2.
     */
    public ImageView kepek;

    /**
     * Index of the next image to show; wraps back to 0 after the last one.
     */
    int aktkep = 0;

    /**
     * Tip percentages for the five circles, defaulting to 0, 5, 10, 15 and 20 unless the borszaz
     * setting overrides them.
     */
    double[] borszaz = new double[5];

    /**
     * aktosszeg is the total without tip, aktborravalo the tip and aktfizetendo the amount due
     * including tip; aktosszeg starts at -1 so the first setosszeg(0) passes its equality guard.
     */
    public double aktosszeg = -1, aktborravalo = 0, aktfizetendo = 0;

    /**
     * Any nonzero value makes korclick return at once, freezing the selected circle and the
     * derived amounts.
     */
    public int voltkartya = 0;

    /**
     * 0 shows the preset circles and 1 the keypad; it starts at -1 so that setSzamszerubor(0)
     * during the first setallapot(0) is not skipped by its guard.
     */
    int szamszerubor = -1;

//0 - elindul
//2 - nemgomb
//3 - igengomb
    public int aktallapot = -1;
    /**
     * Index into borszaz of the selected circle, or -1 when an accepted custom amount matches no
     * preset.
     */
    public int aktkorszam = 0;

    /**
     * Labels for each preset: the percentage text and the total including that tip.
     */
    public TextView[] szazak = new TextView[5];
    public TextView[] szazakosszeg = new TextView[5];

    /**
     * Constructed with false, so its thread is not a daemon; onDestroy cancels it.
     */
    Timer timer = new Timer(false);

    /**
     * Decoded slideshow images, shown in list order.
     */
    public ArrayList<Bitmap> images = new ArrayList<Bitmap>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup is one try block, so an exception stops the remaining setup and goes
        // only to globals.hiba.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.secondary_display);

            this.termekgrid = findViewById(R.id.termekgrid);
            kerlek1 = findViewById(R.id.kerlek1);
            kerlek2 = findViewById(R.id.kerlek2);
            fejlec = findViewById(R.id.fejlec);
            lablec = findViewById(R.id.lablec);
            kor0 = findViewById(R.id.kor0);
            kor5 = findViewById(R.id.kor5);
            kor10 = findViewById(R.id.kor10);
            kor15 = findViewById(R.id.kor15);
            kor20 = findViewById(R.id.kor20);
            alsoresz = findViewById(R.id.alsoresz);
            borravalopirosgomb = findViewById(R.id.borravalopirosgomb);
            borravalopirosgomb.betumeret = 40;
            alsoresz2 = findViewById(R.id.alsoresz2);
            felsosorbal = findViewById(R.id.felsosorbal);
            felsosorjobb = findViewById(R.id.felsosorjobb);
            kozepjobb = findViewById(R.id.kozepjobb);
            kepek = findViewById(R.id.kepek);
            nemgomb = findViewById(R.id.nemgomb);
            nemgomb.betumeret = 30;

            vevokijelzoadapter = new vevokijelzoadapter(this,new ArrayList<>());

            termekgrid.setAdapter(vevokijelzoadapter);

            // Publishes this activity through a static field of globals.
            globals.vevokijelzo = this;

            termekar3 = findViewById(R.id.termekar3);

            szamszerurel = findViewById(R.id.szamszerurel);
            gombvissza = findViewById(R.id.gombvissza);
            gombvissza.pingombkep = ContextCompat.getDrawable(this,R.drawable.visszanyilnagy);

            gombok = findViewById(R.id.gombok);
            gombok.pingombkep= ContextCompat.getDrawable(this,R.drawable.checknagyszurke);

            LinearLayout aktlin;
            // Walks the keypad only one level deep: its LinearLayout rows and their direct pingomb
            // children get betumeret 40 and a redraw; keys nested deeper or placed straight in
            // szamszerurel keep their size.
            for (int i = 0;i<szamszerurel.getChildCount();i++)
            {
                if (szamszerurel.getChildAt(i) instanceof LinearLayout)
                {
                    aktlin = (LinearLayout)szamszerurel.getChildAt(i);
                    for (int j = 0;j<aktlin.getChildCount();j++)
                        if (aktlin.getChildAt(j) instanceof pingomb)
                        {
                            ((pingomb)aktlin.getChildAt(j)).betumeret = 40;
                            ((pingomb)aktlin.getChildAt(j)).invalidate();
                        }
                }
            }



            szazak[0] = findViewById(R.id.nullszaz);
            szazakosszeg[0] = findViewById(R.id.nullszazosszeg);

            szazak[1] = findViewById(R.id.otszaz);
            szazakosszeg[1] = findViewById(R.id.otszazosszeg);

            szazak[2] = findViewById(R.id.tizszaz);
            szazakosszeg[2] = findViewById(R.id.tizszazosszeg);

            szazak[3] = findViewById(R.id.tizenotszaz);
            szazakosszeg[3] = findViewById(R.id.tizenotszazosszeg);

            szazak[4] = findViewById(R.id.huszszaz);
            szazakosszeg[4] = findViewById(R.id.huszszazosszeg);

            // listFiles returns null when the folder cannot be listed, which the null check before
            // loading handles.
            final File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File[] imagespath = downloadFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // A plain substring test, so any name containing .png or .jpg anywhere matches
                    // and upper-case extensions do not.
                    return filename.contains(".png") || filename.contains(".jpg");
                }
            });

            borszaz[0]= 0;
            borszaz[1]= 5;
            borszaz[2]= 10;
            borszaz[3]= 15;
            borszaz[4]= 20;

            try
            {
                // The setting is a comma-separated list of whole numbers, for example
                // 0,10,12,18,25; a missing setting, a non-numeric entry or a sixth entry throws
                // into the empty catch, keeping the entries already parsed and defaults for the
                // rest.
                String[] borsz = globals.beallitasok.get("borszaz").split(",");
                for (int i=0;i<borsz.length;i++)
                {
                    borszaz[i] = Integer.parseInt(borsz[i]);
                }

            }
            catch (Exception ex){}


                // Writes each percentage label, for example 15 formatted with globals.format
                // followed by a percent sign.
                for (int i=0;i<borszaz.length;i++)
            {
               szazak[i].setText(globals.format.format(borszaz[i])+"%");
            }

           // Fills every preset amount label with 0 before any total arrives; it runs because
           // aktosszeg is still -1.
           setosszeg(0);

            //képek betöltése
            if (imagespath!=null && imagespath.length > 0) {
                File imgFile;
                for (int i = 0; i < imagespath.length; i++) {
                    try {
                        imgFile = imagespath[i];
                        if(imgFile.exists()){
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            images.add(myBitmap);
                        }
                    } catch (
                            Exception ex) {
                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                    }
                }

                if (images.size() > 0) {
                    // The Handler binds to the main looper because onCreate runs on the main
                    // thread, so image changes posted from the timer thread reach the view on the
                    // UI thread.
                    final Handler handler = new Handler();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    try {

                                        // Shows the current index, then advances it; with three
                                        // images the order is 0, 1, 2, 0 and so on.
                                        kepek.setImageBitmap(images.get(aktkep));
                                        aktkep++;
                                    } catch (Exception ex) {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
                                    }
                                    if (aktkep >= images.size())
                                        aktkep = 0;
                                }
                            });
                        }
                    };


                    // Delay 0 shows the first image at once, then one image every 10000
                    // milliseconds.
                    timer.schedule(timerTask, 0, (long) 10000);//elindítjuk az időzített feladatot, tíz másodpercenként

                }
            }

            // Puts the screen into state 0, which also resets the total, selects the 0% circle and
            // sets the first-time layout weights.
            setallapot(0);

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }

    }

    /**
     * Stores a new total and recomputes every preset label and the current tip and amount due from
     * it.
     */
    public void setosszeg(double osszeg)
    {
        try {
            // An equal total changes nothing, so repeated calls with the same value cost nothing.
            if (aktosszeg == osszeg)
                return;
            aktosszeg = osszeg;
            for (int i = 0; i < borszaz.length; i++) {
                // Each label is the total raised by its percentage and rounded with
                // globals.alappenzkerek; for a total of 2000 and 10% the label holds 2200 before
                // formatting.
                szazakosszeg[i].setText(globals.szamformaz(globals.roundd((borszaz[i] / 100 + 1) * aktosszeg, globals.alappenzkerek)));
            }

            // aktkorszam is -1 only after gombokclick accepted a typed amount matching no preset.
            // Otherwise the tip and the amount due follow the selected percentage of the new total.
            if (aktkorszam != -1) {
                //zsebrevágj ellenőrzés
                aktborravalo = globals.roundd((borszaz[aktkorszam] / 100 + 1) * aktosszeg, globals.alappenzkerek) - aktosszeg;

                if (aktborravalo < 0)
                    aktborravalo = 0;
                aktfizetendo = globals.roundd((borszaz[aktkorszam] / 100 + 1) * aktosszeg, globals.alappenzkerek);

                // Only in preset mode, so a number being typed on the keypad is not overwritten.
                if (szamszerubor == 0)
                    borravalopirosgomb.setText( globals.szamformaz(globals.roundd((borszaz[aktkorszam]/ 100 + 1) * aktosszeg, globals.alappenzkerek)) + globals.alappenznem);
            }
            else
            {
                // A new total above the accepted custom amount makes that amount too small: preset
                // mode falls back to the 0% circle, keypad mode sets the amount due to the bare
                // total with no tip; otherwise the tip becomes the difference, so a custom 1500
                // with a new total of 1200 gives a tip of 300.
                if (aktfizetendo < osszeg) {
                    if (szamszerubor == 0)
                        korclick(kor0);
                    else {
                        aktfizetendo = aktosszeg;
                        aktborravalo = 0;
                    }
                }
                else {
                    aktborravalo = aktfizetendo - aktosszeg;
                }
            }

            if (aktborravalo <0)
                aktborravalo  =0;
            }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
    }

    /**
     * Switches between the preset circles and the keypad; when it opens the keypad it also sets
     * the confirm key from the amount currently on the button.
     */
    public void setSzamszerubor(int szamszerubor) {

        try {
            // An unchanged mode returns early, so the confirm key is only re-evaluated on an
            // actual switch.
            if (this.szamszerubor == szamszerubor)
                return;

            this.szamszerubor = szamszerubor;

            if (szamszerubor == 0) {

                    kor0.setVisibility(View.VISIBLE);
                    kor5.setVisibility(View.VISIBLE);
                    kor10.setVisibility(View.VISIBLE);
                    kor15.setVisibility(View.VISIBLE);
                    kor20.setVisibility(View.VISIBLE);

                    szamszerurel.setVisibility(View.INVISIBLE);
            }
            else
            {

                    kor0.setVisibility(View.INVISIBLE);
                    kor5.setVisibility(View.INVISIBLE);
                    kor10.setVisibility(View.INVISIBLE);
                    kor15.setVisibility(View.INVISIBLE);
                    kor20.setVisibility(View.INVISIBLE);

                    szamszerurel.setVisibility(View.VISIBLE);

                // Removes the currency suffix and spaces; what remains must parse as a double,
                // otherwise parseDouble throws and the catch reports it, leaving the confirm key
                // as it was.
                String akfizet = borravalopirosgomb.getText().toString().replace(globals.alappenznem, "").replace(" ", "");
                double aktfizet = 0;
                if (akfizet.length() > 0)
                    aktfizet = Double.parseDouble(akfizet);

                // The confirm key is usable only when the shown amount covers aktfizetendo, so a
                // custom amount can never be below the preset-based amount due.
                if (aktfizet < aktfizetendo) {
                    gombok.pingombkep = getResources().getDrawable(R.drawable.checknagyszurke);
                    gombok.invalidate();
                    gombok.setEnabled(false);
                } else {
                    gombok.pingombkep = getResources().getDrawable(R.drawable.checknagy);
                    gombok.invalidate();
                    gombok.setEnabled(true);
                }

            }

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
    }

    /**
     * Switches the layout between states 0 to 3 by visibility and weights; re-entering the current
     * state does nothing.
     */
    public void setallapot(int allapot) {

        if (allapot == aktallapot)
            return;

        // The previous state tells whether kepek still sits in alsoresz2 from state 3 and must be
        // moved back.
        int elozoallapot = aktallapot;
        aktallapot = allapot;

        if (aktallapot == 0) {

            fejlec.setVisibility(View.INVISIBLE);
            lablec.setVisibility(View.INVISIBLE);

            kerlek1.setVisibility(View.INVISIBLE);
            kerlek2.setVisibility(View.INVISIBLE);

            // The total is reset before korclick so the 0% circle computes zero tip and zero
            // amount due; if voltkartya is nonzero korclick returns and those amounts keep their
            // old values.
            setosszeg(0);
            setSzamszerubor(0);
            korclick(kor0);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) alsoresz.getLayoutParams();
            lp1.weight = 0;
            alsoresz.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) felsosorbal.getLayoutParams();
            lp4.weight = 0;
            felsosorbal.setLayoutParams(lp4);

            // alsoresz2 only gets new layout params when its weight is not already 0.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alsoresz2.getLayoutParams();
            if (lp.weight != 0) {
                lp.weight = 0;
                alsoresz2.setLayoutParams(lp);
            }

            if (elozoallapot == 3) {


                // The parent check makes the move happen only once and only when state 3 actually
                // moved the image view.
                if (kepek.getParent() == alsoresz2) {
                    alsoresz2.removeView(kepek);
                    felsosorjobb.addView(kepek);

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) felsosorjobb.getLayoutParams();
                    lp2.weight = 1;
                    felsosorjobb.setLayoutParams(lp2);

                    lp2 = (LinearLayout.LayoutParams) kozepjobb.getLayoutParams();
                    lp2.weight = 0;
                    kozepjobb.setLayoutParams(lp2);
                }
            }

            // First call from onCreate: gives the upper right container the space and collapses
            // kozepjobb, the same arrangement that leaving state 3 restores.
            if (elozoallapot == -1)
            {
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) felsosorjobb.getLayoutParams();
                lp2.weight = 1;
                felsosorjobb.setLayoutParams(lp2);

                lp2 = (LinearLayout.LayoutParams) kozepjobb.getLayoutParams();
                lp2.weight = 0;
                kozepjobb.setLayoutParams(lp2);
            }


        } else if (aktallapot == 1) {

            // State 1 shows header and footer and gives weight 1 to both alsoresz and felsosorbal.
            lablec.setVisibility(View.VISIBLE);
            fejlec.setVisibility(View.VISIBLE);

            kerlek1.setVisibility(View.INVISIBLE);
            kerlek2.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) alsoresz.getLayoutParams();
            lp1.weight = 1;
            alsoresz.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) felsosorbal.getLayoutParams();
            lp4.weight = 1;
            felsosorbal.setLayoutParams(lp4);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alsoresz2.getLayoutParams();
            if (lp.weight != 0) {
                lp.weight = 0;
                alsoresz2.setLayoutParams(lp);
            }
            if (elozoallapot == 3) {

                if (kepek.getParent() == alsoresz2) {
                    alsoresz2.removeView(kepek);
                    felsosorjobb.addView(kepek);

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) felsosorjobb.getLayoutParams();
                    lp2.weight = 1;
                    felsosorjobb.setLayoutParams(lp2);

                    lp2 = (LinearLayout.LayoutParams) kozepjobb.getLayoutParams();
                    lp2.weight = 0;
                    kozepjobb.setLayoutParams(lp2);
                }
            }

        } else if (aktallapot == 2) {

            // State 2 is state 1 with alsoresz collapsed to weight 0.
            lablec.setVisibility(View.VISIBLE);
            fejlec.setVisibility(View.VISIBLE);

            kerlek1.setVisibility(View.INVISIBLE);
            kerlek2.setVisibility(View.INVISIBLE);

            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) alsoresz.getLayoutParams();
            lp1.weight = 0;
            alsoresz.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) felsosorbal.getLayoutParams();
            lp4.weight = 1;
            felsosorbal.setLayoutParams(lp4);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alsoresz2.getLayoutParams();
            if (lp.weight != 0) {
                lp.weight = 0;
                alsoresz2.setLayoutParams(lp);
            }
            if (elozoallapot == 3) {


                if (kepek.getParent() == alsoresz2) {
                    alsoresz2.removeView(kepek);
                    felsosorjobb.addView(kepek);

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) felsosorjobb.getLayoutParams();
                    lp2.weight = 1;
                    felsosorjobb.setLayoutParams(lp2);

                    lp2 = (LinearLayout.LayoutParams) kozepjobb.getLayoutParams();
                    lp2.weight = 0;
                    kozepjobb.setLayoutParams(lp2);
                }
            }

        } else if (aktallapot == 3) {
            // State 3 shows both kerlek texts, expands alsoresz2 and kozepjobb and collapses
            // alsoresz and felsosorjobb.
            lablec.setVisibility(View.VISIBLE);
            fejlec.setVisibility(View.VISIBLE);

            kerlek1.setVisibility(View.VISIBLE);
            kerlek2.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) alsoresz.getLayoutParams();
            lp1.weight = 0;
            alsoresz.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alsoresz2.getLayoutParams();
            lp.weight = 1;
            alsoresz2.setLayoutParams(lp);

            LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) felsosorjobb.getLayoutParams();
            lp4.weight = 0;
            felsosorjobb.setLayoutParams(lp4);

            lp4 = (LinearLayout.LayoutParams) kozepjobb.getLayoutParams();
            lp4.weight = 1;
            kozepjobb.setLayoutParams(lp4);


            // Moves the image view out of the upper right container into alsoresz2; states 0, 1
            // and 2 move it back when leaving state 3.
            felsosorjobb.removeView(kepek);
            alsoresz2.addView(kepek);
            // Entering state 3 always starts from the 0% circle, unless voltkartya blocks
            // korclick.
            korclick(kor0);
        }


    }

    /**
     * 1 - value flips the mode between 0 and 1.
     */
    public void szamszerubor(View view)
    {

        try {
            setSzamszerubor(1 - szamszerubor);

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }

    /**
     * Marks the tapped circle as active and the other four as inactive, then recomputes tip,
     * button text and amount due for the chosen percentage.
     */
    public void korclick(View view)
    {
        try {
            // Nonzero voltkartya blocks all selection changes, including those made by setallapot,
            // setosszeg and nemclick.
            if (voltkartya != 0)
                return;

            // The view must be a RelativeLayout or the cast throws into the catch; a
            // RelativeLayout other than the five circles keeps aktkorszam and only recomputes the
            // amounts.
            RelativeLayout aktkor = (RelativeLayout)view;
            if (aktkor == kor0)
            {
                kor0.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                kor5.setBackgroundResource(R.drawable.vevokijelzokor);
                kor10.setBackgroundResource(R.drawable.vevokijelzokor);
                kor15.setBackgroundResource(R.drawable.vevokijelzokor);
                kor20.setBackgroundResource(R.drawable.vevokijelzokor);
                aktkorszam = 0;
            }
            if (aktkor == kor5)
            {
                kor0.setBackgroundResource(R.drawable.vevokijelzokor);
                kor5.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                kor10.setBackgroundResource(R.drawable.vevokijelzokor);
                kor15.setBackgroundResource(R.drawable.vevokijelzokor);
                kor20.setBackgroundResource(R.drawable.vevokijelzokor);
                aktkorszam = 1;
            }
            if (aktkor == kor10)
            {
                kor0.setBackgroundResource(R.drawable.vevokijelzokor);
                kor5.setBackgroundResource(R.drawable.vevokijelzokor);
                kor10.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                kor15.setBackgroundResource(R.drawable.vevokijelzokor);
                kor20.setBackgroundResource(R.drawable.vevokijelzokor);
                aktkorszam = 2;
            }
            if (aktkor == kor15)
            {
                kor0.setBackgroundResource(R.drawable.vevokijelzokor);
                kor5.setBackgroundResource(R.drawable.vevokijelzokor);
                kor10.setBackgroundResource(R.drawable.vevokijelzokor);
                kor15.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                kor20.setBackgroundResource(R.drawable.vevokijelzokor);
                aktkorszam = 3;
            }
            if (aktkor == kor20)
            {
                kor0.setBackgroundResource(R.drawable.vevokijelzokor);
                kor5.setBackgroundResource(R.drawable.vevokijelzokor);
                kor10.setBackgroundResource(R.drawable.vevokijelzokor);
                kor15.setBackgroundResource(R.drawable.vevokijelzokor);
                kor20.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                aktkorszam = 4;
            }

            // With borszaz[2] = 10 and a total of 2000 the rounded amount is 2200, so the tip is
            // 200 and the button shows 2200 with the currency suffix; a negative result from
            // rounding is clamped to 0.
            aktborravalo = globals.roundd((borszaz[aktkorszam]/ 100 + 1) * aktosszeg, globals.alappenzkerek) - aktosszeg;
            if (aktborravalo < 0)
                aktborravalo = 0;

            borravalopirosgomb.setText( globals.szamformaz(globals.roundd((borszaz[aktkorszam]/ 100 + 1) * aktosszeg, globals.alappenzkerek)) + globals.alappenznem);
            aktfizetendo = globals.roundd((borszaz[aktkorszam]/ 100 + 1) * aktosszeg, globals.alappenzkerek);

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }

    }

    /**
     * Moves to state 2 with the 0% circle and a zero tip.
     */
    public void nemclick(View view)
    {

        try {
            setallapot(2);
            korclick(kor0);
            // Set after korclick, so the tip is zero even when voltkartya made korclick return
            // early.
            aktborravalo = 0;

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
    }
    /**
     * State 3 itself selects the 0% circle and moves the slideshow into alsoresz2.
     */
    public void igenclick(View view)
    {
        try {
            setallapot(3);

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }

    }

    /**
     * Accepts the typed amount as the amount to pay, derives the tip from it, highlights the
     * circle whose preset gives exactly this amount, and returns to preset mode.
     */
    public void gombokclick(View view)
    {
        try {

            String akfizet = borravalopirosgomb.getText().toString().replace(globals.alappenznem, "").replace(" ", "");
            double aktfizet = 0;
            if (akfizet.length() > 0)
                aktfizet = Double.parseDouble(akfizet);
            // An amount below the current amount due is raised to it, so the tip never drops below
            // what the selected preset gave.
            if (aktfizet < aktfizetendo)
                aktfizet = aktfizetendo;

            aktborravalo = aktfizet - aktosszeg;
            aktfizetendo = aktfizet;

                borravalopirosgomb.setText(globals.szamformaz(globals.roundd(aktfizet, globals.alappenzkerek)) + globals.alappenznem);


         // Compares the accepted amount with each preset's rounded amount by exact double
         // equality; with a total of 1000 and default percentages, 1100 selects index 2 and 1120
         // selects none, leaving aktkorszam at -1.
         boolean megvan = false;
         for (int i=0;i<borszaz.length;i++)
            {
                // Several presets can round to the same amount, for example with a total of 0 all
                // five give 0; then every matching circle lights up and aktkorszam keeps the last
                // matching index, 4.
                if (globals.roundd((borszaz[i] / 100 + 1) * aktosszeg, globals.alappenzkerek) == aktfizet) {
                    megvan = true;
                    aktkorszam = i;
                    if (i==0)
                        kor0.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                    else if (i==1)
                        kor5.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                    else if (i==2)
                        kor10.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                    else if (i==3)
                        kor15.setBackgroundResource(R.drawable.vevokijelzokoraktiv);
                    else if (i==4)
                        kor20.setBackgroundResource(R.drawable.vevokijelzokoraktiv);

                }
                else
                {
                    if (i==0)
                        kor0.setBackgroundResource(R.drawable.vevokijelzokor);
                    else if (i==1)
                        kor5.setBackgroundResource(R.drawable.vevokijelzokor);
                    else if (i==2)
                        kor10.setBackgroundResource(R.drawable.vevokijelzokor);
                    else if (i==3)
                        kor15.setBackgroundResource(R.drawable.vevokijelzokor);
                    else if (i==4)
                        kor20.setBackgroundResource(R.drawable.vevokijelzokor);
                }
            }

            if (!megvan)
                aktkorszam = -1;

            // Going back to preset mode does not touch the button text, so the accepted amount
            // stays on show.
            setSzamszerubor(0);

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
    }

    /**
     * Removes the last typed character, redisplays the rest and re-evaluates the confirm key.
     */
    public void gombvisszaclick(View view)
    {
        try {
            String akfizet = borravalopirosgomb.getText().toString().replace(globals.alappenznem, "").replace(" ", "");
            double aktfizet = 0;
            if (akfizet.length() > 0) {
                // For 1250 this leaves 125; for a single digit it leaves an empty string, which
                // clears the button and counts as 0.
                akfizet = akfizet.substring(0, akfizet.length() - 1);
                if (akfizet.equals(""))
                    aktfizet = 0;
                else
                    aktfizet = Double.parseDouble(akfizet);

                if (akfizet.equals(""))
                    borravalopirosgomb.setText("");
                else
                    borravalopirosgomb.setText(globals.szamformaz(globals.roundd(aktfizet, globals.alappenzkerek)) + globals.alappenznem);

            }

            // Same rule as in setSzamszerubor: the confirm key is enabled only once the amount
            // covers aktfizetendo.
            if (aktfizet < aktfizetendo) {
                gombok.pingombkep = ContextCompat.getDrawable(this,R.drawable.checknagyszurke);
                gombok.invalidate();
                gombok.setEnabled(false);
            } else {
                gombok.pingombkep = ContextCompat.getDrawable(this,R.drawable.checknagy);
                gombok.invalidate();
                gombok.setEnabled(true);
            }
        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
    }

    /**
     * Appends the tapped key's text to the typed amount and re-evaluates the confirm key.
     */
    public void gombclick(View view)
    {

        try {
            pingomb aktgomb = (pingomb)view;
            String akfizet = borravalopirosgomb.getText().toString().replace(globals.alappenznem, "").replace(" ", "");
            // The key's text is appended as a digit, so 12 followed by key 5 becomes 125; text
            // that makes the result non-numeric throws in parseDouble and goes to the catch.
            akfizet += aktgomb.getText().toString();
            double aktfizet = Double.parseDouble(akfizet);

            if (akfizet.equals(""))
                borravalopirosgomb.setText("");
            else
                borravalopirosgomb.setText(globals.szamformaz(globals.roundd(aktfizet, globals.alappenzkerek)) + globals.alappenznem);


            if (aktfizet < aktfizetendo) {
                gombok.pingombkep = ContextCompat.getDrawable(this,R.drawable.checknagyszurke);
                gombok.invalidate();
                gombok.setEnabled(false);
            } else {
                gombok.pingombkep = ContextCompat.getDrawable(this,R.drawable.checknagy);
                gombok.invalidate();
                gombok.setEnabled(true);
            }

        }
        catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);

        }
    }
    /**
     * Hides the system bars; API levels 12 to 18 only hide the navigation bar, and 19 and above
     * use sticky immersive mode with the fullscreen and stable layout flags.
     */
    public void FullScreencall() {
        if( Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19 ) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if( Build.VERSION.SDK_INT >= 19 ) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        FullScreencall();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullScreencall();
    }

    @Override
    protected void onDestroy() {
        // The slideshow timer's thread would otherwise outlive the activity.
        timer.cancel();
        super.onDestroy();
    }

}
