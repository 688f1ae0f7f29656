package com.belsario.business.mh.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.homepage.model.HomeTab;
import com.belsario.business.mh.homepage.view.HomePage;
import com.belsario.business.mh.homepage.view.SubFrameWork.HomePageSubscribaPage;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.webmodule.view.WebModuleActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 旧版首页：栏目导航、栏目新闻列表、栏目订阅与应用订阅，数据来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsListTest {
	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void stop() {
		s.stop();
	}

	/** 等后台请求与页面的延时消息 */
	private static void run(int rounds) throws Exception {
		for (int i = 0; i < rounds; i++) {
			PortalSession.settle(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private HomePage column(String columnId) throws Exception {
		return s.start(HomePage.class, new Intent().putExtra("columnid", columnId).putExtra("homepagetype", "TELETEXT_SHOW"));
	}

	@Test
	public void columnListsItsNewsAndOpensThem() throws Exception {
		HomePage page = column("xxxw");
		ListView list = (ListView) page.findViewById(R.id.lv_news);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("学校运动会圆满落幕", text(row, R.id.tv_title));
		assertEquals("2024-10-20", text(row, R.id.tv_date));
		list.performItemClick(row, 1, 1);
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(WebModuleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("学校运动会圆满落幕", opened.getStringExtra("newsTitle"));
	}

	@Test
	public void columnWithoutNewsSaysSo() throws Exception {
		HomePage page = column("nosuch");
		assertEquals(page.getString(R.string.str_tv_no_news_data_text), text(page.getWindow().getDecorView(), R.id.tv_page_inner_loading_text));
	}

	@Test
	public void subscribePageListsTheAccountsColumns() throws Exception {
		HomePageSubscribaPage page = s.start(HomePageSubscribaPage.class, null);
		GridView grid = (GridView) page.findViewById(R.id.mDragGridView_mine);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("图片新闻", ((HomeTab) grid.getAdapter().getItem(2)).getName());
	}

	private NewSubscribePage apps() throws Exception {
		NewSubscribePage page = s.start(NewSubscribePage.class, null);
		run(8);
		return page;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 按真实字宽折行
	@Config(qualifiers = "w360dp")
	public void appSubscribeShowsMineAndAllApps() throws Exception {
		NewSubscribePage page = apps();
		GridView mine = (GridView) page.findViewById(R.id.mDragGridView_mine);
		GridView all = (GridView) page.findViewById(R.id.mGridView_all);
		assertEquals(6, mine.getAdapter().getCount());
		assertEquals("校园风光", ((AppItem) mine.getAdapter().getItem(0)).getName());
		// 名称整个显示，不被格子的高度截去
		TextView name = (TextView) mine.getChildAt(0).findViewById(R.id.item_image);
		assertTrue(name.getLayout().getHeight() <= name.getHeight() - name.getPaddingTop() - name.getPaddingBottom());
		assertEquals("学校概况", ((AppItem) all.getAdapter().getItem(0)).getName());
		// 格子一样高：下一行不会压在长名称的格子上
		for (int i = 0; i < all.getChildCount(); i++) {
			assertEquals(all.getChildAt(0).getHeight(), all.getChildAt(i).getHeight());
		}
	}

	@Test
	public void atMostSevenAppsAndTheChoiceIsSaved() throws Exception {
		NewSubscribePage page = apps();
		GridView all = (GridView) page.findViewById(R.id.mGridView_all);
		all.performItemClick(all.getChildAt(0), 0, 0);
		all.performItemClick(all.getChildAt(0), 0, 0);
		assertEquals("订阅最多7个", ShadowToast.getTextOfLatestToast());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(2);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		GridView mine = (GridView) apps().findViewById(R.id.mDragGridView_mine);
		assertEquals(7, mine.getAdapter().getCount());
		assertEquals("学校概况", ((AppItem) mine.getAdapter().getItem(6)).getName());
	}
}
