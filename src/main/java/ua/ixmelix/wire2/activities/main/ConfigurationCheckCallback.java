package ua.ixmelix.wire2.activities.main;

import ua.ixmelix.wire2.core.data.Configuration;

final class ConfigurationCheckCallback
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function2 {
    ConfigurationCheckCallback(MainPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    /**
     * Only a strictly greater version code counts as an update. For example, 15 against 14 offers
     * the update, while 14 against 14 clears the stored check date.
     */
    public final void onConfigurationChecked(Configuration configuration, int currentVersionCode) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(configuration, "configuration");

        if (configuration.getVersionCode() > currentVersionCode) {
            presenter.setConfiguration(configuration);
            // When a check date is stored, the update alert is shown. Otherwise the update
            // dialog gets the configuration. With no view attached, neither appears.
            Long dateOfUpdateCheck = MainPresenter.getSession(presenter).getDateOfUpdateCheck();
            if (dateOfUpdateCheck != null) {
                dateOfUpdateCheck.longValue();
                MainView attachedView = MainPresenter.getAttachedView(presenter);
                if (attachedView != null) {
                    attachedView.showUpdateAlert();
                    return;
                }
            }
            MainView attachedView1 = MainPresenter.getAttachedView(presenter);
            if (attachedView1 != null) {
                attachedView1.showUpdateDialog(configuration);
                return;
            }
            return;
        }
        // No newer version was found, so the stored check date is reset to null.
        MainPresenter.getSession(presenter).setDateOfUpdateCheck(null);
    }

    @Override
    public Object invoke(Object configuration, Object versionCode) {
        onConfigurationChecked((Configuration) configuration, ((Number) versionCode).intValue());
        return kotlin.Unit.INSTANCE;
    }

    final MainPresenter presenter;
}
