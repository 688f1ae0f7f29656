/*
 * Parses the XML reply for the service config into a ServiceConfig that holds the text of the
 * root's ServiceIp child.
 */
package com.belsario.business.newjw.login.parser;

import java.io.ByteArrayInputStream;

import com.belsario.business.newjw.login.model.ServiceConfig;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class ServiceConfigParser {
	
	public static ServiceConfig parse(String response) throws DocumentException{
		SAXReader reader = new SAXReader();
		// If the parser rejects these features, parsing goes on without them.
		try {
			// keep external entities of the response from being resolved
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the platform parser does not support these features
		}
        // Malformed XML throws DocumentException to the caller; the bytes are taken in the
        // platform's default charset.
        Document result = reader.read(new ByteArrayInputStream(response.getBytes()));
        Element ele = result.getRootElement();
        
        ServiceConfig serviceConfig = new ServiceConfig();
		try {
			// A missing ServiceIp element leaves the IP null, because dom4j's elementText returns
			// null for it.
			serviceConfig.setServiceIp(ele.elementText("ServiceIp"));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return serviceConfig;
	}
}
