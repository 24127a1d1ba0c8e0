package ua.ixmelix.wire2.activities.main;

final class PageChangedCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    PageChangedCallback(MainPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    /**
     * Starts the upload progress, then shows the count of files uploading. Each step is skipped
     * when no view is attached.
     */
    public final void onPageChanged(int count) {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.startUploadProgress();
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.showUploadingCount(count);
        }
    }

    @Override
    public Object invoke(Object value) {
        onPageChanged(((Number) value).intValue());
        return kotlin.Unit.INSTANCE;
    }

    final MainPresenter presenter;
}
