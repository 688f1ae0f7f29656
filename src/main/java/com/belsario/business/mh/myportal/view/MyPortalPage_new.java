/*
 * An Android portal page, built on AppCenterFun, that shows the signed-in user's name, department
 * and avatar above a list of app categories, each drawn as a two-column grid. On each resume it
 * looks for a cached avatar file, falls back to the default image and builds an AvatarTask, then
 * reloads the portal so that updateUi can rebuild the grids from appItems. Avatar changes pass
 * through onActivityResult: request 1 crops a picked image, request 2 crops a fixed file, and
 * request 3 shows the cropped result and uploads it through AvatarUploadTask. A grid click passes
 * the grid's category index and the row id to onAppItemClick.
 */
package com.belsario.business.mh.myportal.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.archives.business.archives.a.ArchivesDp;
import com.belsario.archives.business.archives.view.CategoryListPage;
import com.belsario.archives.business.archives.view.PersonnelListPage;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.controller.AppCenterFun;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.view.adapter.PortalGridAdapter;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.more.view.n_setting.New_Setting_Activity;
import com.belsario.business.mh.myportal.upload.AvatarUploader;
import com.belsario.business.mh.myportal.support.AvatarTask;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.UrlUtils;
import com.belsario.core.view.MyAvatarView;
import com.belsario.core.view.NoScrollGridView;
import com.belsario.vote.business.vote.view.custom.LoadingView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的门户
 */
public class MyPortalPage_new extends AppCenterFun implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// View
	private LinearLayout itemListLayout;
	/**
	 * Hidden state is reversed in updateUi, which shows this scroll view once the app list has
	 * arrived.
	 */
	private ScrollView appListScrollView;
	private TextView statusView;

	// 宽度
	private int screenWidth;
	private int screenDensityDpi;

	// Button
	private Button settingButton = null;

	// 加载中页面
	private LoadingView loadingView;

	// GRID ADAPTER
	private PortalGridAdapter appAdapter;

	// 默认头像
	MyAvatarView avatarView = null;
	private TextView nicknameView = null;
	private TextView departmentView = null;
	private int retryCount = 0;

	private final String TAG = "MyPortalPage_new";

	/**
	 * This is the current account, set by loadCachedAvatar; it also serves as the avatar file name
	 * and as the user id sent with an upload.
	 */
	private String visitorId = "";
	boolean active = true;
	/**
	 * loadCachedAvatar clears this flag when a matching avatar file exists, and fetchUserInfo
	 * resets it to true, so every resume checks the cache from scratch.
	 */
	private boolean needDefaultAvatar = true;

	// 向服务器上传头像给出的动作
	public class AvatarUploadTask extends AsyncTask {
		public String filePath;
		public String serverUrl;
		public String userId;

		/**
		 * The params come in the order file path, server URL, user id, as built in
		 * onActivityResult case 3.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			// The cast to String[] works because execute is given a String[], which becomes the
			// varargs array itself.
			return uploadFile((String[]) params);
		}

		protected String uploadFile(String... params) {
			filePath = params[0];
			serverUrl = params[1];
			userId = params[2];
			File file = new File(filePath);
			if (file != null) {
				// The uploader receives uploadHandler, so whatever it reports reaches
				// MyPortalHandler and not this task.
				AvatarUploader up = new AvatarUploader(uploadHandler);
				String ret = up.upload(file, serverUrl, userId);
				return ret;
			}
			return null;
		}
	}

	/**
	 * MyPortalHandler is built around this activity and handed to each AvatarUploader.
	 */
	private Handler uploadHandler = new MyPortalHandler(this);

	/**
	 * Opens CategoryListPage; the View argument is ignored.
	 */
	public void gotoMyArchives(View view){
		Intent intent = new Intent(this,CategoryListPage.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.page_my_portal_new);
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		// initViews must run after setContentView, because every findViewById in it reads the
		// inflated layout.
		initViews();
		statusView = (TextView) findViewById(ResourceIds.Id.nnn);
		loadingView = (LoadingView) findViewById(ResourceIds.Id.npt_loading);
		appListScrollView = (ScrollView) findViewById(ResourceIds.Id.sv_appcenter_app_list_scrollview);
		loadAppTypes();
	}

	private void loadAppTypes() {
		TextView titleTextView = (TextView) findViewById(ResourceIds.Id.tv_portal_topbar_title);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Only the display density is kept here; the title view looked up above is not used.
		screenDensityDpi = metrics.densityDpi;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);

		// 登录页面返回
		if (arg1 == RESULT_OK && arg0 == 0) {
			loadPortalInfo(); // 重新加载应用列表
		}

		// 裁剪
		if (arg2 != null) {
			// When data is present, request code 0 falls through this switch without matching any
			// case.
			switch (arg0) {
			case 1:
				cropAvatar(arg2.getData());
				break;
			case 2:
				break;
			case 3:
				avatarView.ShowView(arg2, avatarView, this);

				// For account "a01" this is <external storage>/ydxy_avatars/a01.jpg, the same name
				// that loadCachedAvatar matches on the next resume.
				String path = Environment.getExternalStorageDirectory()
						+ "/ydxy_avatars/" + visitorId + ".jpg";
				String serverUrl = AppUtil.getServerUrl(this) + "/zftal-mobile/servlet/FileServlet";

				// 向服务器上传头像通过定义的AsyncTask
				AvatarUploadTask t = new AvatarUploadTask();
				// The upload runs on an AsyncTask background thread, away from the UI thread.
				t.execute(new String[]{path, serverUrl, visitorId});
				break;
			}
		}
		else if (arg0 == 2) {
			// With no result Intent, request code 2 crops the file DCIM/P<title>.jpg, where title
			// is the inherited title field.
			cropAvatar(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ "/DCIM/P" + title + ".jpg")));
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the Umeng page session that onResume opens under the same page name.
		MobclickAgent.onPageEnd("MyPortalPage_new");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		MobclickAgent.onPageStart("MyPortalPage_new");
		MobclickAgent.onResume(this);
		loadCachedAvatar();

		LinearLayout mLayout = (LinearLayout) findViewById(ResourceIds.Id.vertical);

		// A new HeightSyncListener is added to the vertical layout's tree observer on every
		// resume.
		mLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeightSyncListener(this, mLayout));

		// When signed out, the LogicActivity registered as "logic" refreshes its unread count, the
		// cache keyed by prefix plus account is cleared, and the home page is shown.
		if (!UserInfo.getInstance(MyPortalPage_new.this).isLoggedIn()) {
			LogicActivity logicActivity = (LogicActivity) AppConfig
					.getInstance().dialogHelper.getActivity("logic");
			logicActivity.refreshUnreadCount();
			AppUtil.clearCache(AppUtil.getCacheKeyPrefix(MyPortalPage_new.this)
					+ UserInfo.getInstance(MyPortalPage_new.this).getAccount());
			logicActivity.showHomePage();
		}

		super.onResume();
		nicknameView.setText(UserInfo.getInstance(this).getRealName());
		String department = UserInfo.getInstance(
				getApplicationContext()).getDepartment();
		// A department stored as the text "null" is shown as empty.
		departmentView.setText("null".equals(department) ? "" : department);

		Log.e("onResume",
				"onResumeonResumeonResumeonResumeonResumeonResumeonResumeonResumeonResume");

		loadPortalInfo();
	}

	/**
	 * 初始化视图与控件
	 */
	private void initViews() {
		TextView pageTitle = (TextView) findViewById(ResourceIds.Id.tv_portal_topbar_title);
		pageTitle.setText(ResourceIds.StringIds.str_tv_my_portal);

		// The top bar's login button is reused as the settings button: its text is cleared and the
		// settings icon set.
		settingButton = (Button) findViewById(ResourceIds.Id.btn_commmon_top_bar_login);
		settingButton.setVisibility(View.VISIBLE);

		avatarView = (MyAvatarView) findViewById(ResourceIds.Id.iv_my_portal_user_avatar);
		avatarView.setOnClickListener(this);

		nicknameView = (TextView) findViewById(ResourceIds.Id.tv_my_portal_user_nickname);
		departmentView = (TextView) findViewById(ResourceIds.Id.tv_my_portal_user_department);

		itemListLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_myportal_item_list);

		settingButton.setText("");
		settingButton.setBackgroundResource(ResourceIds.Drawable2.ico_my_portal_setting);
		settingButton.setOnClickListener(this);

	}

	@Override
	protected void updateUi() {
		// Any earlier rows are removed, and then one grid is inflated for each non-null category.
		// The grid's tag is the category index; for categories [A, null, C], the grids are tagged
		// 0 and 2.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		if (appListScrollView.getVisibility() == View.GONE) {
			appListScrollView.setVisibility(View.VISIBLE);
		}

		System.out.println("---------getinappInfo_callback--------------");
		if (itemListLayout.getChildCount() > 0) {
			itemListLayout.removeAllViews();
		}
		if (appItems != null) {
			System.out
					.println("---------mAppCenterItemList != null--------------");
			for (int i = 0; i < appItems.size(); i++) {
				AppCategory appCenterItem = appItems.get(i);
				if (appCenterItem != null) {
					ArrayList<AppItem> appItemList = appCenterItem.getItems();
					System.out.println("-----------appItemList-------------");
					for (AppItem appItem : appItemList) {
						System.out.println(appItem);
					}
					System.out.println("-----------appItemList-------------");
					LayoutInflater inflater = LayoutInflater.from(this);
					View rootView = inflater.inflate(
							ResourceIds.Layout.item_appcnter_app_list, null);
					NoScrollGridView appGird = (NoScrollGridView) rootView
							.findViewById(ResourceIds.Id.gv_appcenter_app_item_grid);
					appGird.setNumColumns(2);
					// screenWidth, read in onCreate, is passed so that the adapter can size its
					// cells.
					appGird.setAdapter(new PortalGridAdapter(this,
							appCenterItem.getItems(), screenWidth));
					appGird.setOnItemClickListener(this);
					appGird.setTag(Integer.valueOf(i));
					itemListLayout.addView(rootView);
				}
			}
			System.out
					.println("---------mAppCenterItemList != null end--------------");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent is the grid itself, so its tag holds the category index set in updateUi. The
		// adapter's row id is passed on, not the position.
		int typeId = ((Integer) parent.getTag()).intValue();
		onAppItemClick(typeId, id);
	}

	/**
	 * These failure and popup callbacks do nothing on this page; of the empty-looking group, only
	 * onEmptyData shows its message.
	 */
	@Override
	public void onArchivesDpFailed(String description) {
	}

	@Override
	public void showToast(String content) {
	}

	@Override
	public void showWarning(String description) {
	}

	@Override
	public void onFailure4(String description) {
	}

	@Override
	public void onEmptyData(String description) {
		Toast.makeText(MyPortalPage_new.this, description, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void showTypePopup(List<AppInfo> appInfo) {
	}

	@Override
	public void onPortalFailed(String description) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.Id.btn_commmon_top_bar_login) {
			Intent intent = new Intent(MyPortalPage_new.this,
					New_Setting_Activity.class);
			startActivity(intent);
		} else if (v.getId() == ResourceIds.Id.iv_my_portal_user_avatar) {
			showAvatarDialog();
		} else if (v.getId() == ResourceIds.Id.tv_my_portal_user_nickname
				|| v.getId() == ResourceIds.Id.iv_my_portal_user_avatar) {
			// Signed-out users go to login with request code 0, and onActivityResult answers that
			// code by reloading the portal.
			if (!UserInfo.getInstance(MyPortalPage_new.this).isLoggedIn()) {
				// 跳转至登录页面（未登录）
				Intent intent = new Intent(this, N_MHLoginAty.class);
				intent.putExtra("type", "MorePage");
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private void loadCachedAvatar() {
		visitorId = UserInfo.getInstance(MyPortalPage_new.this).getAccount();
		Log.e("MyAvatarView", "**the visiter is " + visitorId);
		String path = Environment.getExternalStorageDirectory()
				+ "/ydxy_avatars";
		File ff = new File(path);
		if (ff.exists()) {
			File file[] = ff.listFiles();
			Log.e("MyAvatarView", "file exist, Ergodic");
			// Each file's name up to its last dot is compared with the account; for "a01.jpg" that
			// is "a01".
			for (int k = 0; k < file.length; k++) {
				String id = file[k].getName().substring(0,
						file[k].getName().lastIndexOf("."));
				if (visitorId.equals(id)) {
					Log.e("MyAvatarView", "getting visiter's avatar");
					needDefaultAvatar = false;
					Bitmap bmp = BitmapFactory.decodeFile(file[k]
							.getAbsolutePath());
					avatarView.setImageBitmap(bmp);
				}
			}
			fetchUserInfo();
		} else {
			// A missing avatar directory is created. Either way, fetchUserInfo decides whether the
			// default image is needed.
			ff.mkdirs();
			Log.e("MyAvatarView", "file not exist, mkdirs");
			fetchUserInfo();
		}
	}

	// 获取用户信息(头像)
	private void fetchUserInfo() {
		if (needDefaultAvatar) {
			Log.e("MyAvatarView", "NO visiter's avatar,set default");
			avatarView
					.setImageResource(ResourceIds.Drawable2.ico_user_avatar_default);
			String url = AppUtil.getServerUrl(this)
					+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
			// The task gets the account, a PortalCallback on this page, the MobileLoginXMLService
			// URL and the saved token.
			AvatarTask task = new AvatarTask(this, visitorId,
					new PortalCallback(this), url, SharedPrefs.getToken(getApplicationContext()));

		}
		needDefaultAvatar = true;
	}

	@Override
	public void onArchivesDpLoaded(ArrayList<ArchivesDp> infos) {
		// An empty list shows a no-permission toast; otherwise the personnel list opens.
		if (infos.size() == 0) {
			Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, PersonnelListPage.class);
			startActivity(intent);
		}
	}

	// 通过位图保存用户头像
	class AvatarDownloadTask extends AsyncTask {
		private Bitmap bmp;

		@Override
		protected Object doInBackground(Object... arg0) {
			String as[] = (String[]) arg0;
			return downloadBitmap(as);
		}

		@Override
		protected void onPostExecute(Object arg0) {
			showAvatar((Bitmap) arg0);
		}

		protected Bitmap downloadBitmap(String... urls) {
			try {
				String image_url = UrlUtils.formatUrl(urls[0]);
				URL url = new URL(image_url);
				System.out.println("imageurl-----------------" + url);
				HttpURLConnection con = (HttpURLConnection) url
						.openConnection();
				// The connection waits up to 5 s to connect and 15 s per read.
				con.setConnectTimeout(5000);
				con.setReadTimeout(15000);
				con.setDoInput(true);
				con.connect();
				InputStream key_con_str = con.getInputStream();
				bmp = BitmapFactory.decodeStream(key_con_str);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After a malformed URL or an I/O error, bmp keeps its earlier value, which is null on
			// a first run, and showAvatar then skips it.
			return bmp;
		}

		protected void showAvatar(Bitmap vbmp) {
			if (vbmp != null) {
				try {
					System.out.println("下载完成");
					// The bitmap is saved before it is displayed, so an IOException from
					// SaveBitmap leaves the old image on screen.
					avatarView.SaveBitmap(vbmp, visitorId);
					avatarView.setImageBitmap(vbmp);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(vbmp);
		}
	}

}
