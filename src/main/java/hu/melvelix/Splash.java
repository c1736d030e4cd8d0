package hu.melvelix;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. It has no layout: it loads the database and the settings, starts the szinkron
 * service and the customer display, opens LoginActivity and stays underneath for the life of the
 * app (the screens' timers call szervizinditas on it).
 */
public class Splash extends AppCompatActivity {
    public DB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            globals.splash = this;
            globals.aktactivity = this;
            db = DB.getInstance(this);
            betoltes();
            szervizinditas();
            vevokijelzoinditas();
            startActivity(new Intent(this, LoginActivity.class));
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Opening the database adds missing tables and settings rows (DB.onOpen); then the settings
     * and the id counters go into globals.
     */
    void betoltes() {
        SQLiteDatabase sdb = db.getWritableDatabase();
        globals.beallitasokbetolt(sdb);
        globals.forgalommezofeltolt(sdb);
    }

    public void szervizinditas() {
        try {
            startService(new Intent(this, szinkron.class));
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * SecondaryDisplay goes onto the first presentation display, if the device has one.
     */
    void vevokijelzoinditas() {
        try {
            DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] kijelzok = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (kijelzok.length > 0 && Build.VERSION.SDK_INT >= 26) {
                ActivityOptions options = ActivityOptions.makeBasic();
                options.setLaunchDisplayId(kijelzok[0].getDisplayId());
                Intent intent = new Intent(this, SecondaryDisplay.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent, options.toBundle());
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * szinkron rebuilt the database: load again what onCreate loaded.
     */
    public void ujdb() {
        try {
            betoltes();
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }

    /**
     * Answer of web tipus 10. An empty answer (network error) or "Ismeretlen hiba!" (not HTTP 200)
     * changes nothing; any other answer is the key the server gave, kept in the apikey setting.
     */
    public void apikeyvalasz(String valasz) {
        try {
            if (valasz == null || valasz.trim().equals("") || valasz.equals("Ismeretlen hiba!")) {
                globals.hiba("apikeyvalasz: " + valasz, this);
                return;
            }
            SQLiteDatabase sdb = db.getWritableDatabase();
            sdb.execSQL("UPDATE settings SET value = ? WHERE var = 'apikey'", new Object[]{valasz.trim()});
            globals.beallitasokbetolt(sdb);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
        }
    }
}
