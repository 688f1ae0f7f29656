package com.belsario.business.qrcodepage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
		// 图中的二维码解出的正是替身给的下载地址
		Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ewm)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
		assertEquals("http://" + session.portal.getAddress() + "/zftal-mobile/files/" + session.portal.prop("version", "apk"),
				new QRCodeReader().decode(image).getText());
	}

	@Test
	public void noAddressShowsRetryHint() throws Exception {
		session.stop();
		QRCodePage page = session.start(QRCodePage.class, null);
		assertEquals(View.GONE, page.findViewById(R.id.rl_qrcode).getVisibility());
		assertEquals("获取下载地址失败，点击重试", ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());
	}
}
