/*
 * Turns the result of an upload call into a call to one of three caller functions. A transport
 * failure goes to onUnknownFail with the error message and the request text. A reply counts as
 * success only when its body carries a non-null md5, whatever the HTTP status. Any other reply
 * goes to onFail after a request_error analytics event.
 */
package ua.ixmelix.wire2.session;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.ixmelix.wire2.core.data.FileUploadResponse;
import ua.ixmelix.wire2.core.managers.AnalyticsLogger;

public final class UploadCallback implements Callback<FileUploadResponse> {
    final Function1 onUnknownFail;
    final Function2 onSuccess;
    final Function1 onFail;

    @Override
    public void onFailure(@NotNull Call<FileUploadResponse> call, @NotNull Throwable t) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(t, "t");
        AnalyticsLogger.INSTANCE.logEvent("request_error", new UploadFailureLogger(t, call));
        Log.i("UploadFileModel", "onFail " + t.getMessage() + " | request: " + call.request());
        // The message and request are joined by a newline. A throwable with no message yields the
        // text null in front.
        onUnknownFail.invoke(t.getMessage() + "\n" + call.request());
    }

    @Override
    public void onResponse(@NotNull Call<FileUploadResponse> call, @NotNull Response<FileUploadResponse> response) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(response, "response");
        Log.i("UploadFileModel", response.isSuccessful() + " | body = " + response.body() + " | raw = " + response.raw() + " | errorBody: " + response.errorBody());
        FileUploadResponse data = (FileUploadResponse)response.body();
        String wireCallID;
        // Example: a body with md5 "a1" and no wireCallID calls onSuccess("a1", ""). A 500 reply
        // has a null body in Retrofit, so it calls onFail(null).
        if((data != null ? data.getMd5() : null) != null) {
            Function2 invoke = this.onSuccess;
            String md5 = data.getMd5();
            wireCallID = data.getWireCallID();
            if(wireCallID == null) wireCallID = "";
            invoke.invoke(md5, wireCallID);
        } else {
            AnalyticsLogger.INSTANCE.logEvent("request_error", new UploadResponseLogger(data));
            // wireCallID is reused here to hold the server message, which may itself be null.
            wireCallID = (data != null ? data.getMessage() : null);
            this.onFail.invoke(data != null ? wireCallID : null);
        }

    }

    UploadCallback(Function1 onUnknownFail, Function2 onSuccess, Function1 onFail) {
        this.onUnknownFail = onUnknownFail;
        this.onSuccess = onSuccess;
        this.onFail = onFail;
    }
}
