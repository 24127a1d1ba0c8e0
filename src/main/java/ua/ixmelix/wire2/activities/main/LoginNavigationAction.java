package ua.ixmelix.wire2.activities.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Missing-permission callback that sends the user to the login screen and closes MainActivity
 * through openLoginAndFinish.
 */
final class LoginNavigationAction extends Lambda implements Function0 {

    final MainActivity activity;

    LoginNavigationAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        openLogin();
        return Unit.INSTANCE;
    }

    public final void openLogin() {
        this.activity.openLoginAndFinish();
    }
}
