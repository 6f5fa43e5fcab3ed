/*
 * Runs the whole app under Robolectric from a plain main method. main picks the graphics mode and
 * runs the single test through JUnitCore. start points the More Apps list at a local stub server,
 * launches the launcher activity and waits out the splash. It then launches the screen the splash
 * opened and prints that screen's visible texts. Both launches go through launch, which turns a
 * started intent into a set-up activity. PNG is read once and decides both the graphics mode and
 * whether start saves a picture.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import moreappsserver.MoreAppsServer;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.ApiConstants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start. Android hosts this app; here Robolectric is the host: it creates the Application from
 * the manifest, this class launches the manifest's launcher activity, lets the splash's 5 seconds
 * pass, opens the activity the splash starts, and prints the texts that screen shows. Where
 * Robolectric's native graphics run (x86_64), it also saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * matches needs the whole string to fit, so only exactly amd64 or x86_64 count.
     */
    static final boolean PNG = System.getProperty("os.arch").matches("amd64|x86_64");

    public static void main(String[] args) {
        // Set before JUnitCore runs, so the Robolectric run that follows draws with native
        // graphics.
        if (PNG) System.setProperty("robolectric.graphicsMode", "NATIVE");
        else System.out.println("No PNG: Robolectric's native graphics are not built for " + System.getProperty("os.arch"));
        // The exit code is 0 only when the test passed, and each failure's trace is printed before
        // exiting.
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Must come before the launch, so that the app's More Apps list is fetched from the stub
        // server serving stubs/moreapps-server.
        ApiConstants.listUrl = new MoreAppsServer(Paths.get("stubs/moreapps-server")).listUrl();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Advances the main looper by 5 seconds so the splash's delayed start fires;
        // getNextStartedActivity then returns the intent the splash started.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity main = launch(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View screen = main.getWindow().getDecorView();
        System.out.println(main.getClass().getSimpleName() + " shows:");
        print(screen);
        if (PNG) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/main-screen.png");
        }
    }

    /**
     * Builds the activity named by the intent's component and runs it through setup; asSubclass
     * throws if that class is not an Activity.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void print(View view) {
        // A hidden view returns before recursing, so its whole subtree is left out; text views
        // with empty text print nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
