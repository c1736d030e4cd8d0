/*
 * Draws one table shape inset 10 px from its edges, chosen by tipus. When aktiv is 1 a thick
 * purple border goes under it, and status picks the paint: 0 gives a dashed white outline, 1 a
 * blue gradient fill under a thin black outline. Each setter stores its value and calls invalidate
 * only when the value changes, and onDraw then rebuilds the path from the current size. The three
 * fixed paints are built once in init.
 */
package hu.melvelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class asztal  extends View {

    Paint paint;
	Paint paint2;
	Paint paintkeret;

    public asztal(Context context) {  
        super(context);  
        init();
    }  

    public asztal(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        init();
    }  

    public asztal(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);
        init();
    }
    
    private int aktiv=0;
    public void setaktiv(int aktiv_)
    {
    	if (aktiv!=aktiv_)
    	{
    		aktiv=aktiv_;
    		invalidate();
    	}
    }
    
    /**
     * Only 0 and 1 are painted; any other status leaves at most the border.
     */
    private int status=0;
    public void setstatus(int status_)
    {
    	if (status!=status_)
    	{
    		status=status_;
    		invalidate();
    	}
    }
    
	public void init()
	{
		try
		{
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    	setLayoutParams(lp);
	    	
			paint=new Paint();
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeWidth(3);
	        paint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
	        paint.setColor(globals.fehercolor);
	        paint.setAntiAlias(true);

			paint2=new Paint();
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setStrokeWidth(1);
			paint2.setColor(globals.feketecolor);
			paint2.setAntiAlias(true);

			paintkeret=new Paint();
			paintkeret.setStyle(Paint.Style.STROKE);
			paintkeret.setStrokeWidth(8);
			// The 8 px stroke is centred on the path, so it reaches 4 px outside it, still inside
			// the 10 px inset.
			paintkeret.setColor(Color.argb(255, 117, 40, 103));
			paintkeret.setAntiAlias(true);

		}
		catch (Exception ex)
		{
			globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), null);
		}
        }

	public int tipus=1;
	public void setTipus(int tipus_)
	{
		if (tipus!=tipus_)
		{
			tipus=tipus_;
			invalidate();
		}
	}

	  @Override
	    protected void onDraw(Canvas canvas)
	    {
		  try
		  {
	        super.onDraw(canvas);
	        if(getWidth()==0) { return; }
	        // Last pixel coordinates: a 100 x 60 view gives wi 99 and he 59.
	        float wi=getWidth()-1;
	        float he=getHeight()-1;


				Path path=new Path();
				// Rounded rectangle; each corner arc is a quarter of a 10 x 10 box, so the radius
				// is 5.
				if (tipus==1)
				{
				path.moveTo(10, 15);
				path.arcTo(new RectF(10,10,20,20),180,90);
				path.lineTo(wi-15,10);
				path.arcTo(new RectF(wi-20,10,wi-10,20),270,90);
				path.lineTo(wi-10,he-15);
				path.arcTo(new RectF(wi-20,he-20,wi-10,he-10),0,90);
				path.lineTo(15, he-10);
				path.arcTo(new RectF(10, he-20, 20, he-10),90,90);
				path.lineTo(10, 15);
				}
				else
				if (tipus==2)
				{
				path.moveTo(wi/2, 10);
				path.lineTo(wi-10, he/2);
				path.lineTo(wi/2, he-10);
				path.lineTo(10, he/2);
				path.lineTo(wi/2,10);
				}
				else
				if (tipus==3)
				{
				path.addOval(10, 10, wi-10, he-10, Path.Direction.CW);
				}
				else
				if (tipus==4)
				{
					// The oval from y 10 to he*2-30 is centred at y he-10, so its top half is a
					// dome resting on the bottom line; for he 59 the box ends at 88 and the centre
					// is at 49.
					path.moveTo(10,he-10);
					path.arcTo(10, 10, wi-10, he*2-30,180, 180,true);
					path.lineTo(11, he-10);
				}
				else
				if (tipus==5)
				{
					// Centre at y 10, since (30-he + he-10)/2 = 10; sweeping -180 from the left
					// point passes the bottom, so the dome hangs from the top line.
					path.moveTo(10,10);
					path.lineTo(wi-10, 10);
					path.arcTo(10, 30-he, wi-10, he-10,180, -180,true);
				}
				else
				if (tipus==6)
				{
					// Centre at x 10; sweeping -180 from the bottom point passes the right side,
					// leaving the flat side on the left.
					path.moveTo(10,10);
					path.lineTo(10, he-10);
					path.arcTo(30-wi, 10, wi-10, he-10,90, -180,true);
				}
				else
				if (tipus==7)
				{
					// Centre at x wi-10; sweeping 180 from the bottom point passes the left side,
					// leaving the flat side on the right.
					path.moveTo(wi-10,10);
					path.lineTo(wi-10, he-10);
					path.arcTo(10, 10, wi*2-30, he-10,90, 180,true);
				}

			// Any tipus outside 1 to 7 leaves the path empty. The border is drawn first, so the
			// fill and outline cover its inner half.
			if (aktiv==1)
			{
				canvas.drawPath(path, paintkeret);
			}

				if (status==0)
		        {
					canvas.drawPath(path, paint);
		        }
		        else
		        if (status==1)
		        {
		        // The step from 0.49 to 0.5 splits the shape into a lighter upper and a darker
		        // lower half; the gradient runs from y 10 to he-10 and is clamped beyond.
		        float[] positions = new float[]{0, 0.49f, 0.5f, 1};
		        int[] gradicolors = new int[]{Color.argb(255,120,163,253), Color.argb(255,47,69,188), Color.argb(255,19,57,139), Color.argb(255,12,46,109)};
		        LinearGradient lg = new LinearGradient(10, 10, 10, he-10, gradicolors, positions, Shader.TileMode.CLAMP);

		        Paint paint3=new Paint();
				paint3.setStyle(Paint.Style.FILL);
				paint3.setShader(lg);
				paint3.setAntiAlias(true);
				canvas.drawPath(path, paint3);

				canvas.drawPath(path, paint2);

		        }

	        }
	        catch (Exception ex)
			{
				globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), null);
			}
	    }
}
