/*
 * Reads the same service configuration with a DOM parser instead of SAX, walking every Service
 * element and its init-param children directly. It then hands the resulting table to Service along
 * with the file's last-modified time. Any error inside the try block is printed and swallowed, so
 * loadConfig returns normally and Service keeps its previous table.
 */
package com.veltano.sms.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * 使用DOM解析服务配置xml,直接获取每个"Service"节点数组
 */
public class ServiceConfigLoaderNew {
	public Hashtable ht=new Hashtable();//结果集合

	public void loadConfig(String configFileName) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Disabling external entities keeps the parser from loading content referenced outside the
		// file. Errors in this setup are outside the try block and propagate to the caller.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		try {

			File fileObj=new File(configFileName);
			Document doc  = builder.parse(fileObj);
			//获取xml根节点
			Element rootelement=doc.getDocumentElement();
			//获取根节点下所有"Service"节点
			NodeList nl=rootelement.getElementsByTagName("Service");

			if( nl!= null) {
				for(int n=0; n<nl.getLength(); n++) {
					ServiceInfo sInfo=new ServiceInfo();

					Element serviceElement = (Element)nl.item(n);
					// Unlike the SAX loader, the command ID is not trimmed. getAttribute yields an
					// empty string when an attribute is missing, so such services are stored under
					// the empty key.
					sInfo.strCommandID=serviceElement.getAttribute("CommandID").toUpperCase();
					sInfo.strServiceID=serviceElement.getAttribute("ServiceID");
					sInfo.strServiceName=serviceElement.getAttribute("ServiceName");
					sInfo.strSubInfo=serviceElement.getAttribute("SubscribeInfo");
					sInfo.strAction=serviceElement.getAttribute("Action");

					//在某个"Service"节点下,获取节点"init-param"列表
					NodeList nlChild=serviceElement.getElementsByTagName("init-param");

					for(int n2=0; n2<nlChild.getLength(); n2++) {
						//获取"init-param"子节点列表
						NodeList nl2=nlChild.item(n2).getChildNodes();

						String key =null;
						String val =null;
						// Only direct children are scanned. If an init-param repeats param-name or
						// param-value, the last one wins, and text content is kept untrimmed.
						for(int n3=0; n3<nl2.getLength(); n3++) {
							if(nl2.item(n3).getNodeName().equals("param-name")){
								key=nl2.item(n3).getTextContent();
							}
							if(nl2.item(n3).getNodeName().equals("param-value")){
								val=nl2.item(n3).getTextContent();

							}
						}

						// Hashtable rejects null keys and values, so an init-param lacking either
						// child throws here and abandons the whole load through the catch below.
						sInfo.initParameter.put(key, val);
					}

					ht.put(sInfo.strCommandID,sInfo);

				}
			}

			Service.setService( this.ht);
			Service.setTimeVersion(fileObj.lastModified());

		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public static void main(String[] args) throws Exception {
		ServiceConfigLoaderNew scl=new ServiceConfigLoaderNew();

		scl.loadConfig(args.length > 0 ? args[0] : "ServiceConfig.xml");
		Enumeration it = scl.ht.keys();
		String key;

		ArrayList al=new ArrayList();
		while(it.hasMoreElements()){
			key = (String)it.nextElement();
			al.add(key);
		}
		String[] strKey=new String[al.size()];
		int k=0;
		for(Object o:al){
			strKey[k++]=(String)o;
		}
		Arrays.sort(strKey);

		ServiceInfo info;
		for(String str:strKey){
			info=(ServiceInfo)(scl.ht.get(str));
			System.out.println();
			System.out.println(info.strCommandID + "," + info.strServiceID + "," + info.strServiceName
					+ "," + info.strAction);

			Enumeration ini_param = info.initParameter.keys();

			while(ini_param.hasMoreElements()){
				String init_key = (String)ini_param.nextElement();
				System.out.println(init_key+"="+info.initParameter.get(init_key));
			}
		}
	}
}
