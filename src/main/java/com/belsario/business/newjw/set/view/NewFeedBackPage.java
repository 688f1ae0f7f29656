package com.belsario.business.newjw.set.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.business.newjw.set.controller.NewFeedBackFun;
import com.belsario.util.AppUtil;

public class NewFeedBackPage extends NewFeedBackFun implements View.OnClickListener {
	private ImageButton backButton = null;
	private Button submitButton = null;
	private EditText contentEdit = null;
	private EditText phoneEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.newpage_feedback);
		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(Id.btn_common_back);
		TextView titleTextview = (TextView) findViewById(Id.tv_common_back_title);
		titleTextview.setText(getString(StringIds.str_tv_feedback));

		submitButton = (Button) findViewById(Id.btn_feedback_submit);
		contentEdit = (EditText) findViewById(Id.ed_feedback_content);
		phoneEdit = (EditText) findViewById(Id.ed_feedback_phone_email);
		setListeners();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Id.btn_common_back) {
			back();
		} else if (v.getId() == Id.btn_feedback_submit) {
			// Only the content field must be non-empty; the phone or email field may be left
			// blank.
			if (AppUtil.isEmpty(contentEdit.getText().toString())) {
				contextUtil.showToast(this, getResources().getString(StringIds.str_newjw_feedback_string_empty));
			} else {
				new AlertDialog.Builder(this).setMessage(StringIds.str_newjw_feedback_commit_success)
						.setPositiveButton(StringIds.str_btn_ok, new FeedBackDialogListener(this)).create().show();
			}
		}
	}

	@Override
	public String getTitleText() {
		// Returns the trimmed content text. Both getters read views bound in initViews, so calling
		// them after onDestroy fails on null.
		return contentEdit.getText().toString().trim();
	}

	@Override
	public String getSubmitText() {
		return phoneEdit.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// View references are dropped after super.onDestroy so the finished page no longer holds
		// them.
		this.backButton = null;
		this.submitButton = null;
		this.contentEdit = null;
		this.phoneEdit = null;
	}

}
