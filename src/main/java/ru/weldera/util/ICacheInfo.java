package ru.weldera.util;

/**
 * Together these give a hit ratio, e.g. 30 hits of 40 requests is 75%.
 */
public interface ICacheInfo {

  // вернуть количество успешных попаданий в кэш
  public int getHits();

  // вернуть количество запросов в кэш
  public int getRequests();

  // поток сборщика мусора остановлен
  public boolean isGCStopped();

  // вернуть время между запусками очистки
  // возвращет в минутах
  public int getGCInterval();

}
