/*
 * Shows the page_build layout without a title bar. The back key and the btn_build_back button both
 * go through back() from BuildFun. onCreate inflates the layout first, then initViews looks up the
 * button, so the listener exists as soon as the page appears.
 */
package com.belsario.business.individual.zjjt.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belsario.R;
import com.belsario.business.individual.zjjt.controller.BuildFun;

public class BuildPage extends BuildFun implements View.OnClickListener {
    private Button backButton=null;	

	/**
	 * 按键Listener
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		
		// The back key is consumed here by returning true, so the framework's default back
		// handling never runs. All other keys go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			//返回
			back();
			result=true;
		} else {
			result=super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

    /**
     * 画面创建时处理
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView. Android rejects window feature
		// requests once the content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消其头标题栏Activity 
		setContentView(R.layout.page_build);

		initViews();
	}
	
	/**
	 * Works only after setContentView. Before that, findViewById finds nothing and
	 * setOnClickListener would fail on null.
	 */
	private void initViews(){

	    backButton = (Button)findViewById(R.id.btn_build_back);
	    backButton.setOnClickListener(this);
		
	}
	
	/**
	 * 画面点击时处理
	 */
	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.btn_build_back) {
			//返回
			back();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
}
