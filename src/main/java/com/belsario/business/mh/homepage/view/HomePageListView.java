/*
 * A pull-to-refresh ListView. A header inflated from a layout is hidden above the first row by a
 * negative top padding equal to its measured height. While the list sits at its top, onTouchEvent
 * drives a state machine over the STATE_ constants, and dragging down reveals the header by a
 * third of the finger travel. Once that third reaches the full header height, lifting the finger
 * switches to the refreshing state and calls the registered OnRefreshListener. updateHeader
 * redraws the arrow, spinner and text for each state, and the host calls onRefreshComplete to hide
 * the header again.
 */
package com.belsario.business.mh.homepage.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

/**
 * 新闻列表
 *
 */
@Deprecated
public class HomePageListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "HomePageListView";
	/** 下拉刷新的状态常量 */
	private static final int STATE_RELEASE = 0, STATE_PULL = 1, STATE_REFRESHING = 2, STATE_DONE = 3,STATE_OTHER=4;
	private static final int STATE_DEFAULT = 3;// 默认空闲状态
	View.OnTouchListener touchListener;
	/**
	 * Touch handling changes this only while it is neither STATE_REFRESHING nor STATE_OTHER, so a
	 * running refresh stays frozen until onRefreshComplete.
	 */
	private int headerState;
	/** 头部视图内容 */
	private LinearLayout headerView;
	/** 头部高，宽 */
	private int headerHeight, headerWidth;
	/** 刷新时按下的Y轴位置 */
	private int touchStartY;
	/** 指示箭头的图片标志，文字信息，上次刷新時间 */
	private ImageView arrowImageView, progressImageView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/** 头部提示动画 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/** 进度视图动画 */
	private AnimationDrawable progressAnimation;
	/** 布局转换工具 */
	private LayoutInflater layoutInflater;
	/** 是否正在下拉准备刷新状态 */
	private boolean pulling;
	/**
	 * Set by onScroll from its total item count argument and returned by getCurrVisibleItemCount.
	 */
	private int visibleItemCount = 0;
	/** 标志箭头标志是否转换方向 */
	private boolean flipped;
	/**
	 * The latest first visible position from onScroll; a drag is only tracked while it is 0, that
	 * is, while the header row is at the top.
	 */
	private int firstVisibleItem;
	/**
	 * Gates all custom touch handling and interception; setOnRefreshListener and setEn also set
	 * it.
	 */
	private boolean enabled;// 定义标记变量

	private GestureDetector gestureDetector = new GestureDetector(
			new ScrollDirectionDetector());

	public HomePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
		initHeader(context);
		// initHeader clears the flag, so setting it here afterwards means a new view starts with
		// pull handling on.
		enabled = true;
	}

	/** 头部视图 */
	private void initHeader(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.headerView = ((LinearLayout) this.layoutInflater.inflate(
				com.belsario.ResourceIds.Layout.head, null));
		this.headerView.setBackgroundDrawable(null);
		this.arrowImageView = ((ImageView) this.headerView
				.findViewById(com.belsario.ResourceIds.Id.head_arrowImageView));
		this.arrowImageView.setMinimumWidth(70);
		this.arrowImageView.setMinimumHeight(50);
		this.progressImageView = ((ImageView) this.headerView
				.findViewById(com.belsario.ResourceIds.Id.head_progressImageView));
		this.progressAnimation = (AnimationDrawable) this.progressImageView
				.getBackground();
		this.tipsTextView = ((TextView) this.headerView
				.findViewById(com.belsario.ResourceIds.Id.head_tipsTextView));
		this.lastUpdatedTextView = ((TextView) this.headerView
				.findViewById(com.belsario.ResourceIds.Id.head_lastUpdatedTextView));
		// Measuring before layout gives the height needed to hide the header; a top padding of
		// minus that height pushes the whole header above the visible area.
		measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerWidth = this.headerView.getMeasuredWidth();
		this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
		this.headerView.invalidate();
		Log.v("size", "width:" + this.headerWidth + " height:"
				+ this.headerHeight);
		// Added as a non-selectable header, so it occupies position 0 and firstVisibleItem is 0
		// only when it is in view.
		addHeaderView(this.headerView, null, false);
		setOnScrollListener(this);

		// The up animation turns the arrow half a turn in 250 ms and keeps the end pose through
		// fill-after; the down animation turns it back in 200 ms.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1,
				0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1,
				0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(200L);
		this.flipDownAnimation.setFillAfter(true);
		this.headerState = STATE_DEFAULT;
		this.enabled = false;
	}

	/**
	 * Measures a view that is not yet attached. The height is forced only when its layout params
	 * give a positive height; otherwise the view picks its own, so a header with no fixed height
	 * reports its natural size.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view
				.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new ViewGroup.LayoutParams(-1, -2);
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
		int height = layoutParams.height;
		int heightSpec;
		if (height > 0)
			heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
		else
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		view.measure(widthSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With handling off, events go straight to the plain ListView behaviour.
		if (!this.enabled)// 检测标记变量
			return super.onTouchEvent(event);// 如果标记关闭，就不采取后面的处理

		switch (event.getAction()) {
		// On lift, a header still in PULL (not dragged far enough) snaps back hidden, while one in
		// RELEASE starts the refresh; both drag flags are cleared in every case so the next
		// gesture starts fresh.
		case MotionEvent.ACTION_UP:
			if ((headerState != STATE_REFRESHING)&&(headerState!=STATE_OTHER)) {
				if (this.headerState == STATE_PULL) {
					this.headerState = STATE_DONE;
					updateHeader();
					Log.v(TAG, "由下拉刷新状态，到done状态");
				}
				if (this.headerState == STATE_RELEASE) {
					this.headerState = STATE_REFRESHING;
					updateHeader();
					notifyRefresh();
					Log.v(TAG, "由松开刷新状态，到done状态");
				}
			}
			this.pulling = false;
			this.flipped = false;
			break;
		case MotionEvent.ACTION_DOWN:
			// The start point is recorded only when the header row is at the top; otherwise MOVE
			// records it once the list reaches the top, so scrolling up to the top and then
			// pulling still works.
			if ((this.firstVisibleItem == 0) && (!this.pulling)) {
				this.pulling = true;
				this.touchStartY = ((int) event.getY());
				Log.v(TAG, "在down时候记录当前位置!");
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();

			if(pulling == false && firstVisibleItem == 0){
				Log.v(TAG, "在move时候记录下位置!");
				this.pulling = true;
				this.touchStartY = currentY;
			} 

			// Distances use a third of the finger travel. Example with headerHeight 60: a 150 px
			// drag gives 50, below 60, so the state is PULL and the padding becomes -60+50 = -10.
			// A 180 px drag gives 60, so the state becomes RELEASE and the padding becomes 0,
			// fully showing the header.
			if ((headerState != STATE_REFRESHING) && (this.pulling)&&(headerState!=STATE_OTHER)) {
				if ((this.headerState == STATE_RELEASE)) {
					// Pinning the selection to row 0 keeps the list content from scrolling while
					// the header is stretched.
					setSelection(0);// 让，listview一直在最上
					if ((currentY - this.touchStartY) / 3 < this.headerHeight
							&& currentY - this.touchStartY > 0) {
						this.headerState = STATE_PULL;
						updateHeader();
						Log.v(TAG, "由松开刷新状态转变到下拉刷新状态");
					} else if (currentY - this.touchStartY <= 0) {
						this.headerState = STATE_DONE;
						updateHeader();
						Log.v(TAG, "由松开刷新状态转变到done状态");
					}
				}
				if (this.headerState == STATE_PULL) {
					setSelection(0);
					if ((currentY - this.touchStartY) / 3 >= this.headerHeight) {
						this.headerState = STATE_RELEASE;
						// Records that the arrow was flipped up, so a later return to PULL plays
						// the flip-down animation.
						this.flipped = true;
						updateHeader();
						Log.v(TAG, "由done或者下拉刷新状态转变到松开刷新!");
					}
					// done未刷新完成
					else if (currentY - this.touchStartY <= 0) {
						this.headerState = STATE_DONE;
						updateHeader();
						Log.v(TAG, "由DOne或者下拉刷新状态转变到done状态!");
					}
				}
				
				// A downward move from DONE, which is also the idle state, re-enters PULL, so each
				// new drag begins there.
				if (headerState == STATE_DONE 
						&& currentY - this.touchStartY > 0) {
					this.headerState = STATE_PULL;
					updateHeader();
				}
				// 滑动 放开
				if (this.headerState == STATE_PULL) {
					this.headerView.setPadding(0, -1 * this.headerHeight
							+ (currentY - this.touchStartY) / 3, 0, 0);
				}
				if (this.headerState == STATE_RELEASE){
					this.headerView.setPadding(0, (currentY - this.touchStartY) / 3
							- this.headerHeight, 0, 0);
				}
			}
		// MOVE has no break and falls into this empty default, which has no further effect.
		default:
			break;
		}

		// Every action still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(event);
	}

	/** 根據当前刷新状态进行UI初始化 */
	private void updateHeader() {
		// STATE_OTHER has no case here, so that state leaves the header as it was.
		switch (this.headerState) {
		case STATE_RELEASE:
			this.arrowImageView.setVisibility(View.VISIBLE);
			this.progressAnimation.stop();
			this.progressImageView.setVisibility(View.GONE);
			this.tipsTextView.setVisibility(View.VISIBLE);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.startAnimation(this.flipUpAnimation);
			this.tipsTextView.setText("松开刷新");
			Log.v(TAG, "当前状态，松开刷新!");
			break;
		case STATE_PULL:
			this.progressAnimation.stop();
			this.progressImageView.setVisibility(View.GONE);
			this.tipsTextView.setVisibility(View.VISIBLE);
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.VISIBLE);
			// flipped is consumed here, so the reverse animation plays once for each
			// RELEASE-to-PULL change.
			if (this.flipped) {
				this.flipped = false;
				this.arrowImageView.clearAnimation();
				this.arrowImageView.startAnimation(this.flipDownAnimation);
				this.tipsTextView.setText("下拉刷新");
			} else {
				this.tipsTextView.setText("下拉刷新");
			}
			Log.v(TAG, "当前状态,下拉刷新!");
			break;
		case STATE_REFRESHING:
			// Zero padding shows the whole header while the spinner runs.
			this.headerView.setPadding(0, 0, 0, 0);
	        this.progressImageView.setVisibility(View.VISIBLE);
	        this.progressImageView.requestFocus();
	        this.progressAnimation.start();
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setVisibility(View.GONE);
			this.tipsTextView.setText("正在刷新...");
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v(TAG, "当前状态,正在刷新...");
			break;
		case STATE_DONE:
			// A negative padding of the full height hides the header again, and the arrow image is
			// reset.
			this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
			this.progressAnimation.stop();
			this.progressImageView.setVisibility(View.GONE);
			this.arrowImageView.clearAnimation();
			this.arrowImageView
					.setImageResource(com.belsario.ResourceIds.Drawable2.ico_for_more_andriod);
			this.tipsTextView.setText("下拉刷新");
			this.lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v(TAG, "当前状态，done");
			break;
		}
	}

	public void setEn(boolean b) {
		this.enabled = b;
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled it never intercepts, so touches reach the child views.
		return this.enabled?super.onInterceptTouchEvent(ev):false;
	}


	@Override
	public void onScroll(AbsListView view,int first,int visibleCount,int totalItemCount) {
		this.firstVisibleItem = first;
		this.visibleItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	// 监听接口供外部使用
	public interface OnRefreshListener {
		public abstract void onRefresh2();
	}

	private OnRefreshListener refreshListener;// 创建接口对象

	/**
	 * 设置刷新监听接口
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		// Registering a listener also turns touch handling on.
		this.refreshListener = listener;
		this.enabled = true;// 设置标记变量为true，onTouchEvent()方法执行里面的步骤
	}

	/**
	 * Called when a drag is released in RELEASE; with no listener, the header stays in the
	 * refreshing state until onRefreshComplete.
	 */
	private void notifyRefresh() {
		if (this.refreshListener != null)
			this.refreshListener.onRefresh2();
	}

	/** 绑定数据源 */
	public void setAdapter(BaseAdapter adapter) {
		// The update time shown under the tip is stamped whenever an adapter is bound.
		this.lastUpdatedTextView.setText("最近更新:"
				+ new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	/** 刷新完成 */
	public void onRefreshComplete() {
		// The host calls this after a refresh finishes; it returns to the idle state (the same
		// value as DONE), hides the header and stamps the time.
		this.headerState = STATE_DEFAULT;
		this.lastUpdatedTextView.setText("最近更新:"
				+ new Date().toLocaleString());
		updateHeader();
	}

	public int getCurrVisibleItemCount() {
		return visibleItemCount;
	}

	class ScrollDirectionDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// Reports the scroll as handled only when vertical movement is at least the
			// horizontal; for example, dx 5 and dy 8 gives true.
			return Math.abs(distanceY) >= Math.abs(distanceX);

		}

	}

}
