/*
 * Binds call-history records to RecyclerView rows and supplies per-row section labels for a fast
 * scroller. The adapter holds two parallel lists, records and contact names, read at the same
 * index in onBindViewHolder. Each row's holder derives a direction icon, waiting and billed times,
 * start time and date, caller name and synchronization status from its record. Both lists can be
 * replaced through setters, which only swap the references and do not notify the adapter's
 * observers.
 */
package ua.ixmelix.wire2.activities.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.util.AppExtensionsKt;
import ua.ixmelix.wire2.util.CommonUtils;

public final class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryViewHolder> implements RecyclerViewFastScroller.SectionTextProvider {

    /**
     * Record list; its size is the item count.
     */
    private List<CallHistory> callsHistory;
    /**
     * Names matched index by index with callsHistory; a null entry hides that row's caller-name
     * view.
     */
    private List<String> contactsNames;

    public final class CallHistoryViewHolder extends RecyclerView.ViewHolder {

        public CallHistoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Fills the row's child views from one record; contactName may be null.
         */
        public final void bind(CallHistory callHistory, String contactName) {
            Intrinsics.checkParameterIsNotNull(callHistory, "callHistory");
            // Built from the record and invoked below with a date pattern to produce the time and
            // date texts.
            final Function1 formatter = new StartTimeFormatter(callHistory);
            // billSec arrives as a string and is parsed once; a non-numeric value throws
            // NumberFormatException and aborts binding.
            final int billSec = Integer.parseInt(callHistory.getBillSec());
            int iconRes;
            // Traced: type 0 with billSec 30 gives incoming-success, type 0 with 0 gives
            // incoming-failed, type 1 with 30 gives outgoing-success; every other combination,
            // such as type 1 with 0, a negative billSec or any other type, falls to
            // outgoing-failed.
            if (billSec > 0 && callHistory.getCallType() == 0) {
                iconRes = R.drawable.ic_incoming_call_success;
            } else if (billSec == 0 && callHistory.getCallType() == 0) {
                iconRes = R.drawable.ic_incoming_call_failed;
            } else if (billSec > 0 && callHistory.getCallType() == 1) {
                iconRes = R.drawable.ic_outgoing_call_success;
            } else {
                iconRes = R.drawable.ic_outgoing_call_failed;
            }

            final View itemView = this.itemView;
            ((ImageView) itemView.findViewById(ResourceIds.imageCallDirection)).setImageResource(iconRes);

            // The name view is shown and filled when a name exists and set gone otherwise, so a
            // recycled row never keeps a previous row's name.
            if (contactName != null) {
                AppCompatTextView callerNameView = (AppCompatTextView) itemView.findViewById(ResourceIds.textCallerName);
                if (callerNameView != null) {
                    AppExtensionsKt.makeVisible(callerNameView);
                }
                TextView callerNameText = (AppCompatTextView) itemView.findViewById(ResourceIds.textCallerName);
                if (callerNameText != null) {
                    callerNameText.setText(contactName);
                }
            } else {
                AppCompatTextView callerNameView = (AppCompatTextView) itemView.findViewById(ResourceIds.textCallerName);
                if (callerNameView != null) {
                    AppExtensionsKt.makeGone(callerNameView);
                }
            }

            // Unlike the optional views, these lookups are asserted non-null, so a layout lacking
            // them throws.
            TextView callNumberView = (AppCompatTextView) itemView.findViewById(ResourceIds.textCallNumber);
            Intrinsics.checkExpressionValueIsNotNull(callNumberView, "textCallNumber");
            callNumberView.setText(callHistory.getExternalNumber());

            TextView waitingTimeView = (TextView) itemView.findViewById(ResourceIds.textWaitingTime);
            Intrinsics.checkExpressionValueIsNotNull(waitingTimeView, "textWaitingTime");
            // Waiting time is the total span minus billed seconds, e.g. start 100, stop 160 and
            // billSec 45 give 15.
            waitingTimeView.setText(String.valueOf((callHistory.getStopTimeStamp() - callHistory.getStartTimeStamp()) - billSec));
            TextView durationTimeView = (TextView) itemView.findViewById(ResourceIds.textDurationTime);
            Intrinsics.checkExpressionValueIsNotNull(durationTimeView, "textDurationTime");
            durationTimeView.setText(callHistory.getBillSec());

            TextView timeView = (TextView) itemView.findViewById(ResourceIds.textTime);
            if (timeView != null) {
                // Time and date both come from the same formatter, differing only in pattern.
                timeView.setText((CharSequence) formatter.invoke("HH:mm"));
            }

            TextView dateView = (TextView) itemView.findViewById(ResourceIds.textDate);
            if (dateView != null) {
                dateView.setText((CharSequence) formatter.invoke("dd.MM.yy"));
            }

            // The updater receives the sync error, the three status views and the synchronized
            // flag, and sets the status area from them.
            final Function5 updater = new UploadStatusUpdater(itemView);
            final String synchronizationError = callHistory.getSynchronizationError();
            TextView synchronizedView = (TextView) itemView.findViewById(ResourceIds.textIsSynchronized);
            Intrinsics.checkExpressionValueIsNotNull(synchronizedView, "textIsSynchronized");
            FrameLayout synchronizationLayout = (FrameLayout) itemView.findViewById(ResourceIds.layoutSynchronizationStatus);
            Intrinsics.checkExpressionValueIsNotNull(synchronizationLayout, "layoutSynchronizationStatus");
            ImageView warningImage = (ImageView) itemView.findViewById(ResourceIds.imageSynchronizationWarning);
            Intrinsics.checkExpressionValueIsNotNull(warningImage, "imageSynchronizationWarning");
            updater.invoke(synchronizationError, synchronizedView, synchronizationLayout, warningImage, callHistory.isSynchronized());

            // The second binder carries only the item view, while the first carries every value
            // computed above.
            CommonUtils.INSTANCE.runByFlag(
                new UploadStatusBinder(itemView, updater, iconRes, contactName, callHistory, billSec, formatter),
                new ItemUploadBinder(itemView));
        }
    }

    @Override
    public int getItemCount() {
        return this.callsHistory.size();
    }

    @Override
    public String getSectionName(int position) {
        // The start timestamp is multiplied by 1000 before formatting as day and abbreviated
        // month; this is the label the fast scroller requests for a position.
        return AppExtensionsKt.formatDate(this.callsHistory.get(position).getStartTimeStamp() * 1000, "dd MMM");
    }

    public final List<CallHistory> getCallsHistory() {
        return this.callsHistory;
    }

    /**
     * Swaps the reference only; no notify call is made here.
     */
    public final void setCallsHistory(List<CallHistory> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.callsHistory = list;
    }

    @Override
    public void onBindViewHolder(CallHistoryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // contactsNames must be at least as long as callsHistory, otherwise get throws
        // IndexOutOfBoundsException.
        holder.bind((CallHistory) this.callsHistory.get(position), this.contactsNames.get(position));
        // Rows alternate backgrounds: positions 0, 2, 4 use colorInput and odd positions are
        // transparent.
        holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.colorInput : android.R.color.transparent);
    }

    @Override
    public CallHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare\u2026m_history, parent, false)");
        return new CallHistoryViewHolder(inflate);
    }

    public final void setContactsNames(List<String> contactsNames) {
        Intrinsics.checkParameterIsNotNull(contactsNames, "<set-?>");
        this.contactsNames = contactsNames;
    }

    public CallHistoryAdapter(List<CallHistory> callsHistoryList, List<String> contactsNameList) {
        Intrinsics.checkParameterIsNotNull(callsHistoryList, "callsHistoryList");
        Intrinsics.checkParameterIsNotNull(contactsNameList, "contactsNameList");
        this.callsHistory = callsHistoryList;
        this.contactsNames = contactsNameList;
    }
}
