/*
 * Checks the string helpers Str, StringBufferE, Tokenizer and Files: padding and trimming,
 * separated and quoted buffers that flush to a writer, splitting on whitespace, and building
 * absolute paths and numbered names.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StringsTest {

    @Test
    void strFillsAndTrims() {
        assertEquals("00042", Str.fillLeft(42, "0", 5));
        // A longer value keeps its rightmost characters, while fillRight below keeps the leftmost.
        assertEquals("345", Str.fillLeft("12345", "0", 3));
        // The pad is repeated whole and the result is cut from the right: "ababab" + "x" has seven
        // characters, and the last six are "bababx".
        assertEquals("bababx", Str.fillLeft("x", "ab", 6));
        assertEquals("  7", Str.fillLeft(7, 3));
        assertEquals("ab---", Str.fillRight("ab", "-", 5));
        assertEquals("123", Str.fillRight("12345", 3));
        assertEquals("a  ", Str.lTrim("  a  "));
        assertEquals("\ta", Str.rTrim("\ta  "));
        assertEquals("", Str.lTrim("   "));
        assertEquals("", Str.rTrim(null));
        assertEquals("ababab", Str.copies("ab", 3));
        // CR LF counts as a single line break.
        assertEquals(2, Str.getNumOfLines("a\r\nb"));
        assertTrue(Str.stackTrace(new IllegalStateException("boom")).startsWith("java.lang.IllegalStateException: boom"));
    }

    @Test
    void stringBufferEAddsSeparatorsAndQuotes() {
        StringBufferE sb = new StringBufferE("'", ",");
        // An empty string adds nothing, not even a separator, and quoting uses the first
        // constructor argument.
        sb.append("").append("a").append(1).appendQuoted("c");
        assertEquals("a,1,'c'", sb.toString());
        sb.setWriteSeparator(false).append("d");
        assertEquals("a,1,'c'd", sb.toString());
        // Without arguments the quote is a double quote and no separator is added.
        StringBufferE plain = new StringBufferE();
        plain.append("x").appendQuoted("y");
        assertEquals("x\"y\"", plain.toString());
    }

    @Test
    void stringBufferEWritesToItsFile(@TempDir Path dir) throws Exception {
        File file = dir.resolve("out.csv").toFile();
        StringBufferE sb = new StringBufferE("\"", ";");
        try (FileWriter writer = new FileWriter(file)) {
            sb.setWriter(writer);
            sb.append("x").append("y");
            // writeln flushes the buffer with a new line, and write flushes it as it is. Both
            // leave it empty, so "z" gets no leading separator.
            sb.writeln();
            sb.append("z");
            sb.write();
            assertEquals(0, sb.length());
        }
        assertEquals("x;y\nz", Files.readString(file.toPath()));
    }

    @Test
    void tokenizerSplitsOnSpacesTabsAndNewLines() {
        assertArrayEquals(new String[] {"a", "b", "c:/d\\e,f;g+h-'i'", "1.5"},
                Tokenizer.tokenize(" a  b\tc:/d\\e,f;g+h-'i'\n1.5 "));
        assertArrayEquals(new String[0], Tokenizer.tokenize(null));
        assertArrayEquals(new String[0], Tokenizer.tokenize(" \t\n"));
    }

    @Test
    void filesMakeAbsolutePathsAndNames() throws Exception {
        String cwd = new File("").getAbsolutePath();
        // The parts are trimmed and joined with a backslash, and the extension gets its dot.
        assertEquals(cwd + File.separator + "dir\\name.txt", ru.weldera.util.Files.createAbsolutePath(" dir ", "name", "txt"));
        // A name that already has an extension keeps it.
        assertEquals("/tmp/data.csv", ru.weldera.util.Files.createAbsolutePath("/tmp/", "data.csv", ".txt"));
        // An absolute name ignores the directory, and the dot in v1.2 is not taken for an
        // extension.
        assertEquals("/abs/v1.2/name.log", ru.weldera.util.Files.createAbsolutePath("dir", "/abs/v1.2/name", "log"));
        String first = ru.weldera.util.Files.createName("job");
        String second = ru.weldera.util.Files.createName("job");
        assertTrue(first.matches("job[0-9A-T]+\\d{3}"), first);
        assertNotEquals(first, second);
        // The last three digits are a counter that wraps from 999 to 1: 999 % 999 + 1 = 1, while
        // 41 gives 42.
        assertEquals(Integer.parseInt(first.substring(first.length() - 3)) % 999 + 1,
                Integer.parseInt(second.substring(second.length() - 3)));
    }
}
