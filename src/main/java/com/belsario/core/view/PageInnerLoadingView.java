package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 页面内的加载提示：转圈图标 + 文字（加载中、加载失败点击重试、加载更多）
 */
public class PageInnerLoadingView extends LinearLayout {
	private ImageView mBgImage, mLoadingImage;
	private TextView mText;
	private boolean mRunning;

	public PageInnerLoadingView(Context context) {
		this(context, null);
	}

	public PageInnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(android.view.Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.page_inner_loading, this);
		mBgImage = (ImageView) findViewById(R.id.iv_page_inner_loading_bg);
		mLoadingImage = (ImageView) findViewById(R.id.iv_page_inner_loading);
		mText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
	}

	/**
	 * 显示提示
	 * @param text 提示文字
	 * @param showBg 是否显示提示背景图
	 * @param anim 是否显示转圈动画（加载中）
	 */
	public void showPage(String text, boolean showBg, boolean anim) {
		mText.setText(text);
		mBgImage.setVisibility(showBg ? View.VISIBLE : View.GONE);
		if (anim) {
			mLoadingImage.setVisibility(View.VISIBLE);
			mLoadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.lan_loading));
		} else {
			stopLoadingAnimation();
		}
		mRunning = anim;
	}

	public void stopLoadingAnimation() {
		mLoadingImage.clearAnimation();
		mLoadingImage.setVisibility(View.GONE);
		mRunning = false;
	}

	/** 是否正在加载（此时不响应点击重试） */
	public boolean isAnimationRunning() {
		return mRunning;
	}
}
