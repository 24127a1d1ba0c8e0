package ua.ixmelix.wire2.activities.main.alert;

import android.os.Build;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.HashMap;

import ua.ixmelix.wire2.IxmelixWireApplication;
import ua.ixmelix.wire2.plus.R;

public final class OverlayPermissionAlert
        extends AlertFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    private Function0<Unit> onAction3;

    private boolean visible;

    private HashMap cache4;

    @Override
    public Function0<Unit> getOnAction() {
        return onAction3;
    }

    /**
     * Overlay permission exists only from API 23, so below that the alert never shows. On 23 and
     * above, it shows while the app cannot draw overlays, checked on each call.
     */
    @Override
    public boolean isAlertVisible() {
        return Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(IxmelixWireApplication.Companion.getAppContext());
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void clearCache() {
        HashMap cache4 = this.cache4;
        if (cache4 != null) {
            cache4.clear();
        }
    }

    public OverlayPermissionAlert() {
        super(AlertType.OVERLAY_PERMISSION, 1,
                R.color.colorPrimary2, R.color.colorPrimaryDark2,
                R.string.text_system_alert_permission, R.string.action_settings);

        // The button action is an OverlayPermissionRequest bound to this alert, and getOnAction
        // returns it.
        onAction3 = new OverlayPermissionRequest(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
