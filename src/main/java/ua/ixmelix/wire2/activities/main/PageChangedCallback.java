package ua.ixmelix.wire2.activities.main;

final class PageChangedCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    PageChangedCallback(MainPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    /**
     * Hides the current content, then shows the page at the given position. Each step is skipped
     * when no view is attached.
     */
    public final void onPageChanged(int oldPosition) {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.hideContent();
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.showPage(oldPosition);
        }
    }

    @Override
    public Object invoke(Object value) {
        onPageChanged(((Number) value).intValue());
        return kotlin.Unit.INSTANCE;
    }

    final MainPresenter presenter;
}
