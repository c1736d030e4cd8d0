/*
 * Extends the feketegomb button with product id, packaging id and price fields, set from outside.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;

public class kiszgomb extends feketegomb {

    public long termekid;
    public long termekkiszerelesid;
    public double kiszar;

    /**
     * Only the XML-inflation constructor exists, so this view is created from layouts.
     */
    public kiszgomb(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
