/*
 * Hosts the card screens in one frame. onCreate places OcBalanceFragment there, and showPage swaps
 * in the recharge, consumption-list or recharge-list fragment on the back stack. Those fragments
 * set the title bar through setTitle, reaching this activity by casting it to OneCardPageCallback.
 * backview walks back through that stack, and dispatchTouchEvent hides the soft keyboard when a
 * press lands outside the focused EditText.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.onecard.R;
import com.belsario.onecard.controller.N_OneCardFun;
import com.belsario.onecard.view.custom.BalanceItemClickCallback;
import com.belsario.onecard.view.custom.OneCardPageCallback;

@SuppressLint("NewApi")
public class N_OneCardAcvivity extends N_OneCardFun implements BalanceItemClickCallback, OneCardPageCallback {
	private TextView titleView = null;
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;

	private int currentTab;

	private OcBalanceFragment listFragment;
	private ConsumeListFragment consumeFragment = null;
	private MissingCardFragment tabState;
	private RechargeFragment cardFragment;
	private RechargeListFragment rechargeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_aty_onecard);
		currentTab = getCurrentTab(this);

		titleView = (TextView) findViewById(R.id.n_onecard_title);

		fragmentManager = getSupportFragmentManager();
		listFragment = new OcBalanceFragment(N_OneCardAcvivity.this, currentTab, this);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.n_onecard_frame, listFragment);
		fragmentTransaction.commit();

	}

	/**
	 * Finishes the activity with a slide animation when the back stack is empty, and popBackStack
	 * then pops the top fragment if there is one.
	 */
	public void backview(View view) {
		if (fragmentManager.getBackStackEntryCount() == 0) {
			this.finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		fragmentManager.popBackStack();

	}


	@Override
	public void setTitle(String title) {
		titleView.setText(title);

	}

	/**
	 * Positions 0 to 2 each build a fresh fragment and replace the frame with addToBackStack, so
	 * back returns to the previous screen. Position 3 only shows a toast, and any other position
	 * is ignored.
	 */
	@Override
	public void showPage(int pagePosition) {
		switch (pagePosition) {
		case 0:
			cardFragment = RechargeFragment.newInstance();
			fragmentManager.beginTransaction().replace(R.id.n_onecard_frame, cardFragment).addToBackStack(null).commit();
			break;
		case 1:
			consumeFragment = ConsumeListFragment.newInstance();
			fragmentManager.beginTransaction().replace(R.id.n_onecard_frame, consumeFragment).addToBackStack(null).commit();
			break;
		case 2:
			rechargeFragment = RechargeListFragment.newInstance();
			fragmentManager.beginTransaction().replace(R.id.n_onecard_frame, rechargeFragment).addToBackStack(null).commit();
			break;
		case 3:
			Toast.makeText(N_OneCardAcvivity.this, "功能关闭中", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	public void lost_found(View v) {
		Toast.makeText(N_OneCardAcvivity.this, "开发中", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only ACTION_DOWN is checked, and the event always goes on to super, so the touched view
	 * still receives it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds. Edges count as outside because the comparisons are strict. Example: an EditText at
	 * (40, 300) sized 200 by 60 keeps the keyboard for a touch at (100, 330) but not for one at
	 * (100, 400).
	 */
	private boolean isTouchOutsideEditText(View view, MotionEvent event) {
		boolean isOut = false;
		if (view != null && view instanceof EditText) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int x = location[0];
			int y = location[1];
			int hight = view.getHeight();
			int width = view.getWidth();
			if (event.getX() > x && event.getX() < x + width && event.getY() > y && event.getY() < y + hight) {
			} else {
				isOut = true;
			}
		}
		return isOut;
	}

	/**
	 * A null token, which comes from a view without a window, is ignored.
	 */
	private void hideKeyboard(IBinder binder) {
		if (binder != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
