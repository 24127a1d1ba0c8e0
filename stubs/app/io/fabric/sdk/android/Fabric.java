// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry serves here: only
// Fabric.with(context, kits...), the one member IxmelixWireApplication calls. It keeps the
// application context and the kits it was given and starts no reporting.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static volatile Fabric singleton;

    private final Context context;
    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(context.getApplicationContext(), kits);
                }
            }
        }
        return singleton;
    }
}
