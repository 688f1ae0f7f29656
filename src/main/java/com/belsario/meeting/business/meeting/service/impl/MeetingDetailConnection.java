/*
 * Fetches one meeting's detail through the getConferenceInfo web service call, parses it and
 * passes it to a DetailCallback, then caches the raw response. The constructor sends the request
 * at once. The reply comes back through the overridden taskexecute, which sends failures to
 * onDetailError and successes to onDetailLoaded.
 */
package com.belsario.meeting.business.meeting.service.impl;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.meeting.business.meeting.model.MeetingInfo;
import com.belsario.meeting.business.meeting.parser.MeetingDetailParser;
import com.belsario.meeting.business.meeting.service.DetailCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/** 
 * 此类描述的是：会议查看连接类
 */

public class MeetingDetailConnection extends WebServiceConnector {
	
	private DetailCallback listener;
	private Context context;
	private String token = null;
	private String meetingId;
	
	public MeetingDetailConnection(Context context,String meetingId,DetailCallback listener,String url,String token) {		
		this.listener = listener;
		this.context = context;
		this.token = token;
		this.meetingId = meetingId;
		// Runs last because requestDetail reads context and token from the fields set above.
		requestDetail(meetingId,url);
	}

	/**
	 * 
	 * 会议详细
	 *
	 * @param meetingId
	 */
	private void requestDetail(String meetingId,String url) {
		List<KeyValue> pairs = new ArrayList<KeyValue>();
		try {
			// Every value except apptoken is encrypted by DesCipher with the token as key. If one
			// encryption throws, the pairs after it are skipped, but the request still goes out
			// with the pairs added so far.
			pairs.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(),token)));
			pairs.add(new KeyValue("id", DesCipher.encrypt(meetingId,token)));
			pairs.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance(context).getSign(),token)));
			pairs.add(new KeyValue("apptoken",token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://ws.example/", "getConferenceInfo", url,pairs,context);
	}

	@Override
	public void taskexecute(String response, boolean isException) {
		if(isException || response == null) {
			// 处理隐式接口返回异常
			String errInfo = ResponseUtil.getErrorInfo(response, isException);
			listener.onDetailError(errInfo);
		} else {
			// 处理返回结果
			try {
				MeetingInfo meeting = MeetingDetailParser.parse(response);
				// The listener is called before the cache write, so an exception it throws skips
				// the write and goes to ResponseUtil.handleException.
				listener.onDetailLoaded(meeting);
				String cachePath = AppUtil.getCacheRoot(context)+UserInfo.getInstance(context).getAccount()+"/"+"meeting/";
				// The cache file sits in account/meeting/ under the cache root and is named by
				// meetingId. An existing readable copy is deleted before the new response is
				// written.
				if(AppUtil.fileExists(cachePath, meetingId)) {
					String cache = AppUtil.readFile(cachePath, meetingId);
					if(cache != null){
						AppUtil.deleteFile(cachePath, meetingId);
					}
				}
				AppUtil.writeFile(cachePath, meetingId, response);
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		}
	}

}
