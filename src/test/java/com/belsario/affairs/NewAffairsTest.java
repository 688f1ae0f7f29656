package com.belsario.affairs;

import static com.belsario.affairs.AffairsScreens.all;
import static com.belsario.affairs.AffairsScreens.items;
import static com.belsario.affairs.AffairsScreens.next;
import static com.belsario.affairs.AffairsScreens.text;
import static com.belsario.affairs.AffairsScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.affairs.business.affairs.connect.DoBackByNodeConn;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.view.AffairOperatorListPage;
import com.belsario.affairs.business.affairs.view.NewAffarirBackActivity;
import com.belsario.affairs.business.affairs.view.New_AffairsBackPage;
import com.belsario.affairs.business.affairs.view.New_AffairsDetailPage;
import com.belsario.affairs.business.affairs.view.New_AffairsFlowPage;
import com.belsario.affairs.business.affairs.view.New_AffairsListPage;
import com.belsario.affairs.business.affairs.view.New_AffairsSubmitPage;
import com.belsario.affairs.business.affairs.view.adapter.TaskListAdapter;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.business.mh.PortalSession;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 应用中心的“事务”：待办/已办列表、详情（正文附件、任务）、流程跟踪、提交与退回，对门户替身 */
@RunWith(RobolectricTestRunner.class)
public class NewAffairsTest {
	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		s.stop();
	}

	private New_AffairsListPage list() throws Exception {
		return s.start(New_AffairsListPage.class, new Intent().putExtra("title", "事务").putExtra("StrName", "事务").putExtra("url", ""));
	}

	/** 第 INDEX 页的列表(页的视图在 ViewPager 里的先后随支持库版本而变) */
	private ListView tab(New_AffairsListPage page, int index) {
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.viewpage)).getAdapter();
		return (ListView) pages.getItem(index).getView().findViewById(R.id.affairslist);
	}

	private New_AffairsDetailPage detail(String id, String title, String table) throws Exception {
		return s.start(New_AffairsDetailPage.class, new Intent().putExtra("affairstype", 0).putExtra("AffairsTitle", title)
				.putExtra("AffairsID", id).putExtra("AffairsTableName", table));
	}

	@Test
	public void todoTabListsOwnTodosNewestFirst() throws Exception {
		New_AffairsListPage page = list();
		// 自上而下：返回、待办/已办/办结、全部类型、搜索，列表在最下
		int[] order = { R.id.affairs_list_back, R.id.affair_horizontal_slide_nav_container, R.id.bt_affairs_alltype, R.id.tv_affairs_search, R.id.viewpage };
		for (int i = 1; i < order.length; i++) {
			assertTrue(page.findViewById(order[i - 1]).getBottom() <= page.findViewById(order[i]).getTop());
		}
		ListView todo = tab(page, 0);
		assertEquals(4, items(todo).size());
		assertEquals("教师请假申请（李明）", ((MailDraft) items(todo).get(0)).getSubject());
	}

	/** 转屏：系统重建事务页及其三页列表，待办照旧列出，再点“已办”列出已办 */
	@Test
	public void listSurvivesRotation() throws Exception {
		ActivityController<New_AffairsListPage> rotated = Robolectric.buildActivity(New_AffairsListPage.class, list().getIntent()).setup();
		rotated.recreate();
		PortalSession.settle(1000);
		New_AffairsListPage page = rotated.get();
		assertEquals(4, items(tab(page, 0)).size());
		touch(page.findViewById(R.id.top_affairs_did));
		assertEquals("关于调整课表的请示", ((AffairGroup) items(tab(page, 1)).get(0)).getTitle3());
	}

	@Test
	public void doneTabListsDoneAffairs() throws Exception {
		New_AffairsListPage page = list();
		page.findViewById(R.id.top_affairs_did).performClick();
		PortalSession.settle(1000);
		ListView did = tab(page, 1);
		assertEquals(1, items(did).size());
		assertEquals("关于调整课表的请示", ((AffairGroup) items(did).get(0)).getTitle3());
	}

	@Test
	public void detailShowsFormBodyAndAttachments() throws Exception {
		New_AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		ListView form = (ListView) page.findViewById(R.id.page_affairdetail_newlist);
		assertEquals(4, form.getAdapter().getCount());
		View row = form.getAdapter().getView(1, null, form);
		assertEquals("拟稿人:", text(row, R.id.affair_detail_item_hkey));
		assertEquals("孙丽", text(row, R.id.affair_detail_item_hvalue));
		View sections = page.findViewById(R.id.attachitem);
		assertEquals("正文:", text(all(sections, R.id.show_hide_text).get(0), R.id.show_hide_text));
		ListView attachments = (ListView) all(sections, R.id.show_hide_list).get(1);
		assertEquals(1, attachments.getAdapter().getCount());
	}

	@Test
	public void runningATaskTakesItOffTheTaskList() throws Exception {
		New_AffairsDetailPage page = detail("2", "关于举办秋季运动会的通知", "oa_fw");
		ListView tasks = null;
		for (View v : all(page.findViewById(R.id.attachitem), R.id.show_hide_list)) {
			tasks = ((ListView) v).getAdapter() instanceof TaskListAdapter ? (ListView) v : tasks;
		}
		assertEquals(2, tasks.getAdapter().getCount());
		tasks.performItemClick(null, 0, 0);
		PortalSession.settle(1500);
		assertEquals("任务“套红排版”已执行", ShadowToast.getTextOfLatestToast());
		page = detail("2", "关于举办秋季运动会的通知", "oa_fw");
		for (View v : all(page.findViewById(R.id.attachitem), R.id.show_hide_list)) {
			tasks = ((ListView) v).getAdapter() instanceof TaskListAdapter ? (ListView) v : tasks;
		}
		assertEquals(1, tasks.getAdapter().getCount());
	}

	@Test
	public void flowShowsStepsNewestFirst() throws Exception {
		New_AffairsFlowPage page = s.start(New_AffairsFlowPage.class, new Intent().putExtra("AffairsID", "1").putExtra("affairstype", 0));
		RecyclerView flow = (RecyclerView) page.findViewById(R.id.affair_flow_list);
		RecyclerView.Adapter adapter = flow.getAdapter();
		assertEquals(2, adapter.getItemCount());
		RecyclerView.ViewHolder h = adapter.onCreateViewHolder(flow, 0);
		adapter.onBindViewHolder(h, 0);
		assertEquals("处室审核", text(h.itemView, R.id.affairs_flow_opreat));
		assertEquals("王建国", text(h.itemView, R.id.affairs_flow_name));
		assertEquals("待处理", text(h.itemView, R.id.affairs_flow_deal));
	}

	@Test
	public void submitSendsTheAffairOnAndTheTodoListDropsIt() throws Exception {
		New_AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		page.findViewById(R.id.new_affairs_detail_submit).performClick();
		New_AffairsSubmitPage submit = next(s, page, New_AffairsSubmitPage.class);
		assertEquals("分管领导审批", text(submit.getWindow().getDecorView(), R.id.tv_new_affairs_lx));
		assertEquals("赵敏", text(submit.getWindow().getDecorView(), R.id.tv_new_affairs_opreator));
		((EditText) submit.findViewById(R.id.et_new_affair_suggustion)).setText("同意购置");
		submit.findViewById(R.id.tv_affairs_common_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, items(tab(next(s, submit, New_AffairsListPage.class), 0)).size());
	}

	/** 在详情页按下“提交”打开的提交页 */
	private New_AffairsSubmitPage submitPage(New_AffairsDetailPage page) throws Exception {
		touch(page.findViewById(R.id.new_affairs_detail_submit));
		return next(s, page, New_AffairsSubmitPage.class);
	}

	/** 多个流向：点流向一栏在选择器里往上拖一项选“结束”，确定后该流向无操作人，提交即办结 */
	@Test
	@Config(qualifiers = "w360dp-h760dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void submitLetsTheUserChooseOneOfSeveralFlows() throws Exception {
		New_AffairsSubmitPage submit = submitPage(detail("2", "关于举办秋季运动会的通知", "oa_fw"));
		touch(submit.findViewById(R.id.tv_affairs_common_submit));
		assertEquals("请选择流向", ShadowToast.getTextOfLatestToast());
		touch(submit.findViewById(R.id.new_affairs_lx));
		View picker = submit.findViewById(R.id.pickerscrlllview);
		int[] at = new int[2];
		picker.getLocationInWindow(at);
		float x = at[0] + picker.getWidth() / 2f, y = at[1] + picker.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, -picker.getHeight() / 5 }, { MotionEvent.ACTION_UP, -picker.getHeight() / 5 } }) {
			picker.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), e[0], x, y + e[1], 0));
		}
		touch(submit.findViewById(R.id.picker_yes));
		assertEquals("结束", text(submit.getWindow().getDecorView(), R.id.tv_new_affairs_lx));
		assertEquals("该流向无操作人", text(submit.getWindow().getDecorView(), R.id.tv_new_affairs_opreator));
		((EditText) submit.findViewById(R.id.et_new_affair_suggustion)).setText("同意");
		touch(submit.findViewById(R.id.tv_affairs_common_submit));
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, items(tab(list(), 0)).size());
	}

	/** 一个流向几位候选人：点下一步操作人打开操作人列表，选孙丽后提交，事务到她手上 */
	@Test
	@Config(qualifiers = "w360dp-h760dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void submitLetsTheUserPickOneOfTheCandidates() throws Exception {
		New_AffairsSubmitPage submit = submitPage(detail("3", "教师请假申请（李明）", "oa_qj"));
		touch(submit.findViewById(R.id.tv_affairs_common_submit));
		assertEquals("请选择操作人", ShadowToast.getTextOfLatestToast());
		touch(submit.findViewById(R.id.new_affairs_opreator));
		Intent asked = shadowOf(submit).peekNextStartedActivityForResult().intent;
		AffairOperatorListPage operators = next(s, submit, AffairOperatorListPage.class);
		touch(((ListView) operators.findViewById(R.id.lv_affair_operatorlist)).getChildAt(1));
		touch(operators.findViewById(R.id.b_add));
		shadowOf(submit).receiveResult(asked, 0, shadowOf(operators).getResultIntent());
		assertEquals("孙丽", text(submit.getWindow().getDecorView(), R.id.tv_new_affairs_opreator));
		((EditText) submit.findViewById(R.id.et_new_affair_suggustion)).setText("同意");
		touch(submit.findViewById(R.id.tv_affairs_common_submit));
		PortalSession.settle(1500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		RecyclerView.Adapter flow = ((RecyclerView) s.start(New_AffairsFlowPage.class, new Intent().putExtra("AffairsID", "3"))
				.findViewById(R.id.affair_flow_list)).getAdapter();
		RecyclerView.ViewHolder h = flow.onCreateViewHolder(null, 0);
		flow.onBindViewHolder(h, 0);
		assertEquals("孙丽", text(h.itemView, R.id.affairs_flow_name));
	}

	@Test
	public void submitWithoutOpinionIsRefused() throws Exception {
		New_AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		page.findViewById(R.id.new_affairs_detail_submit).performClick();
		New_AffairsSubmitPage submit = next(s, page, New_AffairsSubmitPage.class);
		submit.findViewById(R.id.tv_affairs_common_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("当前环节必须输入处理意见！", ShadowToast.getTextOfLatestToast());
		assertFalse(submit.isFinishing());
		assertEquals(4, items(tab(list(), 0)).size());
	}

	@Test
	public void sendBackReturnsTheAffairToTheDrafter() throws Exception {
		New_AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		page.findViewById(R.id.new_affairs_detail_doback).performClick();
		PortalSession.settle(1000);
		New_AffairsBackPage back = next(s, page, New_AffairsBackPage.class);
		((EditText) back.findViewById(R.id.affairs_back_sugguestion)).setText("预算不清，请补充");
		back.findViewById(R.id.back_affairs_submit).performClick();
		PortalSession.settle(1500);
		assertEquals("退回成功", ShadowToast.getTextOfLatestToast());
		New_AffairsFlowPage flow = s.start(New_AffairsFlowPage.class, new Intent().putExtra("AffairsID", "1"));
		RecyclerView.Adapter adapter = ((RecyclerView) flow.findViewById(R.id.affair_flow_list)).getAdapter();
		RecyclerView.ViewHolder h = adapter.onCreateViewHolder(null, 0);
		adapter.onBindViewHolder(h, 0);
		assertEquals("孙丽", text(h.itemView, R.id.affairs_flow_name));
	}

	@Test
	public void firstStepCannotBeSentBack() throws Exception {
		New_AffairsDetailPage page = detail("6", "关于教务处年度工作总结的报告", "oa_qs");
		page.findViewById(R.id.new_affairs_detail_doback).performClick();
		PortalSession.settle(1000);
		assertEquals("当前环节为第一个环节，不能退回", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void backNodeChoiceListsEarlierStepsAndOpensBackPage() throws Exception {
		New_AffairsDetailPage page = detail("1", "关于购置实验室设备的请示", "oa_qs");
		new DoBackByNodeConn(page, "1", page, AppUtil.getServerUrl(page) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(page));
		PortalSession.settle(1000);
		NewAffarirBackActivity choose = next(s, page, NewAffarirBackActivity.class);
		ListView nodes = (ListView) choose.findViewById(R.id.list_new_affair_back);
		assertEquals("环节名称：拟稿", text(nodes.getAdapter().getView(0, null, nodes), R.id.back_hjmc));
		nodes.performItemClick(null, 0, 0);
		assertEquals("1", shadowOf(choose).getNextStartedActivity().getStringExtra("AffairsID"));
	}
}
