/*
 * Checks that CommonWindowListener.windowClosing ends the JVM with exit status 0, running main in
 * a child JVM so that the exit cannot stop the test run itself.
 */
package ru.weldera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class CommonWindowListenerTest {

    /** Run in a child JVM: exits 3 unless closing the window ends the JVM first. */
    public static void main(String[] args) {
        new CommonWindowListener().windowClosing(null);
        System.exit(3);
    }

    @Test
    void closingAWindowEndsTheJvmWithStatusZero() throws Exception {
        // Uses the same java binary and class path as the test JVM, and runs headless because no
        // window is shown.
        Process child = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
                + "java", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                CommonWindowListenerTest.class.getName()).inheritIO().start();
        assertEquals(0, child.waitFor());
    }
}
