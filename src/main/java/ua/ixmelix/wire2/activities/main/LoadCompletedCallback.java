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
     * All files uploaded is shown before the upload progress stops. Each step checks for an
     * attached view on its own.
     */
    public final void invokeAction() {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.showAllFilesUploaded();
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.stopUploadProgress();
        }
    }

    final MainPresenter presenter;
}
