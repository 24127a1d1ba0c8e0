/*
 * Copies each animated height frame into the layout params shared with the owner and reapplies
 * them, so the owner's view shrinks frame by frame during the collapse.
 */
package ua.ixmelix.wire2.core.custom_views;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SwipeCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;

    SwipeCollapseUpdateListener(SwipeDismissTouchListener ownerObj, ViewGroup.LayoutParams paramsObj) {
        owner = ownerObj;
        params = paramsObj;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because animateCollapse builds the animator with ValueAnimator.ofInt.
        params.height = (Integer) valueAnimator.getAnimatedValue();
        owner.view.setLayoutParams(params);
    }
}
