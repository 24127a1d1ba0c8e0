/*
 * Lets a Kotlin function that takes a dialog serve as a button listener, so a single handler can
 * back any button.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class InteractiveDialogClickListener implements DialogInterface.OnClickListener {
   final Function1 listener;

   InteractiveDialogClickListener(Function1 listener) {
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      Function1 listener = this.listener;
      // A null dialog throws here, before the handler runs; the button index is ignored.
      Intrinsics.checkExpressionValueIsNotNull(dialogInterface, "dialogInterface");
      listener.invoke(dialogInterface);
   }
}
