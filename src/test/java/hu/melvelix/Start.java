package hu.melvelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The start command (mvn -B test -Dtest=Start; not in the default run). It plays the host:
 * launches Splash, runs the services the app starts, follows the activities it starts and prints
 * each screen's visible texts. -DSERVERIP=127.0.0.1 (or env SERVERIP) first sets the serverip
 * setting, as an installer would; -Dstart.seconds=N lets it run N seconds (default 5).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    Application app;
    ArrayList<Activity> kepernyok = new ArrayList<Activity>();
    HashMap<String, ServiceController<?>> szervizek = new HashMap<String, ServiceController<?>>();
    int startid = 0;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String serverip = System.getProperty("SERVERIP", System.getenv("SERVERIP"));
        if (serverip != null && !serverip.equals(""))
            DB.getInstance(app).getWritableDatabase().execSQL("UPDATE settings SET value = ? WHERE var = 'serverip'", new Object[]{serverip});

        kepernyok.add(Robolectric.buildActivity(Splash.class).setup().get());
        kovet();
        int masodperc = Integer.parseInt(System.getProperty("start.seconds", "5"));
        for (int i = 0; i < masodperc * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            kovet();
        }
        for (Activity a : kepernyok) {
            if (a.isFinishing()) continue;
            System.out.println("== " + a.getClass().getSimpleName());
            szovegek(a.getWindow().getDecorView());
        }
    }

    /** Does what the app asked of the host: services (a running one gets the new start) and activities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void kovet() throws Exception {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            String nev = i.getComponent().getClassName();
            System.out.println("-> service " + nev);
            if (!szervizek.containsKey(nev))
                szervizek.put(nev, Robolectric.buildService((Class) Class.forName(nev), i).create());
            szervizek.get(nev).withIntent(i).startCommand(0, ++startid);
        }
        for (int k = 0; k < kepernyok.size(); k++) {
            while ((i = shadowOf(kepernyok.get(k)).getNextStartedActivity()) != null) {
                System.out.println("-> activity " + i.getComponent().getClassName());
                kepernyok.add(Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get());
            }
        }
    }

    static void szovegek(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) szovegek(((ViewGroup) v).getChildAt(i));
    }
}
