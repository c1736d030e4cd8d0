/*
 * Two-state toggle built from an inflated layout with igen and nem labels. Tapping the background
 * sets aktiv to 1 - aktiv, toggling between 0 and 1, and setaktiv recolours both labels to show
 * the active state.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class checkbox extends RelativeLayout{

    TextView igen;
    TextView nem;

    /**
     * Starts at -1 so that the setaktiv(0) call in init differs from it and actually paints the
     * labels.
     */
    public int aktiv = -1;

    RelativeLayout checkboxhatter;

    public checkbox(Context context) {
        super(context);
        init();
    }

    public checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public checkbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Repaints only when the value changes: 0 makes nem red and igen black, and any other value
     * makes nem black and igen blue.
     */
    public void setaktiv(int ertek){
        if (aktiv!=ertek) {
            aktiv = ertek;
            if (aktiv == 0) {
                nem.setBackground(globals.pirosgombgradi);
                igen.setBackground(globals.feketegombgradi);
            } else {
                nem.setBackground(globals.feketegombgradi);
                igen.setBackground(globals.kekgombgradi);
            }
        }
    }

    public void init() {
        inflate(getContext(), R.layout.checkbox, this);
        igen=findViewById(R.id.igen);
        nem=findViewById(R.id.nem);

        checkboxhatter=findViewById(R.id.checkboxhatter);
        checkboxhatter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setaktiv(1 - aktiv);
                } catch (Exception ex) {
                    globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(),null);
                }
            }
        });

        setaktiv(0);

    }

}
