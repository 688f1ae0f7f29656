/*
 * Shows affairs in three swipeable list pages (to-do, did, done), and keeps a nav bar in step with
 * the ViewPager so a tap or a swipe selects the same page. Every page change or filter change
 * reloads the visible list from page 1 through that fragment's loadTasks, passing its tab index,
 * search text and the applied typeCode. Type options arrive asynchronously through the
 * LclxListCallback methods and fill a picker overlay. Picker scrolls only record a tentative
 * choice, which takes effect when Yes is pressed. A refresh callback from any list fragment clears
 * the type filter and the search box.
 */
package com.belsario.affairs.business.affairs.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.callback.LclxListCallback;
import com.belsario.affairs.business.affairs.connect.LclxListConn;
import com.belsario.affairs.business.affairs.data.AffairOption;
import com.belsario.affairs.business.affairs.view.adapter.AffairsPagerAdapter;
import com.belsario.affairs.business.affairs.view.fragment.AffairsListFragment;
import com.belsario.affairs.business.affairs.view.fragment.BaseAffairsFragment;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

public class New_AffairsListPage extends FragmentActivity implements
        ViewPager.OnPageChangeListener,View.OnClickListener,LclxListCallback,PickerScrollView.OnPickerSelectListener,
        AffairsNavBar.NavItemClickListener,BaseAffairsFragment.RefreshStateListener{

	/**
	 * These values are the ViewPager page indexes and also the list type sent to loadTasks, so
	 * they must match the order in which the fragments are added to the list.
	 */
	public final static int TAB_TODO = 0;
	public final static int TAB_DID = 1;
	public final static int TAB_DONE = 2;

	private ViewPager viewPager = null;
	private AffairsPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments;
	private AffairsListFragment doPage;
	private AffairsListFragment didPage;
	private AffairsListFragment donePage;

	/**公共导航栏*/
	private AffairsNavBar navBar;
	private LinearLayout navContainer;

	/**自定义类型选择器*/
	private PickerScrollView picker;
	private Button pickerYesButton,pickerNoButton;
	/**
	 * When true, allTypeButton opens the type picker; when false, it reloads the current tab with
	 * the search box text. The field is package-visible.
	 */
	boolean isAllType=true;
	private RelativeLayout pickerLayout;

	/**返回*/
	private ImageView backButton;

	/**
	 * Stays null until onLclxLoaded receives a non-empty list, and the picker overlay is only
	 * shown once it holds options.
	 */
	private ArrayList<AffairOption> affairOptions;

	/** 当前标签*/
	private int currentTab = TAB_TODO;

	/**  选择类型*/
	Button allTypeButton;
	AutoCompleteTextView searchInput;
	/**
	 * 类型代码
	 */
	String typeCode = "";
	/**
	 * Tentative picker choice: set to the first option on load, updated on each scroll, and copied
	 * into typeCode only by the Yes button, so pressing No leaves the applied filter unchanged.
	 */
	private String pickedTypeCode = "";
	String pickedTypeName = "";
	/**
	 * 选中类型
	 */
	String selectedTypeName = "";

	/**搜索关键词*/
	String searchText;
	

	@Override
	protected void onCreate(Bundle arg0) {
		// 三页列表由本页新建并持有(initViews)，重建时不让系统恢复旧的列表页
		super.onCreate(null);
		setContentView(R.layout.aty_newaffairslist);

		initViews();
		initNavBar();
		loadAffairTypes();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.viewpage);
		navContainer = (LinearLayout) findViewById(R.id.affair_horizontal_slide_nav_container);
		pickerLayout = (RelativeLayout) findViewById(R.id.picker_rel);
		// Setting a listener, even null, makes the overlay clickable, so touches on it are
		// consumed instead of reaching the list behind it.
		pickerLayout.setOnClickListener(null);

		allTypeButton = (Button) findViewById(R.id.bt_affairs_alltype);
		searchInput = (AutoCompleteTextView) findViewById(R.id.tv_affairs_search);

		allTypeButton.setOnClickListener(this);
		
		/**类型选择*/
		pickerYesButton = (Button) findViewById(R.id.picker_yes);
		pickerNoButton = (Button) findViewById(R.id.picker_no);

		pickerYesButton.setOnClickListener(this);
		pickerNoButton.setOnClickListener(this);

		picker = (PickerScrollView) findViewById(R.id.pickerscrlllview);

		/** 返回*/
		backButton = (ImageView) findViewById(R.id.affairs_list_back);
		backButton.setOnClickListener(this);

		// Each list gets this activity both as its context and as its RefreshStateListener, so any
		// page's refresh resets the shared filter.
		doPage = new AffairsListFragment(this, TAB_TODO,this);
		didPage = new AffairsListFragment(this, TAB_DID,this);
		donePage = new AffairsListFragment(this, TAB_DONE,this);

		fragments = new ArrayList<Fragment>();
		fragments.clear();

		fragments.add(doPage);
		fragments.add(didPage);
		fragments.add(donePage);

		// The adapter shows the fragments in list order, so position 0, 1, 2 matches TAB_TODO,
		// TAB_DID, TAB_DONE.
		pagerAdapter = new AffairsPagerAdapter(getSupportFragmentManager(),
				getBaseContext(), fragments);

		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(this);

		allTypeButton.setText("全部类型");

		//搜索框文字监听
		searchInput.addTextChangedListener(new AffairsSearchWatcher(this));

	}

	/**
	 * 初始化导航栏
	 */
	private void initNavBar() {

		navBar = new AffairsNavBar(this);
		navContainer.addView(navBar.getView());
		navBar.setNavItemClickListener(this);
		// Matches the ViewPager's initial page 0; onPageSelected is not triggered for the first
		// page.
		navBar.selectDoTab();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Each switch reloads page 1 with an empty search but keeps the applied typeCode. Example:
		// with type X applied and "abc" searched on Did, swiping to Done loads Done page 1 with ""
		// and X.
		currentTab = index;
		if (currentTab == TAB_TODO) {
			navBar.selectDoTab();
			doPage.showLoadingState("正在加载，请稍后",true);
			doPage.loadTasks(1,TAB_TODO,"",typeCode);
		} else if (currentTab == TAB_DID) {
			navBar.selectDidTab();
			didPage.showLoadingState("正在加载，请稍后",true);
			didPage.loadTasks(1,TAB_DID,"",typeCode);
		} else if (currentTab == TAB_DONE) {
			navBar.selectDoneTab();
			donePage.showLoadingState("正在加载，请稍后",true);
			donePage.loadTasks(1,TAB_DONE,"",typeCode);
		}

	}

	@Override
	public void onItemNavClick(View view) {
		int id = view.getId();
		if (id == R.id.top_affairs_do) {
			navBar.selectDoTab();
			// setCurrentItem fires onPageSelected when the page actually changes, and that call
			// reloads the list.
			viewPager.setCurrentItem(TAB_TODO);
		} else if (id == R.id.top_affairs_did) {
			navBar.selectDidTab();
			viewPager.setCurrentItem(TAB_DID);
		} else if (id == R.id.top_affairs_done) {
			navBar.selectDoneTab();
			viewPager.setCurrentItem(TAB_DONE);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_affairs_alltype) {
			hideKeyboard();
			if (isAllType) {
				if((null!=affairOptions)&&(affairOptions.size()>0)){
					pickerLayout.setVisibility(View.VISIBLE);
				}
			} else {	//刷新
				// The trimmed box text is stored in the field, and only this reload path sends it.
				searchText = searchInput.getText().toString().trim();
				if (currentTab == TAB_TODO) {
					/**  如果在刷新，不带类型搜索*/
					if (doPage.isRefreshing()){
						// Clearing the field persists, so later tab switches also load without a
						// type.
						typeCode = "";
					}
					doPage.loadTasks(1,TAB_TODO,searchText, typeCode);
				} else if (currentTab == TAB_DID) {
					/**  如果在刷新，不带类型搜索*/
					if (didPage.isRefreshing()){
						typeCode = "";
					}
					didPage.loadTasks(1,TAB_DID,searchText,typeCode);
				} else if (currentTab == TAB_DONE) {
					/**  如果在刷新，不带类型搜索*/
					if (donePage.isRefreshing()){
						typeCode = "";
					}
					donePage.loadTasks(1,TAB_DONE,searchText, typeCode);
				}
			}
		} else if (id == R.id.picker_yes) {
			// If the picker was never scrolled, this commits the first option set in onLclxLoaded.
			// The reload below sends an empty search.
			typeCode = pickedTypeCode;
			selectedTypeName = pickedTypeName;
			allTypeButton.setText(selectedTypeName);

			pickerLayout.setVisibility(View.GONE);
			if (currentTab == TAB_TODO) {
				doPage.showLoadingState("正在加载，请稍后",true);
				doPage.loadTasks(1,TAB_TODO, "", typeCode);
			} else if (currentTab == TAB_DID) {
				didPage.showLoadingState("正在加载，请稍后",true);
				didPage.loadTasks(1,TAB_DID, "", typeCode);
			} else if (currentTab == TAB_DONE) {
				donePage.showLoadingState("正在加载，请稍后",true);
				donePage.loadTasks(1,TAB_DONE, "", typeCode);
			}
		} else if (id == R.id.picker_no) {
			pickerLayout.setVisibility(View.GONE);
		} else if (id == R.id.affairs_list_back) {
			finish();
		}
	}

	public void hideKeyboard(){
		View localView = getWindow().peekDecorView();
		// peekDecorView returns null before the window's decor exists, and the token is null while
		// it is not attached; both cases skip hiding.
		if (localView != null && localView.getWindowToken() != null) {
			((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
	}

	/**当前事务加载类型*/
	private void loadAffairTypes(){

		// This activity is passed as the callback, so the outcome arrives in onLclxLoaded or
		// onError. No reference to the connection is kept.
		new LclxListConn(this, this, AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));
	}
	@Override
	public void onLclxLoaded(ArrayList<AffairOption> attachmentElements) {
		// An empty result changes nothing, so the picker keeps its previous options or never opens
		// if none arrived.
		if(attachmentElements.size()>0){
			affairOptions = new ArrayList<AffairOption>();
			affairOptions = attachmentElements;
			pickedTypeCode = attachmentElements.get(0).getCode();
			pickedTypeName = attachmentElements.get(0).getName();
			picker.setData(attachmentElements);
			// Selecting index 0 keeps the picker's display in step with the pickedTypeCode and
			// pickedTypeName values set just above.
			picker.setSelected(0);
			picker.setOnSelectListener(this);
		}
	}
	@Override
	public void onError(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 选择响应
	 * @param type
	 */
	@Override
	public void onSelect(AffairOption type) {
		// Only records the tentative choice; nothing reloads until Yes is pressed.
		System.out.println("选择：" + type.getCode() + "--类型：" + type.getName());
		pickedTypeCode = type.getCode();
		pickedTypeName = type.getName();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open picker and only finishes the activity when the picker is
		// hidden.
		if(pickerLayout.getVisibility()==View.VISIBLE){
			pickerLayout.setVisibility(View.GONE);
		}else{
			finish();
		}
	}

	/**
	 * 刷新数据
	 * @param isRefreshing 是否正在刷新
	 */
	@Override
	public void onRefreshStateChanged(boolean isRefreshing) {
		  //刷新时恢复为初始值
			typeCode="";
			// The same reset runs whether isRefreshing is true or false. Clearing the box also
			// fires the AffairsSearchWatcher added in initViews.
			searchInput.setText("");
			allTypeButton.setText("全部类型");
	}
}
