/*
 * Switches back to the pending list. This tab is disabled and tinted, the done tab is re-enabled
 * in white, and a new AffairsListFragment of type "1" replaces the container's fragment, so its
 * list loads again from page 1.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.graphics.Color;
import android.view.View;

import com.belsario.affairs.R;

/**
 * 描述：待办tab点击监听
 */
class FunTabClickListener implements View.OnClickListener {

	final N_aty_AffairsList activity;

	FunTabClickListener(N_aty_AffairsList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.funTab.setEnabled(false);
		activity.funTab.setTextColor(activity.getResources().getColor(R.color.color_naf_title));
		activity.alTab.setEnabled(true);
		activity.alTab.setTextColor(Color.WHITE);
		activity.funFragment = AffairsListFragment.newInstance("1");
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.naf_frame_contain, activity.funFragment)
				.commit();
	}
}
