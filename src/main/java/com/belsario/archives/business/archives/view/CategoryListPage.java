/*
 * Detail screen that lists a person's archive categories in a RecyclerView and shows the selected
 * category's entries as stacked fragments. onCreate resolves the person id, requests the
 * categories and builds the views. showCategories then queries the first category, and
 * CategoryClickHandler does the same for a tapped row. showDetails adds one InformationFragment
 * per returned group and records it on fragmentStack so a later click can remove it.
 */
package com.belsario.archives.business.archives.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.archives.business.archives.R;
import com.belsario.archives.business.archives.a.InfoItem;
import com.belsario.archives.business.archives.a.InformationModule;
import com.belsario.archives.business.archives.controller.CategoryListFun;
import com.belsario.archives.business.archives.view.adapter.CategoryGridAdapter;
import com.belsario.archives.business.archives.view.custom.DividerDecoration;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.Stack;

/**
 * <p>
 * Title: 详目列表页
 * </p>
 * 
 */
@SuppressLint("NewApi")
public class CategoryListPage extends CategoryListFun {
	
	String logTag = "CategoryListPage";
	private final String pageName = "CategoryListPage";
	
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
	CategoryGridAdapter adapter;
	
	TextView titleView;
	private TextView toastView;
	
	/** 正在读取的数据分类 */
	ArrayList<InformationModule> categories = new ArrayList<InformationModule>();
	ArrayList<InfoItem> items = new ArrayList<InfoItem>();
	
	/** 当前用户的人员编号，由登录用户传入 */
	String personId;
	/**
	 * Set when the intent carries no readable person id, so onCreate falls back to the signed-in
	 * account; initViews resets it.
	 */
	private boolean useCurrentUser = false;
	/**
	 * scrollPending marks a smooth scroll toward a row below the visible range;
	 * CategoryScrollListener checks it once scrolling is idle and aligns the row at scrollTarget.
	 */
	private boolean scrollPending = false;
	private int scrollTarget = 0;
	
	
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	Stack<Fragment> fragmentStack;


	public CategoryListPage() {
		super();
		fragmentManager= getFragmentManager();
		fragmentStack = new Stack<Fragment>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_information);
		
		try {
			// getExtras returns null when the intent has no extras, so this call throws and the
			// catch switches to the current user.
			personId = getIntent().getExtras().getString("personId");
		} catch (Exception e) {
			useCurrentUser = true;
		}
		if(useCurrentUser) {
			personId = UserInfo.getInstance().getAccount();
		}
		requestLogin(personId);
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
	
	public void category_backview(View view) {
		backView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs backView and still lets the superclass handle the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 描述：控件初始化<br>
	 * 
	 * 返回值：void<br>
	 * 
	 */
	private void initViews() {
		useCurrentUser = false;
		// 获取控件
		titleView = (TextView) findViewById(R.id.out_tv);
		toastView = (TextView) findViewById(R.id.infodata_toast_text);
		recyclerView = (RecyclerView) findViewById(R.id.category_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        /** 设置初始类别 */
        adapter = new CategoryGridAdapter(this, categories, getScreenWidth());
        recyclerView.setAdapter(adapter);
        // Row 0 is marked selected up front, matching showCategories, which loads the first
        // category.
        adapter.setSelectedPosition(0);
        adapter.setOnItemClickListener(new CategoryClickHandler(CategoryListPage.this));
        DividerDecoration divider = new DividerDecoration(1, 0, 0);
        divider.setDividerSize(1);
        divider.setColor(getResources().getColor(R.color.personel_line_color));
        recyclerView.addItemDecoration(divider);
	}


	/* (non-Javadoc)
	 * @see com.belsario.archives.business.archives.controller.CategoryListFun#showCategories(java.util.ArrayList)
	 */
	@Override
	public void showCategories(ArrayList<InformationModule> categories) {
		// An empty list only shows a toast; no archive query is sent and the list stays as it was.
		if (categories.size() == 0) {
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			return;
		}
		// Results are appended to the existing list, and the first element of the combined list is
		// the one queried.
		this.categories.addAll(categories);
		adapter.notifyDataSetChanged();
		InformationModule category = this.categories.get(0);
		titleView.setText(category.getName());
		titleView.setVisibility(View.INVISIBLE);
		queryArchives(category.getId(), personId);
	}
	
	/* (non-Javadoc)
	 * @see com.belsario.archives.business.archives.controller.CategoryListFun#showMessage(java.lang.String)
	 */
	@Override
	public void showMessage(String message) {
		LogUtil.log(logTag, message);
		adapter.notifyDataSetChanged();
	}
	
	/* (non-Javadoc)
	 * @see com.belsario.archives.business.archives.controller.CategoryListFun#showDetails(java.util.ArrayList)
	 */
	@Override
	public void showDetails(ArrayList<ArrayList> items) {
		// The empty-data text is hidden first and shown again only for an empty result; a
		// non-empty result reveals the title instead.
		toastView.setVisibility(View.GONE);
		if(items.size() == 0){
			toastView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.VISIBLE);
		}
		for(int j=0;j<items.size();j++){
			// Each inner list is handed to a new fragment as its rows, and each fragment goes into
			// R.id.frame in its own transaction.
			InformationFragment myinfofragment=new InformationFragment(this, items.get(j));
			fragmentStack.push(myinfofragment);
			transaction = fragmentManager.beginTransaction();
			transaction.add( R.id.frame, myinfofragment);
			transaction.commit();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.belsario.archives.business.archives.controller.CategoryListFun#showError(java.lang.String)
	 */
	@Override
	public void showError(String error) {
		LogUtil.log(logTag, error);
		toastView.setVisibility(View.VISIBLE);
	}

    void scrollToPosition(int position) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Three cases. A row at or above the first visible one is scrolled to directly. A visible
        // row is scrolled by its top offset so it lines up at the top: with first 3 and position
        // 5, child 2 is used. A row below the visible range is scrolled toward and flagged for the
        // idle listener.
        if(position <= first) {
        	recyclerView.smoothScrollToPosition(position);
        } else if(position <= last) {
        	int top = recyclerView.getChildAt(position - first).getTop();
        	recyclerView.smoothScrollBy(0, top);
        } else {
        	recyclerView.smoothScrollToPosition(position);
        	scrollPending = true;
        }
        
    }
	
	class CategoryScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Acts only after a far scroll set scrollPending and only once scrolling is idle. The
			// index check skips the alignment when scrollTarget's row is not among the attached
			// children.
			if(scrollPending) {
				if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					scrollPending = false;
					int first = layoutManager.findFirstVisibleItemPosition();
					int pos = scrollTarget - first;
					if(pos >= 0 && pos < recyclerView.getChildCount())
						recyclerView.smoothScrollBy(0, recyclerView.getChildAt(pos).getTop());
				}
			}
		}
	}

}
