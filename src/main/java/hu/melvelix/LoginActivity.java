/*
 * Shows the users of the user table three to a row, lets a waiter pick one and type a PIN on a
 * digit pad, and on a match copies that user into globals and opens asztalterkepActivity. A
 * one-second timer, run on the main thread, refreshes the date, time, location name and online
 * status. The same tick reloads the users or settings when the sync flags them, and restarts the
 * szinkron service when it is missing or idle. onResume reloads the list and clears any selection,
 * so returning from the map always starts a fresh login.
 */
package hu.melvelix;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Waiter login: the users of table user in rows of three, a PIN pad, and on the right PIN the
 * table map. globals.LoginActivity is this screen while it exists.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * idx of the selected waiter (its place in the list: row idx/3, slot idx%3+1), -1 for none.
     */
    public int aktpincer = -1;
    /**
     * Bound to pincerlista, so every pincerekbetolt must be followed by a notify call before the
     * list redraws.
     */
    public userlistadapter userlistadapter;
    /**
     * Each element holds up to three users; when the user count is not a multiple of three, the
     * last row's later slots stay unset.
     */
    public ArrayList<pincerlisttype> pincerlista = new ArrayList<pincerlisttype>();
    public ListView userlist;
    public TextView jelszofield, aktivnev, datumm, idom, pultnev, serverstatus;
    public ImageView aktivkep, onlinekep;
    public RelativeLayout aktivhatter;
    public DB db;
    /**
     * The digits typed so far, compared as a string with the selected user's password;
     * setAktpincer and a failed belepes both empty it.
     */
    String jelszo = "";
    /**
     * The ak* fields are copied from the chosen slot by setAktpincer and passed to globals by
     * belepes on a good PIN.
     */
    Long aktuserid;
    String aktnev, aktpassword, aktjogok;
    long aktjogszint;
    /**
     * Starts at -1 so the status views are written on the first tick; after that they change only
     * when the online value changes.
     */
    int aktonlinestatus = -1;
    /**
     * These formatters are used only inside the Handler's Runnable, so always on the main thread.
     */
    SimpleDateFormat datumformatum = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat idoformatum = new SimpleDateFormat("HH:mm:ss");
    /**
     * A non-daemon timer thread; onDestroy cancels it, otherwise it would keep ticking after the
     * screen is gone.
     */
    Timer timer = new Timer(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A window feature has to be requested before setContentView, so this comes first.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            // Published before the timer starts; onDestroy clears it only if it still points to
            // this instance.
            globals.LoginActivity = this;
            db = DB.getInstance(this);

            userlist = findViewById(R.id.userlist);
            jelszofield = findViewById(R.id.jelszofield);
            aktivnev = findViewById(R.id.aktivnev);
            aktivkep = findViewById(R.id.aktivkep);
            aktivhatter = findViewById(R.id.aktivhatter);
            datumm = findViewById(R.id.datumm);
            idom = findViewById(R.id.idom);
            pultnev = findViewById(R.id.pultnev);
            serverstatus = findViewById(R.id.serverstatus);
            onlinekep = findViewById(R.id.onlinekep);

            // All ten digit buttons share pinclick, which appends the button's own text, so each
            // button's label is the digit it enters.
            int[] szamgombok = {R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9};
            for (int i = 0; i < szamgombok.length; i++) {
                findViewById(szamgombok[i]).setOnClickListener(pinclick);
            }
            findViewById(R.id.pinvissza).setOnClickListener(pinclick);
            findViewById(R.id.pinenter).setOnClickListener(pinclick);

            userlistadapter = new userlistadapter(pincerlista, this);
            userlist.setAdapter(userlistadapter);

            // Same one-second header as the other screens; the Handler posts the tick onto the
            // main thread.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Calendar c = Calendar.getInstance();
                                datumm.setText(datumformatum.format(c.getTime()));
                                idom.setText(idoformatum.format(c.getTime()));
                                pultnev.setText(globals.helyszinnev);
                                // No service counts as offline.
                                int onlinee = globals.szinkron == null ? 0 : globals.szinkron.onlinee;
                                if (onlinee != aktonlinestatus) {
                                    aktonlinestatus = onlinee;
                                    serverstatus.setText(globals.szava(onlinee == 0 ? "Offline" : "Online"));
                                    onlinekep.setImageResource(onlinee == 0 ? R.drawable.fruitoff : R.drawable.fruiton);
                                }
                                // waiters that the sync brought down while the screen is open
                                if (globals.szinkron != null && aktpincer < 0 && globals.szinkron.frissiteslista.remove("user")) {
                                    pincerekbetolt();
                                    userlistadapter.notifyDataSetChanged();
                                }
                                // settings rows that the sync brought down
                                if (globals.szinkron != null && globals.szinkron.frissiteslista.remove("kell_beallitas"))
                                    globals.beallitasokbetolt(db.getWritableDatabase());
                                // No service: start it through Splash. Otherwise, if its last
                                // interaction is more than 240000 ms (four minutes) old, stop it
                                // and start it again.
                                if (globals.szinkron == null) {
                                    globals.splash.szervizinditas();
                                } else if (System.currentTimeMillis() - globals.szinkron.utolsointerakcio > 240000) {
                                    try {
                                        stopService(new Intent(LoginActivity.this, szinkron.class));
                                    } catch (Exception ex) {
                                        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), LoginActivity.this);
                                    }
                                    globals.splash.szervizinditas();
                                }
                            } catch (Exception ex) {
                                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), LoginActivity.this);
                            }
                        }
                    });
                }
            };
            // First tick at once, then every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * The users by name, three to a row; a missing picture number shows picture 1, and a user
     * without a password cannot log in.
     */
    void pincerekbetolt() {
        pincerlista.clear();
        // Missing name, rights and level become '', '' and 0, and a missing picture becomes 1;
        // password has no default and may come back null.
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT userid, IFNULL(nev,''), password, IFNULL(jogok,''), IFNULL(jog_szint_id,0), IFNULL(kep,1) FROM user ORDER BY nev", null);
        pincerlisttype sor = null;
        // idx counts users from 0. For example, with five users, idx 4 lands in row 1 (the second
        // row) at slot 2, and that row's third slot stays unset.
        for (int idx = 0; cur.moveToNext(); idx++) {
            int hely = idx % 3;
            // A new row starts at every multiple of three; the next two users fill its slots 2 and
            // 3.
            if (hely == 0) {
                sor = new pincerlisttype();
                pincerlista.add(sor);
            }
            if (hely == 0) { sor.userid1 = cur.getLong(0); sor.nev1 = cur.getString(1); sor.idx1 = idx; sor.password1 = cur.getString(2); sor.jogok1 = cur.getString(3); sor.jog_szint_id1 = cur.getLong(4); sor.kep1 = cur.getInt(5); }
            if (hely == 1) { sor.userid2 = cur.getLong(0); sor.nev2 = cur.getString(1); sor.idx2 = idx; sor.password2 = cur.getString(2); sor.jogok2 = cur.getString(3); sor.jog_szint_id2 = cur.getLong(4); sor.kep2 = cur.getInt(5); }
            if (hely == 2) { sor.userid3 = cur.getLong(0); sor.nev3 = cur.getString(1); sor.idx3 = idx; sor.password3 = cur.getString(2); sor.jogok3 = cur.getString(3); sor.jog_szint_id3 = cur.getLong(4); sor.kep3 = cur.getInt(5); }
        }
        cur.close();
    }

    /**
     * Selects waiter idx (-1: none), shows it and clears the PIN.
     */
    public void setAktpincer(int idx) {
        try {
            // idx 7 reads row 7/3 = 2 and slot 7%3 = 1, that is the ...2 fields of the third row.
            aktpincer = idx;
            jelszo = "";
            jelszofield.setText("");
            if (idx < 0) {
                aktivhatter.setVisibility(View.INVISIBLE);
                return;
            }
            pincerlisttype sor = pincerlista.get(idx / 3);
            int hely = idx % 3;
            aktuserid = hely == 0 ? sor.userid1 : hely == 1 ? sor.userid2 : sor.userid3;
            aktnev = hely == 0 ? sor.nev1 : hely == 1 ? sor.nev2 : sor.nev3;
            aktpassword = hely == 0 ? sor.password1 : hely == 1 ? sor.password2 : sor.password3;
            aktjogok = hely == 0 ? sor.jogok1 : hely == 1 ? sor.jogok2 : sor.jogok3;
            aktjogszint = hely == 0 ? sor.jog_szint_id1 : hely == 1 ? sor.jog_szint_id2 : sor.jog_szint_id3;
            int kep = hely == 0 ? sor.kep1 : hely == 1 ? sor.kep2 : sor.kep3;
            aktivnev.setText(aktnev);
            // Picture number 1 is kepek[0]. A number outside the array throws, and the catch logs
            // it before the selected-user panel is made visible.
            aktivkep.setImageResource(userlistadapter.kepek[kep - 1]);
            aktivhatter.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Digits append to the PIN, pinvissza deletes the last one, pinenter checks it.
     */
    View.OnClickListener pinclick = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // Enter is checked first, so it never adds to the PIN.
                if (v.getId() == R.id.pinenter) {
                    belepes();
                    return;
                }
                if (v.getId() == R.id.pinvissza) {
                    // Backspace on an empty PIN does nothing.
                    if (jelszo.length() > 0) jelszo = jelszo.substring(0, jelszo.length() - 1);
                } else {
                    jelszo += ((TextView) v).getText().toString();
                }
                // Each typed character shows as one star; "123" shows as "***".
                jelszofield.setText(jelszo.replaceAll(".", "*"));
            } catch (Exception ex) {
                globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), LoginActivity.this);
            }
        }
    };

    /**
     * Right PIN of the selected waiter: the user's globals and the open work day, then the table
     * map. Otherwise the PIN is cleared and a dialog says why.
     */
    void belepes() {
        // With no selection the dialog asks for a user; otherwise the PIN differs from the
        // password. A null password never equals the string, so such a user always gets the
        // wrong-password message.
        if (aktpincer < 0 || !jelszo.equals(aktpassword)) {
            jelszo = "";
            jelszofield.setText("");
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
            dlgAlert.setMessage(globals.szava(aktpincer < 0 ? "Válasszon felhasználót!" : "Hibás jelszó!"));
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.setCancelable(true);
            dlgAlert.create().show();
            return;
        }
        globals.userid = aktuserid;
        globals.username = aktnev;
        globals.jogg = aktjogok;
        globals.jogszint = aktjogszint;
        globals.kilepesaktiv = 0;
        // the open work day and this machine's open shift under it, as AdminActivity.munkanapbetolt finds them
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT m1.munkanapid, IFNULL(m2.munkanapid, -1) FROM munkanap m1 LEFT JOIN munkanap m2 ON m1.munkanapid = m2.munkanap_id " +
                "AND m2.tipus = 2 AND m2.status = 0 AND m2.gep_id = ? WHERE m1.status = 0 AND m1.tipus = 1", new String[]{String.valueOf(globals.gepid)});
        // No open work day leaves both values at -1. An open day without this machine's open shift
        // gives the day id and -1 from the IFNULL. If several rows match, only the first is used.
        boolean van = cur.moveToFirst();
        globals.aktmunkanap = van ? cur.getLong(0) : -1;
        globals.aktmuszak = van ? cur.getLong(1) : -1;
        cur.close();
        // This screen is not finished, so closing the map comes back here through onResume.
        startActivity(new Intent(this, asztalterkepActivity.class));
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            FullScreencall();
            globals.aktactivity = this;
            // Back after a logout (or from the map): the waiters as they are now, none chosen.
            pincerekbetolt();
            // Clears the PIN and hides the panel, so the next waiter has to choose again.
            setAktpincer(-1);
            userlistadapter.notifyDataSetInvalidated();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        // A newer instance may already have registered itself; only our own reference is cleared.
        if (globals.LoginActivity == this)
            globals.LoginActivity = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system bars can come back while the window is unfocused, so full screen is applied
        // again whenever focus changes.
        FullScreencall();
    }

    public void FullScreencall() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Sticky immersive lets a swipe show the bars briefly and hide them again without
            // leaving full screen.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
