/*
 * Answers any broadcast it receives by starting the game's Unity activity in a new task that stays
 * out of the recents list; the intent's contents are not read.
 */
package com.acme.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dorrador.horror.doors.UnityPlayerActivity;

public class SilentPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Intent launchIntent = new Intent();
        launchIntent.setClass(context, UnityPlayerActivity.class);
        launchIntent.setAction(UnityPlayerActivity.class.getName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(launchIntent);
    }
}
