/*
 * Performs one of two actions on a DownloadService as a no-argument function, chosen by kind at
 * construction. Kind 0 looks up the system NotificationManager, which can be null. Any other kind
 * takes the service out of the foreground, stops it and returns Unit.
 */
package app.download;

import android.app.NotificationManager;
import android.os.Build;

import net.alvenex.tv.download.DownloadService;

public final class ServiceActionFunction implements kotlin.jvm.functions.Function0 {

   public final int kind;
   public final DownloadService service;

   public ServiceActionFunction(DownloadService service, int kind) {
      this.kind = kind;
      this.service = service;
   }

   @Override
   public final Object invoke() {
      DownloadService service = this.service;
      switch (this.kind) {
         case 0:
            return (NotificationManager) androidx.core.content.ContextCompat.getSystemService(service, NotificationManager.class);
         default:
            // Leave the foreground state and remove the notification before stopping
            if (Build.VERSION.SDK_INT >= 24) {
               androidx.core.app.ServiceCompat.stopForeground(service, androidx.core.app.ServiceCompat.STOP_FOREGROUND_REMOVE);
            } else {
               // Before API 24 only the boolean overload exists, and true also removes the
               // notification.
               service.stopForeground(true);
            }
            service.stopSelf();
            return kotlin.Unit.INSTANCE;
      }
   }
}
