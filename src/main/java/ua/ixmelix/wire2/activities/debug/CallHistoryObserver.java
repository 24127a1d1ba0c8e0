/*
 * Reacts to each new call-history list and forwards it to the presenter's view. A null or empty
 * list shows the empty state; otherwise a parallel list of contact names is built, resolved
 * through the model when contacts permission is granted and filled with nulls when not. The
 * presenter's refreshing flag picks between the first display and later updates, and this observer
 * sets that flag after the first display.
 */
package ua.ixmelix.wire2.activities.debug;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import ua.ixmelix.wire2.core.data.CallHistory;

final class CallHistoryObserver<T> implements Observer {
    /**
     * Presenter whose model, view and flag are read through its static accessors.
     */
    final DebugPresenter presenter;

    CallHistoryObserver(DebugPresenter debugPresenter) {
        this.presenter = debugPresenter;
    }

    public final void onChanged(List<CallHistory> list) {
        boolean isEmpty = true;
        if (list != null && !list.isEmpty()) {
            isEmpty = false;
        }
        ArrayList<String> contactNames;
        if (!isEmpty) {
            if (DebugPresenter.getCallsModel(this.presenter).hasContactsPermission()) {
                // Sized to the record count with one entry per record in the same order, so the
                // adapter can index both lists together.
                contactNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (CallHistory callHistory : list) {
                    Function1<String, String> contactNameResolver = DebugPresenter.getCallsModel(this.presenter).getContactNameResolver();
                    String externalNumber = callHistory.getExternalNumber();
                    contactNames.add((String) contactNameResolver.invoke(externalNumber));
                }
            } else {
                contactNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (CallHistory callHistory : list) {
                    // Null names make the adapter hide the caller-name views.
                    contactNames.add(null);
                }
            }
            // The first non-empty delivery calls showCallsHistory and sets the flag to true; every
            // later one calls updateCallsHistory.
            if (DebugPresenter.isRefreshing(this.presenter)) {
                DebugView view = DebugPresenter.getView(this.presenter);
                if (view != null) {
                    view.updateCallsHistory(list, contactNames);
                }
            } else {
                DebugView view2 = DebugPresenter.getView(this.presenter);
                if (view2 != null) {
                    view2.showCallsHistory(list, contactNames);
                }
                DebugPresenter.setRefreshing(this.presenter, true);
            }
        } else {
            DebugView view3 = DebugPresenter.getView(this.presenter);
            if (view3 != null) {
                view3.showEmptyState();
            }
        }
    }

    @Override
    public void onChanged(Object o) {
        // Raw Observer entry point; the unchecked cast assumes the source emits lists of
        // CallHistory.
        onChanged((List<CallHistory>) o);
    }
}
