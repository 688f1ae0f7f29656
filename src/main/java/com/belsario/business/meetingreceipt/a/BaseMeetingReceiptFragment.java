/*
 * Base for meeting-receipt list fragments that fetch pages from the server and receive the results
 * through MeetingReceiptListener. The list type comes from the "type" argument. loadPage records
 * the page number and starts the request with a page size of 10, passing this fragment as the
 * callback.
 */
package com.belsario.business.meetingreceipt.a;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belsario.business.meetingreceipt.d.GetMeetingReceiptListTask;
import com.belsario.business.meetingreceipt.d.MeetingReceiptListener;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

public abstract class BaseMeetingReceiptFragment extends Fragment implements
		MeetingReceiptListener {

	protected int type;
	private boolean loading = false;
	private boolean empty = false;
	protected boolean finished = false;

	public int page = 1;
	public boolean hasMore = false;

	protected void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			// Without a "type" key, getInt yields 0.
			type = args.getInt("type");
		}
	}

	protected void loadPage(int page) {
		this.page = page;
		// The task starts its request from its own constructor, so creating it is enough.
		new GetMeetingReceiptListTask(
				getActivity().getBaseContext(), 
				type, page, 10, this,
				new StringBuilder(String.valueOf(AppUtil.getServiceUrl(getActivity())))
						.append("/zftal-mobile/webservice/oa/EmailInformationXMLService")
						.toString(), SharedPrefs.getToken(getActivity()));

	}

	protected void loadNextPage() {
		int nextPage = page;
		if (!hasMore || page == 0) {
			nextPage++;
		}
		loadPage(nextPage);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
}
