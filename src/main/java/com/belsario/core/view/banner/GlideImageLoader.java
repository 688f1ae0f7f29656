package com.belsario.core.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用Glide加载轮播图片
 */
public class GlideImageLoader {

	public void displayImage(Context context, Object path, ImageView imageView) {
		Glide.with(context.getApplicationContext()).load(String.valueOf(path)).into(imageView);
	}
}
