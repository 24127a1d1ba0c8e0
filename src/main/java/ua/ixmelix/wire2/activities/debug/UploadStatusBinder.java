/*
 * A no-argument function that looks up an item's upload text, status layout and warning image,
 * then passes them to a five-argument callback along with the call's upload error and uploaded
 * flag.
 */
package ua.ixmelix.wire2.activities.debug;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.core.data.CallHistory;

final class UploadStatusBinder extends Lambda implements Function0 {
    final Function5 callback;
    final CallHistory history;
    final View itemView;
    final int index;
    final String uploadError;
    final int count;
    final Function1 onBind;

    UploadStatusBinder(View itemView, Function5 callback, int index, String uploadError, CallHistory history, int count, Function1 onBind) {
        super(0);
        this.itemView = itemView;
        this.callback = callback;
        this.index = index;
        this.uploadError = uploadError;
        this.history = history;
        this.count = count;
        this.onBind = onBind;
    }

    @Override
    public Object invoke() {
        bindStatus();
        return Unit.INSTANCE;
    }

    public final void bindStatus() {
        View view = itemView;
        // The argument order must match the callback's parameters, since UploadStatusUpdater casts
        // them by position. The error text and the flag are read from history at call time, and
        // the boolean is boxed on the way in.
        this.callback.invoke(this.history.getUploadError(), view.findViewById(ResourceIds.textIsUploaded), view.findViewById(ResourceIds.layoutUploadStatus), view.findViewById(ResourceIds.imageUploadWarning), this.history.isUploaded());
    }
}
