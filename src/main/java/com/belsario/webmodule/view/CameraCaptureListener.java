/*
 * Handles a dialog choice by dismissing the dialog and launching the camera to save a JPEG in the
 * DCIM folder of external storage, requesting a result with code 2.
 */
package com.belsario.webmodule.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class CameraCaptureListener implements DialogInterface.OnClickListener {

    final WebModuleOaActivity activity;

    CameraCaptureListener(WebModuleOaActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(DialogInterface di, int i) {
        di.dismiss();

        // The generated name is stored on the activity rather than locally, so it stays readable
        // there after this listener returns.
        activity.curtime = activity.getpicname();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // For example, a curtime of 123 gives the output file <external storage>/DCIM/P123.jpg.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/P" + activity.curtime + ".jpg")));
        // Request code 2 is the value the activity receives back in its result callback for this
        // capture.
        activity.startActivityForResult(intent, 2);
    }
}
