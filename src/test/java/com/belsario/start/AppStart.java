package com.belsario.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.util.AppUtil;
import com.belsario.mhscdxjcxy.SCDXJCXY_MHActivity;
import com.belsario.portal.PortalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the portal stand-in on 127.0.0.1, saves its
 * address in the app's server setting, launches the launcher activity and follows the
 * activities that each screen starts, printing each screen's visible texts and writing
 * a PNG of it under target/screens. It taps through the introduction; the main page's
 * home opens the login page; it logs in with -Daccount / -Dpassword (default 2019001 /
 * xs2019001), follows the app's restart to the main page again and shows "my portal".
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private final File dir = new File(System.getProperty("user.dir"), "target/screens");
	private int step;

	@Test
	public void start() throws Exception {
		PortalCase.embedActivities();
		PortalServer portal = PortalServer.start("127.0.0.1", 0);
		AppUtil.saveServeAddress(portal.getAddress(), RuntimeEnvironment.getApplication());
		System.out.println("portal stand-in at " + portal.getAddress());
		dir.mkdirs();
		Activity intro = follow(new Intent(RuntimeEnvironment.getApplication(), SCDXJCXY_MHActivity.class));
		// 首次安装：翻到引导页最后一页，点“立即体验”
		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		intro.findViewById(R.id.intro_iv_login).performClick();
		// 主页面的首页在未登录时打开登录页
		N_MHLoginAty login = (N_MHLoginAty) follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((EditText) login.findViewById(R.id.etnlogin_username)).setText(System.getProperty("account", "2019001"));
		((EditText) login.findViewById(R.id.etnlogin_password)).setText(System.getProperty("password", "xs2019001"));
		System.out.println("== login as " + System.getProperty("account", "2019001"));
		login._login(null);
		settle();
		LogicActivity main = (LogicActivity) follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		main.findViewById(R.id.tv_tab_item_my_portal).performClick();
		settle();
		show(main);
		portal.stop();
	}

	/** Opens INTENT's screen and the screens it starts, till one starts none; answers the last. */
	private Activity follow(Intent intent) throws Exception {
		Activity activity = null;
		while (intent != null) {
			if (intent.getComponent() == null) {
				System.out.println("== opens " + intent);
				break;
			}
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			show(activity);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return activity;
	}

	private void show(Activity activity) throws Exception {
		step++;
		System.out.println("== screen " + step + ": " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		for (String text : texts(root, new ArrayList<String>())) {
			System.out.println("   " + text);
		}
		File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
		snapshot(root, png);
		System.out.println("   (picture: " + png + ")");
	}

	/** Lets background work and the main looper run until the screen stops changing. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> texts(View view, List<String> out) {
		if (!view.isShown()) {
			return out;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
		return out;
	}

	static void snapshot(View root, File png) throws Exception {
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
