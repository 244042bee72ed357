/*
 * Checks the CacheOfObjects family: storing entries with a time to live in seconds, hit and
 * request counts, stopping and starting, and expiry through check or the collector thread. It also
 * covers the four-part keys of DBCache and RefreshIndicator expiry. Each test that creates a cache
 * calls stopGC at its end, so the collector is stopped before the next test runs.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CacheOfObjectsTest {

    @Test
    void putAndGetCountHitsAndRequests() {
        ObjectsArrayCache cache = new ObjectsArrayCache(null, "test");
        Object[] row = {"a", 1};
        cache.put("row", row, 60);
        // The same array object comes back, not a copy.
        assertSame(row, cache.get("row"));
        assertNull(cache.get("other"));
        cache.put("null", null, 60);
        // A stored null reads back as null and is not a hit: three gets give three requests, but
        // only the first one hits.
        assertNull(cache.get("null"));
        assertEquals(1, cache.getHits());
        assertEquals(3, cache.getRequests());
        cache.stop();
        // While the cache is stopped, put does not store, so the get below misses.
        cache.put("stopped", row, 60);
        assertNull(cache.get("stopped"));
        cache.start();
        cache.put("started", row, 60);
        assertSame(row, cache.get("started"));
        cache.clear();
        assertNull(cache.get("row"));
        // clear only dropped the entries; resetStat is what zeroes the counters.
        cache.resetStat();
        assertEquals(0, cache.getRequests());
        cache.stopGC();
    }

    @Test
    void checkDropsWhatOutlivedItsTtl() throws Exception {
        CacheOfObjects<String> cache = new CacheOfObjects<String>(null, "ttl");
        cache.put("short", "S", 1);
        cache.put("long", "L", 60);
        cache.check();
        assertEquals("S", cache.get("short"));
        Thread.sleep(1100);
        // An expired entry is still returned until check removes it, so get alone does not drop
        // it.
        assertEquals("S", cache.get("short"));
        cache.check();
        assertNull(cache.get("short"));
        assertEquals("L", cache.get("long"));
        cache.stopGC();
    }

    @Test
    void collectorThreadDropsExpiredEntries() throws Exception {
        CacheOfObjects<String> cache = new CacheOfObjects<String>(null, "gc");
        cache.setGCInterval(1);
        cache.restartGC();
        assertFalse(cache.isGCStopped());
        cache.put("key", "value", 1);
        // The loop waits up to 5 seconds, polling every 100 ms, for the collector to drop the
        // 1-second entry.
        long end = System.currentTimeMillis() + 5000;
        while (cache.get("key") != null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertNull(cache.get("key"));
        cache.stopGC();
        assertTrue(cache.isGCStopped());
        cache.startGC();
        assertFalse(cache.isGCStopped());
        cache.stopGC();
    }

    @Test
    void dbCacheKeysByAllFourFields() throws Exception {
        DBCache cache = new DBCache(null, "db");
        ArrayList<String> names = new ArrayList<String>(List.of("ABAN8", "ABALPH"));
        DBCacheData data = new DBCacheData(new String[][] {{"1", "A"}}, names);
        // The key is built from data source, user, password and SQL text, and changing any one of
        // the four gives a miss.
        cache.put("dsn", "usr", "psw", "SELECT 1", data, 60);
        assertSame(data, cache.get("dsn", "usr", "psw", "SELECT 1"));
        assertNull(cache.get("dsn2", "usr", "psw", "SELECT 1"));
        assertNull(cache.get("dsn", "usr2", "psw", "SELECT 1"));
        assertNull(cache.get("dsn", "usr", "psw2", "SELECT 1"));
        assertNull(cache.get("dsn", "usr", "psw", "SELECT 2"));
        // createKey gives equal keys for equal parts, so a lookup can rebuild the key.
        assertEquals(cache.createKey("a", "b", "c", "d"), cache.createKey("a", "b", "c", "d"));
        // The list of column names is turned into an array held by DBCacheData.
        assertArrayEquals(new String[] {"ABAN8", "ABALPH"}, data.namesOfColumns);
        cache.stopGC();
    }

    @Test
    void programPrintsOneHundredKeysAndStopsItsCollector() throws Exception {
        String text = SystemOut.capture(() -> {
            DBCache.main(new String[0]);
            // The pause gives the collector time to print its stop message before the capture
            // ends.
            Thread.sleep(500);
        });
        String[] lines = text.split("\n");
        int keys = 0;
        for (String line : lines) {
            // A line counts as a key if it is an optional minus, a digit, and then only digits or
            // dashes; other lines are ignored.
            if (line.matches("-?\\d[-\\d]*")) {
                keys++;
            }
        }
        assertEquals(100, keys, text);
        assertTrue(text.contains("Cache garbage collector stopped"), text);
    }

    @Test
    void refreshIndicatorExpiry() throws Exception {
        RefreshIndicator never = new RefreshIndicator(0);
        // With 0, the indicator is expired until the first refresh and then never expires on time,
        // as the last assertion shows.
        assertTrue(never.expired());
        never.refresh();
        assertFalse(never.expired());
        // Hard expiry overrides that until the next refresh clears it.
        never.setHardExpired(true);
        assertTrue(never.expired());
        never.refresh();
        assertFalse(never.expired());
        RefreshIndicator daily = new RefreshIndicator(true, true, true, true);
        daily.refresh();
        assertFalse(daily.expired());
        RefreshIndicator ttl = new RefreshIndicator(1);
        ttl.refresh();
        assertFalse(ttl.expired());
        Thread.sleep(1100);
        // A 1-second indicator has expired after 1.1 seconds.
        assertTrue(ttl.expired());
        assertFalse(never.expired());
    }
}
