/*
 * Base screen for meeting attendees. reloadPersonnel copies the PersonnelInvs array from the
 * starting intent into a Vector and passes it to the subclass's showPersonnel.
 */
package com.belsario.meeting.business.meeting.controller;

import android.os.Bundle;

import com.belsario.AppBaseActivity;

import java.util.Vector;

/**
 * 
 * 功能：参加人员接口 
 * 
 */
public abstract class MeetingPersonnleInvFun extends AppBaseActivity{
	
	 /**
	  * 参加人员集合
	  */
	private Vector<String> personnelInvs = null;
	
	public MeetingPersonnleInvFun(){
		addView(this);
	}
	
	/**
	 * 方法描述：[载入参会人员列表]
	 */
	public void loadPersonnelInvs(){
		Bundle bundle = this.getIntent().getExtras();
		
		if(bundle != null){
			personnelInvs = new Vector<String>(); 
			String[] memberList = bundle.getStringArray("PersonnelInvs");
			
			for(int i = 0;i < memberList.length;i++){
				personnelInvs.add(memberList[i]);
			}
		}
	}
	
	/**
	 * 方法描述：[重新加载参加人员]
	 */
	public void reloadPersonnel(){
		loadPersonnelInvs();
		// Without extras, the earlier list is passed, which starts out as null.
		showPersonnel(personnelInvs);
	}
	
	/**
	 * 方法描述：[展示参加人员]
	 * @param personnelInvs 
	 */
	public abstract void showPersonnel(Vector<String> personnelInvs);

}
