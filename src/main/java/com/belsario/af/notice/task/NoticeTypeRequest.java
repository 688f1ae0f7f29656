/*
 * Requests the child categories under a given parent category id and passes the parsed list to a
 * NoticeTypeCallback. The constructor gathers the user name and role, builds the endpoint and
 * sends the request at once. When the connector calls taskexecute, a TabLoader is first given the
 * stored context and then parses the reply. Exactly one of onSuccess or onError is then invoked,
 * with this request as the source.
 */
package com.belsario.af.notice.task;

import android.content.Context;

import com.belsario.af.BaseResponseParser.ApiResult;
import com.belsario.af.b.loader.TabLoader;
import com.belsario.af.b.model.TabItem;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告类型请求
 *
 */
public class NoticeTypeRequest extends WebServiceConnector {
    
    /**
     * Target of the single result call; it is assigned in the constructor before the request is
     * sent.
     */
    private NoticeTypeCallback callback;
    /**
     * Kept only so that taskexecute can hand it to the TabLoader.
     */
    private Context context;

    public NoticeTypeRequest(Context context, NoticeTypeCallback callback, String parentTypeId, String token){
        this.callback = callback;
        this.context = context;
        String userName = UserInfo.getInstance().getUserName();
        String role = UserInfo.getInstance().getRole();
        // Uses the same service path as the campus category request; only the operation name sent
        // below differs.
        String url = AppUtil.getBaseUrl(context) + "/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";
        requestNoticeTypes(userName, role, parentTypeId, url, token, context);
    }
    
    private void requestNoticeTypes(String userName, String role, String parentTypeId, 
            String url, String token, Context context) {
        // Each value except apptoken is DES-encrypted with the token. If encryption throws, the
        // entries added so far remain and the call still goes out, so later fields such as
        // parentTypeId may be absent.
        List<KeyValue> params = new ArrayList<KeyValue>();
        // The signature is computed outside the try block, so an exception here propagates out of
        // the constructor instead of being caught.
        String sign = UserInfo.getInstance().computeSign(userName);
        try {
            params.add(new KeyValue("userName", DesCipher.encrypt(userName, token)));
            params.add(new KeyValue("role", DesCipher.encrypt(role, token)));
            params.add(new KeyValue("parentTypeId", DesCipher.encrypt(parentTypeId, token)));
            // bak is sent as an encrypted empty string.
            params.add(new KeyValue("bak", DesCipher.encrypt("", token)));
            params.add(new KeyValue("sign", DesCipher.encrypt(sign, token)));
            params.add(new KeyValue("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Unlike the campus request, this calls the getNoticeListNewTableType operation.
        asyncConnect("http://service.noticelisttype.newBackMh.com/", "getNoticeListNewTableType", url, params, context);
    }
    
    private void loadNoticeTypes(){
        
        // 本地默认分类数据
        StringBuilder xml = new StringBuilder();
        xml.append("<belsario>");
            xml.append("<tabname>");
                xml.append("<name>").append("ctype0").append("</name>");
                xml.append("<type>").append("0").append("</type>"); 
                xml.append("<dataparsemethod></dataparsemethod>");
            xml.append("</tabname>");
            xml.append("<tabname>");
                xml.append("<name>").append("ctype1").append("</name>");
                xml.append("<type>").append("1").append("</type>"); 
                xml.append("<dataparsemethod></dataparsemethod>");
            xml.append("</tabname>");
            xml.append("<tabname>");
                xml.append("<name>").append("ctype2").append("</name>");
                xml.append("<type>").append("2").append("</type>"); 
                xml.append("<dataparsemethod></dataparsemethod>");
            xml.append("</tabname>");
            xml.append("<tabname>");
                xml.append("<name>").append("ctype3").append("</name>");
                xml.append("<type>").append("3").append("</type>"); 
                xml.append("<dataparsemethod></dataparsemethod>");
            xml.append("</tabname>");
            xml.append("<tabname>");
                xml.append("<name>").append("ctype4").append("</name>");
                xml.append("<type>").append("4").append("</type>"); 
                xml.append("<dataparsemethod></dataparsemethod>");
            xml.append("</tabname>");
            xml.append("<tabname>");
                xml.append("<name>").append("ctype5").append("</name>");
                xml.append("<type>").append("5").append("</type>"); 
                xml.append("<dataparsemethod></dataparsemethod>");
            xml.append("</tabname>");
        xml.append("</belsario>");
        taskexecute(xml.toString(), false);
    }
    
    @Override
    public void taskexecute(final String resut, final boolean isTimeout) {
        // A timeout skips parsing and reports the fixed timeout message.
        if (isTimeout == false) {
            TabLoader loader = new TabLoader();
            // The context is set before fetch, which is the only difference from how the campus
            // request parses its reply.
            loader.setContext(this.context);
            ApiResult<TabItem> rs = loader.fetch(resut);
            // A null parse result becomes an error with an empty status and stops here.
            if (rs == null) {
                this.callback.onError(this, "");
                return;
            }
            if (rs.isSuccess()) {
                this.callback.onSuccess(this, rs.getData());
            } else {
                // On a failed result, the server's status text is forwarded as the error.
                this.callback.onError(this, rs.getStatus());
            }
        } else {
            this.callback.onError(this, "连接超时！");
        }

    }
}
