package hu.melvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hu.melvelix.databinding.ActivityFullscreenBinding;

/**
 * Inflates the layout of every class in hu.melvelix.databinding through its inflate(LayoutInflater).
 * A binding throws when its layout lacks one of its views or holds it as another class, so a layout
 * that no longer fits its binding fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        // lapozogomb (in activity_fullscreen) casts its context to FullscreenActivity.
        Activity fullscreen = Robolectric.buildActivity(FullscreenActivity.class).get();
        fullscreen.setTheme(R.style.AppTheme);

        String[] files = new File(ActivityFullscreenBinding.class.getResource("").toURI()).list();
        List<String> hibak = new ArrayList<>();
        globals.hibalista.clear();
        int db = 0;
        for (String file : files) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            db++;
            Class<?> c = Class.forName("hu.melvelix.databinding." + file.replace(".class", ""));
            LayoutInflater inflater = (c == ActivityFullscreenBinding.class ? fullscreen : activity).getLayoutInflater();
            try {
                ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(c.getSimpleName(), binding.getRoot());
            } catch (InvocationTargetException ex) {
                hibak.add(c.getSimpleName() + ": " + ex.getCause());
            }
        }
        assertEquals(29, db);
        assertEquals("", String.join("\n", hibak));
        // The compound views (datumvalasztas, lapozogomb, ...) catch a missing child and report it here.
        assertEquals("[]", globals.hibalista.toString());
    }
}
