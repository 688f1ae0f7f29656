/*
 * Clickable span over a shortened post: a click replaces the view's text with the full content
 * plus the info_less suffix. It covers that with a CollapseSpan and colors only the suffix, so
 * this class and CollapseSpan switch the same view back and forth.
 */
package com.belsario.business.mh.microblog.controller;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belsario.ResourceIds;

/***
 * 处理文字超过规定范围的Span
 * 
 */
class ExpandSpan extends ClickableSpan {

	private final Context context;// 上下文

	private final String content;// 内容

	private final TextView textView;// 微博输出的textview

	ExpandSpan(Context oContext, String content, TextView textView) {
		this.context = oContext;
		this.content = content;
		this.textView = textView;
	}

	@Override
	public void onClick(View widget) {
		String strLessMsg = context.getResources().getString(ResourceIds.StringIds.info_less);
		String strLessMsgAll = content + strLessMsg;
		// The span runs over the whole string, body included, so a tap anywhere on the expanded
		// text collapses it.
		SpannableString strbSpannableString = new SpannableString(strLessMsgAll);
		strbSpannableString.setSpan(new CollapseSpan(this, context, textView, content), 0,
				strLessMsgAll.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ForegroundColorSpan oColorSpan = new ForegroundColorSpan(context.getResources().getColor(
				ResourceIds.ColorRes.color_bule));
		// The start is total length minus suffix length: for 50 characters of content and a
		// 2-character suffix, characters 50 to 52 are colored.
		strbSpannableString.setSpan(oColorSpan, strLessMsgAll.length() - strLessMsg.length(), strLessMsgAll
				.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(strbSpannableString);
	}

	/**
	 * As in CollapseSpan, no underline and no link color are drawn.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}
}
