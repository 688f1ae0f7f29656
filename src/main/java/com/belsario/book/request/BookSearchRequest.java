/*
 * Sends a library search as soon as it is constructed. The user name, search type and keyword each
 * go through DesCipher.encrypt keyed by the app token, while the token itself is sent as is. The
 * call goes asynchronously to the given base URL. taskexecute passes a null or cancelled response
 * to the listener as an error message built by ResponseUtil.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书馆web service 访问类
 *
 */
public class BookSearchRequest extends WebServiceConnector {

    private  SearchResultListener listener =null;

    /**
     *
     * @param context
     * @param userName     用户名
     * @param searchType   查询类型：0：关键词查询、1：ISSN查询、2：作者查询、3：出版社查询
     * @param search       关键字
     * @param listener    查询监听
     */
    public BookSearchRequest(Context context ,
                             String userName,
                             String  searchType,
                             String search,
                             SearchResultListener listener,
                             String base_url,
                             String appToken
    ){
        this.listener=listener;
        List<KeyValue> parameters = new ArrayList<KeyValue>();
        // If an encryption call throws, the stack trace is printed. The request is still sent with
        // only the parameters added before the failure.
        try {
            parameters.add(new KeyValue("userName", DesCipher.encrypt(userName,appToken)));
            parameters.add(new KeyValue("type", DesCipher.encrypt(searchType,appToken)));
            parameters.add(new KeyValue("value",  DesCipher.encrypt(search,appToken)));
            parameters.add(new KeyValue("apptoken",  appToken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.LibService.newmobile.com/", "getBook", base_url,
                parameters ,context );
    }
    @Override
    public void taskexecute(String content, boolean cancelled) throws Exception {
        if(content==null||cancelled){
            listener.getQueryResultErr(ResponseUtil.getErrorMessage(content,
                    cancelled));
        }
    }
}
