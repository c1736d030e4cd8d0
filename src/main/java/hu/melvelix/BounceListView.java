package hu.melvelix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that can be pulled past its first and last rows and springs back when released.
 */
public class BounceListView extends ListView {

    /**
     * How far past the ends the list may be pulled, in pixels (100dp).
     */
    int maxoverscroll;

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxoverscroll = (int) (100 * context.getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The list's own spring-back brings it back to the end once the touch or fling is over.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxoverscroll, isTouchEvent);
    }
}
