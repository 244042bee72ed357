package ru.weldera.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a piece of code with System.out caught and gives back what it printed.
 */
public class SystemOut {
    public interface Code {
        void run() throws Exception;
    }

    public static String capture(Code code) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString().replace("\r", "");
    }
}
