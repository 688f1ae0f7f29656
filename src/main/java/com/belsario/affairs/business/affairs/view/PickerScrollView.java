package com.belsario.affairs.business.affairs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsario.affairs.business.affairs.data.AffairOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选项，停在中间的一项为选中项
 */
public class PickerScrollView extends View {

	/** 选中监听 */
	public interface OnPickerSelectListener {
		void onSelect(AffairOption option);
	}

	private final List<AffairOption> items = new ArrayList<AffairOption>();
	private int selected = 0;
	private float offset = 0;// 拖动偏移
	private float lastY;
	private OnPickerSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(OnPickerSelectListener listener) {
		this.listener = listener;
	}

	/** 是否有可选的数据 */
	public boolean hasData(List<AffairOption> list) {
		return list != null && !list.isEmpty();
	}

	public void setData(List<AffairOption> list) {
		items.clear();
		items.addAll(list);
		selected = 0;
		invalidate();
	}

	public void setSelected(int index) {
		if (index >= 0 && index < items.size()) {
			selected = index;
			offset = 0;
			invalidate();
		}
	}

	private float itemHeight() {
		return Math.max(getHeight() / 5f, 1f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight();
		for (int i = 0; i < items.size(); i++) {
			float y = getHeight() / 2f + (i - selected) * h + offset;
			if (y < -h || y > getHeight() + h) continue;
			boolean center = i == selected;
			paint.setTextSize(center ? h * 0.45f : h * 0.35f);
			paint.setColor(center ? Color.BLACK : Color.GRAY);
			canvas.drawText(items.get(i).getName(), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			float h = itemHeight();
			while (offset > h / 2 && selected > 0) { selected--; offset -= h; }
			while (offset < -h / 2 && selected < items.size() - 1) { selected++; offset += h; }
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			offset = 0;
			invalidate();
			if (listener != null && selected < items.size()) {
				listener.onSelect(items.get(selected));
			}
			break;
		}
		return true;
	}
}
