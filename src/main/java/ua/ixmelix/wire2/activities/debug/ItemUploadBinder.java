/*
 * A no-argument function that hides an item view's upload divider and upload-status layout when
 * invoked, returning Unit.
 */
package ua.ixmelix.wire2.activities.debug;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.ResourceIds;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class ItemUploadBinder extends Lambda implements Function0 {
    final View itemView;

    ItemUploadBinder(View itemView) {
        // super(0) gives the Kotlin Lambda base an arity of zero, matching Function0.
        super(0);
        this.itemView = itemView;
    }

    @Override
    public Object invoke() {
        bindUploadViews();
        return Unit.INSTANCE;
    }

    public final void bindUploadViews() {
        View view = itemView;
        AppExtensionsKt.makeGone(view.findViewById(ResourceIds.viewItemUploadDivider));
        AppExtensionsKt.makeGone((FrameLayout) view.findViewById(ResourceIds.layoutUploadStatus));
    }
}
