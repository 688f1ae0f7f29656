/*
 * Builds a list of AffairQuery objects from an XML reply, one for each lx child of the root, in
 * document order. Each lx element's six children are copied as text into six setters on a fresh
 * object. A root with no lx children yields an empty list, while a malformed string makes read
 * throw DocumentException.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.parser;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairQuery;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * XML 解析类— 环节列表
 */
public class LinkListParser {
    public static List<AffairQuery> parse(String xmlString)
            throws DocumentException {
        // 构造结果列表
        List<AffairQuery> linkList = new ArrayList<>();
        // 创建SAXReader对象
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // An empty source makes external entity and DTD references resolve to nothing, so
                // the parser does not open their systemId.
                return new InputSource(new StringReader(""));
            }
        });
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                xmlString.getBytes());
        // 读取XML 转换成Document
        Document document = reader.read(inputStream);
        // 获取根节点元素对象
        Element root = document.getRootElement();
        // Only direct children named lx are visited; other children of the root are ignored.
        for (Iterator iterator = root.elementIterator("lx"); iterator.hasNext(); ) {
            AffairQuery linkData = new AffairQuery();
            Element element = (Element) iterator.next();
            // The child-to-field mapping is fixed: nextid to title4, nextname to sender, sfdx to
            // startDate, hjlx to endDate, yhm to status, xm to type. Any missing child makes
            // toString throw NullPointerException, and the partly built list is lost.
            linkData.setTitle4(element.elementText("nextid").toString());
            linkData.setSender(element.elementText("nextname").toString());
            linkData.setStartDate(element.elementText("sfdx").toString());
            linkData.setEndDate(element.elementText("hjlx").toString());
            linkData.setStatus(element.elementText("yhm").toString());
            linkData.setType(element.elementText("xm").toString());
            linkList.add(linkData);
        }
        return linkList;
    }
}
