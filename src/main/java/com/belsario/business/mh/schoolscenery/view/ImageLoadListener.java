package com.belsario.business.mh.schoolscenery.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;

/**
 * 列表图片下载完成：放进较短的一列，点击查看大图
 */
class ImageLoadListener implements Response.Listener<Bitmap> {

	final HomePageSchoolSceneryListPage page;

	ImageLoadListener(HomePageSchoolSceneryListPage page) {
		this.page = page;
	}

	@Override
	public void onResponse(Bitmap bitmap) {
		if (page.leftColumn.getChildCount() + page.rightColumn.getChildCount() == 0) {
			page.pageIndex2 = 0;
		}
		final int position = page.pageIndex2++;
		ImageView imageView = new ImageView(page);
		imageView.setLayoutParams(page.itemLayoutParams);
		imageView.setAdjustViewBounds(true);
		imageView.setPadding(3, 3, 3, 3);
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = page.getCount();
				String[] urls = new String[count], titles = new String[count];
				for (int i = 0; i < count; i++) {
					urls[i] = page.getPicPath(i);
					titles[i] = page.getTitle(i);
				}
				Intent intent = new Intent(page, HomePageSchoolSceneryDetail.class);
				intent.putExtra("urls", urls);
				intent.putExtra("titles", titles);
				intent.putExtra("pos", Math.min(position, count - 1));
				page.startActivity(intent);
			}
		});
		LinearLayout column = page.leftColumn.getChildCount() <= page.rightColumn.getChildCount() ? page.leftColumn : page.rightColumn;
		column.addView(imageView);
	}
}
