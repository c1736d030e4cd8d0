/*
 * Header view for one section of the table list. init inflates the asztalterkepfejlec layout into
 * this view and keeps its title text, image and start strip in public fields, which
 * asztalterkepadapter sets. Every constructor calls init, so the fields are ready however the view
 * is created.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class asztalterkepfejlec  extends RelativeLayout {

    public TextView vendenev;
    public ImageView fejlecimage;
    public RelativeLayout asztalterkepstart;

    public asztalterkepfejlec(Context context) {
        super(context);
        init();
    }

    public asztalterkepfejlec(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public asztalterkepfejlec(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init()
    {
        try
        {
            // With this view as root, the layout's views become its children, so the lookups below
            // find them.
            inflate(getContext(), R.layout.asztalterkepfejlec, this);

            asztalterkepstart=findViewById(R.id.asztalterkepstart);
            vendenev=findViewById(R.id.vendenev);
            fejlecimage=findViewById(R.id.fejlecimage);
        }
        catch (Exception ex)
        {
            globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), null);
        }
    }
}
