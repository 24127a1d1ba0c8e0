/*
 * Presenter for the agreement screen whose only action clears the current user through its own
 * AgreementModel.
 */
package ua.ixmelix.wire2.activities.agreement;

import ua.ixmelix.wire2.activities.base.BasePresenter;

public final class AgreementPresenter
        extends BasePresenter<AgreementView> {

    private final AgreementModel model;

    public AgreementPresenter() {
        // Mask 1 picks the default, so showHomeButton is false and the toolbar gets no home
        // button.
        super(false, 1, null);
        model = new AgreementModel();
    }

    public final void clearCurrentUser() {
        model.setCurrentUser(null);
    }
}
