package ua.ixmelix.wire2.activities.main;

import ua.ixmelix.wire2.util.CommonUtils;

final class ScheduleUpdateCallback
        extends d.f.b.j
        implements d.f.a.a_2 {
    ScheduleUpdateCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return d.r.a;
    }

    public final void invokeAction() {
        // Opening settings goes through runByWorkaround. The view is looked up inside the block,
        // so the view attached when the block runs is used, not the one attached at scheduling.
        CommonUtils.runByWorkaround$default(CommonUtils.Companion, new d.f.a.a_2<d.r>() {
            @Override
            public final d.r invoke() {
                MainView attachedView = MainPresenter.getAttachedView(presenter);
                if (attachedView != null) {
                    attachedView.openSettings();
                }
                return d.r.a;
            }
        }, null, 2, null);
    }

    final MainPresenter presenter;
}
