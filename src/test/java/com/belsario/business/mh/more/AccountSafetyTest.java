package com.belsario.business.mh.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.accountsafety.view.PhoneBindingActivity;
import com.belsario.business.mh.more.view.SuggestPage;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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

	/** 账号与安全页显示门户替身里该账号绑定的手机和邮箱 */
	@Test
	public void showsBoundPhoneAndEmail() throws Exception {
		N_UserAndSafeActivity page = s.start(N_UserAndSafeActivity.class, null);
		assertEquals("13800000001", ((TextView) page.findViewById(ResourceIds.Id.n_tv_phonenumber)).getText().toString());
		assertEquals("liming@example.edu.cn", ((TextView) page.findViewById(ResourceIds.Id.n_tv_emailaddress)).getText().toString());
	}

	/** 第三方账号：门户替身里该账号绑定的微信显示为已绑定，其余未绑定 */
	@Test
	public void showsBoundThirdParties() throws Exception {
		N_UserAndSafeActivity page = s.start(N_UserAndSafeActivity.class, null);
		assertEquals("已绑定", ((TextView) page.findViewById(ResourceIds.Id.wechat_login_state)).getText().toString());
		assertEquals("未绑定", ((TextView) page.findViewById(ResourceIds.Id.qq_login_state)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** 未绑定手机的账号：取验证码、核对后绑定，账号与安全页随后显示该手机；空手机号与错的验证码不绑定 */
	@Test
	public void bindsPhoneBySmsCode() throws Exception {
		s.stop();
		s = new PortalSession().login("t1002", "js1002");
		N_UserAndSafeActivity safety = s.start(N_UserAndSafeActivity.class, null);
		TextView phone = (TextView) safety.findViewById(ResourceIds.Id.n_tv_phonenumber);
		assertEquals("未绑定", phone.getText().toString());
		safety.findViewById(ResourceIds.Id.n_rl_phonenumber).performClick();
		PhoneBindingActivity page = s.start(PhoneBindingActivity.class, shadowOf(safety).getNextStartedActivity());
		page.findViewById(ResourceIds.Id.second_hint_tv).performClick();
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(ResourceIds.Id.phone_binding_et)).setText("13900001002");
		page.findViewById(ResourceIds.Id.second_hint_tv).performClick();
		PortalSession.settle(1000);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(ResourceIds.Id.message_auth_et)).setText("12345");
		page.findViewById(ResourceIds.Id.phone_bind_next).performClick();
		PortalSession.settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(ResourceIds.Id.message_auth_et)).setText(s.portal.row("more_codes", "key", "bindPhone|t1002").get("yzm"));
		page.findViewById(ResourceIds.Id.phone_bind_next).performClick();
		PortalSession.settle(1000);
		assertEquals("13900001002", ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.phone_tv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.dialog_fourth_bt).performClick();
		assertTrue(page.isFinishing());
		safety = s.start(N_UserAndSafeActivity.class, null);
		assertEquals("13900001002", ((TextView) safety.findViewById(ResourceIds.Id.n_tv_phonenumber)).getText().toString());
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
