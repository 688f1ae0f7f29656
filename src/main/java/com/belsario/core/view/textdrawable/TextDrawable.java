package com.belsario.core.view.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * 圆形底色上居中写文字的图标：TextDrawable.builder().beginConfig().fontSize(30).useFont(..).endConfig().buildRound(text, color)
 */
public class TextDrawable extends ShapeDrawable {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String text;
	private final int fontSize;

	private TextDrawable(Builder builder) {
		super(new OvalShape());
		getPaint().setColor(builder.color);
		text = builder.text;
		fontSize = builder.fontSize;
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(builder.font);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int w = getBounds().width(), h = getBounds().height();
		textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
		canvas.drawText(text, getBounds().left + w / 2f,
				getBounds().top + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return -1;
	}

	@Override
	public int getIntrinsicHeight() {
		return -1;
	}

	public static class Builder {
		private String text = "";
		private int color = Color.GRAY, fontSize = -1;
		private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);

		public Builder beginConfig() {
			return this;
		}

		public Builder endConfig() {
			return this;
		}

		public Builder fontSize(int size) {
			fontSize = size;
			return this;
		}

		public Builder useFont(Typeface font) {
			this.font = font;
			return this;
		}

		public TextDrawable buildRound(String text, int color) {
			this.text = text;
			this.color = color;
			return new TextDrawable(this);
		}
	}
}
