/*
 * Class loader that defines action classes from raw class-file bytes under ICP.actionClassPath
 * instead of taking them from the application class path.
 */
package com.veltano.sms.action;

import com.veltano.sms.util.ICP;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyClassLoader extends ClassLoader {
    static String classPath = ICP.actionClassPath;	//class文件路径

    Class loadClassForName(String className)
                  throws IOException {
      String allClassName = classPath+className.replace('.', '/')+".class";
      return (loadFromFile(allClassName, className));
  }

    /**
     * The inherited loadClass calls this only after the parent loader fails to find the name; IO
     * errors are turned into ClassNotFoundException.
     */
    protected Class findClass(String className) throws ClassNotFoundException {
      try {
          return loadClassForName(className);
      } catch (IOException ex) {
          throw new ClassNotFoundException(className);
      }
  }

  /**
   * Reads the file into a buffer and defines it under className; the name must match the one
   * inside the bytes, or defineClass throws.
   */
  Class loadFromFile(String fileName, String className) throws FileNotFoundException, IOException {
      byte[] buffer;
      FileInputStream fis = null;
      byte[] dataFile = null;
      try {
          fis = new FileInputStream(fileName);
          buffer = new byte[fis.available()];
          fis.read(buffer);
      } catch (FileNotFoundException ex) {
          ex.printStackTrace();
          throw new FileNotFoundException();
      } catch (IOException ex) {
          ex.printStackTrace();
          throw new IOException();
      } finally {
          // The stream is closed whether or not the read succeeded.
          if (fis != null)
        try {
      fis.close();
  } catch (Exception ex1) {
      ex1.printStackTrace();
  }
      }
      return defineClass(className, buffer, 0, buffer.length);
  }

    public static void main(String[] args) {
        MyClassLoader mcl = new MyClassLoader();
        System.out.println("fffffffffffffff");
    }
}
