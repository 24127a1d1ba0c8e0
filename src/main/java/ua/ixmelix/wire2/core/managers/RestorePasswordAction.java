/*
 * A dialog action that opens the password-restore address from the app's string resources in
 * whatever app handles a VIEW intent.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.plus.R;

final class RestorePasswordAction extends Lambda implements Function1 {
   final DialogHelper owner;

   RestorePasswordAction(DialogHelper owner) {
      super(1);
      this.owner = owner;
   }

   public final void openRestorePage(DialogInterface it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // The address is read from resources at tap time; the dialog argument is only checked for
      // null.
      Intent restoreIntent = new Intent("android.intent.action.VIEW", Uri.parse(DialogHelper.getActivity(this.owner).getString(R.string.url_restore_password)));
      // startActivity throws ActivityNotFoundException when no installed app can view the address.
      DialogHelper.getActivity(this.owner).startActivity(restoreIntent);
   }

   @Override
   public Object invoke(Object it) {
      this.openRestorePage((DialogInterface)it);
      return Unit.INSTANCE;
   }
}
