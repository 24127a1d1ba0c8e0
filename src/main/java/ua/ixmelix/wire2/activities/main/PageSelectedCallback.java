package ua.ixmelix.wire2.activities.main;

final class PageSelectedCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    PageSelectedCallback(MainPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    /**
     * Synchronization progress starts only while the presenter is not ready. Ready is set after the
     * count is shown, so later counts skip starting it until ResetCallsCallback clears the flag.
     */
    public final void onPageSelected(int count) {
        if (!MainPresenter.isReady(presenter)) {
            MainView attachedView = MainPresenter.getAttachedView(presenter);
            if (attachedView != null) {
                attachedView.startSynchronizationProgress();
            }
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.showNotSynchronizedCount(count);
        }

        MainPresenter.setReady(presenter, true);
    }

    @Override
    public Object invoke(Object value) {
        // The argument is unboxed through Number, so it must be a non-null number.
        onPageSelected(((Number) value).intValue());
        return kotlin.Unit.INSTANCE;
    }

    final MainPresenter presenter;
}
