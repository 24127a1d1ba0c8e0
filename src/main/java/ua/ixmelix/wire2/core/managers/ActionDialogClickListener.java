/*
 * Adapts a Kotlin one-argument function into a dialog button listener, handing it the dialog so
 * the same handler fits any button.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ActionDialogClickListener implements DialogInterface.OnClickListener {
   final Function1 listener;

   ActionDialogClickListener(Function1 listener) {
      this.listener = listener;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      Function1 listener = this.listener;
      // Throws before the handler runs if the dialog is null; the button index is not passed on.
      Intrinsics.checkExpressionValueIsNotNull(dialogInterface, "dialogInterface");
      listener.invoke(dialogInterface);
   }
}
