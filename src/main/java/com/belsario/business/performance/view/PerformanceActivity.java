/*
 * Screen that loads grades and switches one content frame between a loading view, the result list
 * and a search view. onCreate shows LoadingFragment and calls loadPerformance, whose outcome
 * arrives through the three overridden callbacks. On success the data goes into performances, and
 * 800 ms later ShowResultTask replaces the loading view with the list. The title text doubles as
 * the mode flag: onBackPressed compares it with the search title to decide whether to restore the
 * main title and the search button.
 */
package com.belsario.business.performance.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.performance.controll.PerformanceFun;
import com.belsario.business.performance.data.Performance;

import java.util.ArrayList;

public class PerformanceActivity extends PerformanceFun implements View.OnClickListener {

	private TextView titleView;
	private ImageButton searchButton;
	private ImageButton backButton;

	private LoadingFragment loadingFragment;
	/**
	 * Package-private so ShowResultTask can read it; it stays null until onPerformanceLoaded
	 * stores the data.
	 */
	ArrayList<Performance> performances;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.activity_performance);

		//设置标题
        titleView = (TextView) findViewById(ResourceIds.Id.performance_title);
        titleView.setText("成绩查询");

        //搜索按钮
		searchButton = (ImageButton) findViewById(ResourceIds.Id.performance_search);
		// Hidden until data has loaded, because the search fragment is built from performances.
		searchButton.setVisibility(View.GONE);
		searchButton.setOnClickListener(this);

        //返回按钮
		backButton = (ImageButton) findViewById(ResourceIds.Id.performance_back);
		backButton.setOnClickListener(this);

		//显示加载
		loadingFragment = LoadingFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.add(ResourceIds.Id.performance_frame, loadingFragment).commit();
        loadPerformance();
	}

	@Override
	public void onPerformanceLoaded(ArrayList<Performance> data) {
		searchButton.setVisibility(View.VISIBLE);
		performances = data;
        // The list fragment is built when the task runs, so it uses whatever performances holds at
        // that moment.
        handler.postDelayed(new ShowResultTask(this),800);
	}

    @Override
	public void onPerformanceEmpty() {
		// On empty or failed loads the frame is left blank with only a toast, and the search
		// button stays hidden.
		getSupportFragmentManager().beginTransaction().remove(loadingFragment).commit();
        Toast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
	}

    @Override
    public void onPerformanceError(String message) {
        getSupportFragmentManager().beginTransaction().remove(loadingFragment).commit();
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

	@Override
	public void onClick(View v) {
		if (ResourceIds.Id.performance_back == v.getId()){
			onBackPressed();
		} else if (ResourceIds.Id.performance_search == v.getId()){
			//切换到搜索结果
			getSupportFragmentManager().beginTransaction().add(ResourceIds.Id.performance_frame,PerformanceSearchFragment.newInstance(performances))
					.addToBackStack(null).commit();
			// The search fragment sits on top of the list on the back stack, so back pops it. The
			// title set here is the text onBackPressed tests.
			titleView.setText("搜索");
			searchButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		if (titleView.getText().equals("搜索")){
			titleView.setText("成绩查询");
			searchButton.setVisibility(View.VISIBLE);
		}
		super.onBackPressed();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Only a press that starts outside the focused EditText hides the keyboard. For
			// example, with the field at left 0, top 100, width 300, height 50, a touch at y 200
			// closes it.
			if (isTouchOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
		if ((v != null) && (v instanceof EditText)) {
			int[] mLocation = new int[2];
			v.getLocationInWindow(mLocation);
			int left = mLocation[0], top = mLocation[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The bounds are strict, so a touch exactly on an edge counts as outside.
			if ((ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		// With no focus, or focus on a view that is not an EditText, the keyboard is never hidden
		// here.
		return false;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
