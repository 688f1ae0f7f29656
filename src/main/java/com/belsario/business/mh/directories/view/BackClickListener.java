/*
 * Click handler that closes the search activity it was built with by calling finish on any click.
 */
package com.belsario.business.mh.directories.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final OfficeSearchActivity activity;

    BackClickListener(OfficeSearchActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
