/*
 * SAX handler that parses a project config file into Config's static fields: LoadConfig runs the
 * parse with this object as handler, and startElement reacts to Valid and Project elements.
 */
package com.veltano.sms.additional;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Title: 配置文件载入类
 * <p> Description:  在运行中直接载入配置文件
 */
public class ConfigLoader extends DefaultHandler {
	public ConfigLoader() {
	}
	
	public void LoadConfig(String configfile) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new File(configfile), this);
	}
	
	
	public void startElement(String uri, 
				 String 	localName,
				 String 	qName,
				 Attributes attributes) throws SAXException {
		// Without namespace awareness the parser passes an empty localName, so the qualified name
		// is used.
		if ( localName.equals("") ) {
			localName = qName;
		}
		if ( localName.equalsIgnoreCase("Valid") ){
			String sTmp = attributes.getValue("value").trim();
			// This only ever sets true, so a later load cannot clear a flag that an earlier load
			// set.
			if ( sTmp.equalsIgnoreCase("true") )
				Config.valid = true;
		} else if ( localName.equalsIgnoreCase("Project") ){
			ProjectInfo pi = new ProjectInfo();
			pi.projectName    = attributes.getValue("ProName");
			pi.hxxmServiceId  = attributes.getValue("ServiceId").trim();
			String sTemp      = attributes.getValue("Times");
			// A missing or non-numeric Times falls back to 10.
			try { pi.times = Integer.parseInt(sTemp); }
			catch (NumberFormatException e) { pi.times = 10; }
			pi.splitBlindAreas ( attributes.getValue("BlindAreas") );
			// A repeated ServiceId, in any letter case, replaces the earlier project.
			Config.prjInfoTbl.put(pi.hxxmServiceId.toUpperCase(), pi);	
		}
	}
}
