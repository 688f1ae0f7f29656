package com.belsario.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.affairs.AffairsScreens;
import com.belsario.af.b.model.Notice;
import com.belsario.business.mh.PortalSession;
import com.belsario.core.util.AppUtil;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.notice.business.notice.view.NoticeDetailPage;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.notice.business.notice.view.TheNoticePage;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 通知公告：大类按角色、子类为导航页、公告分页列表、详情（附件、上一条/下一条）都来自门户替身 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	private PortalSession session;

	@After
	public void stop() {
		session.stop();
	}

	private TheNoticePage open(String account, String password) throws Exception {
		session = new PortalSession().login(account, password);
		TheNoticePage page = session.start(TheNoticePage.class, null);
		PortalSession.settle(1500);
		return page;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}

	/** 当前子类页的公告列表（第 0 行为下拉刷新头） */
	private static ListView list(TheNoticePage page) {
		return (ListView) page.findViewById(R.id.af_refreshablelist);
	}

	/** 点公告列表的第 ROW 条，返回应用打开详情的 Intent */
	private static Intent click(TheNoticePage page, int row) {
		ListView list = list(page);
		list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, row + 1);
		return shadowOf(page).getNextStartedActivity();
	}

	/** 分类还在路上（门户不作答）时点标题：什么也不打开 */
	@Test
	public void titleTappedWhileTheTypesLoadOpensNothing() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		AppUtil.saveServeAddress("127.0.0.1:" + silent.getLocalPort(), session.app);
		TheNoticePage page = session.start(TheNoticePage.class, null);
		AffairsScreens.touch(page.findViewById(R.id.af_notice_toptype));
		silent.close();
		PortalSession.settle(500);
		assertTrue(!page.isFinishing());
	}

	@Test
	public void listPageOpensNoticePage() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
		NoticeListPage page = session.start(NoticeListPage.class, null);
		assertEquals(TheNoticePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void teacherSeesWorkNoticesOfFirstSubtype() throws Exception {
		TheNoticePage page = open("t1001", "js1001");
		assertEquals("工作通知", text(page, R.id.af_notice_toptype_name));
		LinearLayout navi = (LinearLayout) page.findViewById(R.id.af_hsv_navi_ll);
		assertEquals(2, navi.getChildCount());
		assertEquals("会议通知", text(navi.getChildAt(1), R.id.af_tv_h_navibar_item));

		ListView list = list(page);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("关于2026年暑假放假安排的通知", text(first, R.id.af_notice_list_item_title));
		assertEquals("校长办公室", text(first, R.id.af_notice_list_item_source));
		assertEquals("2026-06-25", text(first, R.id.af_notice_list_item_sendDate));
		assertEquals(View.VISIBLE, first.findViewById(R.id.af_notice_list_item_isNew).getVisibility());
	}

	@Test
	public void detailShowsNoticeAttachmentsAndNext() throws Exception {
		Intent intent = click(open("t1001", "js1001"), 0);
		assertEquals("1", intent.getStringExtra("type"));
		assertEquals("101", intent.getStringExtra("n_type"));
		NoticeDetailPage detail = session.start(NoticeDetailPage.class, intent);
		assertEquals("1/2", text(detail, R.id.tv_notice_count_text));
		assertEquals("关于2026年暑假放假安排的通知", text(detail, R.id.tv_notice_detial_title));
		assertEquals("来源：校长办公室", text(detail, R.id.tv_notice_detail_from));
		assertEquals("时间：2026-06-25", text(detail, R.id.tv_notice_detail_time));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_notice_check_attachments).getVisibility());

		// 附件在弹出框里：点第一个附件打开下载页，按名称取门户上的文件
		detail.findViewById(R.id.tv_notice_check_attachments).performClick();
		PopupWindow pop = shadowOf(session.app).getLatestPopupWindow();
		LinearLayout atts = (LinearLayout) pop.getContentView().findViewById(R.id.ll_notice_atts1);
		assertEquals(2, atts.getChildCount());
		assertEquals("fangjia_anpai.doc(0.01M)", text(atts.getChildAt(0), R.id.tv_detail_fujian));
		atts.getChildAt(0).performClick();
		Intent download = shadowOf(detail).getNextStartedActivity();
		assertEquals(FileDownLoadPage.class.getName(), download.getComponent().getClassName());
		assertEquals("n1001-0", download.getStringExtra("id"));
		assertEquals("fangjia_anpai.doc", download.getStringExtra("name"));

		// 下一条：无附件的公告；可点的按钮画成邮件详情的灰色，不是白色
		assertNotEquals(Color.WHITE, ((GradientDrawable) detail.findViewById(R.id.bt_notice_detail_next).getBackground()).getColor().getDefaultColor());
		detail.findViewById(R.id.bt_notice_detail_next).performClick();
		PortalSession.settle(1000);
		assertEquals("2/2", text(detail, R.id.tv_notice_count_text));
		assertEquals("关于做好期末安全检查工作的通知", text(detail, R.id.tv_notice_detial_title));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_notice_check_attachments).getVisibility());
	}

	@Test
	public void studentSeesNoWorkNoticesAndReadNoticeIsNoLongerNew() throws Exception {
		TheNoticePage page = open("2019001", "xs2019001");
		assertEquals("教务公告", text(page, R.id.af_notice_toptype_name));
		assertEquals("2025-2026学年第二学期期末考试安排", ((Notice) list(page).getAdapter().getItem(1)).getTitle2());

		NoticeDetailPage detail = session.start(NoticeDetailPage.class, click(page, 0));
		assertEquals("2025-2026学年第二学期期末考试安排", text(detail, R.id.tv_notice_detial_title));
		assertEquals("来源：教务处", text(detail, R.id.tv_notice_detail_from));

		page = session.start(TheNoticePage.class, null);
		PortalSession.settle(1500);
		assertEquals(View.INVISIBLE, list(page).getAdapter().getView(1, null, list(page))
				.findViewById(R.id.af_notice_list_item_isNew).getVisibility());
	}

	@Test
	public void pushBroadcastReloadsNotices() throws Exception {
		TheNoticePage page = open("t1001", "js1001");
		Fragment before = page.getSupportFragmentManager().findFragmentById(R.id.content);
		page.sendBroadcast(new Intent("com.belsario.notice.business.notice.view"));
		PortalSession.settle(1500);
		assertNotSame(before, page.getSupportFragmentManager().findFragmentById(R.id.content));
		assertEquals("工作通知", text(page, R.id.af_notice_toptype_name));
	}
}
