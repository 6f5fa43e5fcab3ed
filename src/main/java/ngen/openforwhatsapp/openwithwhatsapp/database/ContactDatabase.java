/*
 * Stores contacts in a local SQLite database with two tables: one for WhatsApp contacts with a
 * favourite flag and one for other contacts. The nested helper creates both tables. open() must be
 * called before any read or write, because it sets the database handle the other methods use;
 * close() releases that handle. Inserts first scan the matching table and skip any number already
 * present, compared ignoring case. Reads turn every row into a ContactEntry by column position.
 */
package ngen.openforwhatsapp.openwithwhatsapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import ngen.openforwhatsapp.openwithwhatsapp.model.ContactEntry;

public class ContactDatabase  {

    private static String DATABASE_NAME = "contactList";
    /*WhatsApp Contact Table*/
    private static String WA_CONTACT_TABLE = "WAContactList";
    public static String waNumber = "number";
    public static String waName = "name";
    public static String waId = "id";
    public static String waFavorite = "is_fav";

    /*Guest Contact Table*/
    private static String CONTACT_TABLE = "ContactList";
    public static String contactNumber = "number";
    public static String contactName = "name";
    public static String contactId = "id";

    /*WhatsApp Contact Creation Query*/
    public static final String CREATE_WA_CONTACT_TABLE = "CREATE TABLE " + WA_CONTACT_TABLE + " ("
            + waId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + waNumber + " TEXT , "
            + waName + " TEXT , "
            + waFavorite + " INTEGER ) ";

    /*Guest Contacts Query*/
    public static final String CREATE_CONTACT_TABLE = "CREATE TABLE " + CONTACT_TABLE + " ("
            + contactId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + contactNumber + " TEXT , "
            + contactName + " TEXT ) ";

    public Context context = null;
    private DatabaseHelper helper;
    /**
     * This is null until open() runs; every query and insert goes through it.
     */
    private SQLiteDatabase database;

    public ContactDatabase(Context ctx) {
        this.context = ctx;
        helper = new DatabaseHelper(context);
    }

    /*Verify entity exists in WhatsAPP contact list*/
    private boolean existsInWaContacts(String number){

        Cursor cursor = database.rawQuery("select * from " + WA_CONTACT_TABLE,null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do { String number1 = cursor.getString(cursor.getColumnIndex(contactNumber));
                if (number.toLowerCase().equalsIgnoreCase(number1.toLowerCase())) {
                    cursor.close();
                    return true;
                }
            } while(cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    /*Verify entity exists in new contact(Other than whatsapp) list*/
    private boolean existsInContacts(String number){

        Cursor cursor = database.rawQuery("select * from " + CONTACT_TABLE,null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do { String number1 = cursor.getString(cursor.getColumnIndex(contactNumber));
                if (number.toLowerCase().equalsIgnoreCase(number1.toLowerCase())) {
                    cursor.close();
                    return true;
                }
            } while(cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    /*opening databases*/
    public ContactDatabase open() {

        // Builds a fresh helper, replacing the one from the constructor, and takes a writable
        // handle; on first use this creates the tables through onCreate.
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    /*delete entry from contacts*/
    public void deleteContact(int id){
        // Affects only the guest table; an id with no row deletes nothing.
        database.delete(CONTACT_TABLE,contactId + "=" + id,null);
    }

    /*updating favourite flag based on id*/
    public void updateFavorite(int id,int fav){

        // Sets is_fav on the WhatsApp row with this id. getFavoriteWaContacts lists only rows
        // where it is exactly 1, so a value such as 2 does not count as a favourite.
        database.execSQL("Update "+WA_CONTACT_TABLE +" set "+waFavorite+" = '"+fav + "' where " +  waId + "='" + id + "'");
    }

    /*inserting entry to whatsApp contacts list*/
    public void insertWaContact(ContactEntry entry) {
        // A number already stored keeps its existing row and favourite flag, and the new name is
        // dropped.
        if(!existsInWaContacts(entry.number)) {
            ContentValues cv = new ContentValues();
            cv.put(waNumber, entry.number);
            cv.put(waName, entry.name);
            cv.put(waFavorite, entry.favorite);
            database.insert(WA_CONTACT_TABLE, null, cv);
        }

    }

    /*closing Database Helper*/
    public void close() {
        // Closes the helper and with it the handle from open(); open() must be called again before
        // any further use.
        helper.close();
    }

    /*inserting new values*/
    public void insertContact(ContactEntry entry) {
        // The same duplicate check runs against the guest table only, so one number can exist in
        // both tables.
        if(!existsInContacts(entry.number)) {
            ContentValues cv = new ContentValues();
            cv.put(contactNumber, entry.number);
            cv.put(contactName, entry.name);
            database.insert(CONTACT_TABLE, null, cv);
        }
    }

    /**
     * Columns are read by position, following CREATE_CONTACT_TABLE: 0 is id, 1 is number, 2 is
     * name. An empty table gives an empty list, because the loop runs cursor.getCount() times.
     */
    public ArrayList<ContactEntry> getContacts()
    {
        ArrayList<ContactEntry> entryList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from " + CONTACT_TABLE,null);
        cursor.moveToFirst();
        for(int i = 0; i < cursor.getCount(); i++)
        {
            ContactEntry entry = new ContactEntry();
            entry.id = cursor.getInt(0);
            entry.number = cursor.getString(1);
            entry.name = cursor.getString(2);
            entryList.add(entry);
            cursor.moveToNext();
        }
        cursor.close();
        return entryList;
    }

    /**
     * Uses the same positional read as getContacts, plus column 3 for the favourite flag.
     */
    public ArrayList<ContactEntry> getWaContacts()
    {
        ArrayList<ContactEntry> entryList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from " + WA_CONTACT_TABLE,null);
        cursor.moveToFirst();
        for(int i = 0; i < cursor.getCount(); i++)
        {
            ContactEntry entry = new ContactEntry();
            entry.id = cursor.getInt(0);
            entry.number = cursor.getString(1);
            entry.name = cursor.getString(2);
            entry.favorite = cursor.getInt(3);
            entryList.add(entry);
            cursor.moveToNext();
        }
        cursor.close();
        return entryList;
    }

    /**
     * Filtering happens in Java: with rows (1,"111","A",1) and (2,"222","B",0), only A is
     * returned. moveToNext runs for every row, whether it matched or not.
     */
    public ArrayList<ContactEntry> getFavoriteWaContacts()
    {
        ArrayList<ContactEntry> entryList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from " + WA_CONTACT_TABLE,null);
        cursor.moveToFirst();
        for(int i = 0; i < cursor.getCount(); i++)
        {
            if(cursor.getInt(3) == 1) {
                ContactEntry entry = new ContactEntry();
                entry.id = cursor.getInt(0);
                entry.number = cursor.getString(1);
                entry.name = cursor.getString(2);
                entry.favorite = cursor.getInt(3);
                entryList.add(entry);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return entryList;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper{

        public DatabaseHelper(Context context) {
            // This is version 1; onUpgrade runs only if this number is raised.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(CREATE_CONTACT_TABLE);
            db.execSQL(CREATE_WA_CONTACT_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
