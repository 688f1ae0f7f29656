/*
 * Keeps opinion texts in a list held by one shared instance. OpinionParser clears that instance
 * and refills it on each call, so every holder of it sees only the latest parse.
 */
package com.belsario.business.mh.affair.model;

import java.util.ArrayList;
import java.util.List;

/*************************************************
描述：事务中心跨办理意见列表对象类
**************************************************/
public class OpinionList {
	private List<String> opinions = new ArrayList<String>();

	public List<String> getOpinions() {
		// Returns the live list itself, so changes made through it show up in the shared instance.
		return opinions;
	}

	public void addOpinion(String opinion) {
		opinions.add(opinion);
	}
	
	public void clearOpinions()
	{
		if(opinions!=null)
		{
			opinions.clear();
		}
	}
	
	private static OpinionList instance = null;
	public static OpinionList getInstance() {
		if(instance == null)
		{
			instance = new OpinionList();
		}
		return instance;
	}
}
