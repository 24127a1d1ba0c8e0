/*
 * Listens for a finished download and, when its id is the one UpdateManager recorded, starts an
 * installer intent for the APK saved at UpdateManager's path. On API 24 and later the file is
 * exposed through a FileProvider content URI, and before that as a plain file URI.
 */
package ua.ixmelix.wire2.core.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

public final class UpdateDownloadReceiver extends BroadcastReceiver {
   final UpdateManager updateManager;

   UpdateDownloadReceiver(UpdateManager updateManager) {
      super();
      this.updateManager = updateManager;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent != null) {
         Bundle extras = intent.getExtras();
         // A broadcast with no id reads as 0L, so it passes only when the stored id is also 0;
         // broadcasts for other downloads are ignored.
         if(extras != null && extras.getLong("extra_download_id", 0L) == UpdateManager.getDownloadId(this.updateManager)) {
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.setFlags(67108864);
            if(Build.VERSION.SDK_INT >= 24) {
               if(context != null) {
                  // getUriForFile throws IllegalArgumentException unless the authority names a
                  // declared provider and the APK path lies under one of its shared paths.
                  installIntent.setDataAndType(FileProvider.getUriForFile(context, "ua.ixmelix.wire2.plus.FileProvider", new File(UpdateManager.getApkPath(this.updateManager))), "application/vnd.android.package-archive");
               }

               // The flag is added even when context is null, but in that case nothing is started
               // below.
               installIntent.addFlags(1);
            } else {
               // File URIs are used only below API 24, where handing them to another app through
               // an intent is still allowed.
               installIntent.setDataAndType(Uri.fromFile(new File(UpdateManager.getApkPath(this.updateManager))), "application/vnd.android.package-archive");
            }

            // Without a context there is nothing to start from, so the broadcast is dropped.
            if(context != null) {
               context.startActivity(installIntent);
            }
         }
      }

   }
}
