package com.belsario.onecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.business.mh.PortalSession;
import com.belsario.onecard.view.N_OneCardAcvivity;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 一卡通：余额与消费明细来自门户替身；充值经支付宝替身始终未支付 */
@RunWith(RobolectricTestRunner.class)
public class OneCardTest {
	private PortalSession session;
	private N_OneCardAcvivity page;

	@Before
	public void openAsStudent() throws Exception {
		session = new PortalSession().login("2019001", "xs2019001");
		page = session.start(N_OneCardAcvivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@After
	public void stop() {
		session.stop();
	}

	@Test
	public void showsBalanceAndConsumeRecords() throws Exception {
		assertEquals("56.30", ((TextView) page.findViewById(R.id.n_ocb_tv2)).getText().toString());
		page.showPage(1);
		PortalSession.settle(1500);
		assertEquals("消费明细", ((TextView) page.findViewById(R.id.n_onecard_title)).getText().toString());
		RecyclerView bills = (RecyclerView) page.findViewById(R.id.bill_recycler);
		assertEquals(9, bills.getAdapter().getItemCount());
		// 第一条是今天 12:05:31 在第一食堂的消费：显示其时刻，不是 00:00
		assertTrue(((TextView) bills.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().endsWith(" 12:05"));
	}

	/** 转屏：系统重建一卡通页及其余额页 */
	@Test
	public void balanceSurvivesRotation() throws Exception {
		ActivityController<N_OneCardAcvivity> rotated = Robolectric.buildActivity(N_OneCardAcvivity.class, page.getIntent()).setup();
		PortalSession.settle(1500);
		rotated.recreate();
		PortalSession.settle(1500);
		assertEquals("56.30", ((TextView) rotated.get().findViewById(R.id.n_ocb_tv2)).getText().toString());
	}

	@Test
	public void rechargeStaysUnpaid() throws Exception {
		page.showPage(0);
		PortalSession.settle(300);
		assertEquals("2019001", ((TextView) page.findViewById(R.id.recharge_card_number)).getText().toString());
		((EditText) page.findViewById(R.id.recharge_value)).setText("20");
		page.findViewById(R.id.recharge_btn).performClick();
		PortalSession.settle(1500);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/** 充值明细共 13 条，一页 10 条：划到底后第 2 页未到时再划，只载入一次第 2 页 */
	@Test
	public void rechargeListLoadsEachPageOnce() throws Exception {
		for (int i = 0; i < 11; i++) {
			Map<String, String> r = new LinkedHashMap<String, String>(session.portal.row("onecard_records", "place", "圈存机充值"));
			r.put("day", "" + (40 + i));
			session.portal.table("onecard_records").add(r);
		}
		page.showPage(2);
		PortalSession.settle(1500);
		RecyclerView list = (RecyclerView) page.findViewById(R.id.ocd_bill_recycler);
		assertEquals(10, list.getAdapter().getItemCount());
		for (int i = 0; i < 3; i++) { // 前两次划到底，第三次在底部再划
			dragUp(list);
		}
		PortalSession.settle(1500);
		assertEquals(13, list.getAdapter().getItemCount());
	}

	/** 手指在 VIEW 上自下而上划过、停住再抬起（不甩） */
	private static void dragUp(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, from = at[1] + view.getHeight() * 0.8f, to = at[1] + view.getHeight() * 0.2f;
		long t = SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
	}
}
