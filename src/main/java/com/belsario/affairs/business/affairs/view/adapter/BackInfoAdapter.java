/*
 * Lists processing records from a NewBackInfo list that the caller owns and this adapter holds by
 * reference. getCount and getItem read that list directly. getView binds each record's note,
 * status and title, with labels, into text views of a cached row.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.NewBackInfo;

import java.util.List;

/**
 * <p>功能描述 ：意见列表适配器</p>
 */
public class BackInfoAdapter extends BaseAdapter {

    Context context = null;
    /**
     * The list is not copied, so the caller's later changes to it appear at the next redraw.
     */
    List<NewBackInfo> backInfos = null;

    public BackInfoAdapter(Context context, List<NewBackInfo> Infos) {
        this.context = context;
        this.backInfos = Infos;
    }

    @Override
    public int getCount() {
        return backInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return backInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackInfoViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing parent with false gives the row the list's layout params without attaching
            // it; ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newaffairback,parent, false);
			viewHolder = new BackInfoViewHolder();
			viewHolder.step = (TextView) convertView.findViewById(R.id.back_th);
			viewHolder.handler = (TextView) convertView.findViewById(R.id.back_blr);
			viewHolder.closeTime = (TextView) convertView.findViewById(R.id.back_clsj);
			viewHolder.nodeName = (TextView) convertView.findViewById(R.id.back_hjmc);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (BackInfoViewHolder) convertView.getTag();
        }

		// Labels are prefixed to getBackNote, getBackStatus and getBackTitle in that order; the
		// step view is looked up but gets no text here.
		viewHolder.handler.setText("办理人："+backInfos.get(position).getBackNote());
		viewHolder.closeTime.setText("处理时间："+backInfos.get(position).getBackStatus());
		viewHolder.nodeName.setText("环节名称："+backInfos.get(position).getBackTitle());
		return convertView;
    }

    class BackInfoViewHolder {
        TextView step; // 步骤
        TextView handler; // 办理人
        TextView closeTime; // 办结时间
        TextView nodeName; // 环节名称
    }
}
