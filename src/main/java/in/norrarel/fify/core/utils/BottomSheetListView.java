package in.norrarel.fify.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A customized ListView that allows scrolling vertically and overrides the touch events.
 */
public class BottomSheetListView extends ListView {
    /**
     * Constructor that initializes the ListView with the given context and attribute set.
     *
     * @param context The context to use.
     * @param attrs   The attribute set to use.
     */
    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overrides the onInterceptTouchEvent method to request disallow intercepting touch events
     * if the ListView can scroll vertically.
     *
     * @param motionEvent The motion event to handle.
     * @return True if the touch event should be consumed by the ListView, false otherwise.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While the list can scroll, the parent, such as a bottom sheet, is told not to take the
        // touch for itself.
        if (canScrollVertically(this)) //Check either ListView can scroll vertically
            this.getParent().requestDisallowInterceptTouchEvent(true); //if yes than do not allow the touch event to be intercepted
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Overrides the onTouchEvent method to request disallow intercepting touch events
     * if the ListView can scroll vertically.
     *
     * @param motionEvent The motion event to handle.
     * @return True if the touch event was consumed, false otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (canScrollVertically(this)) //Check either ListView can scroll vertically
            this.getParent().requestDisallowInterceptTouchEvent(true); //if yes than do not allow the touch event to be  intercepted
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Determines whether the ListView can scroll vertically.
     *
     * @param listView The ListView to check.
     * @return True if the ListView can scroll vertically, false otherwise.
     */
    public boolean canScrollVertically(AbsListView listView) {
        if (listView != null && listView.getChildCount() > 0) {
            // The listView is not null and has at least one child view
            boolean isNotTopPosition = listView.getFirstVisiblePosition() != 0 || listView.getChildAt(0).getTop() != 0; // Check whether the ListView is not at the top
            boolean isNotFullHeight = listView.getLastVisiblePosition() != listView.getCount() - 1; //Check whether the ListView is not full height
            return isNotTopPosition || isNotFullHeight; //If either of the above conditions is true, then the ListView can scroll vertically
        } else {
            // The listView is null or has no child views
            return false;
        }

    }
}
