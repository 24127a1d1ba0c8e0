/*
 * LiveData of the current connection type that listens for connectivity broadcasts only while it
 * has active observers. onActive registers the receiver and onInactive unregisters it; LiveData
 * calls these in pairs, so registration stays balanced. Each broadcast posts the value
 * AppExtensionsKt.getConnectionType returns.
 */
package ua.ixmelix.wire2.core.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LiveData;

import ua.ixmelix.wire2.util.AppExtensionsKt;

public final class ConnectionLiveData extends LiveData<Integer> {

    private final Context context;
    private final BroadcastReceiver connectivityReceiver;

    public final Context getContext() {
        return this.context;
    }

    @Override
    protected void onActive() {
        super.onActive();
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        this.context.unregisterReceiver(this.connectivityReceiver);
    }

    public ConnectionLiveData(Context context) {
        super();
        this.context = context;
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // postValue hands the value to the main thread; if several arrive before it runs,
                // only the last is delivered.
                postValue(AppExtensionsKt.getConnectionType(context));
            }
        };
    }
}
