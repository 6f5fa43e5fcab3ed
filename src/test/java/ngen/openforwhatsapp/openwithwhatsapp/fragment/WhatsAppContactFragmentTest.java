/*
 * Tests the My Contact and Favourites tabs of MainActivity: importing WhatsApp contacts, search
 * and its filter dialog, starring, the chat dialog and the interstitial counter. The Contacts
 * provider answers the import's queries from the static CONTACTS rows, and setUp runs AsyncTasks
 * inline so an import ends within the click. Static helpers build a fresh activity on a tab
 * (open), read its list as "name number" strings (rows, row) and open a chat and return its link
 * (chat, openedChat). FavouriteContactFragmentTest imports these helpers and the shared app and
 * pager fields, so their behaviour matters to both classes.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.*;
import brasator.permissionswrapper.RequestPermissionsActv;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import ngen.openforwhatsapp.openwithwhatsapp.MainActivity;
import ngen.openforwhatsapp.openwithwhatsapp.database.ContactDatabase;
import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppContactFragmentTest {
    /**
     * Link prefix every opened chat must start with; also used by FavouriteContactFragmentTest.
     */
    static final String SEND = "https://api.whatsapp.com/send?phone=";
    /** contact id, account type, name, number */
    static final List<String[]> CONTACTS = new ArrayList<>();
    /**
     * Static so the static helpers and FavouriteContactFragmentTest share them; pager holds the
     * ViewPager of the latest activity open() built.
     */
    static Application app;
    static ViewPager pager;

    /**
     * Contacts provider answering the import from CONTACTS; insert, update, delete and getType do
     * nothing.
     */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            // A raw_contacts query takes an account type in args[0] and returns the matching
            // contact ids as both _id and contact_id; any other path is a data query that takes a
            // contact id and returns its number as data1 and its name, skipping rows with a null
            // number.
            boolean raw = uri.getPath().startsWith("/raw_contacts");
            MatrixCursor c = new MatrixCursor(raw ? new String[] {"_id", "contact_id"}
                    : new String[] {"contact_id", "data1", "display_name"});
            for (String[] r : CONTACTS) {
                if (raw && r[1].equals(args[0])) c.addRow(new Object[] {r[0], r[0]});
                if (!raw && r[0].equals(args[0]) && r[3] != null) c.addRow(new Object[] {r[0], r[3], r[2]});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // CONTACTS is static, so it is emptied before each test to keep earlier rows out.
        CONTACTS.clear();
        PermissionFontHelper.counter = 1;
        // Running AsyncTasks inline lets the import finish before the list is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @Test
    public void importShowsWhatsAppContactsSortedAndRefreshReimports() {
        grantAndInstall("com.whatsapp", "com.whatsapp.w4b");
        // The phoneless row is skipped, dashes and spaces are stripped from the numbers, Local is
        // not listed, and Biz from com.whatsapp.w4b is left out while com.whatsapp is installed.
        contact("0", "com.whatsapp", "No phone", null);
        contact("1", "com.whatsapp", "Zoe", "+44-20-7946");
        contact("2", "com.whatsapp", "Adam", "+1 555-0100");
        contact("3", "com.whatsapp", "Local", "0123456");
        contact("4", "com.whatsapp.w4b", "Biz", "+9999");
        View tab = open(1);
        click(tab, R.id.relative_Import_Contact);

        // After an import the import panel hides and the search bar shows.
        assertEquals(GONE, tab.findViewById(R.id.relative_Import_Contact).getVisibility());
        assertEquals(VISIBLE, tab.findViewById(R.id.relatvie_Search).getVisibility());
        assertEquals(asList("Adam +15550100", "Zoe +44207946"), rows(tab));

        contact("5", "com.whatsapp", "Bob", "+777");
        click(tab, R.id.btnRefresh);
        // Refresh reads the provider again, and the new Bob is sorted between Adam and Zoe.
        assertEquals(asList("Adam +15550100", "Bob +777", "Zoe +44207946"), rows(tab));

        // A new activity still knows the import is done and lists the three stored rows.
        View reopened = open(1);
        assertEquals(GONE, reopened.findViewById(R.id.relative_Import_Contact).getVisibility());
        assertEquals(3, rows(reopened).size());
    }

    @Test
    public void importAsksPermissionThenNeedsWhatsAppAndFallsBackToBusiness() {
        contact("4", "com.whatsapp.w4b", "Biz", "+9999");
        View tab = open(1);
        // Clears the activities started during setup so the next one read is the permission
        // request.
        shadowOf(app).clearNextStartedActivities();
        click(tab, R.id.relative_Import_Contact);
        // Without READ_PHONE_STATE the import starts RequestPermissionsActv and loads nothing.
        assertEquals(RequestPermissionsActv.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows(tab).isEmpty());

        // grantAndInstall with no packages only grants the permission.
        grantAndInstall(); // permission, but no WhatsApp
        click(tab, R.id.relative_Import_Contact);
        assertEquals(VISIBLE, tab.findViewById(R.id.relative_Import_Contact).getVisibility());
        assertTrue(rows(tab).isEmpty());

        // With only WhatsApp Business installed, the import reads the com.whatsapp.w4b account.
        grantAndInstall("com.whatsapp.w4b");
        click(tab, R.id.relative_Import_Contact);
        assertEquals(asList("Biz +9999"), rows(tab));
    }

    @Test
    public void refreshBeforeFirstImportOnlyToasts() {
        grantAndInstall("com.whatsapp");
        contact("1", "com.whatsapp", "Zoe", "+222");
        View tab = open(1);
        click(tab, R.id.btnRefresh);
        // The expected toast text includes a trailing space.
        assertEquals("First import contact ", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, tab.findViewById(R.id.relative_Import_Contact).getVisibility());
        assertTrue(rows(tab).isEmpty());
        // The first-launch flag stays set, so the import panel still shows.
        assertTrue(PrefsHelper.isFirstLaunch(app));
    }

    @Test
    public void refreshOnALaterOpenReimports() {
        grantAndInstall("com.whatsapp");
        contact("1", "com.whatsapp", "Zoe", "+222");
        click(open(1), R.id.relative_Import_Contact);
        // On the reopened activity refresh imports again instead of toasting, and Bob sorts before
        // Zoe.
        View reopened = open(1);
        contact("2", "com.whatsapp", "Bob", "+333");
        click(reopened, R.id.btnRefresh);
        assertEquals(asList("Bob +333", "Zoe +222"), rows(reopened));
    }

    @Test
    public void searchAndFilterDialogOnMyContactAndFavouriteTabs() {
        seed();
        open(1);
        for (int t = 1; t <= 2; t++) {
            View tab = tab(t);
            EditText search = tab.findViewById(R.id.edt_search);
            search.setText("zo");
            assertEquals(asList("Zoe +222"), rows(tab));

            // Choosing rb_no switches the search field to number input and dismisses the dialog.
            click(tab, R.id.filter);
            ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_no)).performClick();
            assertEquals(InputType.TYPE_CLASS_NUMBER, search.getInputType());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            click(tab, R.id.filter);
            Dialog d = ShadowDialog.getLatestDialog();
            // The choice is kept: the next filter dialog opens with rb_no checked.
            assertTrue(((RadioButton) d.findViewById(R.id.rb_no)).isChecked());
            ((RadioButton) d.findViewById(R.id.rb_name)).performClick();
            assertEquals(InputType.TYPE_CLASS_TEXT, search.getInputType());
        }
    }

    @Test
    public void searchMatchesNameOrNumberInAnyCaseOnceAndEmptyMatchesAll() {
        seed();
        open(1);
        for (int t = 1; t <= 2; t++) {
            View tab = tab(t);
            List<String> all = rows(tab);
            EditText search = tab.findViewById(R.id.edt_search);
            // "ADA" matches Adam whatever the case; "22" matches Zoe by number.
            search.setText("ADA");
            assertEquals(asList("Adam +111"), rows(tab));
            search.setText("22");
            assertEquals(asList("Zoe +222"), rows(tab));
            // "3" matches Bob 3 by both name and number, yet he is listed once; on Favourites (t
            // == 2) nothing matches because Bob is not starred.
            search.setText("3");
            assertEquals(t == 1 ? asList("Bob 3 +333") : asList(), rows(tab));
            search.setText("x9");
            assertTrue(rows(tab).isEmpty());
            // An empty search shows the full list again in its first order.
            search.setText("");
            assertEquals(all, rows(tab));
        }
        assertEquals(asList("Adam +111", "Bob 3 +333", "Zoe +222"), rows(tab(1)));
    }

    @Test
    public void chatWithMessageAndStarringUpdatesFavouriteTab() {
        seed();
        View tab = open(1);
        // Row 0 is Adam in name order.
        row(tab, 0).findViewById(R.id.imgWA).performClick(); // Adam
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.chkMessage)).setChecked(true);
        assertEquals(VISIBLE, d.findViewById(R.id.edtMessage).getVisibility());
        ((EditText) d.findViewById(R.id.edtMessage)).setText("Hi & bye #1");
        d.findViewById(R.id.txtOpenChat).performClick();
        assertFalse(d.isShowing());
        assertEquals(SEND + "+111&text=Hi%20%26%20bye%20%231", openedChat());
        assertEquals(1, PrefsHelper.getContactCount(app));

        // Row 1 is Bob 3.
        row(tab, 1).findViewById(R.id.imgFav).performClick(); // star Bob
        pager.setCurrentItem(2);
        idle();
        // Bob is added after the two seeded favourites.
        assertEquals(asList("Zoe +222", "Adam +111", "Bob 3 +333"), rows(tab(2)));
        row(tab, 0).findViewById(R.id.imgFav).performClick(); // un-star Adam
        assertEquals(asList("Zoe +222", "Bob 3 +333"), rows(tab(2)));
    }

    @Test
    public void tabsRestoredByAndroidStillWorkAndStarringReachesFavourites() {
        seed();
        // The activity is built here rather than with open() so it can be recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // recreate() destroys and rebuilds the activity, and the tabs come back from saved
        // fragment state.
        main.recreate();
        idle();
        // The restored activity holds exactly three fragments.
        assertEquals(3, main.get().getSupportFragmentManager().getFragments().size());
        // tab() reads MainActivity's static fragment fields, so this passes only if they reach the
        // restored fragments.
        row(tab(1), 1).findViewById(R.id.imgFav).performClick(); // star Bob
        assertEquals(asList("Zoe +222", "Adam +111", "Bob 3 +333"), rows(tab(2)));
    }

    @Test
    public void firstChatAndEveryChatAtCounterTenGoThroughInterstitial() {
        PermissionFontHelper.counter = 0;
        seed();
        View tab = open(1);
        List<Integer> counts = new ArrayList<>();
        List<String> chats = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            chats.add(chat(row(tab, 0)));
            counts.add(PrefsHelper.getContactCount(app));
        }
        // With counter 0 the first chat goes through the interstitial and leaves the count at 0;
        // the next ten raise it to 10, and the twelfth, at 10, goes through again and resets it to
        // 0. Every chat still opens +111.
        assertEquals(asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0), counts);
        assertEquals(Collections.nCopies(12, SEND + "+111"), chats);
    }

    @Test
    public void withoutLoadedAdTheDueChatOpensDirectlyAndCounterStays() {
        seed();
        // No active network, so no ad is loaded.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PrefsHelper.setContactCount(app, 10);
        // At count 10 on My Contact and 5 on Favourites, the chat opens directly and the count is
        // left as it was.
        assertEquals(SEND + "+111", chat(row(open(1), 0)));
        assertEquals(10, PrefsHelper.getContactCount(app));

        PrefsHelper.setContactCount(app, 5);
        assertEquals(SEND + "+222", chat(row(open(2), 0)));
        assertEquals(5, PrefsHelper.getContactCount(app));
    }

    /**
     * Stores three WhatsApp contacts, clears the first-launch flag so the tabs show lists instead
     * of the import panel, and installs WhatsApp with the permission granted.
     */
    static void seed() {
        ContactDatabase db = new ContactDatabase(app).open();
        // Each row is name, number and favourite flag; 1 stars Zoe and Adam.
        String[][] rows = {{"Zoe", "+222", "1"}, {"Adam", "+111", "1"}, {"Bob 3", "+333", "0"}};
        for (String[] r : rows) {
            ContactEntry e = new ContactEntry();
            e.name = r[0];
            e.number = r[1];
            e.favorite = Integer.parseInt(r[2]);
            db.insertWaContact(e);
        }
        db.close();
        PrefsHelper.setFirstLaunch(app, false);
        grantAndInstall("com.whatsapp");
    }

    private void contact(String... row) {
        CONTACTS.add(row);
    }

    static void grantAndInstall(String... packages) {
        // The permission is granted even when no packages are given; each package is installed in
        // the shadow package manager so the app finds it.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    static View open(int tab) {
        // Builds and shows a new MainActivity on every call, then selects the tab and idles so the
        // tab's view exists.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        idle();
        return tab(tab);
    }

    static View tab(int tab) {
        // 1 selects the My Contact fragment and any other value the Favourites one, both read from
        // MainActivity's static fields.
        return (tab == 1 ? MainActivity.whatsAppContactFragment : MainActivity.favouriteContactFragment).getView();
    }

    static void click(View tab, int id) {
        tab.findViewById(id).performClick();
        // Idles so work posted by the click finishes before the caller checks the tab.
        idle();
    }

    static String chat(View row) {
        row.findViewById(R.id.imgWA).performClick();
        // Opens the row's chat dialog and presses open chat without a message.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOpenChat).performClick();
        return openedChat();
    }

    static String openedChat() {
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Unwraps the chooser's EXTRA_INTENT; null when nothing was started.
        return chooser == null ? null : ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    static List<String> rows(View tab) {
        ListView list = tab.findViewById(R.id.list_contact);
        int exactly = View.MeasureSpec.EXACTLY;
        // Measures and lays out the list at a fixed 1000×5000 px so it creates row views for the
        // current adapter data before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(5000, exactly));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // Each row becomes "name number", for example "Zoe +222".
            rows.add(((TextView) r.findViewById(R.id.txtName)).getText() + " "
                    + ((TextView) r.findViewById(R.id.txtNumber)).getText());
        }
        return rows;
    }

    static View row(View tab, int i) {
        // Lays the list out first so child i exists.
        rows(tab);
        return ((ListView) tab.findViewById(R.id.list_contact)).getChildAt(i);
    }

    static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
