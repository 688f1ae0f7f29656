package com.belsario.affairs;

import static com.belsario.affairs.AffairsScreens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.affairs.business.affairs.qxjz.EmailReceiverListPage;
import com.belsario.business.mh.PortalSession;
import com.belsario.email.business.email.model.ContactNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

		touch(list.getChildAt(1).findViewById(R.id.checkBox1)); // 一点即加载、勾选并展开教务处
		assertEquals("校办:0 教务处:1 教务处考试中心:0 王建国:2 孙丽:2 信息中心:0 计算机学院:0", rows(list));
		touch(list.getChildAt(2).findViewById(R.id.checkBox1)); // 下一级同样
		assertEquals("教务处考试中心:2 周强:2 吴芳:2", rows(list));
		page.findViewById(R.id.b_add).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertArrayEquals(new String[] { "2-t1004", "2-t1007", "2-t1001", "2-t1003" }, shadowOf(page).getResultIntent().getStringArrayExtra("idList"));
	}

	/** 下一级的机构一点加载、勾选后再点其勾选框：它和其下人员都不再勾选，确定不返回他们 */
	@Test
	public void untickLoadedSubDepartmentUnticksItsPeople() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
		EmailReceiverListPage page = s.start(EmailReceiverListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		touch(list.getChildAt(1).findViewById(R.id.checkBox1));
		touch(list.getChildAt(2).findViewById(R.id.checkBox1));
		touch(list.getChildAt(0).findViewById(R.id.checkBox1));
		assertEquals("教务处考试中心:0 周强:0 吴芳:0", rows(list));
		touch(page.findViewById(R.id.b_add));
		assertArrayEquals(new String[] { "2-t1001", "2-t1003" }, shadowOf(page).getResultIntent().getStringArrayExtra("idList"));
	}

	/** 按姓名的一部分查询：列出姓名含它的人，勾选后确定返回他；查无此人时提示为空 */
	@Test
	public void searchListsPeopleByPartOfName() throws Exception {
		s = new PortalSession().login("t1001", "js1001");
		EmailReceiverListPage page = s.start(EmailReceiverListPage.class, null);
		ListView list = (ListView) page.findViewById(R.id.listView1);
		EditText word = (EditText) page.findViewById(R.id.et_addcontact_search);
		word.setText("无此人");
		touch(page.findViewById(R.id.ib_search_contact));
		assertEquals("数据查询为空", ShadowToast.getTextOfLatestToast());
		word.setText("丽");
		touch(page.findViewById(R.id.ib_search_contact));
		assertEquals("孙丽:0", rows(list));
		touch(list.getChildAt(0).findViewById(R.id.checkBox1));
		touch(page.findViewById(R.id.b_add));
		assertArrayEquals(new String[] { "2-t1003" }, shadowOf(page).getResultIntent().getStringArrayExtra("idList"));
	}

	/** 列表所示各行：姓名:勾选状态（2 选中、1 部分、0 未选） */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ContactNode n = (ContactNode) list.getAdapter().getItem(i);
			out.append(i == 0 ? "" : " ").append(n.getName()).append(':').append(n.checkState);
		}
		return out.toString();
	}
}
