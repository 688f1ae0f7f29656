/*
 * Dialog button handler that only dismisses the dialog and makes no call on the JSCall it keeps.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final JSCall call;

	DismissClickListener(JSCall call) {
		this.call = call;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
