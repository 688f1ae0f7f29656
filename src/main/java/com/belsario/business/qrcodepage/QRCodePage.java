/*
 * Screen that fetches a URL through QRCodeUrlLoader and shows it as a QR code image. onCreate
 * starts the first load by calling onClick with the loading view, which is the same path a tap on
 * that view takes to retry. While a load runs, the content area is hidden and the animated loading
 * view is shown. The result reaches onUrlLoaded, which either draws the code or puts an error
 * message in the loading view that can be tapped to try again. onDestroy cancels any pending
 * request.
 */
package com.belsario.business.qrcodepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.view.ZXingActivity;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.util.CommonUtil;

/**
 * 二维码页面。
 */
public class QRCodePage extends AppBaseActivity implements View.OnClickListener, QRCodeUrlLoader.UrlCallback
{
	private ImageView qrImage = null;
	private RelativeLayout contentLayout = null;
	private PageInnerLoadingView loadingView = null;
	private QRCodeUrlLoader urlLoader = null;
	private String url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.page_qrcode);
		initViews();
		// Simulates a tap on the loading view so the first load uses the normal retry path.
		onClick(loadingView);
	}
	
	private void initViews()
	{
		CommonTopBackBar ctb = (CommonTopBackBar) findViewById(ResourceIds.Id.ctb_qrcode);
		ctb.setBackClickListener(this);
		contentLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_qrcode);
		qrImage = (ImageView) findViewById(ResourceIds.Id.ewm);
		loadingView = (PageInnerLoadingView) findViewById(ResourceIds.Id.download_url_loading);
		loadingView.setOnClickListener(this);
	}
	
	/**
	 * Cancels the previous loader first so a stale response cannot reach onUrlLoaded; constructing
	 * the new loader starts its request.
	 */
	private void reloadUrl()
	{
		if (urlLoader != null)
		{
			urlLoader.cancelRequest();
		}
		urlLoader = new QRCodeUrlLoader(this, this);
	}
	
	private void showQrCode()
	{
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
	
	private void displayUrl(String url)
	{
		qrImage.setImageBitmap(ZXingActivity.createQrCode(url));
	}
	
	/**
	 * Does nothing while the animation runs, so repeated calls during a load do not restart it.
	 */
	private void showLoading(String msg, boolean showAnimation)
	{
		if (loadingView.isAnimationRunning() == false)
		{
			contentLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showPage(msg, false, showAnimation);
		}
	}
	
	private void hideLoading()
	{
		loadingView.stopLoadingAnimation();
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 取消网络请求
		if (null != urlLoader)
		{
			urlLoader.cancelRequest();
		}
		urlLoader = null;
		qrImage = null;
		contentLayout = null;
		loadingView = null;
	}
	
	@Override
	public void onUrlLoaded(String url)
	{
		// Loading is hidden first, so an empty URL can re-show the loading view with the error
		// text and no animation, which leaves it open to a retry tap.
		hideLoading();
		this.url = url;
		if (CommonUtil.isEmpty(this.url))
		{
			showLoading(getString(ResourceIds.StringIds.str_qrcode_err), false);
		}
		else
		{
			displayUrl(this.url);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the loading view's id is handled, and taps are ignored while its animation shows a
		// load is in progress.
		if (v.getId() == loadingView.getId() && loadingView.isAnimationRunning() == false)
		{
			showLoading("", true);
			reloadUrl();
		}
	}
}
