/*
 * Parses a task detail reply into one AffairGroup whose affairs list holds field entries followed
 * by attachment entries. Task attributes come from the task child, field rows come from info
 * children sorted by their numeric xh, and attachments come from fjinfo children. Entries whose
 * author text matches the literal 标题 are removed before the list is stored on the group.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.parser;

import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairInfo;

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

public class TaskDetailParser {

    public static AffairGroup parse(String xmlString)
            throws DocumentException {
        //构造结果列表
        List<AffairInfo> dataList = new ArrayList<>();
        AffairGroup group = new AffairGroup();
        // 创建SAXReader对象
        SAXReader reader = new SAXReader();
        // 不加载外部实体
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // An empty source lets external entity and DTD references resolve to nothing
                // instead of being fetched.
                return new InputSource(new StringReader(""));
            }
        });
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                xmlString.getBytes());
        // 读取XML 转换成Document
        Document document = reader.read(inputStream);
        // 获取根节点元素对象
        Element root = document.getRootElement();
        // With several task children, each pass overwrites the same group's fields, so the last
        // one's values remain. With none, those fields stay as the new AffairGroup left them.
        for (Iterator iterator = root.elementIterator("task"); iterator
                .hasNext(); ) {
            Element element = (Element) iterator.next();
            group.setId(element.elementText("id").toString());
            group.setTime(element.elementText("zid").toString());
            group.setCode(element.elementText("ftfs").toString());
            group.setType(element.elementText("ftzd").toString());
            group.setContent(element.elementText("tablename").toString());
        }
        for (Iterator iterator = root.elementIterator("info"); iterator
                .hasNext(); ) {
            AffairInfo data = new AffairInfo();
            Element element = (Element) iterator.next();
            data.setSubject(element.elementText("xh").toString());
            data.setType(element.elementText("coloum").toString());
            data.setAuthor(element.elementText("coloumName").toString());
            String temp = element.elementText("coloumValue").toString();
            // Newlines in the value become <br> before it is stored; for example, "a\nb" is stored
            // as a<br>b. Values without a newline are stored unchanged.
            if (temp.contains("\n")) {
                temp = temp.replace("\n", "<br>");
                data.setDate(temp);
            } else {
                data.setDate(temp);
            }
            dataList.add(data);
        }
        // 按 xh 序号升序冒泡排序
        AffairInfo temp = new AffairInfo();
        // The rows are bubble-sorted on xh parsed as an int. With xh 3,1,2 the first pass swaps
        // them to 1,3,2 and then to 1,2,3, and the second pass changes nothing. Equal xh values
        // are never swapped because the test is strict, and a non-numeric xh throws
        // NumberFormatException.
        for (int i = 0; i < dataList.size() - 1; i++) {
            for (int j = 0; j < dataList.size() - i - 1; j++) {
                if (Integer.parseInt(dataList.get(j).getSubject()) > Integer
                        .parseInt(dataList.get(j + 1).getSubject())) {
                    temp = dataList.get(j);
                    dataList.set(j, dataList.get(j + 1));
                    dataList.set(j + 1, temp);
                }
            }
        }
        // Attachments are appended after the sort, so they never mix with the ordered info rows.
        // They keep document order and carry type fjinfo, with the id in author, the name in date
        // and the size in remark.
        for (Iterator iterator = root.elementIterator("fjinfo"); iterator
                .hasNext(); ) {
            AffairInfo data = new AffairInfo();
            Element element = (Element) iterator.next();
            data.setType("fjinfo");
            data.setAuthor(element.elementText("id").toString());
            data.setDate(element.elementText("name").toString());
            data.setRemark(element.elementText("size").toString());
            dataList.add(data);
        }
        // 去掉列名为“标题”的项
        for (int i = dataList.size() - 1; i >= 0; i--) {
            // Walking from the end keeps the indexes of unvisited entries valid after each remove.
            // An fjinfo entry whose id equals this text is dropped too, since its id sits in
            // author.
            if (dataList.get(i).getAuthor().equals("标题")) {
                dataList.remove(i);
            }
        }
        group.setAffairs(dataList);
        return group;
    }
}
