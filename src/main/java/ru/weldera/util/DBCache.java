package ru.weldera.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DBCache
  extends
    CacheOfObjects<DBCacheData>
  implements
    IDBCache,
    IDBCacheA
{

  private MessageDigest myDigest = null;

  public DBCache(LogMultiWriter log,String logName){
    super(log,logName);
  }

  // поместить данные в кэш с таймаутом
  public void put(String dsn,String user,String password,String sql,DBCacheData data,int ttl){
    try {
      put(createKey(dsn,user,password,sql),data,ttl);
    }
    catch (Throwable e){
      // Any failure is only logged. get likewise returns null, the same as a miss.
      logException(e);
    }
  }

  // получить из кэша при наличии данных по ключу
  public DBCacheData get(String dsn,String user,String password,String sql){
    try {
      return get(createKey(dsn,user,password,sql));
    }
    catch (Throwable e){
      logException(e);
      return null;
    }
  }

  public String createKey(String dsn,String user,String password,String sql) throws NoSuchAlgorithmException {
    if (myDigest == null) {
      // Created once and reused. digest() resets it, so each key covers only the four current
      // fields. Each of the first three ends in a zero char, so fields split another way differ.
      myDigest = MessageDigest.getInstance("SHA-1");
    }
    myDigest.update((dsn + '\0').getBytes());
    myDigest.update((user + '\0').getBytes());
    myDigest.update((password + '\0').getBytes());
    myDigest.update(sql.getBytes());
    byte buf[] = myDigest.digest();
    String str = "";
    // Each byte is appended as a signed decimal with no separator, e.g. -3 then 17 give "-317".
    for (byte b : buf){
      str += b;
    }
    return str;
  }

  static public void main(String args[]){
    DBCache c = new DBCache(new ru.weldera.util.LogMultiWriter(System.out,false),"DBCache");
    try {
      for(int i = 0;i < 100; i++){
        System.out.println(c.createKey("AS400","forsql","<password>","SELECT * FROM F4101" + i));
      }
    }
    catch (Throwable e){
      e.printStackTrace();
    }
    c.stopGC();
  }

}
