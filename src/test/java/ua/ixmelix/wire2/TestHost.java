package ua.ixmelix.wire2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import java.net.BindException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import ua.ixmelix.wire2.activities.splash.SplashStorage;
import ua.ixmelix.wire2.core.network.IxmelixAccount;

/**
 * The host's part in the tests: what the device and the outside world hand the app (the platform's
 * permission declarations, granted permissions, the server), and waiting for the app's own threads.
 */
public final class TestHost {
    /** The account of stubs/server/accounts.json with the PIN 1234 and debug mode. */
    public static final IxmelixAccount AGENT =
            new IxmelixAccount("101", "agent@example.com", "mask-101", "ws.recorder.example", "1", true);

    private TestHost() {
    }

    /**
     * The stand-in server on port 443 of this machine; close it after the test. Waits while another
     * run on the machine holds the port.
     */
    public static StandInServer startServer() throws Exception {
        return startServer(Paths.get("stubs/server/configuration.json"));
    }

    /** The same, serving this configuration file. */
    public static StandInServer startServer(Path configuration) throws Exception {
        for (int attempt = 0; ; attempt++) {
            StandInServer server = new StandInServer(Paths.get("stubs/server/accounts.json"), configuration);
            try {
                server.start(443);
                return server;
            } catch (BindException busy) {
                if (attempt == 600) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Creates WorkManager's initializer provider as the platform does when the process starts
     * (Robolectric creates no provider of the manifest, and keeps WorkManager from the last test).
     */
    public static void startWorkManager() {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Robolectric.setupContentProvider(WorkManagerInitializer.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".workmanager-init");
    }

    /** Declares the recording permissions with their groups, as the device's platform does. */
    public static void declarePlatformPermissions() {
        String[][] declared = {
                {"android.permission.READ_PHONE_STATE", "Read phone status", "android.permission-group.PHONE", "Phone"},
                {"android.permission.PROCESS_OUTGOING_CALLS", "Reroute outgoing calls", "android.permission-group.PHONE", "Phone"},
                {"android.permission.WRITE_EXTERNAL_STORAGE", "Modify storage", "android.permission-group.STORAGE", "Storage"},
                {"android.permission.RECORD_AUDIO", "Record audio", "android.permission-group.MICROPHONE", "Microphone"},
                {"android.permission.READ_CALL_LOG", "Read call log", "android.permission-group.CALL_LOG", "Call logs"},
                {"android.permission.READ_CONTACTS", "Read contacts", "android.permission-group.CONTACTS", "Contacts"},
        };
        Application app = RuntimeEnvironment.getApplication();
        for (String[] permission : declared) {
            PermissionInfo info = new PermissionInfo();
            info.name = permission[0];
            info.nonLocalizedLabel = permission[1];
            info.group = permission[2];
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
            PermissionGroupInfo group = new PermissionGroupInfo();
            group.name = permission[2];
            group.nonLocalizedLabel = permission[3];
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        }
    }

    /**
     * Whether the image shows more than its fill, as a word on a plain placeholder does: a pixel of
     * another colour than its corner. It reads real pixels, so the test runs in native graphics.
     */
    public static boolean showsMoreThanItsFill(Drawable image) {
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        int fill = bitmap.getPixel(0, 0);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != fill) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Grants the permissions, as the user would in the system dialog. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Stores the user as a login would. */
    public static void storeUser(IxmelixAccount account) {
        new SplashStorage().setCurrentUser(account);
    }

    /**
     * Starts the services that the app asked for, as the platform would: one instance of each, kept in
     * running, made anew once it stopped itself. Each start intent goes to seen first.
     */
    @SuppressWarnings("unchecked")
    public static void startRequestedServices(Map<String, ServiceController<? extends Service>> running, Consumer<Intent> seen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            seen.accept(intent);
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = running.get(name);
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running.put(name, service);
            }
            service.withIntent(intent).startCommand(0, running.size());
        }
    }

    /** A fresh device has fresh folders: FileProvider forgets the roots it keeps in a static map. */
    public static void resetFileProviderRoots() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** A provider that the platform or another app holds on the device; each one gives its query. */
    public abstract static class HostProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Runs the main looper, letting the app's background threads work, until done or 10 s pass. */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The platform's activity results: a PendingIntent from createPendingResult delivers its code to
     * the activity's onActivityResult (Robolectric itself returns null there).
     */
    @Implements(Activity.class)
    public static class PendingResults extends ShadowActivity {
        @RealObject
        private Activity activity;
        public final List<Integer> results = new ArrayList<>();
        private final Set<Integer> registered = new HashSet<>();

        @Implementation
        protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            String action = "result." + System.identityHashCode(activity) + "." + requestCode;
            if (registered.add(requestCode)) {
                activity.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        results.add(getResultCode());
                        callOnActivityResult(requestCode, getResultCode(), data);
                    }
                }, new IntentFilter(action));
            }
            return PendingIntent.getBroadcast(activity, requestCode, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
