/*
 * Configures a NotificationCompat builder in place when called through invoke, which casts its
 * argument and returns Unit.
 */
package ua.ixmelix.wire2.core.managers;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless and shared through INSTANCE. Makes the same first two calls as
 * MaxPriorityNotificationConfig, then adds setAutoCancel(true).
 */
final class AutoCancelNotificationConfig extends Lambda implements Function1 {
   public static final AutoCancelNotificationConfig INSTANCE = new AutoCancelNotificationConfig();

   AutoCancelNotificationConfig() {
      super(1);
   }

   public final void configure(NotificationCompat.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      // Priority and defaults only govern alerting below API 26; from API 26 the channel's
      // importance decides how the notification alerts.
      builder.setPriority(2);
      builder.setDefaults(-1);
      // The notification is removed once the user taps it.
      builder.setAutoCancel(true);
   }

   @Override
   public Object invoke(Object builder) {
      this.configure((NotificationCompat.Builder)builder);
      return Unit.INSTANCE;
   }
}
