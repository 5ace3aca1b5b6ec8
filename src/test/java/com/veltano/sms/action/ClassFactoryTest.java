/*
 * Tests that action classes are loaded from the ActionClassPath directory rather than from the
 * classpath, and reloaded when their class file's modification time changes. The setup loads
 * ICPConfig.xml, points ICP.actionClassPath at target/actions/ and copies the compiled DemoAction
 * there. Each test then asks ClassFactory or ActionFactory for a class by name and checks which
 * class loader produced it. The static ICP.actionClassPath set here is shared by every test in the
 * class.
 */
package com.veltano.sms.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veltano.sms.util.ICP;
import com.veltano.sms.util.ICPConfigLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClassFactoryTest {

	@BeforeClass
	public static void loadConfig() throws Exception {
		new ICPConfigLoader().LoadConfig("ICPConfig.xml");
		// an ActionClassPath apart from the classpath, as an operator may set it
		ICP.actionClassPath = "target/actions/";
		File demo = new File(ICP.actionClassPath + "com/veltano/sms/action/DemoAction.class");
		// mkdirs creates the package directories under target/actions/ so the copy has a place to
		// land.
		demo.getParentFile().mkdirs();
		// REPLACE_EXISTING lets the setup run again over a copy left by an earlier run.
		Files.copy(new File("target/classes/com/veltano/sms/action/DemoAction.class").toPath(), demo.toPath(),
			StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void reloadsAnActionWhenItsClassFileChanges() throws Exception {
		String name = "com.veltano.sms.action.DemoAction";
		File file = new File(ICP.actionClassPath + name.replace('.', '/') + ".class");
		long time = file.lastModified();
		try {
			// Two calls with an unchanged file must return the identical Class, so the factory
			// caches classes by name.
			Class first = ClassFactory.classFactory.getClassForName(name);
			assertSame(first, ClassFactory.classFactory.getClassForName(name));
			// Moving the timestamp two seconds ahead makes the file look changed; the finally
			// block restores it so later runs start from the original time.
			file.setLastModified(time + 2000);
			Class reloaded = ClassFactory.classFactory.getClassForName(name);
			assertNotSame(first, reloaded);
			// The reloaded class comes from MyClassLoader, which is why it is a distinct Class
			// object from the first one.
			assertTrue(reloaded.getClassLoader() instanceof MyClassLoader);
			// ActionFactory goes through the same cache, so the action it builds is an instance of
			// the reloaded class.
			assertSame(reloaded, ActionFactory.getAction(name).getClass());
		} finally {
			file.setLastModified(time);
		}
	}

	@Test
	public void loadsAnActionThatIsOnlyUnderActionClassPath() throws Exception {
		File src = new File(ICP.actionClassPath, "PathOnlyAction.java");
		// The source sits at the directory root but declares package com.veltano.sms.action;
		// javac's -d option places the class file under com/veltano/sms/action/ beneath
		// ActionClassPath, not on the test classpath.
		Files.write(src.toPath(), "package com.veltano.sms.action; public class PathOnlyAction extends Action {}".getBytes());
		// An exit code of 0 means the compile succeeded; the test classpath is passed so that
		// Action resolves.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-cp", System.getProperty("java.class.path"), "-d", ICP.actionClassPath, src.getPath()));
		Action action = ActionFactory.getAction("com.veltano.sms.action.PathOnlyAction");
		assertTrue(action.getClass().getClassLoader() instanceof MyClassLoader);
	}

	@Test(expected = ClassNotFoundException.class)
	public void refusesAnActionWithoutClassFileUnderActionClassPath() throws Exception {
		// No class file exists under ActionClassPath for this name, so the lookup ends in
		// ClassNotFoundException.
		ActionFactory.getAction("com.veltano.sms.action.NoSuchAction");
	}
}
