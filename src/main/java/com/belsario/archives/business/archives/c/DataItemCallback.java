package com.belsario.archives.business.archives.c;

import java.util.ArrayList;

/**
 * 档案目录下详细信息回调：每条记录是一组 InfoItem
 */
public interface DataItemCallback {
	void onItemsLoaded(ArrayList<ArrayList> items);

	void onFailure(String message);
}
