package com.belsario.email;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belsario.business.mh.PortalSession;
import com.belsario.email.business.email.model.ContactNode;
import com.belsario.email.business.email.view.EmailReceiverListPage;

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

		list.performItemClick(null, 1, 1); // 加载教务处的下级
		PortalSession.settle(1000);
		list.performItemClick(null, 1, 1); // 展开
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
}
