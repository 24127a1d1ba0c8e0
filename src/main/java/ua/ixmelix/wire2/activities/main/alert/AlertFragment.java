package ua.ixmelix.wire2.activities.main.alert;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.plus.R;

/**
 * Base for alert banners. Each subclass supplies a type, an id, colors and texts, and decides its
 * own visibility through isVisible and setVisible.
 */
public abstract class AlertFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * Inflates fragment_alert without attaching it to the container. Every lookup is checked for
     * null, so a layout lacking one of these ids simply skips that step.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        rootView = inflater
                .inflate(R.layout.fragment_alert, container, false);
        View view = rootView;
        if (view != null) {
            LinearLayout layoutAlert = view
                    .findViewById(ResourceIds.layoutAlert);
            if (layoutAlert != null) {
                // backgroundColor and buttonColor hold color resource ids, not color values. They
                // are resolved here each time the view is inflated.
                layoutAlert
                        .setBackgroundColor(getResources().getColor(backgroundColor));
            }
        }

        View view1 = rootView;
        if (view1 != null) {
            LinearLayout layoutAlertButton = view1
                    .findViewById(ResourceIds.layoutAlertButton);
            if (layoutAlertButton != null) {
                layoutAlertButton.setBackgroundColor(getResources().getColor(buttonColor));
            }
        }

        View view2 = rootView;
        if (view2 != null) {
            TextView textAlertDescription = view2
                    .findViewById(ResourceIds.textAlertDescription);
            if (textAlertDescription != null) {
                // descriptionRes and actionRes are string resource ids, resolved at inflate time.
                textAlertDescription.setText(getString(descriptionRes));
            }
        }

        View view3 = rootView;
        if (view3 != null) {
            Button buttonAlertAction = view3
                    .findViewById(ResourceIds.buttonAlertAction);
            if (buttonAlertAction != null) {
                buttonAlertAction.setText(getString(actionRes));
            }
        }

        View view4 = rootView;
        if (view4 != null) {
            Button buttonAlertAction = view4
                    .findViewById(ResourceIds.buttonAlertAction);
            if (buttonAlertAction != null) {
                // getOnAction is read at click time, so a subclass override applies, and a null
                // action makes the click do nothing.
                buttonAlertAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Function0<Unit> onAction = getOnAction();
                        if (onAction != null) {
                            Unit r = onAction
                                    .invoke();
                        }
                    }
                });
            }
        }

        return rootView;
    }

    /**
     * Subclasses override this to clear their own map. M calls it after the superclass M.
     */
    public void clearCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }

    public Function0<Unit> getOnAction() {
        return onAction;
    }

    abstract public boolean isAlertVisible();

    abstract public void setVisible(boolean visible);

    public final AlertType getAlertType() {
        return alertType;
    }

    /**
     * Ids need not be unique: NotEnoughMemoryAlert and NotRecordingAlert both use 4.
     */
    public final int getAlertId() {
        return alertId;
    }

    private Function0<Unit> onAction;
    private View rootView;
    private final int alertId;
    private final AlertType alertType;
    private final int backgroundColor;
    private final int buttonColor;
    private final int actionRes;

    private HashMap cache;

    private int descriptionRes;

    /**
     * alertType must be non-null. All other arguments are resource ids, except alertId.
     */
    public AlertFragment(AlertType alertType, int alertId,
                         int backgroundColor, int buttonColor,
                         int descriptionRes, int actionRes) {
        Intrinsics.checkParameterIsNotNull(alertType, "alertType");
        this.alertType = alertType;
        this.alertId = alertId;
        this.backgroundColor = backgroundColor;
        this.buttonColor = buttonColor;
        this.descriptionRes = descriptionRes;
        this.actionRes = actionRes;
    }

    public enum AlertType {
        UPDATE, REMOVE_LIGHT, OVERLAY_PERMISSION, NOT_ENOUGH_MEMORY,
        NOT_RECORDING, UNKNOWN_SOURCES_PERMISSION, RECORDING_DISABLED
    }
}
