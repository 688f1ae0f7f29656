/*
 * Callback for a meeting-notice list request, receiving either the parsed page or an error
 * message.
 */
package com.belsario.business.meetingreceipt.d;

import com.belsario.business.meetingreceipt.b.ConferenceInform;

import java.util.List;

public interface MeetingReceiptListener {

	public void onLoaded(List<ConferenceInform> conferences);
	
	public void onFailure(String message);
}
