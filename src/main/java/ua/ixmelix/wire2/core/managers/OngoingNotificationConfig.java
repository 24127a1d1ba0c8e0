package ua.ixmelix.wire2.core.managers;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless and shared through INSTANCE. invoke throws ClassCastException for anything but a
 * NotificationCompat.Builder and always returns Unit.
 */
final class OngoingNotificationConfig extends Lambda<Unit> implements Function1<NotificationCompat.Builder, Unit> {
   public static final OngoingNotificationConfig INSTANCE = new OngoingNotificationConfig();

   OngoingNotificationConfig() {
      super(1);
   }

   public final void configure(NotificationCompat.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      builder.setOngoing(true);
   }

   @Override
   public Unit invoke(NotificationCompat.Builder builder) {
      this.configure(builder);
      return Unit.INSTANCE;
   }
}
