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
     * Opens login and finishes the view. When no view is attached, nothing happens and it is not
     * retried.
     */
    public final void invokeAction() {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.openLoginAndFinish();
        }
    }

    final MainPresenter presenter;
}
