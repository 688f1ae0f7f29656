/*
 * Builds a PageInfo from a task-list reply. Each task child of the root becomes a TaskDetail
 * summary, and the sum text of the page child becomes pageSize. Tasks keep document order, and
 * start is left at its default 0 for the caller to set.
 */
package com.belsario.business.mh.affair.parser;

import com.belsario.business.mh.affair.model.PageInfo;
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
描述：事务中心事务信息列表接口XML返回内容解析类
**************************************************/
public class PageInfoParser {
	
	/*
	 * 事务中心事务信息列表接口XML返回内容解析
	 */
	public static PageInfo parsePageInfo(String body) throws DocumentException {

		// declaration
		PageInfo page = new PageInfo();
		List<TaskDetail> taskList = new ArrayList<TaskDetail>();
		SAXReader reader = new SAXReader();
		// resolve external entities to empty content
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Any referenced DTD or external entity is read as empty text.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(body.getBytes()));
		Element root = document.getRootElement();

		// task info
		Iterator<?> iter = root.elementIterator("task");
		while (iter.hasNext()) {
			TaskDetail td = new TaskDetail();
			Element taskEle = (Element) iter.next();
			// The id goes into the inherited title, which getAffairsId reads back, and the title
			// text goes into the local field through setTitle5. Every one of these children must
			// exist, or toString throws NullPointerException.
			td.setTitle(taskEle.elementText("id").toString());
			td.setTitle5(taskEle.elementText("title").toString());
			td.setTime(taskEle.elementText("time").toString());
			td.setQcr(taskEle.elementText("qcr").toString());
			td.setLx(taskEle.elementText("lx").toString());
			td.setTableName(taskEle.elementText("tablename").toString());
			taskList.add(td);
		}

		// page info
		iter = root.elementIterator("page");
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			// pageSize
			page.setPageSize(Integer.parseInt(element.elementText("sum").toString()));
		}

		// assemble return object
		page.setTasks(taskList);
		return page;
	}
}
