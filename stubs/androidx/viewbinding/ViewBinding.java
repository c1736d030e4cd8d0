// Stand-in for androidx.viewbinding.ViewBinding (the view-binding library, not served by any
// registry here): the one method that the classes in hu.melvelix.databinding implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
