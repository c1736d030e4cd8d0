/*
 * Inflates the vendeg layout into itself and exposes its vendegtorzslist list. The activity field
 * stays null until something outside sets it.
 */
package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class vendeg extends RelativeLayout {
	public FullscreenActivity activity=null;
	public ListView vendegtorzslist;
	/**
	 * Set to this view itself during init.
	 */
	public vendeg vendeg=null;

	public vendeg(Context context) {
		super(context);
		init();
	}

	public vendeg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public vendeg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		try {
			inflate(getContext(), R.layout.vendeg, this);
			vendeg=this;
			vendegtorzslist=findViewById(R.id.vendegtorzslist);
			// A transparent selector hides the list's pressed and selected highlight.
			vendegtorzslist.setSelector(android.R.color.transparent);
		} catch (Exception e) {
			globals.hiba(e.getMessage()+" "+e.getStackTrace()[0].getClassName()+" "+e.getStackTrace()[0].getLineNumber(), null);
		}
	}
}
