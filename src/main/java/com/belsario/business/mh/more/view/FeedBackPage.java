/*
 * Feedback form activity. Pressing the submit button calls the inherited submitFeedBackContent.
 * The activity supplies the form values through the two getter callbacks, each of which reads its
 * EditText and returns the text trimmed.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.FeedBackFun;

public class FeedBackPage extends FeedBackFun implements View.OnClickListener{

	private Button btnSubmit = null;
	private TextView title;
	private EditText edFeedContent = null;
	private EditText edPhoneOrEmail = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.page_feedback);
		
		init();
	}

	private void init(){
		
		title = (TextView) findViewById(ResourceIds.Id.n_topbar_title);
		title.setText(ResourceIds.StringIds.str_tv_feedback);
		
		btnSubmit = (Button) findViewById(ResourceIds.Id.btn_feedback_submit);
		edFeedContent = (EditText) findViewById(ResourceIds.Id.ed_feedback_content);
		edPhoneOrEmail = (EditText) findViewById(ResourceIds.Id.ed_feedback_phone_email);
		
		
		setEventHandler();
	}
	
	private void setEventHandler(){
		btnSubmit.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId()==ResourceIds.Id.btn_feedback_submit){
			submitFeedBackContent();
		}
	}

	@Override
	public String getFeedBackContentCallBack() {
		// Trimming turns whitespace-only input into "", so a blank form returns empty strings,
		// never padded text.
		String fdText = edFeedContent.getText().toString().trim();
		return fdText;
		
	}

	@Override
	public String getFeedBackPhoneOrEmailCallBack() {
		String phoneEmail = edPhoneOrEmail.getText().toString().trim();
		return phoneEmail;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
		
		// The references are cleared after super.onDestroy. A getter callback reached after that
		// would throw NullPointerException.
		btnSubmit = null;
		edFeedContent = null;
		edPhoneOrEmail = null;
	}
	

}
