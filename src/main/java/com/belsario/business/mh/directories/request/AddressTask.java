/*
 * Requests one person's directory details from a web service and turns the XML reply into a single
 * Contact. The constructor reads the stored app token and the current user's sign and account,
 * builds the encrypted parameter list and starts the call through the inherited asyncConnect.
 * taskexecute then parses the response string and reports the outcome to the ResultCallback given
 * at construction.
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
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class AddressTask extends WebServiceConnector {
    /**
     * Assigned first in the constructor, before the request is started, so taskexecute always has
     * a target for its result.
     */
    private ResultCallback<Contact> callback;

    public AddressTask(Context context, String userId, String methodTag, ResultCallback<Contact> callback) {
        this.callback = callback;
        String webServiceUrl = "http://service.oa.com/";
        String methodName = "getAddressInfo";
        // The token is both sent unchanged under apptoken and passed as the second argument to
        // every DesCipher.encrypt call below.
        String apptoken = SharedPrefs.getToken(context.getApplicationContext());
        String sign = UserInfo.getInstance().getSign();
        String userName = UserInfo.getInstance().getAccount();
        List<KeyValue> mParams = new ArrayList<>();

        try {
            // The signed-in account goes under yhm and the userId argument under yhid; each value
            // is encrypted with the token before it is sent.
            mParams.add(new KeyValue("yhm", DesCipher.encrypt(userName, apptoken)));
            mParams.add(new KeyValue("yhid", DesCipher.encrypt(userId, apptoken)));
            mParams.add(new KeyValue("sign", DesCipher.encrypt(sign, apptoken)));
            mParams.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs only after the parameter list is built; methodTag is handed through unchanged.
        super.asyncConnect(webServiceUrl, methodName, methodTag, mParams, context);
    }

    @Override
    public void taskexecute(String result, boolean isCancel) {
        // A null result or a cancelled call skips parsing, and ResponseUtil builds the error
        // message from both values instead.
        if (result != null && !isCancel) {
            SAXReader reader = new SAXReader();
            // never resolve external entities from the server response
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Any external reference is read as empty text, so parsing goes on with
                    // nothing substituted.
                    return new InputSource(new StringReader(""));
                }
            });
            ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
            Document document;

            try {
                document = reader.read(bais);
                Element root = document.getRootElement();
                // Only the first child named address is used; further address elements are
                // ignored, and a reply without one reports the same parse-error message as
                // malformed XML.
                root = root.element("address");
                if (root == null) {
                    callback.OnConnErr("数据解析错误");
                    return;
                }
                // elementText yields null for a missing child, so any of these Contact fields may
                // be null in the result passed on.
                String userName = root.elementText("xm");
                String mobileNum = root.elementText("mobiletel");
                String email = root.elementText("mailbox");
                String departmentName = root.elementText("depname");
                String homeNum = root.elementText("cornet");
                String officeAddress = root.elementText("unitaddress");
                String officeNum = root.elementText("unittel");

                Contact contact = new Contact();
                contact.name = userName;
                contact.email = email;
                contact.phone = mobileNum;
                contact.departments = departmentName;
                // The cornet value is stored as shortNumber, whatever the local variable name
                // suggests.
                contact.shortNumber = homeNum;
                contact.officeAddress = officeAddress;
                contact.officePhone = officeNum;

                callback.OnConnResult(contact);
            } catch (DocumentException e) {
                e.printStackTrace();
                // Malformed XML reports the same fixed message as a missing address element.
                callback.OnConnErr("数据解析错误");
            }
        } else {
            callback.OnConnErr(ResponseUtil.getErrorMessage(result, isCancel));
        }
    }
}
