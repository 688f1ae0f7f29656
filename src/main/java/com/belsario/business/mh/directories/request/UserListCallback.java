/*
 * Delivers a loaded list of contacts in one call.
 */
package com.belsario.business.mh.directories.request;

import com.belsario.business.mh.directories.data.Contact;

import java.util.ArrayList;

public interface UserListCallback {

    void onUsersLoaded(ArrayList<Contact> users);
}
