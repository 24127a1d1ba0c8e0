/*
 * Tells DiffUtil how two CallHistory lists differ. Items match by id, and a matched item counts as
 * unchanged only when both its status flags and both of its error texts are equal.
 */
package ua.ixmelix.wire2.activities.debug;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;
import ua.ixmelix.wire2.core.data.CallHistory;

public final class CallsDiffCallback extends DiffUtil.Callback {

    private final List<CallHistory> oldList;
    private final List<CallHistory> newList;

    public CallsDiffCallback(List<CallHistory> oldList, List<CallHistory> newList) {
        Intrinsics.checkParameterIsNotNull(oldList, "oldList");
        Intrinsics.checkParameterIsNotNull(newList, "newList");

        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Non-short-circuit & evaluates every comparison. Error strings compare null-safely
        // through Intrinsics.areEqual, so two null errors count as equal.
        boolean sameStatus = oldList.get(oldItemPosition).isUploaded() == newList.get(newItemPosition).isUploaded()
                & oldList.get(oldItemPosition).isSynchronized() == newList.get(newItemPosition).isSynchronized()
                & Intrinsics.areEqual((Object) oldList.get(oldItemPosition).getSynchronizationError(), (Object) newList.get(newItemPosition).getSynchronizationError());

        return Intrinsics.areEqual((Object) oldList.get(oldItemPosition).getUploadError(), (Object) newList.get(newItemPosition).getUploadError()) & sameStatus;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Rows represent the same call when their ids match, which lets DiffUtil report moves and
        // changes instead of remove-and-insert.
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }
}
