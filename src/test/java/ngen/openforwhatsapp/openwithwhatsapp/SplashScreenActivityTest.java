/*
 * Checks SplashScreenActivity under Robolectric. Launched through the manifest's launcher intent,
 * it opens MainActivity once after 5 seconds, with or without network, and opens nothing when left
 * early. Time is advanced with ShadowLooper.idleMainLooper. shadowOf(app).getNextStartedActivity
 * takes each started intent off the queue, so a later null shows that nothing more was started.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() throws Exception {
        // Resolves the launcher activity from the manifest rather than naming the class, then
        // asserts that it is the splash.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        assertTrue(splash instanceof SplashScreenActivity);
        return splash;
    }

    // Nothing opens in the first 4.9 s; at 5 s MainActivity opens, and never again.
    private void assertOpensMainOnceAfterFiveSeconds(Activity splash) {
        // Idling 4900 ms and then 100 ms pins the start to the 5 second mark; the extra 10 seconds
        // afterwards would catch a second start.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startSetsUpPushThenSplashShowsLoadedAdAndOpensMain() throws Exception {
        // The application logs under the OneSignal tag before any activity starts, and the first
        // entry must name this package.
        assertTrue(ShadowLog.getLogsForTag("OneSignal").get(0).msg.startsWith("initialized for " + app.getPackageName()));
        Activity splash = launch();
        // The static interstitial is loaded while the splash shows and is no longer loaded once
        // MainActivity opens.
        assertTrue("ad loaded", SplashScreenActivity.interstitialAd.isLoaded());
        assertOpensMainOnceAfterFiveSeconds(splash);
        assertFalse("ad shown", SplashScreenActivity.interstitialAd.isLoaded());
    }

    @Test
    public void leavingTheSplashBeforeFiveSecondsOpensNothing() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Back, then pause, stop and destroy, all before 5 seconds; even 10 seconds later nothing
        // is started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkSplashMovesOnAfterFiveSeconds() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = launch();
        // Without network no ad loads, yet MainActivity still opens at 5 seconds.
        assertFalse("no ad", SplashScreenActivity.interstitialAd.isLoaded());
        assertOpensMainOnceAfterFiveSeconds(splash);
    }
}
