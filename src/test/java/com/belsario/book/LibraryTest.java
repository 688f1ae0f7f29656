package com.belsario.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.book.model.LabeledValue;
import com.belsario.book.view.BookCardActivity;
import com.belsario.book.view.N_BooksListActivity;
import com.belsario.book.view.N_BooksQueryActivity;
import com.belsario.book.view.N_DebtsActivity;
import com.belsario.book.view.N_Library;
import com.belsario.business.mh.PortalSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 图书馆：读者信息、借阅、欠款与借阅卡来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private PortalSession session;

	@Before
	public void login() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
	}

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

	@Test
	public void libraryShowsReaderCardAndOpensBorrowedBooks() throws Exception {
		N_Library page = session.start(N_Library.class, new Intent().putExtra("title", "图书馆"));
		ListView reader = (ListView) page.findViewById(R.id.visitor_lv);
		assertEquals(7, reader.getAdapter().getCount());
		LabeledValue loans = (LabeledValue) reader.getAdapter().getItem(5);
		assertEquals("已借册数 3", loans.getLabel() + " " + loans.getValue());
		assertEquals("37.50元", ((LabeledValue) reader.getAdapter().getItem(6)).getValue());
		page.findViewById(R.id.iv1).performClick();
		assertEquals(N_BooksListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void borrowedBooksListed() throws Exception {
		N_BooksListActivity page = session.start(N_BooksListActivity.class, null);
		RecyclerView list = (RecyclerView) page.findViewById(R.id.books_recycler);
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("Java编程思想", texts(list, R.id.item_booklist_title).get(0));
		// 剩余天数从今天算到应还日，过了应还日为“已逾期”
		assertEquals("[距离还书还剩10天, 已逾期]", texts(list, R.id.item_booklist_ultime).subList(0, 2).toString());
	}

	@Test
	public void debtsListed() throws Exception {
		N_DebtsActivity page = session.start(N_DebtsActivity.class, null);
		RecyclerView list = (RecyclerView) page.findViewById(R.id.books_recycler);
		assertEquals(2, list.getAdapter().getItemCount());
		assertTrue(texts(list, R.id.visitor_item_title).contains("算法导论"));
	}

	@Test
	public void bookCardShowsLoansWithDueState() throws Exception {
		BookCardActivity page = session.start(BookCardActivity.class, new Intent().putExtra("title", "借阅信息"));
		ListView list = (ListView) page.findViewById(R.id.lv_bookcard_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(texts(list, R.id.tv_bookcard_list_item_bookname).contains("算法导论"));
	}

	@Test
	public void bookQueryPageOpens() throws Exception {
		N_BooksQueryActivity page = session.start(N_BooksQueryActivity.class, null);
		assertEquals("馆藏查询", ((TextView) page.findViewById(R.id.bookquery_title)).getText().toString());
		page.findViewById(R.id.book_query).performClick();
		assertEquals("开发中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noBorrowedBooksSaysNoData() throws Exception {
		session.stop();
		session = new PortalSession().login("2020015", "xs2020015");
		session.start(N_BooksListActivity.class, null);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
