/*
 * Callback for saving a meeting feedback reply, receiving a success or failure message.
 */
package com.belsario.business.meetingreceipt.d;

public interface SaveFeedbackListener {

	public void onSuccess(String message);
	
	public void onFailure(String message);
}
