/*
 * Binds memo rows showing a title, a ten-character date, content-type icons and a coloured tag, in
 * one of two modes chosen by the show flag. In selection mode a checkbox is visible and tapping
 * the row or the box writes the choice into the bean's isSelect. In normal mode the box is hidden,
 * isSelect is cleared, and a tap is passed to the OnClickInterface listener. Selection lives on
 * the beans rather than the views, and every bind ends by copying it back into the checkbox.
 */
package com.belsario.minuts.bussiness.minuts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.data.MinutsListBean;
import com.belsario.minuts.bussiness.minuts.protocol.OnClickInterface;
import com.belsario.minuts.bussiness.minuts.view.custom.MinutsUtil;

import java.util.ArrayList;

public class MinutsListAdapter extends RecyclerView.Adapter<MinutsListAdapter.MinutsListHolder> {
	private Context context;
	ArrayList<MinutsListBean> dataList;
	OnClickInterface listener;
	private boolean show = false;
	private ArrayList<Boolean> listCheck;
	private OnItemListener deleteListener;

	public MinutsListAdapter(Context context) {
		this.context = context;
		dataList = new ArrayList<MinutsListBean>();
	}

	/**
	 * The given list becomes the backing store itself, so addData and clearData also change the
	 * caller's list.
	 */
	public MinutsListAdapter(Context context, ArrayList<MinutsListBean> list) {
		this.context = context;
		this.dataList = list;
	}

	public void setOnItemListener(OnItemListener listener) {
		this.deleteListener = listener;
	}

	public void setOnClickItem(OnClickInterface listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the current rows instead of appending to them.
	 */
	public void addData(ArrayList<MinutsListBean> list) {
		dataList.clear();
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	public void clearData() {
		dataList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only stores the mode; rows switch once they are bound again, for example after
	 * notifyDataSetChanged().
	 */
	public void setShowIcon(Boolean x) {
		this.show = x;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public void onBindViewHolder(final MinutsListHolder holder,final int position) {

		if (dataList.get(position).memoTitle != null) {
			holder.minuts_content_tv.setText(dataList.get(position).memoTitle);
		}
		if (dataList.get(position).createTime != null) {
			// Keeps the first ten characters, so createTime must be at least ten long or substring
			// throws StringIndexOutOfBoundsException.
			holder.minuts_time_tv.setText(dataList.get(position).createTime.substring(0, 10));
		}
		// contentFlag must not be null because equals is called on it: "1" shows the text icon
		// only, "2" the photo icon only, "3" both, and any other value leaves both icons as the
		// reused view had them.
		String state = dataList.get(position).contentFlag;
		if (state.equals("1")) {//文字
			if (holder.photo_iv.getVisibility() == View.VISIBLE) {
				holder.photo_iv.setVisibility(View.GONE);
				}
			holder.text_iv.setVisibility(View.VISIBLE);
		} else if (state.equals("2")) {//图片
			if (holder.text_iv.getVisibility() == View.VISIBLE) {
				holder.text_iv.setVisibility(View.GONE);
			}
			holder.photo_iv.setVisibility(View.VISIBLE);}
		else if(state.equals("3")){
			holder.text_iv.setVisibility(View.VISIBLE);
			holder.photo_iv.setVisibility(View.VISIBLE);
		}
		
		String color = dataList.get(position).catalogColor;
		if(color!=null){
			// A colour that fails the check falls back to a fixed value, while a null colour
			// leaves the background untouched.
			if(MinutsUtil.checkColorValue(color)){
				holder.tag_view.setBackgroundColor(MinutsUtil.getColorValue(color));
			}else{
				holder.tag_view.setBackgroundColor(MinutsUtil.getColorValue("FF3220"));
			}
		}

		final MinutsListHolder mHolder = holder;

		if (show) {
			if (holder.checkBox.getVisibility() == View.INVISIBLE) {
				holder.checkBox.setVisibility(View.VISIBLE);
			}


			// Flips the box and the bean together; setChecked also fires the listener below, which
			// writes the same value again.
			holder.item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (mHolder.checkBox.isChecked()) {
						mHolder.checkBox.setChecked(false);
						dataList.get(position).isSelect = false;
					} else {
						mHolder.checkBox.setChecked(true);
						dataList.get(position).isSelect = true;
					}

				}
			});

			// Keeps the bean in step when the checkbox itself is tapped rather than the row.
			mHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					dataList.get(position).isSelect = isChecked;
				}
			});


		} else {
			if (holder.checkBox.getVisibility() == View.VISIBLE) {
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
			// Selection is cleared for each bean as its row is bound in normal mode, so beans
			// whose rows are never rebound keep their old value.
			dataList.get(position).isSelect = false;

			// Passes the position and bean captured at bind time to the listener, if one is set.
			holder.item_layout.setOnClickListener(new SingleClickListener() {
				@Override
				public void onOnceClick(View v) {

					if (listener != null) {
						listener.onClickItem(position, dataList.get(position));
					}
				}
			});
			// Removed before the setChecked below, because a reused holder may still carry a
			// listener built for another position, which would overwrite that other bean's
			// isSelect.
			holder.checkBox.setOnCheckedChangeListener(null);
		}

		// Runs after the listeners are set, so the box always shows the bean's stored choice.
		holder.checkBox.setChecked(dataList.get(position).isSelect);
		holder.itemView.setTag(position);



	}

	@Override
	public MinutsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_minuts_list, parent, false);
		return new MinutsListHolder(view);

	}

	class MinutsListHolder extends RecyclerView.ViewHolder {
		TextView minuts_content_tv;
		TextView minuts_time_tv;
		ImageView photo_iv;
		ImageView text_iv;
		CheckBox checkBox;
		View tag_view;
		LinearLayout item_layout;
		int position;


		public MinutsListHolder(View view) {
			super(view);
			minuts_content_tv = (TextView) view.findViewById(R.id.minuts_content_tv);
			minuts_time_tv = (TextView) view.findViewById(R.id.minuts_time_tv);
			checkBox = (CheckBox) view.findViewById(R.id.selected_iv);
			text_iv = (ImageView) view.findViewById(R.id.text_iv);
			photo_iv = (ImageView) view.findViewById(R.id.photo_iv);
			tag_view = view.findViewById(R.id.tag_view);
			item_layout = (LinearLayout) view.findViewById(R.id.item_layout);


		}


	}

	public interface OnItemListener {
		void setOnItemClick(int position, boolean temp);

		void setOnItemCheckedChanged(int position, boolean temp);

	}

}
