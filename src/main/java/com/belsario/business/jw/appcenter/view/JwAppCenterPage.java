/*
 * Shows the app-center grid and handles its buttons and the back key. On creation it binds the
 * grid and two buttons, loads stored users into the singleton, then fills the grid from the
 * inherited title and icon arrays; onRestart fills it again. The unregister button keeps only the
 * account and goes back to the login page, the setting button opens the more page, and a second
 * back press may end the process.
 */
package com.belsario.business.jw.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.jw.appcenter.controller.JwAppCenterFun;
import com.belsario.business.jw.login.view.JwLoginPage;
import com.belsario.business.oa.appcenter.view.adapter.AppCenterAdapter;
import com.belsario.core.codes.UserInfo;
import com.belsario.localdb.DbManager;

import java.util.Date;

/**
 * 教务模块，应用中心页面
 *
 */
public class JwAppCenterPage extends JwAppCenterFun implements android.view.View.OnClickListener,
AdapterView.OnItemClickListener {
	
	private GridView gridView = null;
	private Boolean selectorShown = false;
	private AppCenterAdapter adapter;
	/**
	 * Set to 0 before the first back press and to 1 after it; works with lastBackPressTime to
	 * decide whether the second press counts.
	 */
	private int backPressCount = 0;
	private Button unregisterButton = null;//注销(解除绑定)按钮
	private Button settingButton = null;
	private Date lastBackPressTime = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.jw_page_appcenter);
		initViews();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		reloadMenu();
	}
	
	/**
	 * 初始化页面组件
	 */
	private void initViews(){
		gridView = (GridView)this.findViewById(ResourceIds.Id.gv_appcenter);
		gridView.setOnItemClickListener(this);
		unregisterButton = (Button)findViewById(ResourceIds.Id.bt_unregister);
		unregisterButton.setOnClickListener(this);
		settingButton = (Button)findViewById(ResourceIds.Id.bt_jw_setting);
		settingButton.setOnClickListener(this);
		DbManager.getInstance(this).loadUsersToSingleton();
		reloadMenu();
	}
	
	/**
	 * 加载模块菜单
	 */
	protected void loadMenu(){
		// A new adapter is built on each call, so a reload replaces the grid contents instead of
		// adding to the old entries.
		adapter = new AppCenterAdapter(this, 0);
		for(int i=0; i< getMenuCount();i++){
			adapter.addItem(getMenuTitle(i),getMenuIcon(i));
		}
		gridView.setAdapter(adapter);
	}
	
	//重写返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only arms the counter, records the time and shows a hint toast; the
			// returned flag stays false.
			if (backPressCount == 0) {
				backPressCount = 1;
				lastBackPressTime = new Date();
				Toast.makeText(this, getResources().getString(ResourceIds.StringIds.msg_againBackWord)+getResources().getString(ResourceIds.StringIds.app_name),
						Toast.LENGTH_SHORT).show();
			} else if (backPressCount == 1) {
				// isKillProcess judges the recorded time; if it rejects it, the state resets and
				// the next press acts as a first press again. The flag is true only when
				// killProcess ran.
				if (isKillProcess(lastBackPressTime)) {
					killProcess();
					flag = true;
				} else {
					lastBackPressTime = null;
					backPressCount = 0;
				}
			} else {
				lastBackPressTime = null;
				backPressCount = 0;
			}
		}
		return flag;
	}
	

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		if(selectorShown){
			selectorShown = false;
			gridView.setSelector(ResourceIds.Drawable.gv_bg);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==ResourceIds.Id.bt_unregister){//退出用户，清空数据库user表数据
			//退出前保存用户账号
			String  account = UserInfo.getInstance().getAccount();
			DbManager.getInstance(this).clearUsers();
			DbManager.getInstance(this).saveUser(account, "", "", "", "", "", "", "", "", "", "", "","", "");
			Intent intent = new Intent(this, JwLoginPage.class);
			startActivity(intent);
			// Finishing this page stops the back key from returning to the menu after logout.
			this.finish();
		}else if(v.getId()==ResourceIds.Id.bt_jw_setting){
			changeView(com.belsario.business.jw.more.view.JwMorePage.class,null,false);
		}
	}
}
