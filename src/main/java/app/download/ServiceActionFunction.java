package app.download;

import android.app.NotificationManager;
import android.os.Build;

import net.alvenex.tv.download.DownloadService;

/**
 * One body per kind. Kind 0 returns the notification manager. Any other kind takes the service out
 * of the foreground, then stops it.
 */
public final class ServiceActionFunction implements A4.a_2 {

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
            return (NotificationManager) b0.a_2.k(service);
         default:
            // Leave the foreground state and remove the notification before stopping
            if (Build.VERSION.SDK_INT >= 24) {
               b1.y_2.a(service, 1);
            } else {
               service.stopForeground(true);
            }
            service.stopSelf();
            return n4.y_2.a;
      }
   }
}
