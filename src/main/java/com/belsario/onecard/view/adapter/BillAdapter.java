/*
 * Shows a list of BillRecord entries as RecyclerView rows, each inflated from one layout that
 * holds a month header section, day and time text, a two-line event text and a round letter icon.
 * The adapter owns one list: addItems appends to it, clear empties it, and both then refresh every
 * row. A row shows its month header only when its month differs from the previous row's, so the
 * list order decides where headers appear.
 */
package com.belsario.onecard.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.core.util.CommonUtil;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;
import com.belsario.onecard.R;
import com.belsario.onecard.model.BillRecord;

import java.util.ArrayList;
import java.util.Calendar;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BillViewHolder> {

	/**
	 * Tag values stored on each row's itemView during binding; onCreateViewHolder ignores
	 * viewType, so every row uses the same layout.
	 */
	public final static int TYPE_FIRST = 1;
	public final static int TYPE_MONTH_HEADER = 2;
	public final static int TYPE_NORMAL = 3;

	private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
	private ArrayList<BillRecord> items;

	/**
	 * Appends rather than replaces, so adding the same records twice shows them twice.
	 */
	public void addItems(ArrayList<BillRecord> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	public BillAdapter() {
		items = new ArrayList<BillRecord>();
	}

	@Override
	public BillAdapter.BillViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View item = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_bill, parent, false);
		return new BillViewHolder(item);
	}

	@Override
	public void onBindViewHolder(BillAdapter.BillViewHolder holder,
			int position) {

		// Example: months A, A, B give a header tagged TYPE_FIRST, then a hidden header tagged
		// TYPE_NORMAL, then a header tagged TYPE_MONTH_HEADER. Every branch sets visibility
		// because holders are recycled and keep the state of their last row.
		if (position == 0) {
			holder.stickyView.setVisibility(View.VISIBLE);
			holder.monthIndexText.setText(this.items.get(position).month);
			holder.itemView.setTag(TYPE_FIRST);
		} else {
			if (TextUtils.equals(this.items.get(position).month,
					this.items.get(position - 1).month)) {
				holder.stickyView.setVisibility(View.GONE);
				holder.itemView.setTag(TYPE_NORMAL);
			} else {
				holder.stickyView.setVisibility(View.VISIBLE);
				holder.monthIndexText.setText(this.items.get(position).month);
				holder.itemView.setTag(TYPE_MONTH_HEADER);
			}
		}

		String temp = this.items.get(position).time;
		Calendar cal = Calendar.getInstance();
		// The record's time text is read with the pattern yyyy-MM-dd HH:mm.
		cal.setTime( CommonUtil.parseDate(temp,
				"yyyy-MM-dd HH:mm"));

		holder.todayText.setText(CommonUtil.getDayText(cal));

		// hours minutes
		holder.timeText.setText(CommonUtil
				.formatDateTime(cal).substring(5));

		String place = this.items.get(position).value;
		String item = this.items.get(position).place;

		// The literal text "null" is treated like an empty value, so that line of the event text
		// shows blank.
		if (TextUtils.isEmpty(place) || "null".equals(place)) {
			place = "";
		}
		if (TextUtils.isEmpty(item) || "null".equals(item)) {
			item = "";
		}

		holder.eventText.setText(place + "\n" + item);

		TextDrawable drawable;
		if (item == "") {
			drawable = TextDrawable.builder().buildRound(item,
					colorGenerator.getColor(this.items.get(position).place));
		} else {
			// The icon letter is the first character of place, and its colour is also picked from
			// place, so rows for the same place share a colour.
			drawable = TextDrawable.builder().buildRound(
					this.items.get(position).place.substring(0, 1),
					colorGenerator.getColor(this.items.get(position).place));
		}

		holder.icon.setImageDrawable(drawable);

		holder.itemView.setContentDescription(this.items.get(position).month);

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Looks up the child views once per holder so binding only fills them in.
	 */
	class BillViewHolder extends RecyclerView.ViewHolder {

		TextView todayText, timeText, eventText;
		TextView monthIndexText;

		ImageView icon;

		View stickyView;

		public BillViewHolder(View itemView) {
			super(itemView);

			stickyView = itemView.findViewById(R.id.sticky);
			monthIndexText = (TextView) stickyView
					.findViewById(R.id.bill_month_index);
			// This part of the header is hidden once, when the holder is created, and binding
			// never shows it again.
			stickyView.findViewById(R.id.bill_month_this).setVisibility(
					View.GONE);

			todayText = (TextView) itemView.findViewById(R.id.tv_toady);
			timeText = (TextView) itemView.findViewById(R.id.tv_time);

			icon = (ImageView) itemView.findViewById(R.id.ic);
			eventText = (TextView) itemView.findViewById(R.id.tv_event);
		}
	}
}
