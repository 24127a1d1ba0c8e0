/*
 * Kotlin one-argument callback for a clicked link. It dials the phone number it was built with,
 * ignoring the link text it receives, and starts the dial intent from the held fragment.
 */
package ua.ixmelix.wire2.activities.tutorial;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ua.ixmelix.wire2.util.CommonUtils;

final class CallPhoneAction extends Lambda implements Function1 {
   final TutorialFragment fragment;
   final String phone;

   CallPhoneAction(TutorialFragment fragment, String phone) {
      super(1);
      this.fragment = fragment;
      this.phone = phone;
   }

   /**
    * Generic Function1 entry point. It casts the argument to String, delegates to the typed
    * invoke, and returns Unit as Kotlin callers expect.
    */
   @Override
   public Object invoke(Object o) {
      invoke((String) o);
      return Unit.INSTANCE;
   }

   public final void invoke(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      this.fragment.startActivity(CommonUtils.INSTANCE.createDialIntent(this.phone));
   }
}
