/*
 * Builds file names: one method joins a directory, name and extension into an absolute path, the
 * other makes names from a prefix, the time in base 30 and a counter.
 */
package ru.weldera.util;

import java.io.File;
import java.util.Calendar;

public class Files {
  
  // вернуть имя файла с путем и расширением
  // параметры:
  //   filePath - путь к файлу
  //   fileName - имя файла
  //   fileExt - расширение файла
  public static String createAbsolutePath(String  filePath,String  fileName,String  fileExt){
    String name = fileName;
    String ext  = fileExt;
    String path = filePath.trim();

    if (!ext.startsWith(".")){
      ext = "." + ext;
    }
    if (path.length() > 0 && !(path.endsWith("\\") | path.endsWith("/"))){
      path += "\\";
    }
    int backslashPos = name.lastIndexOf("\\");
    int slashPos = name.lastIndexOf("/");
    int dotPos = name.lastIndexOf(".");
    // The extension is added only when no dot follows the name's last separator: "dir.v1/report"
    // with "txt" becomes "dir.v1/report.txt", while "report.csv" is kept.
    if (dotPos <= slashPos | dotPos <= backslashPos){
      name += ext;
    }
    if (!new File(name).isAbsolute()){
      name = path + name;
    }
    return new File(name).getAbsolutePath();
  }
  
  private static int sCount = 0;
  
  public static String createName(String prefix) {
    sCount++;
    // The counter runs 1..999 and then wraps to 1, so it always fills three digits.
    if (sCount >= 1000)
      sCount = 1;
    return prefix
      + Long.toString(Calendar.getInstance().getTimeInMillis(), 30).toUpperCase()
      + Str.fillLeft(String.valueOf(sCount), "0", 3);
  }
  
}
