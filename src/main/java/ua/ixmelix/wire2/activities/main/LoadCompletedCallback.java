package ua.ixmelix.wire2.activities.main;

final class LoadCompletedCallback
        extends d.f.b.j
        implements d.f.a.a_2 {
    LoadCompletedCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return d.r.a;
    }

    /**
     * Progress is hidden before the view is told the data has loaded. Each step checks for an
     * attached view on its own.
     */
    public final void invokeAction() {
        MainView attachedView = MainPresenter.getAttachedView(presenter);
        if (attachedView != null) {
            attachedView.hideProgress4();
        }

        MainView attachedView1 = MainPresenter.getAttachedView(presenter);
        if (attachedView1 != null) {
            attachedView1.onDataLoaded();
        }
    }

    final MainPresenter presenter;
}
