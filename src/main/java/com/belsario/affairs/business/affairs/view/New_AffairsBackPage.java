/*
 * Collects a written opinion and sends the return of an affair to the server. The affair id comes
 * from the "AffairsID" extra. Tapping submit shows the loading state and gives DoBackFlowConn the
 * id, the opinion text, the service URL and the user token, with this page as the callback.
 * Results come back through the DoBackFlowCallback and MessageCallback methods. A success returns
 * to New_AffairsListPage, while a reported error closes the page and toasts the message.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.callback.DoBackFlowCallback;
import com.belsario.affairs.business.affairs.callback.MessageCallback;
import com.belsario.affairs.business.affairs.connect.DoBackFlowConn;
import com.belsario.affairs.business.affairs.controller.New_AffairsBackPageFun;
import com.belsario.core.utils.ServerConfigUtil;
import com.belsario.core.utils.TokenUtil;

public class New_AffairsBackPage extends New_AffairsBackPageFun implements View.OnClickListener, DoBackFlowCallback, MessageCallback {
	private TextView titleView;
	private ImageView backButton;
	private EditText suggestionInput;
	private Button submitButton;
	private String affairsId = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_newaffairs_back);
		// If the extra is absent, this replaces the "" default with null.
		this.affairsId = getIntent().getStringExtra("AffairsID");
		initViews();
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tv_affairs_common_title);
		backButton = (ImageView)findViewById(R.id.bt_affairs_common_back);
		suggestionInput = (EditText) findViewById(R.id.affairs_back_sugguestion);
		submitButton = (Button) findViewById(R.id.back_affairs_submit);
		titleView.setText(R.string.str_tv_affairs_backtitle);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}

	/**
	 * The two ids are checked with separate ifs, and each view matches at most one of them.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_affairs_common_back) {
			backView();
		}
		if (id == R.id.back_affairs_submit) {
			// The opinion text is sent exactly as typed; nothing here checks it for being empty.
			submitOpinion(suggestionInput.getText().toString());
		}
	}
	
	/**
	 * 提交退回意见
	 */
	protected void submitOpinion(String opinion){
		showLoading();
		// The request URL is the configured server address followed by a fixed service path, and
		// the token is read through the application context.
		new DoBackFlowConn(this, affairsId, opinion, this, ServerConfigUtil.getServerAddress(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", TokenUtil.getToken(getApplicationContext()));
	}

	@Override
	public void onDoBackFlowSuccess() throws Exception {
		this.showToast(this, this.getResources().getString(R.string.msg_affairs_suggestion_back_succes));
		// Loading is hidden before navigating away to the affairs list.
		hideLoading();
		launchActivityReverse(New_AffairsListPage.class, null, true);;
	}

	@Override
	public void onDoBackFlowError(String message) {
		finish();
		this.showToast(this, message);
	}

	@Override
	public void onError(String message) {
		this.showToast(this, this.getResources().getString(R.string.msg_affairs_suggestion_back_succes));
		hideLoading();
		launchActivityReverse(New_AffairsListPage.class, null, true);
	}

	@Override
	public void onMessage(String message) {
		// The page closes first, and then the server's message is toasted.
		finish();
		this.showToast(this, message);
		
	}

}
