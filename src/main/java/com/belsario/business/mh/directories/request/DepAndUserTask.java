/*
 * Requests a department listing keyed by the given id, code and count, and splits the XML reply
 * into Department and Contact lists. The constructor encrypts the signed-in account, the three
 * department arguments and the sign with the stored app token, then starts the call. taskexecute
 * parses the reply and ends in either onSuccess or onFailure on the DepAndUserCallback. A root
 * element named ResultInfo marks a server-side error; any other root is read as a flat list of
 * entries tagged by an id prefix.
 */
package com.belsario.business.mh.directories.request;

import android.content.Context;

import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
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

public class DepAndUserTask extends WebServiceConnector {
    private DepAndUserCallback callback;

    public DepAndUserTask(Context context, String depId, String depCode, String employeeNum, String methodTag, DepAndUserCallback callback) {
        this.callback = callback;
        String webServiceUrl = "http://service.oa.com/";
        String methodName = "getDepAndUserByDepNum";
        String apptoken = SharedPrefs.getToken(context.getApplicationContext());
        String sign = UserInfo.getInstance().getSign();
        String userName = UserInfo.getInstance().getAccount();
        List<KeyValue> mParams = new ArrayList<>();

        try {
            mParams.add(new KeyValue("yhm", DesCipher.encrypt(userName, apptoken)));
            // Mind the mapping: depId goes under depnum, depCode under depname and employeeNum
            // under sum.
            mParams.add(new KeyValue("depnum", DesCipher.encrypt(depId, apptoken)));
            mParams.add(new KeyValue("depname", DesCipher.encrypt(depCode, apptoken)));
            mParams.add(new KeyValue("sum", DesCipher.encrypt(employeeNum, apptoken)));
            mParams.add(new KeyValue("sign", DesCipher.encrypt(sign,apptoken)));
            mParams.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.asyncConnect(webServiceUrl, methodName, methodTag, mParams, context);
    }

    @Override
    public void taskexecute(String result, boolean isCancel) {
        // A null result or a cancelled call skips parsing; ResponseUtil builds the failure message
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
                // The root name decides the shape: ResultInfo carries an error whose message child
                // text goes to onFailure, which is null if that child is absent; any other root is
                // the data list.
                if (!name.equals("ResultInfo")) {
                    ArrayList<Contact> users = new ArrayList<>();
                    ArrayList<Department> serDepartments = new ArrayList<>();
                    // Each direct child of the root is one entry; elements nested below them are
                    // not visited.
                    Iterator elementIterator = root.elementIterator();
                    while (elementIterator.hasNext()) {
                        Element next = (Element) elementIterator.next();
                        List<Attribute> attributes = next.attributes();
                        // Attributes are read by position, not by name: each child needs at least
                        // two, the first giving the prefixed id and the second the code key.
                        String id = String.valueOf(attributes.get(0).getValue());
                        String codeKey = String.valueOf(attributes.get(1).getValue());
                        String data = next.getText();
                        // The id prefix picks the kind: 1- builds a Department, 2- builds a
                        // Contact, and any other prefix is dropped. split keeps only the piece
                        // after the first dash, so 1-0203 gives 0203 and 2-5-7 gives 5.
                        if (id.startsWith("1-")) {
                            String Id = id.split("-")[1];
                            Department serDepartment = new Department(Id, codeKey, data);
                            serDepartments.add(serDepartment);
                        } else if (id.startsWith("2-")) {
                            Contact user = new Contact();
                            String officeId = id.split("-")[1];
                            // For people the stripped id goes into setPinyin, the second attribute
                            // into setRemark and the element text into name.
                            user.setPinyin(officeId);
                            user.setRemark(codeKey);
                            user.name = data;
                            users.add(user);
                        }
                    }
                    // Both lists may be empty when no child carries a known prefix; onSuccess is
                    // still called.
                    callback.onSuccess(users, serDepartments);
                } else {
                    String errMsg = root.elementText("message");
                    callback.onFailure(errMsg);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
                // Malformed XML is reported with a fixed message rather than the parser's own
                // text.
                callback.onFailure("数据解析错误");
            }
        } else {
            callback.onFailure(ResponseUtil.getErrorMessage(result, isCancel));
        }
    }
}
