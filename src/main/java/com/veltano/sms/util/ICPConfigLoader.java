/*
 * SAX handler that reads the config file into the static fields of ICP. LoadConfig clears the
 * stored DBConfig list, parses the file with this object as handler, then records the file's
 * modification time. Each start tag is matched by name, ignoring case, and its value attribute is
 * copied into the matching field. Each DBConfig tag instead builds one DBInfo from its own
 * attributes.
 */
package com.veltano.sms.util;

import com.veltano.sms.dbpool.DBInfo;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ICPConfigLoader extends DefaultHandler {
	public ICPConfigLoader() {
	}

	public void LoadConfig(String filename) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 不解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		File file = new File(filename);
		// Clearing first makes DBConfig entries replace the old ones rather than pile up across
		// reloads.
		ICP.vctDBInfo.removeAllElements();
		parser.parse(file, this);
		// Set only after a parse that did not throw; if parsing fails the old version stays, so
		// the next reloader run tries again.
		ICP.setTimeVersion(file.lastModified());
	}

	public void startElement(String uri, String localName,
		String qName, Attributes attrs)
		throws SAXException {
		String name = localName;
		// The factory is not made namespace-aware, so localName can be empty and the qualified
		// name is used instead.
		if (name.equals("")) {
			name = qName;
		}
		if (name.equalsIgnoreCase("SPNO")) {
			ICP.SPNO = attrs.getValue("value").trim();
		} else if (name.equalsIgnoreCase("ICPID")) {
			ICP.ICPID = attrs.getValue("value");
		} else if (name.equalsIgnoreCase("SMODir")) {
			ICP.SMOdir = attrs.getValue("value");
		}else if (name.equalsIgnoreCase("RESMODir")) {
			ICP.reSmoDir = attrs.getValue("value");
		}else if (name.equalsIgnoreCase("ResendCount")) {
			// Unlike the guarded numeric settings, a non-numeric ResendCount throws out of the
			// parse and ends the load.
			ICP.resendCount= Integer.parseInt(attrs.getValue("value"));
		}else if (name.equalsIgnoreCase("SMTDir")) {
			ICP.SMTdir = attrs.getValue("value");
		} else if (name.equalsIgnoreCase("SMFDir")) {
			ICP.SMFdir = attrs.getValue("value");
		}else if(name.equalsIgnoreCase("MOErrLog")){
			ICP.MOErrLog=attrs.getValue("value");
		} 
        else if (name.equalsIgnoreCase("Log4jConfig")) {
			ICP.Log4jConfig = attrs.getValue("value");
		}else if(name.equalsIgnoreCase("MobilePrefix")){
			// Values are split on %: 134%135 becomes the two prefixes 134 and 135.
			ICP.mobilePrefix=attrs.getValue("value").split("%");
		}else if(name.equalsIgnoreCase("UnicomPrefix")){
			ICP.unicomPrefix=attrs.getValue("value").split("%");
		} else if (name.equalsIgnoreCase("ProcessThread")) {
			try {
				ICP.ThreadNum = Integer.parseInt(attrs.getValue("value"));
			} catch (Exception e) {
				e.printStackTrace();
				// A value that is unparsable or missing falls back to 10.
				ICP.ThreadNum = 10;
			}
		} else if (name.equalsIgnoreCase("MessageFilter")) {
			// Any value other than ON, in any case, turns filtering off.
			if (attrs.getValue("value").equalsIgnoreCase("ON"))
				ICP.MsgFilter = true;
			else
				ICP.MsgFilter = false;
		} else if (name.equalsIgnoreCase("MaxLogSize")) {
			try {
				ICP.MaxLogSize = Integer.parseInt(attrs.getValue("value"));
			} catch (Exception e) {
				e.printStackTrace();
				ICP.MaxLogSize = 512000;
			}
		} else if (name.equalsIgnoreCase("SysDebug")) {
			try {
				// Unlike MessageFilter, this match is case-sensitive: only an exact ON enables
				// debug.
				ICP.SysDebug = attrs.getValue("value").equals("ON");
			} catch (Exception e) {
				e.printStackTrace();
				ICP.SysDebug = false;
			}
		} else if (name.equalsIgnoreCase("ConfigCheckInterval")) {
			try {
				ICP.ConfigCheckInterval
					= Integer.parseInt(attrs.getValue("value"));
			} catch (Exception e) {
				e.printStackTrace();
				ICP.ConfigCheckInterval = 1000 * 1800; //半小时
			}
		} else if (name
			.equalsIgnoreCase("TableInfoCheckInterval")) {
			try {
				ICP.TableInfoCheckInterval
					= Integer.parseInt(attrs.getValue("value"));
			} catch (Exception e) {
				e.printStackTrace();
				ICP.TableInfoCheckInterval = 1000 * 60 * 5; //5分钟
			}
		}
		else if(name.equalsIgnoreCase("ResendTimeSpan")) {
			try {
				ICP.resendTimeSpan = Integer.parseInt(attrs.getValue("value"));
			} catch (Exception e) {
				e.printStackTrace();
				// A value that is unparsable or missing falls back to 180000.
				ICP.resendTimeSpan=1000*60*3;
			}
		} 
		else if(name.equalsIgnoreCase("ActionClassPath")){
			ICP.actionClassPath=attrs.getValue("value");
		}
		else if (name.equalsIgnoreCase("DBConfig")) {
			DBInfo info = new DBInfo();
			info.name = attrs.getValue("ConnName");
			info.driver = attrs.getValue("DBDriver");
			info.user = attrs.getValue("DBUser");
			info.password = attrs.getValue("DBPass");
			info.URL = attrs.getValue("DBURL");
			info.minConns
				= Integer.parseInt(attrs.getValue("MinConns").trim());
			info.maxConns = Integer.parseInt(attrs.getValue("MaxConns"));
			info.holdTimeout = Integer.parseInt(attrs.getValue("holdTimeout"));
			info.debug = attrs.getValue("Debug").trim().equalsIgnoreCase("true");
			ICP.vctDBInfo.add(info);
		}
	}
}
