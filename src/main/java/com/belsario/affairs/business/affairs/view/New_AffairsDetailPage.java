/*
 * Shows the detail of one affair: its content rows, collapsible main-body and attachment sections
 * and, when affairsType is 0, a task list plus the submit and return buttons. onCreate calls
 * loadDetail, and the result arrives either in onTableLoaded (a MailDraft) or in onTaskLoaded (an
 * AffairGroup). Each of these fills the detail list and passes the last entry to bindAttachments,
 * which splits that entry's packed name and path strings into body and attachment sections. Flow
 * nodes arrive in onAttachmentsLoaded and become a task panel that is inflated once and refreshed
 * on later loads. onBackInfoLoaded hands the steps that can be returned to over to
 * NewAffarirBackActivity.
 */
package com.belsario.affairs.business.affairs.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.NewAffairsDetailFun;
import com.belsario.affairs.business.affairs.data.AttachmentInfo;
import com.belsario.core.codes.KeyValue;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.NewBackInfo;
import com.belsario.affairs.business.affairs.data.OptionItem;
import com.belsario.affairs.business.affairs.data.ReceiverInfo;
import com.belsario.affairs.business.affairs.view.adapter.AffairDetailAdapter;
import com.belsario.affairs.business.affairs.view.adapter.AttachmentAdapter;
import com.belsario.affairs.business.affairs.view.adapter.TaskListAdapter;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairInfo;
import com.belsario.core.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class New_AffairsDetailPage extends NewAffairsDetailFun implements View.OnClickListener, MyAlertDialog.MyAlertDialogOnClickListener,MyAlertDialog.MyAlertDialogOnKeyDownListener {
	private TextView titleView;
	private TextView doBackButton;
	private TextView submitButton;
	private LinearLayout buttonLayout;
    NoScrollListView taskListView;
    /**
     * Holds the flow-node options shown in the task panel; each onAttachmentsLoaded call replaces
     * it.
     */
    ArrayList<OptionItem> taskItems;
    int selectedIndex ;
    TaskListAdapter taskAdapter;
    View taskPanel;
    ImageView taskToggle;
	private NoScrollListView detailListView;
	private AffairDetailAdapter detailAdapter;
	private String titleText;
	private ArrayList<ReceiverInfo> attachmentList;
	private ArrayList<ReceiverInfo> bodyList;
	private LinearLayout attachContainer;
	private ImageView flowButton;
	private ImageView backButton;
	/**
	 * Holds the id of the loaded MailDraft, set in onTableLoaded and passed as "id" to
	 * NewAffarirBackActivity. It stays "" when onTaskLoaded supplied the data instead.
	 */
	private String currentId = "";
	/**
	 * Read from the "affairstype" extra. Only the value 0 keeps the action buttons and loads flow
	 * nodes.
	 */
	protected int affairsType = 0;
	private LinearLayout loadingLayout = null;
	private TextView loadingText = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private ScrollView scrollView = null;
	private MyAlertDialog alertDialog = null;
	boolean loadEnabled = true;
	boolean refreshEnabled = true;
	/**
	 * Stays true until the task panel has been inflated; after that, onAttachmentsLoaded reuses
	 * the same panel, adapter and list.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairdetail_new);
		detailListView = (NoScrollListView) this.findViewById(R.id.page_affairdetail_newlist);
		titleView = (TextView)findViewById(R.id.tv_affairs_common_title);
		titleView.setText(R.string.str_tv_affairs_detailtitel);
		attachContainer = (LinearLayout)this.findViewById(R.id.attachitem);
		titleText = this.getIntent().getStringExtra("AffairsTitle");
		flowButton = (ImageView) this.findViewById(R.id.new_affairs_flow);
		flowButton.setVisibility(View.VISIBLE);
		flowButton.setOnClickListener(this);
		backButton = (ImageView) this.findViewById(R.id.bt_affairs_common_back);
		backButton.setOnClickListener(this);
		// 获取类别
		affairsType = this.getIntent().getIntExtra("affairstype", 0);
		buttonLayout = ((LinearLayout) findViewById(R.id.layout_button));
		// The button row stays hidden and disabled until onTableLoaded receives data, so its
		// actions cannot run against an empty page.
		buttonLayout.setVisibility(View.GONE);
		doBackButton = (TextView) findViewById(R.id.new_affairs_detail_doback);
		submitButton = (TextView) findViewById(R.id.new_affairs_detail_submit);
		doBackButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// 类别不为0时不显示按钮
		if (affairsType != 0) {
			doBackButton.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
		}
		disableButtons();
		scrollView = (ScrollView) findViewById(R.id.newaffair_detail_scrollview);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setId(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Measuring with unspecified specs (0, 0) yields the image's natural height, and the
		// loading text copies that height so the two line up.
		loadingImage.measure(0, 0);
		int loadingImageHeight = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(loadingImageHeight);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		// 保存未读数量
		loadDetail(affairsType);
		// Only type 0 loads flow nodes; their result arrives in onAttachmentsLoaded.
		if (affairsType == 0) {
			loadFlowNodes();
		}
	}
	
	  @Override
       public void onTableLoaded(MailDraft table) throws Exception {
		 try {
			 // A null table, a null attachment list or an empty one ends in onError2, which toasts
			 // and leaves the page.
			 if (table == null || table.getAttachments() == null || table.getAttachments().size() == 0) {
		
	       onError2("暂无数据");
			} else {
				hideInnerLoading();
				buttonLayout.setVisibility(View.VISIBLE);
				enableButtons();
				flowInfo = table;
			  	ArrayList<AttachmentInfo> atts = (ArrayList<AttachmentInfo>) table.getAttachments();
			    int size = atts.size();
			    currentId = table.getId();
			    detailAdapter = new AffairDetailAdapter(New_AffairsDetailPage.this);
			    detailAdapter.setAffairs(atts, titleText);
				detailListView.setAdapter(detailAdapter);
				// The last entry carries the attachment fields. The list has at least one entry
				// here because the empty case was handled above.
				AttachmentInfo info = atts.get((size - 1));
				if (info != null && info.isAttachValid()) {
					//附件处理
					bindAttachments(info, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
  @Override
    public void onError2(String message) {
		this.showToast(this, message);
		backView();
	}
  
  @Override
  public void onTaskLoaded(AffairGroup table) throws Exception {
   try {
	// This mirrors onTableLoaded, but it neither shows buttonLayout nor sets currentId.
	if (table == null || table.getAffairs() == null || table.getAffairs().size() == 0) {
    onError2("暂无数据");
	} else {
		enableButtons();
		hideInnerLoading();
	    ArrayList<AffairInfo> affairs = (ArrayList<AffairInfo>) table.getAffairs();
	    int size = affairs.size();
	    detailAdapter = new AffairDetailAdapter(New_AffairsDetailPage.this);
	    detailAdapter.setAlreadyAffairs(affairs, titleText);
		detailListView.setAdapter(detailAdapter);
		AffairInfo info = affairs.get((size - 1));
		if (info != null && info.isValid()) {
			//绑定关联数据
			bindAttachments(null, info);
		}
	}
   }catch (Exception e) {
	   e.printStackTrace();
   }
 }
	
	@SuppressLint("NewApi")
	private void bindAttachments(AttachmentInfo info, AffairInfo affair) {
		if (info != null) {
			if (info.getAttachName() == null || "".equals(info.getAttachName())
					|| info.getAttachPath() == null || "".equals(info.getAttachPath())) {
				return;
			} else {
				attachmentList = new ArrayList<ReceiverInfo>();
				bodyList = new ArrayList<ReceiverInfo>();
				super.attachmentNames = info.getAttachName().split(",");
				this.attachmentSizes = info.getAttachRemark().split(",");
				String path = info.getAttachPath().trim();
				// A leading "|" is dropped so the split does not produce an empty first path. For
				// example, "|a.doc|正文.doc" becomes ["a.doc", "正文.doc"].
				if (path.indexOf("|") == 0) {
					path = path.substring(1);
				}
				String[] attachmentpaths = path.split("\\|");;
				// Names and paths are paired by index, so the path string needs at least as many
				// entries as the name string. The index i becomes the receiver type. Paths
				// containing "正文" go to the body list, and all other paths go to the attachment
				// list.
				for (int i = 0; i < attachmentNames.length; i++) {
					ReceiverInfo receiver = new ReceiverInfo();
					receiver.setReceiverName(attachmentNames[i]);
					receiver.setReceiverEmail(attachmentpaths[i]);
					receiver.setReceiverDept("");
					receiver.setReceiverType(i);
					if (attachmentpaths[i].contains("正文")) {
						bodyList.add(receiver);
					} else {
						attachmentList.add(receiver);
					}
				}
				// attachmentFileNames keeps every non-blank path in its original order. For
				// example, "a.doc| |b.doc" splits into three parts, the blank one is skipped, and
				// the result is ["a.doc", "b.doc"].
				List<String> allPaths = new ArrayList<String>();
				for (int i = 0; i < attachmentpaths.length; i++) {
					if (!"".equals(attachmentpaths[i].trim())) {
						allPaths.add(attachmentpaths[i]);
					}
				}
				this.attachmentFileNames = new String[allPaths.size()];
				for(int i = 0;i < allPaths.size();i++) {
					attachmentFileNames[i] = allPaths.get(i);
				}
			}
		} else {
			if (affair.getAuthor() == null || "".equals(affair.getAuthor())
					|| affair.getDate() == null || "".equals(affair.getDate())) {
				return;
			} else {
				attachmentList = new ArrayList<ReceiverInfo>();
				bodyList = new ArrayList<ReceiverInfo>();
				this.attachmentNames = affair.getAuthor().split(",");
				this.attachmentSizes = affair.getRemark().split(",");
				String path = affair.getDate().trim();
				if (path.indexOf("|") == 0) {
					path = path.substring(1);
				}
				String[] attachmentpaths = path.split("\\|");
				for (int i = 0; i < attachmentNames.length; i++) {
					ReceiverInfo receiver = new ReceiverInfo();
					receiver.setReceiverName(attachmentNames[i]);
					receiver.setReceiverEmail(attachmentpaths[i]);
					receiver.setReceiverDept("");
					receiver.setReceiverType(i);
					if (attachmentpaths[i].contains("正文")) {
						bodyList.add(receiver);
					} else {
						attachmentList.add(receiver);
					}
				}
				List<String> allPaths = new ArrayList<String>();
				for (int i = 0; i < attachmentpaths.length; i++) {
					if (!"".equals(attachmentpaths[i].trim())) {
						allPaths.add(attachmentpaths[i]);
					}
				}
				this.attachmentFileNames = new String[allPaths.size()];
				for(int i = 0;i < allPaths.size();i++) {
					attachmentFileNames[i] = allPaths.get(i);
				}
			}
		}
		// The body section is added first, so it sits above the attachment section in
		// attachContainer.
		addAttachmentSection(false, bodyList);
		addAttachmentSection(true, attachmentList);
	}
	
	/**
	 * Inflates one collapsible section into attachContainer and adds nothing for an empty list.
	 * isAttachment decides the title and which of the two toggle icons is visible. The list starts
	 * hidden until its toggle listener shows it, and item taps go to AttachItemClickListener with
	 * the same data.
	 */
	private void addAttachmentSection(boolean isAttachment, ArrayList<ReceiverInfo> data) {
		if (data.size() > 0) {
			View titleView = LayoutInflater.from(this).inflate(R.layout.show_hide_file_layout, null);
			TextView titleText = (TextView) titleView.findViewById(R.id.show_hide_text);
			ImageView attachmentButton = (ImageView) titleView.findViewById(R.id.file_show_or_hide);
			ImageView bodyButton = (ImageView) titleView.findViewById(R.id.word_show_or_hide);
			NoScrollListView attachmentList = (NoScrollListView) titleView.findViewById(R.id.show_hide_list);
			if (isAttachment) {
				attachmentButton.setVisibility(View.VISIBLE);
				titleText.setText("附件:");
			} else {
				bodyButton.setVisibility(View.VISIBLE);
				titleText.setText("正文:");
			}
			AttachmentAdapter adapter = new AttachmentAdapter(this);
			adapter.setAttachments(data);
			attachmentList.setAdapter(adapter);
			attachmentList.setVisibility(View.GONE);
			attachContainer.addView(titleView);
			attachmentList.setOnItemClickListener(new AttachItemClickListener(this,data));
			attachmentButton.setOnClickListener(new AttachToggleListener(this,attachmentButton,attachmentList));
			bodyButton.setOnClickListener(new BodyToggleListener(this,bodyButton,attachmentList));
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_affairs_common_back) {
			backView();
		} else if (id == R.id.new_affairs_flow) {
			openFlowPage(affairsType);
		} else if (id == R.id.new_affairs_detail_submit) {
			openSubmitPage();
		} else if (id == R.id.new_affairs_detail_doback) {
			loadDetailData();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// Retries only when the spinner image is not showing, so a tap while a load is in
			// progress starts nothing.
			if (!loadingImage.isShown()) {
				loadDetail(affairsType);
			}
		}
	}

	@Override
	protected void onAttachmentsLoaded(List<OptionItem> attachments) {
		this.taskItems = new ArrayList<OptionItem>();
        // The cast requires the caller to pass an ArrayList.
        this.taskItems =  (ArrayList<OptionItem>) attachments;
        // On later loads the existing adapter is refreshed right away, before the filtering below
        // runs.
        if(firstLoad==false)
        {
        	
        	taskAdapter.clearTasks();
			taskAdapter.setTasks(taskItems);
			taskListView.setAdapter(taskAdapter);		
			taskAdapter.notifyDataSetChanged();
        }

		// Entries labelled "007" are shown as a toast and removed from the list before it is
		// displayed.
		if (taskItems.size() > 0 && taskItems.get(0).getValue()!=null&& taskItems.get(0).getValue()!="") {
			for (int i=0; i <= taskItems.size()-1;i++)
			{
				if(taskItems.get(i).getLabel().equals("007")){
					Toast.makeText(this, taskItems.get(i).getValue(), Toast.LENGTH_SHORT).show();
					 taskItems.remove(i);
					 }				
			}
		}
		

		// The panel is built or refreshed only when the first entry has a value; otherwise an
		// existing task list is hidden.
		if (taskItems.size() > 0 && taskItems.get(0).getValue()!=null&& taskItems.get(0).getValue()!="") {
			
			if(firstLoad)
			{
			 taskPanel = LayoutInflater.from(this).inflate(R.layout.show_hide_file_layout, null);
			TextView titleText = (TextView) taskPanel.findViewById(R.id.show_hide_text);
			 taskToggle = (ImageView) taskPanel.findViewById(R.id.file_show_or_hide);
			taskListView = (NoScrollListView) taskPanel.findViewById(R.id.show_hide_list);
		
			titleText.setText("任务:");
			firstLoad=false;
			taskAdapter = new TaskListAdapter(this);
		}
		taskAdapter.clearTasks();
		taskAdapter.setTasks(taskItems);
		taskListView.setAdapter(taskAdapter);		
		taskAdapter.notifyDataSetChanged();
		taskListView.setVisibility(View.VISIBLE);
		taskListView.setOnItemClickListener(new TaskItemClickListener(this));
		// The parent check stops a reloaded panel from being added to attachContainer a second
		// time, which addView would reject because a view can have only one parent.
		if (taskPanel.getParent() == null) {
			attachContainer.addView(taskPanel);
		}
		taskToggle.setOnClickListener(new TaskToggleListener(this));
		
		
			
	} else if (taskListView != null) {
			taskListView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 启用操作按钮
	 */
	private void enableButtons() {
		buttonLayout.setEnabled(true);
		doBackButton.setEnabled(true);
		submitButton.setEnabled(true);
	}
	
	/**
	 * 禁用操作按钮
	 */
	private void disableButtons() {
		buttonLayout.setEnabled(false);
		doBackButton.setEnabled(false);
		submitButton.setEnabled(false);
	}
	
	@Override
	public void showInnerLoading() {
		if (loadingLayout != null) {
			setScrollVisible(false);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
		}

	}
	
	@Override
	public void hideInnerLoading() {
			// Unlike showInnerLoading, this does not check for nulls, so it must not run after
			// onDestroy has cleared the views.
			setScrollVisible(true);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	
	private void setScrollVisible(boolean enabled) {
		if (enabled) {
			scrollView.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showLargeAttachmentDialog(int position) {
		// The dialog is created once and then reused. Its tag carries the tapped position through
		// to onMyAlertDialogOkClick.
		if (alertDialog == null) {
			alertDialog = new MyAlertDialog(this);
			alertDialog.setMessageContent(R.string.msg_affairs_attachment_downlaod_alert_text);
			alertDialog.setMyAlertDialogOnClickListener(this);
			alertDialog.setMyAlertDialogOnKeyDownListener(this);
		}
		alertDialog.setTag(position);
		alertDialog.show();
	}
	
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		scrollView = null;
		loadingLayout = null;
		loadingImage = null; 
		loadingText = null;
		loadingAnimation = null;
	}

	@Override
	public void onMyAlertDialogOkClick(View v) {
		int position = (Integer) alertDialog.getTag();
		// The second argument is 1 when the position belongs to the main body and 0 otherwise.
		downloadAttachment(position, isMainBody(position) ? 1 : 0);
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		alertDialog.cancel();
	}

	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the back key is consumed; returning true tells the dialog that the key was handled.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			alertDialog.cancel();
			flag = true;
		}
		return flag;
	}

	@Override
	public void onApproved(KeyValue message, Boolean success) {
		message.getKey();
		String value = message.getValue();
		// Only a failure shows the message and reloads the flow nodes; a success does nothing
		// here.
		if (!success) { 
			Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
			loadFlowNodes();
		}
	}

	@Override
	public void onError(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onBackInfoLoaded(List<NewBackInfo> infos) {
		// A null or empty list only toasts through onError7. Otherwise currentId and the list go
		// to NewAffarirBackActivity under "id" and "list", which are the keys it reads.
		if (infos == null) {
			this.onError7("没有可退回的环节！");
		} else if (infos.size() < 1) {
			this.onError7("没有可退回的环节！");
		} else {
			Intent intent = new Intent(this, NewAffarirBackActivity.class);
			intent.putExtra("id", currentId);
			intent.putParcelableArrayListExtra("list", (ArrayList<NewBackInfo>) infos);
			this.startActivity(intent);
		}
	}
	
	@Override
	public void onError7(String str) {
		Toast.makeText(this, str,Toast.LENGTH_SHORT).show();
		this.hideLoading();
	} 
}
