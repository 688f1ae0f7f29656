package com.belsario.business.mh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.accountsafety.view.FindPasswordActivity;
import com.belsario.business.mh.accountsafety.view.ForgetPasswordActivity;
import com.belsario.business.mh.login.view.FindPWbackNextPage;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.login.view.N_MHLoginProblemAty;
import com.belsario.business.mh.login.view.N_MHLogoutsAty;
import com.belsario.business.mh.login.view.PassWordFindBackPage;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.SharedPrefs;
import com.belsario.mhscdxjcxy.apshare.ShareEntryActivity;
import com.belsario.mhscdxjcxy.wxapi.WXEntryActivity;
import com.belsario.tokenerr.AppTokenErrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 令牌过期后重新登录、找回密码、推送打开的登录页、分享回调页 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest extends PortalCase {

	private <T extends Activity> T open(Class<T> cls) throws Exception {
		Intent intent = awaitStarted();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 已登录的账号在主页面中（令牌随后过期） */
	private void loggedInOnMainPage() throws Exception {
		Robolectric.buildActivity(LogicActivity.class, new Intent(app, LogicActivity.class)).setup();
		UserInfo.getInstance(app).setUserName("2019001");
		UserInfo.getInstance(app).setPassword("xs2019001");
		new com.belsario.business.mh.login.task.NewLoginTask(app, "2019001", "xs2019001", new com.belsario.business.mh.login.callback.LoginCallback() {
			public void onLoginSuccess(Object result, String token) {
				SharedPrefs.saveToken(app, token);
				UserInfo.getInstance(app).setLoggedIn(true);
			}

			public void onError(String errMsg) {
			}
		}, com.belsario.core.util.AppUtil.getServerUrl(app) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
		assertTrue(await(() -> UserInfo.getInstance(app).isLoggedIn()));
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	@Test
	public void expiredTokenReloginsWithThePassword() throws Exception {
		loggedInOnMainPage();
		AppTokenErrActivity err = Robolectric.buildActivity(AppTokenErrActivity.class).setup().get();
		err.findViewById(R.id.btn_pos).performClick();
		N_MHLogoutsAty relogin = open(N_MHLogoutsAty.class);
		assertEquals("2019001", ((TextView) relogin.findViewById(R.id.tvnl_user)).getText().toString());
		relogin.fuc_login(null);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) relogin.findViewById(R.id.etnl_password)).setText("xs2019001");
		relogin.fuc_login(null);
		assertEquals("N_MHLogoutsAty", open(LogicActivity.class).getIntent().getStringExtra("fromPage"));
	}

	@Test
	public void forgottenPasswordIsSentByTheBoundPhone() throws Exception {
		loggedInOnMainPage();
		N_MHLogoutsAty relogin = Robolectric.buildActivity(N_MHLogoutsAty.class).setup().get();
		relogin.gotoSignInProAty(null);
		N_MHLoginProblemAty problem = open(N_MHLoginProblemAty.class);
		com.belsario.business.mh.PortalSession.settle(1000);
		problem.findViewById(R.id.fb_phone_ll).performClick();
		PassWordFindBackPage step1 = open(PassWordFindBackPage.class);
		((EditText) step1.findViewById(R.id.phonenumber)).setText("13800000002");
		step1.findViewById(R.id.btn_next).performClick();
		assertEquals("您输入的手机号码不匹配", ShadowToast.getTextOfLatestToast());
		((EditText) step1.findViewById(R.id.phonenumber)).setText("13800000001");
		step1.findViewById(R.id.btn_next).performClick();
		FindPWbackNextPage step2 = open(FindPWbackNextPage.class);
		assertEquals("13800000001", ((TextView) step2.findViewById(R.id.tv_phonenumber)).getText().toString());
		((EditText) step2.findViewById(R.id.et_yzm)).setText(portal.row("yzm", "sjhm", "13800000001").get("yzm"));
		step2.findViewById(R.id.btn_commit).performClick();
		assertEquals("HomePage", open(N_MHLoginAty.class).getIntent().getStringExtra("type"));
		assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
	}

	/** 点击后等来的提示 */
	private String toastAfter(Runnable tap) throws Exception {
		ShadowToast.reset();
		tap.run();
		return await(() -> ShadowToast.getTextOfLatestToast());
	}

	/** 登录页 → 忘记密码？：绑定手机收到的验证码核对后设新密码；空输入与错的验证码不改 */
	@Test
	public void forgottenPasswordIsResetBySmsCode() throws Exception {
		LogicActivity main = Robolectric.buildActivity(LogicActivity.class, new Intent(app, LogicActivity.class)).setup().get();
		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		N_MHLoginAty login = open(N_MHLoginAty.class);
		login.findViewById(R.id.tvnl_pro).performClick();
		ForgetPasswordActivity step1 = open(ForgetPasswordActivity.class);
		assertEquals("手机号或邮箱不能为空！", toastAfter(() -> step1.findViewById(R.id.phone_bind_next).performClick()));
		((EditText) step1.findViewById(R.id.email_account_et)).setText("13800000001");
		step1.findViewById(R.id.phone_bind_next).performClick();
		FindPasswordActivity step2 = open(FindPasswordActivity.class);
		// 两个输入框各有提示，“修改密码”在它们之后
		assertEquals("验证码", ((EditText) step2.findViewById(R.id.message_auth_et)).getHint().toString());
		assertTrue(step2.findViewById(R.id.phone_bind_sure).getTop() > step2.findViewById(R.id.message_auth_et).getTop());
		assertEquals("没有输入验证码！", toastAfter(() -> step2.findViewById(R.id.phone_bind_sure).performClick()));
		assertEquals("验证码已发送", toastAfter(() -> step2.findViewById(R.id.second_hint_tv).performClick()));
		((EditText) step2.findViewById(R.id.message_auth_et)).setText("12345");
		((EditText) step2.findViewById(R.id.new_password_et)).setText("new2019001");
		assertEquals("验证码错误", toastAfter(() -> step2.findViewById(R.id.phone_bind_sure).performClick()));
		((EditText) step2.findViewById(R.id.message_auth_et)).setText(portal.row("yzm", "sjhm", "13800000001").get("yzm"));
		step2.findViewById(R.id.phone_bind_sure).performClick();
		TextView done = await(() -> ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.phone_title));
		assertEquals("恭喜！您已成功修改密码!", done.getText().toString());
		// 旧密码不再能登录，新密码可以
		((EditText) login.findViewById(R.id.etnlogin_username)).setText("2019001");
		((EditText) login.findViewById(R.id.etnlogin_password)).setText("xs2019001");
		assertEquals("用户名或密码错误", toastAfter(() -> login._login(null)));
		((EditText) login.findViewById(R.id.etnlogin_password)).setText("new2019001");
		login._login(null);
		assertTrue(await(() -> UserInfo.getInstance(app).isLoggedIn()));
	}

	@Test
	public void pushLoginPageLogsIn() throws Exception {
		Robolectric.buildActivity(LogicActivity.class, new Intent(app, LogicActivity.class)).setup();
		Intent intent = new Intent(app, MhLoginPage.class).putExtra("type", "HomePage");
		MhLoginPage page = Robolectric.buildActivity(MhLoginPage.class, intent).setup().get();
		((EditText) page.findViewById(R.id.et_mh_login_user_name)).setText("t1001");
		((EditText) page.findViewById(R.id.et_mh_login_user_password)).setText("js1001");
		page.findViewById(R.id.btn_login).performClick();
		assertTrue(await(() -> page.isFinishing()));
		assertEquals("王建国", UserInfo.getInstance().getRealName());
		assertEquals(1, ((LogicActivity) com.belsario.core.codes.AppConfig.getInstance().dialogHelper.get("logic")).getCurrentTab());
	}

	@Test
	public void shareCallbacksCloseThemselves() {
		assertTrue(Robolectric.buildActivity(ShareEntryActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
