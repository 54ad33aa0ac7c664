/*
 * Handles push events from the Google Cloud Messaging base service: registration changes go to
 * GcmManager's listener, and incoming messages, when GcmManager reports push enabled, go to that
 * listener and are shown as a status-bar notification built from the TS and TXT extras.
 */
package com.dallevel.arenahd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jz.b.GcmManager;

public class GCMIntentService extends com.google.android.gcm.GCMBaseIntentService {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    /**
     * Errors are ignored and no listener is told.
     */
    @Override
    protected void onError(Context context, String registrationId) {
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // GcmManager may have no listener yet, so registration changes are passed on only when
        // one exists.
        if (GcmManager.getListener() != null)
            GcmManager.getListener().onRegistrationChanged(false, registrationId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        if (GcmManager.getListener() != null)
            GcmManager.getListener().onRegistrationChanged(true, registrationId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // While push is disabled, messages are dropped completely. When it is enabled, the
        // notification is shown even if GcmManager has no listener.
        if (GcmManager.isEnabled(context)) {
            if (GcmManager.getListener() != null)
                GcmManager.getListener().onIntent(context, intent);
            showNotification(context, intent);
        }
    }

    protected void showNotification(Context context, Intent intent) {
        // TS is parsed as the notification time in milliseconds and TXT is the text shown; a null
        // or empty text posts nothing.
        long ts = Long.parseLong(intent.getStringExtra("TS"));
        String msg = intent.getStringExtra("TXT");
        if ((msg != null) && (!msg.equals(""))) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");

            Notification notification = new Notification(R.drawable.icon, msg, ts);

            // Flag 16 removes the notification when it is tapped, defaults bit 4 adds the default
            // lights, and the vibrate pattern alternates off and on times starting with no delay.
            notification.flags = 16;
            notification.vibrate = new long[] { 0L, 100L, 200L, 300L };

            notification.defaults |= 4;

            // A tap opens the app's launch activity; flag 134217728 updates any pending intent
            // that already exists with the same request code.
            PendingIntent contentIntent = PendingIntent.getActivity(context, R.string.app_name, getPackageManager().getLaunchIntentForPackage(getPackageName()),
                    134217728);

            notification.setLatestEventInfo(this, getString(R.string.app_name), msg, contentIntent);

            // The notification id is always 1, so each message replaces the previous one.
            notificationManager.notify(1, notification);
        }
    }
}
