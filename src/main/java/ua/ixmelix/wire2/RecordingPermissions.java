package ua.ixmelix.wire2;

import android.os.Build;

import java.util.List;

/**
 * Holds the fixed list of runtime permission names the recording feature asks for, chosen once per
 * process by the device's API level.
 */
public final class RecordingPermissions {

    public static final RecordingPermissions instance;

    private RecordingPermissions() {
    }

    public final List<String> getPermissions() {
        return permissions;
    }

    static {
        RecordingPermissions holder = new RecordingPermissions();
        instance = holder;
        String[] requested;
        String[] names;
        // Only API level 26 and above also request PROCESS_OUTGOING_CALLS, giving five entries
        // instead of four.
        if (Build.VERSION.SDK_INT >= 26) {
            names = new String[5];
            names[0] = "android.permission.READ_PHONE_STATE";
            names[1] = "android.permission.PROCESS_OUTGOING_CALLS";
            names[2] = "android.permission.WRITE_EXTERNAL_STORAGE";
            names[3] = "android.permission.RECORD_AUDIO";
            names[4] = "android.permission.READ_CALL_LOG";
            requested = names;
        } else {
            names = new String[4];
            names[0] = "android.permission.READ_PHONE_STATE";
            names[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
            names[2] = "android.permission.RECORD_AUDIO";
            names[3] = "android.permission.READ_CALL_LOG";
            requested = names;
        }

        // Runs after instance is set, since static initializers execute in textual order.
        permissions = kotlin.collections.CollectionsKt.listOf(requested);
    }

    private static final List<String> permissions;
}
