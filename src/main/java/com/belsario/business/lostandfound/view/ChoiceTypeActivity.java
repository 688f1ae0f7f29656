/*
 * Asks the user once to choose between two options, stores the answer as ishave in the type_choice
 * preferences and moves on to LostFoundBrowseActivity. isfirst gates the screen:
 * LostFoundBrowseActivity sets it false, and ChangeTypeActivity sets it true again.
 */
package com.belsario.business.lostandfound.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

public class ChoiceTypeActivity extends AppBaseActivity implements OnClickListener{
	ImageView iv_back;
	
	TextView tv_have;
	TextView tv_nothave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.activity_choicetype);
		// When the choice was already made, the views are never wired up and the activity skips
		// ahead; the layout is still set first.
		boolean flag = isFirstChoice();
		if(flag)
			init();	
		else 
			skipActivity(ChoiceTypeActivity.this, LostFoundBrowseActivity.class);			
	}
	
	private void init(){
		iv_back = (ImageView) findViewById(ResourceIds.Id.common_topbar_back);
		tv_have = (TextView) findViewById(ResourceIds.Id.type_have_);
		tv_nothave = (TextView) findViewById(ResourceIds.Id.type_nothave_);
		
		iv_back.setOnClickListener(this);
		tv_have.setOnClickListener(this);
		tv_nothave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int ids = v.getId();
		// Both answers store ishave before leaving, so the browse screen opens with the preference
		// already saved.
		if(ids == ResourceIds.Id.type_have_){
			setType(true);
			skipActivity(ChoiceTypeActivity.this, LostFoundBrowseActivity.class);
		} else if(ids == ResourceIds.Id.type_nothave_){
			setType(false);
			skipActivity(ChoiceTypeActivity.this, LostFoundBrowseActivity.class);
		} else if(ids == ResourceIds.Id.common_topbar_back){
			backView();
		}
		
	}
	//存储设置信息
	private void setType(boolean isHave){
		SharedPreferences pre = getSharedPreferences("type_choice",Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putBoolean("ishave", isHave);
		editor.commit();
	}	
	//判断是否为第一次选择
	private boolean isFirstChoice(){
		// Defaults to true when nothing is stored yet, so the first visit shows the choice.
		SharedPreferences pre = getSharedPreferences("type_choice",Context.MODE_PRIVATE);
		return pre.getBoolean("isfirst", true);
	}
}
