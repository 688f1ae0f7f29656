/*
 * Abstract activity base for the microblog screens. It starts the account-list and timeline
 * requests and acts as their callback: success results go to the protected hook methods, which
 * subclasses override, and errors or end of data are shown as toasts. It also holds the static
 * setEllipsize routine that shortens a post to a set number of rows with a clickable "more"
 * suffix. ExpandSpan and CollapseSpan call back into that routine.
 */
package com.belsario.business.mh.microblog.controller;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.microblog.model.WeiBoAccount;
import com.belsario.business.mh.microblog.model.WeiBoStatus;
import com.belsario.business.mh.microblog.request.UserTimeLineTask;
import com.belsario.business.mh.microblog.request.WeiBoListTask;
import com.belsario.business.mh.microblog.request.callback.TimeLineCallback;
import com.belsario.business.mh.microblog.request.callback.WeiBoListCallback;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 微博联合调用框架
 * 
 */
public abstract class MicroBolgFun extends AppBaseActivity implements TimeLineCallback, WeiBoListCallback {
	public final String USER_ID = "userid";
	public final String BACKGROUND_URL = "bac_url";

	public MicroBolgFun() {

	}

	/**
	 * 获取所有的微博号信息成功
	 */
	protected void getMicroBolgIdSucessCallback(ArrayList<WeiBoAccount> e) {

	}

	/**
	 * 获取微博文章列表成功
	 */
	protected void getTimeLineSucessCallback(ArrayList<WeiBoStatus> e) {

	}

	/**
	 * The task's constructor sends the request itself, so creating it is enough. Page and size go
	 * as strings, the endpoint is the service root plus a fixed path, and the token comes from
	 * SharedPrefs.
	 */
	public void getAllMicroBolgIdOfSchool(int page, int size) {
		new WeiBoListTask(this, page + "", size + "", this, AppUtil.getServiceRoot(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 获取某微博指定页面信息，从网络
	 * 
	 * @param wbbh
	 * @param pageIndex
	 */
	public void getBolgUserTimeLine(String wbbh, int pageIndex) {

		new UserTimeLineTask(this, wbbh, pageIndex + "", this, AppUtil.getServiceRoot(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * Both success methods only forward the list to the matching hook, which is empty here until a
	 * subclass overrides it.
	 */
	@Override
	public void getMicroBolgIdSucess(ArrayList<WeiBoAccount> e) {
		getMicroBolgIdSucessCallback(e);

	}

	@Override
	public void getMicroBolgIdErr(String err) {

		Toast.makeText(this, err, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void getTimeLineSucess(ArrayList<WeiBoStatus> e) {
		getTimeLineSucessCallback(e);

	}

	@Override
	public void getTimeLineErr(String err) {
		Toast.makeText(this, err, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void noMoreData() {
		Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();

	}

	public void mb_back(View v) {
		backView();
	}

	/** 返回键事件 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back runs backView, and the event is still passed to the superclass afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		return super.onKeyDown(keyCode, event);
	};

	/**
	 * The three screen helpers return raw pixel or dpi values from the given context's display
	 * metrics.
	 */
	public int getScreenW(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		return screenWidth;
	}

	public int getScreenH(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenHigh = metrics.heightPixels;
		return screenHigh;
	}

	public int getScreenDensityDPI(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		return densityDpi;
	}

	/**
	 * 判断文字ellipsize
	 * 
	 * @param oContext
	 * @param oTextView
	 *            textView对象
	 * 
	 * @param strOriginality
	 *            原文
	 * 
	 * @param iRow
	 *            原定行数
	 */
	public static void setEllipsize(Context oContext, TextView oTextView, String strOriginality, int iRow) {

		// The measured text is the view's current text, not strOriginality, so the view must
		// already show something; an empty value on either side leaves the view unchanged.
		if (TextUtils.isEmpty(strOriginality) || TextUtils.isEmpty(oTextView.getText().toString())) {
			return;
		}

		String info_more = oContext.getResources().getString(ResourceIds.StringIds.info_more);// 默认后缀

		// The text is fitted into iRow times the view width as one long line: with a width of 300
		// px and two rows, it is cut to 600 px with an ellipsis at the end.
		String strEndMsg = TextUtils.ellipsize(oTextView.getText(), oTextView.getPaint(),
				iRow * (float) oTextView.getWidth(), TextUtils.TruncateAt.END).toString();// 获取指定行数后，省略的原文

		String strEllipsis = oContext.getResources().getString(ResourceIds.StringIds.ellipsis);

		// An ellipsis at the end means truncation happened; text that fits falls to the else
		// branch and is shown in full.
		if (strEndMsg.endsWith(strEllipsis) || strEndMsg.endsWith("...")) {
			// Explicit line breaks can make the text taller than iRow rows. For "a\nb\nc…" with
			// two rows, the loop stops at the second newline and keeps only "a\nb".
			if (strEndMsg.split("\n").length > iRow) {// 设置定位显示行数
				int counter = 0;
				Matcher mr = Pattern.compile("\n").matcher(strEndMsg);
				while (mr.find()) {
					counter++;
					if (counter == iRow) {
						break;
					}
				}
				strEndMsg = strEndMsg.substring(0, mr.start());
			}

			// This makes room for the suffix: with 40 characters, a 1-character ellipsis and a
			// 4-character suffix, endIndex is 33; it is clamped to 0 for short text.
			int endIndex = strEndMsg.length() - strEllipsis.length() - info_more.length() - 2;
			if (endIndex < 0) {
				endIndex = 0;
			}

			String strNewmsg = strEndMsg.substring(endIndex, strEndMsg.length() - 1);
			// The window checked runs from endIndex up to, but not including, the last character.
			// If it holds a line break, the suffix is appended after the whole text; otherwise the
			// text is cut at endIndex and the ellipsis and suffix are added.
			if (strNewmsg.contains("\n")) {
				strEndMsg = strEndMsg + info_more;
			} else {
				strEndMsg = strEndMsg.substring(0, endIndex) + strEllipsis + info_more;
			}

			// LinkMovementMethod is needed for the ClickableSpan to receive taps.
			oTextView.setMovementMethod(LinkMovementMethod.getInstance());
			SpannableString strbSpannableString = new SpannableString(strEndMsg);
			// The ExpandSpan holds the full original text, so a click can restore it.
			strbSpannableString.setSpan(new ExpandSpan(oContext, strOriginality, oTextView), 0, strEndMsg.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			ForegroundColorSpan oColorSpan = new ForegroundColorSpan(oContext.getResources().getColor(
					ResourceIds.ColorRes.color_bule));
			strbSpannableString.setSpan(oColorSpan, strEndMsg.length() - info_more.length(), strEndMsg.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			oTextView.setText(strbSpannableString);
		} else {
			oTextView.setText(strOriginality);
		}
	}
}
