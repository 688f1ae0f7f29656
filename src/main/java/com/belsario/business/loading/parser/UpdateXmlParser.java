/*
 * Reads the version service reply into an UpdateInfo using dom4j, with external entities resolved
 * to empty input. Each VERSION child of the root sets prompt, type, url and server address in
 * turn. With several such elements the last one wins; with none, the defaults stay.
 */
package com.belsario.business.loading.parser;

import com.belsario.business.loading.model.UpdateInfo;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

/**
 * 解析版本更新信息的xml
 */
public class UpdateXmlParser {
    public static UpdateInfo parse(String xml) throws DocumentException {
        UpdateInfo updateInfo = new UpdateInfo();

        SAXReader reader = new SAXReader();
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        Document doc = reader.read(new ByteArrayInputStream(xml.getBytes()));
        Element root = doc.getRootElement();

        for (Iterator<?> it = root.elementIterator("VERSION"); it.hasNext(); ) {
            Element item = (Element) it.next();
            updateInfo.setPrompt(item.elementText("PROMPT"));
            // The element name is looked up exactly as written here, and its text becomes an int
            // inside setUpdateType.
            updateInfo.setUpdateType(item.elementText("UPDATETPYE"));
            updateInfo.setUrl(item.elementText("URL"));
            // Unlike prompt and url, this value is not trimmed by its setter.
            updateInfo.setServeAddress(item.elementText("SERVEADDRESS"));
        }

        return updateInfo;
    }
}
