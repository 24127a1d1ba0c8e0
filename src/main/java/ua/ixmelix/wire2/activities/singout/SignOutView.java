/*
 * Callbacks SignOutPresenter uses to report each check result or to start the sign-out;
 * SignOutActivity implements them.
 */
package ua.ixmelix.wire2.activities.singout;

import ua.ixmelix.wire2.activities.base.BaseView;

public abstract interface SignOutView extends BaseView {
    void showNoConnectionDialog();

    void showSocketNotConnectedDialog(String error);

    void startSignOut(String signOutData);

    void showPinError(String error);

    void enableLayoutTransitions();
}
