package com.belsario.email;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.mh.PortalSession;
import com.belsario.email.business.email.view.EmailDetailPage;
import com.belsario.email.business.email.view.EmailListPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 邮件列表与详情：收件箱来自门户替身，打开即标为已读；刷新广播重新拉取列表；空收件箱提示 */
@RunWith(RobolectricTestRunner.class)
public class EmailListDetailTest {
	private PortalSession session;
	private EmailListPage page;
	private ListView list;

	@Before
	public void openInbox() throws Exception {
		openInbox("2019001", "xs2019001");
	}

	private void openInbox(String account, String password) throws Exception {
		if (session != null) {
			session.stop();
		}
		session = new PortalSession().login(account, password);
		page = session.start(EmailListPage.class, null);
		list = (ListView) page.findViewById(R.id.lv_inBoxList);
	}

	@After
	public void stop() {
		session.stop();
	}

	private View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 点第 I 封邮件，按应用打开详情的 Intent 启动详情页 */
	private EmailDetailPage openMail(int i) throws Exception {
		list.performItemClick(row(i), i, i);
		Intent intent = shadowOf(page).getNextStartedActivity();
		return session.start(EmailDetailPage.class, intent);
	}

	@Test
	public void inboxListsCallersMail() throws Exception {
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("王建国", text(row(0), R.id.tv_sender));
		assertEquals("期末考试安排", text(row(0), R.id.tv_content));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_isRead).getVisibility());
		assertEquals(View.INVISIBLE, row(1).findViewById(R.id.iv_isRead).getVisibility());
	}

	@Test
	public void detailShowsMailWithAttachment() throws Exception {
		EmailDetailPage detail = openMail(0);
		View root = detail.getWindow().getDecorView();
		assertEquals("1/2", text(root, R.id.tv_detail_title));
		WebView body = (WebView) detail.findViewById(R.id.wv_detail_content);
		assertEquals("各位同学：期末考试安排见附件，请按时参加。", shadowOf(body).getLastLoadDataWithBaseURL().data);
		LinearLayout atts = (LinearLayout) detail.findViewById(R.id.ll_atts);
		assertEquals(1, atts.getChildCount());
		assertEquals("考试安排.pdf(0.3M)", text(atts.getChildAt(0), R.id.tv_detail_fujian));
	}

	@Test
	public void refreshBroadcastShowsMailReadElsewhere() throws Exception {
		openMail(0);
		page.sendBroadcast(new Intent("com.belsario.email.business.email.view"));
		PortalSession.settle(1500);
		assertEquals(View.INVISIBLE, row(0).findViewById(R.id.iv_isRead).getVisibility());
	}

	@Test
	public void emptyInboxSaysNoMail() throws Exception {
		openInbox("2020015", "xs2020015");
		assertEquals("暂无邮件", ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());
	}
}
