package com.veltano.sms.action;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltano.sms.util.ICP;
import com.veltano.sms.util.ICPConfigLoader;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClassFactoryTest {

	@BeforeClass
	public static void loadConfig() throws Exception {
		new ICPConfigLoader().LoadConfig("ICPConfig.xml");
	}

	@Test
	public void reloadsAnActionWhenItsClassFileChanges() throws Exception {
		String name = "com.veltano.sms.action.DemoAction";
		File file = new File(ICP.actionClassPath + name.replace('.', '/') + ".class");
		long time = file.lastModified();
		try {
			Class first = ClassFactory.classFactory.getClassForName(name);
			assertSame(first, ClassFactory.classFactory.getClassForName(name));
			file.setLastModified(time + 2000);
			Class reloaded = ClassFactory.classFactory.getClassForName(name);
			assertNotSame(first, reloaded);
			assertTrue(reloaded.getClassLoader() instanceof MyClassLoader);
			assertSame(reloaded, ActionFactory.getAction(name).getClass());
		} finally {
			file.setLastModified(time);
		}
	}

	@Test(expected = ClassNotFoundException.class)
	public void refusesAnActionWithoutClassFileUnderActionClassPath() throws Exception {
		ActionFactory.getAction("com.veltano.sms.action.NoSuchAction");
	}
}
