/*
 * Tests the Chat tab's list of contacts saved with ContactDatabase.insertContact. Rows are written
 * straight into the database, then start() builds MainActivity and finds the SaveContactFragment
 * whose listViewContact the helpers read. Clicking a row's WhatsApp button opens the chat dialog,
 * and chat() unwraps the chooser intent it starts to get the api.whatsapp.com link. Other tests
 * cover the open counter kept in PrefsHelper, deleting through a confirm dialog and reloading on
 * resume. The main looper is idled before rows are read because list updates are posted to it.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import ngen.openforwhatsapp.openwithwhatsapp.MainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SaveContactFragmentTest {
    private static final String URL = "https://api.whatsapp.com/send?phone=";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ListView list;

    @Before
    public void setUp() {
        // READ_PHONE_STATE is granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void savedContactOpensChatWithMessage() {
        save("919876543210", "john doe");
        start();
        // Only the first letter of the stored name is capitalised: "john doe" shows as "John doe".
        assertEquals("John doe", text(0, R.id.txtName));
        assertEquals("919876543210", text(0, R.id.txtNumber));

        Dialog d = chatDialog(0);
        d.findViewById(R.id.chkMessage).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.edtMessage).getVisibility());
        ((TextView) d.findViewById(R.id.edtMessage)).setText("Hi & bye #1");
        d.findViewById(R.id.txtOpenChat).performClick();

        // The typed message is percent-encoded into the text parameter: space %20, & %26, # %23.
        assertEquals(URL + "919876543210&text=Hi%20%26%20bye%20%231", chat());
        assertFalse(d.isShowing());
        assertEquals(1, PrefsHelper.getContactCount(app));
    }

    @Test
    public void closeOpensNothingAndNextRowDropsOldMessage() {
        save("111", "ann");
        save("222", "bob");
        start();
        Dialog d = chatDialog(0);
        // ivClose dismisses the dialog and starts no activity.
        d.findViewById(R.id.ivClose).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        d = chatDialog(0);
        d.findViewById(R.id.chkMessage).performClick();
        ((TextView) d.findViewById(R.id.edtMessage)).setText("Hi");
        d.findViewById(R.id.txtOpenChat).performClick();
        assertEquals(URL + "111&text=Hi", chat());
        // Row 1's dialog opens its chat with no text parameter, so the message typed for row 0 is
        // not carried over.
        chatDialog(1).findViewById(R.id.txtOpenChat).performClick();
        assertEquals(URL + "222", chat());
    }

    @Test
    public void sixthOpenGoesThroughInterstitialAndResetsCounter() {
        save("111", "ann");
        // From count 4 the fifth open makes it 5; the sixth goes through the interstitial, still
        // opens the chat and sets the count to 0.
        PrefsHelper.setContactCount(app, 4);
        start();
        chatDialog(0).findViewById(R.id.txtOpenChat).performClick();
        assertEquals(URL + "111", chat());
        assertEquals(5, PrefsHelper.getContactCount(app));
        chatDialog(0).findViewById(R.id.txtOpenChat).performClick();
        assertEquals(URL + "111", chat());
        assertEquals(0, PrefsHelper.getContactCount(app));
    }

    @Test
    public void sixthOpenWithoutAdOpensChatAndKeepsCounter() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // With no active network the due open skips the interstitial, opens the chat directly and
        // leaves the count at 5 instead of resetting it.
        shadowOf(cm).setActiveNetworkInfo(null);
        save("111", "ann");
        PrefsHelper.setContactCount(app, 5);
        start();
        chatDialog(0).findViewById(R.id.txtOpenChat).performClick();
        assertEquals(URL + "111", chat());
        assertEquals(5, PrefsHelper.getContactCount(app));
    }

    @Test
    public void deleteAsksThenRemovesAndReloads() {
        save("111", "ann");
        save("222", "bob");
        start();
        row(0).findViewById(R.id.imBtnCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, list.getCount());

        row(0).findViewById(R.id.imBtnCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals("Bob", text(0, R.id.txtName));
        ContactDatabase db = new ContactDatabase(app).open();
        assertEquals("222", db.getContacts().get(0).number);
        assertEquals(1, db.getContacts().size());
        db.close();
    }

    @Test
    public void listReloadsOnResume() {
        save("111", "ann");
        start();
        // A contact stored while paused shows up only after resume reloads the list.
        main.pause();
        save("222", "bob");
        main.resume();
        idle();
        assertEquals(2, list.getCount());
        assertEquals("Bob", text(1, R.id.txtName));
    }

    private void save(String number, String name) {
        ContactEntry e = new ContactEntry();
        e.number = number;
        e.name = name;
        ContactDatabase db = new ContactDatabase(app).open();
        db.insertContact(e);
        db.close();
    }

    private void start() {
        // setup() runs the activity through create, start and resume; idling runs posted work
        // before the list field is read.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        list = fragment().listViewContact;
    }

    private SaveContactFragment fragment() {
        // Searches the attached fragments and throws AssertionError when no SaveContactFragment is
        // among them.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof SaveContactFragment) return (SaveContactFragment) f;
        throw new AssertionError("no Chat tab");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int i) {
        // Idles first so pending adapter updates reach the ListView before child i is read.
        idle();
        return list.getChildAt(i);
    }

    private String text(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    private Dialog chatDialog(int i) {
        row(i).findViewById(R.id.imBtnWhatsapp).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String chat() {
        // The app starts a chooser that wraps the VIEW intent in EXTRA_INTENT; null means no
        // activity was started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        if (chooser == null) return null;
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }
}
