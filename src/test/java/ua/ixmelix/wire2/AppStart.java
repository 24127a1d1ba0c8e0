package ua.ixmelix.wire2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import com.google.android.material.textfield.TextInputLayout;

import standin.StandInServer;
import ua.ixmelix.wire2.activities.agreement.RecordingAgreementActivity;
import ua.ixmelix.wire2.activities.debug.CallHistoryProvider;
import ua.ixmelix.wire2.core.data.CallHistory;
import ua.ixmelix.wire2.core.managers.CallFlowTest;
import ua.ixmelix.wire2.core.managers.FileManager;
import ua.ixmelix.wire2.activities.login.LoginActivity;
import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.plus.R;

/**
 * The start of the app under Robolectric, which is its host here. Robolectric creates the
 * application from the manifest; this launcher does the rest of the host's part: it launches the
 * launcher activity, runs the main looper until the screen settles (starting each activity that
 * the app asks for), prints the activity that shows with its visible texts, and writes a
 * screenshot to target/start.png. Run it with: mvn -q test -Dtest=AppStart
 *
 * Options: -Dstart.server=true runs the stand-in server (stubs/server) in this JVM for the run;
 * -Dstart.activity=CLASS launches that activity instead of the launcher's; -Dstart.login=EMAIL:PASSWORD
 * plays the user on the login screen: types the two fields and taps Login, allows the permissions
 * that the app asks for, and taps Agree on the agreement screen; -Dstart.signout=PIN then signs out
 * from the main screen's menu with that PIN; -Dstart.call=NUMBER plays the phone (as a device below
 * Android 9, where calls are recorded) after the login: that number rings, is answered and ends,
 * and the run waits for the call to reach the stand-in and its recording to be uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.PendingResults.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("start.call") != null) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
            CallFlowTest.connected();
            Robolectric.setupContentProvider(CallFlowTest.CallLogProvider.class, CallLog.AUTHORITY);
        }
        TestHost.declarePlatformPermissions();
        TestHost.startWorkManager();
        StandInServer server = Boolean.getBoolean("start.server") ? TestHost.startServer() : null;
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (System.getProperty("start.activity") != null) {
                launch = new Intent().setClassName(app, System.getProperty("start.activity"));
            }
            Activity shown = login(settle(launch));
            if (server != null && System.getProperty("start.login") != null) {
                String email = System.getProperty("start.login").split(":", 2)[0];
                TestHost.settle(() -> server.isConnected(email));
                System.out.println("Socket: " + (server.isConnected(email) ? "logged in as " + email : "not logged in"));
            }
            show(signOut(call(shown, server)));
        } finally {
            if (server != null) {
                server.close();
            }
        }
    }

    /** Plays the user of -Dstart.login on the login screen and the screens it leads to. */
    private static Activity login(Activity shown) throws Exception {
        String login = System.getProperty("start.login");
        if (login == null || !(shown instanceof LoginActivity)) {
            return shown;
        }
        System.out.println("Logging in as " + login);
        ((TextInputLayout) shown.findViewById(R.id.textInputEmail)).getEditText().setText(login.split(":", 2)[0]);
        ((TextInputLayout) shown.findViewById(R.id.textInputPassword)).getEditText().setText(login.split(":", 2)[1]);
        shown.findViewById(R.id.buttonLogin).performClick();
        ShadowActivity.PermissionsRequest answered = null;
        for (int round = 0; round < 40; round++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                TestHost.grant(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Activity next = follow(shown, 1);
            if (next instanceof RecordingAgreementActivity) {
                next.findViewById(R.id.buttonAgree).performClick();
                next = follow(next, 1);
            }
            if (next != shown) {
                return follow(next, 30);
            }
            Thread.sleep(50);
        }
        return shown;
    }

    /** Plays the phone of -Dstart.call: ringing, answered, the call-log row, idle; then waits for the upload. */
    private static Activity call(Activity shown, StandInServer server) throws Exception {
        String number = System.getProperty("start.call");
        if (number == null || server == null) {
            return shown;
        }
        System.out.println("Call from " + number + ": ringing, answered");
        phone(TelephonyManager.EXTRA_STATE_RINGING, number);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        TestHost.settle(() -> !recording.isEmpty() && FileManager.INSTANCE.fileOf(recording).length() > 4096);
        System.out.println("Recording: " + FileManager.INSTANCE.fileOf(recording).length() + " bytes so far");
        ContentValues row = new ContentValues();
        row.put(CallLog.Calls.NUMBER, number);
        row.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        row.put(CallLog.Calls.DATE, System.currentTimeMillis());
        row.put(CallLog.Calls.DURATION, 30);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        String[] id = new String[1];
        for (int round = 0; round < 60 && (id[0] == null || server.file(id[0]) == null); round++) {
            startServices();
            TestHost.settle(() -> {
                for (JsonObject frame : server.frames()) {
                    if (frame.has("task") && "addCall".equals(frame.get("task").getAsString())) {
                        id[0] = frame.get("wireCallID").getAsString();
                    }
                }
                return id[0] != null && server.file(id[0]) != null;
            });
        }
        System.out.println("Server: addCall " + id[0] + (id[0] == null || server.file(id[0]) == null ? ", no file"
                : ", file of " + server.file(id[0]).length + " bytes"));
        if (id[0] != null) {
            TestHost.settle(() -> new CallHistoryProvider().getCallInfo(id[0]).isUploaded());
            CallHistory stored = new CallHistoryProvider().getCallInfo(id[0]);
            System.out.println("Row: synchronised " + stored.isSynchronized() + ", uploaded " + stored.isUploaded()
                    + ", recording left on the phone: " + FileManager.INSTANCE.fileOf(recording).exists());
        }
        return follow(shown, 5);
    }

    private static String recording = "";

    /** The platform's PHONE_STATE broadcast. */
    private static void phone(String state, String number) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        startServices();
    }

    /** Plays the user of -Dstart.signout: the menu's sign-out, the PIN, the button. */
    private static Activity signOut(Activity shown) throws Exception {
        String pin = System.getProperty("start.signout");
        if (pin == null || !(shown instanceof MainActivity)) {
            return shown;
        }
        shadowOf(shown).clickMenuItem(R.id.action_sign_out);
        ShadowActivity.IntentForResult asked = shadowOf(shown).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity signOut = start(asked.intent);
        System.out.println("Signing out with PIN " + pin);
        ((TextInputLayout) signOut.findViewById(R.id.textInputPinCode)).getEditText().setText(pin);
        ((ViewGroup) signOut.findViewById(R.id.layoutSignOutRoot)).getChildAt(1).performClick();
        for (int round = 0; round < 3 && !signOut.isFinishing(); round++) {
            startServices();
            TestHost.settle(signOut::isFinishing);
        }
        int result = shadowOf(signOut).getResultCode();
        System.out.println("Sign-out: " + (result == Activity.RESULT_OK ? "RESULT_OK" : "result " + result)
                + ", stored user: " + new SplashStorage().getCurrentUser());
        if (!signOut.isFinishing()) {
            return signOut;
        }
        // The platform's delivery of the result (Robolectric's receiveResult goes by SDK_INT, which a call may have lowered).
        ReflectionHelpers.callInstanceMethod(Activity.class, shown, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, null), ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, result), ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(signOut).getResultIntent()),
                ReflectionHelpers.ClassParameter.from(String.class, "ACTIVITY_RESULT"));
        return follow(shown, 10);
    }

    private static void show(Activity shown) throws Exception {
        System.out.println("Showing: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Starts the intent's activity and follows the activities it starts until none is asked for. */
    static Activity settle(Intent intent) throws Exception {
        return follow(start(intent), 30);
    }

    private static Activity follow(Activity shown, int rounds) throws Exception {
        for (int round = 0; round < rounds; round++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50); // the app's own threads (database, socket) work in real time
            startServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown = start(next);
            }
        }
        return shown;
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    /** Starts the services that the app asked for, as the platform would, noting the recording's name. */
    private static void startServices() {
        TestHost.startRequestedServices(SERVICES, intent -> {
            if ("RECORD".equals(intent.getAction()) && intent.getStringExtra("file_name") != null) {
                recording = intent.getStringExtra("file_name");
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
