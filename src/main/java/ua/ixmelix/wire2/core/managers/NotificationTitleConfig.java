package ua.ixmelix.wire2.core.managers;

import androidx.core.app.NotificationCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NotificationTitleConfig extends Lambda implements Function1 {
   final int priority;
   final String bigText;

   NotificationTitleConfig(int priority, String bigText) {
      super(1);
      this.priority = priority;
      this.bigText = bigText;
   }

   /**
    * The priority and text are fixed at construction. Each call builds a fresh BigTextStyle, so
    * builders never share one style object.
    */
   public final void configure(NotificationCompat.Builder builder) {
      Intrinsics.checkParameterIsNotNull(builder, "$receiver");
      builder.setPriority(this.priority);
      builder.setAutoCancel(true);
      NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.bigText(this.bigText);
      builder.setStyle(style);
   }

   @Override
   public Object invoke(Object builder) {
      this.configure((NotificationCompat.Builder)builder);
      return Unit.INSTANCE;
   }
}
