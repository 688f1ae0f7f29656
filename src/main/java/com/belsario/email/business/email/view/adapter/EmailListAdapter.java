/*
 * Backs a ListView of mail rows with seven parallel lists, one per field (id, sender, date,
 * subject, read state, checked state and attachment flag), where index i in each list describes
 * the same mail. addMail appends to all seven, and removeMail and clearAll remove from all seven,
 * so the lists keep equal length; getView reads every list at the row position and styles the row
 * from it. Callers look up and change rows by position through the getters and setters, or by id
 * through removeMail and markRead. The checked-state queries support a multi-select edit mode that
 * setEditable turns on, and none of these mutators notify the list themselves.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.email.R;

import java.util.ArrayList;
import java.util.List;

 public class EmailListAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> ids = null;
	private List<String> senders = null;// 发送者
	private List<String> dates = null;// 日期+时间
	private List<String> contents = null;// 主题
	private List<Integer> readStates = null;// 0未读， 1已读
	private List<Boolean> checkedStates = null;// 选中状态
	private List<Integer> attachFlags = null;// 邮件是否有附件 1是 0否

	private boolean editable = false; // 是否可编辑状态
	/**
	 * Reassigned on every getView call, so it always refers to the holder of the row bound most
	 * recently.
	 */
	public EmailListViewHolder holder = null;

	/**
	 * Only the value 1 turns on unread styling in getView; with any other value every row is drawn
	 * as read.
	 */
	private int listType = 0;

	public EmailListAdapter(Context context, int listType) {
		ids = new ArrayList<String>();
		senders = new ArrayList<String>();
		dates = new ArrayList<String>();
		contents = new ArrayList<String>();
		readStates = new ArrayList<Integer>();
		checkedStates = new ArrayList<Boolean>();
		attachFlags = new ArrayList<Integer>();

		this.listType = listType;
		this.context = context;
	}

	/**
	 * The parameter order differs from the list order, since attachFlag comes before pReadState;
	 * every list grows by one, so the indexes stay aligned.
	 */
	public void addMail(String id, String sender, String date, String content,
			int attachFlag, int pReadState, boolean isChecked) {

		this.ids.add(id);
		this.senders.add(sender);
		this.dates.add(date);
		this.contents.add(content);
		this.readStates.add(pReadState);

		this.checkedStates.add(isChecked);
        this.attachFlags.add(attachFlag);
	}

	public void removeMail(String pId) {
		// -1 marks no match, so an unknown id leaves all lists unchanged; only the first row with
		// this id is removed.
		int pos = -1;
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).equals(pId)) {
				pos = i;
				break;
			}
		}
		if (pos != -1) {
			ids.remove(pos);
			senders.remove(pos);
			dates.remove(pos);
			contents.remove(pos);
			readStates.remove(pos);
			checkedStates.remove(pos);
            attachFlags.remove(pos);
		}
	}

	/**
	 * Sets the read state of the row with this id to 1.
	 */
	public void markRead(String pId) {

		int pos =0;
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i).equals(pId)) {
				pos = i;
				break;
			}
		}
		LogUtil.log("myError", "pos =" + pos);
		if (readStates != null && readStates.size() > pos)
			this.readStates.set(pos, 1);
	}

	@Override
	public int getCount() {
		// The row count comes from the senders list, which equals the others while they stay
		// aligned.
		return senders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the mail data; use getId and the other getters to read
		// fields.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 设置邮件选择状态
	public void setChecked(int pos, boolean isChecked) {
		this.checkedStates.set(pos, isChecked);
	}

    public Integer getAttachFlag( int position) {
        return this.attachFlags.get(position);
    }

    public void setAttachFlag(int position, Integer attachFlag) {
        this.attachFlags.set(position, attachFlag);
    }

	public Integer getReadState(int position) {
		return this.readStates.get(position);
	}

	public void setReadState(int position, int readState) {
		this.readStates.set(position, readState);
	}

	/**
	 * An empty list gives false.
	 */
	public boolean hasChecked() {
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty list gives true, since it has no unchecked entry.
	 */
	public boolean isAllChecked() {
		for (int i = 0; i < checkedStates.size(); i++) {
			if (!checkedStates.get(i)) {
				return false;
			}
		}
		return true;
	}

	public void clearAll() {
		if (ids != null){
			ids.clear();
		}
		if (senders != null){
			senders.clear();
		}
		if (dates != null){
			dates.clear();
		}
		if (contents != null){
			contents.clear();
		}
		if (readStates != null){
			readStates.clear();
		}
		if (checkedStates != null){
			checkedStates.clear();
		}
		if (attachFlags != null){
			attachFlags.clear();
		}
	}
	
	/**
	 * 获取选中邮件中的未读数量
	 */
	public int countUnreadChecked(){
		int count = 0;
		// Only indexes present in both lists are counted; for example, read states [0,1,0] with
		// checked [true,true,false] give 1.
		int min = Math.min(readStates.size(), checkedStates.size());
		for (int i = 0; i < min; i++) {
			if(readStates.get(i)==0&&checkedStates.get(i)){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * 判断邮件列表中是否有未读邮件
	 */
	public boolean hasUnread(){
		
		for (int i = 0; i < readStates.size(); i++) {
			if(readStates.get(i)==0){
				return true;
			}
		}
		return false;
	}

	public int countChecked() {
		int count = 0;
		int size = checkedStates.size();
		
		for (int i = 0; i < size; i++) {
			if(checkedStates.get(i)){
				count++;
			}
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String sender = null;

		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {

			holder = new EmailListViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.email_adapter_emaillist, null);
			holder.sender = (TextView) convertView
					.findViewById(R.id.tv_sender);
			holder.dateAndTime = (TextView) convertView
					.findViewById(R.id.tv_dateAndTime);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.readIcon = (ImageView) convertView
					.findViewById(R.id.iv_isRead);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.iv_isSelect);
			holder.attachIcon = (ImageView) convertView
					.findViewById(R.id.iv_atta);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_maillistItem);
			convertView.setTag(holder);
			convertView.setBackgroundResource(R.drawable.email_list_item_selector);
		} else {
			holder = (EmailListViewHolder) convertView.getTag();
		}

		sender = senders.get(position);
		// number of sender characters shown depends on the configured size level
		int sizeLevel = AppConfig.getInstance().sizeLevel;
		int showCount = 0;
		switch (sizeLevel) {
		case 3:
			showCount = 14;
			break;

		case 2:
			showCount = 9;
			break;

		default:
			showCount = 6;
		}
		String tempSender = sender;
		// For example, at size level 1 the sender "abcdefghijk" (11 characters) shows as
		// "abcdef...", while at level 3 it fits within 14 characters and shows whole.
		if (sender.length()>showCount) {
			tempSender = sender.substring(0, showCount)+"...";
		}
		holder.sender.setText(tempSender);

		holder.dateAndTime.setText(dates.get(position));
		holder.content.setText(contents.get(position));

		// 设置已读未读状态
		if (1 == listType) {
			// Unread rows (state 0) get bold text, a black date and subject and a visible read
			// icon; read rows get normal text, the lighter color and a hidden icon.
			if (readStates.get(position) == 0) {
				holder.sender.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.dateAndTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.dateAndTime.setTextColor(context.getResources().getColor(
						R.color.color_black));
				holder.content.setTextColor(context.getResources().getColor(
						R.color.color_black));
				holder.readIcon.setBackgroundResource(R.drawable.ico_mail_01);
				holder.readIcon.setVisibility(ImageView.VISIBLE);
				
				
			} else {
				holder.readIcon.setVisibility(ImageView.INVISIBLE);
				holder.sender.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.dateAndTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				holder.dateAndTime.setTextColor(context.getResources().getColor(
						R.color.color_Radiobuttontext));
				holder.content.setTextColor(context.getResources().getColor(
						R.color.color_Radiobuttontext));
			}
		} else {
			// Other list types show every row with the read icon hidden and a normal typeface.
			holder.readIcon.setVisibility(ImageView.INVISIBLE);
			holder.sender.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.dateAndTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}

		// 是否选中状态
		if (isChecked(position)) {
			holder.selectIcon.setBackgroundResource(R.drawable.mail_ico_02);
		} else {
			holder.selectIcon.setBackgroundResource(R.drawable.mail_ico_01);
		}
		
		// 如果不可编辑，隐藏选中状态图标
		if (!editable) {
			holder.selectIcon.setVisibility(ImageView.GONE);
		} else {
			holder.selectIcon.setVisibility(ImageView.VISIBLE);
		}

		// The Integer unboxes for the comparison; only 1 shows the attachment icon, and any other
		// value hides it with INVISIBLE, so the row keeps the icon's space.
		if (this.attachFlags.get(position) == 1) {
			holder.attachIcon.setVisibility(ImageView.VISIBLE);
			holder.attachIcon.setBackgroundResource(R.drawable.ico_annex);
		} else {
			holder.attachIcon.setVisibility(ImageView.INVISIBLE);
		}
		return convertView;
	}

	public String getId(int pos) {
		return this.ids.get(pos);
	}

	public void setId(int pos, String pId) {
		this.ids.set(pos, pId);
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Returns the boxed Boolean from the list; it unboxes when used in a condition.
	 */
	public Boolean isChecked(int pos) {
		return this.checkedStates.get(pos);
	}

	public final class EmailListViewHolder {
		public TextView sender;
		public TextView dateAndTime;
		public TextView content;
		public ImageView readIcon;
		public ImageView selectIcon;
		public ImageView attachIcon;
		public RelativeLayout itemLayout;
	}
}
