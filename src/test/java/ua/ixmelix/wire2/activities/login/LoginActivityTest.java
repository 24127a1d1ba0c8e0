package ua.ixmelix.wire2.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import ua.ixmelix.wire2.RecordingPermissions;
import ua.ixmelix.wire2.TestHost;
import ua.ixmelix.wire2.activities.agreement.RecordingAgreementActivity;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.core.custom_views.TextInputLayoutWithError;
import ua.ixmelix.wire2.plus.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TestHost.declarePlatformPermissions();
        server = TestHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void rightPasswordStoresTheAccountAsksThePermissionsThenOpensTheAgreement() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(activity, "plain@example.com", "secret");
        TestHost.settle(() -> new SplashStorage().getCurrentUser() != null);

        assertEquals("102", new SplashStorage().getCurrentUser().getId());
        assertEquals("mask-102", new SplashStorage().getCurrentUser().getSessionMask());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoginRoot).getVisibility());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals(RecordingPermissions.instance.getPermissions(), java.util.Arrays.asList(asked.requestedPermissions));

        grantAndAnswer(activity, asked.requestedPermissions);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingAgreementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void formErrorsAndTheOfflineDialog() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayoutWithError email = activity.findViewById(R.id.textInputEmail);
        TextInputLayoutWithError password = activity.findViewById(R.id.textInputPassword);
        assertTrue(activity.findViewById(R.id.buttonLogin).isShown());

        logIn(activity, "", "secret");
        assertEquals(activity.getString(R.string.error_empty_login), String.valueOf(email.getError()));

        logIn(activity, "plain@example.com", "");
        assertEquals(activity.getString(R.string.error_empty_password), String.valueOf(password.getError()));

        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        logIn(activity, "plain@example.com", "secret");
        assertEquals(activity.getString(R.string.dialog_message_no_connection_login), dialogMessage());
        assertEquals(0, server.requestCount());
    }

    @Test
    public void serverRefusalsShowTheirErrorOrDialog() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayoutWithError password = activity.findViewById(R.id.textInputPassword);

        logIn(activity, "plain@example.com", "wrong");
        TestHost.settle(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.error_wrong_login_or_password), String.valueOf(password.getError()));
        assertTrue(activity.findViewById(R.id.buttonLogin).isEnabled());

        logIn(activity, "small@example.com", "secret");
        TestHost.settle(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.msg_not_enough_tp), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        logIn(activity, "disabled@example.com", "secret");
        TestHost.settle(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.msg_wire_is_disabled), dialogMessage());
        assertNull(new SplashStorage().getCurrentUser());
    }

    @Test
    public void theCompanionAppsAccountIsOfferedAndUsed() {
        Robolectric.setupContentProvider(SharedAccount.class, "ua.ixmelix.wire2.auth");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutStartLogin).getVisibility());
        assertEquals("shared@example.com", ((TextView) activity.findViewById(R.id.textStartEmail)).getText().toString());

        activity.findViewById(R.id.buttonUseAccount).performClick();
        assertEquals("shared@example.com", new SplashStorage().getCurrentUser().getEmail());
        assertEquals("mask-201", new SplashStorage().getCurrentUser().getSessionMask());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        grantAndAnswer(activity, asked.requestedPermissions);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingAgreementActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMissingPermissionIsShownNamedAndAskedFor() {
        TestHost.storeUser(TestHost.AGENT);
        TestHost.grant("android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CALL_LOG");
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = first.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNull(shadowOf(activity).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.recyclerViewPermissions);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(RecordingPermissions.instance.getPermissions().size(), list.getAdapter().getItemCount());
        View microphone = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkBoxPermission);
            boolean isMicrophone = box.getText().toString().equals("Record audio");
            assertEquals(!isMicrophone, box.isChecked());
            if (isMicrophone) {
                microphone = list.getChildAt(i);
            }
        }
        assertEquals(activity.getString(R.string.msg_no_such_permissions, "Microphone"), snackbarText(activity));

        microphone.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals("android.permission.RECORD_AUDIO", asked.requestedPermissions[0]);
        assertEquals(1, asked.requestedPermissions.length);

        // A missing permission is named even where a granted one shares its label. The first screen
        // goes first, and its snackbar with it, so the next one shows at once.
        first.destroy();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.WRITE_EXTERNAL_STORAGE");
        TestHost.grant("android.permission.RECORD_AUDIO");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.msg_no_such_permissions, "Phone, Storage"), snackbarText(again));
    }

    @Test
    public void termsDialogLinksAndForgotPasswordDialog() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_disclaimer);
        Dialog terms = ShadowDialog.getLatestDialog();
        TextView content = terms.findViewById(R.id.textDialogContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.fromParts("tel", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString(), null), dial.getData());
        links[1].onClick(content);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().startsWith("mailto:support@company.example"));
        terms.dismiss();

        String forgotLabel = activity.getString(R.string.action_forget_password);
        find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals(forgotLabel)).performClick();
        AlertDialog forgot = (AlertDialog) ShadowDialog.getLatestDialog();
        forgot.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent restore = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, restore.getAction());
        assertEquals(activity.getString(R.string.url_restore_password), restore.getDataString());
    }

    /** The companion app's provider as the host holds it: one row with the shared account. */
    public static class SharedAccount extends TestHost.HostProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(
                    new String[] {"id", "login", "sessionMask", "wireHost", "wireIsEnabled", "wireDebugMode"});
            cursor.addRow(new Object[] {"201", "shared@example.com", "mask-201", "ws.recorder.example", "1", 0});
            return cursor;
        }
    }

    private static void logIn(LoginActivity activity, String email, String password) {
        ((TextInputLayoutWithError) activity.findViewById(R.id.textInputEmail)).getEditText().setText(email);
        ((TextInputLayoutWithError) activity.findViewById(R.id.textInputPassword)).getEditText().setText(password);
        activity.findViewById(R.id.buttonLogin).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user allows every asked permission in the system dialog, which then answers the screen. */
    private static void grantAndAnswer(LoginActivity activity, String[] permissions) {
        TestHost.grant(permissions);
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(101, permissions, results);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String snackbarText(LoginActivity activity) {
        TextView text = (TextView) find(activity.getWindow().getDecorView(),
                v -> v.getId() == com.google.android.material.R.id.snackbar_text);
        assertNotNull(text);
        assertFalse(text.getText().length() == 0);
        return text.getText().toString();
    }

    private static View find(View view, java.util.function.Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
