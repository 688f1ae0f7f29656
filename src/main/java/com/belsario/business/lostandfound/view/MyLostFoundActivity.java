/*
 * Lists the signed-in user's own items. It builds a LostFoundListFragment with an empty type, the
 * account from UserInfo as the user id and an empty title, then adds it to the frame. The back
 * button only finishes the activity.
 */
package com.belsario.business.lostandfound.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belsario.R;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;
import com.belsario.core.codes.UserInfo;

/**
 * 我的拾物
 * 
 */
public class MyLostFoundActivity extends LostAndFoundBrowseFun {
	private ImageButton ibBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.activity_lostfound_mine);
		ibBack = (ImageButton) findViewById(R.id.lfm_ib_back);
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String userIda = UserInfo.getInstance(MyLostFoundActivity.this)
				.getAccount();

		// Items opened from this list take the fragment's own-item path, provided adapter.isMine()
		// reports it, which leads to the detail or web screens.
		LostFoundListFragment fragment = new LostFoundListFragment("", userIda,
				"");

		getSupportFragmentManager().beginTransaction()
				.add(R.id.lfm_frame, fragment).commit();
	}

}
