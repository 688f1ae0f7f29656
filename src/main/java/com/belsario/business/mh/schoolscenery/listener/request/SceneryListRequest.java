/*
 * Calls the getNewsList web service operation with the catalog id, a page number and a page size,
 * starting the call from the constructor. taskexecute parses the reply into a SceneryPage and
 * hands it to the listener, or reports an error. When a context is present, the raw reply for page
 * 1 is then saved to a per-account cache file named after the catalog id.
 */
package com.belsario.business.mh.schoolscenery.listener.request;

import android.content.Context;
import android.util.Log;

import com.belsario.business.mh.schoolscenery.listener.SceneryListListener;
import com.belsario.business.mh.schoolscenery.model.SceneryPage;
import com.belsario.business.mh.schoolscenery.parser.SceneryListParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class SceneryListRequest extends WebServiceConnector{
	
	private String catalogId;
	private SceneryListListener listener;
    private Context context;
    private boolean refresh;

	/**
	 * This constructor passes no context, so replies are never written to the cache file.
	 */
	public SceneryListRequest(String catalog, int page, int count, SceneryListListener listener, String 
	                          endpoint) {
		this(null, catalog, page, count, listener, endpoint, false);
	}
	
	public SceneryListRequest(Context context, String catalog, int page, int count, SceneryListListener listener, String endpoint, boolean refresh) {
        // These fields are set before requestList because the reply callback reads the listener
        // and the catalog id.
        this.context = context;
		this.catalogId = catalog;
		this.listener = listener;
		
		requestList(catalog, page, count, endpoint);
	}
	
	private void requestList(String catalog, int page, int count, String endpoint){
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("id", catalog));
		// "start" carries the page number, not an item offset, so loadNextPage sends start=2 for
		// the second page.
		params.add(new KeyValue("start", page + ""));
		params.add(new KeyValue("size", count + ""));
		
		asyncConnect("http://service.login.newmobile.com/", "getNewsList", endpoint, params);
	}
	
	@Override
	public void taskexecute(String response, boolean httpError) throws Exception {
        Log.e("SchoolListConn.java","response = "+response);
		// A null reply is treated as an HTTP failure.
		if(httpError || response == null){
			listener.onError(ResponseUtil.getErrorMessage(response, httpError));
		}else{	
			try {
				SceneryPage page = SceneryListParser.parse(response);
                if(refresh){
                    page.setFromCache(true);
                }else{
                    page.setFromCache(false);
                }
				// The listener runs before the cache write, so if it throws, the exception goes to
				// handleException and the file is not written.
				listener.onListLoaded(page);

                if(page.getPage() == 1 && context != null){
                    // 如果是第一页，那么缓存数据，覆盖原文件
                    String cachePath = AppUtil.getCachePath(context) + UserInfo.getInstance().getAccount() + "/schoolscenery/";
                    // When refresh is set, an existing readable cache file is deleted before the
                    // new reply is written.
                    if(refresh && AppUtil.fileExists(cachePath, catalogId)
                       && AppUtil.readFile(cachePath, catalogId) != null){
                        AppUtil.deleteFile(cachePath, catalogId);
                    }
                    AppUtil.writeFile(cachePath, catalogId, response);
                }
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		}
	}
}
