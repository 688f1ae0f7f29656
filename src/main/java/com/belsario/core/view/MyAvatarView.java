package com.belsario.core.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belsario.core.codes.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 圆形头像，可显示裁剪返回的头像并保存到 SD卡/ydxy_avatars/帐号.jpg
 */
public class MyAvatarView extends ImageView {
	private final Path mClip = new Path();

	public MyAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClip.reset();
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(mClip);
		super.onDraw(canvas);
	}

	/** 显示裁剪返回的头像（intent中的"data"）并保存为当前帐号的头像文件 */
	public void ShowView(Intent data, MyAvatarView view, Context context) {
		Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().getParcelable("data");
		if (photo == null) return;
		view.setImageBitmap(photo);
		try {
			SaveBitmap(photo, UserInfo.getInstance(context).getAccount());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void SaveBitmap(Bitmap bitmap, String name) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory() + "/ydxy_avatars");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
