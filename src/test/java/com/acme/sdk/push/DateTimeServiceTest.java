/*
 * Checks DateTimeService's set of pushes, which it mirrors to setFile.dat in the app's cache and
 * reads back from there, and its firing on each ACTION_TIME_TICK: due pushes are posted as
 * notifications, counted in shared preferences and moved on by their delay. emptySet deletes the
 * file and reloads before each test, so every test starts from an empty set, and the whole file is
 * compared against lines().
 */
package com.acme.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.acme.sdk.GameTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Scheduling local pushes, and firing them on Android's time broadcasts. */
public class DateTimeServiceTest extends GameTest {
    /** The app's cache folder, which Android makes when it installs the app. */
    private static final File FILE = new File("/data/data/dorrador.horror.doors/cache/setFile.dat");

    @Before
    public void emptySet() {
        // Robolectric's filesystem may lack the folder, so it is made as installation would.
        FILE.getParentFile().mkdirs();
        FILE.delete();
        // With no file, loading is expected to leave the set empty.
        DateTimeService.loadSetFromFile();
    }

    @After
    public void removeFile() {
        FILE.delete();
    }

    private static PushInfo push(int id, long time, long delay, int countLeft) {
        PushInfo push = new PushInfo();
        push.id = id;
        push.time = time;
        push.title = "title " + id;
        push.description = "text " + id;
        push.icon = "app_icon";
        push.iconBig = "app_icon";
        push.delay = delay;
        push.countLeft = countLeft;
        return push;
    }

    /** The file's lines that a set of these pushes gives: the count, then eight lines each. */
    private static List<String> lines(PushInfo... pushes) {
        // The count, then for each push: time, title, description, icon, iconBig, id, delay,
        // countLeft.
        List<String> lines = new ArrayList<>(List.of(String.valueOf(pushes.length)));
        for (PushInfo p : pushes)
            lines.addAll(List.of(String.valueOf(p.time), p.title, p.description, p.icon, p.iconBig,
                    String.valueOf(p.id), String.valueOf(p.delay), String.valueOf(p.countLeft)));
        return lines;
    }

    private static List<String> file() throws IOException {
        return Files.readAllLines(FILE.toPath());
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Runs the receiver on the main looper before the test reads any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduledPushesAreMirroredToTheFileAndCancelled() throws IOException {
        DateTimeService.addInfoSet(push(7, 2000, 0, 0));
        DateTimeService.addInfoSet(push(3, 1000, 0, 0));
        // A second push with id 7 is expected to be dropped, keeping the one at 2000; the file
        // lists id 3 first because 1000 comes before 2000.
        DateTimeService.addInfoSet(push(7, 5000, 1, 1));
        assertEquals(lines(push(3, 1000, 0, 0), push(7, 2000, 0, 0)), file());
        DateTimeService.delInfoSet(3);
        assertEquals(lines(push(7, 2000, 0, 0)), file());
    }

    @Test
    public void loadSetFromFileReadsItBackEarliestFirst() throws IOException {
        // Written out of order; loading is expected to sort by compareTo, so the two pushes at
        // 1000 go by id, 2 before 4, and push 1 at 2000 lands between them and 5.
        List<String> written = lines(push(5, 3000, 0, 0), push(4, 1000, 0, 0), push(2, 1000, 0, 0));
        Files.write(FILE.toPath(), written);
        DateTimeService.loadSetFromFile();
        DateTimeService.addInfoSet(push(1, 2000, 0, 0));
        assertEquals(lines(push(2, 1000, 0, 0), push(4, 1000, 0, 0), push(1, 2000, 0, 0), push(5, 3000, 0, 0)),
                file());
        FILE.delete();
        DateTimeService.loadSetFromFile();
        DateTimeService.addInfoSet(push(1, 2000, 0, 0));
        assertEquals(lines(push(1, 2000, 0, 0)), file());
    }

    @Test
    public void aDuePushIsPostedAndCounted() throws PendingIntent.CanceledException {
        // Ticks are only expected to fire pushes once the service is created and started.
        Robolectric.buildService(DateTimeService.class).create().startCommand(0, 1);
        // Time 0 is long past, so the first tick fires it; countLeft 1 makes this its only firing.
        DateTimeService.addInfoSet(push(9, 0, 0, 1));
        tick();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(9);
        assertEquals("title 9", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("text 9", posted.extras.getString(Notification.EXTRA_TEXT));
        int appIcon = app.getResources().getIdentifier("app_icon", "drawable", app.getPackageName());
        assertEquals(appIcon, posted.getSmallIcon().getResId());
        ShadowPendingIntent tap = shadowOf(posted.contentIntent);
        assertEquals(true, tap.isBroadcast());
        assertEquals("android.intent.OPEN_PUSH_dorrador.horror.doors", tap.getSavedIntent().getAction());
        assertEquals(9, tap.getSavedIntent().getIntExtra("id_push", 0));
        // Firings are counted per push under "id_" plus its id.
        assertEquals(1, app.getSharedPreferences("pending_event", Context.MODE_PRIVATE).getInt("id_9", 0));

        // A second push is posted so that tapping the first notification must still carry id 9,
        // not 10.
        DateTimeService.addInfoSet(push(10, 0, 0, 1));
        tick();
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, app.getSharedPreferences("push_runner", Context.MODE_PRIVATE).getInt("id_push", 0));
    }

    @Test
    public void aPushRepeatsAfterItsDelayUntilItsLastFiring() throws IOException {
        Robolectric.buildService(DateTimeService.class).create().startCommand(0, 1);
        // Long.MAX_VALUE is never due, so nothing is posted.
        DateTimeService.addInfoSet(push(8, Long.MAX_VALUE, 0, 0));
        tick();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // Each firing moves the time on by the delay from the old time, not from now: 0 becomes
        // 1000 with countLeft 3 becoming 2; 1000 and 2000 are still past, so two more ticks fire
        // it with counts 2 and 1, and at 1 it is dropped, three firings in all.
        DateTimeService.addInfoSet(push(1, 0, 1000, 3));
        tick();
        assertEquals(lines(push(1, 1000, 1000, 2), push(8, Long.MAX_VALUE, 0, 0)), file());
        tick();
        tick();
        assertEquals(lines(push(8, Long.MAX_VALUE, 0, 0)), file());
        assertEquals(3, app.getSharedPreferences("pending_event", Context.MODE_PRIVATE).getInt("id_1", 0));

        // With countLeft 0 the push is expected to move to 1000 and stay at 0, so it keeps
        // repeating.
        DateTimeService.addInfoSet(push(2, 0, 1000, 0));
        tick();
        assertEquals(lines(push(2, 1000, 1000, 0), push(8, Long.MAX_VALUE, 0, 0)), file());
    }
}
