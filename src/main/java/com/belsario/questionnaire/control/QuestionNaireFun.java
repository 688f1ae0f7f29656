/*
 * Activity that other questionnaire screens extend. It holds shared string keys, step codes and
 * question-type codes, and gives subclasses slide animations for fragment swaps, activity starts
 * and finish. On each ACTION_DOWN it checks whether the touch falls outside the focused EditText's
 * window rectangle and, if so, hides the soft keyboard. Answers go out through submitQnAns, and
 * the SubmitQnAnsInterface callbacks show a toast and then call the onSubmitResult hook. dip2px
 * and px2dip are static helpers that convert values using the display density.
 */
package com.belsario.questionnaire.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.protocol.SubmitQnAnsConn;
import com.belsario.questionnaire.protocol.impl.SubmitQnAnsInterface;

/**
 * 调查问卷的基础Activity，包含常量定义
 */
public class QuestionNaireFun extends FragmentActivity implements SubmitQnAnsInterface {

	public static final String KEY_DATALIST = "dataList";

	/**
	 * Carriage return plus line feed, kept as a shared separator string.
	 */
	public static final String TAG_SPLIT = "\r\n";
	public static final String KEY_RESULT = "url";


	public static final String KEY_STRNAME = "StrName";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_MODIFY = "modifyqtid";
	public static final String KEY_QNTITLE = "title";
	public static final String KEY_QNID = "qnid";
	public static final String KEY_QT = "q_type";
	public static final String KEY_SQC = "sqc_type";
	public static final String KEY_MODE = "mode";
	public static final String KEY_MAXSEL = "maxsel";
	//传递题目选项
			public static final String KEY_SELECTION = "selection";
			//新增问卷
			public static final int TYPE_ADDNEWQN = 1;
			//编辑问卷
			public static final int TYPE_EDITQN = 2;
			//选择问题类型
			public static final int TYPE_SELECTQT = 3;
			//编辑问题
			public static final int TYPE_EDITQT = 4;
			//预览
			public static final int TYPE_PREVIEW = 5;
			//提交问卷
			public static final int TYPE_SUBMIT = 6;

	/**
	 * 单选题
	 */
	public static final int QT_SINGLECHOICE = 8;
	/**
	 * 多选题
	 */
	public static final int QT_MCQ = 16;

	/**
	 * 打分题
	 */
	public static final int QT_MARKING = 24;
	/**
	 * 简答题
	 */
	public static final int QT_COMPLET = 12;


	/**
	 * Replaces whatever is in the container layoutId with the given fragment, using slide-left
	 * animations for all four enter, exit, pop-enter and pop-exit slots. The transaction is not
	 * added to the back stack, so Back does not restore the replaced fragment, and commit() throws
	 * if it is called after the activity's state has been saved.
	 */
	public void commitTransaction(int layoutId, Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
				R.anim.push_left_in, R.anim.push_left_out);
		ft.replace(layoutId, fragment);
		ft.commit();
	}

	/**
	 * Starts mClass from mAimActivity with no extras, then applies the slide-left pair to that
	 * switch through this activity's overridePendingTransition.
	 */
	public void skipActivity(Activity mAimActivity, Class<?> mClass) {
		mAimActivity.startActivity(new Intent(mAimActivity, mClass));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	public void skipActivity(Activity mAimActivity, Class<?> mClass, Bundle bundle) {
		Intent intent = new Intent(mAimActivity, mClass);
		intent.putExtras(bundle);
		mAimActivity.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * activity销毁时的动画
	 */
	@Override
	public void finish() {
		super.finish();
		// The right-slide pair has to follow super.finish() to take the place of the default close
		// animation.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 点击别的空间就隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so a drag that starts inside the field and ends outside it
		// leaves the keyboard open; every event still goes to super so views receive it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				// v is non-null here because isShouldHideInput returns true only for a non-null
				// EditText.
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * rectangle in window coordinates; any other focus, or none, gives false.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// The bounds are strict, so a touch exactly on an edge counts as outside. Example: a
			// field at left 100, top 200, 300 wide and 50 high spans x 100..400 and y 200..250, so
			// a touch at (50, 220) is outside and returns true.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上
		return false;
	}

	/**
	 * 隐藏虚拟键盘
	 */
	private void hideSoftInput(IBinder token) {
		// A view without a window token skips the call. HIDE_NOT_ALWAYS leaves a keyboard that was
		// shown with SHOW_FORCED open.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest integer: 15 dp at
		// density 1.5 gives 22.5 + 0.5 = 23 px. Negative values are truncated toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 45 px at density 1.5 gives 30 + 0.5, which
		// truncates to 30 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Builds a SubmitQnAnsConn from the current account, the answer data, the base URL with a
	 * fixed service path appended, and the stored token. This activity fills two argument
	 * positions, one of them as the SubmitQnAnsInterface whose callbacks follow.
	 */
	public void submitQnAns(String data) {
		new SubmitQnAnsConn(this, UserInfo.getInstance(this).getAccount(),
						data, this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
						SharedPrefs.getToken(getApplicationContext()));
	}
	/**
	 * Empty hook that runs after the result toast, with true or false; subclasses override it to
	 * act on the outcome.
	 */
	protected void onSubmitResult(boolean success){

	}
	@Override
	public void submitAsSuccess() {
		Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();

		onSubmitResult(true);
	}

	@Override
	public void submitAsErr() {
		Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
		onSubmitResult(false);
	}

}
