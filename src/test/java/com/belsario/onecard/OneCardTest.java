package com.belsario.onecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.business.mh.PortalSession;
import com.belsario.onecard.view.N_OneCardAcvivity;

import java.time.Duration;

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
		assertEquals(9, ((RecyclerView) page.findViewById(R.id.bill_recycler)).getAdapter().getItemCount());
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
		((EditText) page.findViewById(R.id.recharge_value)).setText("20");
		page.findViewById(R.id.recharge_btn).performClick();
		PortalSession.settle(1500);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
