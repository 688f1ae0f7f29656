package com.belsario.onecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.model.OcDetail;

import java.util.ArrayList;

/**
 * 一卡通消费记录列表：日期、地点、金额、余额
 */
public class OneCardAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OcDetail> items = new ArrayList<OcDetail>();

	public OneCardAdapter(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList<OcDetail> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.onecard_list_item, parent, false);
		}
		OcDetail d = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_onecard_query_list_date_text)).setText(d.getTime());
		((TextView) convertView.findViewById(R.id.tv_onecard_query_list_area_text)).setText(d.getAspect());
		((TextView) convertView.findViewById(R.id.tv_onecard_query_list_bill_text)).setText(d.getOutlay());
		((TextView) convertView.findViewById(R.id.tv_onecard_query_list_balance_text)).setText(d.getBalance());
		return convertView;
	}
}
