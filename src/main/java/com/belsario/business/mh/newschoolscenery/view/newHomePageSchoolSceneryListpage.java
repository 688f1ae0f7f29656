/*
 * Activity that shows scenery photos in a two-column staggered grid, with pull-to-refresh and
 * loading of more items on scroll. A catalog URL passed to onCatalogFound is loaded with
 * loadScenery, and the items that showSceneryItems receives are appended to the shared
 * SceneryItemHolder list, which both this grid and ShowImageActivity read. For each item an
 * AsyncTask gets the bitmap from a memory cache, from a file under the storage path or from the
 * network, caches it and then refreshes the whole adapter. A grid cell binds its content only once
 * its image file exists. The refresh helper classes share refreshing3, currentUrl and
 * refreshLayout with this activity.
 */
package com.belsario.business.mh.newschoolscenery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belsario.ResourceIds;
import com.belsario.business.mh.newschoolscenery.controller.newHomePageSchoolSceneryFun;
import com.belsario.business.mh.newschoolscenery.model.SceneryItem;
import com.belsario.business.mh.newschoolscenery.model.SceneryItemHolder;
import com.belsario.business.mh.newschoolscenery.view.cache.ImageCache;
import com.belsario.core.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class newHomePageSchoolSceneryListpage extends
		newHomePageSchoolSceneryFun {

	private final String tag = "newHomePageSchoolSceneryListpage";

	private RecyclerView recyclerView;

	/**
	 * Package-visible so that RefreshRunnable can stop the spinner.
	 */
	SwipeRefreshLayout refreshLayout;

	private PhotoAdapter adapter;

	/**
	 * Catalog URL last passed to onCatalogFound, reloaded by RefreshListener; it is null until a
	 * URL is found and again after onDestroy.
	 */
	String currentUrl;

	/**
	 * Assigned by ScrollListener from the RecyclerView each time the scroll state changes.
	 */
	StaggeredGridLayoutManager layoutManager;

	/**
	 * Written by ScrollListener; it is true only when the latest scroll moved down by a positive
	 * distance.
	 */
	boolean scrollingDown = false;

	private String title = null;
	private String lastTitle = null;
	private String lastHint = null;
	
	/**
	 * Set by RefreshListener and cleared by RefreshRunnable; showContent schedules hiding the
	 * spinner only while it is true.
	 */
	boolean refreshing3 = false;
	
	/**
	 * Target width for decoding sampled bitmaps so that each one fits one of the two columns.
	 */
	private int imageWidth;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.Layout.new_homepage_school_scenerylist);
		
		DisplayMetrics metrics  = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: a display 1080 pixels wide gives 540.
		imageWidth = metrics.widthPixels / 2;
		titleView = (TextView) findViewById(ResourceIds.Id.my_title);
		Bundle bundle = this.getIntent().getExtras();
		// The intent must carry extras; when the title is absent, a default heading is shown
		// instead.
		title = bundle.getString("title");
		if(title != null)
			titleView.setText(title);
		else{
			titleView.setText("校园风景");
		}
		

		refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.Id.mslayout);
		recyclerView = (RecyclerView) findViewById(ResourceIds.Id.recyclerview);
		recyclerView.setHasFixedSize(false);
		// Two vertical columns, matching imageWidth at half the screen width.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
				OrientationHelper.VERTICAL));
		adapter = new PhotoAdapter(getApplicationContext());
		recyclerView.setAdapter(adapter);

		// Each side of every cell gets 3 pixels, so neighbouring cells end up 6 pixels apart.
		SpacingDecoration itemDecoration = new SpacingDecoration(3);
		recyclerView.addItemDecoration(itemDecoration);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		loadTabs();

		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		recyclerView.setOnScrollListener(new ScrollListener(this));

		refreshLayout.setColorSchemeResources(
				ResourceIds.ColorRes.swipe_color_purple,
				ResourceIds.ColorRes.swipe_color_blue,
				ResourceIds.ColorRes.swipe_color_orange,
				ResourceIds.ColorRes.swipe_color_red);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
		// Restores the two-column layout manager if the view has none when the activity resumes.
		if (recyclerView.getLayoutManager() == null) {
			recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
		}
	}

	@Override
	public void showSceneryItems(ArrayList<SceneryItem> items) {
		// Items are appended, then a load task starts for every item in the list, not only for the
		// new ones; images that are already cached are found in memory or on disk.
		SceneryItemHolder.getItems().addAll(items);
		for (int i = 0; i < SceneryItemHolder.getItems().size(); i++) {
			String url = SceneryItemHolder.getItems().get(i).getImageUrl();
			ImageLoadTask loadTask = new ImageLoadTask(url);
			loadTask.execute(new String[] { url });
		}
	}

	/**
	 * Untyped AsyncTask that takes a URL string and produces a Bitmap or null; each finished task
	 * refreshes the whole adapter.
	 */
	public class ImageLoadTask extends AsyncTask {

		private String url;
		private ImageCache imageCache;

		@Override
		protected Object doInBackground(Object... p) {
			// execute passes a String array whose first element is the URL.
			return loadBitmap((String[]) p);
		}

		@Override
		protected void onPostExecute(Object result) {
			onImageLoaded((Bitmap) result);
		}

		public ImageLoadTask() {

		}

		public ImageLoadTask(String url) {
			this.url = url;
			imageCache = ImageCache.getInstance();
		}

		protected Bitmap loadBitmap(String... uls) {
			Bitmap bitmap;
			try {
				// The URL passed in here replaces the one given to the constructor.
				this.url = uls[0];
				bitmap = imageCache.getBitmap(url);
				// On a memory-cache miss the file cache is tried, and it downloads the image if
				// the file is absent.
				if (bitmap == null) {
					bitmap = loadFromDisk(url);
				}
			} catch (Exception ex) {
				bitmap = null;
			}
			return bitmap;
		}

		private Bitmap loadFromDisk(String url) {
			File file = new File(getCachePath(url));
			if (!file.exists()) {
				downloadToFile(url);
			}
			Bitmap bitmap = ImageCache.decodeSampledBitmap(file.getPath(), imageWidth);
			// Stores the decoded bitmap in memory under its URL, where bindPhoto's getBitmap looks
			// it up.
			imageCache.addBitmap(url, bitmap);
			return bitmap;
		}

		protected void onImageLoaded(Bitmap bitmap) {
			// Runs even when the bitmap is null, so cells are rebound against whatever files now
			// exist.
			super.onPostExecute(bitmap);
			// adapter is null after onDestroy, so tasks that finish later skip the refresh.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		private void downloadToFile(String u) {
			HttpURLConnection connection = null;
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			File targetFile = null;
			try {
				URL url = new URL(u);
				connection = (HttpURLConnection) url.openConnection();
				// Allows 5 seconds to connect and 15 seconds between reads.
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(15000);
				connection.setDoInput(true);
				connection.setDoOutput(false);
				bis = new BufferedInputStream(connection.getInputStream());
				// The target file is created only after the input stream opens, so a connection
				// failure leaves no file behind.
				targetFile = new File(getCachePath(u));
				bos = new BufferedOutputStream(new FileOutputStream(targetFile));
				byte[] buffer = new byte[1024];
				int i;
				// Copies the stream in 1 KB chunks until read returns -1 at the end of the stream.
				while ((i = bis.read(buffer)) != -1) {
					bos.write(buffer, 0, i);
					bos.flush();
				}
			} catch (Exception e) {
				LogUtil.log("newschoolscenerylistpage", "**************图片下载发生异常***********");
				// A failure during the copy deletes the partial file, so bindPhoto and
				// loadFromDisk do not treat it as a complete image.
				if (targetFile != null) {
					targetFile.delete();
				}
				return;
			} finally {
				// Closes the streams and the connection on both the success path and the failure
				// path.
				try {
					if (bis != null) {
						bis.close();
					}
					if (bos != null) {
						bos.close();
					}
					if (connection != null) {
						connection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reached only after a complete copy; it decodes the file and caches the bitmap under
			// the URL.
			if (targetFile != null) {
				Bitmap bitmap = ImageCache.decodeSampledBitmap(
						targetFile.getPath(), imageWidth);
				imageCache.addBitmap(u, bitmap);
			}
		}
	}

	/**
	 * Grid adapter over the shared item list; getItemCount reads the list each time, so appended
	 * items appear after notifyDataSetChanged.
	 */
	class PhotoAdapter extends RecyclerView.Adapter {

		/**
		 * Gives ImageClickListener access to the activity that launches the viewer.
		 */
		final newHomePageSchoolSceneryListpage listpage = newHomePageSchoolSceneryListpage.this;

		private Context context;
		private ImageCache imageCache;

		public PhotoAdapter(Context context) {
			this.context = context;
			imageCache = ImageCache.getInstance();
		}

		@Override
		public int getItemCount() {
			return SceneryItemHolder.getItems().size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindPhoto((PhotoViewHolder) holder, position);
		}

		public void bindPhoto(PhotoViewHolder holder, final int position) {
			SceneryItem item = SceneryItemHolder.getItems().get(position);
			File file = new File(getCachePath(item.getImageUrl()));
			// A cell gets its image, title and click handler only once the cache file exists;
			// otherwise it is blanked and made unclickable, which also clears state left in a
			// recycled holder.
			if (file.exists()) {
				Bitmap bitmap = imageCache.getBitmap(item.getImageUrl());
				holder.imageView.setImageBitmap(bitmap);
				String title = item.getTitle();
				if (!"null".equals(title) && title != null && !"".equals(title)) {
					holder.titleView.setText(title);
				} else {
					holder.titleView.setText("");
				}
				// The listener keeps this adapter position, which the viewer uses as its start
				// page.
				holder.imageView.setOnClickListener(new ImageClickListener(this,position));
			} else {
				holder.imageView.setImageBitmap(null);
				holder.titleView.setText("");
				holder.imageView.setOnClickListener(null);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			return createPhotoHolder(parent, viewType);
		}

		public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(
					ResourceIds.Layout.infos_list, parent, false);
			return new PhotoViewHolder(view);
		}

		public class PhotoViewHolder extends RecyclerView.ViewHolder {

			ImageView imageView;
			TextView titleView;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				imageView = (ImageView) itemView
						.findViewById(ResourceIds.Id.news_pic);
				titleView = (TextView) itemView
						.findViewById(ResourceIds.Id.news_title);

			}
		}
	}

	/**
	 * Adds the same padding on every side of each grid item.
	 */
	private class SpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public SpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view,
				RecyclerView parent, RecyclerView.State state) {
			outRect.left = spacing;
			outRect.right = spacing;
			outRect.bottom = spacing;
			outRect.top = spacing;
		}
	}

	@Override
	public void showContent() {
		// Only a pull-to-refresh schedules hiding the spinner, one second later on a helper
		// thread.
		if (refreshing3) {
			RefreshDelayThread thread = new RefreshDelayThread(this);
			thread.start();
		}
	}

	@Override
	public void showError() {

	}

	@Override
	public void showEmpty() {
		Toast.makeText(this, "没有获取到内容", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void onNoMoreData() {
		Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void clearItems() {

	}

	/**
	 * Maps a URL to a file named after its last path segment inside a PhotoWallFalls directory
	 * under getStoragePath, creating the directory when needed. Example: a URL ending in /a/b.jpg
	 * maps to b.jpg in that directory, so two URLs with the same last segment share one file; a
	 * URL without a slash uses the whole URL as the file name.
	 */
	public String getCachePath(String url) {
		String imageName = url.substring(url.lastIndexOf("/") + 1);
		// The storage path is joined by plain concatenation, so it needs a trailing separator.
		String rootPath = getStoragePath() + "PhotoWallFalls/";
		File dir = new File(rootPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String cachePath = rootPath + imageName;
		return cachePath;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling adapter makes late ImageLoadTask results skip the refresh, and emptying the
		// shared list means the next visit starts with no items.
		adapter = null;
		currentUrl = null;
		layoutManager = null;
		SceneryItemHolder.getItems().clear();
	}

	@Override
	protected void onCatalogFound(String url) {
		super.onCatalogFound(url);
		// Load errors are printed and ignored; currentUrl is stored afterwards either way, so a
		// pull-to-refresh retries the same URL.
		try {
			loadScenery(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentUrl = url;
	}

	/**
	 * Layout click handler that delegates to the base class's backView.
	 */
	public void backView(View v) {
		this.backView();
	}
}
