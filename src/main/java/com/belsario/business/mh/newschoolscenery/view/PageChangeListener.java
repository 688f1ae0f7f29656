/*
 * Page-change callback for the image pager that shows a short toast when the first or the last
 * entry of the shared item list becomes selected; the scroll callbacks do nothing.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.belsario.business.mh.newschoolscenery.model.SceneryItemHolder;

class PageChangeListener implements ViewPager.OnPageChangeListener{
	final ShowImageActivity activity;
	PageChangeListener(ShowImageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		System.out.println(arg0+"**************"+SceneryItemHolder.getItems().size());
		// With a single item, index 0 matches this first branch, so the last-page toast does not
		// appear.
		if (arg0 == 0) {
			Toast.makeText(activity, "到第一页了",
					Toast.LENGTH_SHORT).show();
		} else if (arg0 == SceneryItemHolder.getItems().size() - 1) {
			Toast.makeText(activity, "到最后一页了",
					Toast.LENGTH_SHORT).show();
		}
	}
}
