/*
 * Checks LogMultiWriter in four areas: where info, warning, error and exception records go when
 * the error and info files are the same or different; how child writers prefix their records; when
 * debug records appear; and that the console and listeners get records without the timestamp.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LogMultiWriterTest {

    /**
     * Matches by line ending, because each file line begins with text the test cannot know in
     * advance.
     */
    private static long count(List<String> lines, String text) {
        return lines.stream().filter(l -> l.endsWith(text)).count();
    }

    @Test
    void relativeFileNameMapsToOneLog() throws Exception {
        String name = "target/relative-" + System.nanoTime() + ".log";
        // One relative name serves as both the error log and the info log, so both resolve to the
        // same absolute path and share one file.
        LogMultiWriter log = new LogMultiWriter(name, false, false);
        for (int i = 0; i < 5; i++) {
            log.logInfo("info " + i);
            log.logError("error " + i);
        }
        assertEquals(log.getInfoLog().getTarget(), log.getErrorLog().getTarget());
        assertEquals(new File(name).getAbsolutePath(), log.getInfoLog().getTarget());
        List<String> lines = Files.readAllLines(new File(name).toPath());
        for (int i = 0; i < 5; i++) {
            assertEquals(1, count(lines, "] info " + i), lines.toString());
            assertEquals(1, count(lines, "*** ERROR   : error " + i), lines.toString());
        }
        assertEquals(5, count(lines, "*** WARNING : Error occured. See error log for details."));
        assertTrue(lines.get(0).endsWith("------ LOG STARTED ------"));
        // One start line, plus five infos, five errors and the five warnings that each error
        // leaves in the info log: 1 + 3 × 5 = 16.
        assertEquals(16, lines.size());
    }

    @Test
    void recordsLandInTheErrorAndInfoFiles() throws Exception {
        String err = "target/err-" + System.nanoTime() + ".log";
        String inf = "target/inf-" + System.nanoTime() + ".log";
        // The first argument is the error file and the second the info file, as the assertions
        // below bear out.
        LogMultiWriter log = new LogMultiWriter(err, inf, false, false);
        // Every record from this writer starts with its registry index in brackets.
        String prefix = "[" + log.getIndex() + "] ";
        log.logInfo("started");
        log.logWarning("low disk");
        log.logError("failed");
        log.logException(new IllegalStateException("boom"));
        List<String> errors = Files.readAllLines(new File(err).toPath());
        List<String> infos = Files.readAllLines(new File(inf).toPath());
        assertEquals(1, count(infos, prefix + "started"));
        assertEquals(1, count(infos, prefix + "*** WARNING : low disk"));
        assertEquals(1, count(infos, prefix + "*** WARNING : Error occured. See error log for details."));
        assertEquals(1, count(infos, prefix + "*** WARNING : Exception occured. See error log for details."));
        // Info records stay out of the error file, while warnings go to both files.
        assertEquals(0, count(errors, "started"));
        assertEquals(1, count(errors, prefix + "*** WARNING : low disk"));
        assertEquals(1, count(errors, prefix + "*** ERROR   : failed"));
        int begin = errors.indexOf(errors.stream().filter(l -> l.endsWith("*** BEGIN OF EXCEPTION ***")).findFirst().get());
        // An exception block is a begin line, then a line with the class name, then the raw stack
        // trace without prefix, and an end line that closes the file.
        assertTrue(errors.get(begin + 1).endsWith(prefix + "EXCEPTION: java.lang.IllegalStateException"));
        assertEquals("java.lang.IllegalStateException: boom", errors.get(begin + 2));
        assertTrue(errors.get(begin + 3).startsWith("\tat ru.weldera.util.LogMultiWriterTest"));
        assertTrue(errors.get(errors.size() - 1).endsWith(prefix + "*** END OF EXCEPTION ***"));
    }

    @Test
    void childWritersAddTheirPrefixes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LogMultiWriter parent = new LogMultiWriter(out, false);
        int index = parent.getIndex();
        // A child writes to its parent's targets and puts its own name in a second bracket. A
        // grandchild joins the chain in its first bracket with dots, as in [5.load][row].
        LogMultiWriter child = new LogMultiWriter(parent, "load");
        child.logInfo("child");
        new LogMultiWriter(child, "row").logInfo("grandchild");
        parent.logInfo("parent");
        String text = out.toString();
        assertTrue(text.contains(" [" + index + "][load] child\n"), text);
        assertTrue(text.contains(" [" + index + ".load][row] grandchild\n"), text);
        assertTrue(text.contains(" [" + index + "] parent\n"), text);
    }

    @Test
    void methodAndParameterRecordsOnlyInDebugMode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        LogMultiWriter log = new LogMultiWriter(out, false);
        // Method and parameter records are dropped until debug is switched on.
        log.logMethod("hidden");
        log.logParam("hidden", "v");
        assertFalse(out.toString().contains("hidden"));
        log.setDebug(true);
        log.logMethod("load");
        log.logParam("name", "value");
        log.logParam("count", 3);
        log.logParam("flag", true);
        // An array is logged one element per record, with the element's index in brackets after
        // the name.
        log.logParam("ids", new Object[] {7, 8});
        String text = out.toString();
        for (String record : new String[] {"Exec load()", "$name =  \"value\"", "$count =  \"3\"",
                "$flag =  \"true\"", "$ids[0] =  \"7\"", "$ids[1] =  \"8\""}) {
            assertTrue(text.contains(record + "\n"), record + " in " + text);
        }
    }

    @Test
    void consoleAndListenersGetRawRecords() throws Exception {
        List<String> heard = new ArrayList<String>();
        LogListenerInterface listener = heard::add;
        // A one-element array is used because the lambda can only capture effectively final
        // locals, yet it must hand the writer out.
        LogMultiWriter[] log = new LogMultiWriter[1];
        String console = SystemOut.capture(() -> {
            log[0] = new LogMultiWriter(new ByteArrayOutputStream(), true);
            log[0].addListener(listener);
            log[0].logInfo("hello");
            log[0].logError("oops");
        });
        String prefix = "[" + log[0].getIndex() + "] ";
        // Console output holds only the bracketed index and the text, with no timestamp, for error
        // records as well.
        assertEquals(prefix + "hello\n" + prefix + "oops\n", console);
        assertEquals(List.of(prefix + "hello", prefix + "oops"), heard);
        log[0].removeListener(listener);
        // Captured so that the console echo does not reach the real System.out.
        SystemOut.capture(() -> log[0].logInfo("unheard"));
        assertEquals(2, heard.size());
    }
}
