/*
 * A link action that shows a chooser of mail apps for a fixed mailto address, with the chooser
 * title taken from a string resource.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.plus.R;

final class SendEmailAction extends Lambda implements Function1 {
   final DialogHelper owner;

   SendEmailAction(DialogHelper owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object it) {
      this.invoke((String)it);
      return Unit.INSTANCE;
   }

   /**
    * The tapped text is checked for null but not used; the recipient comes from the fixed URI.
    */
   public final void invoke(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // SENDTO with a mailto URI limits the chooser to apps that can handle mail.
      DialogHelper.getActivity(this.owner).startActivity(Intent.createChooser(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@company.example")), DialogHelper.getActivity(this.owner).getString(R.string.title_send_email)));
   }
}
