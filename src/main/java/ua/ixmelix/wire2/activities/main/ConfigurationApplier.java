package ua.ixmelix.wire2.activities.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.core.managers.UpdateManager;

/**
 * Callback for the what's-new dialog that downloads the update for the given configuration. It
 * throws if invoked before onCreate has created the update manager.
 */
final class ConfigurationApplier extends Lambda implements Function0 {

    final MainActivity activity;

    final Configuration configuration;

    ConfigurationApplier(MainActivity mainActivity, Configuration configuration) {
        super(0);
        this.activity = mainActivity;
        this.configuration = configuration;
    }

    @Override
    public Object invoke() {
        applyConfiguration();
        return Unit.INSTANCE;
    }

    public final void applyConfiguration() {
        UpdateManager updateManager = MainActivity.getUpdateManager(this.activity);
        updateManager.downloadUpdate(this.configuration);
    }
}
