/*
 * Reports a selected contact together with its int position.
 */
package com.belsario.business.mh.directories.request;

import com.belsario.business.mh.directories.data.Contact;

public interface IndexedUserCallback {

    void onUserSelected(int position, Contact user);
}
