package ua.ixmelix.wire2.activities.main.alert;

import java.util.HashMap;

import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.util.CommonUtils;

/**
 * This alert does not override getOnAction, so its button runs no action.
 */
public final class NotRecordingAlert
        extends AlertFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    private HashMap cache3;

    /**
     * Starts visible only when the workaround is disabled. The value is fixed at construction and
     * after that changes only through setVisible.
     */
    private boolean visible = !CommonUtils.INSTANCE.isWorkaroundEnabled();

    @Override
    public boolean isAlertVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void clearCache() {
        HashMap cache3 = this.cache3;
        if (cache3 != null) {
            cache3.clear();
        }
    }

    public NotRecordingAlert() {
        super(AlertType.NOT_RECORDING, 4,
                R.color.colorAlertNotRecording, R.color.colorAlertNotRecordingDark,
                R.string.text_alert_no_recording_available, R.string.action_ok);
    }
}
