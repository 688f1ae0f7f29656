/*
 * Shows one file download screen. On create it inflates the layout, binds the views and calls the
 * inherited startDownload. The superclass then drives the screen through the overridden
 * updateIcon, updateFileName, updateProgress and showSecurityAlert. The back button and the
 * hardware back key both call the inherited back(). Resume and pause report the page to the
 * analytics agent under TAG, and onDestroy clears the view fields.
 */
package com.belsario.filedownload.business.filedownload.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.AlertDialog;
import com.belsario.filedownload.R;
import com.belsario.filedownload.business.filedownload.contoller.FileDownLoadFun;

import java.text.DecimalFormat;

/***
 * 档案
 * 
 */
public class FileDownLoadPage extends FileDownLoadFun implements View.OnClickListener {
	private final String TAG = "FileDownLoadPage";
	
	
	private Button backButton;
	private ImageButton iconButton;
	private ImageView iconView;
	private TextView fileNameView;
	private TextView sizeView;
	private ProgressBar progressBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载主页面布局配置
		setContentView(R.layout.page_file_download);
		initViews();
		// initViews runs first so the fields that the update callbacks write into are already
		// bound.
		startDownload();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.bt_file_download_back);
		iconButton = (ImageButton) findViewById(R.id.imgbtn_file_download_ico);
		iconView = (ImageView) findViewById(R.id.iv_file_download_ico);
		fileNameView = (TextView) findViewById(R.id.tv_file_download_filename);
		sizeView = (TextView) findViewById(R.id.tv_file_download_size_text);
		progressBar = (ProgressBar) findViewById(R.id.pb_tv_file_download_progress);
		initListeners();
	}
	
	private void initListeners() {
		backButton.setOnClickListener(this);
		iconButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button is handled here; clicks on iconButton also arrive at this method
		// but fall through.
		if (v.getId() == R.id.bt_file_download_back) {
			back();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the key, so the superclass's default back handling never
			// runs and back() decides what happens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void updateIcon() {
		iconView.setImageResource(AppUtil.getFileIconRes(getFileName()));
	}
	@Override
	public void updateFileName() {
		fileNameView.setText(getFileName());
	}
	@Override
	public void updateProgress(int current,int max) {
		double a=0;
		String unit="";
		
		// Below 1024 the current value is shown as a fraction of K, otherwise in M, while max is
		// always shown in M. For example, current 512 with max 5242880 gives "0.500K/5.000M", and
		// current 2097152 gives "2.000M/5.000M".
		if(current<1024){
			a=(double)(current+0.0)/1024;	
			unit="K/";
		}else{
			a=(double)(current+0.0)/(1024*1024);
			unit="M/";
		}
		double b=(max+0.0)/(1024*1024);
		
		DecimalFormat df=new DecimalFormat("0.000");
		// After onDestroy has nulled these fields, any progress call that arrives late is ignored.
		if(sizeView != null && progressBar != null){
			sizeView.setText(df.format(a)+unit+df.format(b)+"M");
			// Max is set before progress so the bar clamps current against the new maximum.
			progressBar.setMax(max);
			progressBar.setProgress(current);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		iconButton = null;
		iconView = null;
		fileNameView = null;
		sizeView = null;
		progressBar = null;
	}
	
	/**
	 * Starts true and is cleared after the first dialog, so the alert is shown at most once per
	 * page instance.
	 */
	private Boolean alertPending=true;
	@Override
	public void showSecurityAlert() {
		if(alertPending) {
			new AlertDialog(this).builder().setTitle("\u5b89\u5168\u4fe1\u606f")
		        .setMsg("\u60a8\u7684\u8d26\u53f7\u5728\u53e6\u5916\u7684\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u6ce8\u610f\u60a8\u7684\u8d26\u53f7\u5b89\u5168")
		        .setPositiveButton("\u91cd\u65b0\u767b\u5f55", new ReLoginClickListener(this))
		        .setCancelable(false).show();
			alertPending = false;
		}
	}
}
