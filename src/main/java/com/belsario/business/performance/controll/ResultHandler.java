package com.belsario.business.performance.controll;

import com.belsario.business.performance.callback.ResultCallback;
import com.belsario.business.performance.data.Performance;

import java.util.ArrayList;

/**
 * 处理回调接口
 */
class ResultHandler implements ResultCallback {

	final PerformanceFun performanceFun;

	ResultHandler(PerformanceFun performanceFun) {
		this.performanceFun = performanceFun;
	}

	// 成绩结果
	@Override
	public void OnConnResult(Object result) {
		dispatchResult((ArrayList<Performance>) result);

	}

	public void dispatchResult(ArrayList<Performance> result) {
		if (result.size() == 0) {
			performanceFun.showEmpty();
		} else {
			performanceFun.showPerformances(result);
		}
	}

	// 连接错误
	@Override
	public void OnConnErr(String errMsg) {
		performanceFun.showError(errMsg);
	}
}
