package ua.ixmelix.wire2.activities.main.alert;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.plus.R;

/**
 * Offers the newer version that the configuration check found. It is hidden until
 * MainActivity.showUpdateAlert makes it visible; its button downloads the update through the
 * activity's UpdateManager.
 */
public final class UpdateAlert
        extends AlertFragment {

    private boolean visible;

    /**
     * Does nothing while the alert is not in MainActivity or no configuration has been received.
     */
    private final Function0<Unit> onAction4 =
            new Function0<Unit>() {
                @Override
                public final Unit invoke() {
                    FragmentActivity activity = UpdateAlert.this.getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        Configuration configuration = mainActivity.getPresenter().getConfiguration();
                        if (configuration != null) {
                            MainActivity.getUpdateManager(mainActivity).downloadUpdate(configuration);
                        }
                    }
                    return Unit.INSTANCE;
                }
            };

    @Override
    public Function0<Unit> getOnAction() {
        return onAction4;
    }

    @Override
    public boolean isAlertVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public UpdateAlert() {
        super(AlertType.UPDATE, 2,
                R.color.colorPrimary2, R.color.colorPrimaryDark2,
                R.string.text_alert_update_available, R.string.action_update);
    }
}
