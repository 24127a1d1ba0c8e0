package ua.ixmelix.wire2.activities.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.ixmelix.wire2.activities.base.BaseView;

/**
 * View contract for the login screen; dialog methods take a Function0 callback for their action.
 */
public interface LoginView extends BaseView {

    void hideProgress3();

    void showDialog(Function0<Unit> onPermissionsGranted);

    void navigateToMain();

    void hideProgress();

    void showMessage(String message);

    void showDialog(String email, Function0<Unit> onClickListener);

    void showError(String error);

    void showToast(String error);

    void clearInput();

    void setLoading(boolean loading);

    void showSignInScreen();

    void resetPassword();
}
