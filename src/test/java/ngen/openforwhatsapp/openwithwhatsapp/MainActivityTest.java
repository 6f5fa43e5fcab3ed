/*
 * Checks MainActivity under Robolectric: its tabs and banner, the contacts permission it asks for
 * on start, the intents its buttons start and the exit dialog on back. start sets the screen up.
 * startPastPermissionAsk also takes the permission request off the started-activity queue, so that
 * click sees only what the button started; click clicks a view, idles the main looper and takes
 * the next started intent. Chooser intents are unwrapped by inner.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import brasator.permissionswrapper.RequestPermissionsActv;
import ngen.openforwhatsapp.openwithwhatsapp.moreapps.activity.AppListActivity;
import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store path of this app, shared by the share text, the market URI and the web fallback:
     * details?id= followed by the package name.
     */
    private final String store = "details?id=" + app.getPackageName();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Starts the screen and takes its permission request off the started-activity queue.
    private MainActivity startPastPermissionAsk() {
        MainActivity main = start();
        assertNotNull(shadowOf(main).getNextStartedActivity());
        return main;
    }

    private Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Asserts the intent is a chooser and returns the intent it wraps.
     */
    private static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void mainScreenShowsTabsBannerAndAsksForContacts() {
        MainActivity main = start();
        assertFalse(main.getSupportActionBar().isShowing());
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Chat", "My Contact", "Favourite"};
        assertEquals(3, tabs.getTabCount());
        // Checks the tab titles in order; selecting the third tab must move the pager to page 2.
        for (int i = 0; i < 3; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        ViewGroup banner = main.findViewById(R.id.adViewContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the default network, the container shows and holds the com.facebook.ads AdView as
        // its first child.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(RequestPermissionsActv.class.getName(), ask.getComponent().getClassName());
        // The request carries only READ_CONTACTS.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, ask.getStringArrayExtra("permissions"));
    }

    @Test
    public void grantedPermissionIsNotAskedAgain() {
        // With READ_PHONE_STATE granted beforehand, start launches no activity at all.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void bannerErrorHidesContainerAndAsksAdMob() {
        // With no active network, the banner container is hidden, and the admob view's listener
        // field, read by reflection, must be set.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.adViewContainer).getVisibility());
        assertNotNull("AdMob asked", ReflectionHelpers.getField(main.findViewById(R.id.admob), "listener"));
    }

    @Test
    public void buttonsOpenMoreAppsShareRateAndContactUs() {
        MainActivity main = startPastPermissionAsk();
        assertEquals(AppListActivity.class.getName(),
                click(main, R.id.ivMoreApps).getComponent().getClassName());
        Intent share = inner(click(main, R.id.ivShare));
        assertEquals("text/plain", share.getType());
        // The share text is the install_app string, a newline and the http store page for this
        // app.
        assertEquals(main.getString(R.string.install_app) + "\nhttp://play.google.com/store/apps/" + store,
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("market://" + store, click(main, R.id.ivRate).getDataString());
        Intent mail = inner(click(main, R.id.ivContactUs));
        assertEquals("mailto", mail.getData().getScheme());
        // Contact Us addresses the mailto URI to the email string, with the suugestion string as
        // subject.
        assertEquals(main.getString(R.string.email), mail.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.suugestion), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void storeFallsBackToWebPageWithoutStoreApp() {
        // checkActivities makes startActivity throw when no activity resolves the intent. Only the
        // web page is registered, so the market URI fails, and both Rate and No in the exit dialog
        // fall back to the web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + store));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        MainActivity main = startPastPermissionAsk();
        assertEquals(web.getData(), click(main, R.id.ivRate).getData());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtNo).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backAsksToExitYesClosesAppNoOpensStore() {
        MainActivity main = start();
        View ad = ((ViewGroup) main.findViewById(R.id.adViewContainer)).getChildAt(0);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes detaches the ad view from its parent, dismisses the dialog and finishes the screen.
        dialog.findViewById(R.id.txtYes).performClick();
        assertNull(ad.getParent());
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        MainActivity other = startPastPermissionAsk();
        other.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // No opens the store page instead and leaves the screen running.
        dialog.findViewById(R.id.txtNo).performClick();
        assertEquals("market://" + store, shadowOf(other).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(other.isFinishing());
    }
}
