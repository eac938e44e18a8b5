/*
 * Gives audible and status-bar alerts. voiceNotify and voice share one lazily created SoundPool
 * and its loaded sample id, so whichever runs first does the setup, and voice also respects an app
 * boolean setting. notification posts a high-importance, silent notification that opens the given
 * URL, gated by another boolean setting. Every method catches and prints its exceptions, so a
 * failure drops the alert without reaching the caller.
 */
package com.zenvator.aiphotochat.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.zenvator.aiphotochat.R;
import com.zenvator.aiphotochat.app.App;
import com.zenvator.aiphotochat.config.LocalConfig;

public class NotifyHelper {

    /**
     * Used as both notification id and PendingIntent request code, then incremented after each
     * post, so notifications don't replace one another and each keeps its own intent.
     */
    private static int sNotificationid = 10000;

    public static void voiceNotify(Context context) {
        try {
            // On the first call the sample is still loading, so the listener plays it once loading
            // succeeds (status 0) and the method returns; later calls play the stored id directly.
            // The pool allows one stream at a time.
            if (sSoundPool == null) {
                sSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sSoundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                    if (status == 0) pool.play(sampleId, 1, 1, 0, 0, 1);
                });
                steamId = sSoundPool.load(context, R.raw.ding, 1);
                return;
            }

            sSoundPool.play(steamId, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int steamId;
    private static SoundPool sSoundPool;


    /**
     * Same as voiceNotify, but returns at once when the app boolean config under that key is
     * false.
     */
    public static void voice(Context context) {
        try {
            if (!LocalConfig.getAppBooleanConfig("声音通知")) {
                return;
            }
            if (sSoundPool == null) {
                sSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sSoundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                    if (status == 0) pool.play(sampleId, 1, 1, 0, 0, 1);
                });
                steamId = sSoundPool.load(context, R.raw.ding, 1);
                return;
            }

            sSoundPool.play(steamId, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notification(Context context, String content, String url) {
        try {
            if (!LocalConfig.getAppBooleanConfig("通知栏通知")) {
                return;
            }
            // A null context falls back to the application instance, so callers without a context
            // can still post.
            if (context == null) {
                context = App.getApp();
            }
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "notification_notify");
            mBuilder.setSmallIcon(context.getApplicationInfo().icon);
            mBuilder.setContentTitle(content);
            mBuilder.setSound(null);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mBuilder.setContentIntent(PendingIntent.getActivity(context, sNotificationid, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            mBuilder.setAutoCancel(true);
            // The channel is created on every call, with lights, vibration and sound all off,
            // before the builder is bound to the same channel id.
            NotificationChannel notificationChannel = new NotificationChannel("notification_notify", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId("notification_notify");
            mNotificationManager.notify(sNotificationid, mBuilder.build());
            // Incremented only after a successful notify; if anything above throws, the id is not
            // advanced.
            sNotificationid++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
