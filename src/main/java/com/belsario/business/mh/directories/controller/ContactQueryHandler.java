/*
 * Turns the rows of an asynchronous phone-contacts query into Contact objects and hands the list
 * to a UserListCallback. The query is started elsewhere with a fixed column order, and the fixed
 * indexes used here depend on that order. Rows are read in cursor order and only the first row per
 * contact id becomes a Contact. The list and the id map are rebuilt on every completed query.
 */
package com.belsario.business.mh.directories.controller;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.request.UserListCallback;
import com.belsario.core.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ContactQueryHandler extends AsyncQueryHandler {

    private UserListCallback listener;
    private HashMap<Integer, Contact> contactsById;
    private ArrayList<Contact> contacts;

    public ContactQueryHandler(ContentResolver cr, UserListCallback listener) {
        super(cr);
        this.listener = listener;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // The collections are rebuilt on each call, so results from an earlier query never mix
        // into the new list.
        contactsById = new HashMap<Integer, Contact>();
        contacts = new ArrayList<Contact>();
        if (cursor != null) {
            Contact contact;
            int nameColumn, phoneColumn, contactIdColumn, photoIdColumn;
            String name, phone;
            int contactId;
            Long photoId;
            cursor.moveToFirst();
            // The query returns one row per phone number, so one person can appear in several rows
            // here.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // These indexes match the projection used by DirectoriesFun: 1 is the display
                // name, 2 the number, 4 the contact id and 5 the photo id.
                nameColumn = 1;
                phoneColumn = 2;
                contactIdColumn = 4;
                photoIdColumn = 5;
                name = cursor.getString(nameColumn);
                phone = cursor.getString(phoneColumn);
                contactId = cursor.getInt(contactIdColumn); // 联系人id
                photoId = cursor.getLong(photoIdColumn);
                // Only the first row seen for a contact id is kept. A contact with two numbers
                // yields one Contact that carries the number from its earlier row in sort order.
                if (!contactsById.containsKey(contactId)) {
                    contact = new Contact();
                    contact.name = name;
                    contact.photoId = photoId;
                    contact.contactId = contactId;
                    // englishName holds the pinyin of the name, and indexLetter is its first
                    // character in upper case. For example, if toPinyin returns "zhang san",
                    // indexLetter becomes "Z".
                    contact.indexLetter = (contact.englishName = PinyinUtil.getInstance()
                            .toPinyin(name)).substring(0, 1)
                            .toUpperCase(Locale.getDefault());
                    // Spaces and hyphens are stripped, so "138-0000 1111" is stored as
                    // "13800001111".
                    contact.phone = phone.replaceAll(" ", "").replaceAll("-", "");
                    contacts.add(contact);
                    contactsById.put(contactId, contact);
                }
            }
            cursor.close();
        }
        // The listener is called even when the cursor was null, and then it receives an empty
        // list.
        listener.onUsersLoaded(contacts);
        super.onQueryComplete(token, cookie, cursor);
    }

}
