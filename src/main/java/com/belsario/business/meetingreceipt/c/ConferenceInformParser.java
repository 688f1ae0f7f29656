/*
 * Turns the server's meeting-notice XML into ConferenceInform objects with dom4j. Each
 * conference_inform child of the root becomes one object, in document order, with its child texts
 * copied in. A root without such children yields an empty list.
 */
package com.belsario.business.meetingreceipt.c;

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

import com.belsario.business.meetingreceipt.b.ConferenceInform;

public class ConferenceInformParser {
	/**
	 * Shared across calls: each parse replaces it with a new list, and the list returned is this
	 * same object.
	 */
	static List<ConferenceInform> conferences = null;

	public static List<ConferenceInform> parse(String xmlString)
			throws DocumentException {

		conferences = new ArrayList<ConferenceInform>();
		
		SAXReader reader = new SAXReader();
		// external entities are never loaded
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
        Document document = reader.read(new ByteArrayInputStream(xmlString.getBytes()));  
        Element root = document.getRootElement();
        Iterator<Element> iter = root.elementIterator("conference_inform");
        while (iter.hasNext()) {
            ConferenceInform inform = new ConferenceInform();
            Element e = iter.next(); 
            // elementText gives null for a missing child, so every one of these children must be
            // present or toString throws NullPointerException.
            inform.setConferenceId(e.elementText("conferenceid").toString());
            inform.setContent(e.elementText("content").toString());
            inform.setId(e.elementText("id").toString());
            inform.setPresent(e.elementText("present").toString());
            inform.setTime(e.elementText("time").toString());
            inform.setTitle(e.elementText("title").toString());
            inform.setXm(e.elementText("xm").toString());
            // reason is copied without toString, so it may be absent and then stays null.
            inform.setReason(e.elementText("reason"));
           
            conferences.add(inform);
           
        }  
       
		return conferences;
	}

}
