/*
 * Turns an XML reply into an ApiResponse by copying the text of the root's code and message
 * children into its code and message fields. The string is parsed with dom4j in one static call,
 * and no state is kept between calls.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.parser;

import com.belsario.core.codes.ApiResponse;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ActionResultParser {
    public static ApiResponse parse(String xmlString) throws DocumentException {
        // 创建SAXReader对象
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // Returning an empty source makes every external entity or DTD reference resolve
                // to no text, instead of being fetched from its systemId.
                return new InputSource(new StringReader(""));
            }
        });
        ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes());

        // 读取XML 转换成Document
        Document document = reader.read(inputStream);
        // 获取根节点元素对象
        Element root = document.getRootElement();
        ApiResponse affairsInfo = new ApiResponse();

        // Both children must exist, because elementText returns null for a missing child and
        // calling toString on that null throws NullPointerException.
        affairsInfo.setCode(root.elementText("code").toString());
        affairsInfo.setMessage(root.elementText("message").toString());
        return affairsInfo;
    }
}
