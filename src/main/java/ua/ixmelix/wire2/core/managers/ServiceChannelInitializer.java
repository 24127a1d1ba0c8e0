/*
 * Supplies the NOTIFICATION_SERVICE type, first creating its channel on API 26 and later with
 * importance 0, a one-entry vibration pattern and lockscreen visibility 0.
 */
package ua.ixmelix.wire2.core.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ua.ixmelix.wire2.core.managers.NotificationHelper.NotificationChannelType;

final class ServiceChannelInitializer extends Lambda<NotificationChannelType> implements Function0<NotificationChannelType> {
   final NotificationHelper owner;

   ServiceChannelInitializer(NotificationHelper owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final NotificationChannelType invoke() {
      // Below API 26 no channel can be made, so only the type is returned.
      if(Build.VERSION.SDK_INT >= 26) {
         NotificationChannel channel = new NotificationChannel(NotificationChannelType.NOTIFICATION_SERVICE.getChannelId(), NotificationChannelType.NOTIFICATION_SERVICE.getChannelName(), 0);
         channel.setVibrationPattern(new long[]{0L});
         channel.setLockscreenVisibility(0);
         NotificationManager manager = this.owner.getNotificationManager();
         // A null manager skips creation, but the type is returned all the same.
         if(manager != null) {
            // Re-creating an existing channel id leaves its vibration and visibility as they were,
            // so edits here reach only new channels.
            manager.createNotificationChannel(channel);
         }
      }

      return NotificationChannelType.NOTIFICATION_SERVICE;
   }
}
