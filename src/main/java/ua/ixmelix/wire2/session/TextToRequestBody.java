/*
 * Wraps a string as a text/plain OkHttp request body. FileUploader uses the single shared INSTANCE
 * to build every text field of the upload form.
 */
package ua.ixmelix.wire2.session;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

final class TextToRequestBody extends Lambda<RequestBody> implements Function1<String, RequestBody> {
    public static final TextToRequestBody INSTANCE;

    @Override
    @NotNull
    public final RequestBody invoke(@NotNull String $this$toRB) {
        Intrinsics.checkParameterIsNotNull($this$toRB, "$this$toRB");
        // No charset is given, so OkHttp encodes the string as UTF-8 and adds charset=utf-8 to the
        // content type.
        return RequestBody.create(MediaType.parse("text/plain"), $this$toRB);
    }

    TextToRequestBody() {
        super(1);
    }

    static {
        TextToRequestBody the = new TextToRequestBody();
        INSTANCE = the;
    }
}
