/*
 * Shows the meeting's attendees as one comma-separated line in a full-screen Activity. The
 * MeetingPersonnleInvFun superclass loads them and calls showPersonnel with the list. initViews
 * binds the back button and text view before calling reloadPersonnel, so the callback finds
 * personnelView set.
 */
package com.belsario.meeting.business.meeting.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingPersonnleInvFun;

import java.util.Vector;

/**
 * 
 * @ClassName:  MeetingPersonnelInvPage   
 * @Description:完成之后调入的与会人员Activity
 *
 */
public class MeetingPersonnelInvPage extends MeetingPersonnleInvFun implements OnClickListener{
	private Button backButton = null; //返回按钮
	private TextView personnelView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除顶部标题
		setContentView(R.layout.page_meeting_personnelinv);
		initViews();
	}
	
	/**
	 * 初始化全部视图
	 */
	private void initViews() {
		backButton = (Button)findViewById(R.id.bt_meeting_date_back);
		backButton.setId(R.id.bt_meeting_date_back);
		backButton.setOnClickListener(this);
		
		personnelView = (TextView)findViewById(R.id.lv_mettingPersonnelInv);
	    
		reloadPersonnel();//加载与会者相关信息
	}
	
	/**
	 * 点击动作
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_meeting_date_back) {
			backView();//关闭当前view
		}
		
	}

	/**
	 * 添加按键功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK){
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showPersonnel(Vector<String> personnelList) {
		// String.valueOf on the Vector gives its bracketed list form; for example, [A, B] becomes
		// A, B after the replaces. An empty list gives an empty line and a null list the text
		// null. Brackets inside names are removed as well.
		String inviteString = String.valueOf(personnelList);
		inviteString = inviteString.replace("[", "");
		inviteString = inviteString.replace("]", "");
		personnelView.setText(inviteString);
	}
}
