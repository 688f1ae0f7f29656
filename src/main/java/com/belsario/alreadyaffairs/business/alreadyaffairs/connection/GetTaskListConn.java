/*
 * Loads one page of tasks from either getDoneTaskList or getSoluteTaskList and passes the parsed
 * page to a TaskListCallback. The constructor encrypts the account, start offset, page size and
 * sign under the key, chooses the operation from lx, and starts the call through asyncConnect.
 * taskexecute sends an error flag or null body to onFailure. Otherwise it passes TaskListParser's
 * result to onPageLoaded. Any parse exception becomes the fixed message "数据异常!".
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.TaskListCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.TaskListParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取已办/已阅任务列表Conn
 */
public class GetTaskListConn extends WebServiceConnector{
    
    private TaskListCallback listener;
    
    public GetTaskListConn(Context context, int start, int size, TaskListCallback listener, 
            final String method, String lx,final String key) {
        this.listener = listener;
        List<KeyValue> keyValueList = new ArrayList<KeyValue>();
        try {
            // yhm:用户名
            keyValueList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // start:起始行数
            keyValueList.add(new KeyValue("start", DesCipher.encrypt(start + "", key)));
            // size:行数
            keyValueList.add(new KeyValue("size", DesCipher.encrypt(size + "", key)));
            // sign:验签
            keyValueList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            keyValueList.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // An lx of "1" selects getDoneTaskList, and "2" selects getSoluteTaskList. For any other
        // value url stays null and is still passed on. Comparing against the literal means a null
        // lx throws nothing here.
        String url = null;
        if("1".equals(lx)) {
            url = "getDoneTaskList";
        } else if("2".equals(lx)) {
            url = "getSoluteTaskList";
        }
        asyncConnect("http://service.oa.example/", url, method, keyValueList, context);
    }
    
    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        LogUtil.log("GetAffairsList", "response = "+response);
        if (hasError || null == response) {
            listener.onFailure(ResponseUtil.getErrorMessage(response, hasError));   
        } else {          
            try{
                listener.onPageLoaded(TaskListParser.parse(response));
            } catch (DocumentException e) {
                ResponseUtil.handleException(e, this);
                // Each parse failure is handed to ResponseUtil first. The listener then gets the
                // same fixed text, whatever the cause.
                listener.onFailure("数据异常!");
            }  catch (Exception e) {
                ResponseUtil.handleException(e, this);
                listener.onFailure("数据异常!");
            }
        }
    }
}
