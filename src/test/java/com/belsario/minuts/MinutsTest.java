package com.belsario.minuts;

import static com.belsario.affairs.AffairsScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.business.mh.PortalSession;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.view.AddMinutsActivity;
import com.belsario.minuts.bussiness.minuts.view.AtyLabelEdit;
import com.belsario.minuts.bussiness.minuts.view.LabelActivity;
import com.belsario.minuts.bussiness.minuts.view.MinutsDetailActivity;
import com.belsario.minuts.bussiness.minuts.view.MinutsListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** 备忘录：记事、标签来自门户替身；删除、加标签存到替身，下次列表可见 */
@RunWith(RobolectricTestRunner.class)
public class MinutsTest {
	private PortalSession session;

	@After
	public void stop() {
		session.stop();
	}

	private MinutsListActivity openList(String account, String password) throws Exception {
		session = new PortalSession().login(account, password);
		MinutsListActivity list = session.start(MinutsListActivity.class, null);
		PortalSession.settle(1500);
		return list;
	}

	/** 列表第 i 行（先排好版） */
	public static View row(Activity page, int recyclerId, int i) {
		RecyclerView rv = (RecyclerView) page.findViewById(recyclerId);
		rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 480, 4000);
		return rv.getChildAt(i);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int count(Activity page, int recyclerId) {
		return ((RecyclerView) page.findViewById(recyclerId)).getAdapter().getItemCount();
	}

	@Test
	public void listShowsOwnMemosNewestFirst() throws Exception {
		MinutsListActivity list = openList("2019001", "xs2019001");
		assertEquals(3, count(list, R.id.minuts_list_recycler));
		View first = row(list, R.id.minuts_list_recycler, 0);
		assertEquals("读书笔记：围城", text(first, R.id.minuts_content_tv));
		assertEquals("2026-12-02", text(first, R.id.minuts_time_tv));
		assertEquals(View.GONE, list.findViewById(R.id.no_data_tv).getVisibility());
	}

	@Test
	public void noMemosShowsNoData() throws Exception {
		MinutsListActivity list = openList("t1001", "js1001");
		assertEquals(0, count(list, R.id.minuts_list_recycler));
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_tv).getVisibility());
	}

	@Test
	public void searchByTitle() throws Exception {
		MinutsListActivity list = openList("2019001", "xs2019001");
		((EditText) list.findViewById(R.id.et_search_content)).setText("购物");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PortalSession.settle(1500);
		assertEquals(1, count(list, R.id.minuts_list_recycler));
		assertEquals("周末购物清单", text(row(list, R.id.minuts_list_recycler, 0), R.id.minuts_content_tv));
	}

	@Test
	public void deleteSelectedMemo() throws Exception {
		MinutsListActivity list = openList("2019001", "xs2019001");
		list.findViewById(R.id.minuts_edit_tv).performClick();
		PortalSession.settle(100);
		list.findViewById(R.id.delete_iv).performClick();
		assertEquals("请选择删除列表！", ShadowToast.getTextOfLatestToast());
		row(list, R.id.minuts_list_recycler, 0).findViewById(R.id.item_layout).performClick();
		list.findViewById(R.id.delete_iv).performClick();
		PortalSession.settle(2000);
		assertEquals(2, count(list, R.id.minuts_list_recycler));
		assertEquals("周末购物清单", text(row(list, R.id.minuts_list_recycler, 0), R.id.minuts_content_tv));
	}

	@Test
	public void detailLoadsMemoText() throws Exception {
		MinutsListActivity list = openList("2019001", "xs2019001");
		row(list, R.id.minuts_list_recycler, 2).findViewById(R.id.item_layout).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		MinutsDetailActivity detail = session.start(MinutsDetailActivity.class, intent);
		PortalSession.settle(1500);
		assertEquals("高数复习计划", ((EditText) detail.findViewById(R.id.add_minuts_title_et)).getText().toString());
		assertEquals("学习", ((TextView) detail.findViewById(R.id.label_name_tv)).getText().toString());
		String content = ((EditText) detail.findViewById(R.id.add_minuts_edit_et)).getText().toString();
		assertTrue(content, content.contains("第一周：极限与连续") && content.contains("第二周：导数"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.add_minuts_edit_et).getVisibility());
	}

	@Test
	public void addPageRefusesEmptyUndoesAndSaves() throws Exception {
		openList("2019001", "xs2019001");
		AddMinutsActivity add = session.start(AddMinutsActivity.class, null);
		assertEquals("工作", ((TextView) add.findViewById(R.id.label_name_tv)).getText().toString());
		add.findViewById(R.id.edit_finish_tv).performClick();
		assertEquals("内容不能为空，请输入内容！", ShadowToast.getTextOfLatestToast());
		EditText et = (EditText) add.findViewById(R.id.add_minuts_edit_et);
		et.setText("明天交作业");
		et.getText().append("，带学生证");
		assertEquals(View.VISIBLE, add.findViewById(R.id.minuts_repeal_iv).getVisibility());
		add.findViewById(R.id.minuts_repeal_iv).performClick();
		assertEquals("明天交作业", et.getText().toString());
		add.findViewById(R.id.edit_finish_tv).performClick();
		PortalSession.settle(2000);
		MinutsListActivity list = session.start(MinutsListActivity.class, null);
		PortalSession.settle(1500);
		assertEquals(4, count(list, R.id.minuts_list_recycler));
		assertEquals("新建笔记", text(row(list, R.id.minuts_list_recycler, 0), R.id.minuts_content_tv));
		assertEquals("明天交作业", session.portal.row("minuts_memo", "memoTitle", "新建笔记").get("content"));
	}

	@Test
	public void labelPagePicksLabel() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		Intent intent = new Intent().putExtra("lab", "add").putExtra("memoCatalogId", "1");
		LabelActivity labels = session.start(LabelActivity.class, intent);
		assertEquals(6, count(labels, R.id.label_list_recycler));
		View custom = row(labels, R.id.label_list_recycler, 5);
		assertEquals("读书", text(custom, R.id.item_label_name_tv));
		custom.performClick();
		assertTrue(labels.isFinishing());
		assertEquals(4, shadowOf(labels).getResultCode());
		LabelBean bean = (LabelBean) shadowOf(labels).getResultIntent().getSerializableExtra("label");
		assertEquals("101", bean.memoCatalogId);
	}

	@Test
	public void editLabelsAddsOneAndKeepsDefaults() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		AtyLabelEdit edit = session.start(AtyLabelEdit.class, new Intent().putExtra("lab", "add"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		PortalSession.settle(1500);
		assertEquals(7, count(edit, R.id.le_recycler));
		row(edit, R.id.le_recycler, 0).performLongClick();
		assertEquals("默认标签不能删除！", ShadowToast.getTextOfLatestToast());
		View add = row(edit, R.id.le_recycler, 6);
		add.findViewById(R.id.item_leiv_add).performClick();
		add.findViewById(R.id.item_leiv_sure).performClick();
		assertEquals("便签名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.item_leet)).setText("考研");
		add.findViewById(R.id.color_popu_view6).performClick();
		add.findViewById(R.id.item_leiv_sure).performClick();
		PortalSession.settle(2000);
		assertEquals(8, count(edit, R.id.le_recycler));
		assertEquals("读书", ((EditText) row(edit, R.id.le_recycler, 5).findViewById(R.id.item_leet)).getText().toString());
		assertEquals("考研", ((EditText) row(edit, R.id.le_recycler, 6).findViewById(R.id.item_leet)).getText().toString());
	}

	/** 长按标签名（不是行边）弹出删除菜单，删除后该行成为“添加标签”，点一下仍可输入 */
	@Test
	public void longPressOnALabelsNameOffersDelete() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		AtyLabelEdit edit = session.start(AtyLabelEdit.class, new Intent().putExtra("lab", "add"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		PortalSession.settle(1500);
		RecyclerView rv = (RecyclerView) edit.findViewById(R.id.le_recycler);
		press(shown(rv, 5, R.id.item_leet), 1000); // 读书
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(com.belsario.R.id.delete_label_item, 0); // 删除
		assertEquals(6, count(edit, R.id.le_recycler));
		press(shown(rv, 5, R.id.item_leet), 0);
		assertTrue(shown(rv, 5, R.id.item_leet).isFocused());
		assertEquals(View.VISIBLE, shown(rv, 5, R.id.item_select_frame).getVisibility());
	}

	/** 滚到第 I 行，答其中的 ID */
	private static View shown(RecyclerView rv, int i, int id) {
		rv.scrollToPosition(i);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
	}
}
