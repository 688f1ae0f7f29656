package com.belsario.affairs.business.affairs.view.naf;

import com.belsario.affairs.business.affairs.connect.TodoTaskListTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

/**
 * 描述：异步绑定事务数据运行类
 */
class FetchAffairsRunnable implements Runnable {


	final AffairsListFragment fragment;
	
	FetchAffairsRunnable(AffairsListFragment fragment) {
		this.fragment = fragment;
	}
	
	

	@Override
	public void run() {
		try {
			new TodoTaskListTask(UserInfo.getInstance(fragment.getActivity()).getAccount(), 
					fragment.type, fragment.page, fragment.pageSize, fragment, 
					AppUtil.getBaseUrl(fragment.getActivity())
					+ "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(fragment.context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
