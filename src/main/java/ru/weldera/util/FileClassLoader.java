/*
 * Loads classes, preferring .class files read from a directory tree and falling back to the system
 * loader. loadClass first returns a class already loaded here. It then sends names that match a
 * registered suffix or prefix to the system loader. Otherwise it reads the class path plus the
 * dotted name turned into backslash-separated folders. Each search is logged as a brace-wrapped
 * block indented by nesting depth.
 */
package ru.weldera.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileClassLoader extends ClassLoader{
  private String   myClassPath     = null;
  private LogMultiWriter myLog     = null;
  private int      spaces          = 0;
  private ArrayList mySuffixes      = new ArrayList();
  private ArrayList myPrefixes      = new ArrayList();
  
  public FileClassLoader(String classPath,LogMultiWriter log){
    myClassPath = classPath == null ? "" : classPath;
    // A trailing backslash is added so the class file path can be appended directly; an empty path
    // leaves file paths relative to the working directory.
    if (myClassPath.length() > 0 && !myClassPath.endsWith("\\")){
      myClassPath += "\\";
    }
    myLog = log;
    if (myLog == null){
      // With no log given, a LogMultiWriter is built here, so later logging calls never meet a
      // null myLog.
      myLog = new LogMultiWriter("",false,false);
    }
  }
  
  // маска для имени класса, при которой класс использовать из системного списка,
  // а не из структуры каталогов
  // параметры:
  //   suffix - суффикс по имени (.xyz)
  public void addSuffix(String suffix){
    if (suffix != null && suffix.trim().length() > 0){
      mySuffixes.add(suffix);
    }
  }

  // маска для имени класса, при которой класс использовать из системного списка,
  // а не из структуры каталогов
  // параметры:
  //   prefix - префикс по имени (xyz.)
  public void addPrefix(String prefix){
    if (prefix != null && prefix.trim().length() > 0){
      myPrefixes.add(prefix);
    }
  }
  
  private String spaces(){
    return Str.copies(" ",spaces);
  }
  
  public synchronized Class loadClass(String theClass) throws ClassNotFoundException{
    myLog.logInfo(spaces() + "{");
    // spaces counts nested loadClass calls, such as those made while defineClass resolves a
    // superclass, and finally restores it even when loading fails.
    spaces++;
    Class theClazz = null;
    try {
      myLog.logInfo(spaces() + "Searching " + theClass);
      theClazz = findLoadedClass(theClass);
      if (theClazz != null) return theClazz;
      // поиск в суффиксах
      for(int i = 0; i < mySuffixes.size(); i++){
        String suffix = (String) mySuffixes.get(i);
        if (theClass.endsWith(suffix)){
          try {
            myLog.logInfo(spaces() + "Loading non-dynamic class " + theClass);
            // If the system loader cannot find a class whose name matches a mask, that mask is
            // skipped and the search goes on with the other masks and then the file.
            theClazz = findSystemClass(theClass);
            return theClazz;
          }
          catch (ClassNotFoundException e){
          }
        }
      }
      // поиск в префиксах
      for(int i = 0; i < myPrefixes.size(); i++){
        String prefix = (String) myPrefixes.get(i);
        if (theClass.startsWith(prefix)){
          try {
            myLog.logInfo(spaces() + "Loading non-dynamic class " + theClass);
            theClazz = findSystemClass(theClass);
            return theClazz;
          }
          catch (ClassNotFoundException e){
          }
        }
      }
      try {
        myLog.logInfo(spaces() + "Loading user class " + theClass);
        byte[] classData = getClassData(theClass);
        theClazz = defineClass(theClass,classData,0,classData.length);
      }
      catch (IOException e) {
        // A missing or unreadable class file falls back to the system loader; its
        // ClassNotFoundException is logged and rethrown below.
        myLog.logInfo(spaces() + "Loading system class " + theClass);
        theClazz = findSystemClass(theClass);
      }
    }
    catch (ClassNotFoundException e){
      myLog.logException(e);
      throw e;
    }
    finally {
      spaces--;
      myLog.logInfo(spaces() + "}");
    }
    return theClazz;
  }
  private byte[] getClassData(String theClass) throws IOException {
    File f = new File(myClassPath + theClass.replace('.','\\') + ".class");
    try (FileInputStream in = new FileInputStream(f)) {
      byte[] b = new byte[in.available()];
      in.read(b);
      return b;
    }
  }
  
}
