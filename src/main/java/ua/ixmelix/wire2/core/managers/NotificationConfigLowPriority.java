package ua.ixmelix.wire2.core.managers;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless and shared through INSTANCE. invoke casts its argument, so anything but a
 * NotificationCompat.Builder throws ClassCastException; a null builder fails the check first.
 */
final class NotificationConfigLowPriority extends Lambda<Unit> implements Function1<NotificationCompat.Builder, Unit> {
   public static final NotificationConfigLowPriority INSTANCE = new NotificationConfigLowPriority();

   NotificationConfigLowPriority() {
      super(1);
   }

   public final void configure(NotificationCompat.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      builder.setPriority(2);
      builder.setDefaults(-1);
   }

   @Override
   public Unit invoke(NotificationCompat.Builder builder) {
      this.configure(builder);
      return Unit.INSTANCE;
   }
}
