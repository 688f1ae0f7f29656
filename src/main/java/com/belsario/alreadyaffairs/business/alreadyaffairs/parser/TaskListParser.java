/*
 * Parses a task list reply into a PageResult: one AffairGroup for each task child of the root,
 * plus a page size read from the page child. The groups keep document order and are stored with
 * setItems after both loops run. A reply without task children yields an empty item list.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.parser;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.PageResult;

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

public class TaskListParser {
    public static PageResult parse(String xmlString) throws DocumentException {
        PageResult pageData = new PageResult();
        // 构造结果列表
        List<AffairGroup> groupList = new ArrayList<>();
        // 创建SAXReader对象
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // External entity and DTD references get an empty source instead of being read
                // from their systemId.
                return new InputSource(new StringReader(""));
            }
        });
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());
        // 读取XML 转换成Document
        Document document = reader.read(inputStream);
        // 获取根节点元素对象
        Element root = document.getRootElement();

        // 遍历每个对象
        for (Iterator iterator = root.elementIterator("task"); iterator.hasNext(); ) {
            AffairGroup groupData = new AffairGroup();
            Element element = (Element) iterator.next();
            // The mapping is fixed: title to title3, time to status, qcr to sender, lx to
            // receiver, tablename to content. A missing child makes toString throw
            // NullPointerException.
            groupData.setId(element.elementText("id").toString());
            groupData.setTitle3(element.elementText("title").toString());
            groupData.setStatus(element.elementText("time").toString());
            groupData.setSender(element.elementText("qcr").toString());
            groupData.setReceiver(element.elementText("lx").toString());
            groupData.setContent(element.elementText("tablename").toString());
            groupList.add(groupData);
        }
        // 遍历page对象
        for (Iterator iterator = root.elementIterator("page"); iterator.hasNext(); ) {
            Element element = (Element) iterator.next();
            // The sum value must be a plain integer string such as "25"; otherwise parseInt throws
            // NumberFormatException and no result is returned.
            pageData.setPageSize(Integer.parseInt(element.elementText("sum").toString()));
        }
        pageData.setItems(groupList);
        return pageData;
    }
}
