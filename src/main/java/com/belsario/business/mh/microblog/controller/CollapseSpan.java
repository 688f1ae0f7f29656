/*
 * Clickable span over the expanded post text: a click calls MicroBolgFun.setEllipsize with the
 * stored full content and two rows, which folds the view back and puts a new ExpandSpan on it.
 */
package com.belsario.business.mh.microblog.controller;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/***
 * 收回Span
 * 
 */
class CollapseSpan extends ClickableSpan {

	final ExpandSpan parentSpan;// 父对象

	private final Context context;

	private final String content;// 内容

	private final TextView textView;// 微博输出的textview

	CollapseSpan(ExpandSpan parentSpan, Context context, TextView textView, String content) {
		this.parentSpan = parentSpan;
		this.context = context;
		this.textView = textView;
		this.content = content;
	}

	@Override
	public void onClick(View widget) {

		MicroBolgFun.setEllipsize(context, textView, this.content, 2);

	}

	/**
	 * Leaving out the super call drops ClickableSpan's default underline and link color, so the
	 * text keeps the view's own paint color.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}
}
