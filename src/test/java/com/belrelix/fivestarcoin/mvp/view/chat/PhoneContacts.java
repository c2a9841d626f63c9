/*
 * Serves contacts from an in-memory list in the two cursor shapes the contacts provider uses. A
 * contacts query lists every entry as id and display name, and a phone query returns the number of
 * the one contact its selection names. insert appends a name and number pair, and each entry's id
 * is its list position plus one.
 */
package com.belrelix.fivestarcoin.mvp.view.chat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** The phone's address book for the tests: contacts with one number each, as the contacts provider gives them. */
public class PhoneContacts extends ContentProvider {

    /**
     * Each entry is {display name, number}. The list is static, so every instance of the provider
     * reads and writes the same entries.
     */
    static final List<String[]> ROWS = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
        MatrixCursor cursor = new MatrixCursor(phones
                ? new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}
                : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
        for (int i = 0; i < ROWS.size(); i++) {
            String id = String.valueOf(i + 1);
            // A phone query matches only a selection written exactly as CONTACT_ID + "=" + id. For
            // example, "contact_id=2" returns the second entry's number, and any other form
            // returns an empty cursor.
            if (!phones) cursor.addRow(new Object[]{id, ROWS.get(i)[0]});
            else if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id)) cursor.addRow(new Object[]{id, ROWS.get(i)[1]});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ROWS.add(new String[]{values.getAsString(ContactsContract.Contacts.DISPLAY_NAME), values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)});
        return Uri.withAppendedPath(uri, String.valueOf(ROWS.size()));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
