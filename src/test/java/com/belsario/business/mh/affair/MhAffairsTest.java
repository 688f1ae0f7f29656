package com.belsario.business.mh.affair;

import static com.belsario.affairs.AffairsScreens.next;
import static com.belsario.affairs.AffairsScreens.text;
import static com.belsario.affairs.AffairsScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.affair.view.mhAffairOperatorListPage;
import com.belsario.business.mh.affair.view.mhAffairsDetailPage;
import com.belsario.business.mh.affair.view.mhAffairsFlowPage;
import com.belsario.business.mh.affair.view.mhAffairsListPage;
import com.belsario.business.mh.affair.view.mhAffairsSuggestionPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 门户首页的待办事务：列表、详情、流程、填写意见提交、选择操作人，对门户替身 */
@RunWith(RobolectricTestRunner.class)
public class MhAffairsTest {
	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		s.stop();
	}

	private ListView list() throws Exception {
		return (ListView) s.start(mhAffairsListPage.class, null).findViewById(R.id.homepage_lv_affairsList);
	}

	private mhAffairsDetailPage detail(String id, String title, String table) throws Exception {
		return s.start(mhAffairsDetailPage.class, new Intent().putExtra("AffairsTitle", title).putExtra("AffairsID", id).putExtra("AffairsTableName", table));
	}

	private mhAffairsSuggestionPage suggestion(String id, String title, String table) throws Exception {
		mhAffairsDetailPage page = detail(id, title, table);
		page.findViewById(R.id.bt_affairs_submit).performClick();
		PortalSession.settle(1000);
		return next(s, page, mhAffairsSuggestionPage.class);
	}

	@Test
	public void listShowsTodosAndOpensDetail() throws Exception {
		mhAffairsListPage page = s.start(mhAffairsListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.homepage_lv_affairsList);
		int first = list.getHeaderViewsCount();
		assertEquals("教师请假申请（李明）", text(list.getAdapter().getView(first, null, list), R.id.tv_affairs_item_title));
		list.performItemClick(null, first + 1, 0);
		assertEquals("2", next(s, page, mhAffairsDetailPage.class).getIntent().getStringExtra("AffairsID"));
	}

	@Test
	public void detailShowsFormWithoutTitleRow() throws Exception {
		ViewGroup rows = (ViewGroup) detail("1", "关于购置实验室设备的请示", "oa_qs").findViewById(R.id.ll_affairs_detail_list);
		assertEquals(3, rows.getChildCount());
		assertEquals("拟稿部门：", text(rows.getChildAt(1), R.id.tv_affairs_column_name));
	}

	@Test
	public void flowShowsSteps() throws Exception {
		ViewGroup steps = (ViewGroup) s.start(mhAffairsFlowPage.class, new Intent().putExtra("AffairsID", "3")).findViewById(R.id.ll_affairs_flow);
		assertEquals(2, steps.getChildCount());
		assertEquals("请假申请", text(steps.getChildAt(0), R.id.tv_name));
		assertEquals("周强", text(steps.getChildAt(0), R.id.tv_affairs_column_value_person));
	}

	@Test
	public void suggestionSubmitsAndTheListDropsIt() throws Exception {
		mhAffairsSuggestionPage page = suggestion("1", "关于购置实验室设备的请示", "oa_qs");
		assertEquals("赵敏", text(page.getWindow().getDecorView(), R.id.tv_suggestionOperator));
		((EditText) page.findViewById(R.id.et_suggestion)).setText("同意");
		page.findViewById(R.id.bt_affairs_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		ListView list = list();
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void suggestionNeedsAnOpinion() throws Exception {
		mhAffairsSuggestionPage page = suggestion("1", "关于购置实验室设备的请示", "oa_qs");
		page.findViewById(R.id.bt_affairs_submit).performClick();
		assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void operatorListPicksOneOfTheCandidates() throws Exception {
		mhAffairsSuggestionPage page = suggestion("3", "教师请假申请（李明）", "oa_qj");
		touch(page.findViewById(R.id.rl_suggestionOperator));
		mhAffairOperatorListPage operators = next(s, page, mhAffairOperatorListPage.class);
		ListView list = (ListView) operators.findViewById(R.id.lv_affair_operatorlist);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		operators.findViewById(R.id.b_add).performClick();
		shadowOf(page).receiveResult(operators.getIntent(), 0, shadowOf(operators).getResultIntent());
		assertEquals("孙丽", text(page.getWindow().getDecorView(), R.id.tv_suggestionOperator));
		((EditText) page.findViewById(R.id.et_suggestion)).setText("同意备案");
		page.findViewById(R.id.bt_affairs_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}
}
