/*
 * Fills the analytics event bundle for a failed configuration request, putting the throwable's
 * localized message under the key update.
 */
package ua.ixmelix.wire2.session;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class ConfigErrorLogger extends Lambda implements Function1 {
    final Throwable cause;

    public final void writeError(@NotNull Bundle it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.putString("update", cause.getLocalizedMessage());
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to Bundle, so any other argument throws ClassCastException.
        // Returning Unit meets the Function1 contract.
        this.writeError((Bundle)p1);
        return Unit.INSTANCE;
    }

    ConfigErrorLogger(Throwable cause) {
        super(1);
        this.cause = cause;
    }
}
