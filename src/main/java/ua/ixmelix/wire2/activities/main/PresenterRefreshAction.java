package ua.ixmelix.wire2.activities.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Second callback of the what's-new dialog; it tells the presenter to record activity and returns
 * Unit.
 */
final class PresenterRefreshAction extends Lambda implements Function0 {

    final MainActivity activity;

    PresenterRefreshAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        notifyPresenter();
        return Unit.INSTANCE;
    }

    public final void notifyPresenter() {
        this.activity.getPresenter().recordActivity();
    }
}
