package com.belsario.business.mh.feedback.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择框：一排已选图片（点击查看、长按删除）加一个添加按钮
 */
public class ZzImageBox extends LinearLayout {

	/** 图片框的点击回调 */
	public interface ImageBoxCallback {
		void onAddClick();

		void onDeleteClick(int position, String imagePath);

		void onImageClick(int position, String imagePath, ImageView imageView);
	}

	private final List<String> images = new ArrayList<String>();
	private ImageBoxCallback callback;

	public ZzImageBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh();
	}

	public void setOnImageClickListener(ImageBoxCallback callback) {
		this.callback = callback;
	}

	public void addImage(String path) {
		images.add(path);
		refresh();
	}

	public void removeImage(int position) {
		images.remove(position);
		refresh();
	}

	public List<String> getAllImages() {
		return images;
	}

	private void refresh() {
		removeAllViews();
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < images.size(); i++) {
			final int position = i;
			final ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			iv.setImageBitmap(BitmapFactory.decodeFile(images.get(i), options));
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.onImageClick(position, images.get(position), iv);
					}
				}
			});
			iv.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (callback != null) {
						callback.onDeleteClick(position, images.get(position));
					}
					return true;
				}
			});
			addView(iv, new LayoutParams(size, size));
		}
		TextView add = new TextView(getContext());
		add.setText("+");
		add.setTextSize(30);
		add.setGravity(android.view.Gravity.CENTER);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onAddClick();
				}
			}
		});
		addView(add, new LayoutParams(size, size));
	}
}
