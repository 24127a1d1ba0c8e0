package ua.ixmelix.wire2.core.managers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.util.CommonUtils;

final class CallSupportAction extends Lambda implements Function1 {
   final DialogHelper owner;

   CallSupportAction(DialogHelper owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object it) {
      this.invoke((String)it);
      return Unit.INSTANCE;
   }

   /**
    * The argument is the tapped link's text, the support number that the dialog shows. The intent
    * is started from the owner's activity.
    */
   public final void invoke(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      DialogHelper.getActivity(this.owner).startActivity(CommonUtils.INSTANCE.createDialIntent(it));
   }
}
