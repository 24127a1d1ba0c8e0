package ua.ixmelix.wire2.activities.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.ixmelix.wire2.activities.base.BaseView;

/**
 * View contract for the login screen; dialog methods take a Function0 callback for their action.
 */
public interface LoginView extends BaseView {

    void showPermissions();

    void showActionDialog(Function0<Unit> action);

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showErrorDialog(String errorMessage, Function0<Unit> action);

    void showErrorMessage(String message);

    void showText(String text);

    void showLoginForm();

    void closeScreen(boolean finish);

    void openMainScreen();
}
