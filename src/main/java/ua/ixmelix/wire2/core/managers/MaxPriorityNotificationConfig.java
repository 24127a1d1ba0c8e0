/*
 * Sets priority 2 and defaults -1 on a NotificationCompat builder passed in through invoke, which
 * casts the argument and returns Unit.
 */
package ua.ixmelix.wire2.core.managers;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MaxPriorityNotificationConfig extends Lambda implements Function1 {
   public static final MaxPriorityNotificationConfig INSTANCE = new MaxPriorityNotificationConfig();

   MaxPriorityNotificationConfig() {
      super(1);
   }

   public final void configure(NotificationCompat.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      // These builder values decide alerting only below API 26; from API 26 the channel importance
      // takes over.
      builder.setPriority(2);
      builder.setDefaults(-1);
   }

   @Override
   public Object invoke(Object builder) {
      this.configure((NotificationCompat.Builder)builder);
      return Unit.INSTANCE;
   }
}
