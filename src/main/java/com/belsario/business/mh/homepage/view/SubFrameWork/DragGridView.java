/*
 * A GridView whose items can be long-pressed and dragged to reorder them. On a press,
 * dispatchTouchEvent records the pressed cell, the touch offsets and a bitmap snapshot, and posts
 * longPressRunnable after dragResponseMS; lifting the finger or leaving the cell cancels it. When
 * the runnable fires with canDrag set, it adds the snapshot as a floating ImageView through the
 * WindowManager and hides the cell. onTouchEvent then moves that image, and swapIfOver asks the
 * DragAdapterCallback adapter to move the item and hide its new slot, animating the shifted cells
 * before the next draw. stopDrag restores the cell and removes the image.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * 可长按拖动排序的GridView，适配器需实现DragAdapterCallback；
 * onMeasure中高度不受限制，内容完全展开。
 * */
public class DragGridView extends GridView
{
    /**
     * Created in showDragView and reused by updateDragPosition, so a move must come after
     * showDragView.
     */
    private WindowManager.LayoutParams windowParams;
    private ImageView dragImageView;// 被拖动的图片

    /**
     * Subtracting these from a touch point gives the dragged cell's top-left, so the image keeps
     * the finger at the same spot within it where the press began.
     */
    private int offsetX; // 按下点相对按下项左边的x偏移量
    private int offsetY;// 按下点相对按下项上边的y偏移量
    private int moveX; // 移动时的触摸点坐标
    private int moveY;
    /**
     * Raw minus local touch coordinates at ACTION_DOWN, which is the grid's origin on screen; it
     * converts grid coordinates to screen coordinates. Example: local y 100 with raw y 400 gives
     * 300.
     */
    private int touchXOffset;
    private int touchYOffset;

    /**
     * Copies of the values given to the setters, read by onMeasure to fit columns in AUTO_FIT
     * mode.
     */
    private int horizontalSpacing; // Column间的间隔
    private int columnWidth; // Column的宽度
    private int numColumns; // Column数量
    /**
     * True once setNumColumns has run; while false, the constructor starts the grid in AUTO_FIT
     * mode.
     */
    private boolean numColumnsSet; // 是否手动设置过列数

    @SuppressWarnings("deprecation")
	private WindowManager windowManager;
    @SuppressWarnings("deprecation")
	private Vibrator vibrator;

    private int statusBarHeight; // 计算的状态栏高
    private int downScrollBorder;// 向下滚动边界
    private int upScrollBorder;// 向上滚动边界

    private static final int SCROLL_SPEED = 20; // 滑动速度
    /**
     * Static, so the value is shared by every DragGridView; setDragResponseMS changes it for all
     * of them.
     */
    public static long dragResponseMS = 10; // 长按触发拖动的延迟毫秒数

    /**
     * The same object as the attached adapter; setAdapter refuses any adapter that isn't a
     * DragAdapterCallback.
     */
    private DragAdapterCallback adapter;

    public DragGridView(Context context)
    {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * getStatusBarHeight casts the context to Activity, so this view must be created with an
     * Activity context, or a ClassCastException is thrown.
     */
    @SuppressWarnings("deprecation")
	public DragGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
        if (!numColumnsSet)
        {
            numColumns = AUTO_FIT;
        }
    }

	/**
	 * Checked both when the long press fires and in onTouchEvent. A null Boolean throws
	 * NullPointerException on unboxing.
	 */
	public void setCanDrag(Boolean canDrag)
	{
		this.canDrag = canDrag;
	}
    /**
     * A null adapter also fails the instanceof test and throws. Reordering goes through the kept
     * reference.
     */
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
        // 适配器必须实现DragAdapterCallback接口
        if (!(adapter instanceof DragAdapterCallback))
        {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
        this.adapter = (DragAdapterCallback) adapter;
    }

    @Override
    public void setNumColumns(int numColumns)
    {
        super.setNumColumns(numColumns);
        numColumnsSet = true;
        this.numColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth)
    {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing)
    {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * In AUTO_FIT mode the column count is computed here and stored in numColumns, so later passes
     * skip this branch and animateReorder uses the count. Example: available width 1000,
     * columnWidth 300, spacing 60: 1000 / 300 = 3; 3*300 + 2*60 = 1020 exceeds 1000, so the loop
     * drops to 2 (660 fits). If no column fits, the count is 1; if no column width is set, it is
     * 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (this.numColumns == AUTO_FIT)
        {
            int numFittedColumns;
            if (this.columnWidth > 0)
            {
                int gridWidth = Math.max(MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight(), 0);
                numFittedColumns = gridWidth / this.columnWidth;
                if (numFittedColumns > 0)
                {
                	{
                       	while (numFittedColumns != 1 && 
                       			(numFittedColumns * this.columnWidth + (numFittedColumns - 1)* this.horizontalSpacing > gridWidth))
                        {
                            numFittedColumns--;
                        }
                    }
                }
                else
                {
                    numFittedColumns = 1;
                }
            }
            else
            {
                numFittedColumns = 2; // 默认显示两列
            }
            this.numColumns = numFittedColumns;
        }
        // 以int最大值右移两位作为高度上限的MeasureSpec
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Writes the static field, so the change reaches every instance.
     */
    public void setDragResponseMS(long dragResponseMS)
    {
        this.dragResponseMS = dragResponseMS;
    }

    /**
     * State of the current gesture, set on ACTION_DOWN and read by LongPressRunnable, swapIfOver
     * and stopDrag; downPosition follows the dragged item after each swap.
     */
    int downX;
    int downY;
    int downPosition;
	boolean canDrag = false;
	View downView = null;

    /**
     * 事件分发处理：按下有效项时延迟发送长按拖动任务，抬起或移出按下项时取消
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            this.downPosition = pointToPosition(downX, downY);
            // A press between cells or past the last item returns before the long press is posted
            // and before a snapshot is taken.
            if (this.downPosition == INVALID_POSITION)
            {
                return super.dispatchTouchEvent(ev);
            }

            // 有效位置则发送长按事件
            longPressHandler.postDelayed(longPressRunnable, dragResponseMS);

            /* 将点压点相对itemView的xy偏移，加上（展示dragView时的触摸点在屏幕上的x减去downX）作为展示
             * dragView时肯定点在屏幕上的xy相对屏幕xy的偏移，这样就可以保证不ACTION_DOWN后不跳变
            */
            this.downView = this.getChildAt(downPosition - getFirstVisiblePosition());
            // The cell is found as the adapter position minus the first visible position, because
            // only visible rows have child views.
            this.offsetY = this.downY - this.downView.getTop();
            this.offsetX = this.downX - this.downView.getLeft();
			touchYOffset = (int) (ev.getRawY() - downY);
			touchXOffset = (int) (ev.getRawX() - downX);

			// Borders at one fifth and four fifths of the grid height, for example 100 and 400 for
			// a 500 px grid.
			upScrollBorder = getHeight() / 5;
			downScrollBorder = getHeight() * 4 / 5;            
            
			// 获取按下项的截图
            downView.setDrawingCacheEnabled(true);
			// createBitmap copies the drawing cache before destroyDrawingCache frees it, so
			// dragBitmap stays valid for a later showDragView. A snapshot is taken on every valid
			// press.
			dragBitmap = Bitmap.createBitmap(downView.getDrawingCache());
			downView.destroyDrawingCache();

            break;
        case MotionEvent.ACTION_UP:
        	// 抬起事件的时候把这个长按事件置空
			longPressHandler.removeCallbacks(longPressRunnable);

            break;
        case MotionEvent.ACTION_MOVE:
        	// These locals shadow the fields. Both they and the cell's left and top are relative
        	// to the grid, so isTouchInView compares like with like.
        	int moveX = (int) ev.getX();
	        int moveY = (int) ev.getY();	
	        // 判断是否移出了按下的项
	        if (!isTouchInView(downView, moveX, moveY)) {
	        	// move就把这个长按事件置空
            	longPressHandler.removeCallbacks(longPressRunnable);
	        }
	        break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created on the thread that builds the view, so the long-press runnable runs on that thread.
     */
    private Handler longPressHandler = new Handler();

    /**
     * Edges count as inside; a null view counts as outside.
     */
    private boolean isTouchInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int viewX = view.getLeft();
        int viewY = view.getTop();

        return !(x < viewX || x > (viewX + view.getWidth())
                || y < viewY || y > (viewY + view.getHeight()));
    }
    // 长按拖动处理任务,展示拖动镜像
    private Runnable longPressRunnable = new LongPressRunnable(this);

    static class LongPressRunnable implements Runnable {
    	private final DragGridView mDragGridView;
    	LongPressRunnable(DragGridView outter){
    		mDragGridView = outter;
    	}
		@Override
		public void run() {
			// 允许拖动时展示拖动镜像
			if (mDragGridView.canDrag && mDragGridView.downView != null) {
				mDragGridView.showDragView(mDragGridView.dragBitmap, mDragGridView.downX, mDragGridView.downY);

				//震动让用户有点反应
				mDragGridView.vibrator.vibrate(50);
				mDragGridView.downView.setVisibility(INVISIBLE);
			}
		}
    };

    // 配合longPress使用
	@Override
	public boolean onTouchEvent(MotionEvent ev)
    {
        // While the floating image exists, every event is consumed here, so the grid neither
        // scrolls nor clicks; otherwise normal GridView handling applies.
        if (canDrag && dragImageView != null)
        // 拖动的ImageView显示时在原ImageView上移动
        {
            switch (ev.getAction())
            {
            case MotionEvent.ACTION_MOVE:
            	// 要在move前更新一次位移变量
            	this.moveX = (int) ev.getX();
            	this.moveY = (int) ev.getY();
				updateDragPosition(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so the floating window is removed even if the gesture
                // is interrupted.
                stopDrag();
                break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
    
    Bitmap dragBitmap;
    /**
     * 准备拖动，初始化拖动项显示的全屏幕WindowManager.LayoutParams的图像, and 显示这个镜像
     * */
    @SuppressWarnings("deprecation")
	void showDragView(Bitmap bm, int x, int y)
    {
        // Example: cell left 40, press at local x 70 (offsetX 30), raw x 170 (touchXOffset 100)
        // gives 70 - 30 + 100 = 140, the cell's left edge on screen. y also subtracts
        // statusBarHeight, treating the window's y origin as lying below the status bar.
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 加上downXY与点压点左边左上角的偏移
        windowParams.x = x - this.offsetX+ this.touchXOffset;
        // 加上downXY与点压点上边左上角的偏移
        windowParams.y = y - this.offsetY + this.touchYOffset - statusBarHeight;

        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Both flags let key and touch events pass through the overlay to the grid, which keeps
        // receiving the MOVE and UP events that drive the drag.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        this.dragImageView = new ImageView(this.getContext());
        this.dragImageView.setImageBitmap(bm);
        this.windowManager.addView(this.dragImageView, this.windowParams);
    }
    /**
     * 移除window
     */
    @SuppressWarnings("deprecation")
	public void removeDragView()
    {
        // The null check makes removal safe to repeat and keeps stopDrag from removing a view that
        // was never added.
        if (this.dragImageView != null)
        {
            windowManager.removeView(this.dragImageView);
            this.dragImageView = null;
        }
    }

    /**
     * 此处设置windowParams.x,y记录一次新的位置,并检查是否需要交换
     * */
    @SuppressWarnings("deprecation")
	private void updateDragPosition(int moveX, int moveY)
    {
        // 加上偏移量并去掉状态栏高度
        windowParams.x = moveX - offsetX + touchXOffset;
        // Same formula as in showDragView, applied to the current touch point, so the image
        // follows the finger at a fixed offset.
        windowParams.y = moveY - offsetY + touchYOffset - statusBarHeight;

        windowManager.updateViewLayout(this.dragImageView, windowParams);

        // 可以编辑,则可以交换时
        swapIfOver(moveX, moveY);
    }

    /**
     * 拖到其他项上时交换位置，并在下一次绘制前播放移动动画
     * @param moveX
     * @param moveY
     */
    private void swapIfOver(int moveX, int moveY)
    {
        // pointToPosition gives INVALID_POSITION between cells, and then nothing moves. The
        // adapter list changes at once, but the animation and the downPosition update wait for the
        // pre-draw pass, when the children already show the new order.
        int dropPosition = pointToPosition(moveX, moveY);
        if (dropPosition != this.downPosition && dropPosition != INVALID_POSITION
                && this.swapEnabled)
        {
            this.adapter.swapItems(downPosition, dropPosition);
            this.adapter.setHiddenPosition(dropPosition);
            // preDraw
            final ViewTreeObserver observer = this.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    // Removing itself on the first call makes the listener run once per swap;
                    // returning true lets the frame draw.
                    observer.removeOnPreDrawListener(this);
                    // The animation needs the old downPosition, so it starts before downPosition
                    // is overwritten.
                    animateReorder(downPosition, dropPosition);
                    downPosition = dropPosition;
                    return true;
                }
            });
        }
    }

    /**
     * Returns an unstarted set that moves translationX and translationY together to their end
     * values; animateReorder sets the duration and interpolator on the outer set.
     */
    private AnimatorSet createTranslateAnimator(
    		View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(translateX, translateY);
        return animSetXY;
    }

    boolean swapEnabled = true;
    /**
     * 交换后让startPos到endPos之间的各项从原位置移动到新位置
     * 
     * @param startPos
     * @param endPos
     */
    final void animateReorder(int startPos, int endPos) {
        boolean isForward = endPos > startPos;
        List<Animator> resultList = new LinkedList<Animator>();
        if (isForward) {
            for (int pos = startPos; pos < endPos; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                // Moving forward, cells shifted one slot back, so they start one width to the
                // right. A last-column cell came from the next row's first column and starts
                // (numColumns-1) widths left and one row down. With 4 columns, moving 1 to 5 sends
                // position 3 from 3 widths left, one row down.
                if ((pos + 1) % numColumns == 0) {
                    resultList.add(createTranslateAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0));
                } else {
                		resultList.add(createTranslateAnimator(view, view.getWidth(), 0, 0, 0));
                }
            }
        } else {
            for (int pos = startPos; pos > endPos; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                // For non-negative pos this equals pos % numColumns: a first-column cell came from
                // the previous row's last column, so it starts (numColumns-1) widths right and one
                // row up.
                if ((pos + numColumns) % numColumns == 0) {
                    resultList.add(createTranslateAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0));
                } else {
                	resultList.add(createTranslateAnimator(view, -view.getWidth(), 0, 0, 0));
                }
            }
        }

        // All shifts play together for 300 ms with ease-in and ease-out, and a
        // DragAnimatorListener holding this grid is attached.
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(resultList);
        resultSet.setDuration(300);
        resultSet.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet.addListener(new DragAnimatorListener(this));
        resultSet.start();
    }

    /**
     * 停止拖动：恢复原项显示并移除拖动镜像
     */
	private void stopDrag() {
		// downPosition tracks the dropped item after each swap, so this is its current cell. If
		// that row has scrolled away, getChildAt returns null and only the adapter reset applies.
		View view = getChildAt(downPosition - getFirstVisiblePosition());
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
		adapter.setHiddenPosition(INVALID_POSITION);
		removeDragView();
	}
    
    /**
     * Uses the top of the window's visible display frame. If that is 0, it reads the platform's
     * internal status_bar_height dimension by reflection; if reflection fails, it prints the trace
     * and returns 0.
     */
    @SuppressWarnings("deprecation")
	private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int statusBarHeight = frame.top;  
        if (statusBarHeight == 0)
        {// top为0时通过反射读取status_bar_height
	        try {
	            Class<?> c = Class.forName("com.android.internal.R$dimen");
	            Object obj = c.newInstance();
	            Field field = c.getField("status_bar_height");
	            int x = Integer.parseInt(field.get(obj).toString());
	            statusBarHeight = context.getResources().getDimensionPixelSize(x);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return statusBarHeight;
    }
}
