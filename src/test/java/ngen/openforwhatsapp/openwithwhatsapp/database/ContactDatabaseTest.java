/*
 * Checks ContactDatabase's two tables, saved contacts and wa contacts, along with the PrefsHelper
 * counter and first-launch flag, under Robolectric. Each test opens its own ContactDatabase and
 * relies on starting with empty tables and default preferences.
 */
package ngen.openforwhatsapp.openwithwhatsapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;
import ngen.openforwhatsapp.openwithwhatsapp.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactDatabaseTest {
    private final ContactDatabase db = new ContactDatabase(RuntimeEnvironment.getApplication()).open();

    private static ContactEntry entry(String number, String name) {
        ContactEntry entry = new ContactEntry();
        entry.number = number;
        entry.name = name;
        return entry;
    }

    @Test
    public void eachTableKeepsANumberOnceAndApartFromTheOther() {
        // The second insert with the same number and another name is dropped, so the first name
        // stays; the wa table keeps its own copy, once. Result: 2 saved contacts, ann and bob, and
        // 1 wa contact.
        db.insertContact(entry("15550001", "ann"));
        db.insertContact(entry("15550001", "another name"));
        db.insertWaContact(entry("15550001", "ann"));
        db.insertWaContact(entry("15550001", "ann"));
        db.insertContact(entry("15550002", "bob"));

        assertEquals(2, db.getContacts().size());
        assertEquals("ann", db.getContacts().get(0).name);
        assertEquals(1, db.getWaContacts().size());
    }

    @Test
    public void favouritesFollowTheFlag() {
        db.insertWaContact(entry("+15550001", "ann"));
        db.insertWaContact(entry("+15550002", "bob"));
        // Ids come from the rows read back; bob is second in insertion order.
        int bob = db.getWaContacts().get(1).id;

        // Flag 1 marks a favourite and 0 clears it.
        db.updateFavorite(bob, 1);
        assertEquals(1, db.getFavoriteWaContacts().size());
        assertEquals("bob", db.getFavoriteWaContacts().get(0).name);
        db.updateFavorite(bob, 0);
        assertTrue(db.getFavoriteWaContacts().isEmpty());
    }

    @Test
    public void deleteRemovesOnlyThatSavedContact() {
        db.insertContact(entry("15550001", "ann"));
        db.insertContact(entry("15550002", "bob"));
        db.insertWaContact(entry("15550001", "ann"));

        // Deletes by id from the saved table only; the wa row for the same number stays.
        db.deleteContact(db.getContacts().get(0).id);
        assertEquals(1, db.getContacts().size());
        assertEquals("bob", db.getContacts().get(0).name);
        assertEquals(1, db.getWaContacts().size());
        db.close();
    }

    @Test
    public void prefsKeepTheChatCounterAndTheFirstLaunchFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // These are the defaults before anything is written: count 0 and first launch true.
        assertEquals(0, PrefsHelper.getContactCount(context));
        assertTrue(PrefsHelper.isFirstLaunch(context));

        PrefsHelper.setContactCount(context, 5);
        PrefsHelper.setFirstLaunch(context, false);
        assertEquals(5, PrefsHelper.getContactCount(context));
        assertFalse(PrefsHelper.isFirstLaunch(context));
    }
}
