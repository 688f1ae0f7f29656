package com.belsario.scancode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.belsario.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** 扫一扫（我的门户以 flag=1 打开）：点击取景框选取图片，解出的二维码文本显示在结果页 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MipcaActivityCaptureTest {

	private Activity pick(String qrText) throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class).putExtra("flag", "1");
		MipcaActivityCapture page = Robolectric.buildActivity(MipcaActivityCapture.class, start).setup().get();
		page.findViewById(R.id.capture_frame).performClick();
		Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.WHITE);
		if (qrText != null) {
			BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 200, 200);
			for (int x = 0; x < 200; x++) {
				for (int y = 0; y < 200; y++) {
					bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
		}
		File file = new File(page.getCacheDir(), "qr.png");
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return page;
	}

	@Test
	public void showsDecodedText() throws Exception {
		Activity page = pick("http://127.0.0.1/zftal-mobile/app?fwbm=325");
		assertEquals("http://127.0.0.1/zftal-mobile/app?fwbm=325", ((TextView) page.findViewById(R.id.scanresult)).getText().toString());
	}

	@Test
	public void pictureWithoutCodeToasts() throws Exception {
		pick(null);
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
	}
}
