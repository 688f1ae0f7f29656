/*
 * Reads an XML file from the app's assets and turns each ModuleType child of the root element into
 * a ModuleType, taking the id from TypeID and the name from TypeName. IO and XML errors are
 * printed and passed to ResponseUtil.handleException instead of being thrown, so callers just
 * receive the list. The stream is closed in the finally block whether or not parsing succeeded.
 */
package com.belsario.business.mh.moduleparser;

import android.content.Context;

import com.belsario.business.mh.module.ModuleType;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class ModuleTypeParser {
	
	public static List<ModuleType> parse(Context context, String filePath) {
		List<ModuleType> list = new ArrayList<ModuleType>();
		
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(filePath);
			SAXReader saxReader = new SAXReader();
			// Answers every external entity or DTD reference with empty content, so the reader
			// never fetches one from disk or network.
			saxReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document document = saxReader.read(is);
			Element rootElement = document.getRootElement();
            for (Iterator iter = rootElement.elementIterator("ModuleType"); iter.hasNext();) {
	            ModuleType data = new ModuleType();
                Element moduleElement = (Element) iter.next();
                // Each ModuleType element needs TypeID and TypeName children. A missing one makes
                // elementText return null and toString throw, which escapes this method because
                // only IOException and DocumentException are caught. The TypeID text goes through
                // StringUtils.toInt.
                data.setTypeId(StringUtils.toInt(moduleElement.elementText("TypeID").toString()));
                data.setTypeName(moduleElement.elementText("TypeName").toString());
                list.add(data);
            }
		} catch (IOException e) {
			e.printStackTrace();
			ResponseUtil.handleException(e, context);
		} catch (DocumentException e) {
			e.printStackTrace();
			ResponseUtil.handleException(e, context);
		}
		finally {
			try {
				if(null != is) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				ResponseUtil.handleException(e, context);
			}
		}
		// The list is empty if the asset could not be opened or parsed.
		return list;
	}
}
