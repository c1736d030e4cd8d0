/*
 * Compound header view that inflates the vendegfejlec layout into itself and exposes the name
 * text, background image and vendegstart area as public fields for adapters to set. Every
 * constructor runs init, so the fields are filled however the view is created, including from XML.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class vendegfejlec extends RelativeLayout {

    public ImageView fejlecimage;
    public RelativeLayout vendegstart;
    public TextView vendenev;
    /**
     * Starts at -1 and init sets it to 0; setaktiv only stores the value.
     */
    public int aktiv = -1;


    public vendegfejlec(Context context) {
        super(context);
        init();
    }

    public vendegfejlec(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public vendegfejlec(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setaktiv(int akt) {
        if (aktiv != akt) {
            aktiv = akt;
        }
    }

    public void init() {
        try {
            inflate(getContext(), R.layout.vendegfejlec, this);
            vendegstart = findViewById(R.id.vendegstart);
            vendenev = findViewById(R.id.vendenev);
            fejlecimage = findViewById(R.id.fejlecimage);
            setaktiv(0);
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
    }

}
