package com.belsario.archives.business.archives.c;

import com.belsario.archives.business.archives.a.Person2;

import java.util.ArrayList;

/**
 * 人员分页检索回调
 */
public interface PersonPageCallback {
	/**
	 * @param persons 本页人员
	 * @param totalCounts 符合条件的人员总数
	 * @param maxPage 已取到的记录数(页号 × 每页条数)
	 */
	void onPersonsLoaded(ArrayList<Person2> persons, int totalCounts, int maxPage);

	void onFailure(String message);
}
