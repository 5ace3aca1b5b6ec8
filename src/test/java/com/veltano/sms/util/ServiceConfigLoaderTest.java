/*
 * Loads one service file with both ServiceConfigLoader and ServiceConfigLoaderNew and checks that
 * they give the same command IDs, fields and init parameters. The first loader's table is copied
 * before the second load, because loading replaces the shared service table. The last checks go
 * through Service.getServiceInfo, which then sees the second loader's table.
 */
package com.veltano.sms.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Iterator;

import org.junit.Test;

public class ServiceConfigLoaderTest {

	@Test
	public void saxAndDomLoadersGiveTheSameServices() throws Exception {
		File f = File.createTempFile("services", ".xml");
		f.deleteOnExit();
		// The first init-param spans several indented lines, so both loaders must trim the
		// whitespace around text; the third contains an escaped ampersand.
		Files.write(f.toPath(), ("<ServiceConfig>\n"
			+ "<Service CommandID=\"1066_quiz\" ServiceID=\"QUIZ\" ServiceName=\"Quiz\" SubscribeInfo=\"Welcome\""
			+ " Action=\"com.veltano.sms.action.DemoAction\">\n"
			+ "  <init-param>\n    <param-name>table</param-name>\n    <param-value>tbl_quiz</param-value>\n  </init-param>\n"
			+ "  <init-param><param-name>max</param-name><param-value>3</param-value></init-param>\n"
			+ "  <init-param><param-name>reply</param-name><param-value>Q &amp; A</param-value></init-param>\n</Service>\n"
			+ "<Service CommandID=\"1066_DEFAULT\" ServiceID=\"DEF\" ServiceName=\"Default\" SubscribeInfo=\"Hi\""
			+ " Action=\"com.veltano.sms.action.DemoAction\"/>\n</ServiceConfig>").getBytes());
		ServiceConfigLoader sax = new ServiceConfigLoader();
		sax.LoadConfig(f.getPath());
		Hashtable saxServices = new Hashtable(sax.hashtable); // Service.setService clears the table it replaces
		ServiceConfigLoaderNew dom = new ServiceConfigLoaderNew();
		dom.loadConfig(f.getPath());

		// Both services load, including DEFAULT, which has no init-param children.
		assertEquals(2, dom.ht.size());
		assertEquals(saxServices.keySet(), dom.ht.keySet());
		for (Iterator it = dom.ht.keySet().iterator(); it.hasNext();) {
			Object key = it.next();
			ServiceInfo a = (ServiceInfo) saxServices.get(key), b = (ServiceInfo) dom.ht.get(key);
			assertEquals(a.strCommandID + a.strServiceID + a.strServiceName + a.strSubInfo + a.strAction,
				b.strCommandID + b.strServiceID + b.strServiceName + b.strSubInfo + b.strAction);
			assertEquals(a.initParameter, b.initParameter);
		}
		// Service lookups upper-case the command ID, so 1066_Quiz finds the 1066_QUIZ key.
		Hashtable params = Service.getServiceInfo("1066_Quiz").initParameter;
		assertEquals("tbl_quiz", params.get("table"));
		assertEquals("3", params.get("max"));
		// The &amp; entity arrives decoded as a plain &.
		assertEquals("Q & A", ((ServiceInfo) saxServices.get("1066_QUIZ")).initParameter.get("reply"));
	}
}
