/*
 * A compound paging button for FullscreenActivity: it inflates the lapozogomb layout and picks its
 * role from its own resource id name. "lapozjobb" shows the right arrow, "lapozbal" the left
 * arrow, and any other id shows neither. Its touch listener fills the label background on press;
 * plain buttons report lapozclick on press, and arrow buttons restore the outline and report
 * lapozjobb_click or lapozbal_click on release. setAktiv lets the activity switch the filled or
 * outlined look.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class lapozogomb extends RelativeLayout {

    /**
     * Each constructor casts the context, so the view must be hosted by FullscreenActivity or
     * construction throws ClassCastException.
     */
    FullscreenActivity rendelesactivity;
    /**
     * Points to this view, so the anonymous listener can pass the button itself to the activity's
     * callbacks.
     */
    lapozogomb aktlapozogomb;
    private int tipus = 0; // 0 - sima, 1 - jobb, 2- bal
    /**
     * 1 means the filled background, any other value the outlined one; written directly it does
     * not change the background, which only setAktiv does.
     */
    public int aktiv = 0;

    TextView termekbetu;
    ImageView jobbranyil;
    ImageView balranyil;

    public lapozogomb(Context context, AttributeSet attrs) {
        super(context, attrs);
        rendelesactivity = (FullscreenActivity) context;
        aktlapozogomb = this;
        init();
    }

    public lapozogomb(Context context) {
        super(context);
        rendelesactivity = (FullscreenActivity) context;
        aktlapozogomb = this;
        init();
    }

    public lapozogomb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rendelesactivity = (FullscreenActivity) context;
        aktlapozogomb = this;
        init();
    }

    public void setAktiv(int aktiv) {

        // Does nothing when the value is unchanged, so repeated calls skip redundant background
        // changes.
        if (this.aktiv != aktiv) {
            this.aktiv = aktiv;
            if (aktiv == 1) {
                termekbetu.setBackgroundResource(R.drawable.filledroundedrectangle);
            } else {
                termekbetu.setBackgroundResource(R.drawable.roundedrectangle);
            }
        }
    }

    public void init() {
        try {
            inflate(getContext(), R.layout.lapozogomb, this);

            balranyil = findViewById(R.id.balranyil);
            jobbranyil = findViewById(R.id.jobbranyil);
            termekbetu = findViewById(R.id.termekbetu);

            this.setOnTouchListener(lapozgombclicklistener);

            // A view without an id makes getResourceEntryName throw; the catch reports it and
            // tipus stays 0, with the arrows as the layout set them.
            String idString = getResources().getResourceEntryName(this.getId());

            if (idString.equals("lapozjobb")) {
                this.tipus = 1;
                this.balranyil.setVisibility(View.INVISIBLE);
                this.jobbranyil.setVisibility(View.VISIBLE);
            } else if (idString.equals("lapozbal")) {
                this.balranyil.setVisibility(View.VISIBLE);
                this.tipus = 2;
                this.jobbranyil.setVisibility(View.INVISIBLE);
            } else {
                this.balranyil.setVisibility(View.INVISIBLE);
                this.jobbranyil.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }

    }

    private OnTouchListener lapozgombclicklistener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    termekbetu.setBackgroundResource(R.drawable.filledroundedrectangle);
                    // Plain buttons act on press; arrow buttons wait for release below.
                    if (tipus == 0) {
                        rendelesactivity.lapozclick(aktlapozogomb);
                    }
                    break;
                // On release only the arrow buttons restore the outline, so a plain button keeps
                // its filled look until setAktiv changes it.
                case MotionEvent.ACTION_UP:
                    if (tipus == 1) {
                        termekbetu.setBackgroundResource(R.drawable.roundedrectangle);
                        rendelesactivity.lapozjobb_click(aktlapozogomb);
                    }
                    if (tipus == 2) {
                        termekbetu.setBackgroundResource(R.drawable.roundedrectangle);
                        rendelesactivity.lapozbal_click(aktlapozogomb);
                    }

                    break;


            }
            // Every event is consumed, which is what makes the view receive the ACTION_UP that
            // follows its ACTION_DOWN.
            return true;
        }
    };


}
