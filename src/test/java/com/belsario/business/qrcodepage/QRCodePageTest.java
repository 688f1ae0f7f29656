package com.belsario.business.qrcodepage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 二维码页：向门户替身取移动端下载地址，取到即显示二维码，取不到显示可点击重试的提示 */
@RunWith(RobolectricTestRunner.class)
public class QRCodePageTest {
	private PortalSession session;

	@Before
	public void startPortal() throws Exception {
		session = new PortalSession();
	}

	@After
	public void stop() {
		session.stop();
	}

	@Test
	public void showsQrCodeOnceTheAddressCame() throws Exception {
		QRCodePage page = session.start(QRCodePage.class, null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_qrcode).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.download_url_loading).getVisibility());
	}

	@Test
	public void noAddressShowsRetryHint() throws Exception {
		session.stop();
		QRCodePage page = session.start(QRCodePage.class, null);
		assertEquals(View.GONE, page.findViewById(R.id.rl_qrcode).getVisibility());
		assertEquals("获取下载地址失败，点击重试", ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());
	}
}
