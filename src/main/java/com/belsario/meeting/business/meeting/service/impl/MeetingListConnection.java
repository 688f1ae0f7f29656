/*
 * Loads one page of the meeting list through the getNewConferenceList web service call and passes
 * it to a ListCallback, keeping the raw first-page response on disk for each list type. For page 1
 * with fromCache set, a cached response for type 1 or 2 is replayed through taskexecute before the
 * network request. The listener can therefore get two results for one page: the cached one first,
 * then the live one.
 */
package com.belsario.meeting.business.meeting.service.impl;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.meeting.business.meeting.model.MeetingList;
import com.belsario.meeting.business.meeting.parser.MeetingListParser;
import com.belsario.meeting.business.meeting.service.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/** 
 * 此类描述的是：会议查看连接类
 */

public class MeetingListConnection extends WebServiceConnector {
	
	private ListCallback listener;
	private Context context;
	private int type; //类型
	/**
	 * This page number is passed back with every listener call, whether the result came from cache
	 * or the network.
	 */
	private int page = 1; //分页
	private boolean fromCache; //是否从缓存读取
	private String token = null;
	
	public MeetingListConnection(Context context,int type,int page,int pageSize,ListCallback listener,String url,boolean fromCache,String token) {		
		this.listener = listener;
		this.context = context;
		this.token = token;
		this.type = type;
		this.page = page;
		
		// Type 1 reads myMeeting/ and type 2 reads allMeeting/ under account/meeting/. Any other
		// type has no cache and goes straight to the request.
		if(fromCache && page == 1) {
			String cache = null;
			String cachePath = AppUtil.getCacheRoot(context)+UserInfo.getInstance(context).getAccount()+"/"+"meeting/";
			switch (type){
				case 1:
					if(AppUtil.fileExists(cachePath, "myMeeting/")) {
						cache = AppUtil.readFile(cachePath, "myMeeting/");
					}
					break;
				case 2:
					if(AppUtil.fileExists(cachePath, "allMeeting/")) {
						cache = AppUtil.readFile(cachePath, "allMeeting/");
					}
					break;
			}
			if(cache != null && !"".equals(cache)) {
				// The flag is raised only around the replay so taskexecute marks that list as
				// cached, then lowered so the live reply is marked as not cached.
				this.fromCache = true;
				taskexecute(cache,false);
				this.fromCache = false;
			}
		}
		// Sent whether or not a cache was replayed.
		request(type,page,pageSize,url);
	}
	
	/**
	 * 获取会议列表
	 * 
	 * @param url
	 */
	private void request(int type,int page,int pageSize,String url) {
		List<KeyValue> pairs = new ArrayList<KeyValue>();
		try {
			pairs.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(),token)));
			pairs.add(new KeyValue("type", DesCipher.encrypt(type+"",token)));
			// page goes out as start and pageSize as size, encrypted with the token like the other
			// values except apptoken. A failed encryption drops the remaining pairs, but the
			// request is still sent.
			pairs.add(new KeyValue("start", DesCipher.encrypt(page+"",token)));
			pairs.add(new KeyValue("size", DesCipher.encrypt(pageSize+"",token)));
			pairs.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(),token)));
			pairs.add(new KeyValue("apptoken",token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://ws.example/", "getNewConferenceList", url,pairs,context);
	}

	@Override
	public void taskexecute(String response, boolean isException) {
		LogUtil.log("MeetingListConn", "response = "+response);
		if(isException || response == null) {
			// 处理隐式接口返回异常
			String errInfo = ResponseUtil.getErrorInfo(response, isException);
			listener.onListError(errInfo,page);
		} else {
			// 处理返回结果
			try {
				MeetingList meetings = MeetingListParser.parse(response);
				listener.onListLoaded(meetings,page);
				if(this.fromCache) {
					meetings.setFromCache(true);
				} else {
					meetings.setFromCache(false);
				}
				// Only a list that reports page 1 and a positive total is cached, replacing any
				// readable file for its type. Types other than 1 and 2 are never written.
				if(meetings.getCurrentPage() == 1 && meetings.getTotal() > 0) {
					String cachePath = AppUtil.getCacheRoot(context)+UserInfo.getInstance(context).getAccount()+"/"+"meeting/";
					switch (type){
						case 1:
							if(AppUtil.fileExists(cachePath, "myMeeting/")) {
								String cache = AppUtil.readFile(cachePath, "myMeeting/");
								if(cache != null) {
									AppUtil.deleteFile(cachePath, "myMeeting/");
								}
							}
							AppUtil.writeFile(cachePath, "myMeeting/", response);
							break;
						case 2:
							if(AppUtil.fileExists(cachePath, "allMeeting/")) {
								String cache = AppUtil.readFile(cachePath, "allMeeting/");
								if(cache != null) {
									AppUtil.deleteFile(cachePath, "allMeeting/");
								}
							}
							AppUtil.writeFile(cachePath, "allMeeting/", response);
							break;
					}
				}
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		}
	}

}
