package ua.ixmelix.wire2.activities.main;

import ua.ixmelix.wire2.util.CommonUtils;

final class ScheduleUpdateCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {
    ScheduleUpdateCallback(MainPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return kotlin.Unit.INSTANCE;
    }

    public final void invokeAction() {
        // showUploadingLayout runs through runByWorkaround. The view is looked up inside the block,
        // so the view attached when the block runs is used, not the one attached at scheduling.
        CommonUtils.INSTANCE.runByWorkaround(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public final kotlin.Unit invoke() {
                MainView attachedView = MainPresenter.getAttachedView(presenter);
                if (attachedView != null) {
                    attachedView.showUploadingLayout();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, null);
    }

    final MainPresenter presenter;
}
