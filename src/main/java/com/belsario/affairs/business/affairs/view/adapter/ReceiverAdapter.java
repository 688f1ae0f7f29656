/*
 * Lists receiver names with a checkbox each. receivers and states are parallel lists that
 * addReceiver grows together, so index i in one matches index i in the other. getView tags each
 * checkbox with its position and attaches a CheckClickListener, which flips the state and calls
 * notifyDataSetChanged. The redraw then shows ico_01 for state 0 and ico_02 for any other value.
 * setState and getState write or read a state directly by index.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.affairs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述 ：新建公文 选择联系人界面 列表适配器
 * </p>
 */
public class ReceiverAdapter extends BaseAdapter {

	private List<String> receivers = null;
	private Context context = null;
	/**
	 * getView overwrites this on every call, so it refers to the holder of the row bound last.
	 */
	public ReceiverViewHolder viewHolder = null;
	private int defaultState = 0; // 无选中状态
	/**
	 * Package-private so that CheckClickListener can toggle entries; its length must match
	 * receivers.
	 */
	List<Integer> states = null;
	public ReceiverAdapter(Context context) {

		this.context = context;
		receivers = new ArrayList<String>();
		states = new ArrayList<Integer>();
	}

	public void addReceiver(String receiver, int state) {
		receivers.add(receiver);
		states.add( state);
	}
	
	/**
	 * position must be below the number of receivers added, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void setState(int position, int state) {
		states.set(position, state);
	}
	
	public int getState(int position) {
		return states.get(position);
	}

	public int getCount() {
		return receivers.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * 构造item视图
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_affairs_receiver, null);
			viewHolder = new ReceiverViewHolder();
			viewHolder.container = (RelativeLayout)convertView.findViewById(R.id.ll_01);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox1);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.imageView1);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.textView1);
			viewHolder.contactLine = (ImageView) convertView.findViewById(R.id.iv_contact_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReceiverViewHolder) convertView.getTag();
		}

		viewHolder.name.setText(receivers.get(position));
		
		viewHolder.checkBox.setTag(position);
		// A new listener is attached on every bind. The tag set just above tells it which row was
		// clicked, and the tag is renewed when a row is recycled.
		viewHolder.checkBox.setOnClickListener(new CheckClickListener(this));

		if (states.get(position)== defaultState) {
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_01);
		} else {
			viewHolder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}
		viewHolder.icon.setVisibility(View.GONE);
		convertView.setBackgroundResource(R.color.color_white);
		viewHolder.name.setTextSize(16);
        viewHolder.contactLine.setBackgroundResource(R.drawable.contact_line);
		// Size, background and padding are applied on every bind, so recycled rows match new ones;
		// setPadding takes pixels and setTextSize(16) is in sp.
		viewHolder.container.setPadding(30, 5, 5, 0);
		return convertView;
	}

	public class ReceiverViewHolder {
		CheckBox checkBox;
		ImageView icon;
		TextView name;
		ImageView contactLine;
		RelativeLayout container;
	}

	

}
