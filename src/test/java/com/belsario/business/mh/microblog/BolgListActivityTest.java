package com.belsario.business.mh.microblog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.microblog.view.BolgListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 学校微博：微博号与各微博号的微博来自门户替身，按页加载 */
@RunWith(RobolectricTestRunner.class)
public class BolgListActivityTest {
	private PortalSession session;

	@Before
	public void login() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void stop() {
		session.stop();
	}

	/** 同应用中心打开应用：带 title、StrName、url */
	private BolgListActivity openFromAppCenter() throws Exception {
		return session.start(BolgListActivity.class, new Intent().putExtra("title", "微博").putExtra("StrName", "微博").putExtra("url", ""));
	}

	private BolgListActivity openAccount(int position) throws Exception {
		BolgListActivity list = openFromAppCenter();
		ListView accounts = (ListView) list.findViewById(R.id.mb_list);
		accounts.performItemClick(null, position, position);
		Intent next = shadowOf(list).getNextStartedActivity();
		return session.start(BolgListActivity.class, next);
	}

	@Test
	public void listsTheSchoolsAccountsAndOpensTheirPosts() throws Exception {
		BolgListActivity list = openFromAppCenter();
		assertEquals("微博", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
		ListView accounts = (ListView) list.findViewById(R.id.mb_list);
		assertEquals(3, accounts.getAdapter().getCount());
		assertEquals("校团委", accounts.getAdapter().getItem(1));

		BolgListActivity posts = openAccount(0);
		assertEquals("学校官方微博", ((TextView) posts.findViewById(R.id.tv_title)).getText().toString());
		RecyclerView recycler = (RecyclerView) posts.findViewById(R.id.mbrecycler);
		// 头部 + 第一页 10 条，最新的在前
		assertEquals(11, recycler.getAdapter().getItemCount());
		assertEquals("新年晚会节目征集", ((TextView) recycler.getChildAt(1).findViewById(R.id.item_microblog_tvcontext)).getText().toString());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageThenNoMore() throws Exception {
		BolgListActivity posts = openAccount(0);
		RecyclerView recycler = (RecyclerView) posts.findViewById(R.id.mbrecycler);
		recycler.scrollBy(0, 100000);
		PortalSession.settle(1000);
		assertEquals(13, recycler.getAdapter().getItemCount());
		recycler.scrollBy(0, 100000);
		PortalSession.settle(1000);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		assertEquals(13, recycler.getAdapter().getItemCount());
	}

	@Test
	public void accountWithoutPostsSaysNoMore() throws Exception {
		BolgListActivity posts = openAccount(2);
		assertEquals(1, ((RecyclerView) posts.findViewById(R.id.mbrecycler)).getAdapter().getItemCount());
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshWithThePortalDownShowsTheError() throws Exception {
		BolgListActivity posts = openAccount(1);
		// 门户不可达
		com.belsario.core.util.AppUtil.saveServeAddress("127.0.0.1:1", session.app);
		posts.onRefresh();
		PortalSession.settle(1500);
		assertEquals(3, ((RecyclerView) posts.findViewById(R.id.mbrecycler)).getAdapter().getItemCount());
		assertEquals(com.belsario.core.util.ResponseUtil.getErrorMessage(null, true), ShadowToast.getTextOfLatestToast());
	}
}
