package com.acme.sdk;

import android.app.Application;

import dorrador.horror.doors.UnityPlayerActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches the game's activity, as Android does, before each call that the game's scripts make. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Application app;

    @Before
    public void launchGame() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowLog.clear();
    }

    /** What reached the stand-in that logs under tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
