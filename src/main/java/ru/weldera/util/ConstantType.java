/*
 * Keeps a registry of named constants: every constructor call appends the new instance to one
 * shared static list. getType scans that list in order for a key made of the class's hashCode, "#"
 * and the name. Both adding and lookup lock the list.
 */
package ru.weldera.util;

import java.util.ArrayList;

public class ConstantType {

  // список всех созданных перечислений
  private final static ArrayList LIST = new ArrayList();

  // имя действительное
  private String   myNormName = null;

  // имя пользователя
  private String   myTypeName = null;

  // сделать имя из класса и имени
  private String normalize(String typeName) {
    return this.getClass().hashCode() + "#" + typeName;
  }

  private static void add(ConstantType type){
    synchronized (LIST) {
      LIST.add(type);
    }
  }

  /**
   * Entries are never removed; if two instances share class and name, the one created first is
   * returned.
   */
  protected static ConstantType getType(String typeName,Class clazz) {
    synchronized (LIST) {
      ConstantType type = null;
      String norm = clazz.hashCode() + "#" + typeName;
      for (int i = 0;i < LIST.size(); i++){
        type = (ConstantType)LIST.get(i);
        if (type.equalsNorm(norm)){
          return type;
        }
      }
      return null;
    }
  }

  protected ConstantType(String typeName){
    myTypeName = typeName;
    // The key uses the trimmed name, but getTypeName returns it untrimmed: " A " keys as hash#A.
    myNormName = normalize(typeName.trim());
    add(this);
  }

  // текущее имя типа
  public String getTypeName(){
    return myTypeName;
  }

  // равенство имен после нормализации
  public boolean equals(String typeName){
    return normalize(typeName.trim()).equals(myNormName);
  }

  // равенство нормализованных имен
  public boolean equalsNorm(String normName) {
    return normName.trim().equals(myNormName);
  }

  public String toString(){
    return getClass().getName() + "[typeName=" + getTypeName() + "]";
  }

}
