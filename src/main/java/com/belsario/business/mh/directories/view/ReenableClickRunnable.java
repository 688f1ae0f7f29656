/*
 * Runnable that sets OfficeContactsActivity's organization view back to clickable when it runs.
 */
package com.belsario.business.mh.directories.view;

class ReenableClickRunnable implements Runnable {

    final OfficeContactsActivity activity;

    ReenableClickRunnable(OfficeContactsActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        activity.organizationView.setClickable(true);
    }
}
