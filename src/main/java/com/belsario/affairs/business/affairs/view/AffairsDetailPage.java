/*
 * Shows one affair's detail: a title, a column of name/value rows rendered as HTML, and lists of
 * attachments, with buttons for flow, submit and back. onCreate inflates the layout, and
 * openSubTypePage wires the views and calls loadDetail. The load side then calls showInnerLoading,
 * showDetail or clearView, and hideInnerLoading or hideInnerLoadingOnError. showDetail treats the
 * last entry of the attachment list as the attachment descriptor and every earlier entry as a row.
 * showAttachments fills attachmentIds, attachmentSizes and attachmentNames, which
 * createAttachmentView reads by position. showLargeAttachmentDialog keeps a position in the
 * dialog's tag so that its OK button can pass it to downloadAttachment.
 */
package com.belsario.affairs.business.affairs.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairDetailFun;
import com.belsario.affairs.business.affairs.data.AttachmentInfo;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** 事务详情主页面
 * 类名称：AffairsDetailPage
 */
public class AffairsDetailPage extends AffairDetailFun implements View.OnClickListener,MyAlertDialog.MyAlertDialogOnClickListener,MyAlertDialog.MyAlertDialogOnKeyDownListener{

	//定义资源
	private ImageView backButton = null;//返回按钮
	private LinearLayout infoLayout = null;//列容器
	private TextView backText = null;//返回按钮
	
	//加载相关组件
	private LinearLayout loadingLayout = null;//加载视图容器
	private ImageView loadingImage = null;//加载图片
	private AnimationDrawable loadingAnimation = null;//加载动画
	private TextView loadingText = null;//加载文字
	
	//内容区域组件
	private ScrollView scrollView = null;

	private TextView tv_title = null;//标题

	private Button bt_flow = null;//跳转流程按钮
	/**
	 * Values of this many characters or more get the vertical row layout; shorter ones get the
	 * horizontal layout.
	 */
	private static final int TEXT_HEIGHT_LIMIT = 20;
	/**
	 * Margin in pixels on every side of each attachment view.
	 */
	private static final int MARGIN = 5;
	
	//弹出提示框
	private MyAlertDialog alertDialog = null;
	
	private Button affairs_back_button = null;
	private Button affairs_submit_button = null;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题区域
		
		this.setContentView(R.layout.page_affairs_detail);
		//初始化页面
		this.openSubTypePage();
	}
	
	/** 初始化页面 */
	private void openSubTypePage(){
		
		//初始化UI
		this.bt_flow = (Button) findViewById(R.id.bt_affairs_flow);
		this.bt_flow.setOnClickListener(this);
		
		this.backButton = (ImageView) findViewById(R.id.bt_affairs_detail_back);
		this.backButton.setOnClickListener(this);
		this.infoLayout = (LinearLayout) findViewById(R.id.ll_affairs_detail_list);
		this.scrollView = (ScrollView)findViewById(R.id.sv_affairs_detail);
		// backText and affairs_back_button look up the same id, so they refer to one view: it is
		// disabled here, enabled again below, and showProgress toggles it later.
		this.backText = (TextView) findViewById(R.id.bt_affairs_back);
		this.backText.setOnClickListener(this);
		this.backText.setEnabled(false);
		
		this.tv_title = (TextView)findViewById(R.id.tv_affair_detail_title);
		
		this.affairs_back_button = (Button)findViewById(R.id.bt_affairs_back);
		this.affairs_back_button.setOnClickListener(this);
		this.affairs_back_button.setEnabled(true);
		
		this.affairs_submit_button = (Button)findViewById(R.id.bt_affairs_submit);
		this.affairs_submit_button.setOnClickListener(this);
		this.affairs_submit_button.setEnabled(true);
		
		//加载动画组件
		this.loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		this.loadingLayout.setId(R.id.ll_page_inner_loading);
		this.loadingLayout.setOnClickListener(this);
		this.loadingImage = (ImageView) this.loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0,0) with unspecified specs gives the image's natural height before layout, and
		// the text is sized to match it.
		this.loadingImage.measure(0,0);
		int loadingImageHeight = this.loadingImage.getMeasuredHeight();
		this.loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		this.loadingText.setHeight(loadingImageHeight);
		// The loading image's background must be an AnimationDrawable; onWindowFocusChanged starts
		// it.
		this.loadingAnimation = (AnimationDrawable)this.loadingImage.getBackground();
		
		//加载功能
		this.loadDetail();
		
	}
	
	public void onClick(View v) {
		 if(v.getId() == R.id.bt_affairs_detail_back){
			this.back();
		}else if(v.getId() == R.id.ll_page_inner_loading && loadingImage.isShown() == false){
			this.reloadDetail();
		}else if(v.getId() == R.id.bt_affairs_submit){
			//处理 提交按钮点击事件
			this.openSubmitPage(1);
		}else if(v.getId() == R.id.bt_affairs_flow){
			this.openFlowPage();
		}else if(v.getId() == R.id.bt_affairs_back){
			this.back();
		}
	}
	
	@Override
	public void showProgress(boolean flag){
		this.backText.setEnabled(flag);
	}
	
	private void setScrollVisible(boolean flag){
		if(flag){
			scrollView.setVisibility(View.VISIBLE);
		}else {
			scrollView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showInnerLoading() {
		if(this.loadingLayout != null){
			// The content scroll view is hidden while loading so that only the loading layout
			// shows; hideInnerLoading and hideInnerLoadingOnError bring it back.
			setScrollVisible(false);
			this.loadingLayout.setVisibility(View.VISIBLE);//加载视图容器 动画
			this.loadingImage.setVisibility(View.VISIBLE);//加载图片
			this.loadingText.setText(getResources().getString(R.string.str_tv_loading_text));//加载文字
		}
	}

	@Override
	public void hideInnerLoading() {
		setScrollVisible(true);
		this.loadingLayout.setVisibility(View.GONE);//父容器- 加载视图容器
		this.loadingAnimation.stop();//加载动画
	}

	@Override
	public void showDetail(MailDraft detail){
		try{
			// A null detail, a null attachment list and an empty list all fall back to clearView's
			// error text.
			if(detail == null ||detail.getAttachments()==null){
				clearView();
			}else if(detail.getAttachments().size() == 0){
				clearView();
			}else{
				tv_title.setText(this.getAffairsTitle());
				List<AttachmentInfo> attinfos = detail.getAttachments();
				
				int count = attinfos.size();
				AttachmentInfo info = null;
				boolean isLastAppInfo = false;//隔断线
				// Every entry but the last becomes a row. With 4 entries, rows 0 to 2 are added,
				// row 2 (i == count - 2) without its separator line, and entry 3 goes to
				// showAttachments. With a single entry no rows are added.
				for (int i = 0; i < count-1; i++) {
					info = attinfos.get(i);
					isLastAppInfo = i == (count - 2);
					infoLayout.addView(createColumnView(info,isLastAppInfo));
				}
				// The last entry describes the attachments and is shown only when isAttachValid
				// holds.
				info = attinfos.get(count-1);
				if(info!=null&&info.isAttachValid()){
					this.showAttachments(info);
				}
			}
		}catch(Exception e){ 
			e.printStackTrace();
		}		
	}
	
	private View createColumnView(AttachmentInfo info,boolean isLast){
		// The row layout is chosen from the value's length before the row is filled; the separator
		// is hidden only on the last row.
		View view = inflateItemView(info);
		bindColumn(info, view);
		if(isLast){
			view.findViewById(R.id.iv_affairs_detail_info_line).setVisibility(View.INVISIBLE);
		}
		return view;
	}
	private View inflateItemView(AttachmentInfo info) {
		String attValue = info.getAttachPath();
		// A null value counts as length 0 and gets the horizontal layout; a 25-character value (at
		// least 20) gets the vertical one.
		int len = attValue!=null?attValue.length():0;
		if(len>=TEXT_HEIGHT_LIMIT){
			return LayoutInflater.from(this).inflate(R.layout.item_affairs_detail_info_vertical, null);
		}else{
			return LayoutInflater.from(this).inflate(R.layout.item_affairs_detail_info_horizontal, null);
		}
	}
	private void bindColumn(AttachmentInfo info,View convertView){
		TextView attName = (TextView)convertView.findViewById(R.id.tv_affairs_column_name);
		// The column name is followed by the colon string resource.
		attName.setText(info.getAttachName()+getResources().getString(R.string.str_tv_student_colon));
		
		WebView attValue = (WebView) convertView.findViewById(R.id.wv_affairs_column_value);
		attValue.getSettings().setDefaultTextEncodingName("utf-8");
		attValue.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
		
		// 静态页面初始化
        WebSettings settings= attValue.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cached content is used when present, otherwise the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The value arrives HTML-escaped. Entities are decoded with &amp; last, so "&amp;lt;"
        // becomes the literal "&lt;" rather than "<". CRLF breaks become <br>, and the result is
        // loaded as UTF-8 HTML with an empty base URL.
        attValue.loadDataWithBaseURL("", info.getAttachPath().replaceAll("&apos;", "'")
				.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
				.replaceAll("&quot;", "\"").replaceAll("&#47;", "/")
				.replaceAll("&amp;","&").replace("\r\n", "<br>"),
				"text/html",
				"UTF-8",
				"");
	}
	
	
	//显示附件列表
	private void showAttachments(AttachmentInfo info) {
		
		// Returns without adding anything when the id string (the attach name) or the names string
		// (the attach path) is null or empty.
		if(info.getAttachName() == null || "".equals(info.getAttachName())){
			return;
		}else if(info.getAttachPath() == null ||"".equals(info.getAttachPath())){
			return;
		}
		
		//获得附件标识列表
		int i = 0;
		this.attachmentIds = info.getAttachName().split(",");
		//获得附件大小列表
		this.attachmentSizes = info.getAttachRemark().split(",");
		//获得附件名称列表
		String [] attNames = info.getAttachPath().trim().split("\\|");
		List<String> newAttNames = new ArrayList<String>();
		for(int j=0;j<attNames.length;j++){
			if(!"".equals(attNames[j].trim())){
				newAttNames.add(attNames[j]);
			}
		}
		this.attachmentNames = new String[newAttNames.size()];
		for(int j=0;j<newAttNames.size();j++){
			this.attachmentNames[j] = newAttNames.get(j);
		}
		
		LinearLayout attachContainer = (LinearLayout) findViewById(R.id.ll_affairs_att_list);
		LinearLayout attachContainerZw = (LinearLayout) findViewById(R.id.ll_affairs_att_zw_list);
		String zwfj = this.getString(R.string.str_tv_affairs_att_bodydoc);
		TextView affair_att_tip = (TextView) findViewById(R.id.tv_affair_att_tip);
		TextView affair_att_zw_tip = (TextView) findViewById(R.id.tv_affair_att_zw_tip);
		//添加事务附件
		if(this.attachmentIds != null){
			if(this.attachmentNames != null){
				// The loop runs over the id count, so each id needs a name at the same position:
				// createAttachmentView reads attachmentNames[i] directly.
				int count = this.attachmentIds.length;
				for(i=0;i<count;i++){
					final View view = this.createAttachmentView(i);
					// An attachment whose name equals the body-document string goes to the body
					// container, and every other one goes to the general container; each container
					// and its tip become visible once they receive a view.
					if(i<this.attachmentNames.length&&zwfj.equals(this.attachmentNames[i])){
						attachContainerZw.addView(view);
						attachContainerZw.setVisibility(View.VISIBLE);
						affair_att_zw_tip.setVisibility(View.VISIBLE);
					}else{
						attachContainer.addView(view);
						attachContainer.setVisibility(View.VISIBLE);
						affair_att_tip.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	private View createAttachmentView(int i){
		View view =  LayoutInflater.from(this).inflate(R.layout.item_email_att, null);// 获取附件容器
		TextView attName = (TextView) view.findViewById(R.id.tv_detail_fujian);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_postfixIcon);
		
		// The position is kept as the view's tag and matches the index into the three attachment
		// arrays.
		view.setTag(i);
		// 设置1、附件名称（及文件大小）
		String showText = this.attachmentNames[i];
		// A size is appended only when one exists at this position and is not blank, e.g. name
		// "a.doc" with size "12K" shows "a.doc(12K)".
		if (this.attachmentSizes != null && this.attachmentSizes.length > 0&&i<this.attachmentSizes.length) {
			String fileSize = this.attachmentSizes[i];
			if(fileSize!=null&&!"".equals(fileSize.trim())){
				showText += "(" + fileSize + ")";
			}
		}
		attName.setText(showText);
		// 设置2、附件图标
		imageView.setBackgroundResource(AppUtil.getFileIconResId(AffairsDetailPage.this, attName.getText().toString()));
		// 设置3、附件点击事件
		view.setOnClickListener(new AttachmentClickListener(this));
		// 设置4、附件容器各个附件之间的间隔
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
		view.setLayoutParams(params);
		return view;
	}
	
	/**
	 * 
	 * 描述：弹出附件下载确认框
	 * @param position 附件列表下标
	 */
	@Override
	public void showLargeAttachmentDialog(int position) {
		if (this.alertDialog == null) {
			this.alertDialog = new MyAlertDialog(this);
			this.alertDialog.setMessageContent(R.string.msg_affairs_attachment_downlaod_alert_text);
			this.alertDialog.setMyAlertDialogOnClickListener(this);
			this.alertDialog.setMyAlertDialogOnKeyDownListener(this);
		}

		// The tag carries the position through to onMyAlertDialogOkClick.
		this.alertDialog.setTag(position);
		this.alertDialog.show();
	}
	
	@Override
	public void onMyAlertDialogOkClick(View view) {
		int position = (Integer) this.alertDialog.getTag();

		// The second argument is 1 when isMainBody reports this position as the body document, and
		// 0 otherwise.
		this.downloadAttachment(position, this.isMainBody(position)?1:0);
	}

	/* (non-Javadoc)
	 * @see com.belsario.core.view.MyAlertDialog.MyAlertDialogOnClickListener#onMyAlertDialogCancelClick(android.view.View)
	 */
	@Override
	public void onMyAlertDialogCancelClick(View view) {
		this.alertDialog.cancel();
	}
	
	/* (non-Javadoc)
	 * @see com.belsario.core.view.MyAlertDialog.MyAlertDialogOnKeyDownListener#MyAlertDialogOnKeyDownClick(int,android.view.KeyEvent)
	 */
	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event){
		// Only the back key is consumed: it cancels the dialog and returns true, while other keys
		// return false.
		boolean flag = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			this.alertDialog.cancel();
			flag = true;
			break;
		}
		return flag;
	}

	@Override
	public void clearView() {
		// Keeps the loading layout visible with the error text and no image, which makes the
		// layout the retry control in onClick; nothing changes if the layout is not on screen.
		if(this.loadingLayout.isShown() == true){
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts the loading animation from the beginning whenever the window regains focus
		// while loading is visible.
		if(hasFocus == true && this.loadingLayout.isShown()){
			if(this.loadingAnimation.isRunning() == true){
				this.loadingAnimation.stop();
				this.loadingAnimation.start();
			}else{
				this.loadingAnimation.start();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back runs back(), and the key still goes on to the default handling.
			this.back();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// View references are dropped; showInnerLoading's null check on loadingLayout then makes
		// it do nothing.
		this.backButton = null;
		this.infoLayout = null;
		this.scrollView = null;
		this.loadingLayout = null;
		this.loadingImage = null;
		this.loadingText = null;
		this.loadingAnimation = null;
	}

	@Override
	public void hideInnerLoadingOnError() {
		// Unlike clearView, this hides the whole loading layout and shows the content area, so
		// neither error text nor tap-to-reload is offered.
		setScrollVisible(true);
		this.loadingImage.setVisibility(View.GONE);//加载图片
		this.loadingLayout.setVisibility(View.GONE);//加载视图容器
		this.loadingAnimation.stop();//加载动画
	}
	
}
