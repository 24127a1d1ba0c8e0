/*
 * Supplies the HEADS_UP channel type, first creating its notification channel on API 26 and later
 * with importance 4, vibration, a badge and a description.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.core.managers.NotificationHelper.NotificationChannelType;

final class HeadsUpChannelInitializer extends Lambda<NotificationChannelType> implements Function0<NotificationChannelType> {
   final NotificationHelper owner;

   HeadsUpChannelInitializer(NotificationHelper owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final NotificationChannelType invoke() {
      // Channels do not exist below API 26, so on older versions only the type is returned.
      if(Build.VERSION.SDK_INT >= 26) {
         NotificationChannel channel = new NotificationChannel(NotificationChannelType.HEADS_UP.getChannelId(), NotificationChannelType.HEADS_UP.getChannelName(), 4);
         channel.setDescription("Channel for heads up notifications");
         channel.enableVibration(true);
         channel.setShowBadge(true);
         NotificationManager manager = this.owner.getNotificationManager();
         // If the manager is null, the channel is skipped but the type is still returned.
         if(manager != null) {
            // Settings such as vibration do not change a channel that already exists, so edits
            // here reach only devices where the channel is new.
            manager.createNotificationChannel(channel);
         }
      }

      return NotificationChannelType.HEADS_UP;
   }
}
