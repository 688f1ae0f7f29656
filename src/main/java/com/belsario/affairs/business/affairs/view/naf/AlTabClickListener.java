/*
 * Switches the screen to the done list. The pending tab becomes clickable and white, this tab is
 * disabled and tinted, and a new AffairsListFragment of type "0" replaces the container's
 * fragment.
 */
package com.belsario.affairs.business.affairs.view.naf;

import android.graphics.Color;
import android.view.View;

import com.belsario.affairs.R;

/**
 * 描述：已办tab点击监听
 */
class AlTabClickListener implements View.OnClickListener{

	final N_aty_AffairsList activity;
	
	AlTabClickListener(N_aty_AffairsList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.funTab.setEnabled(true);
		activity.funTab.setTextColor(Color.WHITE);
		activity.alTab.setEnabled(false);
		activity.alTab.setTextColor(activity.getResources().getColor(R.color.color_naf_title));
		activity.alFragment = AffairsListFragment.newInstance("0");
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.naf_frame_contain, activity.alFragment)
				.commit();
	}

}
