/*
 * Click handler for a grid photo that opens ShowImageActivity at the tapped item's index, so the
 * pager starts on the same entry of the shared item list.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener{

	final newHomePageSchoolSceneryListpage.PhotoAdapter adapter;
	
	private final int position;
	
	ImageClickListener(newHomePageSchoolSceneryListpage.PhotoAdapter adapter,int position){
		this.adapter=adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.listpage,
				ShowImageActivity.class);
		intent.putExtra("position", position);
		adapter.listpage.startActivityForResult(intent, 1);
	}
	
}
