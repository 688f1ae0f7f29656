package com.belsario.business.newoa.login.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class LoginResponseParser {

    /**
     * Returns the text of "message" only when "code" is "201", and "" otherwise. Malformed XML
     * throws DocumentException. The root must contain a "code" element.
     */
    public static String parseMessage(String xml) throws DocumentException {
        SAXReader sax = new SAXReader();
        // external entities resolve to empty input
        sax.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        InputStream in = new ByteArrayInputStream(xml.getBytes());
        Document doc;
        String message = "";
        doc = sax.read(in);
        Element root = doc.getRootElement();
        //检测校验是否有返回
        if (root.elementText("code").toString().equals("201")) {
            message = root.elementText("message").toString();
        }
        return message;
    }
}
