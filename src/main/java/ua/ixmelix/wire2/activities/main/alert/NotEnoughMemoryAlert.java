package ua.ixmelix.wire2.activities.main.alert;

import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.HashMap;

import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.util.CommonUtils;

public final class NotEnoughMemoryAlert
        extends AlertFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * The action opens the system memory card settings screen.
     */
    private Function0<Unit> onAction2 =
            new Function0<Unit>() {
                @Override
                public final Unit invoke() {
                    NotEnoughMemoryAlert.this.startActivity(new Intent("android.settings.MEMORY_CARD_SETTINGS"));
                    return Unit.INSTANCE;
                }
            };

    private boolean visible;

    private HashMap cache2;

    @Override
    public Function0<Unit> getOnAction() {
        return onAction2;
    }

    /**
     * Visible only while FileManager reports low space and the workaround is enabled. Both are
     * checked on every call.
     */
    @Override
    public boolean isAlertVisible() {
        return FileManager.INSTANCE.isLowOnSpace() && CommonUtils.INSTANCE
                .isWorkaroundEnabled();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void clearCache() {
        HashMap cache2 = this.cache2;
        if (cache2 != null) {
            cache2.clear();
        }
    }

    /**
     * Uses alert id 4, which NotRecordingAlert uses as well.
     */
    public NotEnoughMemoryAlert() {
        super(AlertType.NOT_ENOUGH_MEMORY, 4,
                R.color.colorAlertNotEnough, R.color.colorAlertNotEnoughDark,
                R.string.text_alert_not_enough_space, R.string.action_clean);
    }

}
