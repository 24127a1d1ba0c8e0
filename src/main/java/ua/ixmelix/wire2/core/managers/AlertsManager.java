package ua.ixmelix.wire2.core.managers;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.activities.main.alert.AlertFragment;
import ua.ixmelix.wire2.activities.main.alert.NotEnoughMemoryAlert;
import ua.ixmelix.wire2.activities.main.alert.NotRecordingAlert;
import ua.ixmelix.wire2.activities.main.alert.OverlayPermissionAlert;
import ua.ixmelix.wire2.activities.main.alert.UpdateAlert;

/**
 * Keeps one instance of every alert of the main screen and shows the visible ones, in the order of
 * their alert ids, in the two alert slots of the layout. Alerts beyond the second wait for a slot.
 */
public final class AlertsManager {

    private static final int[] SLOTS = {ResourceIds.layoutFragmentAlert1, ResourceIds.layoutFragmentAlert2};

    private final FragmentManager fragmentManager;

    /**
     * In the order of the alert ids (1, 2, 4, 4).
     */
    private final List<AlertFragment> alerts = Arrays.asList(
            new OverlayPermissionAlert(), new UpdateAlert(), new NotEnoughMemoryAlert(), new NotRecordingAlert());

    public AlertsManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Throws NoSuchElementException for a type that has no alert here.
     */
    public final AlertFragment findByType(AlertFragment.AlertType alertType) {
        for (AlertFragment alert : alerts) {
            if (alert.getAlertType() == alertType) {
                return alert;
            }
        }
        throw new NoSuchElementException("No alert of type " + alertType);
    }

    /**
     * Removes the alerts that are no longer visible or have to move to the other slot, then adds the
     * visible ones that are not shown yet. Both steps run at once, state loss allowed, since the
     * configuration check may answer while the activity is stopped.
     */
    public final void refreshAlerts() {
        if (fragmentManager.isDestroyed()) {
            return;
        }
        List<AlertFragment> shown = new ArrayList<>();
        for (AlertFragment alert : alerts) {
            if (shown.size() < SLOTS.length && alert.isAlertVisible()) {
                shown.add(alert);
            }
        }
        FragmentTransaction removal = fragmentManager.beginTransaction();
        for (AlertFragment alert : alerts) {
            int slot = shown.indexOf(alert);
            if (alert.isAdded() && (slot < 0 || alert.getId() != SLOTS[slot])) {
                removal.remove(alert);
            }
        }
        removal.commitNowAllowingStateLoss();
        FragmentTransaction addition = fragmentManager.beginTransaction();
        for (int slot = 0; slot < shown.size(); slot++) {
            if (!shown.get(slot).isAdded()) {
                addition.add(SLOTS[slot], shown.get(slot));
            }
        }
        addition.commitNowAllowingStateLoss();
    }
}
