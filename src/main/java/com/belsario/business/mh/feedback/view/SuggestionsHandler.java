/*
 * Toasts the message object as text for messages with what 11 and ignores all other codes. It runs
 * on the main thread, where the activity creates it.
 */
package com.belsario.business.mh.feedback.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SuggestionsHandler extends Handler
{
	final SuggestionsActivity activity;

	SuggestionsHandler(SuggestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	    switch(msg.what){
	        case   11:
	        	Toast.makeText(activity, msg.obj+"", Toast.LENGTH_SHORT).show();
	            break;
	        default:
	            break;
	    }
	}
	
}
