/*
 * Shows a vertical list of text labels, drawing the one at selectedPosition in blue and the rest
 * in black, with a divider line under each row except the last. Items are only added through
 * addItem, and neither addItem nor setSelectedPosition refreshes the list, so a change appears the
 * next time the rows are drawn.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.util.LogUtil;
import com.belsario.email.R;

import java.util.ArrayList;
import java.util.List;

 public class EmailTypeAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> items = null;
	public EmailTypeViewHolder holder = null;
	/**
	 * -1 means no row is highlighted; the field is public, so it can also be set directly without
	 * the setter.
	 */
	public int selectedPosition = -1;

	public EmailTypeAdapter(Context context) {

		this.items = new ArrayList<String>();
		this.context = context;

	}

	public void addItem(String pText) {

		this.items.add(pText);

	}

	@Override
	public int getCount() {

		return this.items.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the label text.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated once for each new row and reused through the tag.
		if (convertView == null) {

			holder = new EmailTypeViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.email_adapter_emailtype, null);
			holder.typeName = (TextView) convertView
					.findViewById(R.id.tv_meetingType);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_meetingType);
			holder.line = (ImageView) convertView
					.findViewById(R.id.iv_meetingType_line);
			convertView.setTag(holder);
		} else {
			holder = (EmailTypeViewHolder) convertView.getTag();

		}

		holder.typeName.setText(this.items.get(position));

		if (selectedPosition == position) {
			holder.typeName.setTextColor(context.getResources().getColor(
					R.color.color_bule));

		} else {
			holder.typeName.setTextColor(context.getResources().getColor(
					R.color.color_black));
		}


		LogUtil.log("", "count = "+ getCount() + " position = " + position);
		// For example, with 3 items, position 2 gives 3 == 3 and hides the line, while positions 0
		// and 1 show it.
		if (getCount() == (position + 1)) {
			holder.line.setVisibility(ImageView.INVISIBLE);
		} else {
			holder.line.setVisibility(ImageView.VISIBLE);
		}
		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public final class EmailTypeViewHolder {

		public TextView typeName;
		public RelativeLayout layout;
		public ImageView line;
	}
}
