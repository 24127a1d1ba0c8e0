/*
 * Forwards every RecyclerView scroll callback to the fast scroller so it refreshes its bubble; the
 * scroll deltas are not used.
 */
package ua.ixmelix.wire2.activities.debug;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FastScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Scroller whose bubble is refreshed; set once in the constructor.
     */
    final RecyclerViewFastScroller scroller;

     @Override
     public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        RecyclerViewFastScroller.updateBubble(this.scroller);
    }

    FastScrollListener(RecyclerViewFastScroller recyclerViewFastScroller) {
        this.scroller = recyclerViewFastScroller;
    }
}
