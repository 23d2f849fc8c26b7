/*
 * Sends the broadcasts that the manifest routes to the two push receivers and checks that each
 * opens UnityPlayerActivity in a new task; the tapped push receiver is also expected to record the
 * push in push_runner and clear the notifications.
 */
package com.acme.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.acme.sdk.GameTest;

import dorrador.horror.doors.UnityPlayerActivity;

import org.junit.Test;

/** Android's broadcasts reach the receivers that the manifest registers. */
public class PushReceiversTest extends GameTest {
    /**
     * Idles the main looper so the receiver runs, then takes the activity it started; a receiver
     * has no activity to start from, hence the new task flag.
     */
    private Intent broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void aTappedPushIsStoredOpensTheGameAndClearsNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted first so that clearing it can be seen.
        manager.notify(4, new Notification());
        broadcast(new Intent("android.intent.OPEN_PUSH_dorrador.horror.doors").putExtra("id_push", 4));
        SharedPreferences runner = app.getSharedPreferences("push_runner", Context.MODE_PRIVATE);
        assertTrue(runner.getBoolean("is", false));
        assertEquals(4, runner.getInt("id_push", -1));
        assertEquals(0, shadowOf(manager).size());

        // With no id_push extra the stored id is expected to become 0, replacing the 4.
        broadcast(new Intent("android.intent.OPEN_PUSH_dorrador.horror.doors"));
        assertEquals(0, runner.getInt("id_push", -1));
    }

    @Test
    public void aSilentPushOpensTheGame() {
        // The silent push's action is limited to the app's package, and the started intent's
        // action is expected to be the activity's class name.
        Intent started = broadcast(new Intent("dorrador.horror.doors.action.ymp.SILENT_PUSH_RECEIVE")
                .setPackage("dorrador.horror.doors"));
        assertEquals(UnityPlayerActivity.class.getName(), started.getAction());
    }
}
