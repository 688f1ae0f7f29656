/*
 * Search screen for one list type: it reads searchType from the launching intent and sets the
 * heading from it. Each search with non-empty text replaces the frame with a new
 * LostFoundListFragment for that type, an empty user id and the text as the title. Because the
 * fragment is new each time, paging restarts at page 1.
 */
package com.belsario.business.lostandfound.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;

public class LostFoundSearchActivity extends LostAndFoundBrowseFun implements
		View.OnClickListener {

	private ImageButton ibBack;
	private TextView tvTitle;
	private EditText etTarget;
	private TextView tvSearch;
	private LostFoundListFragment fragment;
	private String searchType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.activity_lostfound_search);
		// The launching intent must carry a searchType extra, because init calls equals on it.
		searchType = getIntent().getExtras().getString("searchType");
		init();
	}

	private void init() {
		ibBack = (ImageButton) findViewById(R.id.lfs_ib_back);
		ibBack.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.lfs_title);
		// "1" selects the received heading; any other value selects the unreceived one.
		if (searchType.equals("1")) {
			tvTitle.setText(R.string.lfs_str_receiced);
		} else {
			tvTitle.setText(R.string.lfs_str_unreceive);
		}
		tvTitle.requestFocus();

		etTarget = (EditText) findViewById(R.id.lfs_et_target);

		tvSearch = (TextView) findViewById(R.id.lfs_tv_search);
		tvSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.lfs_ib_back == v.getId()) {
			finish();
		} else if (R.id.lfs_tv_search == v.getId()) {
			String str = etTarget.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty and just
			// shows the prompt toast.
			if (TextUtils.isEmpty(str)) {
				Toast.makeText(LostFoundSearchActivity.this,
						R.string.lfs_targetplease, Toast.LENGTH_SHORT).show();
			} else {
				fragment = new LostFoundListFragment(searchType, "", str);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.lfs_frame, fragment).commit();
			}
		}

	}
}
