package ru.weldera.util;

/**
 * Single lookup point mapping a data source name to its Auth.
 */
public interface IAuth {

  // вернуть параметры доступа
  // параметры:
  //   dsn - имя DataSource
  public Auth getAuth(String dsn);

}
