/*
 * Caches action classes read from class files under ICP.actionClassPath and reloads one when its
 * file's modification time grows. getClassForName reads the file time, then compares it with the
 * time stored in ht. With no entry it loads and caches the class, with a newer file it loads it
 * through a new loader, and otherwise it returns the class cached in htAction.
 */
package com.veltano.sms.action;

import com.veltano.sms.util.ICP;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 动态加载Action: 创建classloader, 按class文件的修改时间重新加载action
 */
public class ClassFactory {
	public static ClassFactory classFactory = new ClassFactory();
	private static Hashtable ht = new Hashtable();
	private static Hashtable htAction = new Hashtable();
	private static String classPath = ICP.actionClassPath;	//class文件路径
	
	private ClassFactory(){
	}

	/**
	 * 获取Action类，根据class文档的修改时间进行动态加载类使用,
	 * 可以不修改主程序而直接修改Action的class文件
	 * @param className 类的全名, 如(com.veltano.sms.action.DemoAction)
	 * @return claaName 对应的类
	 */
	public Class getClassForName(String className) throws
			ClassNotFoundException {
		Class simpleClass = null;
		long lastModifyTime;
		// This runs before the cache check, so a missing file fails with ClassNotFoundException
		// even for a class already cached.
		long tmpFileTime = classFactory.getClassFileLastModifiedTime(className);
		lastModifyTime = classFactory.getLastModifiedTime(className);

		if (lastModifyTime == 0L) { //如果为第一次请求则加载

			// loadClass asks the parent loader first, so a class also on the application class
			// path comes from there, not from the file.
			MyClassLoader myclassLoader = new MyClassLoader();
			simpleClass = myclassLoader.loadClass(className);
			ht.put(className, new Long(tmpFileTime));
			htAction.put(className, simpleClass);

		} else if (tmpFileTime > lastModifyTime) { //如果文件修改了也加载

			try {
				// A fresh loader is needed because one loader cannot define the same class name
				// twice; instances of the old class keep the old definition.
				MyClassLoader myclassLoader = new MyClassLoader();
				simpleClass = myclassLoader.loadClassForName(className);
				htAction.put(className, simpleClass);
				ht.put(className, new Long(tmpFileTime));
			} catch (IOException ex) {
				ex.printStackTrace();
				throw new ClassNotFoundException();
			}
		} else {
			simpleClass = (Class) htAction.get(className);
		}
		return simpleClass;
	}
	
	/**
	 * 得到缓存中记录的类文件上次的最后修改时间
	 * @return long 类的最后修改时间，精确到毫秒
	 */
	private long getLastModifiedTime(String className) {
		long lastModifiedTime = 0L;
		if(ht.containsKey(className)) lastModifiedTime= ( (Long) ht.get(className)).longValue();
		return lastModifiedTime;
	}
	

	/**
	 * 获取类文件的最后修改时间,用以判断类是否修改，被修改过就动态加载
	 * @param className String 类名,包含包名的全名
	 * @return long 类文件的最后修改时间
	 * @throws ClassNotFoundException
	 */
	private long getClassFileLastModifiedTime(String className) throws ClassNotFoundException {
		long fileModifiedTime = 0L;
		// For example, com.veltano.sms.action.DemoAction becomes classPath +
		// com/veltano/sms/action/DemoAction.class; classPath is joined directly, so it must end
		// with a separator.
		String allClassName = classPath+className.replace('.', '/')+".class";
		File tmpFile = new File(allClassName);
		fileModifiedTime = tmpFile.lastModified();
		if(fileModifiedTime==0) throw new ClassNotFoundException();
		return fileModifiedTime;
	}
}
