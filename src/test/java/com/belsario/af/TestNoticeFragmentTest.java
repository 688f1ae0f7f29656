package com.belsario.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.af.notice.ui.TestNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 公告滑动列表测试页：导航条与分页同步生成，返回关闭所在页面 */
@RunWith(RobolectricTestRunner.class)
public class TestNoticeFragmentTest {

	@Test
	public void buildsNaviItemsForEachPageAndBackFinishes() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TestNoticeFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		LinearLayout navi = (LinearLayout) host.findViewById(R.id.af_hsv_navi_ll);
		assertEquals(4, navi.getChildCount());
		assertEquals("ni_3", ((TextView) navi.getChildAt(3).findViewById(R.id.af_tv_h_navibar_item)).getText().toString());
		assertEquals("vp_child_0", ((TextView) host.findViewById(R.id.af_notice_test_vc_title)).getText().toString());

		host.findViewById(R.id.af_notice_btn_back).performClick();
		assertTrue(host.isFinishing());
	}
}
