/*
 * An ActivityGroup home screen that loads a list of HomeTab entries from a server and builds one
 * horizontal navigation item per tab. It shows the selected tab's page by embedding a child
 * activity's window inside a frame. loadData shows a loading indicator and starts NewsTabsConn
 * with this activity, a NewsTabCallback, as the first argument. onNewsTabsLoaded hides the
 * indicator and calls initNavBar, which opens the first tab through selectDefaultNav. Each tab's
 * type string is parsed to an integer, which navigateTo maps to an activity class for switchPage
 * to start under the group's LocalActivityManager.
 */
package com.belsario.business.mh.homepage.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.homepage.callback.NewsTabCallback;
import com.belsario.business.mh.homepage.connection.NewsTabsConn;
import com.belsario.business.mh.homepage.view.SubFrameWork.HomePageSubscribaPage;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newschoolscenery.view.newHomePageSchoolSceneryListpage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.CodeConstants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.Validators;
import com.belsario.core.view.HomePageCommonHorizontalNavItemView;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.webmodule.view.WebModuleActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页分类类
 */

@Deprecated
public class HomePageLogicActivity extends ActivityGroup implements
		View.OnClickListener, NewsTabCallback,
		HomePageCommonHorizontalNavItemView.HomePageNavItemOnClickListener {

	private final String TAG = HomePageLogicActivity.class.getSimpleName();
	/**
	 * Public and initially empty; it is passed to every embedded page as the appType extra.
	 */
	public String appType = "";

	Button selectButton;
	private TextView titleText;

	/**
	 * Becomes 1 on the first back press; together with the AppConfig selected flag, it decides
	 * whether the exit hint toast is shown.
	 */
	private int backPressState = 0;

	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	/**
	 * Tabs returned by the server; null until the first successful load, and getNavCount treats
	 * null as zero tabs.
	 */
	private List<HomeTab> homePageItems = null;
	private List<LinearLayout> navViews = null;
	/**
	 * Holds the items in the same order as homePageItems, so index i styles tab i.
	 */
	private ArrayList<HomePageCommonHorizontalNavItemView> navItems;
	private HorizontalScrollView navScrollView = null;
	private LinearLayout navContainer;

	private FrameLayout logicContainer;
	/**
	 * Index of the highlighted tab, set by selectDefaultNav and NavItemOnClick.
	 */
	private int currentIndex = 0;
	private Date lastBackPressTime = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(Layout.page_homepage_logic);
		initViews();
		// loadData uses the loading views found in initViews, so initViews has to run first.
		loadData();
	}

	protected void initViews() {
		selectButton = (Button) findViewById(Id.homepage_top_bar_btn_select);
		selectButton.setOnClickListener(this);
		titleText = (TextView) findViewById(Id.tv_commmon_top_bar_title);
		titleText.setText(getResources().getString(StringIds.str_tv_appname));

		navScrollView = (HorizontalScrollView) findViewById(Id.homepage_hsv_common_horizontal_slide_nav);
		logicContainer = (FrameLayout) findViewById(Id.fl_logicview);

		initLoadingView();

		navContainer = (LinearLayout) findViewById(Id.homepage_ll_common_horizontal_slide_nav_container);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void loadData() {
		showLoading();
		// Both branches call the same service path under the configured server URL; the logged-in
		// branch uses the two-argument constructor, and the other passes an extra argument before
		// the URL.
		if (UserInfo.getInstance(HomePageLogicActivity.this).isLoggedIn()) {
			new NewsTabsConn(this, AppUtil.getServerUrl(this)
					+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		} else {
			new NewsTabsConn(this,
					"",
					AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		}

	}

	public void initLoadingView() {
		loadingLayout = (LinearLayout) findViewById(Id.ll_page_homepage_logic_inner_loading);
		loadingLayout.setOnClickListener(this);

		loadingImage = (ImageView) loadingLayout.findViewById(Id.iv_page_inner_loading);
		// The image is measured before layout so the text can be given the same height and sit
		// level with it.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight(); // 获取动画图像高度，设置文本高度
		loadingText = (TextView) findViewById(Id.tv_page_inner_loading_text);
		loadingText.setHeight(height);

		// The animation is taken from the image background; the cast requires that background to
		// be an AnimationDrawable.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	}

	public void showLoading() {
		// Does nothing until initLoadingView has found the loading layout.
		if (loadingLayout != null) {
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					StringIds.str_tv_loading_text));
			loadingAnimation.start();
		}

	}

	public void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	@Override
	public void onNewsTabsLoaded(List<HomeTab> list) throws Exception {
		// A null list is treated as a failure and shows the error text in the loading area.
		if (list != null) {
			hideLoading();
			homePageItems = list;
			initNavBar();
		} else {
			showLoadError();
		}
	}

	@Override
	public void onNewsTabsError(String message) {
		// The error text appears only while the loading area is still on screen; hiding the image
		// also makes onClick treat a tap on that area as a retry.
		if (loadingLayout != null && loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					StringIds.str_tv_get_data_err_text));
		}
	}

	/**
	 * Rebuilds both lists on every load. With one tab or none the bar is hidden; otherwise old
	 * items are removed first, so container child indices line up with navItems.
	 */
	public void initNavBar() throws Exception {
		navItems = new ArrayList<HomePageCommonHorizontalNavItemView>();
		navViews = new ArrayList<LinearLayout>();
		if (navViews != null) {
			if (getNavCount() <= 1) {
				navContainer.setVisibility(View.GONE);
			} else {
				navContainer.removeAllViews();
				navContainer.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < getNavCount(); i++) {
				HomePageCommonHorizontalNavItemView navItem = new HomePageCommonHorizontalNavItemView(this);// 获取导航子项
				navItem.setHomePageNavItemOnClickListener(this);
				navItem.setTitelText(homePageItems.get(i).getName());
				navContainer.addView(navItem.getNavItemView());
				navItems.add(navItem);
			}
			// The first tab's type is parsed here as a check: a non-numeric type throws before
			// selectDefaultNav, and because the exception is only printed, no page is opened.
			try {
				int initDefaultIndex = Integer
						.parseInt(getHomePageTypeAt(0));
				LogUtil.log("", "initDefaultIndex = " + initDefaultIndex);

				selectDefaultNav();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void clearNavStyles() {
		// Every item is unstyled before one is marked selected, so only the chosen item looks
		// active after each selection.
		int navCount = this.navItems.size();
		if (navCount != 0) {
			for (int i = 0; i < navCount; i++) {
				this.navItems.get(i).setUnselectNavItemStyle();
			}
		}
	}

	private void selectNavItem(int index) {
		this.navItems.get(index).setSelectedNavItemStyle();
	}

	public void showLoadError() {
		// Same check as onNewsTabsError: the message replaces the loading text only while that
		// area is visible.
		if (loadingLayout != null && loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					StringIds.str_tv_get_data_err_text));
		}
	}

	private void updateSelectButton() {
		// Shows the subscription button only to a logged-in user.
		if(UserInfo.getInstance(this).isLoggedIn()){
			selectButton.setVisibility(View.VISIBLE);
		} else {
			selectButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// Analytics page tracking starts here and ends in onPause, keeping each start paired with
		// an end.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		
		String path = "homePageLogicActivity";
		SharedPreferences preferences = getSharedPreferences(path, MODE_PRIVATE);
		// A stored "1" under this key makes the tabs reload on resume, and it is reset to "0" so
		// the reload happens once per flag. For example, "1" runs loadData and writes "0", so the
		// next resume does not reload.
		String sub = preferences.getString(path, "");

		if ("1".equals(sub)) {
			loadData();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(path, "0");
			editor.commit();

		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	protected void selectDefaultNav() {
		if (navViews != null) {
			int type = 0;
			// getHomePageTypeAt substitutes "0" for a value Validators rejects, so this normally
			// takes the first branch and opens the first tab with its title as the column id.
			if (!"".equals(getHomePageTypeAt(0))
					&& getHomePageTypeAt(0) != null) {
				type = Integer.parseInt(getHomePageTypeAt(0));
				String columnid = ((HomeTab) homePageItems.get(0)).getTitle();
				navigateTo(type, columnid);
			} else {
				navigateTo(type, "");
			}
			clearNavStyles();
			setCurrentIndex(0);
			selectNavItem(0);
		}
	}

	public void setCurrentIndex(int currIndex) {
		this.currentIndex = currIndex;
	}

	private void switchPage(Class<? extends Activity> cls, String columnid,
			String homepagetype) {
		// The extras carry the tab's column id, a display mode string chosen by navigateTo,
		// appType and a fixed code constant.
		Intent intent = new Intent(this, cls);
		intent.putExtra("appType", appType);
		intent.putExtra("StrName", CodeConstants.CODE_13);
		intent.putExtra("columnid", columnid);
		intent.putExtra("homepagetype", homepagetype);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		String name = cls.getSimpleName();
		// The class's simple name is the LocalActivityManager id, so a tab of the same class
		// reuses that id; the new decor view replaces whatever the frame held.
		Window newWindow = getLocalActivityManager().startActivity(name, intent);
		View newcontent = newWindow.getDecorView();
		if (logicContainer.getChildCount() != 0) {
			logicContainer.removeAllViews();
		}
		logicContainer.addView(newcontent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The super result is ignored: for keyCode 4 this returns false, and for any other key it
		// returns true.
		super.onKeyDown(keyCode, event);
		boolean bo = false;
		if (keyCode == 4) {
			// Shows the exit hint on the first press, or whenever AppConfig is not flagged as
			// selected, then sets that flag; lastBackPressTime is recorded each time the hint
			// shows.
			if (backPressState == 0 || !AppConfig.getInstance().isSelected()) {
				backPressState = 1;
				lastBackPressTime = new Date();
				Toast.makeText(
						this,
						getResources().getString(StringIds.msg_againBackWord)
								+ getResources().getString(StringIds.app_name),
						Toast.LENGTH_SHORT).show();
				AppConfig.getInstance().setSelected(true);
			}
		} else {
			bo = true;
		}
		return bo;
	}

	public int getNavCount() {
		return this.homePageItems != null ? this.homePageItems.size() : 0;
	}

	public String getItemTitle(int index) {
		String item = "";
		// homePageItems.get throws for an index outside the list; only a null list yields the
		// empty title.
		if (homePageItems != null && homePageItems.get(index) != null) {
			item = ((HomeTab) this.homePageItems.get(index)).getTitle();
		}
		if (Validators.isNotEmpty(item)) {
		}

		return item;
	}

	public String getHomePageTypeAt(int index) {
		String type = "";
		// Example: a null or empty list gives "0", and a tab whose type fails
		// Validators.isNotEmpty also gives "0", which navigateTo maps to the HomePage activity.
		if (this.homePageItems != null && this.homePageItems.size() != 0
				&& this.homePageItems.get(index) != null) {
			type = this.homePageItems.get(index).getType();
		}
		if (!Validators.isNotEmpty(type)) {
			type = "0";
		}
		return type;

	}

	@Override
	public void NavItemOnClick(View view) {
		LogUtil.log("NavItemOnClick", "tag = " + navContainer.indexOfChild(view));

		// The tapped view's position in the container is the tab index, matching homePageItems and
		// navItems because initNavBar added them in the same order.
		int index = this.navContainer.indexOfChild(view);

		clearNavStyles();
		setCurrentIndex(index);
		selectNavItem(index);
		int type = 0;

		LogUtil.log("NavItemOnClick",
				"getHomePageType = " + Integer.parseInt(getHomePageTypeAt(index)));
		if (getHomePageTypeAt(index) != null
				&& !"".equals(Integer.parseInt(getHomePageTypeAt(index)))) {
			type = Integer.parseInt(getHomePageTypeAt(index));
			String columnid = ((HomeTab) this.homePageItems.get(index)).getTitle();
			navigateTo(type, columnid);
		} else {
			navigateTo(type, "");
		}

	}

	private void navigateTo(int pageIndex, String columnid) {
		// Types 0, 1, 2 and 4 open a page; any other value, such as 3, leaves the current page in
		// place. The mode string sent with each page is fixed per type.
		switch (pageIndex) {

		case 0:
			// 0图文（文描），普通的新闻，文章类。(新闻，文章（新闻模块）,图文展示（图文播放器）)
			switchPage(HomePage.class, columnid, "TELETEXT_SHOW");
			break;

		case 1:
			// 1图片类。(早新，校园风光（图集）模块)
			switchPage(newHomePageSchoolSceneryListpage.class, columnid,
					"IMAGE_SHOW");
			break;

		case 4:
			// 4校内邮箱 --- 跳转到邮箱
			switchPage(EmailListPage.class, columnid, "LIST_SHOW");
			break;

		case 2:
			switchPage(WebModuleActivity.class, columnid, "DETAIL_SHOW");
			break;

		}
	}

	@Override
	public void onClick(View view) {
		// A tap on the loading area retries only when the image is hidden, which onNewsTabsError
		// and showLoadError arrange.
		if (Id.ll_page_homepage_logic_inner_loading == view.getId()) {
			if (!loadingImage.isShown()) {
				reload();
			}
		} else if (view.getId() == Id.btn_commmon_top_bar_login) {
			// Opens the login screen with a type extra naming this page.
			Intent intent = new Intent(HomePageLogicActivity.this,
					N_MHLoginAty.class);
			intent.putExtra("type", "HomePage");
			startActivity(intent);
		} else if (view.getId() == Id.homepage_top_bar_btn_select) {
			startActivity(new Intent(this, HomePageSubscribaPage.class));
		}
	}

	/**
	 * loadData also calls showLoading, so the indicator is started from both places.
	 */
	public void reload() {
		showLoading();
		loadData();
	}

}
