/*
 * A dialog action that finishes the activity held by its DialogHelper, fetching that activity
 * through DialogHelper.getActivity each time it runs.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FinishActivityAction extends Lambda implements Function1 {
   final DialogHelper owner;

   FinishActivityAction(DialogHelper owner) {
      super(1);
      this.owner = owner;
   }

   public final void finishOwner(DialogInterface it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The dialog is only checked for null; it is not dismissed before the activity finishes.
      DialogHelper.getActivity(this.owner).finish();
   }

   @Override
   public Object invoke(Object it) {
      this.finishOwner((DialogInterface)it);
      return Unit.INSTANCE;
   }
}
