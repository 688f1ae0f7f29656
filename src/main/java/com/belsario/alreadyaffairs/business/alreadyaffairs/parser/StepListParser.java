/*
 * Converts an XML reply into AffairRecord objects, one for each step child of the root, keeping
 * document order. The name, person, time, state and opinion texts of each step go into a fresh
 * record. The records are collected into a new list that is empty when there is no step.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.parser;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairRecord;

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
 * XML 解析类— 步骤记录
 */
public class StepListParser {
    public static List<AffairRecord> parse(String xmlString)
            throws DocumentException {
        // 构造结果列表
        List<AffairRecord> stepList = new ArrayList<>();
        // 创建SAXReader对象
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // External entity and DTD references resolve to an empty source, so the parser
                // reads nothing for them.
                return new InputSource(new StringReader(""));
            }
        });
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                xmlString.getBytes());
        // 读取XML 转换成Document
        Document document = reader.read(inputStream);
        // 获取根节点元素对象
        Element root = document.getRootElement();
        // Only direct step children are read; nested or differently named elements are skipped.
        for (Iterator iterator = root.elementIterator("step"); iterator
                .hasNext(); ) {
            AffairRecord stepData = new AffairRecord();
            Element element = (Element) iterator.next();
            stepData.setName(element.elementText("name").toString());
            // The mapping is fixed: person to code, time to owner, state to address, opinion to
            // phone. Each child must exist, or toString throws NullPointerException.
            stepData.setCode(element.elementText("person").toString());
            stepData.setOwner(element.elementText("time").toString());
            stepData.setAddress(element.elementText("state").toString());
            stepData.setPhone(element.elementText("opinion").toString());
            stepList.add(stepData);
        }
        return stepList;
    }
}
