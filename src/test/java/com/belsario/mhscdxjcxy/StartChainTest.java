package com.belsario.mhscdxjcxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belsario.R;
import com.belsario.business.Introduction.IntroductionPage;
import com.belsario.business.loading.view.LoadingActivity;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.view.AppCenterPage;
import com.belsario.business.mh.homepage.view.HomePage;
import com.belsario.business.mh.homepage.view.HomePageLogicActivity;
import com.belsario.business.mh.homepage.view.SubFrameWork.HomePageSubscribaPage;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.myportal.view.MyPortalPage_new;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.view.NetWorkDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 应用启动：推送→引导页→加载页（版本、业务类型）→门户主页面，未登录时首页打开登录页；登录后应用以该账号重新启动 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends PortalCase {

	private <T extends Activity> T open(Class<T> cls) throws Exception {
		Intent intent = awaitStarted();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 启动器到主页面（首次安装先看引导页） */
	private LogicActivity startApp(boolean firstRun) throws Exception {
		Robolectric.buildActivity(SCDXJCXY_MHActivity.class).setup();
		IntroductionPage intro = open(IntroductionPage.class);
		if (firstRun) {
			ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			intro.findViewById(R.id.intro_iv_login).performClick();
		}
		open(LoadingActivity.class);
		return open(LogicActivity.class);
	}

	/** 未登录且登录不可省略：首页随即打开登录页 */
	private N_MHLoginAty loginPage(LogicActivity main) throws Exception {
		assertEquals(0, main.getCurrentTab());
		N_MHLoginAty login = open(N_MHLoginAty.class);
		assertEquals("TAG_HOMEPAGE", login.getIntent().getStringExtra("type"));
		return login;
	}

	private static void typeAndLogin(N_MHLoginAty login, String account, String password) {
		((EditText) login.findViewById(R.id.etnlogin_username)).setText(account);
		((EditText) login.findViewById(R.id.etnlogin_password)).setText(password);
		login._login(null);
	}

	@Test
	public void loginRestartsTheAppAsThatUser() throws Exception {
		typeAndLogin(loginPage(startApp(true)), "2019001", "xs2019001");
		Intent restart = awaitStarted();
		assertEquals(SCDXJCXY_MHActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(UserInfo.getInstance(app).isLoggedIn());
		assertEquals("李明", UserInfo.getInstance().getRealName());
		// 本机的推送注册号登记给该账号
		assertEquals("2019001", await(() -> portal.row("push_registrations", "registrationId", JPushInterface.getRegistrationID(app))).get("userId"));
		LogicActivity main = startApp(false);
		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		assertEquals(2, main.getCurrentTab());
		// 登录页记住了账号与密码
		N_MHLoginAty again = Robolectric.buildActivity(N_MHLoginAty.class).setup().get();
		assertEquals("2019001", ((EditText) again.findViewById(R.id.etnlogin_username)).getText().toString());
		assertEquals("xs2019001", ((EditText) again.findViewById(R.id.etnlogin_password)).getText().toString());
		assertEquals(View.VISIBLE, again.findViewById(R.id.actv_show).getVisibility());
	}

	/** 门户的底部入口可指定旧版页面：栏目导航的首页（首栏新闻、栏目订阅）、旧版应用中心与我的门户 */
	@Test
	public void portalsBottomTypesChooseTheTabPages() throws Exception {
		typeAndLogin(loginPage(startApp(true)), "2019001", "xs2019001");
		awaitStarted();
		String[] pages = { "HomePageLogicActivity", "AppCenterPage", "MyPortalPage_new" };
		for (int i = 0; i < pages.length; i++) {
			portal.table("modules").get(i).put("BottomTypeID", pages[i]);
		}
		LogicActivity main = startApp(false);
		for (int i = 0; i < 4; i++) {
			PortalSession.settle(100);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		HomePageLogicActivity home = (HomePageLogicActivity) main.getLocalActivityManager().getCurrentActivity();
		HomePage news = (HomePage) home.getLocalActivityManager().getCurrentActivity();
		assertEquals("xxxw", news.getIntent().getStringExtra("columnid"));
		ListView list = (ListView) news.findViewById(R.id.lv_news);
		assertEquals("学校运动会圆满落幕", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title)).getText().toString());
		home.findViewById(R.id.homepage_top_bar_btn_select).performClick();
		assertEquals(HomePageSubscribaPage.class.getName(), awaitStarted().getComponent().getClassName());

		main.findViewById(R.id.tv_tab_item_app_center).performClick();
		AppCenterPage apps = (AppCenterPage) main.getLocalActivityManager().getCurrentActivity();
		LinearLayout appList = (LinearLayout) apps.findViewById(R.id.ll_appcenter_app_list);
		GridView grid = await(() -> appList.getChildCount() > 0 ? (GridView) appList.getChildAt(0).findViewById(R.id.gv_appcenter_app_item_grid) : null);
		assertEquals("一卡通", ((AppItem) grid.getAdapter().getItem(5)).getName());

		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		MyPortalPage_new portalPage = (MyPortalPage_new) main.getLocalActivityManager().getCurrentActivity();
		TextView name = (TextView) portalPage.findViewById(R.id.tv_my_portal_user_nickname);
		assertEquals("李明", await(() -> "李明".equals(name.getText().toString()) ? "李明" : null));
	}

	@Test
	public void wrongPasswordStaysOnTheLoginPage() throws Exception {
		N_MHLoginAty login = loginPage(startApp(true));
		typeAndLogin(login, "2019001", "wrong");
		assertTrue(await(() -> ShadowToast.getLatestToast() != null));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(UserInfo.getInstance(app).isLoggedIn());
	}

	/** 门户不可达：加载页报错并给出重试/退出的对话框 */
	@Test
	public void unreachablePortalOffersRetry() throws Exception {
		portal.stop();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof NetWorkDialog));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
