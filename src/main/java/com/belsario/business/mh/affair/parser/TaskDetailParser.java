/*
 * Builds one full TaskDetail from a detail reply in three stages. Task children set the record's
 * id, zid, ftfs, ftzd and tablename. Info children become FormField entries, sorted by their xh
 * value read as an integer. Fjinfo children are then appended as attachment entries. Finally,
 * every entry whose display name equals the literal in the removal loop is dropped, and the
 * remaining list becomes the task's items.
 */
package com.belsario.business.mh.affair.parser;

import com.belsario.business.mh.affair.model.FormField;
import com.belsario.business.mh.affair.model.TaskDetail;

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

/*************************************************
描述：事务中心事务详细信息接口XML返回内容解析类
*************************************************/
public class TaskDetailParser {

	public static TaskDetail parseTask(String body) throws DocumentException {
		List<FormField> list = new ArrayList<FormField>();
		TaskDetail task = new TaskDetail();
		SAXReader reader = new SAXReader();
		// resolve external entities to empty content
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Referenced DTDs or external entities resolve to empty text.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(body.getBytes()));
		Element root = document.getRootElement();

		Iterator<?> iter = root.elementIterator("task");
		// With several task children, each overwrites the values set by the one before, so the
		// last wins. With none, the record keeps the values set by its no-argument constructor.
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			task.setTitle(element.elementText("id").toString());
			task.setZid(element.elementText("zid").toString());
			task.setFtfs(element.elementText("ftfs").toString());
			task.setFtzd(element.elementText("ftzd").toString());
			task.setTableName(element.elementText("tablename").toString());
		}

		iter = root.elementIterator("info");
		while (iter.hasNext()) {
			FormField info = new FormField();
			Element element = (Element) iter.next();
			// Each info child needs xh, coloum, coloumName and coloumValue; a missing one throws
			// NullPointerException through toString.
			info.setSeq(element.elementText("xh").toString());
			info.setColumn(element.elementText("coloum").toString());
			info.setColumnName(element.elementText("coloumName").toString());
			info.setColumnValue(element.elementText("coloumValue").toString());
			list.add(info);
		}

		FormField tempFormField = new FormField();
		// This is a bubble sort on xh as an integer. For seq values 3, 1, 2, the first pass gives
		// 1, 3, 2 and then 1, 2, 3, and the second pass finds nothing to swap. A non-numeric xh
		// throws NumberFormatException.
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = 0; j < list.size() - i - 1; j++) {
				if (Integer.parseInt((((FormField) list.get(j)).getSeq())) > Integer.parseInt(((FormField) list.get(j + 1)).getSeq())) {
					tempFormField = list.get(j);
					list.set(j, list.get(j + 1));
					list.set(j + 1, tempFormField);
				}
			}
		}

		// Attachments are appended after sorting, so they stay at the end in document order and
		// their unset seq never reaches parseInt. Each one stores its id as columnName and its
		// file name as columnValue, which is what isAttachment checks.
		iter = root.elementIterator("fjinfo");
		while (iter.hasNext()) {
			FormField info = new FormField();
			Element element = (Element) iter.next();
			info.setColumn("fjinfo");
			info.setColumnName(element.elementText("id").toString());
			info.setColumnValue(element.elementText("name").toString());
			info.setSize(element.elementText("size").toString());
			list.add(info);
		}
		// Walking from the end means remove(i) only shifts entries already visited, so no entry is
		// skipped. An attachment whose id equals the literal is dropped as well.
		for (int i = list.size() - 1; i >= 0; i--) {
			FormField formField = list.get(i);
			if (formField.getColumnName().equals("标题"))
				list.remove(i);
		}
		task.setItems(list);
		return task;
	}
}
