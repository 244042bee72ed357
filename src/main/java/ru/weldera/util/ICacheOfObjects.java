package ru.weldera.util;

/**
 * Cache keyed by String with a per-entry ttl given on each put. It carries its own logging and a
 * background expiry thread. start and stop cover both the cache and that thread, while startGC,
 * stopGC and restartGC touch only the thread. The interval is set in minutes, at least one.
 */
public interface ICacheOfObjects<ObjectClass> extends ICacheInfo {

  // установить параметры журнала
  public void setLog(LogMultiWriter log,String logName);

  // записать в журнал информацию
  public void logInfo(String str);

  // записать в журнал ошибку
  public void logError(String str);

  // записать в журнал предупреждение
  public void logWarning(String str);

  // записать в журнал исключительную ситуацию
  public void logException(Throwable throwable);

  // поместить данные в кэш с таймаутом
  public void put(String key,ObjectClass data,int ttl);

  // получить из кэша при наличии данных по ключу
  public ObjectClass get(String key);

  // очистить кэш
  public void clear();

  // обнуление статистики обращений
  public void resetStat();

  // установить время между запусками очистки
  // не прерывает текущую паузу бездействия
  // параметры:
  //   minutes - время в минутах, >= 1 минуты
  public void setGCInterval(int minutes);

  // проверить сроки действия элементов кэша
  public void check();

  // после проверки срока действия элементов делается пауза
  // после паузы происходит проверка, однако если неизвестно,
  // остановлен ли в этот момент поток сбоки мусора,
  // то устанавливаем
  //    - установка в true поток не запустится
  //    - установка в false поток запустится или возобновит работу
  public void setGCStopped(boolean yes);

  // старт текущего объекта кэша и сборщика мусора
  public void start();

  // останов текущего объекта кэша и сборщика мусора
  public void stop();

  // старт сборщика мусора - удаления по таймаутам
  public void startGC();

  // останов сборщика мусора
  public void stopGC();

  // перезапуск сборщика мусора - удаления по таймаутам
  public void restartGC();

}
