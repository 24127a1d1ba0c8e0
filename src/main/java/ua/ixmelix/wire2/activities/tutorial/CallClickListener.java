/*
 * Click listener that opens the dialer for the phone number it was built with, starting the dial
 * intent through the fragment that created it.
 */
package ua.ixmelix.wire2.activities.tutorial;

import android.view.View;

import ua.ixmelix.wire2.util.CommonUtils;

final class CallClickListener implements View.OnClickListener {
   final TutorialFragment fragment;
   final String phone;

   CallClickListener(TutorialFragment fragment, String phone) {
      this.fragment = fragment;
      this.phone = phone;
   }

   @Override
   public final void onClick(View it) {
      this.fragment.startActivity(CommonUtils.INSTANCE.createDialIntent(this.phone));
   }
}
