/*
 * Wraps a no-argument callback as a one-argument dialog action: the dialog is checked for null and
 * then ignored, and the callback runs once per call.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DialogActionRunner extends Lambda implements Function1 {
   final Function0 callback;

   DialogActionRunner(Function0 callback) {
      super(1);
      this.callback = callback;
   }

   public final void runCallback(DialogInterface it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The dialog is not dismissed here; closing it is left to the dialog itself or to another
      // action.
      this.callback.invoke();
   }

   @Override
   public Object invoke(Object it) {
      this.runCallback((DialogInterface)it);
      return Unit.INSTANCE;
   }
}
