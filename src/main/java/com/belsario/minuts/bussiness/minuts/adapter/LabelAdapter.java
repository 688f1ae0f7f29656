/*
 * Backs a RecyclerView of labels, each row showing the label's name and a colour swatch, with rows
 * appended through addData. Each holder keeps the listener given at creation, so a tap reports the
 * row's current position and its LabelBean to it. setSelectIcon and setMemoCatalogId only store
 * values that the binding and click code here do not read.
 */
package com.belsario.minuts.bussiness.minuts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.protocol.LabelOnClickItemInterface;
import com.belsario.minuts.bussiness.minuts.view.custom.MinutsUtil;

import java.util.ArrayList;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelHolder>{
	private Context context;
	private ArrayList<LabelBean> dataList;
	private LabelOnClickItemInterface listener;
	private int selectIcon = -1;
	private String memoCatalogId;

	public LabelAdapter(Context context) {
		this.context = context;
		dataList = new ArrayList<LabelBean>();
	}
	
	/**
	 * The listener is copied into each holder when the holder is created, so rows built before
	 * this call keep the earlier listener, or none, and their taps are ignored.
	 */
	public void setOnClickItem(LabelOnClickItemInterface listener){
		this.listener = listener;
	}
	
	/**
	 * Appends rather than replaces, so passing the same list twice shows each label twice, then
	 * redraws every row.
	 */
	public void addData(ArrayList<LabelBean> list){
		dataList.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public void setSelectIcon(int icon){
		this.selectIcon = icon;
	}

	public void setMemoCatalogId(String memoCatalogId){
		this.memoCatalogId = memoCatalogId;
	}

	@Override
	public void onBindViewHolder(LabelHolder holder, int position) {
		// A null name or colour skips that update, so the reused row keeps what it showed before.
		if(dataList.get(position).memoCatalogName!=null){
			holder.item_label_name_tv.setText(dataList.get(position).memoCatalogName);
		}
		if(dataList.get(position).catalogColor!=null){
			MinutsUtil.getColorView(holder.item_label_view).setColor(MinutsUtil.getColorValue(dataList.get(position).catalogColor));
		}
	}

	@Override
	public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_label_list, parent, false);
		return new LabelHolder(view, listener);
	}

	class LabelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView item_label_name_tv;
		View item_label_view;
		ImageView check_mark_iv;
		LabelOnClickItemInterface listener;
		
		public LabelHolder(View view, LabelOnClickItemInterface listener) {
			super(view);
			this.listener = listener;
			check_mark_iv = (ImageView) view.findViewById(R.id.check_mark_iv);
			item_label_view = view.findViewById(R.id.item_label_view);
			item_label_name_tv = (TextView) view.findViewById(R.id.item_label_name_tv);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(listener!=null){
				// getPosition() is read when the tap happens, so the bean comes from dataList at
				// the row's current index.
				listener.labelOnClick(getPosition(), dataList.get(getPosition()));
			}
		}
	}
}
