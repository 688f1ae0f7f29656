package com.belsario.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.AffairsScreens;
import com.belsario.business.mh.PortalSession;
import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.view.EmailEditPage;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.email.business.email.view.EmailReceiverListPage;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 选择收件人：机构树来自门户替身，展开机构、勾选人员后返回其"2-"人员号与姓名 */
@RunWith(RobolectricTestRunner.class)
public class EmailReceiverListPageTest {
	private PortalSession session;

	@Before
	public void login() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		session.stop();
	}

	@Test
	public void picksPersonOfDepartment() throws Exception {
		EmailReceiverListPage page = session.start(EmailReceiverListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("教务处", ((ContactNode) list.getAdapter().getItem(1)).getName());

		list.performItemClick(null, 1, 1); // 一点即加载并展开教务处的下级
		PortalSession.settle(1000);
		assertEquals(7, list.getAdapter().getCount());
		int pos = 0;
		while (!((ContactNode) list.getAdapter().getItem(pos)).getName().equals("王建国")) {
			pos++;
		}
		View row = list.getAdapter().getView(pos, null, list);
		row.findViewById(R.id.checkBox1).performClick();

		page.findViewById(R.id.b_add).performClick();
		Intent result = shadowOf(page).getResultIntent();
		assertArrayEquals(new String[] { "2-t1001" }, result.getStringArrayExtra("idList"));
		assertArrayEquals(new String[] { "王建国" }, result.getStringArrayExtra("nameList"));
	}

	/** 勾教务处的两人和其下级考试中心的一人：选中的是这三人，不是整个教务处 */
	@Test
	public void partlyPickedSubDepartmentLeavesItsDepartmentPartlyPicked() throws Exception {
		EmailReceiverListPage page = session.start(EmailReceiverListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		tapRow(list, "教务处");
		tap(tapRow(list, "王建国").findViewById(R.id.checkBox1));
		tap(tapRow(list, "孙丽").findViewById(R.id.checkBox1));
		tapRow(list, "教务处考试中心");
		tap(tapRow(list, "周强").findViewById(R.id.checkBox1));
		tap(page.findViewById(R.id.b_add));
		String[] ids = shadowOf(page).getResultIntent().getStringArrayExtra("idList");
		Arrays.sort(ids);
		assertArrayEquals(new String[] { "2-t1001", "2-t1003", "2-t1004" }, ids);
	}

	private static void tap(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/** 按用户所见点树中名为 NAME 的一行（先确认它有大小），返回该行 */
	private static View tapRow(ListView list, String name) throws Exception {
		int pos = 0;
		while (!((ContactNode) list.getAdapter().getItem(pos)).getName().equals(name)) {
			pos++;
		}
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		AffairsScreens.touch(row); // 手指点在该行中间
		return row;
	}

	/** 写邮件 → 收件人 + → 教务处 → 其下级教务处考试中心 → 勾选周强 → 确定：写邮件页有此收件人 */
	@Test
	public void personOfSubDepartmentReachesEditor() throws Exception {
		EmailListPage inbox = session.start(EmailListPage.class, null);
		tap(inbox.findViewById(8)); // 写新邮件（页面给 iv_sendMail 的 id）
		EmailEditPage edit = session.start(EmailEditPage.class, shadowOf(inbox).getNextStartedActivity());
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		tap(edit.findViewById(R.id.b_emailrecipientsadd));
		Intent pick = shadowOf(edit).getNextStartedActivity();
		EmailReceiverListPage page = session.start(EmailReceiverListPage.class, pick);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		tapRow(list, "教务处"); // 一点即加载并展开
		tapRow(list, "教务处考试中心");
		tap(tapRow(list, "周强").findViewById(R.id.checkBox1));
		tap(page.findViewById(R.id.b_add));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals("周强  X", ((TextView) edit.findViewById(R.id.ll_emailedit_inner_recipients).findViewWithTag("2-t1004")).getText().toString());
	}
}
