package com.belsario.business.meetingreceipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.business.meetingreceipt.a.BaseMeetingReceiptFragment;
import com.belsario.business.meetingreceipt.b.ConferenceInform;

import java.util.List;

/** 会议回执列表：type 0 待回执，1 已回执；滑到底部加载下一页，点击查看详情 */
public class MeetingReceiptFragment extends BaseMeetingReceiptFragment implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private static final int PAGE_SIZE = 10;
	private MeetingReceiptAdapter adapter;
	private View loadingView;

	public static MeetingReceiptFragment newInstance(int type) {
		MeetingReceiptFragment f = new MeetingReceiptFragment();
		Bundle b = new Bundle();
		b.putInt("type", type);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		readArguments();
		View v = inflater.inflate(Layout.fragment_meeting_receipt, container, false);
		loadingView = v.findViewById(Id.page_loading_mr);
		ListView list = (ListView) v.findViewById(Id.list_mr);
		adapter = new MeetingReceiptAdapter(getActivity());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(this);
		setLoading(true);
		loadPage(1);
		return v;
	}

	public void onLoaded(List<ConferenceInform> conferences) {
		if (getActivity() == null) {
			return;
		}
		setLoading(false);
		loadingView.setVisibility(View.GONE);
		if (page == 1) {
			adapter.clear();
		}
		finished = conferences.size() < PAGE_SIZE;
		adapter.addItems(conferences);
		setEmpty(adapter.getCount() == 0);
	}

	public void onFailure(String message) {
		if (getActivity() == null) {
			return;
		}
		setLoading(false);
		loadingView.setVisibility(View.GONE);
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(getActivity(), MeetingReceiptDetailActivity.class);
		i.putExtra("type", type);
		i.putExtra("data", adapter.getItemAt(position));
		startActivity(i);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (total > 0 && first + visible >= total && !isLoading() && !isFinished()) {
			setLoading(true);
			loadPage(page + 1);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
