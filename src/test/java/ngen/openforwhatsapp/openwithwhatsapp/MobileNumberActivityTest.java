/*
 * Drives MobileNumberActivity under Robolectric. type fills fields with setText, and open clicks
 * txtOpenChat and idles the main looper. chat takes the started chooser, checks that it wraps a
 * VIEW intent and returns that intent's URL. Results are also read back through ContactDatabase
 * and the PrefsHelper chat counter. The field a holds the screen the helpers act on, and start
 * replaces it, so each start begins a fresh screen while the database and preferences carry over
 * within a test.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import java.util.List;
import ngen.openforwhatsapp.openwithwhatsapp.database.ContactDatabase;
import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileNumberActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The screen the helpers act on; set by start, or by the chat tab test.
     */
    private MobileNumberActivity a;
    /**
     * The last VIEW intent that chat unwrapped, kept so a test can check its package.
     */
    private Intent lastChat;

    @Before
    public void setUp() {
        // Granting this before each test keeps MainActivity from starting a permission request, so
        // the chat tab test finds MobileNumberActivity as the next started activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void chatWithNewNumberFromChatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.flActionBtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MobileNumberActivity.class.getName(), next.getComponent().getClassName());
        a = Robolectric.buildActivity(MobileNumberActivity.class, next).setup().get();

        a.findViewById(R.id.countryPicker).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = list.getListView().getAdapter();
        // Scans every item and clicks the one reading India (+91).
        for (int i = 0; i < items.getCount(); i++)
            if ("India (+91)".equals(items.getItem(i))) shadowOf(list).clickOnItem(i);
        type(R.id.edtNumber, "9876543210");
        type(R.id.edtName, "Ravi");
        a.findViewById(R.id.chkMessage).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edtMessage).getVisibility());
        type(R.id.edtMessage, "Hi & bye #1");
        open();

        // Country code 91 is put before the number, and the message is percent-encoded: space
        // becomes %20, & becomes %26 and # becomes %23.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hi%20%26%20bye%20%231", chat());
        // The typed name is saved with the number, and the screen finishes after opening the chat.
        assertEquals("Ravi", saved().get(0).name);
        assertTrue(a.isFinishing());
    }

    @Test
    public void savesEachNumberOnceUnlessUnticked() {
        start();
        type(R.id.edtNumber, "5551234");
        // Save starts ticked, so this click unticks it and nothing is saved; no country was
        // picked, so 1 is put before 5551234.
        a.findViewById(R.id.ckSave).performClick();
        open();
        assertEquals("https://api.whatsapp.com/send?phone=15551234", chat());
        assertTrue(saved().isEmpty());

        // Two more opens with saving left on leave one row, stored with the country code and named
        // unknown, since no name was typed.
        for (int i = 0; i < 2; i++) {
            start();
            type(R.id.edtNumber, "5551234");
            open();
            assertEquals("https://api.whatsapp.com/send?phone=15551234", chat());
        }
        List<ContactEntry> rows = saved();
        assertEquals(1, rows.size());
        assertEquals("15551234", rows.get(0).number);
        assertEquals("unknown", rows.get(0).name);
    }

    @Test
    public void messageUntickedIsLeftOut() {
        start();
        type(R.id.edtNumber, "5551234");
        a.findViewById(R.id.chkMessage).performClick();
        type(R.id.edtMessage, "Hello");
        // Ticking, typing and then unticking hides the message field and leaves its text out of
        // the URL.
        a.findViewById(R.id.chkMessage).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.edtMessage).getVisibility());
        open();
        assertEquals("https://api.whatsapp.com/send?phone=15551234", chat());
    }

    @Test
    public void emptyNumberShowsAlertAndOpensNothing() {
        start();
        open();
        assertTrue(shows(a.getWindow().getDecorView(), "Please Enter Mobile Number"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(saved().isEmpty());
        // An empty number stops before anything counts: no chat starts, no row is saved, the
        // counter stays 0 and the screen stays open.
        assertEquals(0, PrefsHelper.getContactCount(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void sixthOpenGoesThroughInterstitialAndResetsCounter() {
        // With the counter at 4, the first open raises it to 5 and opens the chat directly. The
        // next open, the sixth, goes through the interstitial, still opens the chat, resets the
        // counter to 0 and finishes.
        PrefsHelper.setContactCount(app, 4);
        start();
        type(R.id.edtNumber, "5551234");
        open();
        assertNotNull(chat());
        assertEquals(5, PrefsHelper.getContactCount(app));

        start();
        type(R.id.edtNumber, "5551234");
        open();
        assertEquals("https://api.whatsapp.com/send?phone=15551234", chat());
        assertEquals(0, PrefsHelper.getContactCount(app));
        assertTrue(a.isFinishing());
    }

    @Test
    public void sixthOpenWithoutAdOpensChatAndKeepsCounter() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no network there is no interstitial: at count 5 the chat opens at once, the counter
        // stays 5 and the screen stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        PrefsHelper.setContactCount(app, 5);
        start();
        type(R.id.edtNumber, "5551234");
        open();
        assertEquals("https://api.whatsapp.com/send?phone=15551234", chat());
        assertEquals(5, PrefsHelper.getContactCount(app));
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancelAndBackCloseTheScreen() {
        start();
        a.findViewById(R.id.ivCancel).performClick();
        assertTrue(a.isFinishing());
        start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Neither closing path starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chatOpensInWhatsAppWhereInstalledElseInBusiness() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        // Order matters. The first pass runs with no com.whatsapp activity for https links and
        // expects the w4b package. The pass then registers com.whatsapp.Conversation with an https
        // VIEW filter, so the second pass expects com.whatsapp.
        for (String expected : new String[]{"com.whatsapp.w4b", "com.whatsapp"}) {
            start();
            type(R.id.edtNumber, "5551234");
            open();
            chat();
            assertEquals(expected, lastChat.getPackage());
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, links);
        }
    }

    private void start() {
        // Built with no intent, replacing the screen held in a.
        a = Robolectric.buildActivity(MobileNumberActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private void open() {
        a.findViewById(R.id.txtOpenChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String chat() {
        // Consumes the next started intent, and returns null when the click started nothing.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        if (chooser == null) return null;
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        lastChat = view;
        return view.getDataString();
    }

    private List<ContactEntry> saved() {
        // Opens its own connection to read the saved contacts and closes it after reading.
        ContactDatabase db = new ContactDatabase(app).open();
        List<ContactEntry> rows = db.getContacts();
        db.close();
        return rows;
    }

    /**
     * Depth-first search for a text view with exactly this text; unlike AppStart's print,
     * visibility is not checked.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
