/*
 * Ends the height-collapse animation of a swiped-away view. It calls the owner's dismiss callback
 * with the view, then restores the resting alpha, a zero translation and the height captured
 * before the collapse, through the layout params object shared with the owner.
 */
package ua.ixmelix.wire2.core.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class SwipeCollapseEndListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;
    final int startHeight;

    SwipeCollapseEndListener(SwipeDismissTouchListener ownerObj,
                             ViewGroup.LayoutParams paramsObj, int startHeightArg) {
        owner = ownerObj;
        params = paramsObj;
        startHeight = startHeightArg;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback runs while the view is still collapsed and faded. If it leaves the view in
        // place, the reset below shows it again at full height.
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss(owner.view);
        }
        // Reset view presentation
        owner.view.setAlpha(owner.restingAlpha);
        owner.view.setTranslationX(0);
        params.height = startHeight;
        owner.view.setLayoutParams(params);
    }
}
