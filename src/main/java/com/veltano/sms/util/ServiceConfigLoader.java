/*
 * Parses the service configuration file with a SAX parser, using this object as the event handler,
 * and publishes the result to Service. startDocument makes a fresh table, startElement adds one
 * ServiceInfo per Service element and records its key, characters collects text, and endElement
 * pairs each param-name with the following param-value. These fields carry state between
 * callbacks, so one instance runs one parse at a time.
 */
package com.veltano.sms.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>Loads the service configuration (XML) with a SAX handler into a Hashtable
 * keyed by CommandID and hands it to the class "Service".
 * </p>
 */

public class ServiceConfigLoader extends DefaultHandler {

  public Hashtable hashtable = null;

  private String tmpKey = "";
  private String tmpName = "";
  private String tmpValue = "";
  private String tmpStr = "";
  /**
   * Tracks which element's text is awaited: -1 for none, 1 for a param-name, 2 for a param-value.
   */
  private int flag = -1;

  public ServiceConfigLoader() {
  }

  public void LoadConfig(String configFileName) throws Exception {

    //创建一个解析xml的工厂对象
    SAXParserFactory spf = SAXParserFactory.newInstance();
    // Turning off external general and parameter entities stops the parser from loading content
    // referenced outside the file.
    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    //解析xml
    SAXParser parser = spf.newSAXParser();
    File file = new File(configFileName);
    //解析xml文档，第二个参数是DefaultHandler类
    parser.parse(file, this);

    // then pass the data to the class named "Service" for iCP using.
    Service.setService(this.hashtable);
    // This is reached only when parse returns without an exception, so a failed parse leaves
    // Service's earlier table and time version unchanged. The time version is the file's
    // last-modified time in milliseconds.
    Service.setTimeVersion(file.lastModified());
  }

  public void startDocument() throws SAXException {
    hashtable = new Hashtable();
  }

  public void startElement(String uri, String localName, String qName,
                           Attributes attributes) throws SAXException {

    String name = localName; //元素名称,即标签名
    // Clearing here means tmpStr holds only text seen since the latest start tag, so whitespace
    // between elements is dropped.
    tmpStr = "";
    if (name.equals("")) {
      name = qName; // no namespace processing, use the qualified name
    }

    if (name.equals("Service") == true) {
      ServiceInfo serviceInfo = new ServiceInfo();
      serviceInfo.strCommandID = attributes.getValue("CommandID").trim().
          toUpperCase();
      serviceInfo.strServiceID = attributes.getValue("ServiceID");
      serviceInfo.strServiceName = attributes.getValue("ServiceName");
      serviceInfo.strSubInfo = attributes.getValue("SubscribeInfo");
      serviceInfo.strAction = attributes.getValue("Action");

      // A repeated CommandID replaces the earlier entry, and tmpKey moves to the new one, so later
      // parameters attach to it.
      hashtable.put(serviceInfo.strCommandID, serviceInfo);
      tmpKey = serviceInfo.strCommandID;

      flag = -1;
    }

    if (name.equals("param-name") == true) {
      flag = 1;
    }

    if (name.equals("param-value") == true) {
      flag = 2;
    }

  }

  public void endElement(String uri, String localName, String qName) throws
      SAXException {
    // Example: for <param-name>a</param-name><param-value>b</param-value>, the first end tag sets
    // tmpName to a. The second stores a=b and resets flag, so the closing init-param and Service
    // tags do nothing.
    if (flag == 1 || flag == 2) {
      ServiceInfo info = (ServiceInfo) hashtable.get(tmpKey);

      switch (flag) {
        case 1:
          tmpName = tmpStr.trim();
          break;
        case 2:
          tmpValue = tmpStr.trim();
          info.initParameter.put(tmpName, tmpValue);
          flag = -1;
          break;
      }
    }

  }

  public void characters(char[] ch, int start, int length) throws
      SAXException {

    tmpStr += new String(ch, start, length);

  }

  public static void main(String[] args) throws Exception {
    ServiceConfigLoader scl = new ServiceConfigLoader();

    scl.LoadConfig(args.length > 0 ? args[0] : "ServiceConfig.xml");

    Enumeration it = scl.hashtable.keys();
    String key;

    ArrayList al = new ArrayList();
    while (it.hasMoreElements()) {
      key = (String) it.nextElement();
      al.add(key);
    }
    String[] strKey = new String[al.size()];
    int k = 0;
    for (Object o : al) {
      strKey[k++] = (String) o;
    }
    // Sorting the keys prints services in command ID order, while init parameters still come out
    // in Hashtable order.
    Arrays.sort(strKey);

    ServiceInfo info;
    for (String str : strKey) {
      info = (ServiceInfo) (scl.hashtable.get(str));
      System.out.println(info.strCommandID + "," + info.strServiceID + "," +
                         info.strServiceName
                         + "," + info.strAction);

      Enumeration ini_param = info.initParameter.keys();

      while (ini_param.hasMoreElements()) {
        String init_key = (String) ini_param.nextElement();
        System.out.println(init_key + "=" +
                           info.initParameter.get(init_key));
      }
    }
  }
}
