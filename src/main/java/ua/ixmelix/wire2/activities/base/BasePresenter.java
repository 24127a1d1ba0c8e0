/*
 * Ties a presenter to an activity's lifecycle: the activity attaches itself as the view, then
 * registers the presenter as an observer, and on ON_CREATE the presenter asks the view to set up
 * its toolbar with the showHomeButton flag fixed at construction.
 */
package ua.ixmelix.wire2.activities.base;

import java.io.IOException;

public abstract class BasePresenter<V extends BaseView> implements androidx.lifecycle.LifecycleObserver {
    /**
     * Null until attachView; nothing in this class resets it.
     */
    private V view;
    private boolean showHomeButton;

    protected final V getView() {
        return this.view;
    }

    public final void attachView(V view) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    /**
     * The lifecycle calls this on ON_CREATE; a null view skips toolbar setup.
     */
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    protected void doOnCreate() throws IOException {
        V currentView = this.view;
        if (currentView != null) {
            currentView.setupToolbar(this.showHomeButton);
        }
    }

    public final void observeLifecycle(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public final void unobserveLifecycle(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lifecycleOwner, "lifecycleOwner");
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    public BasePresenter(boolean showHomeButton) {
        this.showHomeButton = showHomeButton;
    }

    // Default-argument constructor: bit 0 of the mask selects the default value.
    public BasePresenter(boolean showHomeButton, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // With mask 1, as AgreementPresenter passes, showHomeButton is false whatever was given;
        // with mask 0 the argument is used.
        this((defaultsMask & 1) != 0 ? false : showHomeButton);
    }

    /**
     * Same as BasePresenter(false).
     */
    public BasePresenter() {
        this(false, 1, null);
    }
}
