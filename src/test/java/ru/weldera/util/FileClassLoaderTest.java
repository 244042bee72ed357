/*
 * Writes the compiled bytes of Hello where FileClassLoader looks for them, then checks four
 * behaviours: the loader defines and caches its own copy of the class, closes the class file,
 * hands names matching a prefix or suffix to the system loader, and throws for absent classes.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FileClassLoaderTest {
    private static final String NAME = Hello.class.getName();
    private static final String CLASS_PATH = "target/loader/cls";

    public static class Hello {
        @Override
        public String toString() {
            return "hello";
        }
    }

    /** The class file as the loader looks for it: the class path and package joined with '\'. */
    @BeforeAll
    static void writeClassFile() throws Exception {
        // On Linux the backslashes are plain file-name characters, so the file is a single entry
        // in target/loader and only that directory is needed.
        Files.createDirectories(Path.of("target/loader"));
        try (InputStream in = Hello.class.getResourceAsStream("FileClassLoaderTest$Hello.class")) {
            Files.write(Path.of(CLASS_PATH + "\\" + NAME.replace('.', '\\') + ".class"), in.readAllBytes());
        }
    }

    @Test
    void classUnderItsClassPathIsDefinedByTheLoader() throws Exception {
        FileClassLoader loader = new FileClassLoader(CLASS_PATH, null);
        Class<?> clazz = loader.loadClass(NAME);
        assertSame(loader, clazz.getClassLoader());
        // A class defined by another loader is a distinct Class object, even with the same bytes
        // and name.
        assertNotSame(Hello.class, clazz);
        assertSame(clazz, loader.loadClass(NAME));
        assertEquals("hello", clazz.getDeclaredConstructor().newInstance().toString());
    }

    @Test
    void classFileIsClosedAfterLoading() throws Exception {
        // The first load runs before counting, so that files opened once and kept open are already
        // in the count.
        new FileClassLoader(CLASS_PATH, null).loadClass(NAME);
        // Lists the open descriptors of this process, which works on Linux only.
        File fds = new File("/proc/self/fd");
        int open = fds.list().length;
        new FileClassLoader(CLASS_PATH, null).loadClass(NAME);
        assertEquals(open, fds.list().length);
    }

    @Test
    void prefixesAndSuffixesGoToTheSystemLoader() throws Exception {
        FileClassLoader prefixed = new FileClassLoader(CLASS_PATH + "\\", null);
        // The prefix matches the start of the binary name and the suffix below matches its end;
        // either one sends the request to the system loader, which returns the test's own Hello.
        prefixed.addPrefix("ru.weldera.util.FileClassLoaderTest");
        assertSame(Hello.class, prefixed.loadClass(NAME));
        FileClassLoader suffixed = new FileClassLoader(CLASS_PATH, null);
        suffixed.addSuffix("$Hello");
        assertSame(Hello.class, suffixed.loadClass(NAME));
    }

    @Test
    void missingClassThrows() {
        FileClassLoader loader = new FileClassLoader(CLASS_PATH, null);
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("ru.weldera.util.NoSuchClass"));
    }
}
