/*
 * Hides the fast-scroller bubble's text label once a bubble animation stops, whether it finished
 * or was cancelled, and then clears the scroller's stored animator. Both callbacks run the same
 * steps, so a cancelled animation leaves the bubble in the same state as a completed one.
 */
package ua.ixmelix.wire2.activities.debug;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.util.AppExtensionsKt;

public final class BubbleAnimationListener extends AnimatorListenerAdapter {

    /**
     * Scroller whose bubble view and animator slot are updated; set once in the constructor.
     */
    final RecyclerViewFastScroller scroller;

     @Override
     public void onAnimationCancel(Animator animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        super.onAnimationCancel(animation);
        // The bubble view and its text label may both be absent, so each lookup is null-checked
        // and the label is hidden only when both exist.
        View bubbleView = this.scroller.getBubbleView();
        if (bubbleView != null) {
            TextView textView = (TextView) bubbleView.findViewById(ResourceIds.textFastScroller);
            if (textView != null) {
                AppExtensionsKt.makeInvisible(textView);
            }
        }
        // The animator slot is cleared through the scroller's static setter even when no bubble
        // view exists.
        RecyclerViewFastScroller.setBubbleAnimator(this.scroller, null);
    }

     @Override
     public void onAnimationEnd(Animator animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        super.onAnimationEnd(animation);
        View bubbleView = this.scroller.getBubbleView();
        if (bubbleView != null) {
            TextView textView = (TextView) bubbleView.findViewById(ResourceIds.textFastScroller);
            if (textView != null) {
                AppExtensionsKt.makeInvisible(textView);
            }
        }
        RecyclerViewFastScroller.setBubbleAnimator(this.scroller, null);
    }

    BubbleAnimationListener(RecyclerViewFastScroller recyclerViewFastScroller) {
        this.scroller = recyclerViewFastScroller;
    }
}
