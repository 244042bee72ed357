/*
 * Operations LogList forwards to one registered log: two-form writes, stack traces, listeners,
 * suspension, output settings, target name and closing.
 */
package ru.weldera.util;

import java.io.OutputStream;

public interface LogObjectInterface {
	void write(String rawText, String fmtText);
	void close();
	void printStackTrace(Throwable e);
	boolean equals(Object obj);
	OutputStream getOut();
	void addListener(LogListenerInterface obj);
	void removeListener(LogListenerInterface obj);
	void setSuspended(boolean suspended);
	boolean isSuspended();
	void setWriteFirstRecord(boolean writeFirstRecord);
	void setRawText(boolean rawText);
	String getTarget();
}
