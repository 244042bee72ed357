/*
 * Holds a cached query result: column names plus rows of string cells. The array constructor keeps
 * the given arrays, and the list constructor copies the names into a new array.
 */
package ru.weldera.util;

import java.util.ArrayList;

public class DBCacheData {

  public final String[]           namesOfColumns;     // список имен колонок
  public final String[][]         dataTable;          // данные по строкам

  public DBCacheData(String dataTable[][],String[] namesOfColumns){
    this.namesOfColumns   = namesOfColumns;
    this.dataTable = dataTable;
  }

  public DBCacheData(String dataTable[][],ArrayList<String> namesOfColumns){
    this.namesOfColumns   = new String [namesOfColumns.size()     ];
    for (int i = 0;i < namesOfColumns.size(); i++){
      this.namesOfColumns[i]   = namesOfColumns.get(i);
    }
    this.dataTable = dataTable;
  }

}
