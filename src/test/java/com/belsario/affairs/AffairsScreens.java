package com.belsario.affairs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.mh.PortalSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 事务各页测试共用：取列表数据、找视图、取下一个启动的页面 */
public final class AffairsScreens {

	private AffairsScreens() {
	}

	/** 列表里的数据项（去掉下拉头、加载更多等空项） */
	public static List<Object> items(ListView list) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) != null) {
				out.add(list.getAdapter().getItem(i));
			}
		}
		return out;
	}

	/** ROOT 下所有 id 为 ID 的视图，按界面顺序 */
	public static List<View> all(View root, int id) {
		List<View> out = new ArrayList<View>();
		if (root.getId() == id) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(all(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 手指按下、抬起在 VIEW 中间（先确认它有大小），再等后台请求 */
	public static void touch(View view) throws InterruptedException {
		press(view, 0);
		later(200);
	}

	/** 手指按在 VIEW 中间（先确认它有大小）HOLD 毫秒后抬起 */
	public static void press(View view, int hold) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold + 50));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 让主线程上延后 MS 毫秒的任务到期，再等后台请求 */
	public static void later(int ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		PortalSession.settle(1000);
	}

	/** FROM 启动的下一个页面（须为 CLS），按其 intent 建立并等后台请求 */
	public static <T extends Activity> T next(PortalSession s, Activity from, Class<T> cls) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " started, got " + i);
		}
		return s.start(cls, i);
	}
}
