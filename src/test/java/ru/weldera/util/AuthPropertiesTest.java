/*
 * Checks that AuthProperties reads the user and password for an id from Auth.<id>.Usr and
 * Auth.<id>.Psw keys in a properties file. Neither a missing id nor a missing file throws. get
 * returns an Auth with empty fields, and for a missing file the read error is kept in its
 * ioException field.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuthPropertiesTest {

    @Test
    void readsUserAndPasswordOfAnId(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("auth.properties");
        Files.write(file, "Auth.AS400.Usr=forsql\nAuth.AS400.Psw=pw\n".getBytes("ISO-8859-1"));
        AuthProperties props = new AuthProperties(file.toString());
        Auth auth = props.get("AS400");
        assertEquals("forsql", auth.name);
        assertEquals("pw", auth.password);
        assertNull(auth.ioException);
        // An id with no keys gives empty strings, not null.
        Auth other = props.get("LogAcc");
        assertEquals("", other.name);
        assertEquals("", other.password);
    }

    @Test
    void missingFileGivesTheIOExceptionInsideAuth(@TempDir Path dir) {
        Auth auth = new AuthProperties(dir.resolve("none.properties").toString()).get("AS400");
        assertEquals("AS400", auth.id);
        assertInstanceOf(FileNotFoundException.class, auth.ioException);
        assertEquals("", auth.name);
    }
}
