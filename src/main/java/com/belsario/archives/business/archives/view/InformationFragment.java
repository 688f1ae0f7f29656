/*
 * Fragment that shows one group of InfoItem rows as name/value pairs inside a
 * MyLinearLayoutForListView, through the inner InformationAdapter.
 */
package com.belsario.archives.business.archives.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.archives.business.archives.R;
import com.belsario.archives.business.archives.a.InfoItem;
import com.belsario.core.view.LLforLV.LinearLayoutBaseAdapter;
import com.belsario.core.view.LLforLV.MyLinearLayoutForListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InformationFragment extends Fragment {

	InformationAdapter adapter;

	private MyLinearLayoutForListView listView;
	ArrayList<InfoItem> items;
	Context context;

	/**
	 * The no-argument constructor starts with an empty row list and no context; onCreateView then
	 * takes the hosting activity as context.
	 */
	public InformationFragment() {
		this.items = new ArrayList<InfoItem>();
	}

	public InformationFragment(Context context, ArrayList<InfoItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_datainfo, container,	false);
		listView = (MyLinearLayoutForListView) view.findViewById(R.id.lv);
		// 将数据绑定到适配器上
		if (context == null) {
			context = getActivity();
		}
		adapter = new InformationAdapter(context, items);
		listView.setAdapter(adapter);
		return view;
	}

	class InformationAdapter extends LinearLayoutBaseAdapter {

		public InformationAdapter(Context context, ArrayList<InfoItem> data) {
			super(context, data);
		}

		@Override
		public View getView(int i) {
			// A fresh row view is inflated for every index with no parent. The item at that index
			// is read twice, once for its name and once for its value.
			View llBase = getLayoutInflater().inflate(R.layout.information_item, null);
			TextView itemName = (TextView) llBase.findViewById(R.id.item_name);
			itemName.setText(((InfoItem) getItem(i)).getName());

			TextView itemValue = (TextView) llBase.findViewById(R.id.item_value);
			itemValue.setText(((InfoItem) getItem(i)).getValue());
			return llBase;
		}
	}

}
