package com.belsario.affairs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.affairs.business.affairs.qxjz.EmailReceiverListPage;
import com.belsario.business.mh.PortalSession;
import com.belsario.email.business.email.model.ContactNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 事务提交页的选择下一操作人：机构树来自门户替身，勾选机构后确定返回其下人员 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverPickerTest {
	private PortalSession s;

	@After
	public void stop() {
		s.stop();
	}

	@Test
	public void pickDepartmentReturnsItsPeople() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
		EmailReceiverListPage page = s.start(EmailReceiverListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("教务处", ((ContactNode) list.getAdapter().getItem(1)).getName());

		list.getAdapter().getView(1, null, list).findViewById(R.id.checkBox1).performClick();
		PortalSession.settle(1000);
		page.findViewById(R.id.b_add).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertArrayEquals(new String[] { "2-t1001", "2-t1003" }, shadowOf(page).getResultIntent().getStringArrayExtra("idList"));
	}
}
