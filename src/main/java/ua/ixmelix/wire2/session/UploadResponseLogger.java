/*
 * Fills the analytics bundle for an upload reply that had no md5. It stores the server message
 * under the key upload, with the prefix error onResponse.
 */
package ua.ixmelix.wire2.session;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ua.ixmelix.wire2.core.data.FileUploadResponse;

final class UploadResponseLogger extends Lambda implements Function1 {
    final FileUploadResponse response;

    public final void writeError(@NotNull Bundle it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        StringBuilder builder = (new StringBuilder()).append("error onResponse: ");
        FileUploadResponse uploadResponse = this.response;
        // StringBuilder appends a null response or null message as the text null. A reply with no
        // body therefore stores "error onResponse: null".
        it.putString("upload", builder.append(uploadResponse != null ? uploadResponse.getMessage() : null).toString());
    }

    @Override
    public Object invoke(Object p1) {
        this.writeError((Bundle)p1);
        return Unit.INSTANCE;
    }

    UploadResponseLogger(FileUploadResponse response) {
        super(1);
        this.response = response;
    }
}
