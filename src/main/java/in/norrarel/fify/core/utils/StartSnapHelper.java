/*
 * Makes a list settle with its first visible row flush against the padded start edge. findSnapView
 * picks that row, and calculateDistanceToFinalSnap returns how far it still is from the start on
 * each axis the layout manager can scroll.
 */
package in.norrarel.fify.core.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the first visible row to the start of the list, where LinearSnapHelper centres it.
 */
public class StartSnapHelper extends LinearSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // An axis the layout manager cannot scroll stays at 0, so the snap never moves the list
        // along it.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // The cast needs a LinearLayoutManager or a subclass; NO_POSITION, as on an empty list,
        // gives no view to snap to.
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        return first == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(first);
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // A row whose decorated start is at 30 with 16 of start padding gives 14, a further scroll
        // of 14 pixels.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }
}
