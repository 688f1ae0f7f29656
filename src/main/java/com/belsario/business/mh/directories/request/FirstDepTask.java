package com.belsario.business.mh.directories.request;

import android.content.Context;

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

/**
 * Loads the top-level departments together with the user's own department.
 */
public class FirstDepTask extends WebServiceConnector {
    private FirstDepCallback callback;

    public FirstDepTask(Context context, String methodTag, FirstDepCallback callback) {
        this.callback = callback;
        String webServiceUrl = "http://service.oa.com/";
        String methodName = "getFirstDepInfo";
        String apptoken = SharedPrefs.getToken(context.getApplicationContext());
        String sign = UserInfo.getInstance().getSign();
        String userName = UserInfo.getInstance().getAccount();
        List<KeyValue> mParams = new ArrayList<>();

        try {
            mParams.add(new KeyValue("yhm", DesCipher.encrypt(userName, apptoken)));
            mParams.add(new KeyValue("sign", DesCipher.encrypt(sign, apptoken)));
            mParams.add(new KeyValue("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.asyncConnect(webServiceUrl, methodName, methodTag, mParams, context);
    }

    @Override
    public void taskexecute(String result, boolean isCancel) throws Exception {
        if (result != null && !isCancel) {
            ArrayList<Department> departments = new ArrayList<Department>();
            // myDep stays an empty Department when the response has no mydep element, and it is
            // passed to onSuccess in that state.
            Department myDep = new Department();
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
                // mydep is optional. The second dash-separated segment of its first attribute
                // becomes the id, so "1-20" gives "20". An id without a dash throws
                // ArrayIndexOutOfBoundsException.
                if (root.selectSingleNode("mydep") != null) {
                    Element child = root.element("mydep");
                    List<Attribute> attributes = child.attributes();
                    String id = String.valueOf(attributes.get(0).getValue());
                    String codeKey = String.valueOf(attributes.get(1).getValue());
                    String data = child.getText();
                    String Id = id.split("-")[1];
                    myDep.setId(Id);
                    myDep.setCodeKey(codeKey);
                    myDep.setName(data);
                }
                // root is reassigned here, so the loop below walks depinfo's children. A missing
                // depinfo fails the whole request, even if mydep was already read.
                root = root.element("depinfo");
                if (root == null) {
                    callback.onFailure(ResponseUtil.getErrorMessage(result, isCancel));
                    return;
                }
                // Every child is treated as a department, whatever its id prefix.
                Iterator elementIterator = root.elementIterator();
                while (elementIterator.hasNext()) {
                    Element next = (Element) elementIterator.next();
                    List<Attribute> attributes = next.attributes();
                    String id = String.valueOf(attributes.get(0).getValue());
                    String codeKey = String.valueOf(attributes.get(1).getValue());
                    String data = next.getText();
                    String Id = id.split("-")[1];
                    Department department = new Department(Id, codeKey, data);
                    departments.add(department);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
                callback.onFailure("部门信息解析错误");
                // Returning here keeps onSuccess from also firing after a parse failure.
                return;
            }
            // This runs only after the whole document has been parsed without a DocumentException.
            callback.onSuccess(departments, myDep);
        } else {
            callback.onFailure(ResponseUtil.getErrorMessage(result, isCancel));
        }
    }
}
