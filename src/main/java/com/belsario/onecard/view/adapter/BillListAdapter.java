/*
 * Lists bill records in a RecyclerView, each row showing a BillRecord's place, time, value and
 * balance. The adapter owns its list: addItems appends to it and clear empties it. Both then call
 * notifyDataSetChanged, so every visible row is bound again.
 */
package com.belsario.onecard.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.model.BillRecord;

import java.util.ArrayList;

/**
 * 账单列表的适配器
 * 
 * @see BillRecord
 */
public class BillListAdapter extends
		RecyclerView.Adapter<BillListAdapter.BillListViewHolder> {

	private ArrayList<BillRecord> items;

	/**
	 * Used to get the inflater in onCreateViewHolder instead of the parent's context.
	 */
	private Context context;

	public BillListAdapter(Context context) {
		this.context = context;
		items = new ArrayList<BillRecord>();
	}

	public void addItems(ArrayList<BillRecord> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	class BillListViewHolder extends RecyclerView.ViewHolder {

		TextView timeText;
		TextView valueText;
		TextView placeText;
		TextView balanceText;

		public BillListViewHolder(View itemView) {
			super(itemView);
			placeText = (TextView) itemView.findViewById(R.id.bill_place);
			timeText = (TextView) itemView.findViewById(R.id.bill_time);
			valueText = (TextView) itemView.findViewById(R.id.bill_value);
			balanceText = (TextView) itemView.findViewById(R.id.bill_balance);
		}
	}

	@Override
	public BillListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View item = LayoutInflater.from(context).inflate(
				R.layout.item_billlist_fmg, viewGroup, false);
		return new BillListViewHolder(item);
	}

	@Override
	public void onBindViewHolder(BillListViewHolder billListViewHolder, int i) {

		BillRecord r = items.get(i);

		String place = r.place;
		// A missing place, or the literal text "null", is shown as an empty string; time and value
		// are shown as they are.
		if (TextUtils.isEmpty(place) || "null".equals(place)) {
			place = "";
		}
		billListViewHolder.placeText.setText(place);
		billListViewHolder.timeText.setText(r.time);
		// The balance is shown after a fixed label, so a balance of 12.5 shows as "余额: 12.5".
		billListViewHolder.balanceText.setText("余额: " + r.balance);
		billListViewHolder.valueText.setText(r.value);

	}

}
