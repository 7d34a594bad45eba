/*
 * Turns each incoming Firebase Cloud Messaging message that carries a notification payload into a
 * system notification. Title and body come from the notification part, while the data map picks
 * what a tap opens: a url opens an ACTION_VIEW handler, an idComercio opens the shop detail screen
 * with a partial Comercio, and otherwise the home screen opens. On Android O and later the channel
 * is created before posting. Messages with no notification payload are only reported to
 * Crashlytics.
 */
package ar.com.zallerio.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadDetalleComercio;
import ar.com.zallerio.actividades.ActividadHome;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;

import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class RecibidorDePushNotifications extends FirebaseMessagingService {

    private static final String TAG = RecibidorDePushNotifications.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.i(TAG, "onMessageReceived: " + remoteMessage);

        // Data-only messages fall through to the else branch and never show a notification.
        if (remoteMessage.getNotification() != null) {

            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
            // One channel for every push, so the app's settings list a single one.
            String channelId = "Notificaciones";

            // The channel id set here must match the channel created below, or Android O and later
            // will not display the notification.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.push)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setChannelId(channelId)
                    .setAutoCancel(true);

            String url = null;
            String idComercio = null;
            String idCategoria = null;
            String nombreComercio = null;
            // One id per notification: its request code keeps each PendingIntent's extras apart.
            int id = (int) System.currentTimeMillis();

            Map<String, String> datos = remoteMessage.getData();

            // A missing key reads as null, so each branch below checks for both null and empty.
            if (datos != null) {

                url = remoteMessage.getData().get("url");
                idComercio = remoteMessage.getData().get("idComercio");
                idCategoria = remoteMessage.getData().get("idCategoria");
                nombreComercio = remoteMessage.getData().get("nombreComercio");
            }

            // A url wins over idComercio when a message carries both.
            if (url != null && !url.isEmpty()) {

                // Hands the link to whatever app handles ACTION_VIEW for it, e.g. a browser for an
                // https URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, 0);
                mBuilder.setContentIntent(pendingIntent);
            } else if (idComercio != null && !idComercio.isEmpty()) {

                // Only id, category and name come from the push; category and name may be null,
                // the id is non-empty here.
                Comercio comercio = new Comercio();
                comercio.setId(idComercio);
                comercio.setCategoria(idCategoria);
                comercio.setNombre(nombreComercio);

                Intent intent = new Intent(this, ActividadDetalleComercio.class);
                intent.putExtra(Constantes.EXTRA_COMERCIO, comercio);
                intent.putExtra(Constantes.EXTRA_RECARGAR, true);

                // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code
                // take these new extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);

            } else {

                PendingIntent pendingIntent = PendingIntent.getActivity(this, id, new Intent(this, ActividadHome.class), PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs for every message; creating a channel whose id already exists is allowed
                // and keeps the importance it was first given.
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }

            // Posting with the same id used as request code gives each message its own
            // notification instead of replacing the previous one.
            notificationManager.notify(id, mBuilder.build());

        } else {
            // Logged as a non-fatal exception with the message and its data so data-only pushes
            // can be traced.
            CrashlyticsCore.getInstance().logException(new Exception("Problema con notificaci\u00f3n nula: " + remoteMessage + " data=" + remoteMessage.getData()));
        }
    }

}
