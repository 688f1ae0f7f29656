/*
 * Second step of phone binding, built on the same layout as FindPasswordActivity but with its own
 * title and button text. Back closes the page with a slide animation. The bind button opens a
 * full-width success dialog whose finish button is handled by BindSuccessDialogListener.
 */
package com.belsario.business.mh.accountsafety.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

/**
 * 手机绑定第二步——填写手机验证码页面
 */
public class MessageAuthenticationActivity extends AppBaseActivity implements View.OnClickListener {
	
	/** 标题栏返回按键 imageview */
	private ImageView accountBackIv;
	
	/** 标题 textview */
	private TextView accountTitleTv;
	
	/** 确认 button */
	private Button bindSure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The forget-password section of this layout is not made visible here, unlike in
		// FindPasswordActivity.
		setContentView(ResourceIds.Layout.activity_message_authentication);
		
		initViews();
	}
	
	/**
	 * 初始化
	 */
	private void initViews(){
		accountBackIv = (ImageView)findViewById(ResourceIds.Id.account_back_iv);
		accountBackIv.setOnClickListener(this);
		
		accountTitleTv = (TextView)findViewById(ResourceIds.Id.account_title_tv);
		accountTitleTv.setText("绑定手机号");

		bindSure = (Button)findViewById(ResourceIds.Id.phone_bind_sure);
		bindSure.setText("绑定");
		bindSure.setOnClickListener(this);
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// 返回按钮
		if (id == ResourceIds.Id.account_back_iv) {
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			this.finish();
			
		// 绑定按钮
		}else if (id == ResourceIds.Id.phone_bind_sure) {
			// A tap on bind goes straight to the success dialog.
			showSuccessDialog();
		}
	}
	
	/**
	 * 成功绑定的对话框
	 */
	private void showSuccessDialog() {
		// 创建对话框
		AlertDialog dialog = new AlertDialog.Builder(this, 3).create();
		dialog.setCanceledOnTouchOutside(false);
		// The dialog must be showing before the window can be resized and given its layout, and
		// the finish button is looked up only after setContentView.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
		window.setContentView(ResourceIds.Layout.success_dialog_view);
		
		// 完成按钮
		Button bindOk = (Button)window.findViewById(ResourceIds.Id.dialog_fourth_bt);
		
		// 允许对话框弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// This allows the soft keyboard over the dialog and asks for it to be shown.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		// 完成button的点击事件
		bindOk.setOnClickListener(new BindSuccessDialogListener(this, dialog));
	}
}
