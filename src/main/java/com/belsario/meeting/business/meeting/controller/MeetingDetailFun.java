/*
 * Base detail screen for one meeting. It reads the id list, the start position and the MeetingList
 * that the list screen passed in. It then asks for one meeting's detail in the background and
 * takes the result through the DetailCallback methods. Subclasses supply the view hooks: clearView
 * and showDetailLoading run before each request, and showDetail with bindViews or showError run
 * after it. Previous/next moves position inside idList and loads again. idList is only filled once
 * readIntent runs, which the first loadDetail call does, so isLastItem and showNext depend on an
 * earlier load.
 */
package com.belsario.meeting.business.meeting.controller;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.meeting.business.meeting.model.MeetingInfo;
import com.belsario.meeting.business.meeting.model.MeetingList;
import com.belsario.meeting.business.meeting.service.DetailCallback;
import com.belsario.meeting.business.meeting.service.impl.MeetingDetailConnection;
import com.belsario.meeting.business.meeting.view.MeetingPersonnelInvPage;

import java.util.Vector;

/**
 * 
 * 功能：会议详情类
 * 
 */
public abstract class MeetingDetailFun extends AppBaseActivity implements DetailCallback {
	/**
	 * 会议详细信息
	 */
	private MeetingInfo meetingItem;
	/**
	 * 会议list id
	 */
	private Vector<String> idList = null;
	/**
	 * Set to 1 by loadDetail each time a request starts, and read back through getRefreshState.
	 */
	private int refreshState = 0;
	/**
	 * 会议详情内容
	 */
	private String content = "";
	/**
	 * 总数
	 */
	private int total = 0;
	/**
	 * 标识
	 */
	private String pageIndicator = "";

  /**
   * The MeetingList passed from the list screen; bindCurrentMeeting takes the item at position
   * from it.
   */
  private MeetingList listData = null;
	
	/**
	 * 当前会议编号
	 */
	private int position;

	public MeetingDetailFun() {
		addView(this);
	};

	/**
	 * 方法描述：[读取从会议列表界面中传过来的信息列表]
	 */
	public void readIntent() {
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			idList = new Vector<String>();

			String[] messageList = bundle.getStringArray("idList");

			// Ids are copied in order, so an index into idList matches the position on the list
			// screen. The array must be present whenever extras exist.
			for (int i = 0; i < messageList.length; i++) {
				this.idList.add(messageList[i]);
			}

			setTotal(messageList.length);
			position = bundle.getInt("pos");
			listData = (MeetingList)bundle.getSerializable("MeetingArray");

			LogUtil.debug("zhc", "MeetingDetailFun meetingIdList[" + position
					+ "]=" + idList.get(position));
		}
	}

	/**
	 * 方法描述：[绑定当前会议]
	 */
	private void bindCurrentMeeting() {
		this.meetingItem = listData.getMeetings().get(position);
		bindViews();
	}

	/**
	 * 方法描述：[异步方式获取会议详细信息]
	 * 
	 * @param index
	 */
	public void loadDetail(int index) {
		clearView();
		
		// On the first call the intent has not been read yet. The given index is replaced by the
		// intent's position, and navigation is refreshed before the request.
		if (idList == null) {
			readIntent();
			index = position;
			refreshNavigation();
		}
		
		// An index outside the list sends no request and leaves the view cleared. For example,
		// with 5 ids, index 5 does nothing.
		if (index >= 0 && index < idList.size()) {
			LogUtil.debug("getMeetingDetail", "pos = " + index);
			content = "";
			setRefreshState(1);
			showDetailLoading();
			// The connection reports back through onDetailLoaded or onDetailError on this
			// activity. It gets the service path added to the configured server URL, plus the
			// stored token.
			new MeetingDetailConnection(this, idList.elementAt(index), this,AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",SharedPrefs.getToken(getApplicationContext()));
		}
	}

	public void reloadDetail() {
		loadDetail(position);
	}

	/**
	 * 方法描述：[跳转参加人员详细信息]
	 */
	public void showPersonnel() {
		// The item's content is split on commas, so "A,B,C" gives three entries for the personnel
		// page. It needs a loaded meetingItem.
		String[] personnelInvs = meetingItem.getContent().split(",");
		Intent intent = new Intent(this, MeetingPersonnelInvPage.class);
		intent.putExtra("PersonnelInvs", personnelInvs);
		startActivity(intent);
	}

	/**
	 * 方法描述：[获取正文HTML内容]
	 * 
	 * @return 使用HtmlImageGetter类来处理图片获取
	 */
	@SuppressWarnings("deprecation")
	public String getHtmlContent() {
		// Markup is detected only by literal html or div tags in lower or upper case. Text without
		// them is returned as is. Otherwise it is parsed, with images fetched by HtmlImageGetter,
		// and turned into plain text.
		if( meetingItem.getAttendees().indexOf("<html>")==-1
				&& meetingItem.getAttendees().indexOf("<HTML>")==-1
				&& meetingItem.getAttendees().indexOf("<div>")==-1
				&& meetingItem.getAttendees().indexOf("<DIV>")==-1) {
				
			return meetingItem.getAttendees();
			
		}else {
			
			return Html.fromHtml(meetingItem.getAttendees(), new HtmlImageGetter(this), null).toString();
		}
		
	}

	/**
	 * @return title 返回会议标题
	 */
	public String getMeetingTitle() {
		return meetingItem != null ? meetingItem.getTitle11() : "";
	}

	/**
	 * 方法描述：[获取内容，并根据当前可用宽度判断是否放得下]
	 * 
	 * @param tvBodyBody
	 */
	public String getFittedTitle(TextView tvBodyBody) {
		// This local variable hides the content field, so the field is left unchanged. It returns
		// "" when there is no meeting or no view.
		String content = "";

		if (meetingItem != null && tvBodyBody != null) {
			content = meetingItem.getContent();

			if (content == null) {
				content = "";
			}

			Paint paint = tvBodyBody.getPaint();
			Rect bounds = new Rect();
			paint.getTextBounds(content, 0, content.length(), bounds);

			// Overflow means the measured text width reaches the view's inner width. For example,
			// width 300 with 10 + 10 padding gives 280, so text 280 px wide or more overflows.
			setTitleOverflows(bounds.width() >= tvBodyBody.getMeasuredWidth()
					- tvBodyBody.getPaddingLeft()
					- tvBodyBody.getPaddingRight());
		}

		return content;
	}

	public abstract void setTitleOverflows(boolean overflows);

	/**
	 * 方法描述：[获取会议正文内容]
	 * 
	 * @return
	 */
	public String getContent() {
		return content;
	}

	public String getMeetingAddress() {
		return meetingItem != null ? meetingItem.getTime() : "";

	}

	public String getMeetingHost() {
		return meetingItem != null ? meetingItem.getPlace() : "";

	}

	/**
	 * @return 会议内容
	 */
	public String getMeetingBody() {
		return meetingItem != null ? meetingItem.getAttendees() : "";
	}

	@Override
	public void onDetailLoaded(MeetingInfo meetingItem) throws Exception {
		// The item is stored before the hooks run, so bindViews and the getters see the new
		// meeting.
		this.meetingItem = meetingItem;
		showDetail();
		bindViews();
	}

	public abstract void bindViews();

	public abstract void showDetail();

	public abstract void clearView();

	@Override
	public void onDetailError(String msg) {
		contextUtil.showMessage(this, msg);
		showError();
	}

	public abstract void showDetailLoading();

	public abstract void showError();

	public boolean isFirstItem() {
		return position <= 0;
	}

	public boolean isLastItem() {
		return position >= idList.size() - 1;
	}

	/**
	 * 方法描述：[显示上一条会议]
	 */
	public void showPrevious() {
		// At either end, position stays the same and nothing loads, but navigation is still
		// refreshed.
		if (position > 0) {
			position--;
			loadDetail(position);
		}
		refreshNavigation();
	}

	/**
	 * 方法描述：[显示下一条会议]
	 */
	public void showNext() {
		if (position < idList.size() - 1) {
			position++;
			loadDetail(position);
		}
		refreshNavigation();
	}

	public abstract void refreshNavigation();

	/**
	 * 设置信息总数
	 * @param total
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 返回信息数量
	 * @return  total 信息总数
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * 方法描述：[返回“当前/总数”标识]
	 * 
	 * @return
	 */
	public String buildPageIndicator() {
		// position counts from zero, so the third of 7 items shows "3/7".
		pageIndicator = String.valueOf(position + 1) + "/" + getTotal();

		return pageIndicator;
	}

	/**
	 * 设置标识
	 */
	public void setPageIndicator(String indicator) {
		pageIndicator = indicator;
	}

	public int getRefreshState() {
		return refreshState;
	}

	public void setRefreshState(int state) {
		refreshState = state;
	}

}
