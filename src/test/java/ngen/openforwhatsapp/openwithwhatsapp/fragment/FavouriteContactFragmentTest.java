/*
 * Drives the Favourites tab of MainActivity through helpers shared with
 * WhatsAppContactFragmentTest. seed() stores three WhatsApp contacts, two of them starred, and
 * open(2) builds the activity on that tab. rows() and row() then lay out its list so it can be
 * read. The tests check the chat dialog's link, that un-starring here also updates the star on the
 * My Contact tab, and the counter cycle that sends every sixth chat through the interstitial.
 */
package ngen.openforwhatsapp.openwithwhatsapp.fragment;

import static java.util.Arrays.asList;
import static ngen.openforwhatsapp.openwithwhatsapp.fragment.WhatsAppContactFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import ngen.openforwhatsapp.openwithwhatsapp.util.PermissionFontHelper;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;
import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteContactFragmentTest {

    @Before
    public void setUp() {
        // app and PermissionFontHelper.counter are statics shared with
        // WhatsAppContactFragmentTest, so they are reset before seeding; with counter 1 the
        // favourite chats follow the six-step cycle checked below.
        app = RuntimeEnvironment.getApplication();
        PermissionFontHelper.counter = 1;
        seed();
    }

    @Test
    public void listsFavouritesOpensChatAndUnstarringReloadsMyContact() {
        View fav = open(2);
        // Favourites keep the order seed stored them in (Zoe, then Adam), not name order; Bob 3 is
        // not starred, so he is absent.
        assertEquals(asList("Zoe +222", "Adam +111"), rows(fav));

        row(fav, 1).findViewById(R.id.imgWA).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The message field stays hidden until the checkbox is clicked.
        assertEquals(View.GONE, d.findViewById(R.id.edtMessage).getVisibility());
        d.findViewById(R.id.chkMessage).performClick();
        ((TextView) d.findViewById(R.id.edtMessage)).setText("Hi & bye #1");
        d.findViewById(R.id.txtOpenChat).performClick();
        assertFalse(d.isShowing());
        // Space, & and # are percent-encoded, so "Hi & bye #1" becomes Hi%20%26%20bye%20%231 in
        // the text parameter.
        assertEquals(SEND + "+111&text=Hi%20%26%20bye%20%231", openedChat());
        assertEquals(1, PrefsHelper.getContactCount(app));

        View myContact = tab(1);
        // My Contact sorts by name (Adam, Bob 3, Zoe), so row 2 is Zoe, who is starred in seed.
        assertEquals(R.drawable.ic_fav, starOf(row(myContact, 2)));
        // Un-starring Zoe removes her from Favourites and flips her star on the My Contact tab
        // without reopening it.
        row(fav, 0).findViewById(R.id.imgFav).performClick();
        assertEquals(asList("Adam +111"), rows(fav));
        assertEquals(R.drawable.ic_un_fav, starOf(row(myContact, 2)));
    }

    @Test
    public void everySixthChatGoesThroughInterstitial() {
        View fav = open(2);
        List<Integer> counts = new ArrayList<>();
        List<String> chats = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            chats.add(chat(row(fav, 0)));
            counts.add(PrefsHelper.getContactCount(app));
        }
        // Starting from 0, each chat raises the count by one; the sixth, at count 5, goes through
        // the interstitial and resets it to 0, yet every chat still opens +222.
        assertEquals(asList(1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0), counts);
        assertEquals(Collections.nCopies(12, SEND + "+222"), chats);
    }

    private static int starOf(View row) {
        // Reads through the Robolectric shadow which drawable resource the star icon was created
        // from.
        return shadowOf(((ImageView) row.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId();
    }
}
