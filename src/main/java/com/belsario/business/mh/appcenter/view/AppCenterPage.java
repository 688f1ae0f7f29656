/*
 * Builds the app center screen on top of AppCenterFun and implements its display hooks. onCreate
 * inflates the layout, wires views, loads the top types and then the categories; each category
 * becomes an inflated row holding a grid whose tag is the category index, so grid clicks map back
 * into appItems. Clicks on installable apps either launch the installed package or offer a
 * download through NetWorkDialog and APKDownloadService; all other clicks go to onAppItemClick.
 * The type popup switches the category set, and the back key uses a two-press exit that depends on
 * AppConfig.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.R;
import com.belsario.archives.business.archives.a.ArchivesDp;
import com.belsario.business.mh.appcenter.controller.AppCenterFun;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.MhListPopupWindow;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.core.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//应用页面初始化
public class AppCenterPage extends AppCenterFun implements View.OnClickListener, AdapterView.OnItemClickListener, MhListPopupWindow.MhTypeListOnItemClickListener,NetWorkDialog.NetWorkDialogOnClickListener, NetWorkDialog.NetWorkDialogOnKeyDownListener {

	private LinearLayout appListContainer;
	private NoScrollGridView gridView;
	private AppGridAdapter gridAdapter;
	private ScrollView scrollView;
	/**
	 * Registered in onStart and unregistered in onStop, so it only listens while the screen is
	 * visible.
	 */
	private BroadcastReceiver refreshReceiver;
	/**
	 * Details of the last tapped installable app, kept so the download dialog's confirm button can
	 * start the service.
	 */
	private String packageName = null,downloadUrl = null , apkDisplayName = null;
	private final String logTag = "AppCenterPage";
	/**
	 * Counts back presses for the two-press exit in onKeyDown: 0 means none yet, 1 means armed.
	 */
	private int backPressCount = 0; // 返回退出处理
	private TextView titleView = null;
	private MhListPopupWindow typePopup = null;
	private RelativeLayout titleLayout = null;
	private ImageView arrowView = null;
	private LinearLayout topBarLayout = null;
	private boolean popupShowing = false;
	private Button loginButton;

	// 下载用
	private NetWorkDialog networkDialog;

	private String apkFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mh_page_appcenter);
		initViews();
		// Runs after initViews, which has already started the top type load, so both requests are
		// in flight together.
		refreshAppCenter();

	}

	private void initViews() {
		topBarLayout = (LinearLayout) this.findViewById(R.id.ll_top);

		titleView = (TextView) this.findViewById(R.id.tv_mhfunc);
		titleView.setText(getResources().getString(R.string.str_tv_app));
		appItems = null;

		titleLayout = (RelativeLayout) this.findViewById(R.id.rl_mhfunc);
		// The id is replaced with 3, which onClick checks to open the type popup.
		titleLayout.setId(3);
		titleLayout.setOnClickListener(this);

		arrowView = (ImageView) this.findViewById(R.id.iv_mh_show);
		appListContainer = (LinearLayout) findViewById(R.id.ll_appcenter_app_list);
		scrollView = (ScrollView) findViewById(R.id.sv_appcenter_app_list_scrollview);
		loadTopTypes();
		loginButton =(Button)findViewById(R.id.btn_mh_top_bar_login); 
		loginButton.setOnClickListener(new SubscribeClickListener(this));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 注册广播接收者
		refreshReceiver = new UnreadBroadcastReceiver(this);
		// Action string the receiver listens for; senders must use the same value.
		IntentFilter filter = new IntentFilter("com.belsario.business.mh.appcenter.view");
		registerReceiver(refreshReceiver, filter);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setClickable(true);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	 @Override
     protected void onResume() {
	            super.onResume();
 	            MobclickAgent.onPageStart(logTag);
	          MobclickAgent.onResume(this);
	            // Rebuilds rows only while no category with id 3 has been drawn; see refreshUi.
	            refreshUi();
    	        Log.e("onResume", "onResumeonResumeonResumeonResumeonResumeonResumeonResumeonResumeonResume");
                Log.e("-------UserInfoData.getInstance().getName()--------",UserInfo.getInstance().getRealName());
	        }
	 

	        @Override
	          protected void onPause() {
	            super.onPause();
	            MobclickAgent.onPageEnd(logTag);
	            MobclickAgent.onPause(this);
	          }
	@Override
	protected void updateUi() {

		// Old rows are removed first so each update redraws the list from scratch.
		if (appListContainer.getChildCount() > 0) {
			appListContainer.removeAllViews();
		}

		if (appItems == null) {
			return;
		}

		for (int i = 0; i < appItems.size(); i++) {
			AppCategory itemType = appItems.get(i);
			// Null categories are skipped, but the loop index is still used as the tag, so tags
			// stay equal to positions in appItems.
			if (itemType == null) {
				continue;
			}

			View viewItem = LayoutInflater.from(this).inflate(R.layout.item_appcnter_app_list, null);
			gridView = (NoScrollGridView) viewItem.findViewById(R.id.gv_appcenter_app_item_grid);

			// The adapter for category id 3 is kept in gridAdapter; once it is set, refreshUi
			// stops rebuilding.
			if (itemType.getCategoryId() == 3) {
				gridAdapter = new AppGridAdapter(this, itemType.getItems());
				gridView.setAdapter(gridAdapter);
			}
			else {
				gridView.setAdapter(new AppGridAdapter(this, itemType.getItems()));

			}
			gridView.setOnItemClickListener(this);
			// The tag holds the category index, which onItemClick reads back to find the category.
			gridView.setTag(i);
			appListContainer.addView(viewItem);
		}

	}

	/**
	 * Messages with what 1 sent here trigger refreshUi on the main thread.
	 */
	Handler uiHandler = new UiRefreshHandler(this);

	final void refreshUi() {
		System.out.println("更新UI");
		// Same rebuild as updateUi, but skipped entirely once gridAdapter has been assigned.
		if(gridAdapter==null){
		if (appListContainer.getChildCount() > 0) {
			appListContainer.removeAllViews();
		}

		if (appItems == null) {
			return;
		}

		for (int i = 0; i < appItems.size(); i++) {
			AppCategory itemType = appItems.get(i);
			if (itemType == null) {
				continue;
			}

			View viewItem = LayoutInflater.from(this).inflate(R.layout.item_appcnter_app_list, null);
			gridView = (NoScrollGridView) viewItem.findViewById(R.id.gv_appcenter_app_item_grid);

			if (itemType.getCategoryId() == 3) {
				gridAdapter = new AppGridAdapter(this, itemType.getItems());
				gridView.setAdapter(gridAdapter);
			}
			else {
				gridView.setAdapter(new AppGridAdapter(this, itemType.getItems()));

			}
			gridView.setOnItemClickListener(this);
			gridView.setTag(i);
			appListContainer.addView(viewItem);
		}

		}

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only APP_APPLICATION items take the install-or-download path; every other link falls
		// through to onAppItemClick.
		if (appItems.get((Integer) parent.getTag()).getItemLink((int) id).equals("APP_APPLICATION")) {
			downloadUrl = appItems.get((Integer) parent.getTag()).getItemImageUrl((int) id);
			packageName = appItems.get((Integer) parent.getTag()).getItemIconName((int) id);
			apkFileName = appItems.get((Integer) parent.getTag()).getItemBadge((int) id);
			apkDisplayName = appItems.get((Integer) parent.getTag()).getItemTitle((int) id);

			// Both the URL and the package name must be non-empty; otherwise the item falls
			// through to onAppItemClick.
			if (downloadUrl != null && packageName != null && !"".equals(downloadUrl) && !"".equals(packageName)) {

				try {
					PackageManager packageMgr = getPackageManager();
					Intent mIntent = new Intent();
					// getLaunchIntentForPackage returns null when the package has no launchable
					// activity, and the launch that follows then fails; any such exception is
					// treated as the app not being installed.
					Intent intent = packageMgr.getLaunchIntentForPackage(packageName);
					startActivity(intent);
					return;
				} catch (Exception e) {
					// The dialog is built and given its message on first use; later taps only show
					// it again.
					if (networkDialog == null) {
						networkDialog = new NetWorkDialog(this, R.style.MyDialog);
						networkDialog.setNetWorkDialogOnClickListener(this);
						networkDialog.setNetWorkDialogOnKeyDownListener(this);
						networkDialog.setSelectorText("下载", "取消");
						networkDialog.showNetWorkDialog("是否下载 " + apkDisplayName + " ?");
					}
					else {
						networkDialog.show();
					}
					return;
				}
			}
		}

		// Passes the category index and item key, matching what AppCenterFun.onAppItemClick
		// expects.
		onAppItemClick( (Integer) parent.getTag(),id);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 3 is the id set on titleLayout in initViews.
		if (id == 3) {
			showPopup();
		}
	}

	private void showPopup() {
		if (!isPopupShowing()) {
			try {
				// Before any type list has arrived typePopup is null; the exception is swallowed,
				// so the tap does nothing.
				typePopup.showPop(topBarLayout);
			} catch (Exception e) {
			}
		}
	}

	public boolean isPopupShowing() {
	
		return popupShowing;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 0 with RESULT_OK reloads the categories; other results are ignored
		// here.
		if (resultCode == RESULT_OK && requestCode == 0) {
			refreshAppCenter();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// 返回键:两次退出 ， 并记录
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// First press, or any press while AppConfig is not selected, only arms the counter and
			// returns false.
			if( this.backPressCount == 0 || !AppConfig.getInstance().isSelected()) {
				backPressCount = 1;
				Date date = new Date();
				return false;
			}
			else if (backPressCount == 1) {
				// Second armed press: ends the process if isKillProcess allows it, otherwise
				// resets the counter to 0.
				if (isKillProcess(null)) {
					killProcess();
				}
				else {
					backPressCount = 0;
					return false;
				}
			}
			else {
				return false;
			}
			return true;
		}
		else {
			// Non-back keys report handled after the superclass has already seen them.
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onTypeListOnItemClick(int position) {
		// Old rows are cleared at once, so the previous type's apps do not stay visible while the
		// new list loads.
		appListContainer.removeAllViews();
		typePopup.setAdapterSelect(position);
		setSelectedType(position);
		titleView.setText(topTypes.get(position).getProcessedValue());
		// Each type carries the address used as the per-type cache key and task type in
		// loadAppItemsByType.
		loadAppItemsByType(topTypes.get(position).getAppUrl());
		
		// The login button is shown and clickable only for the 常用服务 type.
		if(!"常用服务".equals(topTypes.get(position).getProcessedValue())){
			loginButton.setVisibility(View.GONE);
			loginButton.setClickable(false);
		}
		else{
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setClickable(true);
			}
		
		dismissPopup();
		
	}

	@Override
	public void onTypeListShow() {
		//弹出type列表显示事件
		arrowView.setBackgroundResource(R.drawable.ico_drop_up);
		arrowView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onTypeListDismiss() {
		//弹出type列表隐藏事件
		arrowView.setBackgroundResource(R.drawable.ico_drop_down);
		arrowView.setVisibility(View.VISIBLE);
		
	}
	private void dismissPopup() {
		this.typePopup.dismissPop();
	}


	@Override
	public void showToast(String msg) {
		Toast.makeText(AppCenterPage.this, msg, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void showWarning(String msg) {
		Toast.makeText(AppCenterPage.this, msg, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onEmptyData(String result) {
		
	}

	@Override
	public void showTypePopup(List<AppInfo> items) {
        // A null list, as after a failed parse, leaves the popup untouched.
        if (items != null) {
            List<String> itemsList = new ArrayList<String>();
            for (int i = 0; i < items.size(); i++) {
               
                itemsList.add(items.get(i).getProcessedValue());
            }
            // A new popup is built on every call, so a cache hit followed by the network result
            // builds it twice.
            typePopup = new MhListPopupWindow(topBarLayout, this, this);
            typePopup.createPop(itemsList);
            typePopup.setAdapterSelect(0);
        
            // With a single type there is nothing to switch to, so the arrow is hidden and the
            // title made unclickable.
            if(items.size()==1){
                arrowView.setVisibility(View.GONE);
                titleView.setClickable(false);
            }
        }
		
	}


	@Override
	public void onPortalFailed(String result) {
	    Toast.makeText(AppCenterPage.this,result, Toast.LENGTH_SHORT).show();
        // Same arrow and title lockdown as the single-type case.
        arrowView.setVisibility(View.GONE);
        titleView.setClickable(false);
	}


	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		// Back closes the download dialog and is consumed, so it does not reach onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (networkDialog != null)
				networkDialog.onClose();
			return true;
		}
		return false;
	}

	@Override
	public void OnSettingClick() {
		// 相应下载界面的确定
		if (networkDialog != null)
			networkDialog.onClose();
		// Closes the dialog, then starts the download with the fields saved in onItemClick.
		doAppDownload();

	}

	@Override
	public void OnCancelClick() {
		// 取消下载窗口
		if (networkDialog != null)
			networkDialog.onClose();
	}

	private void doAppDownload() {
		// 调用下载服务
		Intent intent = new Intent(this, APKDownloadService.class);
		// Falls back to "a.apk" only when the file name is null; an empty string is passed
		// through.
		intent.putExtra("_fileName", apkFileName != null ? apkFileName : "a.apk");
		intent.putExtra("_uri", downloadUrl);
		intent.putExtra("_apkName", apkDisplayName);
		startService(intent);
	}

	@Override
	public void onArchivesDpLoaded(ArrayList<ArchivesDp> result) {
		
	}

	@Override
	public void onArchivesDpFailed(String errorMsg) {
		
	}

	
	
}
