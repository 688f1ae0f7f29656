package com.belsario.affairs;

import static com.belsario.affairs.AffairsScreens.later;
import static com.belsario.affairs.AffairsScreens.next;
import static com.belsario.affairs.AffairsScreens.text;
import static com.belsario.affairs.AffairsScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.affairs.business.affairs.view.AffairOperatorListPage;
import com.belsario.affairs.business.affairs.view.AffairsDetailPage;
import com.belsario.affairs.business.affairs.view.AffairsFlowPage;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.affairs.business.affairs.view.naf.N_aty_AffairsList;
import com.belsario.business.mh.PortalSession;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** OA 应用中心的待办事务：列表、详情、流程、批示提交、选择操作人，及事务列表页（待办/已办） */
@RunWith(RobolectricTestRunner.class)
public class AffairsPagesTest {
	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		s.stop();
	}

	private AffairsDetailPage detail(String id, String title, String table) throws Exception {
		return s.start(AffairsDetailPage.class, new Intent().putExtra("AffairsTitle", title).putExtra("AffairsID", id).putExtra("AffairsTableName", table));
	}

	@Test
	public void listShowsTodosAndOpensDetail() throws Exception {
		AffairsListPage page = s.start(AffairsListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.lv_affairsList);
		int first = list.getHeaderViewsCount();
		assertEquals("教师请假申请（李明）", text(list.getAdapter().getView(first, null, list), R.id.tv_affairs_item_title));
		list.performItemClick(null, first, 0);
		AffairsDetailPage detail = next(s, page, AffairsDetailPage.class);
		assertEquals("3", detail.getIntent().getStringExtra("AffairsID"));
	}

	@Test
	public void detailShowsFormFields() throws Exception {
		AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.ll_affairs_detail_list);
		assertEquals(4, rows.getChildCount());
		assertEquals("拟稿人：", text(rows.getChildAt(1), R.id.tv_affairs_column_name));
		assertEquals("关于购置实验室设备的请示", text(page.getWindow().getDecorView(), R.id.tv_affair_detail_title));
	}

	@Test
	public void flowShowsSteps() throws Exception {
		AffairsFlowPage page = s.start(AffairsFlowPage.class, new Intent().putExtra("AffairsID", "1"));
		ViewGroup steps = (ViewGroup) page.findViewById(R.id.ll_affairs_flow);
		assertEquals(2, steps.getChildCount());
		assertEquals("孙丽", text(steps.getChildAt(0), R.id.tv_affairs_column_value_person));
		assertEquals("请审核", text(steps.getChildAt(0), R.id.tv_affairs_column_value_person_opinion));
	}

	@Test
	public void suggestionSubmitsToTheOnlyNextPerson() throws Exception {
		AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		ArrayList<View> submit = new ArrayList<View>(); // 详情页上写着“提交”的按钮
		page.getWindow().getDecorView().findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);
		touch(submit.get(0));
		PortalSession.settle(1000);
		AffairsSuggestionPage suggestion = next(s, page, AffairsSuggestionPage.class);
		assertEquals("赵敏", text(suggestion.getWindow().getDecorView(), R.id.tv_suggestionOperator));
		((EditText) suggestion.findViewById(R.id.et_suggestion)).setText("同意");
		suggestion.findViewById(R.id.bt_affairs_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) next(s, suggestion, AffairsListPage.class).findViewById(R.id.lv_affairsList);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void operatorListPicksOneOfTheCandidates() throws Exception {
		AffairsDetailPage page = detail("3", "教师请假申请（李明）", "oa_qj");
		page.findViewById(R.id.bt_affairs_submit).performClick();
		PortalSession.settle(1000);
		AffairsSuggestionPage suggestion = next(s, page, AffairsSuggestionPage.class);
		touch(suggestion.findViewById(R.id.rl_suggestionOperator));
		AffairOperatorListPage operators = next(s, suggestion, AffairOperatorListPage.class);
		ListView list = (ListView) operators.findViewById(R.id.lv_affair_operatorlist);
		assertEquals(2, list.getAdapter().getCount());
		touch(list.getChildAt(0).findViewById(R.id.textView1)); // 点姓名即勾选，再点取消
		touch(list.getChildAt(0).findViewById(R.id.textView1));
		touch(list.getChildAt(1).findViewById(R.id.textView1));
		operators.findViewById(R.id.b_add).performClick();
		Intent result = shadowOf(operators).getResultIntent();
		assertEquals("1", result.getStringExtra("selectPosStr"));
		shadowOf(suggestion).receiveResult(operators.getIntent(), 0, result);
		assertEquals("孙丽", text(suggestion.getWindow().getDecorView(), R.id.tv_suggestionOperator));
	}

	@Test
	public void nafListShowsTodoThenDone() throws Exception {
		N_aty_AffairsList page = s.start(N_aty_AffairsList.class, null);
		later(600);
		ListView list = (ListView) page.findViewById(R.id.n_affairsList);
		int first = list.getHeaderViewsCount();
		assertEquals("教师请假申请（李明）", text(list.getAdapter().getView(first, null, list), R.id.tv_affairs_item_title));
		page.findViewById(R.id.n_tv_afal).performClick();
		later(600);
		list = (ListView) page.findViewById(R.id.n_affairsList);
		assertEquals("关于调整课表的请示", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_affairs_item_title));
		// 顶栏的返回（先确认它有大小）
		ArrayList<View> back = new ArrayList<View>();
		page.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertTrue(back.get(0).getWidth() > 0 && back.get(0).getHeight() > 0);
		back.get(0).performClick();
		assertTrue(page.isFinishing());
	}
}
