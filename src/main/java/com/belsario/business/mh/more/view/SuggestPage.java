/*
 * Feedback screen where the user types a suggestion and submits it. The submit button trims the
 * text, shows a toast when it is empty, and otherwise shows a progress dialog and calls the
 * inherited submitSuggest. Tapping the surrounding layout moves focus off the text field, which
 * brings back its hint.
 */
package com.belsario.business.mh.more.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.SuggestPageFun;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 我的意见
 */
public class SuggestPage extends SuggestPageFun implements View.OnClickListener,CommonTopBackBar.OnBackClickListener {

	EditText suggest = null;
	private Button submit = null;
	private LinearLayout ll;
	private TextView n_topbar_title;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle arg0)
	{

		// Must be called before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(ResourceIds.Layout.page_suggest);
		init();

	}

	private void init()
	{
		ll = (LinearLayout) findViewById(ResourceIds.Id.ll_suggest);
		// Focusing the container at start keeps the text field unfocused, so its hint is visible
		// when the page opens.
		ll.requestFocus();
		ll.setOnClickListener(this);
		n_topbar_title=(TextView) findViewById(ResourceIds.Id.n_topbar_title);
		n_topbar_title.setText(ResourceIds.StringIds.str_tv_opinionfeedback);
		suggest = (EditText)findViewById(ResourceIds.Id.rl_suggest);
		submit = (Button)findViewById(ResourceIds.Id.btn_more_login);
		suggest.setOnClickListener(this);
		submit.setOnClickListener(this);
		// The hint is hidden while the field has focus and restored when focus leaves.
		suggest.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					suggest.setHint(null);
				} else
				{
					suggest.setHint(ResourceIds.StringIds.msg_suggest);
				}
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("提交中");
	}

	@Override
	public void onBackClick(View view)
	{
		finish();

	}

	public void backView(View view)
	{
		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Read on every click, including clicks on the container and on the field itself.
		String content = suggest.getText().toString().trim();
		if (v.getId() == ResourceIds.Id.btn_more_login)
		{
			// toString() never returns null, so the empty check decides; input of only spaces
			// trims to "" and shows the toast.
			if (content != null && !"".equals(content))
			{
				// Stays shown until onDetach dismisses it or another method closes it.
				progressDialog.show();
				submitSuggest(content);
				
			} else
			{
				Toast.makeText(this, "请填写意见!", Toast.LENGTH_SHORT).show();
			}

		}
		if(v.getId()==ResourceIds.Id.ll_suggest)
		{
			ll.requestFocus();
		}
	}
	
	@Override
	public void onDetach() {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		this.finish();
	}
}
