/*
 * Searches the directory by a name and returns the matching people as Contacts parsed from the XML
 * reply. The constructor appends a fixed suffix to the name, encrypts it with the signed-in
 * account and sign using the stored app token, and starts the call. taskexecute parses the
 * response and gives the ResultCallback either the contact list or an error message. Replies use
 * the same ResultInfo error root and prefixed-id entries as DepAndUserTask, but only person
 * entries are kept.
 */
package com.belsario.business.mh.directories.request;

import android.content.Context;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.performance.callback.ResultCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SearchTask extends WebServiceConnector {
    private ResultCallback<ArrayList<Contact>> callback;

    public SearchTask(Context context, String name, String tag, ResultCallback<ArrayList<Contact>> callback) {
        this.callback = callback;
        String webServiceUrl = "http://service.oa.com/";
        String methodName = "getDepAndUserInfoForSearch";
        String apptoken = SharedPrefs.getToken(context.getApplicationContext());
        String sign = UserInfo.getInstance().getSign();
        String userName = UserInfo.getInstance().getAccount();
        List<KeyValue> mParams = new ArrayList<>();

        try {
            mParams.add(new KeyValue("yhm", DesCipher.encrypt(userName, apptoken)));
            // The name is sent with the literal suffix ||txl joined on before encryption, so
            // searching Li sends the encrypted form of Li||txl.
            mParams.add(new KeyValue("name", DesCipher.encrypt(name + "||txl", apptoken)));
            mParams.add(new KeyValue("sign", DesCipher.encrypt(sign, apptoken)));
            mParams.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // tag is handed through unchanged as the method tag.
        super.asyncConnect(webServiceUrl, methodName, tag, mParams, context);
    }

    @Override
    public void taskexecute(String result, boolean isCancel) throws Exception {
        // A null result or a cancelled call skips parsing, and ResponseUtil builds the message
        // from both values.
        if (result != null && !isCancel) {
            SAXReader reader = new SAXReader();
            // never resolve external entities from the server response
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
            Document document;
            try {
                document = reader.read(bais);
                Element root = document.getRootElement();
                String name = root.getName();
                // A ResultInfo root is a server error whose message child text, or null if absent,
                // is passed to OnConnErr.
                if (!name.equals("ResultInfo")) {
                    ArrayList<Contact> users = new ArrayList<Contact>();
                    Iterator elementIterator = root.elementIterator();
                    while (elementIterator.hasNext()) {
                        Element next = (Element) elementIterator.next();
                        List<Attribute> attributes = next.attributes();
                        // Only the first attribute is read, so each child needs at least one; the
                        // code-key attribute that DepAndUserTask reads is ignored here.
                        String id = String.valueOf(attributes.get(0).getValue());
                        String data = next.getText();
                        // Entries prefixed 1- are skipped, as is any id without the 2- prefix;
                        // only 2- entries become contacts. For 2-5-7 the split yields 5.
                        if (!id.startsWith("1-")) {
                            if (id.startsWith("2-")) {
                                Contact user = new Contact();
                                String officeId = id.split("-")[1];
                                // The stripped id goes into setPinyin and the element text into
                                // name; no remark is set.
                                user.setPinyin(officeId);
                                user.name = data;
                                users.add(user);
                            }
                        }
                    }
                    // An empty list is still delivered as a result when nothing matched.
                    callback.OnConnResult(users);
                } else {
                    String errMsg = root.elementText("message");
                    callback.OnConnErr(errMsg);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
                // Malformed XML is reported with a fixed message rather than the parser's text.
                callback.OnConnErr("数据解析错误");
            }
        } else {
            callback.OnConnErr(ResponseUtil.getErrorMessage(result, isCancel));
        }
    }
}
