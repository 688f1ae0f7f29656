/*
 * Lists news items as rows that show a network image, a title and a date. Each item is spread
 * across four parallel vectors at the same index: title, date, source and image URL. addItem
 * appends to all four together. getView reads these by position and hands the image URL to a
 * Volley ImageLoader built on a shared request queue and a shared bitmap cache.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.view.image.BitmapCache;
import com.belsario.business.mh.homepage.view.image.VolleyQueue;
import com.belsario.core.util.BitmapResult;
import com.belsario.core.util.UrlUtils;

import java.util.Hashtable;
import java.util.Vector;

public class NewsListAdapter extends BaseAdapter {

	private static final class NewsViewHolder {
		// 图片view
		NetworkImageView image = null;
		// 标题view
		TextView title = null;
		// 日期view
		TextView date = null;
	}

	// 新闻标题
	private Vector<String> titles = null;
	// 新闻日期
	private Vector<String> dates = null;
	// 新闻来源
	private Vector<String> sources = null;
	// 新闻图片url地址
	private Vector<String> imageUrls = null;
	// 当前上下文
	private Context context = null;
	// 存放缓存图片
	private Hashtable<Object, BitmapResult> cache = null;

	/**
	 * Built once in the constructor; every NetworkImageView in the list loads through this loader,
	 * so requests share the queue and the cache.
	 */
	private ImageLoader imageLoader;
	private BitmapCache imageCache;
	private RequestQueue requestQueue;

	public NewsListAdapter(Context context) {
		this.context = context;
		this.cache = new Hashtable<Object, BitmapResult>();
		this.titles = new Vector<String>();
		this.dates = new Vector<String>();
		this.sources = new Vector<String>();
		this.imageUrls = new Vector<String>();
		requestQueue = VolleyQueue.getRequestQueue(this.context);
		imageCache = BitmapCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	/**
	 * Adds one entry to each vector so index i stays aligned across them; it does not notify, so
	 * callers must call notifyDataSetChanged afterwards.
	 */
	public void addItem(String title, String date, String source,
			String imageUrl) {
		this.titles.add(title);
		this.dates.add(date);
		this.sources.add(source);
		this.imageUrls.add(imageUrl);
	}

	public void putBitmap(int position, BitmapResult bitmapResult) {
		// The key is the position as a string, for example "3", not an Integer.
		this.cache.put(position + "", bitmapResult);
	}

	public int getCount() {
		// The count comes from titles alone, which relies on addItem keeping all four vectors the
		// same length.
		return this.titles.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
	
		NewsViewHolder holder = null;
		if (convertView == null) {
			holder = new NewsViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(ResourceIds.Layout.adapter_list, null);
			convertView.setBackgroundResource(ResourceIds.Drawable2.list_item_selector);
			holder.image = (NetworkImageView) convertView
					.findViewById(ResourceIds.Id.iv_newsImage);
			holder.title = (TextView) convertView
					.findViewById(ResourceIds.Id.tv_title);
			holder.date = (TextView) convertView.findViewById(ResourceIds.Id.tv_date);
			

			convertView.setTag(holder);
			
			
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		// The placeholder image is set on every bind and shows until the network image has loaded.
		holder.image.setDefaultImageResId(ResourceIds.Drawable2.pic_index_news);
		String imgUrl = UrlUtils.formatUrl(this.imageUrls.get(position));
		
		if (imgUrl.indexOf("http://")!=-1 || imgUrl.indexOf("https://")!=-1) {
			holder.image.setImageUrl(imgUrl, imageLoader);
		} else {
			holder.image.setImageUrl("http://"+imgUrl, imageLoader);
			System.out.println("不要用相对地址");
		}
		
		
		// Full-width parentheses become ASCII ones; "\\(" is an escaped replacement, so "（通知）" is
		// shown as "(通知)".
		holder.title.setText(this.titles.get(position).replaceAll("（", "\\(").replaceAll("）", ")"));
		holder.date.setText(this.dates.get(position));
		return convertView;
	}

	/**
	 * <p>
	 * 描述: 清空所有数据<br>
	 * <p>
	 */
	public void clearAll() {
		// Empties every store but does not notify, so attached views keep showing old rows until
		// notifyDataSetChanged is called.
		if (this.titles != null) {
			this.titles.clear();
		}
		if (this.dates != null) {
			this.dates.clear();
		}
		if (this.sources != null) {
			this.sources.clear();
		}
		if (this.imageUrls != null) {
			this.imageUrls.clear();
		}
		if (this.cache != null) {
			this.cache.clear();
		}
	}

}
