/*
 * Binds OcDetail records to rows inflated from n_item_ocdetail, copying the values of the aspect,
 * balance, outlay and time getters into four text views. It keeps the list passed to its
 * constructor and offers no add or clear methods. So the caller changes that list itself and must
 * notify the adapter after doing so.
 */
package com.belsario.onecard.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.model.OcDetail;

import java.util.ArrayList;

/**
 * 消费记录适配器
 */
public class OcDetailAdapter extends
		RecyclerView.Adapter<OcDetailAdapter.OcDetailViewHolder> {

	private Context context;

	/**
	 * This list is shared with the caller, and getItemCount and onBindViewHolder read it when
	 * called, so a null list fails at those calls.
	 */
	private ArrayList<OcDetail> items;

	public OcDetailAdapter(Context context, ArrayList<OcDetail> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * 负责与数据对应
	 * 
	 * @param ocDetailViewHolder
	 * @param i
	 */
	@Override
	public void onBindViewHolder(OcDetailViewHolder ocDetailViewHolder, int i) {
		OcDetail detail = items.get(i);
		ocDetailViewHolder.aspectText.setText(detail.getAspect());
		ocDetailViewHolder.balanceText.setText(detail.getBalance());
		ocDetailViewHolder.outlayText.setText(detail.getOutlay());
		ocDetailViewHolder.timeText.setText(detail.getTime());
	}

	@Override
	public OcDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View ocDetailItem = LayoutInflater.from(context).inflate(
				R.layout.n_item_ocdetail, viewGroup, false);
		return new OcDetailViewHolder(ocDetailItem);
	}

	class OcDetailViewHolder extends RecyclerView.ViewHolder {

		TextView aspectText;
		TextView balanceText;
		TextView outlayText;
		TextView timeText;

		/**
		 * Looks up the four text views once per holder, so binding only has to set their text.
		 */
		public OcDetailViewHolder(View itemView) {
			super(itemView);
			aspectText = (TextView) itemView.findViewById(R.id.noc_tv_aspect);
			balanceText = (TextView) itemView.findViewById(R.id.noc_tv_balance);
			outlayText = (TextView) itemView.findViewById(R.id.noc_tv_outlay);
			timeText = (TextView) itemView.findViewById(R.id.noc_tv_time);
		}

	}
}
