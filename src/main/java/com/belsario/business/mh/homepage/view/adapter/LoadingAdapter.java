/*
 * Shows a single placeholder row with an animated image and a text line, and offers a retry when
 * that row is tapped. The adapter shares its holder and loading fields with LoadingHandler; every
 * change is posted as an empty message, and the handler reads those fields to start or hide the
 * animation. onClick calls the retry listener without a null check, so setRetryListener must be
 * called before the row can be tapped.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;

/**
 * <p>
 * 功能: 通用加载框插件<br>
 * <p>
 */
public class LoadingAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Holds the views of the single row; the handler reaches them through the adapter's holder
	 * field.
	 */
	static class LoadingViewHolder {
		/** 动画播放 */
		AnimationDrawable animation;

		/** 图标动画对象 */
		ImageView imageView;

		/** 提示文字对象 */
		TextView textView;
	}

	/** 上下文环境 */
	private Context context = null;

	/** 高度 */
	private int height = 0;

	/** 宽度 */
	private int width = 0;

	/** 是否加载中 */
	boolean loading = false;

	/**
	 * Package-visible so LoadingHandler can read it; getView replaces it on each call, so it
	 * refers to the holder of the most recently bound view.
	 */
	LoadingViewHolder holder = null;

	/** 提示文字 */
	private String text = "";

	/** 重试监听器 */
	private OnRetryListener retryListener = null;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * adapter, so messages are handled later on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new LoadingHandler(this);

	public LoadingAdapter(Context context, int width, int height,
			boolean loading, String text) {
		super();
		this.context = context;
		this.width = width;
		this.height = height;
		this.loading = loading;
		this.text = text;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public int getCount() {
		// There is always exactly one row, whatever the loading state.
		return 1;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
	
		if (convertView == null) {
			// The field is set before createView posts its message, so the handler finds a
			// non-null holder when the message runs.
			holder = new LoadingViewHolder();
			convertView = createView(holder, position);
			convertView.setTag(holder);
		} else {
			holder = (LoadingViewHolder) convertView.getTag();
		}
		return convertView;

	}

	/**
	 * Inflates the row and fixes its size from the constructor's width and height. It measures the
	 * image without constraints and gives the text view the image's natural height, so the two
	 * line up. It then takes the image's background as the animation and posts a message, and the
	 * handler shows or hides the image from it.
	 */
	private View createView(LoadingViewHolder holder, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View row = inflater
				.inflate(ResourceIds.Layout.page_inner_loading, null);
		row.setOnClickListener(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// Replaces the WRAP_CONTENT height with the fixed height passed to the constructor.
		params.height = this.height;
		int widthMeasureSpec = View.MeasureSpec.UNSPECIFIED;
		int heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
		row.measure(widthMeasureSpec, heightMeasureSpec);

		params.width = this.width;
		row.setLayoutParams(params);
		View view = row.findViewById(ResourceIds.Id.iv_page_inner_loading);
		holder.imageView = (ImageView) view;
		widthMeasureSpec = View.MeasureSpec.UNSPECIFIED;
		heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
		holder.imageView.measure(widthMeasureSpec, heightMeasureSpec);
		int imageViewHeight = holder.imageView.getMeasuredHeight();

		view = row.findViewById(ResourceIds.Id.tv_page_inner_loading_text);
		holder.textView = (TextView) view;
		holder.textView.setText(this.text);
		holder.textView.setHeight(imageViewHeight);

		view = holder.imageView;
		// The cast requires the image's background in the layout to be an AnimationDrawable; any
		// other drawable throws ClassCastException here.
		holder.animation = (AnimationDrawable) view.getBackground();

		handler.sendEmptyMessage(0);
		return row;
	}

	public void onClick(View v) {
		// Sets loading before posting, so the handler shows and restarts the animation even if the
		// row was built with loading false.
		this.loading = true;
		handler.sendEmptyMessage(0);
		this.retryListener.onRetry();
	}

	public void setRetryListener(OnRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	/**
	 * <p>
	 * 功能: 重试接口<br>
	 * <p>
	 */
	public interface OnRetryListener {
		public void onRetry();
	}

}
