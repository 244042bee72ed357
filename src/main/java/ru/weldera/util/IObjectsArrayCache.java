package ru.weldera.util;

/**
 * Narrows ICacheOfObjects to Object[] values and adds a lifetime in seconds per entry.
 */
public interface IObjectsArrayCache extends ICacheOfObjects<Object[]> {

	/**
	 * Положить данные в кеш
	 * @param key - ключ
	 * @param data - данные
	 * @param timeout - время жизни данные в кеше (сек.)
	 */
	public void put(String key, Object[] data, int timeout);

	/**
	 * Получить данные из кеша
	 * @param key - ключ
	 * @return - данные
	 */
	public Object[] get (String key);
}
