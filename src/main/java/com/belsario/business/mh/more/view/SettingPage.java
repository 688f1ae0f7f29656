/*
 * Settings screen for news push, email push, exiting after a pushed message, and the reminder type
 * (sound or shake). init binds the views, registers this activity as the listener, then
 * initSettings loads the stored values through AppUtil into the widgets. Each checkbox change
 * swaps its icon and passes the new state to an inherited SettingPageFun setter. The radio group
 * maps sound to 0 and shake to 1. Listeners are registered before initSettings runs, so any
 * setChecked there that changes a widget's state also fires the matching onCheckedChanged and
 * calls the setters with the value just read.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.more.controller.SettingPageFun;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;

public class SettingPage extends SettingPageFun implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener ,RadioGroup.OnCheckedChangeListener
{

	private CheckBox cbNewsPush = null;
	private CheckBox cbEmailPush = null;
	private CheckBox cbExitReceiveMsg = null;

	private RadioButton rbSound = null;
	private RadioButton rbShake = null;
	private RadioGroup rgRemind = null;

	private TextView title;

	
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(ResourceIds.Layout.page_setting);
		init();
	}
	
	private void init()
	{
	    		
		title = (TextView) findViewById(ResourceIds.Id.n_topbar_title);
		title.setText(ResourceIds.StringIds.str_btn_setting);

		cbNewsPush = (CheckBox) findViewById(ResourceIds.Id.cb_setting_news_push);
		// Each later setButtonDrawable on the same box replaces this one, so the icons finally
		// shown are the checked or normal ones chosen in initSettings.
		cbNewsPush.setButtonDrawable(ResourceIds.Drawable2.setting_checkbox_selector);
		cbEmailPush = (CheckBox) findViewById(ResourceIds.Id.cb_setting_allow_push);
		cbEmailPush.setButtonDrawable(ResourceIds.Drawable2.setting_checkbox_selector);
		cbExitReceiveMsg = (CheckBox) findViewById(ResourceIds.Id.cb_exit_after_receive_msg);
		cbExitReceiveMsg.setButtonDrawable(ResourceIds.Drawable2.setting_checkbox_selector);

		rgRemind = (RadioGroup) findViewById(ResourceIds.Id.rg_setting_remind_group);

		rbSound = (RadioButton) findViewById(ResourceIds.Id.rb_setting_remind_sound);
		// Tags 0 and 1 equal the values onCheckedChanged passes to setRemindtype for these
		// buttons.
		rbSound.setTag(0);
		rbShake = (RadioButton) findViewById(ResourceIds.Id.rb_setting_remind_shake);
		rbShake.setTag(1);
		cbNewsPush.setButtonDrawable(ResourceIds.Drawable2.email_checkbox_selector);
		cbEmailPush.setButtonDrawable(ResourceIds.Drawable2.email_checkbox_selector);
		cbExitReceiveMsg.setButtonDrawable(ResourceIds.Drawable2.email_checkbox_selector);
		View emailPush = findViewById(ResourceIds.Id.rl_email_push);
		// XS 角色不显示邮件推送
		if(UserInfo.getInstance().getRole().equals("XS")){
			emailPush.setVisibility(View.GONE);
		}
		// Must run before initSettings for the setChecked calls there to reach the setters;
		// calling it afterwards would skip the write-back on load.
		setEventHandler();

		initSettings(); // 初始化设置
	}

	private void setEventHandler()
	{
		cbNewsPush.setOnCheckedChangeListener(this);
		cbEmailPush.setOnCheckedChangeListener(this);
		cbExitReceiveMsg.setOnCheckedChangeListener(this);

		rgRemind.setOnCheckedChangeListener(this);
	}

	/**
	 * 初始化用户偏好
	 */
    public void initSettings()
    {
        // 消息推送开关
        cbNewsPush.setChecked(AppUtil.isNewsPushAllowed(this));
        // The icon is set by hand because setChecked only fires the listener when the state
        // changes; a box that loads unchecked stays unchecked and would keep the previous
        // drawable.
        if (cbNewsPush.isChecked()) {
            cbNewsPush.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_sel );
        } else {
            cbNewsPush.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_normal );
        }
        // 邮箱推送开关
        cbEmailPush.setChecked(AppUtil.isEmailPushAllowed(this));
        if (cbEmailPush.isChecked()) {
            cbEmailPush.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_sel );
        }else {
            cbEmailPush.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_normal);
        }
        // 消息推送后是否退出应用
        cbExitReceiveMsg.setChecked(AppUtil.isExitAfterReceiveMsg(this));
        if (cbExitReceiveMsg.isChecked()) {
            cbExitReceiveMsg.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_sel );
        }else {
            cbExitReceiveMsg.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_normal);
        }
        // Only 1 selects shake; any other stored value, e.g. 0 or 2, selects sound. Checking
        // rbShake also fires the group listener, which calls setRemindtype(1).
        if (AppUtil.getRemindType(this) == 1) {
            rbShake.setChecked(true);
        } else {
            rbSound.setChecked(true);
        }
    }

	@Override
	public void onClick(View view)
	{

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(isChecked)
		{
			// The same icon pair is used for all three boxes, so this matches what initSettings
			// sets.
			buttonView.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_sel );
		}else
		{
			buttonView.setButtonDrawable(ResourceIds.Drawable2.setting_ico01_normal);
		}
		// Branches on the view id because one listener serves all three checkboxes.
		if (buttonView.getId() == ResourceIds.Id.cb_setting_news_push)
		{
			setWhetherNewsPush(isChecked);
		} else if (buttonView.getId() == ResourceIds.Id.cb_setting_allow_push)
		{
			// The email toggle makes three inherited calls, in this order, all with the same
			// isChecked value.
			setWhetherEmailPush(isChecked);
			// 清空邮箱未读数量
			cleanEmailUnReadCount(isChecked);
			// 同步推送开关
			setJPushAllowed(isChecked);
		} else if (buttonView.getId() == ResourceIds.Id.cb_exit_after_receive_msg)
		{
			setWhetherExitAfterPush(isChecked);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Reads the group's current selection, which is the same id as checkedId; an id that
		// matches neither button leaves the reminder type unchanged.
		if (group.getCheckedRadioButtonId() == ResourceIds.Id.rb_setting_remind_sound)
		{
			setRemindtype(0);
		} else if (group.getCheckedRadioButtonId() == ResourceIds.Id.rb_setting_remind_shake)
		{
			setRemindtype(1);
		}

	}
	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the widget references once the activity is destroyed; no callback in this class
		// runs after this.
		cbNewsPush = null;
		cbEmailPush = null;
		cbExitReceiveMsg = null;
		rbSound = null;
		rbShake = null;
	}
}
