package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Label of a category row that carries the id of its category. The id is boxed, because a
 * category id may be null.
 */
public class FruitTextView extends AppCompatTextView {

    public Long termekid;

    public FruitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
