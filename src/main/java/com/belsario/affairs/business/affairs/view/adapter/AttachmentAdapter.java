/*
 * Feeds attachment rows to a list: each ReceiverInfo's getReceiverEmail text becomes the row label
 * and is also passed to AppUtil.getFileIconRes to choose the icon background. Rows are inflated
 * once and then reused through a holder kept in the view's tag.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.ReceiverInfo;
import com.belsario.core.util.AppUtil;

import java.util.ArrayList;

/**
 * 邮件附件适配器
 */
public class AttachmentAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<ReceiverInfo> attachments = null;
	public AttachmentAdapter(Context context){
		this.context = context;
		attachments = new ArrayList<ReceiverInfo>();
	}
	
	/**
	 * Keeps the given list object itself rather than a copy, and does not notify, so the screen
	 * changes only after notifyDataSetChanged.
	 */
	public void setAttachments(ArrayList<ReceiverInfo> attachments) {
		this.attachments = attachments;
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachmentViewHolder holder = null;
		// A fresh row is inflated and its two views are cached in a holder; a recycled row gets
		// its holder back from the tag, which saves the findViewById lookups.
		if (convertView == null) {
			holder = new AttachmentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_email_att, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_postfixIcon);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.tv_detail_fujian);
			convertView.setTag(holder);
		} else {
			holder = (AttachmentViewHolder) convertView.getTag();
		}
		String data = attachments.get(position).getReceiverEmail();
		holder.detailText.setText(data);
		//根据附件名称取对应的图标资源
		Integer resId = AppUtil.getFileIconRes(context, data);
		holder.icon.setBackgroundResource(resId);
		return convertView;
	}
	
	class AttachmentViewHolder{
		ImageView icon;
		TextView detailText;
	}
	
}
