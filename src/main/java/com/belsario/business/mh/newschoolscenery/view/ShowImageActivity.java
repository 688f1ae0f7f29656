/*
 * Full-screen image viewer opened from the scenery grid: it reads the start index from the
 * launching intent, then pages through the shared scenery item list with one page per item. Each
 * page loads its image by link through a Volley ImageLoader built on a shared request queue and
 * bitmap cache, and it shows the item title. Tapping a page closes the activity. A page-change
 * listener reports when either end of the list is reached.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.ResourceIds;
import com.belsario.core.codes.BitmapCache;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.business.mh.newschoolscenery.model.SceneryItem;
import com.belsario.business.mh.newschoolscenery.model.SceneryItemHolder;

public class ShowImageActivity extends Activity {

	private ViewPager pager;

	private ImagePagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.Layout.show_pic);

		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras holding the position index, as ImageClickListener
		// supplies.
		int position = bundle.getInt("position");

		pager = (ViewPager) findViewById(ResourceIds.Id.msvp);
		adapter = new ImagePagerAdapter(getApplicationContext());
		pager.setAdapter(adapter);
		// The adapter is set first so the pager knows its page count before it jumps to the tapped
		// item.
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Pager adapter whose page count and page content are read directly from the shared item list.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		final ShowImageActivity activity = ShowImageActivity.this;

		Context context;
		RequestQueue requestQueue;
		BitmapCache imageCache;
		ImageLoader imageLoader;

		/**
		 * These fields hold only the views and item of the most recently instantiated page; each
		 * instantiateItem call overwrites them.
		 */
		NetworkImageView imageView;

		View itemView;
		TextView titleView;
		
		SceneryItem item;

		ImagePagerAdapter(Context context) {
			this.context = context;
			requestQueue = RequestQueueHolder.getRequestQueue(context);
			imageCache = BitmapCache.getInstance();
			imageLoader = new ImageLoader(requestQueue, imageCache);
		}

		@Override
		public int getCount() {
			return SceneryItemHolder.getItems().size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the inflated view itself, so an identity check matches the value
			// that instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			item = SceneryItemHolder.getItems().get(position);
			itemView = LayoutInflater.from(context).inflate(
					ResourceIds.Layout.show_pic_detail, null);
			imageView = (NetworkImageView) itemView
					.findViewById(ResourceIds.Id.imageshow);
			titleView = (TextView) itemView
					.findViewById(ResourceIds.Id.imageshow_text);
			
			String title = item.getTitle();
			// A null title, an empty title and the literal text null all display as blank.
			if (!"null".equals(title) && title != null && !"".equals(title)) {
				titleView.setText(title);
			}else{
				titleView.setText("");
			}
			
			final String url = item.getLink();
			imageView.setDefaultImageResId(ResourceIds.Drawable2.loading_pic);
			imageView.setErrorImageResId(ResourceIds.Drawable2.err_photo03);
			// The default drawable shows while the image loads, and the error drawable shows if
			// the request fails.
			imageView.setImageUrl(url, imageLoader);
			imageView.setPadding(0, 20, 0, 0);

			// The view is added at index 0; the pager matches pages through isViewFromObject, not
			// through child order.
			container.addView(itemView, 0);

			itemView.setOnClickListener(new CloseClickListener(this));

			return itemView;
		}

	}
}
