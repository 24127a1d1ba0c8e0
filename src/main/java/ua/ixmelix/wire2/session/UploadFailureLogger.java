/*
 * Fills the analytics bundle for an upload that failed before any reply arrived. It stores the
 * error message and the request text under the key upload.
 */
package ua.ixmelix.wire2.session;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

final class UploadFailureLogger extends Lambda implements Function1 {
    final Throwable cause;
    final Call call;

    public final void writeError(@NotNull Bundle it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.putString("upload", "error: " + cause.getMessage() + " | request: " + call.request());
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to Bundle. A null message appears as the text null inside the
        // stored string.
        this.writeError((Bundle)p1);
        return Unit.INSTANCE;
    }

    UploadFailureLogger(Throwable cause, Call call) {
        super(1);
        this.cause = cause;
        this.call = call;
    }
}
