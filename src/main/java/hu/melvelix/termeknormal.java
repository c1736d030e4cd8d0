/*
 * Custom layout that inflates two text views and paints its own background as a path: a plain
 * rectangle when tipus is 1, or a rectangle with a cut top-right corner for any other value. A
 * touch down shades the path grey, and a Timer clears the shade 200 ms later. A click is forwarded
 * to the owning FullscreenActivity, depending on tipus and aktnezet. The szurke flag is shared
 * between the UI thread and the timer thread. Every constructor runs initView, which creates the
 * paints and text fields that setcolor and onDraw rely on.
 */
package hu.melvelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class termeknormal extends RelativeLayout {
	/**
	 * Value 1 draws a plain rectangle and sends clicks to termekfelutesclick. Value 2 sets the
	 * filter on click. Any other value draws the cut corner and ignores clicks.
	 */
	public int tipus=1;
	public long termekid=0;
	
	public int repohar=0;
	public long afaid=0;
	public double afa_ertek=0;
	public double eafa_ertek=0;
	public int kapkedvez=1;
	
	public long szulo=-1;
	public long fokat=-1;
	public int kor_szam=-1;

	public String termeknev;
	public int meretx;
	public int merety;
	public int sor;
	public int oszlop;
	/**
	 * Set to 1 on touch down and back to 0 by the timer task; while it is 1, onDraw fills with
	 * szpaint.
	 */
	public int szurke=0;
	public int termekszerviz=0;
	public String szin="";
	public Long menu_id=null;
	public String termekkiszerelesid;
	public String termeknev2;
	public String termek_mod_kot="";
	Paint paint,szpaint,szerkesztpaint;
	Path path;
	Timer timer = new Timer();
	public TextView termeknevfield;
	public TextView termekarfield;
	FullscreenActivity rendelesactivity;
	gombnezetszerkesztes_activity gombnezetactivity;
	public termeknormal kisgomboc=null;
	/**
	 * Because setcolor returns early when the colour is unchanged, calling it with this starting
	 * value leaves the text colours as the layout set them.
	 */
	int color=globals.fehercolor;
	public kiszerelestype kiszereles;
	
	public void settipus(int tipus) {
		if (this.tipus!=tipus) {
			this.tipus=tipus;
			this.invalidate();
		}
	}
	
	
	/**
	 * Luminance uses 0.2126/0.7152/0.0722 weights on 0–255 channels. Yellow (255,255,0) gives
	 * about 236.6, which is above 150, so the text is black. Red (255,0,0) gives about 54.2, so
	 * the text is white.
	 */
	public void setcolor(int color) {
		if (this.color!=color) {
			this.color=color;
			paint.setColor(color);
			
			double R = Color.red(color);
			double G = Color.green(color);
			double B = Color.blue(color);
			double L = 0.2126 * R + 0.7152 * G + 0.0722 * B;
			
			if (L>150) {
				this.termeknevfield.setTextColor(globals.feketecolor);
				this.termekarfield.setTextColor(globals.feketecolor);
			} else {
				this.termeknevfield.setTextColor(globals.fehercolor);
				this.termekarfield.setTextColor(globals.fehercolor);
			}
			
			this.invalidate();
		}
	}
	
	public termeknormal(Context context) {
		super(context);
		// At most one activity field is set; for any other context both stay null, so clicks do
		// nothing and onDraw paints no background.
		if (context instanceof FullscreenActivity) {rendelesactivity=(FullscreenActivity) context;} else if (context instanceof gombnezetszerkesztes_activity) {gombnezetactivity=(gombnezetszerkesztes_activity) context;}
		// A ViewGroup skips onDraw by default, so this is needed for the path to be painted.
		setWillNotDraw(false);
		initView();
	}

	public termeknormal(Context context,AttributeSet attrs) {
		super(context,attrs);
		if (context instanceof FullscreenActivity) {rendelesactivity=(FullscreenActivity) context;} else if (context instanceof gombnezetszerkesztes_activity) {gombnezetactivity=(gombnezetszerkesztes_activity) context;}
		setWillNotDraw(false);
		initView();
	}

	public termeknormal(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
		if (context instanceof FullscreenActivity) {rendelesactivity=(FullscreenActivity) context;} else if (context instanceof gombnezetszerkesztes_activity) {gombnezetactivity=(gombnezetszerkesztes_activity) context;}
		setWillNotDraw(false);
		initView();
	}

    View.OnClickListener clickListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		try {
				if (rendelesactivity==null) return;

	    		if (rendelesactivity.aktnezet==0) {
	        		if (tipus==2) {
	        			// An id of -1 clears the filter by setting it to 0 instead of using the
	        			// id.
	        			if (termekid==-1) {
	        				rendelesactivity.alkatszuro=(long) 0;
	        				rendelesactivity.ujszuro();
	        			} else {
	        				rendelesactivity.alkatszuro=termekid;
	        				rendelesactivity.ujszuro();
	        			}
	        		} else {
	        			if (tipus==1) {
		    				// The view is passed through akttermeknormal, because inside the
		    				// anonymous listener `this` is the listener.
		    				rendelesactivity.termekfelutesclick(akttermeknormal);
	        			}
	        		}
	    		}
			} catch (Exception e) {
				globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(), null);
			}
    	}
    };

    private OnTouchListener touchlistener = new OnTouchListener() {
    	public boolean onTouch(View view, MotionEvent event) {
    		switch (event.getAction()) {
    		case MotionEvent.ACTION_DOWN:
				// Cancelling the pending reset stops an earlier tap from clearing the shade early;
				// a cancelled Timer cannot be reused, so a new one is made below.
				timer.cancel();timer.purge();
    			szurke=1;
    			invalidate();
    			timer=new Timer();
    	        TimerTask timertask = new TimerTask() {
    	        	public void run() {
    	    			// The timer cancels itself after its single run so its thread ends.
    	    			timer.cancel();timer.purge();
    	    			szurke=0;
    	    			// runs on the timer thread, so the redraw is posted to the UI thread
    	    			postInvalidate();
    	        	}
    	         };
    	         timer.schedule(timertask,200);
    		break;
    		}
			// Returning false leaves the event unconsumed, so the click listener still fires.
			return false;
    	}
    };

    public termeknormal akttermeknormal;


	private void initView() {
		inflate(getContext(), R.layout.termeknormal, this);
		termeknevfield = findViewById(R.id.termeknev);
		termekarfield = findViewById(R.id.termekar);
		timer.cancel();timer.purge();
		setOnClickListener(clickListener);
		setOnTouchListener(touchlistener);

		paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		szpaint = new Paint();
		szpaint.setColor(Color.argb(255, 151, 151, 151));
		szpaint.setStyle(Paint.Style.FILL);
		szpaint.setAntiAlias(true);

        szerkesztpaint = new Paint();
		szerkesztpaint.setColor(Color.argb(255, 255,255,255));
		szerkesztpaint.setStyle(Paint.Style.STROKE);
        szerkesztpaint.setStrokeWidth(2);
        // The dashes are 3 px on and 3 px off.
        szerkesztpaint.setPathEffect(new DashPathEffect(new float[]{3,3}, 0));
		szerkesztpaint.setAntiAlias(true);

		akttermeknormal=this;
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The path is rebuilt on every draw from the current size and tipus, so settipus only
		// needs to invalidate.
		init();

        if (rendelesactivity==null) return;
        
        // In editing mode, a button whose termekid is -1 is drawn only as a dashed white outline.
        if (rendelesactivity.gombnezetszerkesztes.aktiv==1 && termekid==-1) {
        	canvas.drawPath(path, this.szerkesztpaint);
        }
        else {
			if (szurke==1) {
				canvas.drawPath(path, this.szpaint);
			} else {
				canvas.drawPath(path, this.paint);
			}
        }
	}

	
	private void init() {
    	// Subtracting 1 keeps the far edges on the last pixel row and column.
    	float wi=getWidth()-1;
    	float he=getHeight()-1;
		path = new Path();
		
		// Before layout the width is 0, so the path stays empty and nothing is painted.
		if (wi>0) {
	    	if (tipus==1) {
				path.moveTo(0, 0);
				path.lineTo(wi, 0);
				path.lineTo(wi, he);
				path.lineTo(0, he);
				path.lineTo(0, 0);
	    	} else {
				path.moveTo(0, 0);
				// The corner cut is 10 px. With width 101, wi is 100, so the top edge ends at x=90
				// and the diagonal runs to (100,10).
				path.lineTo(wi-10, 0);
				path.lineTo(wi, 10);
				path.lineTo(wi, he);
				path.lineTo(0, he);
				path.lineTo(0, 0);
	    	}
		}
	}
}
