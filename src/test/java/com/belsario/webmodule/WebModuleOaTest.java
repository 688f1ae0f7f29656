package com.belsario.webmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.belsario.R;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 网页模块：应用中心不带网址打开的模块，载入门户替身为该模块与该用户给出的页面 */
@RunWith(RobolectricTestRunner.class)
public class WebModuleOaTest extends PortalCase {

	private static void tap(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/** 教务登录的教师 → 应用中心 → 课表查询：页面是该模块的，写着登录的教师 */
	@Test
	public void teachersTimetableShowsTheModulePageForTheUser() throws Exception {
		NewJwLoginPage login = Robolectric.buildActivity(NewJwLoginPage.class, new Intent(app, NewJwLoginPage.class).putExtra("LoginTypeName", "oa")).setup().get();
		((EditText) login.findViewById(R.id.et_jw_login_user_name)).setText("t1001");
		((EditText) login.findViewById(R.id.et_jw_login_user_password)).setText("js1001");
		tap(login.findViewById(R.id.btn_login));
		NewJwAppCenterPage apps = Robolectric.buildActivity(NewJwAppCenterPage.class, awaitStarted()).setup().get();
		GridView grid = (GridView) apps.findViewById(R.id.gv_appcenter);
		View cell = grid.getChildAt(3);
		assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
		grid.performItemClick(cell, 3, 3);
		WebModuleOaActivity web = Robolectric.buildActivity(WebModuleOaActivity.class, awaitStarted()).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.webViewContent)).getLastLoadedUrl();
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<title>课表查询</title>") && html.contains("王建国老师（教务处，t1001）本学期课表"));
	}
}
