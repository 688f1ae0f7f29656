/*
 * Shows one submitted item from the values passed in intent extras, as sent by the list fragment's
 * click path. The ispass value picks the note label and whether a resubmit button appears. The
 * reason row is shown only when a reason exists. Resubmitting opens LostFoundEditActivity with the
 * title, flag, content and place.
 */
package com.belsario.business.lostandfound.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;

/**
 * 未通过的条目详情
 */

public class LostFoundUnpassDetailActivity extends LostAndFoundBrowseFun
		implements View.OnClickListener {

	private TextView tvTitle, tvContent, tvFlag, tvTime, tvReason, tvPlace;

	private ImageButton ibBack;

	private String title;
	private String flag;
	private String content;
	private String timecreatestr;
	private String reason;
	private String place;
	private LinearLayout linearLayout;
	private TextView tvAgain;// 重新提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostfound_unpass_detail);
		reason = getIntent().getStringExtra("reason");
		title = getIntent().getStringExtra("title");
		flag = getIntent().getStringExtra("flag");
		content = getIntent().getStringExtra("content");
		timecreatestr = getIntent().getStringExtra("timecreatestr");
		place = getIntent().getStringExtra("place");
		String statu = getIntent().getStringExtra("ispass");
		TextView tvtitle = (TextView) findViewById(R.id.tvbz);
		tvAgain = (TextView) findViewById(R.id.lfd_again);
		// Only ispass "1" shows the failure-reason label and the resubmit button; any other value,
		// including a missing one, shows the plain note label and hides the button.
		if ("1".equals(statu)) {
			tvtitle.setText("失败原因");
			tvAgain.setVisibility(View.VISIBLE);
		} else {
			tvtitle.setText("备注");
			tvAgain.setVisibility(View.GONE);
		}
		ibBack = (ImageButton) findViewById(R.id.lfd_ib_back);
		ibBack.setOnClickListener(this);

		tvAgain.setOnClickListener(this);

		linearLayout = (LinearLayout) findViewById(R.id.lfd_ll);
		tvReason = (TextView) findViewById(R.id.lfd_reason);
		tvTitle = (TextView) findViewById(R.id.lfd_title);
		tvPlace = (TextView) findViewById(R.id.lfd_place);
		tvTime = (TextView) findViewById(R.id.lfd_time);
		tvFlag = (TextView) findViewById(R.id.lfd_type);
		tvContent = (TextView) findViewById(R.id.lfd_content);

		// A null or empty reason hides the whole reason row rather than showing a blank one.
		if (TextUtils.isEmpty(reason)) {
			linearLayout.setVisibility(View.GONE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			tvReason.setText(reason);
		}
		tvTitle.setText(title);
		tvPlace.setText(place);
		tvContent.setText(content);
		tvTime.setText(timecreatestr);
		// flag must be present because equals is called on it; "1" shows the lf_type_get text, and
		// anything else shows lf_type_find.
		if (flag.equals("1")) {
			tvFlag.setText(R.string.lf_type_get);
		} else {
			tvFlag.setText(R.string.lf_type_find);
		}

	}

	@Override
	public void onClick(View v) {
		if (R.id.lfd_ib_back == v.getId()) {
			finish();
		} else if (R.id.lfd_again == v.getId()) {
			// Only title, flag, content and place are forwarded; the reason and the creation time
			// are not passed to the edit screen.
			Intent in = new Intent(LostFoundUnpassDetailActivity.this,
					LostFoundEditActivity.class);
			in.putExtra("title", title);
			in.putExtra("flag", flag);
			in.putExtra("content", content);
			in.putExtra("place", place);
			startActivity(in);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}
}
