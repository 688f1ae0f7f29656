package com.belsario.alreadyaffairs;

import static com.belsario.affairs.AffairsScreens.next;
import static com.belsario.affairs.AffairsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsDetailPage;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsFlowPage;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsListPage;
import com.belsario.business.mh.PortalSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 应用中心的“已办事宜”“办结事宜”：列表、详情、流程，对门户替身 */
@RunWith(RobolectricTestRunner.class)
public class AlreadyAffairsTest {
	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		s.stop();
	}

	private AlreadyAffairsListPage list(String name) throws Exception {
		return s.start(AlreadyAffairsListPage.class, new Intent().putExtra("title", name).putExtra("StrName", name).putExtra("url", ""));
	}

	private AlreadyAffairsDetailPage detail(String id, String title, String type) throws Exception {
		return s.start(AlreadyAffairsDetailPage.class, new Intent().putExtra("AffairsTitle", title).putExtra("AffairsID", id)
				.putExtra("AffairsTableName", "oa_qs").putExtra("type", type));
	}

	@Test
	public void doneListOpensDetail() throws Exception {
		AlreadyAffairsListPage page = list("已办事宜");
		assertEquals("已办事务", text(page.getWindow().getDecorView(), R.id.tv_title));
		ListView list = (ListView) page.findViewById(R.id.lv_affairsList);
		int first = list.getHeaderViewsCount();
		assertEquals("关于调整课表的请示", text(list.getAdapter().getView(first, null, list), R.id.tv_affairs_item_title));
		list.performItemClick(null, first, 0);
		assertEquals("1", next(s, page, AlreadyAffairsDetailPage.class).getIntent().getStringExtra("type"));
	}

	@Test
	public void finishedListShowsFinishedAffairs() throws Exception {
		ListView list = (ListView) list("办结事宜").findViewById(R.id.lv_affairsList);
		assertEquals("关于国庆放假安排的通知", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_affairs_item_title));
	}

	@Test
	public void detailShowsFormWithoutTitleRow() throws Exception {
		AlreadyAffairsDetailPage page = detail("4", "关于调整课表的请示", "1");
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.ll_affairs_detail_list);
		assertEquals(2, rows.getChildCount());
		assertEquals("拟稿人：", text(rows.getChildAt(0), R.id.tv_affairs_column_name));
		assertEquals("已办事宜", text(page.getWindow().getDecorView(), R.id.tv_affairs_detail_title));
	}

	/** 已办事宜 → 点一项：详情页滚动到第一项之后的字段与题目，它们都有大小且在页面之内 */
	@Test
	public void detailScrollsToEveryField() throws Exception {
		AlreadyAffairsListPage page = list("已办事宜");
		ListView list = (ListView) page.findViewById(R.id.lv_affairsList);
		View item = list.getChildAt(list.getHeaderViewsCount());
		assertTrue(item.getWidth() > 0 && item.getHeight() > 0);
		list.performItemClick(item, list.getHeaderViewsCount(), 0);
		AlreadyAffairsDetailPage detail = next(s, page, AlreadyAffairsDetailPage.class);
		ViewGroup rows = (ViewGroup) detail.findViewById(R.id.ll_affairs_detail_list);
		View[] fields = {rows.getChildAt(1).findViewById(R.id.tv_affairs_column_name), detail.findViewById(R.id.tv_affair_detail_title)};
		for (View field : fields) {
			field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
			PortalSession.settle(0);
			Rect shown = new Rect();
			assertTrue(field.getGlobalVisibleRect(shown) && shown.height() == field.getHeight() && shown.height() > 0);
		}
		assertEquals("内容：", text(rows.getChildAt(1), R.id.tv_affairs_column_name));
	}

	@Test
	public void flowShowsWhoHoldsItNow() throws Exception {
		AlreadyAffairsFlowPage page = s.start(AlreadyAffairsFlowPage.class, new Intent().putExtra("AffairsID", "4"));
		ViewGroup steps = (ViewGroup) page.findViewById(R.id.ll_affairs_flow);
		assertEquals(3, steps.getChildCount());
		assertEquals("赵敏", text(steps.getChildAt(2), R.id.tv_affairs_column_value_person));
		assertEquals("待处理", text(steps.getChildAt(2), R.id.tv_affairs_column_value_person_state));
	}

	@Test
	public void emptyDoneListSaysSo() throws Exception {
		s.stop();
		s = new PortalSession().login("t1002", "js1002");
		assertEquals("暂无事务", text(list("已办事宜").getWindow().getDecorView(), R.id.tv_page_inner_loading_text));
	}
}
