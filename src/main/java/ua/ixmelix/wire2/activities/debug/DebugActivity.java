/*
 * Shows the call-history list on the debug screen as the view side of DebugPresenter.
 * showCallsHistory builds the RecyclerView, adapter and fast scroller. updateCallsHistory then
 * applies each new list through a DiffUtil diff, and any update arriving before an adapter exists
 * is dropped. Reading contacts gates the presenter's observeCallHistory: below API 23 it runs at
 * once, otherwise after the result for request code 102 arrives. Views are looked up through a
 * lazily filled id-to-View cache.
 */
package ua.ixmelix.wire2.activities.debug;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.activities.base.BaseActivity;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.util.AppExtensionsKt;
import ua.ixmelix.wire2.util.CommonUtils;

public final class DebugActivity extends BaseActivity<DebugView, DebugPresenter> implements DebugView {

    public static final Companion Companion = new Companion(null);

    /**
     * One presenter instance per activity, created together with it and returned by getPresenter.
     */
    private final DebugPresenter presenter = new DebugPresenter();

    /**
     * Null until showCallsHistory runs; updateCallsHistory does nothing while it is null.
     */
    private CallHistoryAdapter adapter;

    /**
     * Id-to-View cache for findCachedViewById, created on the first lookup.
     */
    private HashMap viewCache;

    public DebugActivity() {
        super(R.layout.activity_debug);
    }

    @Override
    public DebugPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showCallsHistory(List<CallHistory> callsHistoryList, List<String> contactsNameList) {
        Intrinsics.checkParameterIsNotNull(callsHistoryList, "callsHistoryList");
        Intrinsics.checkParameterIsNotNull(contactsNameList, "contactsNameList");
        RecyclerView recyclerViewCallsHistory = (RecyclerView) findCachedViewById(ResourceIds.recyclerViewCallsHistory);
        Intrinsics.checkExpressionValueIsNotNull(recyclerViewCallsHistory, "recyclerViewCallsHistory");
        // Each call installs a fresh layout manager and a new adapter, replacing any earlier
        // adapter together with its lists.
        recyclerViewCallsHistory.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerViewCallsHistory2 = (RecyclerView) findCachedViewById(ResourceIds.recyclerViewCallsHistory);
        Intrinsics.checkExpressionValueIsNotNull(recyclerViewCallsHistory2, "recyclerViewCallsHistory");
        CallHistoryAdapter callHistoryAdapter = new CallHistoryAdapter(callsHistoryList, contactsNameList);
        adapter = callHistoryAdapter;
        recyclerViewCallsHistory2.setAdapter(callHistoryAdapter);
        // The fast scroller is attached only after the adapter is set on the same RecyclerView.
        RecyclerViewFastScroller scroller = (RecyclerViewFastScroller) findCachedViewById(ResourceIds.fastscroller);
        RecyclerView recyclerViewCallsHistory3 = (RecyclerView) findCachedViewById(ResourceIds.recyclerViewCallsHistory);
        Intrinsics.checkExpressionValueIsNotNull(recyclerViewCallsHistory3, "recyclerViewCallsHistory");
        scroller.setRecyclerView(recyclerViewCallsHistory3);
    }

    @Override
    public void updateCallsHistory(List<CallHistory> newList, List<String> contactsNameList) {
        DiffUtil.DiffResult callsDiffResult;

        Intrinsics.checkParameterIsNotNull(newList, "callsHistoryList");
        Intrinsics.checkParameterIsNotNull(contactsNameList, "contactsNameList");
        CallHistoryAdapter adapter = this.adapter;
        if (adapter != null) {
            // The diff compares the adapter's current list with newList. The adapter's lists are
            // replaced before dispatchUpdatesTo, so the adapter already reports the new contents
            // when it is notified.
            DiffUtil.Callback callsDiffUtilCallback = new CallsDiffCallback(adapter.getCallsHistory(), newList);
            callsDiffResult = DiffUtil.calculateDiff(callsDiffUtilCallback);
            Intrinsics.checkExpressionValueIsNotNull(callsDiffResult, "DiffUtil.calculateDiff(callsDiffUtilCallback)");

            adapter.setCallsHistory(newList);
            adapter.setContactsNames(contactsNameList);
            callsDiffResult.dispatchUpdatesTo(adapter);
        }
    }

    @Override
    public View findCachedViewById(int i) {
        // If findViewById finds nothing, null is stored; because get then returns null again, the
        // next call for that id searches afresh.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void hideProgress() {
        // Launches HideProgressCoroutine in the activity's own coroutine scope and returns without
        // waiting for it.
        BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { new HideProgressCoroutine(this).invokeSuspend(); return Unit.INSTANCE; });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ConstraintLayout layout_main_root = (ConstraintLayout) findCachedViewById(ResourceIds.layout_main_root);
        Intrinsics.checkExpressionValueIsNotNull(layout_main_root, "layout_main_root");
        // Layout transitions are enabled on the root before any view is shown or hidden.
        AppExtensionsKt.enableLayoutTransition(layout_main_root);
        // With Build.VERSION_CODES.P as the threshold, the block hides the upload header divider
        // and the upload header text.
        CommonUtils.INSTANCE.runIfSdkAtLeast(Build.VERSION_CODES.P, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                View viewHeaderUpload = findCachedViewById(ResourceIds.viewHeaderUploadDivider);
                Intrinsics.checkExpressionValueIsNotNull(viewHeaderUpload, "viewHeaderUploadDivider");
                AppExtensionsKt.makeGone(viewHeaderUpload);
                AppCompatTextView textHeaderUpload = (AppCompatTextView) findCachedViewById(ResourceIds.textHeaderUpload);
                Intrinsics.checkExpressionValueIsNotNull(textHeaderUpload, "textHeaderUpload");
                AppExtensionsKt.makeGone(textHeaderUpload);
                return Unit.INSTANCE;
            }
        }, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 matches the code sent by requestContactsPermission. grantResults is not inspected,
        // so observation starts whether or not permission was granted.
        if (requestCode == 102) {
            getPresenter().observeCallHistory();
        }
    }

    @Override
    public void showEmptyState() {
        BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> { new ShowNoCallLabelCoroutine(this).invokeSuspend(); return Unit.INSTANCE; });
    }

    @Override
    public void requestContactsPermission() {
        // Runtime permissions start at API 23, so older devices start observing immediately.
        if (Build.VERSION.SDK_INT < 23) {
            getPresenter().observeCallHistory();
        } else {
            requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 102);
        }
    }

    /**
     * Has no members; the public marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
