/*
 * Settings screen whose one action lets the user make the type choice again. It sets isfirst in
 * the type_choice preferences back to true and then opens ChoiceTypeActivity.
 */
package com.belsario.business.lostandfound.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

public class ChangeTypeActivity extends AppBaseActivity implements OnClickListener {

	// Views
	private ImageView iv_back;
	private TextView tv_title;
	private TextView changetype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set Layouts
		setContentView(ResourceIds.Layout.activity_changetype);

		iv_back = (ImageView) findViewById(ResourceIds.Id.common_topbar_back);
		tv_title = (TextView) findViewById(ResourceIds.Id.common_topbar_title);
		// tv_changetype is the only control besides the back arrow that responds to clicks.
		changetype = (TextView) findViewById(ResourceIds.Id.tv_changetype);
		
		iv_back.setOnClickListener(this);
		tv_title.setText("设置");
		changetype.setOnClickListener(this);

	}

	
	/**
	 * The flag must be written before ChoiceTypeActivity starts, because that screen reads isfirst
	 * in onCreate and skips straight to browsing when it is false. commit writes synchronously, so
	 * the value is stored by then.
	 */
	private void changtype(){
		SharedPreferences pre = getSharedPreferences("type_choice",Context.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.putBoolean("isfirst", true);
		editor.commit();
	}
	
	@Override
	public void onClick(View v) {
		int ids = v.getId();
		if (ids == ResourceIds.Id.common_topbar_back) {//点击返回
			backView();
		
		} else if (ids == ResourceIds.Id.tv_changetype){
			changtype();
			Intent intent = new Intent(this,ChoiceTypeActivity.class);
			startActivity(intent);
			
		}
	}
}
