package ru.weldera.util;

/**
 * Lets a component be handed, and report back, the cache it uses.
 */
public interface IDBCacheCompatible {

  // установка ссылки на интерфейс кэширования
  // параметры:
  //    cache - ссылка на обработчик кэширования
  public void setDBCache(IDBCache cache);

  // вернуть текущий кэш
  public IDBCache getDBCache();

}
