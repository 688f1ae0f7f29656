/*
 * Sends the outcome of a connection request back to the owning DirectoriesFun screen. A successful
 * result is cast to Contact and passed to onContactLoaded, and an error string goes to
 * onLoadError.
 */
package com.belsario.business.mh.directories.controller;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.performance.callback.ResultCallback;

class ConnectionCallback implements ResultCallback {
    final DirectoriesFun fun;

    ConnectionCallback(DirectoriesFun fun) {
        this.fun = fun;
    }

    @Override
    public void OnConnResult(Object result) {
        // The result must be a Contact or null; any other type throws ClassCastException before
        // the screen is told.
        Contact c = (Contact) result;
        handleContact(c);
    }

    public void handleContact(Contact contact) {
        fun.onContactLoaded(contact);
    }

    @Override
    public void OnConnErr(String error) {
        fun.onLoadError(error);
    }
}
