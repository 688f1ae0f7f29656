/*
 * Click listener for the security alert's positive button; it opens AppTokenErrActivity in a new
 * task.
 */
package com.belsario.filedownload.business.filedownload.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belsario.tokenerr.AppTokenErrActivity;

class ReLoginClickListener implements OnClickListener {
    /**
     * Held so the click can use the page both as the Intent context and as the activity that
     * starts it.
     */
    final FileDownLoadPage page;
    ReLoginClickListener(FileDownLoadPage fileDownLoadPage) {
            this.page = fileDownLoadPage;
    }
    
    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(page, AppTokenErrActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page.startActivity(intent);
    }
}
