package com.belsario.business.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.weixin.view.ListWeixin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 微信公众号：列表来自门户替身，点击一项弹出其二维码 */
@RunWith(RobolectricTestRunner.class)
public class ListWeixinTest {
	private PortalSession session;

	@After
	public void stop() {
		session.stop();
	}

	@Test
	public void listsAccountsAndShowsQrCode() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		ListWeixin page = session.start(ListWeixin.class, null);
		ListView list = (ListView) page.findViewById(R.id.weixin_list);
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(1, null, list);
		assertEquals("图书馆服务号", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("图书馆", ((TextView) item.findViewById(R.id.tv_host_unit)).getText().toString());
		list.performItemClick(item, 1, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unreachablePortalToastsAndListsNothing() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		session.stop();
		ListWeixin page = session.start(ListWeixin.class, null);
		assertEquals(0, ((ListView) page.findViewById(R.id.weixin_list)).getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}
}
