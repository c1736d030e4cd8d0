/*
 * Stacks an asztal drawing under a centred bold white name label and carries per-table values that
 * other code sets. setstatus, setTipus and setAktiv pass a value to the drawing only when it
 * changes. Their starting values equal the drawing's own defaults, so the two stay in step. Every
 * constructor runs init, which builds both children before any setter can be called.
 */
package hu.melvelix;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class asztalm extends RelativeLayout  {

	public long asztal_id=-1;
	public Long avip_id=null;
	public int index=-1;
	public int kellment=0;
	public int atulkeres=0;
	public int szekszam=0;
	public int emelet=0;
	public int torlendo=0;
	public String jogszintek="";
	public int nincsszerviz=0;
	private int status=0;
	public long asztalrendelesid=-1;
	public int tipus=1;
	private int aktiv=0;

	asztal asztal=null;
	TextView asztalnev;

	public asztalm(Context context) {
		super(context);
		init();
	}

	public asztalm(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public asztalm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setstatus(int status_)
	{
		if (status!=status_)
		{
			status=status_;

			// A table named t8, in any letter case, gets the tag alma on its drawing before the
			// status is passed on.
			if (asztalnev.getText().toString().toLowerCase().equals("t8"))
			{
				asztal.setTag("alma");
			}

			asztal.setstatus(status);
		}
	}

	public void setTipus(int tipus_)
	{
		if (tipus!=tipus_)
		{
			tipus=tipus_;
			asztal.setTipus(tipus);
		}
	}

	public void setAktiv(int aktiv_)
	{
		if (aktiv!=aktiv_)
		{
			aktiv=aktiv_;
			asztal.setaktiv(aktiv);
		}
	}

	public void init()
	{
		try
		{
			setClipChildren(false);

			asztal=new asztal(this.getContext());
			asztalnev=new TextView(this.getContext());
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			asztalnev.setLayoutParams(lp);
			asztalnev.setGravity(Gravity.CENTER);
			// Size in raw pixels, so it does not scale with screen density or the font setting.
			asztalnev.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
			asztalnev.setTypeface(null, Typeface.BOLD);
			asztalnev.setTextColor(globals.fehercolor);

			// The drawing is added first, so the label is drawn over it.
			addView(asztal);
			addView(asztalnev);
		}
		catch (Exception ex)
		{
			globals.hiba(ex.getMessage()+" "+ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(), null);
		}
	}

}
