package com.belsario.business.mh.login.view.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.belsario.core.util.AppUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 登录验证码：从服务器取验证码图片
 */
public class CaptchaHelper {

	private static CaptchaHelper instance;
	private OnCaptchaLoadedListener loadedListener;

	public static synchronized CaptchaHelper getInstance() {
		if (instance == null) {
			instance = new CaptchaHelper();
		}
		return instance;
	}

	/**
	 * 需要验证码时记下回调，验证码图片取到后通知刷新
	 */
	public void prepare(OnCaptchaLoadedListener listener) {
		loadedListener = listener;
	}

	/**
	 * 加载验证码图片，listener须为页面(Context)
	 */
	public void loadImage(final OnCaptchaImageListener listener) {
		final String url = AppUtil.getServerUrl((Context) listener) + MH_CAPTCHA;
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					listener.setCaptcha(bitmap);
				}
			}
		}.execute();
	}

	private static final String MH_CAPTCHA = "/zftal-mobile/captcha.jpg";

	public interface OnCaptchaLoadedListener {
		void onCaptchaRefresh();
	}

	public interface OnCaptchaImageListener {
		void setCaptcha(Bitmap captcha);
	}
}
