package ua.ixmelix.wire2.activities.main;

final class ResetCallsCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    ResetCallsCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Clears the ready flag first, so the next count restarts synchronization progress. The view is
     * looked up again before each notification.
     */
    public final void invokeAction() {
        MainPresenter.setReady(presenter, false);
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.showAllSynchronized();
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.stopSynchronizationProgress();
        }
    }

    final MainPresenter presenter;
}
