/*
 * Handles a tap on a scheduled notification. It records in the push_runner preferences that the
 * app was opened from a push and which id it was. It then starts the Unity activity in a new task
 * and cancels all of the app's notifications.
 */
package com.acme.sdk.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dorrador.horror.doors.UnityPlayerActivity;

public class TransitionPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent launchIntent = new Intent();
        launchIntent.setClass(context, UnityPlayerActivity.class);
        launchIntent.setAction(UnityPlayerActivity.class.getName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        int pushId = 0;
        try {
            // A missing extra leaves the id at 0.
            pushId = intent.getIntExtra("id_push", 0);
        }
        catch (Throwable ignore){}
        Log.d("Push", "SendEventPushBefore");
        try {
            // Both values are committed synchronously before the activity is started.
            context.getSharedPreferences("push_runner", Context.MODE_PRIVATE).edit().putBoolean("is", true).commit();
            context.getSharedPreferences("push_runner", Context.MODE_PRIVATE).edit().putInt("id_push",pushId).commit();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        Log.d("Push", "SendEventPushAfter");
        context.startActivity(launchIntent);
        NotificationManager mNotificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
}
