/*
 * Settings screen whose rows lead to version checking, account safety, notifications, cache
 * clearing, suggestions, about and log-out, mostly through methods inherited from New_Setting_Fun.
 * The activity registers itself as the listener for its rows, for the update dialog's buttons and
 * back key, and for the bind-status and version callbacks, so results from checkVersion and the
 * CheckBindPhoneAndEmailConn request come back into the methods below. The cache size string is
 * read once in initView and read again after a clear. The update dialog field is set only when the
 * version row is clicked, just before checkVersion is called.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.more.controller.New_Setting_Fun;
import com.belsario.business.mh.more.parser.CacheUtil;
import com.belsario.business.mh.more.protocol.CheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.ICheckBindPhoneAndEmailConn;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.AlertDialog;
import com.belsario.core.view.UpdateDialog;

import java.io.File;

/**
 * The activity is its own click listener, update-dialog listener and bind-status receiver, so
 * every callback below runs on this one instance.
 */
public class New_Setting_Activity extends New_Setting_Fun implements View.OnClickListener, ICheckBindPhoneAndEmailConn, UpdateDialog.OnUpdateteClickListener, UpdateDialog.UpdateDialogOnKeyDownListener {
	private RelativeLayout rl_checkVersion;
	private RelativeLayout rl_userAndSafe;
	private RelativeLayout rl_notification;
	private RelativeLayout rl_clearCache;
	private RelativeLayout rl_aboutUs;
	private RelativeLayout rl_loginOut;
	private RelativeLayout rl_shareApp;
	private TextView tv_safeInfo;
	private ImageView iv_safeState;
	private ImageView iv_newVersion;
	private TextView tv;
	
	/**
	 * Human-readable total cache size from CacheUtil, shown in cache_size_tv and compared with
	 * "0K" in onClick to decide whether clearing is offered.
	 */
	String cacheSize;
	TextView cache_size_tv;

	private RelativeLayout rl_postSuggest;

	/**
	 * Stays null until the version row is clicked; the back-key handler and the update callbacks
	 * use it.
	 */
	private UpdateDialog updateDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.new_aty_setting);
		initView();
		setListener();
		// onResume calls initSafeInfo again, so on first launch the safety request is issued twice
		// in a row.
		initSafeInfo();
	}
	

	private void initView() {
		iv_newVersion = (ImageView) findViewById(ResourceIds.Id.n_iv_newversion);
		rl_checkVersion = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_checkversion);
		rl_userAndSafe = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_userandsafe);
		rl_notification = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_notification);
		rl_clearCache = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_clearcache);
		rl_postSuggest = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_postsuggest);
		rl_aboutUs = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_aboutus);
		rl_loginOut = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_loginout);
		rl_shareApp = (RelativeLayout) findViewById(ResourceIds.Id.n_rl_shareapp);
		tv_safeInfo = (TextView) findViewById(ResourceIds.Id.n_tv_pro);
		iv_safeState = (ImageView) findViewById(ResourceIds.Id.n_iviv_pro);
		tv = (TextView) findViewById(ResourceIds.Id.textView6);
		tv.setText("退出登录");
		cache_size_tv = (TextView)findViewById(ResourceIds.Id.cache_size_tv);
		// If the size lookup throws, the exception is only printed and the label shows whatever
		// cacheSize already held.
		try {
			cacheSize = CacheUtil.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cache_size_tv.setText(cacheSize);
	}

	private void setListener() {
		rl_checkVersion.setOnClickListener(this);
		rl_userAndSafe.setOnClickListener(this);
		rl_notification.setOnClickListener(this);
		rl_clearCache.setOnClickListener(this);
		rl_postSuggest.setOnClickListener(this);
		rl_aboutUs.setOnClickListener(this);
		rl_loginOut.setOnClickListener(this);
		rl_shareApp.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (ResourceIds.Id.n_rl_checkversion == v.getId()) {// 检查更新
			// A new dialog is created and registered on every click, before checkVersion, so the
			// update callbacks have a dialog to show.
			setUpdateDialog(new UpdateDialog(this, ResourceIds.StyleIds.MyDialog));
			checkVersion();
		} else if (ResourceIds.Id.n_rl_userandsafe == v.getId()) {// 账号和安全
			showUserAndSafeAty();
		} else if (ResourceIds.Id.n_rl_notification == v.getId()) {// 消息通知
			showCommingMsgAty();
		} else if (ResourceIds.Id.n_rl_clearcache == v.getId()) {// 清除缓存
			// Only a size string other than exactly "0K" opens the confirmation; any other text,
			// even one meaning zero, still opens it.
			if (!cacheSize.equals("0K")) {
				cacheDialog();
			} else {
				Toast.makeText(this, "没有缓存哦！", Toast.LENGTH_LONG).show();
			}
		} else if (ResourceIds.Id.n_rl_postsuggest == v.getId()) {// 投递建议
			showSuggestActivity();
		} else if (ResourceIds.Id.n_rl_aboutus == v.getId()) {// 关于我们
			showAboutActivity();
		} else if (ResourceIds.Id.n_rl_loginout == v.getId()) {// 退出登录
			new AlertDialog(New_Setting_Activity.this)
					.builder().setTitle("您确认要退出吗?")
					.setPositiveButton("确定", new View.OnClickListener() {
						public void onClick(View v) {
							// Log-out runs first, then the analytics sign-off, then removal of the
							// "AppCenterTopTypeConn" cache entry; any failure in that removal is
							// swallowed so the jump to login still happens.
							loginOut();
							MobclickAgent.onProfileSignOff();
							// 清除应用中心缓存
							try{
								CacheManager.getInstance(getApplicationContext()).remove("AppCenterTopTypeConn");
							}
							catch(Exception e)
							{}
							// 跳转登录
							Intent intent = new Intent();
							// The login activity receives type=TAG_LOGINOUT along with the
							// clear-task flag.
							intent.putExtra("type", "TAG_LOGINOUT");
							intent.setClass(New_Setting_Activity.this,N_MHLoginAty.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							New_Setting_Activity.this.startActivity(intent);
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						public void onClick(View v) {

						}
					}).show();
		}
	}

	/*
	 * 删除缓存数据
	 */
	private void cacheDialog() {
		new AlertDialog(this)
				.builder().setTitle("确定要清除缓存数据吗？")
				.setPositiveButton("确定", new View.OnClickListener() {
					public void onClick(View v) {
						// Only direct children of the ydxy_avatars folder on external storage are
						// deleted; the folder itself stays, and File.delete leaves any non-empty
						// subfolder in place.
						File file = new File(Environment.getExternalStorageDirectory()+"/ydxy_avatars");
						if(file.exists()){
							File[] lis = file.listFiles();
							for(int i = 0; i < lis.length; i++){
								lis[i].delete();
							}
							System.out.println("头像文件清除");
						}
						// Three separate clears run in turn, then the size is read again so the
						// label shows what remains.
						CacheManager.getInstance(getApplicationContext()).clear();
						CacheUtil.clearAllCache(New_Setting_Activity.this);
						AppUtil.clearAppData(New_Setting_Activity.this);
						try {
							cacheSize = CacheUtil
									.getTotalCacheSize(New_Setting_Activity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						cache_size_tv.setText(cacheSize);
					}
				})
				.setNegativeButton("取消", new View.OnClickListener() {
					public void onClick(View v) {

					}
				}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both the new-version icon and the safety status are refreshed each time the screen
		// becomes visible, for example after returning from the account screen.
		initVerSionInfo();
		initSafeInfo();
	}
	
	
	/**
	 * 获得账号安全信息
	 */
	private void initSafeInfo() {

		// The connection object is not stored; its results arrive through the response handlers
		// this activity implements below.
		new CheckBindPhoneAndEmailConn(New_Setting_Activity.this,
				New_Setting_Activity.this, AppUtil.getServerUrl(this)
						+ "/zftal-mobile/webservice/mh/MobileManageXMLService",
				SharedPrefs.getToken(getApplicationContext()));

	}

	/**
	 * 返回设置
	 */
	public void backView(View v) {
		// The View-taking form matches the signature Android expects for a layout click handler
		// and delegates to the inherited no-argument backView.
		backView();
	}

	/**
	 * 更新弹出框
	 * 
	 * @param updateDialog
	 */
	public void setUpdateDialog(UpdateDialog updateDialog) {
		// Replaces any earlier dialog and routes its button and key events back to this activity.
		this.updateDialog = updateDialog;
		this.updateDialog.setOnUpdateteClickListener(this);
		this.updateDialog.setUpdateDialogOnKeyDownListener(this);
	}

	/**
	 * 返回键响应
	 */
	@Override
	public boolean UpdateDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Only the back key is handled: it closes the dialog and returns true to consume the
		// event; every other key returns false so default handling continues.
		boolean b = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			updateDialog.OnClose();
			b = true;
			break;
		}
		return b;
	}

	/**
	 * 确定更新
	 */
	@Override
	public void onUpdateClick() {
		handlerUpdate();
	}

	/**
	 * 暂不更新
	 */
	@Override
	public void onCancelUpdateClick() {
		// The dialog is closed only if one exists, then handlerCancelUpdate runs either way.
		if (updateDialog != null)
			updateDialog.OnClose();
		handlerCancelUpdate();
	}

	@Override
	public void comUpdateCallBack(String msg) {
		// Both update callbacks show the same dialog with the given message, so whether the update
		// is compulsory is decided outside this class.
		updateDialog.showUpdateDialog(msg);
	}

	@Override
	public void unComUpdateCallBack(String msg) {
		updateDialog.showUpdateDialog(msg);
	}

	@Override
	public void noUpdateCallBack() {
		showNotUpdateToast();
	}

	@Override
	public void showNewVersionIcoCallback() {
		iv_newVersion.setVisibility(View.VISIBLE);
	}

	@Override
	public void noNewVersionIcoCallback() {
		iv_newVersion.setVisibility(View.GONE);
	}

	@Override
	public void UserAndSafeInfoResponse(String code, String phone_state, String email_state) {
		// Codes 501, 502 and 503 count as protected; any other code, including null, gives the
		// unprotected text. For example, "502" sets the protected text and makes the icon visible
		// if it was gone.
		if ("503".equals(code)
				|| "502".equals(code)
				|| "501".equals(code)) {// 绑定状态检查
				System.out.println("绑定状态检查");
				tv_safeInfo.setText("已保护");
				if (iv_safeState.getVisibility() == View.GONE) {
					iv_safeState.setVisibility(View.VISIBLE);
				}
		} else {// 绑定状态未检查(未绑定)
				tv_safeInfo.setText("未保护");
				if (iv_safeState.getVisibility() == View.VISIBLE) {
					iv_safeState.setVisibility(View.GONE);
				}
		}
	}


	@Override
	public void getSafeStateErr() {
		// A failed request always hides the icon and shows the unprotected text, whatever the
		// previous state.
		tv_safeInfo.setText("未保护");
		iv_safeState.setVisibility(View.GONE);
	}
	
}
