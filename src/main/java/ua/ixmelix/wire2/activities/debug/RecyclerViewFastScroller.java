package ua.ixmelix.wire2.activities.debug;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Fast scroller beside a RecyclerView: dragging along it scrolls the list to the same proportion,
 * and its bubble follows the scroll position with the section text of the first visible row, as
 * given by an adapter that is a SectionTextProvider. The bubble fades out a second after the last
 * scroll or drag.
 */
public final class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Supplies the bubble text for an adapter position.
     */
    public interface SectionTextProvider {
        String getSectionName(int position);
    }

    private static final long BUBBLE_HIDE_DELAY = 1000L;
    private static final long BUBBLE_FADE_DURATION = 100L;

    private RecyclerView recyclerView;
    private final FastScrollListener scrollListener = new FastScrollListener(this);
    private ObjectAnimator bubbleAnimator;
    private boolean dragging;
    private final Runnable hideBubble = new Runnable() {
        @Override
        public void run() {
            hideBubble();
        }
    };

    public RecyclerViewFastScroller(Context context) {
        super(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final View getBubbleView() {
        return findViewById(ResourceIds.textFastScroller);
    }

    static void setBubbleAnimator(RecyclerViewFastScroller scroller, ObjectAnimator animator) {
        scroller.bubbleAnimator = animator;
    }

    static void updateBubble(RecyclerViewFastScroller scroller) {
        scroller.updateBubble();
    }

    /**
     * Follows this list from now on; a list followed before is left.
     */
    public final void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideBubble);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                scrollToProportion(event.getY() / getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scheduleBubbleHide();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollToProportion(float proportion) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        int position = Math.max(0, Math.min(itemCount - 1, (int) (proportion * itemCount)));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        updateBubble();
    }

    /**
     * Shows the bubble with the first visible row's section text, at the height that matches the
     * list's scroll position.
     */
    private void updateBubble() {
        TextView bubble = (TextView) getBubbleView();
        if (bubble == null || recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter instanceof SectionTextProvider) {
            bubble.setText(((SectionTextProvider) adapter).getSectionName(position));
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float proportion = range > 0 ? (float) recyclerView.computeVerticalScrollOffset() / range : 0f;
        bubble.setY(proportion * Math.max(0, getHeight() - bubble.getHeight()));
        showBubble(bubble);
        if (!dragging) {
            scheduleBubbleHide();
        }
    }

    private void showBubble(TextView bubble) {
        removeCallbacks(hideBubble);
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
        }
        bubble.setAlpha(1f);
        AppExtensionsKt.makeVisible(bubble);
    }

    private void scheduleBubbleHide() {
        removeCallbacks(hideBubble);
        postDelayed(hideBubble, BUBBLE_HIDE_DELAY);
    }

    /**
     * Fades the bubble out; BubbleAnimationListener makes it invisible when the fade stops.
     */
    private void hideBubble() {
        View bubble = getBubbleView();
        if (bubble == null || bubble.getVisibility() != View.VISIBLE || bubbleAnimator != null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(BUBBLE_FADE_DURATION);
        animator.addListener(new BubbleAnimationListener(this));
        bubbleAnimator = animator;
        animator.start();
    }
}
