package com.belsario.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.belsario.core.R;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static void touch(View v, int action, float y) {
		v.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	@Test
	public void myListViewRefreshesOnLongPullAndLoadsMoreAtTheEnd() {
		MyListView list = new MyListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getChildAt(0).getHeight()); // 未下拉时头部不占高度
		final int[] calls = new int[2];
		list.setOnRefreshListener(() -> calls[0]++);
		list.setOnMoreListener(() -> calls[1]++);

		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 30); // 下拉不够，不刷新
		touch(list, MotionEvent.ACTION_UP, 30);
		assertEquals(0, calls[0]);
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 1000);
		touch(list, MotionEvent.ACTION_UP, 1000);
		assertEquals(1, calls[0]);

		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // 刷新中不加载更多
		assertEquals(0, calls[1]);
		list.onRefreshComplete();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, calls[1]);
	}

	@Test
	public void loadingViewReportsRunningOnlyWhileAnimating() {
		PageInnerLoadingView loading = new PageInnerLoadingView(activity);
		loading.showPage("正在加载…", false, true);
		assertTrue(loading.isAnimationRunning());
		assertEquals(View.VISIBLE, loading.findViewById(R.id.iv_page_inner_loading).getVisibility());
		loading.showPage("加载失败，点击重新加载", false, false);
		assertFalse(loading.isAnimationRunning());
		assertEquals(View.GONE, loading.findViewById(R.id.iv_page_inner_loading).getVisibility());
	}

	@Test
	public void topBackBarTakesTitleAttributeAndReportsBackClick() {
		CommonTopBackBar bar = new CommonTopBackBar(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.titleText, "关于").build());
		final View[] clicked = new View[1];
		bar.setBackClickListener(v -> clicked[0] = v);
		assertEquals("关于", ((android.widget.TextView) bar.findViewById(R.id.tv_common_back_title)).getText().toString());
		bar.findViewById(R.id.btn_common_back).performClick();
		assertEquals(R.id.btn_common_back, clicked[0].getId());
	}

	@Test
	public void textDrawableColourIsStableForAName() {
		int color = ColorGenerator.MATERIAL.getColor("张三");
		assertEquals(color, ColorGenerator.MATERIAL.getColor(new String("张三")));
		TextDrawable icon = TextDrawable.builder().beginConfig().fontSize(30).useFont(Typeface.DEFAULT).endConfig().buildRound("张三", color);
		assertEquals(color, icon.getPaint().getColor());
	}
}
