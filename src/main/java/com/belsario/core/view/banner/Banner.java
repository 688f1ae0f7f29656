package com.belsario.core.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片banner：圆点指示器、可在底部显示标题；首尾各加一页实现循环
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
	/** banner样式：圆点指示器 / 圆点指示器和标题在同一栏 */
	public static final int CIRCLE_INDICATOR = 1, CIRCLE_INDICATOR_TITLE_INSIDE = 5;
	/** 指示器位置：左、中、右 */
	public static final int LEFT = 5, CENTER = 6, RIGHT = 7;

	private final int delayTime, indicatorSize, indicatorMargin, selectedRes, unselectedRes;
	private final boolean isAutoPlay;
	private final ImageView.ScaleType scaleType;
	private final ViewPager viewPager;
	private final TextView titleText;
	private final View titleView;
	private final LinearLayout indicator, indicatorInside;
	private final Handler handler = new Handler();
	private final List<String> images = new ArrayList<String>(), titles = new ArrayList<String>();
	private int bannerStyle = CIRCLE_INDICATOR, gravity = CENTER, currentItem = 1;
	private GlideImageLoader imageLoader;
	private OnBannerClickListener listener;

	private final Runnable task = new Runnable() {
		@Override
		public void run() {
			if (images.size() > 1) {
				viewPager.setCurrentItem(currentItem % (images.size() + 1) + 1);
				handler.postDelayed(task, delayTime);
			}
		}
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner);
		delayTime = a.getInt(R.styleable.Banner_delay_time, 2000);
		isAutoPlay = a.getBoolean(R.styleable.Banner_is_auto_play, true);
		indicatorSize = a.getDimensionPixelSize(R.styleable.Banner_indicator_width, (int) (8 * d));
		indicatorMargin = a.getDimensionPixelSize(R.styleable.Banner_indicator_margin, (int) (5 * d));
		selectedRes = a.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.ico_ball);
		unselectedRes = a.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.ico_ball_glay);
		scaleType = a.getInt(R.styleable.Banner_image_scale_type, 0) == 1 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP;
		View view = LayoutInflater.from(context).inflate(R.layout.banner, this, true);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		titleView = view.findViewById(R.id.titleView);
		titleText = (TextView) view.findViewById(R.id.bannerTitle);
		indicator = (LinearLayout) view.findViewById(R.id.indicator);
		indicatorInside = (LinearLayout) view.findViewById(R.id.indicatorInside);
		if (a.hasValue(R.styleable.Banner_title_background))
			titleView.setBackgroundColor(a.getColor(R.styleable.Banner_title_background, 0));
		if (a.hasValue(R.styleable.Banner_title_textcolor))
			titleText.setTextColor(a.getColor(R.styleable.Banner_title_textcolor, 0));
		if (a.hasValue(R.styleable.Banner_title_textsize))
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.Banner_title_textsize, 0));
		if (a.hasValue(R.styleable.Banner_title_height))
			titleView.getLayoutParams().height = a.getDimensionPixelSize(R.styleable.Banner_title_height, 0);
		a.recycle();
		viewPager.setOnPageChangeListener(this);
	}

	public Banner setImages(List<String> imageUrls) {
		images.clear();
		images.addAll(imageUrls);
		return this;
	}

	public Banner setBannerTitles(List<String> bannerTitles) {
		titles.clear();
		titles.addAll(bannerTitles);
		return this;
	}

	public Banner setImageLoader(GlideImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setIndicatorGravity(int type) {
		gravity = type;
		return this;
	}

	public Banner setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
		return this;
	}

	public Banner setOnBannerClickListener(OnBannerClickListener listener) {
		this.listener = listener;
		return this;
	}

	/** 按设置的图片、标题和样式建立轮播，并开始自动播放 */
	public Banner start() {
		boolean inside = bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
		titleView.setVisibility(inside && !titles.isEmpty() ? VISIBLE : GONE);
		indicator.setVisibility(inside ? GONE : VISIBLE);
		indicator.setGravity((gravity == LEFT ? Gravity.LEFT : gravity == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
		LinearLayout dots = inside ? indicatorInside : indicator;
		indicator.removeAllViews();
		indicatorInside.removeAllViews();
		for (int i = 0; images.size() > 1 && i < images.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			lp.leftMargin = lp.rightMargin = indicatorMargin;
			dots.addView(dot, lp);
		}
		currentItem = 1;
		viewPager.setAdapter(new BannerPagerAdapter());
		viewPager.setCurrentItem(1, false);
		onPageSelected(1);
		if (isAutoPlay) startAutoPlay();
		return this;
	}

	public void startAutoPlay() {
		handler.removeCallbacks(task);
		handler.postDelayed(task, delayTime);
	}

	public void stopAutoPlay() {
		handler.removeCallbacks(task);
	}

	/** 页码（含首尾补页）转成图片序号 */
	int toRealPosition(int position) {
		int count = images.size();
		return count == 0 ? 0 : ((position - 1) % count + count) % count;
	}

	@Override
	public void onPageSelected(int position) {
		currentItem = position;
		int real = toRealPosition(position);
		LinearLayout dots = indicator.getChildCount() > 0 ? indicator : indicatorInside;
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == real ? selectedRes : unselectedRes);
		}
		if (real < titles.size()) titleText.setText(titles.get(real));
	}

	/** 停在首尾补页时无动画跳到对应的真实页 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && images.size() > 1) {
			if (currentItem == 0) viewPager.setCurrentItem(images.size(), false);
			else if (currentItem == images.size() + 1) viewPager.setCurrentItem(1, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size() > 1 ? images.size() + 2 : images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final int real = images.size() > 1 ? toRealPosition(position) : position;
			ImageView image = new ImageView(getContext());
			image.setScaleType(scaleType);
			if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(real), image);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.OnBannerClick(real + 1);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface OnBannerClickListener {
		/** @param position 被点击的图片序号，从1开始 */
		void OnBannerClick(int position);
	}
}
