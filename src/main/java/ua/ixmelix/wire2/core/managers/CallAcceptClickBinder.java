/*
 * Wires the accept button of a notification's RemoteViews so that a tap opens MainActivity with
 * the call id given at construction.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.activities.main.MainActivity;
import ua.ixmelix.wire2.plus.R;

final class CallAcceptClickBinder extends Lambda implements Function1 {
   final String callId;
   final NotificationHelper owner;

   CallAcceptClickBinder(NotificationHelper owner, String callId) {
      super(1);
      this.owner = owner;
      this.callId = callId;
   }

   public final void bindClickIntent(RemoteViews remoteView) {
      Intrinsics.checkParameterIsNotNull(remoteView, "remoteView");
      // The owner's context is read each time the binder runs, so it must be usable at that
      // moment.
      Intent intent = new Intent(this.owner.getContext(), MainActivity.class);
      intent.setFlags(268468224);
      intent.putExtra("getCallId", this.callId);
      // The request code 1010 is fixed and extras do not count when Android matches
      // PendingIntents, so every binding addresses one shared PendingIntent; the flag argument
      // decides whether a later call id replaces the stored one.
      remoteView.setOnClickPendingIntent(R.id.buttonAccept, PendingIntent.getActivity(this.owner.getContext(), 1010, intent, 134217728));
   }

   @Override
   public Object invoke(Object remoteView) {
      this.bindClickIntent((RemoteViews)remoteView);
      return Unit.INSTANCE;
   }
}
