/*
 * Runs the game's script calls once each and prints every log line to stdout, as a walk-through
 * that asserts nothing. The activity is launched first so UnityPlayer.currentActivity is set
 * before any SDK call, and the push file is removed at the end so later runs start empty.
 */
package dorrador.horror.doors;

import com.acme.sdk.Analytics;
import com.acme.sdk.UnityCallback;
import com.acme.sdk.providers.InterstitialAd;
import com.acme.sdk.providers.Native;
import com.acme.sdk.providers.VideoAd;
import com.acme.sdk.push.DateTimeService;
import com.acme.sdk.push.PushInfo;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

/**
 * Starts the app under Robolectric and does what the game's scripts do, once each, printing what
 * comes back. Run: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void play() {
        // Prints the lines logged before this point, such as the application's initAllMetrics,
        // which the stream set below would miss.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
        // From here on each log line is printed as it is written.
        ShadowLog.stream = System.out;
        // The app's cache folder, which Android makes when it installs the app.
        File cache = new File("/data/data/dorrador.horror.doors/cache");
        // DateTimeService keeps setFile.dat here, and Robolectric may not have the folder.
        cache.mkdirs();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();

        new Analytics().Send("level_start");
        new Analytics().Conversion();

        SDKManager.setFill(true);
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.initialize();
        interstitial.Preload();
        interstitial.Show();
        VideoAd video = new VideoAd(new UnityCallback("AdsManager"));
        video.initialize();
        video.Preload();
        video.Show();

        SDKManager.putNativeAds("[{\"title\":\"Doors 2\",\"url\":\"https://example.com/doors2\"}]",
                new Ad("network", Arrays.asList("key1", "key2")));
        Native.refresh();
        System.out.println("native ad: " + Native.get());
        // Index 0 is the ad just loaded only when the feed held no earlier ads.
        Native.itVisible(0);
        Native.click(0);

        PushInfo push = new PushInfo();
        // 86400000 ms is one day, so the push is first due a day from now, then repeats daily for
        // three firings in all.
        push.time = System.currentTimeMillis() + 86400000L;
        push.title = "The doors wait";
        push.description = "Come back and open the next one";
        push.icon = "app_icon";
        push.iconBig = "app_icon";
        push.id = 220;
        push.delay = 86400000L;
        push.countLeft = 3;
        DateTimeService.addInfoSet(push);
        // Reads back what addInfoSet wrote, then the file is deleted.
        DateTimeService.loadSetFromFile();
        new File(cache, "setFile.dat").delete();
    }
}
