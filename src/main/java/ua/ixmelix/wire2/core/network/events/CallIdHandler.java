/*
 * Callback for addCall replies. It reads wireCallID, calls the session's markCallSynchronized with
 * it, and after a delay runs AddCallSuccessAction for the same id.
 */
package ua.ixmelix.wire2.core.network.events;

import android.util.Log;

import com.google.gson.JsonObject;

import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.util.AppExtensionsKt;
import ua.ixmelix.wire2.util.CommonUtils;

public final class CallIdHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final AddCallSession owner;

    CallIdHandler(AddCallSession addCallSession) {
        super(1);
        this.owner = addCallSession;
    }

    @Override
    public Object invoke(Object o) {
        // Bridge from the generic Function1 signature to the typed handler. It always returns
        // Unit.
        invoke((JsonObject) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(JsonObject json) {
        // If the reply or its wireCallID field is missing, String.valueOf gives the text null, and
        // that text goes through removeQuotes like a real id.
        String wireCallId = AppExtensionsKt.removeQuotes(String.valueOf(json != null ? json.get("wireCallID") : null));
        Log.i(MainActivity.Companion.getTag() + "WS", "wireCallID: " + wireCallId);
        this.owner.markCallSynchronized(wireCallId);
        // 3000 ms is a 3-second delay. The session is passed as the first argument to
        // launchWithDelay.
        CommonUtils.INSTANCE.launchWithDelay(this.owner, 3000L, null, continuation -> { new AddCallSuccessAction(this, wireCallId).invoke(); return kotlin.Unit.INSTANCE; });
    }
}
