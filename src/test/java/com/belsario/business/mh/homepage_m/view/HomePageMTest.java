package com.belsario.business.mh.homepage_m.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.homepage_m.fragment.NewsFragment;
import com.belsario.business.mh.homepage_m.view.custom.refresh.RefreshableView;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.webmodule.view.WebModuleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 门户首页（LogicActivity的首页标签）：新闻栏目、常用服务、新闻列表来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class HomePageMTest {
	private PortalSession s;

	@After
	public void stop() {
		s.stop();
	}

	/** 以LogicActivity加载首页标签的方式打开 */
	private M_HomePageAty open() throws Exception {
		M_HomePageAty page = s.start(M_HomePageAty.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		PortalSession.settle(1500);
		return page;
	}

	private static View laidOut(View v) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		return v;
	}

	@Test
	public void showsTheNewsTabsOfTheAccount() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		M_HomePageAty page = open();
		assertEquals(3, page.titleContainer.getChildCount());
		assertEquals("通知公告", ((TextView) page.titleContainer.getChildAt(1)).getText().toString());
		assertEquals(3, page.pagerAdapter.getCount());
	}

	@Test
	public void commonServicesEndWithTheSubscribeEntry() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		M_HomePageAty page = open();
		GridView grid = (GridView) page.findViewById(R.id.fmgm_cs_nsgv);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals("校园风光", ((AppItem) grid.getAdapter().getItem(0)).getName());
		assertEquals(null, ((AppItem) grid.getAdapter().getItem(6)).getName());
		grid.performItemClick(null, 6, 6);
		assertEquals(NewSubscribePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** 名称折成两行的一格与其余同高，不被网格截去 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 按真实字宽折行
	public void everyCommonServiceCellHasOneHeight() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		s.portal.row("apps", "fwbm", "506").put("name", "验证组B校车时刻");
		GridView grid = (GridView) open().findViewById(R.id.fmgm_cs_nsgv);
		assertEquals("验证组B校车时刻", ((TextView) grid.getChildAt(5).findViewById(R.id.mvt_tv)).getText().toString());
		for (int i = 1; i < grid.getChildCount(); i++) {
			assertEquals(grid.getChildAt(0).getHeight(), grid.getChildAt(i).getHeight());
		}
	}

	@Test
	public void guestSeesThePublicCommonServices() throws Exception {
		s = new PortalSession();
		AppUtil.setLoginRequired(s.app, true);
		M_HomePageAty page = open();
		GridView grid = (GridView) page.findViewById(R.id.fmgm_cs_nsgv);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("一卡通", ((AppItem) grid.getAdapter().getItem(5)).getName());
	}

	@Test
	public void newsTabListsItsNewsNewestFirstAndOpensThem() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		M_HomePageAty page = open();
		NewsFragment news = (NewsFragment) page.pagerAdapter.getItem(0);
		RecyclerView list = (RecyclerView) laidOut(news.getView().findViewById(R.id.fmgm_news_list));
		assertEquals(4, list.getAdapter().getItemCount());
		View first = list.getChildAt(0);
		assertEquals("学校运动会圆满落幕", ((TextView) first.findViewById(R.id.type01_title)).getText().toString());
		assertEquals("2024-10-20", ((TextView) first.findViewById(R.id.type01_from)).getText().toString());
		first.performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(WebModuleActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("url").endsWith("newsPage?id=103"));
	}

	@Test
	public void backRestoresTheCollapsedIndexBeforeAskingToExit() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		M_HomePageAty page = open();
		page.indexView.hideIndex();
		PortalSession.settle(100);
		assertFalse(page.indexShown);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PortalSession.settle(100);
		assertTrue(page.indexShown);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(page.getString(R.string.msg_againBackWord), ShadowToast.getTextOfLatestToast());
		// 其他键（如音量键）首页不吞掉，交给系统
		assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 100, y, 0));
	}

	@Test
	public void pullingDownReloadsAndThenCloses() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		M_HomePageAty page = open();
		touch(page.refreshView, android.view.MotionEvent.ACTION_DOWN, 100);
		touch(page.refreshView, android.view.MotionEvent.ACTION_MOVE, 150);
		touch(page.refreshView, android.view.MotionEvent.ACTION_MOVE, 700);
		touch(page.refreshView, android.view.MotionEvent.ACTION_UP, 700);
		assertEquals(RefreshableView.STATE_REFRESHING, page.refreshView.getRefreshState());
		PortalSession.settle(1500);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(RefreshableView.STATE_REFRESH_NORMAL, page.refreshView.getRefreshState());
		assertEquals(3, page.titleContainer.getChildCount());
	}

	private TextView newsOf(String tabId) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsFragment f = NewsFragment.newInstance(tabId);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		PortalSession.settle(1500);
		return (TextView) f.getView().findViewById(R.id.fmgm_news_empty);
	}

	@Test
	public void tabWithoutNewsSaysSo() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
		TextView empty = newsOf("nosuch");
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("暂无资讯", empty.getText().toString());
	}

	@Test
	public void failedCallShowsTheError() throws Exception {
		s = new PortalSession();
		AppUtil.saveServeAddress("127.0.0.1:1", s.app);
		TextView empty = newsOf("xxxw");
		assertEquals(ResponseUtil.MSG_TIMEOUT, empty.getText().toString());
	}
}
