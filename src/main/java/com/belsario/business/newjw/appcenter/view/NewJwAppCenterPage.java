/*
 * Home screen of the app center. It shows a greeting for the time of day with the user's name, a
 * grid of entries built from the base class's titles and icons, and a settings button. Tapping a
 * grid item clears that item's push count and opens a page chosen by position and user type. A
 * push receiver is registered in onCreate and removed in onDestroy; it calls handlePush, which
 * redraws the badges. A second back press can end the process when isKillProcess accepts the time
 * of the first press.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.business.newjw.appcenter.controller.NewJwAppCenterFun;
import com.belsario.business.newjw.appcenter.view.adapter.AppCenterAdapter;
import com.belsario.business.newjw.set.view.NewJwMorePage;
import com.belsario.core.codes.CodeConstants;
import com.belsario.core.codes.Constants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushBroadcastReceiver;
import com.belsario.core.pushmessage.PushListener;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.localdb.DbManager;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.util.AppUtil;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.Calendar;
import java.util.Date;

/** 教务出它应用显示 */
public class NewJwAppCenterPage extends NewJwAppCenterFun implements View.OnClickListener, AdapterView.OnItemClickListener, PushListener { 
	private GridView gridView = null;
	/** 返回次数 */
	private int backPressCount = 0;
	/** 设置按钮 */
	private ImageView settingButton = null;
	
	private AppCenterAdapter adapter;
	
	/** 返回时间 */
	private Date lastBackTime = null;
	
	/**
	 * Created in registerPushReceiver with this page as its PushListener; onDestroy unregisters
	 * this same instance, so it must not be replaced in between.
	 */
	public PushBroadcastReceiver pushReceiver = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and views can be looked up
        // only after the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.Layout.new_jw_page_appcenter);
        initViews();
        registerPushReceiver();
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-runs the base class's initMenu whenever the page returns from being stopped.
		initMenu();
	}
	
	private void initViews(){
		setGreeting();
		gridView = (GridView) findViewById(ResourceIds.Id.gv_appcenter);
		gridView.setOnItemClickListener(this);
		settingButton = (ImageView) findViewById(ResourceIds.Id.bt_jw_setting);
		settingButton.setOnClickListener(this);
		
		// User records are loaded into the singleton before the menu is built.
		DbManager.getInstance(this).loadUsersToSingleton();
		
		initMenu();
	}
	
	private void setGreeting() {
		String greeting = null;
		TextView textView = (TextView) findViewById(ResourceIds.Id.tv_lgoin_user_name);
		// Hours 0 to 11 give the morning text, 12 to 17 afternoon and 18 to 23 evening; at 17:30
		// HOUR_OF_DAY is 17, so the afternoon text is used.
		int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (time <= 11) {
			greeting = getString(ResourceIds.StringIds.str_prompt_goodmorning);
		} else if (time <= 17) {
			greeting = getString(ResourceIds.StringIds.str_prompt_goodafternoon);
		} else {
			greeting = getString(ResourceIds.StringIds.str_prompt_goodevening);
		}
		
		textView.setText(greeting);
		// With an empty role only the greeting is shown. JS and XS add the real name and their own
		// suffix, and any other role gets the str_prompt_leader suffix.
		String role = UserInfo.getInstance(this).getRole();
		if(!AppUtil.isEmpty(role)) {
			if(role.equals("JS")){
				textView.setText(greeting + UserInfo.getInstance(this).getRealName() + getString(ResourceIds.StringIds.str_prompt_teacher));
			}else if(role.equals("XS")){
				textView.setText(greeting + UserInfo.getInstance(this).getRealName() + getString(ResourceIds.StringIds.str_prompt_student));
			} else{
				textView.setText(greeting + UserInfo.getInstance(this).getRealName() + getString(ResourceIds.StringIds.str_prompt_leader));
			}
		}
	}
	
	@Override
	protected void populateMenu() {
	    // Each call makes a new adapter, so items from an earlier call are not kept, and every
	    // item gets a null badge key.
	    adapter = new AppCenterAdapter(this);
	    for (int i = 0; i < getItemCount(); i++) {
	        adapter.addItem(getTitle(i), getIcon(i), null);
	    }
        gridView.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int code, KeyEvent e) {
		// The first back press stores its time and shows a toast. The second ends the process if
		// isKillProcess accepts the stored time; otherwise the counter resets and the next press
		// starts over. Only a kill returns true.
		boolean intercepted = false;
		if (code == KeyEvent.KEYCODE_BACK) {
			if (backPressCount == 0) {
				backPressCount = 1;
				lastBackTime = new Date();
				Toast.makeText(NewJwAppCenterPage.this, getResources().getString(ResourceIds.StringIds.msg_againBackWord) + getResources().getString(ResourceIds.StringIds.app_name), Toast.LENGTH_SHORT).show();
			} else if (backPressCount == 1) {
				if (isKillProcess(lastBackTime)) {
					killProcess();
					intercepted = true;
				} else {
					lastBackTime = null;
					backPressCount = 0;
				}
			} else {
				lastBackTime = null;
				backPressCount = 0;
			}
		}
		return intercepted;
	}
	
	@Override
	protected void onPause() {	
		super.onPause();
	}
	
	@Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
	    // The push count for the tapped item is cleared, keyed by its title, before any page
	    // opens.
	    PushMessageUtil.getInstance(NewJwAppCenterPage.this);
	    PushMessageUtil.clearPushMessageCount(getTitle(position));
	    int usertype = contextUtil.getUserType();
        // Position 0 opens the notice list for every user type, position 3 depends on the type,
        // and all other positions do nothing.
        switch (position) {
        case 0:
            if (usertype == 1) {
                Intent goto_userManager = new Intent(this, NoticeListPage.class);
                startActivity(goto_userManager);
            } else if (usertype == 2) {
                Intent goto_gbkManager = new Intent(this, NoticeListPage.class);
                startActivity(goto_gbkManager);
            } else {
                Intent goto_gbkPia = new Intent(this, NoticeListPage.class);
                startActivity(goto_gbkPia);
            }
            break;
        case 3:
            if (usertype == 1) {
                startActivity(new Intent(this, SyllabusManager.class));
            } else if (usertype == 2) {
                // The module code is set before WebModuleOaActivity starts; user types other than
                // 1 and 2 open nothing at position 3.
                WebModuleOaActivity.setModule(CodeConstants.CODE_14);
                startActivity(new Intent(this, WebModuleOaActivity.class));
            }
            break;
        default:
            break;
        }
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onClick(View v) {
		// Only the settings button is handled, and it switches to the more page.
		if (v.getId() == ResourceIds.Id.bt_jw_setting) {
			changeView(NewJwMorePage.class, null, false);
		}
	}
	
	/** 消息推送 */
    public void registerPushReceiver() {
        // 注册推送消息的Receiver
        pushReceiver = new PushBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Priority 1000, and PUSH_COUNT_ACTION is the only action, so this receiver gets only push
        // count updates.
        intentFilter.setPriority(1000);
        intentFilter.addAction(Constants.PUSH_COUNT_ACTION);
        registerReceiver(pushReceiver, intentFilter);
    }
    
    @Override
	public void handlePush() throws Exception {
		// Redrawing the grid makes getView read each item's push count again.
		adapter.notifyDataSetChanged();
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(pushReceiver);
	}
}
