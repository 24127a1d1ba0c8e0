package ua.ixmelix.wire2.activities.main;

final class ShowErrorCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    ShowErrorCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Shows the view's error state. When no view is attached, the error is dropped and is not
     * retried.
     */
    public final void invokeAction() {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.showError();
        }
    }

    final MainPresenter presenter;
}
