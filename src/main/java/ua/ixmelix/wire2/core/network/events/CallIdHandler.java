package ua.ixmelix.wire2.core.network.events;

import android.util.Log;

import b.b.c.z;

import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.util.AppExtensionsKt;
import ua.ixmelix.wire2.util.CommonUtils;

final class CallIdHandler extends d.f.b.j implements d.f.a.b_2 {
    final AddCallSession owner;

    CallIdHandler(AddCallSession addCallSession) {
        super(1);
        this.owner = addCallSession;
    }

    @Override
    public Object invoke(Object o) {
        invoke((z) o);
        return d.r.a;
    }

    /**
     * String.valueOf turns a missing wireCallID into the text "null", and that text is still
     * looked up and scheduled.
     */
    public final void invoke(z json) {
        String removeQuotes = AppExtensionsKt.removeQuotes(String.valueOf(json != null ? json.a("wireCallID") : null));
        Log.i(MainActivity.Companion.getTag() + "WS", "wireCallID: " + removeQuotes);
        this.owner.getCallState(removeQuotes);
        // Runs AddCallSuccessAction for this id after a 3000 ms delay, scoped to the session.
        CommonUtils.launchWithDelay$default(CommonUtils.INSTANCE, this.owner, 3000L, null, new AddCallSuccessAction(this, removeQuotes, null), 2, null);
    }
}
