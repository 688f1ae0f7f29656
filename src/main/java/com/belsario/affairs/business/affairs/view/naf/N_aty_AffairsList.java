/*
 * Hosts the affairs list screen: two tabs whose click listeners swap an AffairsListFragment of the
 * matching type into one frame. It implements ActivityLauncher so the fragment can open the detail
 * page with a transition.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.affairs.R;

/**
 * 描述：事务列表页面
 */
public class N_aty_AffairsList extends FragmentActivity implements
		AffairsListFragment.ActivityLauncher {

	TextView funTab;
	TextView alTab;
	AffairsListFragment funFragment = null;
	AffairsListFragment alFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_affairlist_aty);

		funTab = (TextView) findViewById(R.id.n_tv_afun);
		alTab = (TextView) findViewById(R.id.n_tv_afal);

		// 加载页面显示列表
		funFragment = AffairsListFragment.newInstance("1");
		// When the activity is recreated, the fragment manager restores the previous fragment, so
		// a fragment is added only on first creation.
		if (savedInstanceState == null) {
			this.getSupportFragmentManager().beginTransaction()
					.add(R.id.naf_frame_contain, funFragment).commit();
		}

		funTab.setOnClickListener(new FunTabClickListener(this));
		alTab.setOnClickListener(new AlTabClickListener(this));
	}

	/**
	 * 界面导航
	 * 
	 * @param v
	 */
	public void nfinish(View v) {
		finish();
	}

	@Override
	public void launchIntent(Intent intent) {
		this.startActivity(intent);
		// Applies the push_left animations to the activity just started.
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
