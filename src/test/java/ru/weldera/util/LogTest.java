/*
 * Checks the static Log registry and its log objects: the same target gets only one index,
 * suspended and null logs still reach their listeners, and Log.close shuts every log and empties
 * the registry. All tests share the registry, so the indexes depend on what ran before.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LogTest {

    @Test
    void oneTargetIsRegisteredOnce() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int index = Log.RegisterLog(out);
        assertEquals(index, Log.RegisterLog(out));
        assertEquals(out.toString(), Log.getTarget(index));
        String name = "target/once-" + System.nanoTime() + ".log";
        int file = Log.RegisterLog(name, false);
        // A file is keyed by its absolute path, so the relative and absolute names give one index
        // even with a different second argument.
        assertEquals(file, Log.RegisterLog(new File(name).getAbsolutePath(), true));
        assertEquals(new File(name).getAbsolutePath(), new LogWriter(name).getTarget());
        assertEquals("NULL", Log.getTarget(Log.RegisterNullLog()));
    }

    @Test
    void suspendedStreamStillFeedsItsListeners() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<String> heard = new ArrayList<String>();
        LogListenerInterface listener = heard::add;
        LogStream log = new LogStream(out);
        log.addListener(listener);
        // Added twice but heard once per record, as the last assertion shows.
        log.addListener(listener);
        log.setSuspended(true);
        // While the log is suspended nothing reaches the stream, but listeners get the start
        // record made by the first write and then the formatted text.
        log.write("raw 1", "formatted 1");
        assertEquals("", out.toString());
        log.setSuspended(false);
        // In raw mode both the stream and the listeners get the raw text instead.
        log.setRawText(true);
        log.write("raw 2", "formatted 2");
        assertEquals("raw 2\n", out.toString());
        assertEquals(List.of("------ LOG STARTED ------", "formatted 1", "raw 2"), heard);
    }

    @Test
    void nullLogWritesOnlyToListeners() {
        List<String> heard = new ArrayList<String>();
        LogNull log = new LogNull();
        log.addListener(heard::add);
        log.write("raw", "formatted");
        // The stack trace reaches listeners as text starting with the exception line.
        log.printStackTrace(new IllegalStateException("boom"));
        assertNull(log.getOut());
        assertFalse(log.equals(log));
        assertEquals("raw", heard.get(0));
        assertTrue(heard.get(1).startsWith("java.lang.IllegalStateException: boom"));
    }

    @Test
    void closeClosesEveryLogAndStartsTheListAgain() throws Exception {
        String name = "target/closed-" + System.nanoTime() + ".log";
        int index = Log.RegisterLog(name, false);
        LogObjectInterface log = Log.getLogObject(index);
        // Without the start record the file holds only the records logged, so the list compared
        // below can be exact.
        log.setWriteFirstRecord(false);
        Log.logRaw(index, "before", "");
        Log.close();
        log.write("after", "after");
        assertEquals(List.of("before"), Files.readAllLines(new File(name).toPath()));
        // After close the registry is empty, so the next log gets index 0.
        assertEquals(0, Log.RegisterNullLog());
    }
}
