/*
 * Combines the query-keyed cache interface with the generic object-cache interface.
 */
package ru.weldera.util;

public interface IDBCacheA extends IDBCache, ICacheOfObjects<DBCacheData> {

}
