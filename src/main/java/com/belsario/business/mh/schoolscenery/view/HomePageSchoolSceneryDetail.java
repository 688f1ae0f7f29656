/*
 * Shows one downloaded scenery image per page in a MyViewFlipper and moves between pages on
 * horizontal swipes. initViews creates one HomePageTouchImageViewTemp per title, opens on
 * getPosition() and downloads only that page. The loader's onBitmapLoaded places each bitmap in
 * its page, stores it with putBitmap and marks it in loadedFlags. onFling moves currentIndex, puts
 * placeholders on every other page, and then either downloads the new page or reuses its stored
 * bitmap. Each image view and the flipper pass their touches to one GestureDetector, and
 * currentIndex must stay equal to the flipper's displayed child, because every page lookup uses
 * it.
 */
package com.belsario.business.mh.schoolscenery.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.schoolscenery.controller.HomePageSceneryDetailFun;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.MyViewFlipper;

/**
 * 首页-校园风景-学校风景详细页面
 * 
 */
public class HomePageSchoolSceneryDetail extends HomePageSceneryDetailFun
		implements GestureDetector.OnGestureListener, View.OnTouchListener,
		CommonTopBackBar.OnBackClickListener {
	// 滑动距离及坐标 滑动速度
	private static final int SWIPE_DISTANCE_MIN = 100;
	/**
	 * A gesture counts as a page swipe only when its horizontal travel exceeds SWIPE_DISTANCE_MIN
	 * pixels and its horizontal speed exceeds this many pixels per second.
	 */
	private static final int SWIPE_VELOCITY_MIN = 200;
	private static final float DEFAULT_SCALE = 0.75f;//缩小比例
	//内存分配空间
	private static final int CACHE_SIZE_BYTES=6291456;
	

	/** 屏幕展示 **/
	private MyViewFlipper flipper = null;
	/** 标题呈现 **/
	private TextView titleView = null;
	/** 当前图片位置 **/
	private TextView pageCounterView = null;
	/** 记录当前的页 **/
	private int currentIndex = 0;
	/**滑屏事件**/
	private GestureDetector gestureDetector = null;
	/**标记是否大图**/
	private SparseIntArray loadedFlags = null;
	/**
	 * 生命周期onCreate
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.homepage_page_scenery_detail);
		// setContentView must run first, because initViews looks up its views in the layout it
		// inflates.
		initViews();
	}
	
	/**
	 * 系统恢复回调，刷新图片
	 */
	protected void onResume() {
		// Resets the zoom of the page in view before the screen is shown again.
		refreshCurrentPage();
		super.onResume();
	}
	
	/**
	 * Takes the page at currentIndex, so it assumes that index is a valid child. After onDestroy
	 * nulls the flipper, this does nothing.
	 */
	private void refreshCurrentPage(){
		if(this.flipper!=null){
			HomePageTouchImageViewTemp itemImageView = (HomePageTouchImageViewTemp) flipper
					.getChildAt(currentIndex).findViewById(ResourceIds.Id.tiv_scenerydetail);
			//还原图片比例
			itemImageView.resetScale();
			itemImageView.invalidate();
		}
	}
	
	/**
	 * init() runs before the loop, so getTitleCount, getPosition and getTitle are only read after
	 * it.
	 */
	private void initViews() {
		this.loadedFlags = new SparseIntArray();
		// 手势事件
		this.gestureDetector = new GestureDetector(this);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(ResourceIds.Id.ctb_school_scenery_list_top_bar);
		topBar.setBackClickListener(this);
		this.titleView = (TextView) findViewById(ResourceIds.Id.tv_sceneryTitle);
		this.pageCounterView = (TextView) findViewById(ResourceIds.Id.tv_common_back_title);
		this.flipper = (MyViewFlipper) findViewById(ResourceIds.Id.vf_img);
		// 初始化数据
		this.init();
		
		// All pages share one view id, but each lookup starts from getChildAt(index), and a view's
		// own findViewById matches itself, so the right page is still found.
		for (int i = 0; i < this.getTitleCount(); i++) {
			HomePageTouchImageViewTemp itemImageView = new HomePageTouchImageViewTemp(this);
			itemImageView.setId(ResourceIds.Id.tiv_scenerydetail);
			// Touches on any page, and on the flipper itself, all reach onTouch and the same
			// GestureDetector.
			itemImageView.setOnTouchListener(this);
			this.flipper.addView(itemImageView);
		}
		// 滑屏手势交给图片容器处理
		this.flipper.setOnTouchListener(this);
		// onDown returns false, so the listener does not claim the down event. Making the flipper
		// long-clickable lets it accept the down, so the later move and up events still arrive and
		// a fling can be detected.
		this.flipper.setLongClickable(true);

		this.currentIndex = this.getPosition();
		this.titleView.setText(this.getTitle(this.currentIndex));
		// The counter is one-based: index 0 of 5 titles reads "1/5".
		this.pageCounterView.setText(new StringBuilder().append(
				(this.currentIndex + 1)).append("/").append(this.getTitleCount())
				.toString());

		//加载当前页
		startDownload(this.getPosition());
		
		// 设置主页面展示
		this.flipper.setDisplayedChild(this.getPosition());
	}
	
	/**
	 * 未下载还是下载完图片
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap,int position) {
		// Null bitmaps are ignored, and so are loads that finish after onDestroy has nulled the
		// flipper.
		if(bitmap!=null && this.flipper!=null){
			ImageView itemImageView = (ImageView) this.flipper
					.getChildAt(position).findViewById(ResourceIds.Id.tiv_scenerydetail);
			itemImageView.setImageBitmap(bitmap);
			this.putBitmap(position, bitmap);
			// SparseIntArray.get returns 0 for a missing key, so a page without this mark reads as
			// not loaded in onFling.
			this.loadedFlags.put(position, 1);
		}
	}

	@Override
	public void onBackClick(View v) {
		this.backView();
	}
	
	// 点击回退键返回，后退
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closes any progress dialog before leaving, and still passes the key on to super.
			this.stopDialog();
			this.backView();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 滑屏事件
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Resets the zoom of the page being left before the switch.
		refreshCurrentPage();
		// 下一层切换
		if (e1.getX() - e2.getX() > SWIPE_DISTANCE_MIN
				&& Math.abs(velocityX) > SWIPE_VELOCITY_MIN) {
			// On the last page the swipe changes nothing, so currentIndex stays within 0 to
			// getTitleCount()-1.
			if (this.currentIndex < getTitleCount() - 1) {
				this.currentIndex++;

				//当前是否大图
				if(loadedFlags.get(currentIndex)==0){
					HomePageTouchImageViewTemp itemImageView = (HomePageTouchImageViewTemp) flipper
							.getChildAt(currentIndex).findViewById(ResourceIds.Id.tiv_scenerydetail);
					Bitmap bm1 = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.pic_xyfj_04)).getBitmap();
					itemImageView.setImageBitmap(bm1);
				}
				updateAdjacentImages(currentIndex,0);

				// The in and out animations are set before showNext, so this switch uses them.
				this.flipper.setInAnimation(this.createNextInAnimation());
				this.flipper.stopFlipping();
				this.flipper.setOutAnimation(this.createNextOutAnimation());
				this.flipper.startFlipping();
				this.flipper.showNext();
				this.titleView.setText(this.getTitle(this.currentIndex));
				pageCounterView.setText(new StringBuilder().append(
						currentIndex + 1).append("/").append(this.getTitleCount())
						.toString());
			}
			// Runs whether or not the page changed, so every fling leaves the flipper stopped.
			this.flipper.stopFlipping();
		} else if (e2.getX() - e1.getX() > SWIPE_DISTANCE_MIN
				&& Math.abs(velocityX) > SWIPE_VELOCITY_MIN) {
			// On the first page the swipe changes nothing.
			if (this.currentIndex >= 1) {
				this.currentIndex--;

				if(loadedFlags.get(currentIndex)==0){
					HomePageTouchImageViewTemp itemImageView = (HomePageTouchImageViewTemp) flipper
							.getChildAt(currentIndex).findViewById(ResourceIds.Id.tiv_scenerydetail);
					Bitmap bm1 = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.pic_xyfj_04)).getBitmap();
					itemImageView.setImageBitmap(bm1);
				}
				updateAdjacentImages(currentIndex,1);

				this.flipper.setInAnimation(this.createPrevInAnimation());
				this.flipper.stopFlipping();
				this.flipper.setOutAnimation(this.createPrevOutAnimation());
				this.flipper.startFlipping();
				this.flipper.showPrevious();
				this.titleView.setText(this.getTitle(this.currentIndex));
				pageCounterView.setText(new StringBuilder().append(
						currentIndex + 1).append("/").append(this.getTitleCount())
						.toString());
			}
			this.flipper.stopFlipping();
		}
		return false;
	}
	

	//更新前后位置图片
	private void updateAdjacentImages(int position,int type){
		for (int i = 0; i < getTitleCount(); i++) {
			if(i!=position){
				ImageView 	itemImageView = (ImageView) flipper.getChildAt(i).findViewById(ResourceIds.Id.tiv_scenerydetail);
				itemImageView.setImageBitmap(null);
				Bitmap zoomBitmap=((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.ico_pic_xyfj_05)).getBitmap(); 
				itemImageView.setImageBitmap(zoomBitmap);
			}
		}
		
		if(!hasBitmap(position)){
			startDownload(position);
		}else{
			ImageView 	itemImageView = (ImageView) flipper.getChildAt(position).findViewById(ResourceIds.Id.tiv_scenerydetail);
			itemImageView.setImageBitmap(getBitmap2(position));
		}
	}

	

	/* 横向滑屏移动 */
	protected Animation createNextInAnimation() {
		// The next page enters from one parent-width to the right. All four slide animations last
		// 500 ms and speed up as they go.
		Animation rInAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		rInAnim.setDuration(500);
		rInAnim.setInterpolator(new AccelerateInterpolator());
		return rInAnim;
	}

	protected Animation createPrevOutAnimation() {
		// The page being left slides out to the right when going back.
		Animation rOutAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		rOutAnim.setDuration(500);
		rOutAnim.setInterpolator(new AccelerateInterpolator());
		return rOutAnim;
	}

	protected Animation createPrevInAnimation() {
		// The previous page enters from one parent-width to the left.
		Animation lInAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		lInAnim.setDuration(500);
		lInAnim.setInterpolator(new AccelerateInterpolator());
		return lInAnim;
	}

	protected Animation createNextOutAnimation() {
		// The page being left slides out to the left when going forward.
		Animation lOutAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		lOutAnim.setDuration(500);
		lOutAnim.setInterpolator(new AccelerateInterpolator());
		return lOutAnim;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returning false here is why the flipper needs setLongClickable in initViews.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Whether the event is consumed is decided by the detector, which only reports it from the
		// listener methods above.
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the flipper turns refreshCurrentPage and onBitmapLoaded into no-ops for any late
		// calls. The stored bitmaps are released after the views are removed.
		this.flipper.removeAllViews();
		this.flipper = null;
		this.recycleBitmaps();
	}

}
