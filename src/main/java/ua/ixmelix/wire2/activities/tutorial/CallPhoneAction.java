package ua.ixmelix.wire2.activities.tutorial;

import d.f.b.i;
import d.f.b.j;
import d.r;

import ua.ixmelix.wire2.util.CommonUtils;

/**
 * Runs when the linked phone text is tapped.
 */
final class CallPhoneAction extends j implements d.f.a.b_2 {
   final TutorialFragment fragment;
   final String phone;

   CallPhoneAction(TutorialFragment fragment, String phone) {
      super(1);
      this.fragment = fragment;
      this.phone = phone;
   }

   @Override
   public Object invoke(Object o) {
      // The tapped string is ignored. The call always dials the captured number.
      invoke((String) o);
      return r.a;
   }

   /**
    * Throws if it is null, even though it is not used.
    */
   public final void invoke(String it) {
      i.b(it, "it");
      this.fragment.a(CommonUtils.INSTANCE.createDialIntent(this.phone));
   }
}
