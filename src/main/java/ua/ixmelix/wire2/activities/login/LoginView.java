package ua.ixmelix.wire2.activities.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.ixmelix.wire2.activities.base.BaseView;

/**
 * View contract for the login screen; a Function0 argument is a callback the view runs later.
 */
public interface LoginView extends BaseView {

    void requestRecordingPermissions();

    void checkRecordingPermissions(Function0<Unit> onAllGranted);

    void showNotEnoughTariffDialog();

    void showNoConnectionDialog();

    void showEmail(String email);

    void offerSavedAccount(String email, Function0<Unit> onClickListener);

    void showEmailError(String error);

    void showPasswordError(String error);

    void showPermissionsScreen();

    void setLoading(boolean loading);

    void openMain();

    void showWireDisabledDialog();
}
