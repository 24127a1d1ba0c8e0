/*
 * Marks a notification builder as ongoing, so the user cannot swipe the notification away; invoke
 * casts its argument and returns Unit.
 */
package ua.ixmelix.wire2.core.managers;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OngoingNotificationConfig extends Lambda implements Function1 {
   public static final OngoingNotificationConfig INSTANCE = new OngoingNotificationConfig();

   OngoingNotificationConfig() {
      super(1);
   }

   public final void configure(NotificationCompat.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      // This is the only option set; priority, defaults and the other fields stay as the builder
      // already had them.
      builder.setOngoing(true);
   }

   @Override
   public Object invoke(Object builder) {
      this.configure((NotificationCompat.Builder)builder);
      return Unit.INSTANCE;
   }
}
