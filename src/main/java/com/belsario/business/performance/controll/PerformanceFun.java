package com.belsario.business.performance.controll;

import android.support.v4.app.FragmentActivity;

import com.belsario.business.performance.callback.PerformanceConnection;
import com.belsario.business.performance.data.Performance;

import java.util.ArrayList;

/**
 * 成绩查询控制类：请求成绩并把结果分发给页面
 */
public abstract class PerformanceFun extends FragmentActivity {

	/** 请求当前用户的全部成绩 */
	protected void loadPerformance() {
		new PerformanceConnection(this, new ResultHandler(this));
	}

	void showPerformances(ArrayList<Performance> data) {
		onPerformanceLoaded(data);
	}

	void showEmpty() {
		onPerformanceEmpty();
	}

	void showError(String message) {
		onPerformanceError(message);
	}

	public abstract void onPerformanceLoaded(ArrayList<Performance> data);

	public abstract void onPerformanceEmpty();

	public abstract void onPerformanceError(String message);
}
