package ua.ixmelix.wire2.activities.main;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.Job;

import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.activities.base.BaseActivity;
import ua.ixmelix.wire2.activities.debug.DebugActivity;
import ua.ixmelix.wire2.activities.login.LoginActivity;
import ua.ixmelix.wire2.activities.main.alert.AlertFragment;
import ua.ixmelix.wire2.activities.singout.SignOutActivity;
import ua.ixmelix.wire2.activities.web_tutorial.WebTutorialActivity;
import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.core.data.ConnectionLiveData;
import ua.ixmelix.wire2.core.data.WireProblemLog;
import ua.ixmelix.wire2.core.managers.AlertsManager;
import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.core.managers.UpdateManager;
import ua.ixmelix.wire2.core.managers.WsActionsManager;
import ua.ixmelix.wire2.plus.R;
import ua.ixmelix.wire2.services.GetCallService;
import ua.ixmelix.wire2.services.WebSocketService;
import ua.ixmelix.wire2.services.work.WebSocketConnectionChecker;
import ua.ixmelix.wire2.util.AppExtensionsKt;

/**
 * Main screen: shows connection, synchronization and upload status, handles the what's-new and
 * update alerts, sign-out, and the problem-report email.
 */
public final class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {

    static final KProperty[] delegatedProperties;
    public static final Companion Companion;
    private static final String TAG;
    private final MainPresenter presenter = new MainPresenter();
    /**
     * Built on first access from the support FragmentManager; see AlertsManagerFactory.
     */
    private final Lazy alertsManager = LazyKt.lazy(new AlertsManagerFactory(this));

    /**
     * Non-null once set in onResume, which keeps later resumes from creating another
     * DelayedPresenterCall.
     */
    private Job job;

    private UpdateManager updateManager;
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return MainActivity.getTAG();
        }
    }

    static {
        // Metadata for the alertsManager delegate, stored as index 0 of delegatedProperties.
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "alertsManager", "getAlertsManager()Lua/ixmelix/wire2/core/managers/AlertsManager;");
        Reflection.property1(property);
        delegatedProperties = new KProperty[]{property};
        Companion = new Companion(null);
        TAG = "MainActivity_".toUpperCase();
    }

    public MainActivity() {
        super(R.layout.activity_main);
    }

    public static final String getTAG() {
        return TAG;
    }

    /**
     * These static accessors let the helper classes in this package reach private members.
     */
    public static final AlertsManager alertsManagerOf(MainActivity activity) {
        return activity.getAlertsManager();
    }

    public static final void applyConnectionType(MainActivity activity, int connectionType) {
        activity.updateConnectionIcon(connectionType);
    }

    public static final void setJob(MainActivity activity, Job job) {
        activity.job = job;
    }

    /**
     * The job of the alerts update that onResume started; DelayedPresenterCall clears it.
     */
    final Job getSyncJob() {
        return this.job;
    }

    final void setSyncJob(Job job) {
        this.job = job;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate assigns
     * updateManager.
     */
    public static final UpdateManager getUpdateManager(MainActivity activity) {
        UpdateManager manager = activity.updateManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("updateManager");
            throw null;
        }
        return manager;
    }

    private final AlertsManager getAlertsManager() {
        Lazy lazy = this.alertsManager;
        KProperty property = delegatedProperties[0];
        return (AlertsManager) lazy.getValue();
    }

    /**
     * Puts the icon above the text; the zeros leave the left, right and bottom drawables empty.
     */
    private final void showConnectionStatus(String text, int iconRes) {
        TextView textView = (TextView) findCachedViewById(ResourceIds.textConnection);
        if (textView != null) {
            textView.setText(text);
        }
        ((TextView) findCachedViewById(ResourceIds.textConnection)).setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    }

    /**
     * Maps the connection type to text and icon: 0 is mobile, 1 is Wi-Fi, and any other value
     * shows offline.
     */
    private final void updateConnectionIcon(int connectionType) {
        String string;
        int iconRes;
        if (connectionType == 0) {
            String mobileText = getString(R.string.text_connected_to_mobile_network);
            Intrinsics.checkExpressionValueIsNotNull(mobileText, "getString(R.string.text_…nected_to_mobile_network)");
            iconRes = R.drawable.ic_network_mobile;
            string = mobileText;
        } else if (connectionType != 1) {
            string = getString(R.string.text_you_are_offline);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.text_you_are_offline)");
            iconRes = R.drawable.ic_no_connection;
        } else {
            string = getString(R.string.text_connected_to_wifi);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.text_connected_to_wifi)");
            iconRes = R.drawable.ic_network_wifi;
        }
        showConnectionStatus(string, iconRes);
    }

    @Override
    public MainPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showUploadingCount(int count) {
        TextView textView = (TextView) findCachedViewById(ResourceIds.textUploadedFilesStatus);
        if (textView != null) {
            textView.setText(getString(R.string.text_files_uploading, new Object[]{Integer.valueOf(count)}));
        }
    }

    @Override
    public void showUpdateDialog(Configuration configuration) {
        String whatsNew;
        Intrinsics.checkParameterIsNotNull(configuration, "configuration");
        // Chooses the what's-new text by device language: "uk" and "ru" get their own text, while
        // any other language, or null, gets English.
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        if (language != null) {
            int hashCode = language.hashCode();
            // The hash comparison only narrows the choice; equals decides, so a different language
            // with the same hash still falls back to English.
            if (hashCode != 3651) {
                if (hashCode == 3734 && language.equals("uk")) {
                    whatsNew = configuration.getWhatsNewUk();
                } else {
                    whatsNew = configuration.getWhatsNewEn();
                }
            } else if (language.equals("ru")) {
                whatsNew = configuration.getWhatsNewRu();
            } else {
                whatsNew = configuration.getWhatsNewEn();
            }
        } else {
            whatsNew = configuration.getWhatsNewEn();
        }
        // Logs all three texts, whichever language was chosen.
        String tag = "MAIN_";
        StringBuilder sb = new StringBuilder();
        sb.append("msg: ");
        sb.append(configuration.getWhatsNewRu());
        sb.append(" | ");
        sb.append(configuration.getWhatsNewUk());
        sb.append(" | ");
        sb.append(configuration.getWhatsNewEn());
        Log.d(tag, sb.toString());
        // ConfigurationApplier downloads the update through updateManager; PresenterRefreshAction
        // makes the presenter record activity.
        getDialogManager().showUpdateDialog(whatsNew, new ConfigurationApplier(this, configuration), new PresenterRefreshAction(this));
    }

    @Override
    public void showNotSynchronizedCount(int count) {
        TextView textView = (TextView) findCachedViewById(ResourceIds.textSynchronizationStatus);
        if (textView != null) {
            textView.setText(getString(R.string.text_need_synchronized, new Object[]{Integer.valueOf(count)}));
        }
    }

    @Override
    public void stopUploadProgress() {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(ResourceIds.progressBarUploading);
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
    }

    /**
     * Caches views by id for the life of the activity and creates the map on first use. A missing
     * view is stored as null, so it is looked up again on the next call.
     */
    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void authorize(String authorizationData) {
        Intrinsics.checkParameterIsNotNull(authorizationData, "authorizationData");
        Intent intent = new Intent();
        PendingIntent createPendingResult = createPendingResult(WebSocketService.WebSocketActions.AUTHORIZE.getRequestCode(), intent, 0);
        WebSocketService.Companion.authorize(this, authorizationData, createPendingResult);
    }

    @Override
    public void startSynchronizationProgress() {
        // Sets indeterminate mode only when it is not already set; a bar missing from the layout
        // is skipped.
        ProgressBar progressBar = (ProgressBar) findCachedViewById(ResourceIds.progressBarSynchronization);
        if (progressBar == null || !progressBar.isIndeterminate()) {
            ProgressBar synchronizationProgressBar = (ProgressBar) findCachedViewById(ResourceIds.progressBarSynchronization);
            if (synchronizationProgressBar != null) {
                synchronizationProgressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public void checkPermissionsOrOpenLogin() {
        // Without a recording permission, LoginNavigationAction calls openLoginAndFinish; with all
        // of them, the root layout is shown.
        AppExtensionsKt.checkPermissions(this, new LoginNavigationAction(this), () -> { AppExtensionsKt.makeVisible(findCachedViewById(ResourceIds.layout_main_root)); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public void showAllFilesUploaded() {
        TextView textView = (TextView) findCachedViewById(ResourceIds.textUploadedFilesStatus);
        if (textView != null) {
            textView.setText(getString(R.string.text_all_files_uploaded));
        }
    }

    @Override
    public void showBuildVersion() {
        // Shows the build version with the -plus suffix. Unlike the null-checked views elsewhere,
        // this throws if textBuildVersion is missing from the layout.
        TextView textView = (TextView) findCachedViewById(ResourceIds.textBuildVersion);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textBuildVersion");
        StringBuilder sb = new StringBuilder();
        sb.append("1.4.7");
        sb.append("-plus");
        textView.setText(sb.toString());
    }

    @Override
    public void showAllSynchronized() {
        TextView textView = (TextView) findCachedViewById(ResourceIds.textSynchronizationStatus);
        if (textView != null) {
            textView.setText(getString(R.string.text_all_synchronized));
        }
    }

    @Override
    public void showSynchronizationLayout() {
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ResourceIds.layoutSynchronization);
        if (linearLayout != null) {
            AppExtensionsKt.makeVisible(linearLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        StringBuilder sb = new StringBuilder();
        sb.append("requestCode: ");
        sb.append(requestCode);
        sb.append(" | resultCode: ");
        sb.append(resultCode);
        sb.append(" | data: ");
        sb.append(intent != null ? intent.getAction() : null);
        Log.d("onActivityResult", sb.toString());
        // A response code that WsActionsManager doesn't map comes back null and never matches, so
        // checking moves on. Order: WIRE_IS_NOT_ACTIVE, NOT_ENOUGH_TP, OTHER_DEVICE, then the
        // service states.
        if (requestCode == WebSocketService.WebSocketActions.AUTHORIZE.getRequestCode()) {
            WsActionsManager.WsResponse wireNotActiveResponse = WsActionsManager.WsResponse.WIRE_IS_NOT_ACTIVE;
            Integer wireNotActiveCode = WsActionsManager.INSTANCE.getResponseCode(wireNotActiveResponse);
            if (wireNotActiveCode == null || resultCode != wireNotActiveCode.intValue()) {
                WsActionsManager.WsResponse notEnoughTpResponse = WsActionsManager.WsResponse.NOT_ENOUGH_TP;
                Integer notEnoughTpCode = WsActionsManager.INSTANCE.getResponseCode(notEnoughTpResponse);
                if (notEnoughTpCode == null || resultCode != notEnoughTpCode.intValue()) {
                    WsActionsManager.WsResponse otherDeviceResponse = WsActionsManager.WsResponse.OTHER_DEVICE;
                    Integer otherDeviceCode = WsActionsManager.INSTANCE.getResponseCode(otherDeviceResponse);
                    if (otherDeviceCode == null || resultCode != otherDeviceCode.intValue()) {
                        // Remaining result codes report the state of the service connection
                        if (resultCode == WebSocketService.RESULT_CODE_NO_CONNECTION) {
                            String string = getString(R.string.notification_service_is_disconnected);
                            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.notif…_service_is_disconnected)");
                            showConnectionStatus(string, R.drawable.ic_no_connection);
                        } else if (resultCode == WebSocketService.RESULT_CODE_CONNECTED_SUCCESSFUL) {
                            // 151 redraws the status from the network type the device reports now;
                            // codes other than 150 and 151 change nothing.
                            updateConnectionIcon(AppExtensionsKt.getConnectionType(this));
                        }
                    } else {
                        AppExtensionsKt.showLongToast(this, R.string.msg_other_device);
                    }
                } else {
                    AppExtensionsKt.showLongToast(this, R.string.msg_not_enough_tp);
                }
            } else {
                AppExtensionsKt.showLongToast(this, R.string.msg_wire_is_disabled);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, LoginActivity.class));
            if (this != null) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The root layout is hidden at start; this throws if layout_main_root is missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(ResourceIds.layout_main_root);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "layout_main_root");
        AppExtensionsKt.makeGone(constraintLayout);
        this.updateManager = new UpdateManager(this, this);
        UpdateManager updateManager = this.updateManager;
        if (updateManager != null) {
            updateManager.onDestroy();
            // Bound to this activity's lifecycle: updates arrive only while it is started, and the
            // observer is removed once it is destroyed.
            new ConnectionLiveData(this).observe(this, new ConnectionObserver(this));
            // A non-empty getCallId extra hands that call id to GetCallService; a missing or empty
            // one is ignored.
            String stringExtra = getIntent().getStringExtra("getCallId");
            if (!(stringExtra == null || stringExtra.length() == 0)) {
                GetCallService.Companion companion = GetCallService.Companion;
                Intrinsics.checkExpressionValueIsNotNull(stringExtra, "this");
                companion.takeCall(this, stringExtra);
            }
            // Debug output comparing an estimated last connection time with the boot time
            long interval = 900000L;
            long currentTimeMillis = System.currentTimeMillis();
            long nowForBootTime = System.currentTimeMillis();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // lastConnection is now minus 10 minutes (900000 - 300000 = 600000 ms). With 5 minutes
            // since boot (elapsedRealtime 300000), bootTime falls after lastConnection, so
            // connectionBeforeBoot prints true.
            long lastConnection = currentTimeMillis - interval + 300000L;
            long bootTime = nowForBootTime - elapsedRealtime;
            Function1 formatter = DateFormatter.formatter;
            StringBuilder sb = new StringBuilder();
            sb.append("TIME_ \n");
            sb.append("lastConnection ");
            sb.append((String) formatter.invoke(Long.valueOf(lastConnection)));
            sb.append(" \n");
            sb.append("timeFromBoot ");
            sb.append((String) formatter.invoke(Long.valueOf(bootTime)));
            sb.append(" \n");
            sb.append("connectionBeforeBoot ");
            sb.append(lastConnection < bootTime);
            System.out.println(sb.toString());
            // Runs every 15 minutes with a 1-minute flex window. KEEP leaves an already queued
            // checkWebSocketConnection job in place, so recreating the activity doesn't restart
            // its schedule.
            WorkRequest request = new PeriodicWorkRequest.Builder(WebSocketConnectionChecker.class, 15, TimeUnit.MINUTES, 1, TimeUnit.MINUTES).build();
            Intrinsics.checkExpressionValueIsNotNull(request, "PeriodicWorkRequest\n    …\n                .build()");
            WorkManager.getInstance().enqueueUniquePeriodicWork("checkWebSocketConnection", ExistingPeriodicWorkPolicy.KEEP, (PeriodicWorkRequest) request);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("updateManager");
        throw null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        // The debug menu is used when the current user is in debug mode.
        getMenuInflater().inflate(getPresenter().isDebugMode() ? R.menu.menu_main_debug : R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item matches no branch; every path still returns super's result.
        Integer itemId = item != null ? Integer.valueOf(item.getItemId()) : null;
        if (itemId != null && itemId.intValue() == R.id.action_sign_out) {
            // The result is handled in onActivityResult under request code 1001.
            startActivityForResult(new Intent(this, SignOutActivity.class), 1001);
        } else if (itemId != null && itemId.intValue() == R.id.action_debug) {
            startActivity(new Intent(this, DebugActivity.class));
        } else if (itemId != null && itemId.intValue() == R.id.action_web_tutorial) {
            startActivity(new Intent(this, WebTutorialActivity.class));
        } else if (itemId != null && itemId.intValue() == R.id.action_problem) {
            WireProblemLog problemLog = getPresenter().getProblemLog();
            // Overlay permission is checked at runtime only on API 23 and later; older versions
            // report it as granted.
            problemLog.setDrawOverlay(Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(this) : true);
            // Permission states are written into the problem log before buildLogPath receives it.
            for (String permission : RecordingPermissions.instance.getPermissions()) {
                problemLog.getPermissionsMap().put(permission, Boolean.valueOf(AppExtensionsKt.isPermissionGranted((Context) this, permission)));
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.text_support_email_subject, new Object[]{getString(R.string.app_name), problemLog.getLogin()}));
            // The authority must match a FileProvider declared for the app, and the file must lie
            // within its configured paths, or getUriForFile throws IllegalArgumentException.
            Uri logUri = FileProvider.getUriForFile(this, "ua.ixmelix.wire2.plus.FileProvider", new File(FileManager.INSTANCE.buildLogPath(problemLog)));
            intent.putExtra("android.intent.extra.STREAM", logUri);
            // Flags 1 and 2 grant the receiving app read and write access to the log URI; without
            // read access it cannot attach the file.
            intent.addFlags(1);
            intent.addFlags(2);
            // The selector limits the chooser to apps that handle mailto, while the SEND intent
            // with its attachment is what they receive.
            intent.setSelector(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@helpdesk.example")));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppExtensionsKt.showLongToast(this, "No applications can perform this action");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.job == null) {
            this.job = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> DelayedPresenterCallKt.delayedPresenterCall(scope, this, continuation));
        }
    }

    @Override
    public void startUploadProgress() {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(ResourceIds.progressBarUploading);
        if (progressBar == null || !progressBar.isIndeterminate()) {
            ProgressBar uploadingProgressBar = (ProgressBar) findCachedViewById(ResourceIds.progressBarUploading);
            if (uploadingProgressBar != null) {
                uploadingProgressBar.setIndeterminate(true);
            }
        }
    }

    @Override
    public void openLoginAndFinish() {
        // Opens login and finishes this activity, so Back does not return to it.
        startActivity(new Intent(this, LoginActivity.class));
        if (this != null) {
            finish();
        }
    }

    @Override
    public void showUploadingLayout() {
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ResourceIds.layoutUploading);
        if (linearLayout != null) {
            AppExtensionsKt.makeVisible(linearLayout);
        }
    }

    @Override
    public void stopSynchronizationProgress() {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(ResourceIds.progressBarSynchronization);
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
    }

    @Override
    public void showUpdateAlert() {
        // Marks the UPDATE alert visible, then calls refreshAlerts so the change is displayed.
        getAlertsManager().findByType(AlertFragment.AlertType.UPDATE).setVisible(true);
        getAlertsManager().refreshAlerts();
    }
}
