/*
 * Shows the new-message notification settings. The main toggle's state is stored as "open" or
 * "close" in the "notificationChecked" preferences and applied to JPush. onCreate restores the
 * toggle from that value, checked when nothing is stored, before attaching the listener.
 * onCheckedChanged then stops or resumes JPush and saves the new value. The 302 and 306 toggles
 * share the listener, but it ignores them.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.core.util.SharedPrefs;

/**
 * 
 * 通知权限设置界面
 *
 */
public class N_notification_Activity extends AppBaseActivity implements OnCheckedChangeListener {
	private TextView tvTitle;
	private String state;
	private ToggleButton mTogBtn;
	private ToggleButton mTogBtn302;
	private ToggleButton mTogBtn306;
	private RelativeLayout rl302;
	private RelativeLayout rl306;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.n_aty_notification);
		state = SharedPrefs.getString2(this, "notificationChecked", "notificationChecked");
		tvTitle = (TextView)findViewById(ResourceIds.Id.n_topbar_title);
		tvTitle.setText(ResourceIds.StringIds.nstr_comming_newmsg);
		
		mTogBtn = (ToggleButton) findViewById(ResourceIds.Id.mTogBtn);
		// A null value means nothing was saved yet, so push counts as on; any other unexpected
		// value leaves the layout's default.
		if(state!=null){
			if(state.equals("open")){
				mTogBtn.setChecked(true);
			}else if(state.equals("close")){
				mTogBtn.setChecked(false);
			}
		}else{
			mTogBtn.setChecked(true);
		}
		// The listener is attached after the restore, so setting the saved state does not call
		// JPush or rewrite the preference.
		mTogBtn.setOnCheckedChangeListener(this);
		
		//302
		mTogBtn302 = (ToggleButton) findViewById(ResourceIds.Id.mTogBtn302);
		mTogBtn302.setOnCheckedChangeListener(this);
		
		//306
		mTogBtn306 = (ToggleButton) findViewById(ResourceIds.Id.mTogBtn306);
		mTogBtn306.setOnCheckedChangeListener(this);
		
		rl302 = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_allow302);
		rl306 = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_allow306);
	}
	
	/**
	 * @param v
	 * 返回事件
	 */
	public void backView(View v){
		finish();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changes to the 302 and 306 toggles return here and are neither saved nor sent to JPush.
		if (buttonView != mTogBtn) {
			return;
		}
		if (isChecked) {
			// Resumes only when push is stopped, and the off branch stops only when it is running,
			// so repeated toggles cause no duplicate calls.
			if(JPushInterface.isPushStopped(getApplicationContext())){
				//推送已停止则恢复推送
				JPushInterface.resumePush(getApplicationContext());
			}
			SharedPrefs.saveString(this, "notificationChecked", "notificationChecked", "open");
		} else {
			if(!JPushInterface.isPushStopped(getApplicationContext())){
				JPushInterface.stopPush(getApplicationContext());
			}
			SharedPrefs.saveString(this, "notificationChecked", "notificationChecked", "close");
		}
	}
}
