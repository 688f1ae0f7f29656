/*
 * Dialog button handler that closes the dialog first and then calls exitPage on the JSCall it was
 * given.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final JSCall call;

    ConfirmClickListener(final JSCall call) {
        this.call = call;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        this.call.exitPage();
    }
}
