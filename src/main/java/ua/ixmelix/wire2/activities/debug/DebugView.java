/*
 * Screen operations the debug presenter drives; the two list methods take call records and contact
 * names as parallel lists matched by index, with null names for unresolved callers.
 */
package ua.ixmelix.wire2.activities.debug;

import java.util.List;

import ua.ixmelix.wire2.activities.base.BaseView;
import ua.ixmelix.wire2.core.data.CallHistory;

public interface DebugView extends BaseView {
    
    void requestContactsPermission();

    void updateCallsHistory(List<CallHistory> callsHistory, List<String> contactsNames);

    void showEmptyState();

    void hideProgress();

    void showCallsHistory(List<CallHistory> callsHistory, List<String> contactsNames);
}
