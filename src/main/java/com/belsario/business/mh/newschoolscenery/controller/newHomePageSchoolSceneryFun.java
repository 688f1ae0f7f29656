package com.belsario.business.mh.newschoolscenery.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage.callback.NewsTabCallback;
import com.belsario.business.mh.homepage.connection.NewsTabsConn;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.newschoolscenery.model.SceneryItem;
import com.belsario.business.mh.schoolscenery.listener.SceneryListListener;
import com.belsario.business.mh.schoolscenery.listener.request.SceneryListRequest;
import com.belsario.business.mh.schoolscenery.model.SceneryPage;
import com.belsario.core.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园风景（瀑布流）：找到图片栏目，分页加载栏目的图片
 */
public abstract class newHomePageSchoolSceneryFun extends AppBaseActivity implements NewsTabCallback, SceneryListListener {

	private static final int PAGE_SIZE = 10;

	private String catalog;
	private int page = 0;
	private int pageCount = 0;
	private boolean loading;

	public newHomePageSchoolSceneryFun() {
		addView(this);
	}

	private String getEndpoint() {
		return AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	}

	/** 首页传来栏目（columnid）时直接加载，否则取首页栏目中第一个图片栏目 */
	public void loadTabs() {
		showLoading();
		String column = getIntent().getStringExtra("columnid");
		if (column != null && column.length() > 0) {
			onCatalogFound(column);
		} else {
			new NewsTabsConn(this, getEndpoint());
		}
	}

	@Override
	public void onNewsTabsLoaded(List<HomeTab> list) throws Exception {
		for (HomeTab tab : list) {
			if ("1".equals(tab.getType())) {
				onCatalogFound(tab.getTitle());
				return;
			}
		}
		showEmpty();
	}

	@Override
	public void onNewsTabsError(String message) {
		onError(message);
	}

	protected void onCatalogFound(String url) {
		catalog = url;
	}

	/** 加载栏目第一页 */
	public void loadScenery(String url) throws Exception {
		catalog = url;
		request(1);
	}

	/** 加载下一页，没有了时提示 */
	public void loadNextPage() {
		if (loading || catalog == null) {
			return;
		}
		if (page >= pageCount) {
			onNoMoreData();
		} else {
			request(page + 1);
		}
	}

	private void request(int index) {
		loading = true;
		new SceneryListRequest(this, catalog, index, PAGE_SIZE, this, getEndpoint(), index == 1);
	}

	@Override
	public void onListLoaded(SceneryPage scenery) throws Exception {
		loading = false;
		if (scenery == null) {
			showError();
		} else if (scenery.getPage() == 1 && (scenery.getCount() == 0 || scenery.getItems().isEmpty())) {
			page = pageCount = 0;
			clearItems();
			showEmpty();
		} else {
			if (scenery.getPage() == 1) {
				clearItems();
			}
			page = scenery.getPage();
			pageCount = scenery.getTotal();
			ArrayList<SceneryItem> items = new ArrayList<SceneryItem>();
			for (com.belsario.business.mh.schoolscenery.model.SceneryItem s : scenery.getItems()) {
				SceneryItem item = new SceneryItem();
				item.setId(s.getTitle());
				item.setTitle(s.getTitle10());
				item.setImageUrl(s.getPicPath());
				item.setLink(s.getBlogPath() == null || s.getBlogPath().length() == 0 ? s.getPicPath() : s.getBlogPath());
				items.add(item);
			}
			showSceneryItems(items);
		}
		showContent();
	}

	@Override
	public void onError(String message) {
		loading = false;
		contextUtil.showToast(this, message);
		showError();
		showContent();
	}

	public String getStoragePath() {
		return AppUtil.getStoragePath(this);
	}

	public abstract void showSceneryItems(ArrayList<SceneryItem> items);

	public abstract void showContent();

	public abstract void showError();

	public abstract void showEmpty();

	public abstract void showLoading();

	public abstract void onNoMoreData();

	public abstract void clearItems();
}
