/*
 * Turns a horizontal drag on one view into swipe-to-dismiss. onTouch opens a VelocityTracker on
 * down and switches into swiping once a move passes the touch slop mostly sideways; from then on
 * the view moves and fades with the finger. On up it either slides the view off while fading it
 * out, or snaps it back. The slide-off ends in SwipeFadeOutListener, which calls animateCollapse;
 * the collapse listeners shrink the height, then call OnDismissListener and reset the view. Those
 * listener classes read view, dismissListener and restingAlpha directly.
 */
package ua.ixmelix.wire2.core.custom_views;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A {@link View.OnTouchListener} that lets the user swipe a single view sideways to dismiss it.
 * Once dismissed, the view is collapsed and the {@link OnDismissListener} is notified.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    /**
     * Lower bound for a dismissing fling in ACTION_UP, in pixels per second. It is the scaled
     * system minimum multiplied by 16.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    View view;
    OnDismissListener dismissListener;

    // Transient properties
    private VelocityTracker velocityTracker;
    /**
     * Horizontal drag of the last swiping move, fed back through offsetLocation so event
     * coordinates account for the view's translation. It is zeroed when a gesture ends.
     */
    private float translationOffset;
    /**
     * Starts at 1 so the divisions by viewWidth never divide by zero before layout. onTouch
     * replaces it with the real width while it is below 2.
     */
    private int viewWidth = 1;
    private float downX;
    private float downY;
    /**
     * Alpha that the view returns to on cancel, on snap-back and after the collapse.
     */
    float restingAlpha;

    /**
     * Becomes true only after a move passes the slop test in the current gesture. Both dismiss
     * rules and the snap-back depend on it.
     */
    private boolean swiping;
    /**
     * Set to plus or minus touchSlop and subtracted from the translation, so the view starts from
     * 0 where the slop was crossed instead of jumping by the slop.
     */
    private int slopOffset;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given view.
     *
     * @param view
     *            The view to make dismissable.
     */
    public SwipeDismissTouchListener(View view, Float restingAlpha) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // The one duration used by every animation in this class, including the collapse.
        animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.view = view;
        // The boxed Float is unboxed here, so passing null throws NullPointerException.
        this.restingAlpha = restingAlpha;
    }

    /**
     * Animates the height from the current height down to 1. Both listeners receive the same
     * LayoutParams object the view already holds, so each frame and the final reset act on the
     * view's own params.
     */
    final void animateCollapse() {
        final ViewGroup.LayoutParams origParamsObj = view.getLayoutParams();
        final int startHeight = view.getHeight();
        ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, 1)
                .setDuration(animationDuration);
        final ViewGroup.LayoutParams params = origParamsObj;
        heightAnimator.addListener(new SwipeCollapseEndListener(this, origParamsObj, startHeight));
        heightAnimator.addUpdateListener(new SwipeCollapseUpdateListener(this, params));
        heightAnimator.start();
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // offset because the view is translated during swipe
        event.offsetLocation(translationOffset, 0);
        // Refreshes the width until layout gives at least 2 pixels.
        if (viewWidth < 2)
            viewWidth = view.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // start tracking velocity for a new gesture
                downX = event.getRawX();
                downY = event.getRawY();
                // Each gesture gets a new tracker. Cancel and up recycle it and set it to null,
                // and the other branches check for null, so events that arrive without a preceding
                // down are ignored.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // Returning true on down is what makes the view receive the move and up events
                // that follow.
                return true;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null)
                    break;
                // Animates back to rest even if no swipe started.
                view.animate().translationX(0).alpha(restingAlpha).setDuration(animationDuration).setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                translationOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null)
                    break;
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Asks for velocity in pixels per second, the unit of the fling bounds.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Drag rule: the finger moved more than half the width. Example: viewWidth 400
                // needs |deltaX| above 200; integer division makes 401 need the same.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // dismiss
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new SwipeFadeOutListener(this));
                } else if (swiping) {
                    // cancel
                    view.animate()
                            .translationX(0)
                            .alpha(restingAlpha)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // Cleanup shared by dismiss, snap-back and a tap without swiping.
                velocityTracker.recycle();
                velocityTracker = null;
                translationOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // Sideways test. With touchSlop 16, deltaX 30 and deltaY 10, 10 < 15 so swiping
                // starts; deltaY 20 would not. The test runs on every move, so slopOffset follows
                // the sign of the latest qualifying deltaX.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    slopOffset = (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops the parent from taking over the gesture, for example a scrolling
                    // container.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    translationOffset = deltaX;
                    // Example: touchSlop 16 and deltaX 40 give a translation of 24.
                    view.setTranslationX(deltaX - slopOffset);
                    // Example with viewWidth 400: deltaX 100 gives alpha 0.5, and 200 or more
                    // gives 0.
                    view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }
        }
        // Moves that are not swipes, ups and cancels return false.
        return false;
    }
}
