package com.belsario.business.mh.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.more.view.SuggestPage;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

	private PortalSession s;

	@Before
	public void login() throws Exception {
		s = new PortalSession().login("2019001", "xs2019001");
	}

	@After
	public void stop() {
		s.portal.stop();
	}

	/** 账号与安全页显示门户替身里该账号绑定的手机和邮箱（教工账号的手机在 sjhm 列） */
	@Test
	public void showsBoundPhoneAndEmail() throws Exception {
		stop();
		s = new PortalSession().login("t1001", "js1001");
		N_UserAndSafeActivity page = s.start(N_UserAndSafeActivity.class, null);
		assertEquals("13900001001", ((TextView) page.findViewById(ResourceIds.Id.n_tv_phonenumber)).getText().toString());
		assertEquals("wangjg@example.edu.cn", ((TextView) page.findViewById(ResourceIds.Id.n_tv_emailaddress)).getText().toString());
	}

	/** 意见反馈：提交的内容存入门户，页面提示成功并关闭；空内容不提交 */
	@Test
	public void submitsSuggestion() throws Exception {
		SuggestPage page = s.start(SuggestPage.class, null);
		page.findViewById(ResourceIds.Id.btn_more_login).performClick();
		assertEquals("请填写意见!", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(ResourceIds.Id.rl_suggest)).setText("图书馆开放时间希望延长");
		page.findViewById(ResourceIds.Id.btn_more_login).performClick();
		PortalSession.settle(1000);
		assertEquals("已提交建议，我们将尽快解决", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		Map<String, String> stored = s.portal.table("more_suggestions").get(0);
		assertEquals("图书馆开放时间希望延长", stored.get("content"));
		assertEquals("2019001", stored.get("userName"));
	}
}
