package ua.ixmelix.wire2.activities.main;

final class LoadCompletedCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    LoadCompletedCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Progress is hidden before the view is told the data has loaded. Each step checks for an
     * attached view on its own.
     */
    public final void invokeAction() {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.hideProgress();
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.onDataLoaded();
        }
    }

    final MainPresenter presenter;
}
