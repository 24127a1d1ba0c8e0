package ua.ixmelix.wire2.activities.main;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.core.managers.AlertsManager;

/**
 * Lazy initializer for MainActivity's alertsManager; it runs once, on first access, and builds the
 * manager on the activity's support FragmentManager.
 */
final class AlertsManagerFactory extends Lambda<AlertsManager> implements Function0<AlertsManager> {

    final MainActivity activity;

    AlertsManagerFactory(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final AlertsManager invoke() {
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        return new AlertsManager(fragmentManager);
    }
}
