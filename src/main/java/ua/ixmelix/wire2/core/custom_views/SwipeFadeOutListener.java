package ua.ixmelix.wire2.core.custom_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeFadeOutListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;

    SwipeFadeOutListener(SwipeDismissTouchListener ownerObj) {
        owner = ownerObj;
    }

    /**
     * Runs when the slide-out ends, so the height collapse starts only once the view is off to the
     * side and fully transparent.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
            // Collapse the dismissed view and then fire the dismiss callback.
            owner.animateCollapse();
    }
}
