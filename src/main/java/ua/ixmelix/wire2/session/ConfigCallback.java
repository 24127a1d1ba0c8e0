/*
 * Handles the asynchronous reply to a configuration request. On a failure, it logs to logcat and
 * sends a request_error analytics event built by ConfigErrorLogger. On a response with a non-null
 * body, it passes the body and the number 25 to the stored two-argument function. The function is
 * never called on failure or when the body is null.
 */
package ua.ixmelix.wire2.session;

import android.util.Log;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.core.managers.AnalyticsLogger;

public final class ConfigCallback implements Callback<Configuration> {
    final Function2 callback;

    @Override
    public void onFailure(@NotNull Call<Configuration> call, @NotNull Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        Log.d("CONFIGURATION_FAIL", "error: " + t.getLocalizedMessage() + "\ncall $");
        AnalyticsLogger.INSTANCE.logEvent("request_error", new ConfigErrorLogger(t));
    }

    @Override
    public void onResponse(@NotNull Call<Configuration> call, @NotNull Response<Configuration> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Configuration configuration = (Configuration) response.body();

        // Retrofit gives a null body for a non-2xx reply, so such a reply ends here without
        // calling the function or logging anything.
        if(configuration != null) {
            callback.invoke(configuration, Integer.valueOf(25));
        }

    }

    ConfigCallback(Function2 callback) {
        this.callback = callback;
    }
}
