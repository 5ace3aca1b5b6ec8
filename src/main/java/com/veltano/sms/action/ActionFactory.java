/*
 * Creates an Action via its no-arg constructor from a class that ClassFactory loads or reloads
 * from disk.
 */
package com.veltano.sms.action;

public class ActionFactory {

	public static Action getAction(String sClassName) throws
		ClassNotFoundException, IllegalAccessException,
			InstantiationException {
		Class c = ClassFactory.classFactory.getClassForName(sClassName);
		return (Action)c.newInstance();
	}
}
