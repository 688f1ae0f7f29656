/*
 * Retrieves a workflow form's details for one task and table name from the getTableInfo service,
 * and delivers them to a TaskDetailCallback. The constructor encrypts the account, task id, table
 * name and sign under the key, adds the key as apptoken, and starts the call through asyncConnect.
 * taskexecute separates error replies from data by checking whether the body contains "<code>".
 * Such a reply is parsed as a status, and its message goes to onError2. Otherwise TaskDetailParser
 * builds the detail for onTaskLoaded. Each failure path, including parse exceptions, ends in
 * onError2.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.TaskDetailCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.ReplyParser;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.TaskDetailParser;
import com.belsario.core.codes.ApiResponse;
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
 * 查看流程表单详情Conn
 */
public class GetTableInfoConn extends WebServiceConnector {
    
    /**
     * Receives either the parsed task detail or an onError2 message.
     */
    private TaskDetailCallback listener;
    
    public GetTableInfoConn(Context context, String id, String tableName, TaskDetailCallback listener, 
            final String method, final String key) {
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // Encryption exceptions are printed, and the request is still sent with the entries added
        // before the exception.
        try {
            // yhm:用户名
            params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // id:任务id
            params.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            // tablename:表名称
            params.add(new KeyValue("tablename", DesCipher.encrypt(tableName, key)));
            // sign:验签
            params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            params.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        asyncConnect("http://service.oa.example/", "getTableInfo", method, params, context);
    }

    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        LogUtil.log("GetAffairInfoConn", "response = "+response);
        if(hasError || null == response) {
            listener.onError2(ResponseUtil.getErrorMessage(response, hasError));
        } else {
            try {
                // 获取失败，返回错误信息
                if(response.contains("<code>")) {
                    ApiResponse result = ReplyParser.parse(response);
                    listener.onError2(result.getMessage());
                    
                // 获取任务详情
                } else {
                    listener.onTaskLoaded(TaskDetailParser.parse(response));
                }
            } catch (DocumentException e) {
                // The listener gets the fixed message before the exception is handed on, so it is
                // already notified even if handleException throws.
                listener.onError2("数据解析出错");
                ResponseUtil.handleException(e, this);
            } catch (Exception e) {
                listener.onError2("数据解析出错");
                ResponseUtil.handleException(e, this);
            }
        }
    }
}
