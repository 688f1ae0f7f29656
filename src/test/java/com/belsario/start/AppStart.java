package com.belsario.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * address in the app's server setting, launches the launcher activity, follows the
 * activities that each screen starts, prints each screen's visible texts and writes
 * a PNG of it under target/screens. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	static final String LAUNCHER = "com.belsario.mhscdxjcxy.SCDXJCXY_MHActivity";

	@Test
	public void start() throws Exception {
		Object portal = call("com.belsario.portal.PortalServer", "start", "127.0.0.1", 0);
		if (portal != null) {
			String address = "127.0.0.1:" + portal.getClass().getMethod("getPort").invoke(portal);
			call("com.belsario.core.util.AppUtil", "saveServeAddress", address, RuntimeEnvironment.getApplication());
			System.out.println("portal stand-in at " + address);
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
		File dir = new File(System.getProperty("user.dir"), "target/screens");
		dir.mkdirs();
		for (int step = 1; intent != null && step <= 10; step++) {
			Class<? extends Activity> cls;
			try {
				cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			} catch (ClassNotFoundException e) {
				System.out.println("== " + intent.getComponent().getClassName() + " is not in the build yet: the start stops here");
				break;
			}
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			System.out.println("== screen " + step + ": " + cls.getName());
			View root = activity.getWindow().getDecorView();
			for (String text : texts(root, new ArrayList<String>())) {
				System.out.println("   " + text);
			}
			File png = new File(dir, step + "-" + cls.getSimpleName() + ".png");
			snapshot(root, png);
			System.out.println("   (picture: " + png + ")");
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (portal != null) {
			portal.getClass().getMethod("stop").invoke(portal);
		}
	}

	/** Calls a static method by name, or answers null while its class is not in the build. */
	static Object call(String className, String method, Object... args) throws Exception {
		Class<?> cls;
		try {
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
			System.out.println("(" + className + " is not in the build yet)");
			return null;
		}
		for (java.lang.reflect.Method m : cls.getMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(className + "." + method);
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
