/*
 * Tests AppListActivity's list of other apps, loaded from ApiConstants.listUrl. Each network test
 * points that URL at a local HTTP server, starts the activity and polls the main looper until the
 * answer is handled. The cases cover the list rows and store links, the toast shown with no
 * network, a 403 reply, and malformed answers fed straight to onAppsLoaded.
 */
package ngen.openforwhatsapp.openwithwhatsapp.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import moreappsserver.MoreAppsServer;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.activity.AppListActivity;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.util.ApiConstants;
import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    private MoreAppsServer server;

    @Before
    public void startServer() throws Exception {
        // MoreAppsServer answers from the stubs/moreapps-server directory, and listUrl is
        // redirected so the activity fetches from it.
        server = new MoreAppsServer(Paths.get("stubs/moreapps-server"));
        ApiConstants.listUrl = server.listUrl();
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test starts its own server.
        server.stop();
    }

    @Test
    public void listsTheCompanysOtherAppsAndOpensTheirStorePage() throws Exception {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listApp);
        // The answer arrives off the main thread, so the test polls up to 200 times, 50 ms apart
        // (about 10 s), idling the main looper each time until the adapter is set.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built straight from the adapter, with no list layout needed.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Quick Notes", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtDescription)).getText().length() > 0);

        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.notes", store.getDataString());
        // No store app: only a browser handles the link.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes a start fail when no activity resolves the intent; only the
        // browser handles https, so the market link fails and the activity opens the Play Store
        // https page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The imageView click finishes the activity.
        activity.findViewById(R.id.imageView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyToastsTheConnectionText() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the activity toasts R.string.connection and never sets an
        // adapter.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();

        assertEquals(app.getString(R.string.connection), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.listApp)).getAdapter());
    }

    @Test
    public void anAnswerThatVolleyMayRetryReachesTheErrorListenerAfterOneRequest() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free loopback port.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Counts each request, drains its body and replies 403 with the 2-byte body "no".
        refusing.createContext("/", ex -> {
            requests.incrementAndGet();
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(403, 2);
            ex.getResponseBody().write("no".getBytes());
            ex.close();
        });
        refusing.start();
        ApiConstants.listUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + refusing.getAddress().getPort() + "/";
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // Polls up to 100 times, 50 ms apart, until the error log tag appears.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Send TOP Volly Error").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        refusing.stop(0);

        // One log line and one request show the 403 reaches the error listener without a second
        // try.
        assertEquals(1, ShadowLog.getLogsForTag("Send TOP Volly Error").size());
        assertEquals(1, requests.get());
        assertNull(((ListView) activity.findViewById(R.id.listApp)).getAdapter());
    }

    @Test
    public void aBadAnswerLeavesTheListEmpty() {
        // Only create() runs, so the bad answers below are fed to onAppsLoaded directly.
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).create().get();
        ListView list = activity.findViewById(R.id.listApp);

        // Text that is not JSON, and a Data entry holding only package_name and id, both leave the
        // adapter unset.
        activity.onAppsLoaded(0, "not json");
        activity.onAppsLoaded(0, "{\"Data\":[{\"package_name\":\"com.example.notes\",\"id\":\"2\"}]}");
        assertNull(list.getAdapter());
    }
}
