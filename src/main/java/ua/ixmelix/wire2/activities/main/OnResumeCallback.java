package ua.ixmelix.wire2.activities.main;

/**
 * Zero-argument callback that shows the attached view's synchronization layout. With no view
 * attached it does nothing.
 */
final class OnResumeCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    OnResumeCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return kotlin.Unit.INSTANCE;
    }

    public final void invokeAction() {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.showSynchronizationLayout();
        }
    }

    final MainPresenter presenter;
}
