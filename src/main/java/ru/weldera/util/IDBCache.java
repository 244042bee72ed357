package ru.weldera.util;

/**
 * Entries are found by all four of dsn, user, password and sql.
 */
public interface IDBCache extends ICacheInfo {

  // поместить данные в кэш с таймаутом
  public void put(String dsn,String user,String password,String sql,DBCacheData data,int ttl);

  // получить из кэша при наличии данных по ключу
  public DBCacheData get(String dsn,String user,String password,String sql);

}
