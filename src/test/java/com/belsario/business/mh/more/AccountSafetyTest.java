package com.belsario.business.mh.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.affairs.AffairsScreens;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.more.view.AboutPage;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.feedback.custom.ZzImageBox;
import com.belsario.business.mh.feedback.view.FeedbackAndReplyPage;
import com.belsario.business.mh.feedback.view.SuggestionsActivity;
import com.belsario.business.mh.accountsafety.view.PhoneBindingActivity;
import com.belsario.business.mh.more.view.SuggestPage;
import com.belsario.business.mh.more.view.n_setting.N_UserAndSafeActivity;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** 账号与安全页显示门户替身里该账号绑定的手机和邮箱（教工账号的手机在 sjhm 列） */
	@Test
	public void showsBoundPhoneAndEmail() throws Exception {
		stop();
		s = new PortalSession().login("t1001", "js1001");
		N_UserAndSafeActivity page = s.start(N_UserAndSafeActivity.class, null);
		assertEquals("13900001001", ((TextView) page.findViewById(ResourceIds.Id.n_tv_phonenumber)).getText().toString());
		assertEquals("wangjg@example.edu.cn", ((TextView) page.findViewById(ResourceIds.Id.n_tv_emailaddress)).getText().toString());
	}

	/** 设置 → 投递建议 → 意见反馈：空内容不提交；文字与图片存入门户，我的回复列出它们和学校的回复 */
	@Test
	public void feedbackWithPictureIsListedInMyReplies() throws Exception {
		FeedbackAndReplyPage page = s.start(FeedbackAndReplyPage.class, null);
		page.findViewById(ResourceIds.Id.feedback_tv).performClick();
		SuggestionsActivity form = s.start(SuggestionsActivity.class, shadowOf(page).getNextStartedActivity());
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		assertEquals("电话", ((EditText) form.findViewById(ResourceIds.Id.tel_et)).getHint().toString());
		form.findViewById(ResourceIds.Id.suggestions_sumbit_tv).performClick();
		assertEquals("问题与意见必填哦！", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(ResourceIds.Id.comments_et)).setText("图书馆自习座位太少");
		File image = File.createTempFile("seats", ".png");
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		((ZzImageBox) form.findViewById(ResourceIds.Id.zz_image_box)).addImage(image.getPath());
		form.findViewById(ResourceIds.Id.suggestions_sumbit_tv).performClick();
		PortalSession.settle(2000);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		FeedbackAndReplyPage back = s.start(FeedbackAndReplyPage.class, shadowOf(form).getNextStartedActivity());
		back.findViewById(ResourceIds.Id.reply_tv).performClick();
		WebModuleOaActivity replies = s.start(WebModuleOaActivity.class, shadowOf(back).getNextStartedActivity());
		String html = new String(fetch(shadowOf((WebView) replies.findViewById(ResourceIds.Id.webViewContent)).getLastLoadedUrl()), StandardCharsets.UTF_8);
		// 新的反馈在前（尚无回复），之前的反馈带着学校的回复
		assertTrue(html, html.indexOf("图书馆自习座位太少") < html.indexOf("宿舍区晚上路灯太暗") && html.contains("回复：已转后勤处，本周内更换路灯"));
		Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
		assertTrue(html, img.find());
		assertArrayEquals(new byte[] {1, 2, 3}, fetch(img.group(1)));
	}

	/** 网页视图载入的页面或图片 */
	private static byte[] fetch(String url) throws Exception {
		return new URL(url).openStream().readAllBytes();
	}

	/** 第三方账号：门户替身里该账号绑定的微信显示为已绑定，其余未绑定；解除后门户里不再有它 */
	@Test
	public void showsBoundThirdParties() throws Exception {
		N_UserAndSafeActivity page = s.start(N_UserAndSafeActivity.class, null);
		assertEquals("已绑定", ((TextView) page.findViewById(ResourceIds.Id.wechat_login_state)).getText().toString());
		assertEquals("未绑定", ((TextView) page.findViewById(ResourceIds.Id.qq_login_state)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		// 点微信一栏，选“解除微信帐号的绑定”：门户替身里不再有这条绑定
		page.findViewById(ResourceIds.Id.wx_login).performClick();
		ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.lLayout_content);
		assertEquals("解除微信帐号的绑定", ((TextView) sheet.getChildAt(0)).getText().toString());
		sheet.getChildAt(0).performClick();
		PortalSession.settle(1000);
		assertEquals("未绑定", ((TextView) page.findViewById(ResourceIds.Id.wechat_login_state)).getText().toString());
		assertNull(s.portal.row("more_thirdparty", "yhm", "2019001"));
	}

	/** 未绑定手机的账号：取验证码、核对后绑定，账号与安全页随后显示该手机；空手机号与错的验证码不绑定 */
	@Test
	public void bindsPhoneBySmsCode() throws Exception {
		s.stop();
		s = new PortalSession().login("t1002", "js1002");
		N_UserAndSafeActivity safety = s.start(N_UserAndSafeActivity.class, null);
		TextView phone = (TextView) safety.findViewById(ResourceIds.Id.n_tv_phonenumber);
		assertEquals("未绑定", phone.getText().toString());
		assertEquals("未绑定", ((TextView) safety.findViewById(ResourceIds.Id.qq_login_state)).getText().toString());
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

	/** 更多标签的新版本检查以应用的版本号问替身：替身的版本较新时提示新版本与当前版本 */
	@Test
	public void versionCheckShowsTheNewerVersion() throws Exception {
		shadowOf(s.app.getPackageManager()).getInternalMutablePackageInfo(s.app.getPackageName()).versionName = "0.95";
		MorePage page = s.start(MorePage.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		page.findViewById(ResourceIds.Id.rl_newversionscheck).performClick();
		PortalSession.settle(1500);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.tv_exit_dialog_content);
		assertEquals("发现新版本 1.0（当前 0.95）\n优化了登录与首页", message.getText().toString());
	}

	/** 更多 → 关于 → 功能介绍 / 系统通知：各打开版本服务的页面，显示本校、本应用类型、Android 的介绍与版本列表 */
	@Test
	public void aboutShowsIntroductionAndVersionList() throws Exception {
		MorePage more = s.start(MorePage.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
		tap(more.findViewById(ResourceIds.Id.rl_more_about));
		AboutPage about = s.start(AboutPage.class, shadowOf(more).getNextStartedActivity());
		String[][] pages = { { "功能介绍", "应用中心" }, { "系统通知", "0.9（2026-03-01）" } };
		int[] rows = { ResourceIds.Id.tv_introduce, ResourceIds.Id.tv_sys_notice };
		for (int i = 0; i < rows.length; i++) {
			String[] p = pages[i];
			tap(about.findViewById(rows[i]));
			WebModuleOaActivity web = s.start(WebModuleOaActivity.class, shadowOf(about).getNextStartedActivity());
			assertEquals(p[0], ((TextView) web.findViewById(ResourceIds.Id.web_oa_title)).getText().toString());
			String html = new String(fetch(shadowOf((WebView) web.findViewById(ResourceIds.Id.webViewContent)).getLastLoadedUrl()), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("<title>" + p[0]) && html.contains(p[1]) && !html.contains("iOS"));
		}
		// 顶栏的返回
		ArrayList<View> back = new ArrayList<View>();
		about.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		tap(back.get(0));
		assertTrue(about.isFinishing());
	}

	/** 更多 → 设置：学生不见邮件推送开关，教工见到；顶栏的返回箭头关闭设置页 */
	@Test
	public void settingShowsEmailPushToTeachersOnly() throws Exception {
		for (String[] account : new String[][] { { "2019001", "xs2019001" }, { "t1001", "js1001" } }) {
			stop();
			s = new PortalSession().login(account[0], account[1]);
			MorePage more = s.start(MorePage.class, new Intent().putExtra("appType", "mh").putExtra("fromPage", "LogicActivity"));
			AffairsScreens.press(more.findViewById(ResourceIds.Id.rl_more_setting), 0);
			SettingPage setting = s.start(SettingPage.class, shadowOf(more).getNextStartedActivity());
			assertEquals(account[0].startsWith("t"), setting.findViewById(ResourceIds.Id.cb_setting_allow_push).isShown());
			ArrayList<View> back = new ArrayList<View>();
			setting.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			AffairsScreens.press(back.get(0), 0);
			assertTrue(setting.isFinishing());
		}
	}

	/** 点按：先确认它在屏幕上有大小 */
	private static void tap(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}
}
