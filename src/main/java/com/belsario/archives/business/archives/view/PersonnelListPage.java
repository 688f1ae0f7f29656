/*
 * Personnel browsing screen with a sliding menu of departments, a paged personnel list, and a
 * search mode whose history list comes from CacheManager. onCreate computes the menu width,
 * requests departments and builds the views. showDepartments picks the first department and
 * requests page 1, and scrolling to the end of the list requests later pages through
 * loadPersonnelPage. The loading flag links these steps: a response or error sets it, and the
 * scroll listener clears it when it fires the next request. Focus on the search box switches to
 * search mode, and back from search mode re-queries the current department with an empty keyword.
 */
package com.belsario.archives.business.archives.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.archives.business.archives.R;
import com.belsario.archives.business.archives.a.ArchivesDp;
import com.belsario.archives.business.archives.a.Person2;
import com.belsario.archives.business.archives.controller.PersonnelListFun;
import com.belsario.archives.business.archives.view.adapter.DepartmentAdapter;
import com.belsario.archives.business.archives.view.adapter.KeywordAdapter;
import com.belsario.archives.business.archives.view.adapter.PersonnelAdapter;
import com.belsario.archives.business.archives.view.custom.DividerDecoration;
import com.belsario.archives.business.archives.view.custom.NoScrollListView;
import com.belsario.archives.business.archives.view.custom.SlidingMenu;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;

/**
 * <p>
 * Title: 人员检索联系人列表展示界面
 * </p>
 */
public class PersonnelListPage extends PersonnelListFun implements
		View.OnFocusChangeListener, View.OnTouchListener {
	private final String pageName = "PersonnelListPage";
	Button personnelButton;
	SlidingMenu slidingMenu;

	RelativeLayout searchContainer;
	EditText searchEdit;
	ImageButton clearButton;
	ListView personnelList;
	DepartmentAdapter departmentAdapter;
	private PersonnelAdapter personnelAdapter;
	ArrayList<ArchivesDp> departments = new ArrayList<ArchivesDp>();
	/** 当前访问过的人员, 包括单位下人员和搜索结果 */
	ArrayList<Person2> personnel = new ArrayList<Person2>();
	String logTag = "PersonnelListPage";
	String titleText;
	String departmentCode;
	/**
	 * Next page to request. It starts at 2 because page 1 comes from queryPersonnel, and the
	 * scroll listener increments it after each request.
	 */
	int pageNumber;
	private int menuWidth;
	private TextView toastView;
	private TextView titleView;
	private AnimationDrawable loadingAnim;
	/**
	 * True once a response or error has arrived. The scroll listener needs it true to request
	 * another page and sets it false when it does, so repeated onScroll calls send only one
	 * request.
	 */
	private boolean loading;
	private RecyclerView departmentRecycler;
	String keyword;
	private View moreView;
	private ImageView moreIcon;
	private TextView moreText;
	private ImageView searchIcon;
	ScrollView searchScroll;
	private NoScrollListView searchList;
	KeywordAdapter searchAdapter;
	ArrayList<String> searchHistory = new ArrayList<String>();
	/**
	 * cachedHistory backs the search history adapter; historyCopy receives the same entries at
	 * startup.
	 */
	ArrayList<String> cachedHistory = new ArrayList<String>();
	ArrayList<String> historyCopy = new ArrayList<String>();
	String searchKey = null;
	CacheManager cacheStore;
	private TextView deleteTextView;
	boolean searching;
	private TextWatcher textWatcher;
	private TextView searchTextView;
	
	boolean enabled = true;	
	
	public PersonnelListPage() {
		super();
		loading = false;
		pageNumber = 2;
		keyword = "";
		textWatcher = new SearchTextWatcher(this);
		searching = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_personel);
		// The menu width is computed before initViews, which hands it to DepartmentAdapter.
		menuWidth = getMenuWidth();
		loadDepartments();
		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * 描述：加载更多刷新动画<br>
	 * 
	 * @return
	 */
	private View inflateMoreView() {
		moreView = getLayoutInflater().inflate(R.layout.per_list_more, null);
		moreIcon = (ImageView) moreView.findViewById(R.id.per_more_iv);
		moreText = (TextView) moreView.findViewById(R.id.per_more_tv);
		loadingAnim = (AnimationDrawable) moreIcon.getBackground();
		return moreView;
	}

	/**
	 * 描述：初始化控件<br>
	 * 
	 */
	private void initViews() {

		inflateMoreView();

		/* 加载更多搜索选项布局 */
		deleteTextView = (TextView) findViewById(R.id.tv_delate);
		deleteTextView.setOnClickListener(new ClearCacheClickListener(this));
		/* 加载匹配的更多搜索列表布局 */
		searchScroll = (ScrollView) findViewById(R.id.search_sv);
		searchList = (NoScrollListView) findViewById(R.id.search_lv);
		/** 获取缓存信息并填充到历史搜索上 */
		cacheStore = CacheManager.getInstance(this);
		cachedHistory.clear();
		// History is read from the cache key "cachedata"; when nothing is stored, both lists stay
		// empty.
		if ((ArrayList<String>) cacheStore.get("cachedata") != null) {
			cachedHistory.addAll((ArrayList<String>) cacheStore
					.get("cachedata"));
			historyCopy.addAll(cachedHistory);
		}
		searchAdapter = new KeywordAdapter(this, cachedHistory);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(new KeywordItemClickListener(this));

		/* 加载所有控件 */
		slidingMenu = (SlidingMenu) findViewById(R.id.id_menu);
		personnelButton = (Button) findViewById(R.id.personel_btn);
		toastView = (TextView) findViewById(R.id.toast_text);
		titleView = (TextView) findViewById(R.id.archives_title);
		titleView.setText("数字档案");
		searchContainer = (RelativeLayout) findViewById(R.id.rl_et_parent);
		searchContainer.setOnTouchListener(this);
		searchIcon = (ImageView) findViewById(R.id.personel_search_ico);
		clearButton = (ImageButton) findViewById(R.id.personel_search_delete);
		searchEdit = (EditText) findViewById(R.id.et_personel_search);
		searchEdit.setOnFocusChangeListener(this);
		searchTextView = (TextView) findViewById(R.id.search);
		searchTextView.setOnClickListener(new SearchClickListener(this));
		searchEdit.addTextChangedListener(textWatcher);
		departmentRecycler = (RecyclerView) findViewById(R.id.department_recyclerview);
		LinearLayoutManager deptLayoutManager = new LinearLayoutManager(this);
		departmentRecycler.setLayoutManager(deptLayoutManager);
		departmentAdapter = new DepartmentAdapter(getApplicationContext(),departments, menuWidth, new DepartmentClickListener(this));
        departmentRecycler.setAdapter(departmentAdapter);
        // Row 0 is preselected to match showDepartments, which starts with the first department.
        departmentAdapter.setSelectedPosition(0);
        DividerDecoration departmentDivider = new DividerDecoration(1, 40, 90);
        departmentDivider.setDividerSize(1);
        departmentDivider.setColor(R.color.line_color);
        departmentRecycler.addItemDecoration(departmentDivider);
        
		
		personnelList = (ListView) findViewById(R.id.personel_lv);
		personnelAdapter = new PersonnelAdapter(getApplicationContext(),personnel, getScreenWidth());
		personnelList.setAdapter(personnelAdapter);
		personnelList.setOnScrollListener(new PersonnelScrollListener());
		personnelList
				.setOnItemClickListener(new PersonnelItemClickListener(this));
	}

	/**
	 * 菜单动画展开
	 * 
	 * @param view
	 */
	public void toggleMenu(View view) {
		slidingMenu.toggle();
	}

	public void backview(View view) {
		keyword = "";
		searchEdit.setText("");
		// 点返回键，隐藏输入法
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
	        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	    }
		// In search mode, focus is requested for the container away from the search box, the list
		// is emptied, and the current department is queried again with the empty keyword.
		// Otherwise the screen goes back.
		if (searching) {
			searchContainer.requestFocus();
			personnel.clear();
			queryPersonnel(departmentCode, keyword);
		} else {
			backView();
		}
	}

	public void clear_et(View view) {
		searchEdit.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			keyword = "";
			searchEdit.setText("");
			if(searching){
				searchContainer.requestFocus();
				personnel.clear();
				queryPersonnel(departmentCode, keyword);
				// Returning true consumes the back key, so the activity stays open while leaving
				// search mode. Outside search mode the key also reaches the superclass after
				// backView.
				return true;
			}else{
				backView();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showDepartments(ArrayList<ArchivesDp> infoModules) {
		System.out.println(System.currentTimeMillis() + "访问时间");
		// Departments are appended, and the first entry of the combined list supplies the title,
		// the current department code and the target of the first-page query.
		this.departments.addAll(infoModules);
		ArchivesDp titledepartment = this.departments.get(0);
		titleText = titledepartment.getName();
		personnelButton.setText(titleText);
		departmentCode = titledepartment.getId();
		queryPersonnel(departmentCode, keyword);
		LogUtil.log(logTag, "获取第一页*********部门初始********");

		departmentAdapter.notifyDataSetChanged();
	}


	/* (non-Javadoc)
	 * @see com.belsario.archives.business.archives.controller.PersonnelListFun#showMessage(java.lang.String)
	 */
	@Override
	public void showMessage(String message) {
		LogUtil.log(logTag, message);
	}

	/* (non-Javadoc)
	 * @see com.belsario.archives.business.archives.controller.PersonnelListFun#showPersonnel(java.util.ArrayList)
	 */
	@Override
	public void showPersonnel(ArrayList<Person2> persons) {
		searchScroll.setVisibility(View.GONE);
		personnelList.setVisibility(View.VISIBLE);
		// The search button is visible only in search mode, so search results replace the list.
		// Outside search mode each page is appended to the pages already shown.
		if (searchTextView.getVisibility() == View.VISIBLE) {
			personnel.clear();
		}
		if (loadingAnim.isRunning()) {
			loadingAnim.stop();
		}
		// Re-arms paging so the next scroll to the end can request another page.
		loading = true;
		System.out.println(System.currentTimeMillis() + "callback时间");
		// A null or empty page shows the empty-data text and leaves the list unchanged.
		if (persons == null || persons.size() == 0) {
				setEmptyVisible(true);
		} else {
			setEmptyVisible(false);
			this.personnel.addAll(persons);
			personnelAdapter.notifyDataSetChanged();
		}
	}

	void setEmptyVisible(Boolean isEmpty) {
		if (isEmpty) {
			toastView.setVisibility(View.VISIBLE);
		} else {
			toastView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showError(String message) {
		LogUtil.log(logTag, message + "*********************");
		// An error empties the list and shows the empty-data text. Because onFailure also clears
		// hasNext, the next scroll to the end reaches showEnd instead of sending a request.
		loading = true;
		personnel.clear();
		personnelAdapter.notifyDataSetChanged();
		setEmptyVisible(true);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Every focus change sets hasNext back to true, which re-enables paging after a failure.
		hasNext = true;
		if (hasFocus) {
			// Gaining focus hides the department button, the list and the search icon, shows the
			// search button and history, and disables the sliding menu. Losing focus reverses each
			// of these and restores the plain title.
			searching = true;
			// 有焦点的时候
			searchIcon.setVisibility(View.GONE);
			searchEdit.setHint(null);
			personnelButton.setVisibility(View.GONE);
			titleView.setText(titleText + "--搜索");
			personnelList.setVisibility(View.GONE);

			searchTextView.setVisibility(View.VISIBLE);
			searchScroll.setVisibility(View.VISIBLE);
			slidingMenu.setSlideEnabled(false);
		} else {
			searching = false;
			// 失去焦点的时候
			personnelButton.setVisibility(View.VISIBLE);
			searchEdit.setHint(R.string.personel_et_hint);
			searchIcon.setVisibility(View.VISIBLE);
			personnelList.setVisibility(View.VISIBLE);
			slidingMenu.setSlideEnabled(true);
			titleView.setText("数字档案");
			searchTextView.setVisibility(View.GONE);
			searchScroll.setVisibility(View.GONE);

		}

	}

	class PersonnelScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The last row is visible when the first visible index plus the visible count equals
			// the total, for example 5 + 5 == 10. The page number is passed and then incremented,
			// so successive calls ask for pages 2, 3, 4 and so on.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount
					&& loading) {
				loading = false;
				LogUtil.log("获取下一页", "获取下一页" + (pageNumber));
				loadPersonnelPage(departmentCode, pageNumber++, keyword);
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		searchContainer.requestFocus();
		// Returning false leaves the touch unconsumed, so the event continues to other handlers
		// after focus moves.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.belsario.archives.business.archives.controller.PersonnelListFun#showEnd
	 * ()
	 */
	@Override
	public void showEnd() {
		if (loadingAnim.isRunning()) {
			loadingAnim.stop();
		}
		// The toast is skipped while the empty-data text is showing, so an empty list does not
		// also report that everything is loaded.
		if(toastView.getVisibility() != View.VISIBLE){
			Toast.makeText(this, "已加载全部", Toast.LENGTH_SHORT).show();		
		}
	}
}
