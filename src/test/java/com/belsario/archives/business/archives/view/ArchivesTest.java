package com.belsario.archives.business.archives.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.belsario.affairs.AffairsScreens.touch;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.archives.business.archives.R;
import com.belsario.business.mh.PortalSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 数字档案：单位、人员、目录与档案记录来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {
	private PortalSession session;

	@After
	public void stop() {
		session.stop();
	}

	/** The texts of the TextViews with id ID under VIEW */
	static List<String> texts(View view, int id) {
		List<String> out = new ArrayList<String>();
		if (view.getId() == id && view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
			}
		}
		return out;
	}

	private PersonnelListPage openPersonnel() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		PersonnelListPage page = session.start(PersonnelListPage.class, null);
		PortalSession.settle(1000);
		return page;
	}

	@Test
	public void personnelPageShowsViewableDepartmentsAndFirstPage() throws Exception {
		PersonnelListPage page = openPersonnel();
		assertEquals(2, ((RecyclerView) page.findViewById(R.id.department_recyclerview)).getAdapter().getItemCount());
		assertEquals("教务处", ((Button) page.findViewById(R.id.personel_btn)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.personel_lv);
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(texts(list, R.id.per_item_name).contains("王建国"));
	}

	@Test
	public void searchFindsPersonByName() throws Exception {
		PersonnelListPage page = openPersonnel();
		EditText edit = (EditText) page.findViewById(R.id.et_personel_search);
		edit.requestFocus();
		edit.setText("孙");
		page.findViewById(R.id.search).performClick();
		PortalSession.settle(1000);
		ListView list = (ListView) page.findViewById(R.id.personel_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("孙丽", ((com.belsario.archives.business.archives.a.Person2) list.getAdapter().getItem(0)).getName());
	}

	/** 搜 t1 得 11 人，第一页 10 人：滑到底载入第 2 页的沈洁；点搜索记录里的 t1 重搜，滑到底同样载入第 2 页 */
	@Test
	public void searchPagesOnFromTheSecondPage() throws Exception {
		PersonnelListPage page = openPersonnel();
		EditText edit = (EditText) page.findViewById(R.id.et_personel_search);
		edit.requestFocus();
		edit.setText("t1");
		shadowOf(Looper.getMainLooper()).idle();
		touch(page.findViewById(R.id.search));
		ListView list = (ListView) page.findViewById(R.id.personel_lv);
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScroll(list, 4, 6, 10);
		PortalSession.settle(1000);
		assertTrue(texts(list, R.id.per_item_name).contains("沈洁"));
		edit.setText("");
		shadowOf(Looper.getMainLooper()).idle();
		ListView history = (ListView) page.findViewById(R.id.search_lv);
		touch(history.getChildAt(texts(history, R.id.item_search_tv).indexOf("t1")));
		assertEquals(10, list.getAdapter().getCount());
		scroll.onScroll(list, 4, 6, 10);
		PortalSession.settle(1000);
		assertTrue(texts(list, R.id.per_item_name).contains("沈洁"));
	}

	@Test
	public void backFromTheSearchBoxShowsTheDepartmentOnce() throws Exception {
		PersonnelListPage page = openPersonnel();
		page.findViewById(R.id.et_personel_search).requestFocus();
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PortalSession.settle(1000);
		ListView list = (ListView) page.findViewById(R.id.personel_lv);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((com.belsario.archives.business.archives.a.Person2) list.getAdapter().getItem(i)).getName());
		}
		assertTrue(names.toString(), names.size() >= 10 && names.size() == new HashSet<String>(names).size());
	}

	@Test
	public void nextPageLoadsRestThenEnds() throws Exception {
		PersonnelListPage page = openPersonnel();
		ListView list = (ListView) page.findViewById(R.id.personel_lv);
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScroll(list, 4, 6, 10);
		PortalSession.settle(1000);
		assertEquals(11, list.getAdapter().getCount());
		scroll.onScroll(list, 5, 6, 11);
		PortalSession.settle(300);
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personClickOpensTheirArchive() throws Exception {
		PersonnelListPage page = openPersonnel();
		ListView list = (ListView) page.findViewById(R.id.personel_lv);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(CategoryListPage.class.getName(), next.getComponent().getClassName());
		assertEquals("t1001", next.getStringExtra("personId"));
	}

	@Test
	public void categoryPageShowsRecordsOfChosenEntry() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		CategoryListPage page = session.start(CategoryListPage.class, new Intent().putExtra("personId", "t1001"));
		PortalSession.settle(1000);
		RecyclerView categories = (RecyclerView) page.findViewById(R.id.category_recyclerview);
		assertEquals(4, categories.getAdapter().getItemCount());
		assertEquals("基本信息", ((TextView) page.findViewById(R.id.out_tv)).getText().toString());
		assertTrue(texts(page.findViewById(R.id.frame), R.id.item_value).contains("王建国"));

		categories.getChildAt(1).performClick();
		PortalSession.settle(1000);
		ViewGroup frame = (ViewGroup) page.findViewById(R.id.frame);
		assertEquals(2, frame.getChildCount());
		assertEquals("[浙江大学, 硕士研究生, 1997-09至2000-06, 杭州大学, 大学本科, 1993-09至1997-06]", texts(frame, R.id.item_value).toString());
	}

	@Test
	public void categoryPageSurvivesRotation() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		ActivityController<CategoryListPage> rotated = Robolectric.buildActivity(CategoryListPage.class,
				new Intent(session.app, CategoryListPage.class).putExtra("personId", "t1001")).setup();
		PortalSession.settle(1000);
		rotated.recreate();
		PortalSession.settle(1000);
		assertTrue(texts(rotated.get().findViewById(R.id.frame), R.id.item_value).contains("王建国"));
	}

	@Test
	public void emptyEntryShowsNoData() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		CategoryListPage page = session.start(CategoryListPage.class, new Intent().putExtra("personId", "t1003"));
		PortalSession.settle(1000);
		((RecyclerView) page.findViewById(R.id.category_recyclerview)).getChildAt(2).performClick();
		PortalSession.settle(1000);
		assertEquals(View.VISIBLE, page.findViewById(R.id.infodata_toast_text).getVisibility());
		assertEquals(0, ((ViewGroup) page.findViewById(R.id.frame)).getChildCount());
	}

	@Test
	public void ownArchiveOfUnarchivedStudentHasNoData() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		session.start(CategoryListPage.class, null);
		PortalSession.settle(1000);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
