/*
 * Compound view that inflates a product search layout into itself and exposes its text field and a
 * child layout as public fields. Every constructor calls init, so the children are available
 * whichever constructor creates the view.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class termekkereses extends RelativeLayout {

    public EditText termekkeres;
    public RelativeLayout bevirellay;

    public termekkereses(Context context) {
        super(context);
        init();
    }

    public termekkereses(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public termekkereses(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.termekkereso, this);
        termekkeres = findViewById(R.id.termekkeres);
        bevirellay = findViewById(R.id.bevirellay);
    }
}
