/*
 * Fetches a balance for the logged-in account from the getyktye web service and reports it through
 * a BalanceCallback. One shared instance blocks overlapping requests: getInstance starts a fetch
 * only while it is idle, and idle is set back when a reply arrives, when no account is stored, or
 * on cancel. cancel also drops the shared instance and sets cancelled, so a reply that arrives
 * later is ignored. The reply's msg entries are scanned for the one whose rybh matches the
 * account.
 */
package com.belsario.business.mh.myportal.support;

import android.content.Context;

import com.belsario.business.mh.myportal.support.callback.BalanceCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class YktBalance
{
	public static int resultCode=0;
	private static YktBalance instance = null;
	private boolean idle = true;
	
	private BalanceCallback callback=null;
	private Context context=null;
	private boolean cancelled=false;	
	private String appToken=null;

	private YktBalance(){
	
	}
	
	public void cancel(){
		cancelled=true;
		idle=true;
		instance=null;
	}
	
	/**
	 * A caller who arrives while a fetch is running gets the same instance back, but its context,
	 * token and callback are not used, so only the first caller is notified.
	 */
	public static YktBalance getInstance(Context context,
			BalanceCallback callback,String appToken) {
		if (instance == null) {
			instance = new YktBalance();
		}
		if (instance.isIdle()) {
			instance.context=context;
			instance.appToken=appToken;
			instance.callback=callback;
			
			instance.fetch();
		}
		return instance;
	}
	
	private void fetch(){
		idle = false;
		new BalanceTask();
	}
	
	private boolean isIdle() {
		return idle;
	}

	/**
	 * A null balance, from an error or empty reply, goes to the numeric overload as 0 instead of
	 * as a string.
	 */
	private void notifyResult(int resultCode,String result) {		
		if(!cancelled){
			if(result!=null){
				callback.onBalanceResult(resultCode,result);
			}else{
				callback.onBalanceResult(resultCode,0);
			}
		}
	}
	
	private class BalanceTask extends WebServiceConnector {		
		public BalanceTask(){
			List<KeyValue> params = new ArrayList<KeyValue>();
			params.clear();	
			String userAcc= UserInfo.getInstance(context).getAccount();	
			// With no stored account, idle is reset and no request is sent, so the callback is
			// never called for this fetch.
			if(StringUtil.isEmpty(userAcc))
			{
				idle=true;
				return;
			}
			try{
				params.add(new KeyValue("username",DesCipher.encrypt(userAcc,appToken)));//value 加密
				params.add(new KeyValue("strKey", DesCipher.encrypt("0",appToken)));
				params.add(new KeyValue("apptoken", appToken));//apptoken
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	    	String method = "getyktye";// WS发布方法名
			String nameSpace = "http://imp.service.ykt.sjzx.com/"; // 名称空间
	    	
			String wsURL=AppUtil.getServerUrl(context)+"/zftal-mobile/webservice/sjzx/YktXMLService" ;			
	    	asyncConnect(nameSpace,method, wsURL, params, context);		
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void taskexecute(String sr, boolean error) throws Exception {
			if (error) {
				sr = null;
			}
			idle = true;		
			
			String uid= UserInfo.getInstance(context).getAccount();
			String balance=null;
			if(!StringUtil.isEmpty(sr))
			{				
				SAXReader reader = new SAXReader();
				// Any external entity resolves to empty input, so DTD or entity references in the
				// reply are never fetched.
				reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				Document document = reader.read(new ByteArrayInputStream(sr.getBytes()));
				Element root = document.getRootElement();
				for (Iterator<Element> i = root.elementIterator("msg"); i.hasNext();) {
					Element e = i.next();
					String id=e.elementText("rybh").toString();
					id=id==null?"":id;
					balance = e.elementText("ye").toString();
					balance=balance==null?"":balance;
					// The loop stops at the first msg whose rybh equals the account; if none
					// matches, balance keeps the last entry's ye. For example, entries (A,10) and
					// (B,20) with account C report "20".
					if(id.equals(uid)){						
						break;
					}	
				}
			}
			notifyResult(resultCode,balance);	
		}
	
	}
}
