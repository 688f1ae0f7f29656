/*
 * Abstract Activity base for the inbox, drafts and sent-mail list screens: it loads a folder's
 * mails, shows them through an EmailListAdapter, and runs delete and mark-as-read actions, leaving
 * the actual drawing to subclass hooks. loadFolder first parses the folder's cached XML file into
 * an EmailListHolder, passes it to onEmailListLoaded, and then asks the server for page 1 with a
 * ListRequest; server results come back through the same callback. The isLoadList flag is set to
 * false while a list, delete or mark request is pending, and every callback sets it back to true.
 * Delete and mark-read collect ids from the adapter according to the selection mode, lower the
 * stored unread count, and on success update the adapter, the in-memory holder and the inbox cache
 * file.
 */
package com.belsario.email.business.email.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.belsario.AppBaseActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.email.R;
import com.belsario.email.business.email.entity.EmailListHolder;
import com.belsario.email.business.email.entity.MailItem;
import com.belsario.email.business.email.parser.MailXmlParser;
import com.belsario.email.business.email.service.ContextCallback;
import com.belsario.email.business.email.service.EmailListCallback;
import com.belsario.email.business.email.service.ErrorCallback;
import com.belsario.email.business.email.service.impl.DeleteRequest;
import com.belsario.email.business.email.service.impl.EmailDetailRequest;
import com.belsario.email.business.email.service.impl.ListRequest;
import com.belsario.email.business.email.view.EmailDetailPage;
import com.belsario.email.business.email.view.EmailEditPage;
import com.belsario.email.business.email.view.adapter.EmailListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;

/**
 * 收件箱，发件箱，草稿箱列表页执行功能画面
 * Activity管理用基类
 */
public abstract class EmailListFun extends AppBaseActivity implements EmailListCallback,ContextCallback,ErrorCallback{
	
	//邮件列表页面的适配器
	private EmailListAdapter adapter = null;
	
	//存储邮件列表数据（收件箱、发件箱或草稿箱的邮件列表）
	public Map<Integer, EmailListHolder> mailLists = null;
	//邮件类型 1：收件箱，2：草稿箱，3：发件箱
	public int mailType = 0;
	//删除邮件列表
	private String[] selectedIds = null;
	
	/**标记邮件列表中选中标记为已读的邮件列表的position**/
	private List<Integer> selectedPositions = null ; 
	//是否加载邮件列表数据 ，true：加载过  false：没有加载过
	private boolean isLoadList = true;
	//用于标识是否为刷新状态
	private boolean isRefreshing = false;
	//邮件点击事件中点击邮件列表的position（在点击某一封邮件时，在查看邮件详细页面对邮件进行前后一封查看）
	private int selectedPosition = 0;
	//邮件列表当前点击邮件具体多选事件
	private int selectionMode = 0;
	// 是否使用缓存
	public boolean usingCache = false;
	// 是否正在加载更多
	public boolean loadingMore = false;
	// 删除邮件后，下次加载时替换整个列表数据
	private boolean replacedAfterDelete = false;
	
	/**
	 * Set when a list load returns null or fails; retryPendingLoad checks it to decide whether to
	 * request the next page.
	 */
	private boolean needReload;

	/**
	 * 邮件列表页面使用构造器
	 */
	public EmailListFun(){
		super();
		mailLists = new HashMap<Integer, EmailListHolder>();
		// Registers this activity with the base class through addView; mailLists must already
		// exist here, because every loading path reads it.
		this.addView(this);
	}
	
	public abstract void refreshPageState();

	public abstract void showListView(EmailListAdapter emailListAdapter);

	public abstract void setLoadingState(boolean b);

	public abstract void updateCheckState(boolean hasChecked, boolean hasUnread);

	public abstract void startRequest();

	public abstract void refreshListView(EmailListAdapter emailListAdapter);

	public abstract void onDeleteFinished();

	public abstract void onMarkReadFinished();
	/**
	 * 邮件列表为空时页面显示调用方法
	 */
	public abstract void showEmptyView();
	/**
	 * 服务调用失败或连接服务异常时调用方法
	 */
	public abstract void showErrorView();
	/**
	 * 结束添加邮件列表操作时调用方法
	 */
	public abstract void finishAddingItems();

	public abstract void cancelPendingRequest();

	public abstract void refreshAfterEdit();

	public abstract void onItemUnchecked();

	public abstract void onItemChecked();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The account's app context is stored only when the UserInfo singleton does not already
		// hold one, so an existing context is never replaced.
		if (UserInfo.getInstance().getAppContext() == null) {
	         UserInfo.getInstance().setAppContext(this.getApplicationContext());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen comes back to the front, clears the push notifications recorded
		// under the type code "302".
		clearPushNotifications("302");
	}

	/**
	 * 加载相应的邮件列表
	 * @param defaultType 邮件类型
	 */
	public void loadFolder(int defaultType){
		//邮箱文件跟目录
		String parentPath = AppUtil.getFileRootPath(this)+UserInfo.getInstance().getAccount()+"/"+"email/";
		// Stays empty when the cache is skipped, so control then falls through to refreshList;
		// refreshList does nothing unless isLoadList is true.
		String oldResponse = "";
		if (defaultType == 1) {
			// Type 1 reads the "inbox" file, 2 reads "drafts" and 3 reads "send". The file is read
			// only when no holder for that type is already in mailLists; otherwise the in-memory
			// copy is shown through showFolder.
			if (AppUtil.fileExists(parentPath,"inbox") && !mailLists.containsKey(defaultType)) {
				oldResponse = AppUtil.readFile(parentPath,"inbox");
			} else {
				usingCache = false;
				showFolder(defaultType);
			}
		} else if (defaultType == 2) {
			if (AppUtil.fileExists(parentPath,"drafts") && !mailLists.containsKey(defaultType)) {
				oldResponse = AppUtil.readFile(parentPath,"drafts");
			} else {
				usingCache = false;
				showFolder(defaultType);
			}
		} else if (defaultType == 3) {
			if (AppUtil.fileExists(parentPath,"send") && !mailLists.containsKey(defaultType)) {
				oldResponse = AppUtil.readFile(parentPath,"send");
			} else {
				LogUtil.log("getOldEmailList", "oldResponse" + AppUtil.readFile(parentPath,"send"));
				usingCache = false;
				showFolder(defaultType);
			}
		}
		if (oldResponse != null && !oldResponse.equals("")) {
			LogUtil.log("getOldEmailList", "oldResponse = " + oldResponse);
			try {
				usingCache = true;
				// The parsed holder is marked as coming from the cache, so the first server page
				// that arrives replaces it instead of being appended to it.
				EmailListHolder mailList = MailXmlParser.parse(oldResponse);
				mailList.setFromCache(true);
				onEmailListLoaded(mailList);
			} catch (DocumentException e1) {
				e1.printStackTrace();
				ResponseUtil.handleException(e1, this);
			} catch (Exception e1) {
				e1.printStackTrace();
				ResponseUtil.handleException(e1, this);
				MobclickAgent.reportError(this, e1);
			}

			// The cached list is shown at once, and page 1 of 10 mails is still requested so that
			// fresh server data can replace it.
			new ListRequest(this, defaultType, 1, 10,
					this,
					AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(getApplicationContext()));
		} else {
			refreshList();
		}
		setLoadingState(false);
	}
	
	/**
	 * 显示邮件列表
	 * @param mailType 邮件类型1：收件箱，2：草稿箱，3：发件箱
	 */
	public void showFolder(final int mailType) {
		// Any request still running is cancelled first, so a late reply for another folder cannot
		// fill this list.
		cancelPendingRequest();
		// The adapter is rebuilt from memory only when a holder with at least one mail exists; an
		// empty or missing holder leads to a network request instead.
		if (this.mailLists.containsKey(mailType)&& mailLists.get(mailType) != null && mailLists.get(mailType).getMailCount() != 0) {
			LogUtil.log("myError", "size = " + mailLists.get(mailType).getMailCount());
			this.adapter = new EmailListAdapter(this, mailType);
			
			EmailListHolder mailListHolder = this.mailLists.get(mailType);
			for (int i = 0; i < mailListHolder.getMails().size(); i++) {
				MailItem item = mailListHolder.getMails().get(i);
				String date = item.getDate();
			    //获取邮件时间：如果为当天就只显示时分，否则只显示日期
			     String times[] = date.split(" ");
			     if(times.length == 2){
			    	 Date currentTime =new Date();
			    	 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			    	 String dateString = formatter.format(currentTime);
			    	 if(dateString.equals(times[0])){
			    		 date = times[1];
			    	 }else{
			    		 date = times[0];
			    	 }
			     }
				this.adapter.addMail(item.getId(), item.getSender(),
						date, item.getSubject(),item.getAttachmentFlag(), item.getReadState(), false);
			}

			this.finishAddingItems();

			this.showListView(this.adapter);
		} else {
			// The guard is cleared before the request is sent, so refresh, paging and the list
			// actions stay blocked until onEmailListLoaded or onEmailListError sets it back.
			this.isLoadList = false;
			this.setLoadingState(false);
			new ListRequest(this, mailType, 1, 10,
							this,
							AppUtil.getServerUrl(this)
									+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							SharedPrefs.getToken(getApplicationContext()));
		}
	}

	/**
	 * 切换到邮件列表
	 */
	public void reloadCurrentFolder(){
		// loadFolder may already have shown the folder or started a request; showFolder then
		// cancels any pending request and either redraws from memory or asks for page 1.
		this.loadFolder(getMailType());
		this.showFolder(getMailType());
	}
	
	public void retryPendingLoad() {
		// The flag is cleared before the load starts, so a second call cannot fire a duplicate
		// page request.
		if (needReload) {
			needReload = false;
			loadNextPage();
		}
	}
	
	/**
	 * 刷新邮件列表
	 */
	public void refreshList() {
		LogUtil.log("getReflash()", "EmailListFun() isLoadList = "+ this.isLoadList);
		// Runs only when no other load is pending. isRefreshing makes onEmailListLoaded drop the
		// held list and clear the adapter before it adds the new page 1.
		if (this.isLoadList) {
			this.isRefreshing = true;
			this.isLoadList = false;
			int currentMailtype = getMailType();
			// This test holds whenever mailLists is not null, so usingCache is set to false in
			// every such case.
			if (this.mailLists != null && (this.mailLists.containsKey(currentMailtype) || !this.mailLists.containsKey(currentMailtype))) {
				//重新请求数据
				this.usingCache = false;
			}
			this.setLoadingState(false);
			new ListRequest(this, currentMailtype, 1, 10,
								this,
								AppUtil.getServerUrl(this)
										+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
								SharedPrefs.getToken(getApplicationContext()));
		}
	}

	public void loadNextPage() {
		// 加载下一页邮件
		if (this.isLoadList) {
			
			EmailListHolder current = mailLists.get(getMailType());

			// The next page number comes from the holder. For example, a holder at page 2 whose
			// hasMore is true leads to a request for page 3 with 10 mails. With no holder, or with
			// no more pages, showEmptyView is called and no request is sent.
			if (current != null && current.hasMore()) {
				this.isLoadList = false;
				new ListRequest(this, getMailType(), current.getPage() + 1, 10,
								this,
								AppUtil.getServerUrl(this)
										+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
								SharedPrefs.getToken(getApplicationContext()));
				this.setLoadingState(false);
			} else {
				showEmptyView();
			}
		}
	}

	public boolean canLoadMore() {
		// Returns true when there is no holder for the current type; otherwise it returns the
		// negation of the holder's hasMore.
		return (mailLists!=null&&mailLists.get(getMailType())!=null)?!mailLists.get(getMailType()).hasMore():true;
	}

	/**
	 * 删除所选邮件
	 */
	public void deleteSelected() {
		if ((adapter != null) && isLoadList) {
			List<Integer> positions = new ArrayList<Integer>();
			// Selection mode 1 takes every row of the adapter, mode 0 takes only selectedPosition,
			// and any other mode takes the rows that are checked.
			if (getSelectionMode() == 1) {
				// 删除所有邮件
				for (int i = 0; i < adapter.getCount(); i++) {
					positions.add(i);
				}
			} else if (getSelectionMode() == 0) {
				// 最多删除1封邮件
				positions.add(getSelectedPosition());
			} else {
				// 删除所选邮件
				for (int i = 0; i < adapter.getCount(); i++) {
					if (adapter.isChecked(i)) {
						positions.add(i);
					}
				}
			}
			// selectedIds is kept in a field because onDeleteSuccess uses the same ids to remove
			// the rows once the server confirms the delete.
			selectedIds = new String[positions.size()];
			for (int i = 0; i < positions.size(); i++) {
				selectedIds[i] = adapter.getId(positions.get(i));
			}
			this.isLoadList = false;
			this.startRequest();
			showDialog();
			// The delete is sent as an EmailDetailRequest with the ids and the folder type; its
			// outcome arrives in onDeleteSuccess or onDeleteError.
			new EmailDetailRequest(this, selectedIds, ""+mailType,
					this,
					AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(getApplicationContext()));
			int emailCount=0;
			for(int i=0;i<positions.size();i++){
				// Positions index the holder's mail list and the adapter in the same way. Each
				// deleted mail whose read state is 0 lowers the unread counter by one, and this
				// happens before the server confirms the delete.
				if(0==mailLists.get(getMailType()).getMails().get(positions.get(i)).getReadState()){
					emailCount++;
				}
			}
			System.out.println("有"+emailCount+"封邮件通过删除变为已读");
			reduceUnreadCount(emailCount);
			this.setLoadingState(false);
			LogUtil.log("deleteEMail", "size = " + positions.size() + "count = "+adapter.getCount());
		}
	}
	
	private String removeEmailFromXml(String xmlString, String id) {
		// Finds the id's yjid element, then cuts from the last <mail> before it up to and
		// including the first </mail> after it, and joins the two trimmed halves. For example,
		// with id 7, "<a><mail><yjid>7</yjid></mail><mail>x</mail></a>" becomes
		// "<a><mail>x</mail></a>". An id that is not found leaves the text unchanged.
		int lastIndex = xmlString.indexOf("<yjid>" + id + "</yjid>");
		if (lastIndex != -1) {
			String substring = xmlString.substring(0, lastIndex);
			int indexOf2 = substring.lastIndexOf("<mail>");
			String substring2 = substring.substring(0,indexOf2);
			String substring3 = xmlString.substring(lastIndex);
			String substring4 = substring3.substring( substring3.indexOf("</mail>") + "</mail>".length());
			xmlString = substring2.trim() + substring4.trim();
		}
		return xmlString;
	}

	/**
	 * Overwrites the inbox cache file. The old file is deleted only when its content is not empty,
	 * and the new text is always written.
	 */
	private void saveInboxXml(String result) {
		String parentPath = AppUtil.getFileRootPath(this)+UserInfo.getInstance().getAccount()+"/"+"email/";
		if (AppUtil.fileExists(parentPath, "inbox")) {
			// 存在收件箱缓存文件，清除收件箱缓存文件
			String oldResponse = AppUtil.readFile(parentPath,"inbox");
			if (!oldResponse.equals("")) {
				AppUtil.deleteFile(parentPath, "inbox");
			}
		}
		// 向当前收件箱缓存文件写内容
		AppUtil.writeFile(parentPath, "inbox", result);
	}
	
	/**
	 * 标记所选邮件为已读邮件
	 */
	public void markSelectedAsRead() {
		if ((adapter != null) && isLoadList) {
			selectedPositions = new ArrayList<Integer>();
			// Mode 2 marks only selectedPosition. Any other mode takes the checked rows whose read
			// state is 0, so mails that are already read are never sent.
			if (getSelectionMode() == 2) {
				// 最多标记1封邮件
				selectedPositions.add(getSelectedPosition());
			} else {
				// 标记所选邮件
				for (int i = 0; i < adapter.getCount(); i++) {
					if (adapter.isChecked(i) && adapter.getReadState(i)==0) {
						selectedPositions.add(i);
					}
				}
			}
			// selectedPositions stays in the field, while this local selectedIds hides the field
			// of the same name and is used only for this request.
			String[] selectedIds = new String[selectedPositions.size()];
			for (int i = 0; i < selectedPositions.size(); i++) {
				selectedIds[i] = adapter.getId(selectedPositions.get(i));
			}
			this.isLoadList = false;
			showDialog();
			// The mark-as-read call is a DeleteRequest; its outcome arrives in onMarkReadSuccess
			// or onMarkReadError.
			new DeleteRequest(this, selectedIds, this,AppUtil.getServerUrl(this)
					+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",SharedPrefs.getToken(getApplicationContext()));
			int emailCount=selectedPositions.size();
				
			System.out.println("有"+emailCount+"封邮件通过标记变为已读");
			reduceUnreadCount(emailCount);
			this.setLoadingState(false);
		}

	}

	/**
	 * 返回已选邮件数目
	 */
	public int getCheckedCount() {
		if (adapter != null) {
			// Returns the adapter's count of checked unread mails, or 0 when no adapter exists
			// yet.
			return adapter.countUnreadChecked();
		} else {
			return 0;
		}
	}
	
	public boolean isAllSelected(){
		if (adapter != null) {
			// Returns the adapter's hasUnread result, or false before any adapter exists.
			return adapter.hasUnread();
		} else {
			return false;
		}
	}

	/**
	 * 判断是否存在已选邮件数目
	 */
	public int getTotalCount() {
		if (adapter != null) {
			// Returns the adapter's count of checked rows, or 0 when there is no adapter.
			return adapter.countChecked();
		} else {
			return 0;
		}
	}
	
	
	private String markReadInXml(String xmlString, String id) {
		int flag = "<sfyd>".length();
		String regex = "<yjid>" + id + "</yjid>";
		// Finds the mail's yjid element, keeps the text up to a fixed offset past it, adds
		// "<sfyd>1</sfyd>", and then appends the text that follows the first </sfyd> after the id.
		// The offset of 7 skips exactly the closing tag, because "<sfyd>".length() is 6 and one
		// more character is added.
		int lastIndex = xmlString.trim().indexOf("<yjid>" + id + "</yjid>");
		if (lastIndex != -1) {

			String mark = regex + "<sffj>" + 1 + "</sffj>";
			String substring = xmlString.substring(0, lastIndex+mark.length()+5);

			String substring2 = xmlString.substring(lastIndex);
			String substring3 = substring2.substring(flag + substring2.indexOf("</sfyd>")+1);
			xmlString = substring + "<sfyd>" + 1 + "</sfyd>" + substring3;
		}

		return xmlString;
	}
	
	private void saveInboxXmlUpdate(String result) {
		String parentPath = AppUtil.getFileRootPath(this)+UserInfo.getInstance().getAccount()+"/"+"email/";
		if (AppUtil.fileExists(parentPath, "inbox")) {
			// 存在收件箱缓存文件，清除收件箱缓存文件
			String oldResponse = AppUtil.readFile(parentPath,"inbox");
			if (!oldResponse.equals("")) {
				AppUtil.deleteFile(parentPath, "inbox");
			}
		}

		// 向当前收件箱缓存文件写内容
		AppUtil.writeFile(parentPath, "inbox", result);
	}

	/**
	 * 打开邮件列表对应下标邮件
	 * @param position 邮件列表的下标
	 */
	public void openEmail(int position) {
		// Does nothing when the current folder has no holder or mail list, or when position is not
		// below the list size.
		if (mailLists.get(getMailType()) != null
				&& mailLists.get(getMailType()).getMails() != null) {
			int len = mailLists.get(getMailType()).getMails().size();
			if (position < len) {
				// Outside drafts (type 2), the detail page receives every id in list order
				// together with the position, so it can move to the previous and next mail. The
				// unread counter is lowered when the opened mail has read state 0.
				if (this.mailType != 2) {
					String[] mailids = new String[len];
					for (int i = 0; i < len; i++) {
						mailids[i] = mailLists.get(getMailType()).getMails().get(i).getId();
					}
					int emailCount=0;
					if(0==mailLists.get(getMailType()).getMails().get(position).getReadState()){
						emailCount++;
					}
					System.out.println("有"+emailCount+"封邮件通过阅读变为已读");
					reduceUnreadCount(emailCount);

					Intent intent = new Intent(this, EmailDetailPage.class);
					intent.putExtra("idList", mailids);
					intent.putExtra("pos", position);
					intent.putExtra("mailtype", getMailType()+"");
					intent.putExtra("maillist", mailLists.get(getMailType()));
					startActivityForResult(intent, 0);
				} else {
					// A draft opens in the editor instead, with its id, its folder type and the
					// MailItem itself.
					Intent intent = new Intent(this, EmailEditPage.class);
					MailItem mailItem = mailLists.get(getMailType()).getMails().get(position);
					intent.putExtra("id", mailLists.get(getMailType()).getMails().get(position).getId());
					intent.putExtra("email_type", getMailType()+"");
					intent.putExtra("mail", mailItem);
					startActivityForResult(intent, 0);
				}
			}
		}
	}
	
	/**
	 * 写邮件
	 */
	public void composeNewEmail() {
		Intent intent = new Intent(this, EmailEditPage.class);
		MailItem emailDetail = new MailItem();
		// A new MailItem of type 0 is passed, so the editor starts with an empty mail; the folder
		// type lets onActivityResult refresh the right list afterwards.
		emailDetail.setType(0);
		intent.putExtra("email", emailDetail);
		intent.putExtra("email_type", getMailType()+"");
		LogUtil.log("changeToEditEmail", "email_type = " + getMailType());
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log("onActivityResult()","onActivityResultonActivityResultonActivityResult resultCode ="+ resultCode);
		// Only RESULT_OK is handled, and it needs data with extras. A non-empty email_type is
		// parsed as an int, switches the current folder, and calls refreshAfterEdit.
		switch (resultCode) {
		case Activity.RESULT_OK:
			/**
			 * 刷新邮件列表
			 */
			String emailType = data.getExtras().getString("email_type");
			LogUtil.log("onActivityResult()", "email_type = " + emailType);
			if (emailType != null && !"".equals(emailType)) {
				setMailType(Integer.parseInt(emailType));
				refreshAfterEdit();
			}
			break;
		default:
			break;
		}
	}

	public void selectAll(boolean flag){
		if(adapter != null && mailLists.get(getMailType()) != null){
			// The loop runs over the holder's mail count, not over adapter.getCount, so both are
			// expected to have the same length.
			for (int i = 0; i < mailLists.get(getMailType()).getMails().size(); i++) {
				adapter.setChecked(i, flag);
			}
			refreshAdapter();
		}
	}
	
	public void toggleItem(final int index) {
		if (adapter != null) {
			adapter.setChecked(index, !adapter.isChecked(index));
			refreshAdapter();
			// The hook is chosen by the new state after the toggle, so a row that has just been
			// checked calls onItemChecked.
			if(!adapter.isChecked(index)){
				onItemUnchecked();
			}else{
				onItemChecked();
			}
		}
	}
	
	public void setAllChecked(boolean isEdit){
		if(adapter != null){
			adapter.setEditable(isEdit);
			refreshAdapter();
		}
	}
	
	public void removeEmails(List<String> ids) {
		for (int i = 0; i < ids.size(); i++) {
			// Expects the adapter and a holder for the current type to exist; each id is removed
			// from both so that they keep the same length.
			adapter.removeMail(ids.get(i));
			mailLists.get(getMailType()).removeMail(ids.get(i));
		}
		refreshAdapter();
	}
	
	public void markEmailsRead(List<String> ids) {
		for (int i = 0; i < ids.size(); i++) {
			adapter.markRead(ids.get(i));
			// The adapter row is always marked; the holder is updated only when one exists for the
			// current type.
			if(mailLists.get(getMailType()) != null){
				mailLists.get(getMailType()).setReadState(ids.get(i), 1);
			}
		}
		refreshAdapter();
	}
	
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			// After every change to the data, the subclass receives adapter.hasChecked and
			// adapter.isAllChecked so it can update its selection controls.
			updateCheckState(adapter.hasChecked(), adapter.isAllChecked());
		}
	}

	public int getMailType() {
		return mailType;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	public int getSelectionMode() {
		return selectionMode;
	}
	
	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}

	@Override
	public void onEmailListLoaded(EmailListHolder mailListHolder) throws Exception {
		try {
			// The guard is reopened first, because this method ends every list request, including
			// requests whose reply was null.
			isLoadList = true;

			// A null holder means the load failed, so needReload is set and retryPendingLoad can
			// try again. A holder with 0 mails or 0 pages removes the current folder from memory
			// and shows the error view.
			if (mailListHolder == null) {
				needReload = true;
				refreshListView(this.adapter);
			} else if (mailListHolder.getMailCount() == 0|| mailListHolder.getPageCount() == 0) {
				// 请求无效
				mailLists.remove(getMailType());
				needReload = false;
				showErrorView();
			} else {
				// 下拉刷新时，移除缓存对象
				if (this.isRefreshing) {
					this.isRefreshing = false;
					if (this.mailLists != null && this.mailLists.containsKey(getMailType())) {
						this.mailLists.remove(getMailType());
					}
					// 先清空列表
					if (this.adapter != null) {
						this.adapter.clearAll();
					}
				}

				// A reply for a folder other than the current one is ignored after the refresh
				// step.
				if (mailListHolder.getMailType() == getMailType()) {
					EmailListHolder current;
					if (this.mailLists.containsKey(getMailType()) && this.mailLists.get(getMailType()) != null && mailLists.get(getMailType()).getMailCount() != 0) {
						// 已有缓存对象
						current = this.mailLists.remove(getMailType());
						// A held list that came from the cache, or one rebuilt after a delete, is
						// replaced by the new page and the adapter is cleared. Otherwise the new
						// page is appended, so paging keeps growing the same holder.
						if (current.isFromCache() || replacedAfterDelete) {
							replacedAfterDelete = false;
							// 数据已被替换，重新设置缓存对象
							current = new EmailListHolder();
							current.addAll(mailListHolder);

							// 清空列表
							this.adapter.clearAll();
						} else {
							// 已有缓存对象，且不需要替换数据
							current.addAll(mailListHolder);
						}

						// 修改当前列表页数
						current.setPage(current.getPage() + 1);

						// 重新设置缓存对象
						this.mailLists.put(getMailType(), current);
					} else {
						// 未有缓存对象
						mailListHolder.setPage(1);
						// On a first load the received holder itself is stored at page 1. current
						// is a copy used only for the page check below, and a new adapter is
						// created.
						this.mailLists.put(getMailType(), mailListHolder);

						current = new EmailListHolder();
						current.addAll(mailListHolder);

						// 修改当前列表页数为1
						current.setPage(1);

						// 实例化Adapter
						this.adapter = new EmailListAdapter(this,
								getMailType());

					}

					List<MailItem> mails = mailListHolder.getMails();
					int len = mails.size();
					for (int i = 0; i < len; i++) {
						MailItem item = mails.get(i);
					    //获取邮件时间：如果为当天就只显示时分，否则只显示日期
						String date = item.getDate();
					     String times[] = date.split(" ");
					     // Mails whose date does not split into exactly two parts are skipped and
					     // never reach the adapter. If the adapter is null, the method returns
					     // before finishAddingItems and the page check.
					     if(times.length == 2){
					    	 Date currentTime =new Date();
					    	 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					    	 String dateString = formatter.format(currentTime);
					    	 if(dateString.equals(times[0])){
					    		 date = times[1];
					    	 }else{
					    		 date = times[0];
					    	 }
					    	 if(adapter != null){
					    		 adapter.addMail(item.getId(), item.getSender(),
										date, item.getSubject(),item.getAttachmentFlag(), item.getReadState(), false);
					    	 }else{
					    		 return;
					    	 }
					     }else{
					    	 continue;
					     }
					}

					finishAddingItems();

					this.setLoadingState(true);
					this.setMailType(mailListHolder.getMailType());

					// A first load (page 1) attaches the adapter to the list view. A later page
					// has page 2 or more after the increment, so showEmptyView runs and the
					// adapter is only notified of the appended rows.
					if (current.getPage() == 1) {
						this.showListView(this.adapter);
					} else {
						showEmptyView();
						this.adapter.notifyDataSetChanged();// 重新加载，该页无数据
					}
					needReload = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEmailListError(String errorString) {
		isLoadList = true;
		// A failed load also sets needReload, so a later retryPendingLoad asks for the next page.
		needReload = true;
		this.setLoadingState(true);
		this.contextUtil.showMessage(this, errorString);
		refreshListView(this.adapter);
	}

	@Override
	public void onDeleteSuccess() throws Exception {
		// 删除邮件成功后调用形成对应的列表画面
		this.refreshPageState();
		stopDialog();
		this.isLoadList = true;
		this.setLoadingState(true);
		String result = "";
		// Only the inbox has its cache file edited, so for the other folders result stays empty
		// and the XML steps are skipped.
		if(getMailType()==1){
			result=getInboxXml();
		}
		for (int i = 0; i < selectedIds.length; i++) {
			this.adapter.removeMail(selectedIds[i]);
			this.mailLists.get(getMailType()).removeMail(selectedIds[i]);
			if (!"".equals(result)) {
				// The same ids that were removed from the adapter and the holder are also cut out
				// of the inbox XML one by one, so the cache stays in step with the list on screen.
				result = removeEmailFromXml(result, this.selectedIds[i]);
			}
		}
		if(!"".equals(result)&&result!=null){
			saveInboxXml(result);
			EmailListHolder mailList = MailXmlParser.parse(result);
			LogUtil.log("myError", "size = "+mailList.getMails().size());
			mailList.setFromCache(true);
			// The reduced XML is passed through onEmailListLoaded marked as a replacement, which
			// clears the adapter and rebuilds it from the cached list.
			replacedAfterDelete = true;
			onEmailListLoaded(mailList);
		}
		this.onDeleteFinished();
	}

	@Override
	public void onDeleteError(String erroString) {
		// 删除邮件异常时调用方法
		this.stopDialog();
		this.isLoadList = true;
		this.contextUtil.showMessage(this, erroString);
		this.setLoadingState(true);
		this.refreshListView(this.adapter);
	}

	@Override
	public void onMarkReadSuccess() throws Exception {
		// 标记邮件为已读成功后，调用形成对应的列表画面
		this.stopDialog();
		this.isLoadList = true;
		this.setLoadingState(true);
		
		// The inbox cache is read whatever the current folder is, and every position in
		// selectedPositions is set to read state 1 in the adapter, in the holder and in the XML.
		String result = getInboxXml();
		for (int i = 0; i < selectedPositions.size(); i++) {
			this.adapter.setReadState(selectedPositions.get(i), 1);
			this.mailLists.get(getMailType()).getMails().get(selectedPositions.get(i)).setReadState(1);
			if (!"".equals(result)) {
			result = markReadInXml(result, this.adapter.getId(selectedPositions.get(i)));
		    }
		}
		if(!"".equals(result)&&result!=null){
			saveInboxXmlUpdate(result);
		}
		this.onMarkReadFinished();
		
	}
	
	public String getInboxXml(){
		// 构造邮件XML文件存储路径
		String XMLPath = AppUtil.getFileRootPath(this)+ UserInfo.getInstance().getAccount()+"/"+"email"+"/";
		if (AppUtil.fileExists(XMLPath, "inbox")) {
			// 存在收件箱缓存文件
			return AppUtil.readFile(XMLPath, "inbox");
		} else {
			return "";
		}
	}
	
	@Override
	public void onMarkReadError(String errorString) {
		// 标记邮件为已读异常时调用方法
		this.stopDialog();
		this.isLoadList = true;
		this.contextUtil.showMessage(this, errorString);
		this.setLoadingState(true);
		
		this.refreshListView(this.adapter);
		
	}
	
	@Override
	protected void onDestroy() {
		// The references are cleared before super.onDestroy, so no list data is kept once the
		// activity is destroyed.
		adapter = null;
		mailLists = null;
		selectedIds = null;
		selectedPositions = null;
		super.onDestroy();
	}
	
	
	/**
	 * 
	 * @param types 类型
	 */
	public  void clearPushNotifications(String types){
		//清除极光推送的通知
	    Context context=this.getApplicationContext();
	    // getInstance is called with the application context before the static lookups. Each
	    // stored notification id of the given type is cleared, and then the stored ids for that
	    // type are removed.
	    PushMessageUtil.getInstance(context);
		if(PushMessageUtil.getMessageIds(types)!=null){
			for (Integer messageId : PushMessageUtil.getMessageIds(types)) {
				JPushInterface.clearNotificationById(context,messageId);
			}
			PushMessageUtil.removeMessageIds(types);
		}
	}
	
	private void reduceUnreadCount(int count){
		// Only inbox actions change the counter in the "UnreadCount" preferences file, and a
		// stored value of 0 is left as it is. For example, a stored count of 5 with count 2 writes
		// 3.
		if (1 == getMailType()) {
			// 获取共享文件对象
			SharedPreferences sharedPref = getApplicationContext()
					.getSharedPreferences("UnreadCount",
							Context.MODE_PRIVATE);
			// 获取emailUnreadCount
			int emailUnreadCount = sharedPref.getInt("emailUnreadCount", 0);
			if (0 != emailUnreadCount) {
				// 减未读数，写入共享文件
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("emailUnreadCount", emailUnreadCount-count);
				editor.commit();
			}
		}
	}

}
