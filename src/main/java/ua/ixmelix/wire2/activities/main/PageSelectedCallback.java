package ua.ixmelix.wire2.activities.main;

final class PageSelectedCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {
    PageSelectedCallback(MainPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    /**
     * Loading is shown only while the presenter is not ready. Ready is set after the page is
     * applied, so later selections skip loading until ResetCallsCallback clears the flag.
     */
    public final void onPageSelected(int position) {
        if (!MainPresenter.isReady(presenter)) {
            MainView attachedView = MainPresenter.getAttachedView(presenter);
            if (attachedView != null) {
                attachedView.showLoading();
            }
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.setSelectedPage(position);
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
