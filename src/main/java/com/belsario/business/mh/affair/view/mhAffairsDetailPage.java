/*
 * Shows one affair's form fields and attachments and offers actions on it. onCreate sets the
 * layout and calls loadFlowList, which binds the title, buttons, scroll area and loading overlay,
 * then calls loadDetail. The results arrive through showLoading, initDetailView, showDetail,
 * showOperationError and showLoadError, which switch between the loading overlay and the content;
 * showDetail adds one row per field and hands the last field to showAttachments. Attachment rows
 * carry their index as a tag, a click on one goes to openAttachment, and the confirmation dialog's
 * OK button calls downloadAttachment with a flag for the body document.
 */
package com.belsario.business.mh.affair.view;

import android.content.Intent;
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.affair.controller.mhAffairDetailFun;
import com.belsario.business.mh.affair.model.FormField;
import com.belsario.business.mh.affair.model.TaskDetail;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.tokenerr.AppTokenErrActivity;

import java.util.ArrayList;
import java.util.List;

public class mhAffairsDetailPage extends mhAffairDetailFun implements View.OnClickListener,
        MyAlertDialog.MyAlertDialogOnClickListener, MyAlertDialog.MyAlertDialogOnKeyDownListener
{

    /**
     * Used as the statistics page name when MobclickAgent page tracking starts in onResume and
     * ends in onPause.
     */
    private final String pageName = "mhAffairsDetailPage";// 页面名称，友盟统计

    private ImageView backImage = null;// 图片返回按钮

    private LinearLayout detailContainer = null;// 详情信息容器

    private TextView backTextView = null;// 回退

    private LinearLayout loadingLayout = null;// 加载覆盖层

    private ImageView loadingIcon = null;// 加载指示资源

    private AnimationDrawable loadingAnimation = null;// 加载动画

    private TextView loadingText = null;// 加载提示文本

    private ScrollView contentScroll = null;
    
    private TextView titleView = null;// 文本标题
    
    private Button flowButton = null;// 流程按钮
    
    /**
     * Field values with at least this many characters use the vertical row layout. A 25-character
     * value is laid out vertically, while a 19-character or null value is laid out horizontally.
     */
    private static final int VERTICAL_TEXT_THRESHOLD = 20;//文本显示格式的临界值   
    
    /**
     * Created on first use and reused. Its tag holds the index of the attachment waiting for
     * confirmation.
     */
    private MyAlertDialog attachDialog = null;//附件下载弹出对话框



    /**
     * Margin in pixels applied to each side of every attachment row.
     */
    private static final int ITEM_MARGIN = 5;

	private Button backButton = null;

	private Button submitButton = null;

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.Layout.page_affairs_detail);
        loadFlowList();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    private void loadFlowList()
    {
    	flowButton = (Button)findViewById(ResourceIds.Id.bt_affairs_flow);
    	flowButton.setOnClickListener(this);
        backImage = (ImageView)findViewById(ResourceIds.Id.bt_affairs_detail_back);
        backImage.setOnClickListener(this);
        detailContainer = (LinearLayout)findViewById(ResourceIds.Id.ll_affairs_detail_list);
        contentScroll = (ScrollView)findViewById(ResourceIds.Id.sv_affairs_detail);
        // bt_affairs_back is looked up twice, so backTextView and backButton are the same view.
        // The disabled state set here is overridden by the later setEnabled(true), and setLoading
        // toggles it afterwards.
        backTextView = (TextView)findViewById(ResourceIds.Id.bt_affairs_back);
        backTextView.setOnClickListener(this);
        backTextView.setEnabled(false);
        titleView = (TextView)findViewById(ResourceIds.Id.tv_affair_detail_title);
        
        backButton = (Button)findViewById(ResourceIds.Id.bt_affairs_back);
        backButton.setOnClickListener(this);
        backButton.setEnabled(true);
        submitButton = (Button)findViewById(ResourceIds.Id.bt_affairs_submit);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(true);

        loadingLayout = (LinearLayout)findViewById(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setId(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);
        loadingIcon = (ImageView)loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
        // Measuring with an unspecified size gives the icon's natural height, which is copied to
        // the loading text.
        loadingIcon.measure(0, 0);
        int height = loadingIcon.getMeasuredHeight();
        loadingText = (TextView)findViewById(ResourceIds.Id.tv_page_inner_loading_text);
        loadingText.setHeight(height);
        loadingAnimation = (AnimationDrawable)loadingIcon.getBackground();

        // Called last so that the views used by the display methods are already bound when the
        // results come back.
        loadDetail();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == ResourceIds.Id.bt_affairs_detail_back)
        {
            back();
        }
        else if (v.getId() == ResourceIds.Id.ll_page_inner_loading)
        {
            // showOperationError hides the icon but leaves the overlay up, so a tap on the overlay
            // refreshes in that error state but not while loading.
            if (loadingIcon.isShown() == false)
            {
                refresh();// 刷新
            }
        }
        else if(v.getId() == ResourceIds.Id.bt_affairs_submit)
        {
        	// Submit asks for flows of type 1, while the back button (bt_affairs_back) calls
        	// loadOperation instead.
        	loadFlowOfType(1);
        }
    	else if(v.getId() == ResourceIds.Id.bt_affairs_flow)
        {
    		openFlowPage();
        }
    	else if(v.getId() == ResourceIds.Id.bt_affairs_back)
        {
    		loadOperation();
        }
    }

    @Override
    public void setLoading(boolean flag)
    {
        // backTextView is the same view as backButton, so this enables or disables the back
        // button.
        backTextView.setEnabled(flag);
    }

    /**
     * 设置内容区域是否可见
     * 
     * @param visible
     */
    private void setContentVisible(boolean visible)
    {
        if (visible)
        {
            contentScroll.setVisibility(View.VISIBLE);
            
        }
        else
        {
            contentScroll.setVisibility(View.GONE);
            
        }
    }

    @Override
    public void showLoading()
    {
        if (loadingLayout != null)
        {
            // Content is hidden while the overlay is up, and initDetailView reverses both.
            setContentVisible(false);
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
            loadingIcon.setVisibility(ImageView.VISIBLE);
            loadingText.setText(this.getResources().getString(ResourceIds.StringIds.str_tv_loading_text));
        }
    }

	/**
	 * 隐藏加载层并显示内容区域
	 */
    @Override
    public void initDetailView()
    {
        setContentVisible(true);
        this.loadingLayout.setVisibility(LinearLayout.GONE);
        this.loadingAnimation.stop();
    }

    @Override
    public void showDetail(TaskDetail taskDetail)
    {
        try {
			
        // A null or empty detail turns the overlay into the error prompt. The whole method sits in
        // a try block, so an exception while building rows is printed and the rows added so far
        // stay.
        if (taskDetail == null || taskDetail.getItems() == null || taskDetail.getItems().size() == 0)
        {
            showOperationError();
            return;
        }
        titleView.setText(getAffairsTitle());
        List<FormField> fields = taskDetail.getItems();
        int length = fields.size();
        // Every field but the last becomes a row, and the row at length-2 is marked last so its
        // divider is hidden. For example, 5 fields give rows 0 to 3, with row 3 undivided and
        // field 4 checked for attachments; the last field is shown only when it is an attachment.
        for (int i = 0; i < length - 1; i++)
        {
            FormField item = fields.get(i);
            View infoItem = buildRow(item, i == length -2);            
            detailContainer.addView(infoItem);
        }
        FormField fileItem = fields.get(length-1);
        if(fileItem != null && fileItem.isAttachment())
        {
        	showAttachments(fileItem);
        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private View buildRow(FormField item, boolean lastItem)
    {
        View infoItem = inflateItemView(item);
        bindItemView(item, infoItem);
        // 最后一项底部直线隐藏
        if (lastItem)
        {
            infoItem.findViewById(ResourceIds.Id.iv_affairs_detail_info_line).setVisibility(View.INVISIBLE);
        }
        return infoItem;
    }

    private View inflateItemView(FormField item)
    {
        String value = item.getColumnValue();
        int len = value != null ? value.length() : 0;
        return len >= VERTICAL_TEXT_THRESHOLD ? LayoutInflater.from(this).inflate(ResourceIds.Layout.item_affairs_detail_info_vertical, null)
                : LayoutInflater.from(this).inflate(ResourceIds.Layout.item_affairs_detail_info_horizontal, null);
    }

    private void bindItemView(FormField item, View infoItem)
    {
        // 填充标题
        TextView nameTextView = (TextView)infoItem.findViewById(ResourceIds.Id.tv_affairs_column_name);
        nameTextView.setText(item.getColumnName() + getResources().getString(ResourceIds.StringIds.str_tv_student_colon));
        // 使用WebView填充内容（可以解析HTML样式）
        WebView webView = (WebView)infoItem.findViewById(ResourceIds.Id.wv_affairs_column_value);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 背景色
        webView.setBackgroundColor(this.getResources().getColor(ResourceIds.ColorRes.color_common_bg));
        WebSettings webSettings = webView.getSettings();
        // 设置自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 启用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 加载HTML内容
        webView.loadDataWithBaseURL("", item.getColumnValue(), "text/html", "UTF-8", "");
    }

	private void showAttachments(FormField item) {
		// Only runs when both the column name and value are non-empty. For attachment fields, the
		// name holds comma-separated ids, the size field holds comma-separated sizes and the value
		// holds '|'-separated file names.
		if(item.getColumnName() != null && !"".equals(item.getColumnName())
			&& item.getColumnValue() != null && !"".equals(item.getColumnValue()))
		{
			attachmentIds = item.getColumnName().split(",");
			attachmentSizes = item.getSize().split(",");
			// Blank entries are dropped after splitting, and the kept entries are not trimmed:
			// "a.doc| |b.pdf" gives the two names "a.doc" and "b.pdf".
			String[] names = item.getColumnValue().trim().split("\\|");
			List<String> tmp = new ArrayList<String>();
			for (int i = 0; i < names.length; i++) {
				if (!"".equals(names[i].trim())) {
					tmp.add(names[i]);
				}
			}
			attachmentNames = new String[tmp.size()];
			for (int i = 0; i < tmp.size(); i++) {
				attachmentNames[i] = (String) tmp.get(i);
			}

			// 附件
			LinearLayout attLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_affairs_att_list);
			// 正文
			LinearLayout zwlayout = (LinearLayout) findViewById(ResourceIds.Id.ll_affairs_att_zw_list);
			String zwStr = getString(ResourceIds.StringIds.str_tv_affairs_att_bodydoc);
			TextView attTip4 = (TextView) findViewById(ResourceIds.Id.tv_affair_att_tip);
			TextView attTip5 = (TextView) findViewById(ResourceIds.Id.tv_affair_att_zw_tip);

			if (attachmentIds == null || attachmentNames == null) {
				return;
			}
			// Rows are made for the first min(ids, names) entries, so extra ids or names get no
			// row. A name equal to the body-document string goes to the body list and any other to
			// the attachment list; each list and its tip become visible only when something is
			// added to it.
			for (int i = 0, n = Math.min(attachmentIds.length, attachmentNames.length); i < n;) {
				View item2 = createAttachmentView(i);
				if ((i < attachmentNames.length))
				{
					if(zwStr.equals(attachmentNames[i]))
					{
						zwlayout.addView(item2);
						zwlayout.setVisibility(View.VISIBLE);
						attTip5.setVisibility(View.VISIBLE);
					}else
					{
						attLayout.addView(item2);
						attTip4.setVisibility(View.VISIBLE);
						attLayout.setVisibility(View.VISIBLE);
					}
				}else
				{
					attLayout.addView(item2);
					attTip4.setVisibility(View.VISIBLE);
					attLayout.setVisibility(View.VISIBLE);
				}
				i++;
			}
		}
	}

    private View createAttachmentView(int index)
    {
        View item = LayoutInflater.from(this).inflate(ResourceIds.Layout.item_email_att, null);
        TextView tv = (TextView) item.findViewById(ResourceIds.Id.tv_detail_fujian);
        ImageView icon = (ImageView) item.findViewById(ResourceIds.Id.iv_postfixIcon);
        // The position is stored as the tag that AttachmentClickListener reads back as the
        // attachment index.
        item.setTag(Integer.valueOf(index));
        String text = this.attachmentNames[index];
        // The size is appended only when a non-blank size exists for this index, so "report.doc"
        // with size "12KB" becomes "report.doc(12KB)".
        if (attachmentSizes != null && attachmentSizes.length > 0 && index < attachmentSizes.length && attachmentSizes[index] != null && !"".equals(attachmentSizes[index].trim()))
        {
        	text = text + "(" + attachmentSizes[index] + ")";
        }
        
        tv.setText(text);
        icon.setBackgroundResource(AppUtil.getFileIconRes(this,
				text));
        item.setOnClickListener(new AttachmentClickListener(this));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(ITEM_MARGIN, ITEM_MARGIN, ITEM_MARGIN, ITEM_MARGIN);
		item.setLayoutParams(lp);

        return item;
    }

    @Override
    public void showLargeAttachmentDialog(int attachmentIndex)
    {
    	// The dialog is built once and reused. Only its tag changes per call, carrying the
    	// attachment index to onMyAlertDialogOkClick.
    	if(attachDialog == null)
    	{
    		attachDialog = new MyAlertDialog(this);
            attachDialog.setMessageContent(ResourceIds.StringIds.msg_affairs_attachment_downlaod_alert_text);
            attachDialog.setMyAlertDialogOnClickListener(this);
            attachDialog.setMyAlertDialogOnKeyDownListener(this);
    	}
        attachDialog.setTag(Integer.valueOf(attachmentIndex));
        attachDialog.show();
    }

    @Override
    public void onMyAlertDialogOkClick(View v)
    {
        int index = ((Integer)attachDialog.getTag()).intValue();
        // The second argument is 1 when isBodyDocument reports the attachment as the body
        // document, and 0 otherwise.
        this.downloadAttachment(index, isBodyDocument(index) ? 1 : 0);
    }

    @Override
    public void onMyAlertDialogCancelClick(View v)
    {
    	attachDialog.cancel();
    }

    @Override
    public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event)
    {
        boolean ret = false;
        // Back closes the dialog and returns true to consume the key. Other keys return false and
        // pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	attachDialog.cancel();
            ret = true;
        }
        return ret;
    }

    @Override
    public void showOperationError()
    {
        // Only acts while the overlay is visible. It hides the icon and switches the text to the
        // error message, which also lets a tap on the overlay call refresh.
        if (loadingLayout.isShown() == true)
        {
            loadingIcon.setVisibility(ImageView.GONE);
            loadingText.setText(this.getResources().getString(ResourceIds.StringIds.str_tv_get_data_err_text));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Starts the loading animation once the window has focus and the overlay is showing, and
        // restarts it if it was already running.
        if (hasFocus == true)
        {
            if (loadingLayout.isShown() == true)
            {
                if (loadingAnimation.isRunning())
                {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                }
                else
                {
                    loadingAnimation.start();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // back() runs and the key still goes to super, so the default back handling follows.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.backImage = null;
        this.detailContainer = null;
        this.contentScroll = null;
        this.loadingLayout = null;
        this.loadingIcon = null;
        this.loadingText = null;
        this.loadingAnimation = null;
    }

	@Override
	public void showLoadError() {
		// Unlike showOperationError, this removes the overlay completely and shows the content, so
		// no retry tap is left.
		setContentVisible(true);
		loadingIcon.setVisibility(ImageView.GONE);
		loadingLayout.setVisibility(LinearLayout.GONE);
		this.loadingAnimation.stop();
	}

	@Override
	public void onTokenExpired() {
		 // The user is told the token has expired and AppTokenErrActivity is started; this method
		 // does not finish the page.
		 Toast.makeText(this, "您的安全令牌已过期，请重新登录", Toast.LENGTH_SHORT).show();
		 startActivity(new Intent(this,AppTokenErrActivity.class));
	}
}
