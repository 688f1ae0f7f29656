/*
 * Click handler that closes the full-screen image viewer by finishing the activity that owns the
 * given pager adapter.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final ShowImageActivity.ImagePagerAdapter adapter;
	CloseClickListener(ShowImageActivity.ImagePagerAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}
	
}
