package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class LogMultiWriterTest {

    private static long count(List<String> lines, String text) {
        return lines.stream().filter(l -> l.endsWith(text)).count();
    }

    @Test
    void relativeFileNameMapsToOneLog() throws Exception {
        String name = "target/relative-" + System.nanoTime() + ".log";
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
        assertEquals(16, lines.size());
    }
}
