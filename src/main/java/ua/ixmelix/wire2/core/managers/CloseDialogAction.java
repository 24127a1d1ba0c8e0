/*
 * A shared, stateless action that dismisses whichever dialog it is called with, after checking
 * that the dialog is not null.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CloseDialogAction extends Lambda implements Function1 {
   public static final CloseDialogAction INSTANCE = new CloseDialogAction();

   CloseDialogAction() {
      // super(1) gives the Kotlin Lambda base an arity of one, matching invoke's single argument.
      super(1);
   }

   public final void dismiss(DialogInterface it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      it.dismiss();
   }

   @Override
   public Object invoke(Object it) {
      this.dismiss((DialogInterface)it);
      return Unit.INSTANCE;
   }
}
