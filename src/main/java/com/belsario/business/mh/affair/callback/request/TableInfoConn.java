/*
 * Loads the details of one item from a named table through the getTableInfo web service and hands
 * them to a TableInfoCallback as a TaskDetail. The constructor encrypts the account, id, table
 * name and sign with the caller's key and starts the call. taskexecute tells the two reply kinds
 * apart with a substring test. Unlike most connectors here, it also reports parse failures to the
 * callback.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.TableInfoCallback;
import com.belsario.business.mh.affair.model.TaskDetail;
import com.belsario.business.mh.affair.parser.ResultParser;
import com.belsario.business.mh.affair.parser.TaskDetailParser;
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

public class TableInfoConn extends WebServiceConnector{

    private TableInfoCallback callback;

    public TableInfoConn(Context context, String id, String tableName,
            TableInfoCallback callback, String url, String key) {
        super();
        this.callback = callback;

        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        try {
            keyValues.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            keyValues.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            keyValues.add(new KeyValue("tablename", DesCipher.encrypt(tableName, key)));
            keyValues.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            keyValues.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.oa.com/",
                "getTableInfo", url, keyValues, context);

    }

    @Override
    public void taskexecute(String response, boolean isErr) throws Exception {

        LogUtil.log("GetAffairInfoConn", "response = " + response);

        // Null or flagged replies skip parsing and pass processResponse's text to
        // onTableInfoError.
        if (!isErr && response != null) {
            try {
                // a <code> element marks an error result
                boolean isErrorResult = response.contains("<code>");
                if(!isErrorResult){
                    // An exception thrown by onTableInfo is caught below too, so the callback can
                    // then also receive an error call.
                    TaskDetail task = TaskDetailParser.parseTask(response);
                    callback.onTableInfo(task);
                }else{
                    ApiResponse apiResponse = ResultParser.parseResult(response);
                    callback.onTableInfoError(apiResponse.getMessage());
                }
            } catch (DocumentException e) {
                // The callback is told first, with a fixed message, before handleError runs. If
                // the error callback itself throws, handleError is skipped.
                callback.onTableInfoError("数据解析出错");
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                callback.onTableInfoError("数据解析出错");
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onTableInfoError(ResponseUtil.processResponse(response, isErr));
        }
    }

}
