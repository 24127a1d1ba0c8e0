/*
 * A five-argument function that renders an upload status. With error text, it blanks the label,
 * shows the warning image and makes the layout show the error in a long toast on click. Without
 * error text, it hides the warning, removes the click listener and shows a check mark or a dash.
 */
package ua.ixmelix.wire2.activities.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.util.AppExtensionsKt;

final class UploadStatusUpdater extends Lambda implements Function5 {
    final View view;

    UploadStatusUpdater(View view) {
        super(5);
        this.view = view;
    }

    @Override
    public Object invoke(Object text, Object textView, Object layout, Object warningImage, Object isUploaded) {
        // Arguments are cast by position, so a wrong type throws ClassCastException and a null
        // isUploaded throws NullPointerException.
        updateStatus((String) text, (TextView) textView, (View) layout, (ImageView) warningImage, ((Boolean) isUploaded).booleanValue());
        return Unit.INSTANCE;
    }

    public final void updateStatus(String text, TextView textView, View layout, ImageView warningImage, boolean isUploaded) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        Intrinsics.checkParameterIsNotNull(warningImage, "warningImage");
        // Any non-null text, even an empty one, takes the error branch.
        if (text != null) {
            textView.setText("");
            AppExtensionsKt.isGone(warningImage, false);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The toast's context comes from the view captured at construction, not from
                    // the clicked view v.
                    Context context = UploadStatusUpdater.this.view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    AppExtensionsKt.showLongToast(context, text);
                }
            });
            return;
        }
        AppExtensionsKt.isGone(warningImage, true);
        // Removes a listener that an earlier call with error text may have set on this layout.
        layout.setOnClickListener(null);
        textView.setText(isUploaded ? "✓" : "-");
    }
}
