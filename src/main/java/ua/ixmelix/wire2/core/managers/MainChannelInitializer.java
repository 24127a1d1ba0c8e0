/*
 * Supplies the NOTIFICATION_MAIN channel type, first creating its channel on API 26 and later with
 * importance 3 and vibration turned off.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.core.managers.NotificationHelper.NotificationChannelType;

final class MainChannelInitializer extends Lambda<NotificationChannelType> implements Function0<NotificationChannelType> {
   final NotificationHelper owner;

   MainChannelInitializer(NotificationHelper owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final NotificationChannelType invoke() {
      // Older versions have no channels, so there the type is simply returned.
      if(Build.VERSION.SDK_INT >= 26) {
         NotificationChannel channel = new NotificationChannel(NotificationChannelType.NOTIFICATION_MAIN.getChannelId(), NotificationChannelType.NOTIFICATION_MAIN.getChannelName(), 3);
         channel.enableVibration(false);
         NotificationManager manager = this.owner.getNotificationManager();
         // With a null manager, creation is skipped but callers still get the type.
         if(manager != null) {
            // A channel that already exists keeps its settings, so changing vibration here affects
            // only fresh installs or new channel ids.
            manager.createNotificationChannel(channel);
         }
      }

      return NotificationChannelType.NOTIFICATION_MAIN;
   }
}
