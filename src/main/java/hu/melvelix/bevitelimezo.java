/*
 * Compound view that inflates its own layout into itself and exposes the inner text field and its
 * container. Every constructor runs init, which tags the field, takes its text colour from globals
 * and turns off input suggestions.
 */
package hu.melvelix;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class bevitelimezo extends RelativeLayout {

    public EditText bevitelimezo;
    public RelativeLayout bevirellay;

    public bevitelimezo(Context context) {
        super(context);
        init();
    }

    public bevitelimezo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public bevitelimezo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        inflate(getContext(), R.layout.bevitelimezo, this);
        // The field shares the class name: bevitelimezo here is the EditText, not this view.
        bevitelimezo=findViewById(R.id.bevitelimezo);
        bevirellay=findViewById(R.id.bevirellay);
        bevitelimezo.setTag("B");
        bevitelimezo.setTextColor(globals.feketecolor);
        bevitelimezo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
