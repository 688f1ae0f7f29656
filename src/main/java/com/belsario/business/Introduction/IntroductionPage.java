package com.belsario.business.Introduction;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsario.R;
import com.belsario.af.notice.ViewPagerAdapter;
import com.belsario.business.loading.view.LoadingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：首次安装展示功能介绍，之后直接进入加载页
 */
public class IntroductionPage extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private final List<View> pages = new ArrayList<View>();
	private LinearLayout dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("introduction", MODE_PRIVATE);
		if (sp.getBoolean("shown", false)) {
			openLoading();
			return;
		}
		sp.edit().putBoolean("shown", true).commit();
		setContentView(R.layout.intro_viewpager_main);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		dots = (LinearLayout) findViewById(R.id.viewGroup);
		for (int pic : new int[] {R.drawable.intro_six_p1, R.drawable.intro_six_p2, R.drawable.intro_six_p3}) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(pic);
			pages.add(page);
		}
		View last = getLayoutInflater().inflate(R.layout.intro_pager_four, null);
		last.findViewById(R.id.intro_iv_login).setOnClickListener(this);
		pages.add(last);
		for (int i = 0; i < pages.size(); i++) {
			dots.addView(new ImageView(this));
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		adapter.addPages(pages);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		onPageSelected(0);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.intro_selected : R.drawable.intro_unselected);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	//立即体验
	@Override
	public void onClick(View v) {
		openLoading();
	}

	private void openLoading() {
		startActivity(new Intent(this, LoadingActivity.class));
		finish();
	}
}
