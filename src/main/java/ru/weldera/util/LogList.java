/*
 * Registry of log objects addressed by their list index; each add returns that index, reusing an
 * entry already registered for the same file or stream, and the other methods forward a call to
 * the entry at an index.
 */
package ru.weldera.util;

import java.io.OutputStream;
import java.util.ArrayList;

public class LogList {
	private ArrayList myList = new ArrayList();

	public int addNullLog() {
		myList.add(new LogNull());
		// The new entry sits last, so its index is size minus one.
		return size() - 1;
	}
	
	public int add(String fileName) {
		return add(fileName, false);
	}
	
	public int add(String fileName, boolean append) {
		LogObjectInterface log = null;
		for (int i = 0; i < size(); i++) {
			log = get(i);
			// A file already registered returns its old index, and the append flag of this call
			// has no effect.
			if(log.getClass().equals(LogFile.class) && ((LogFile)log).equals(fileName)) {
				return i;
			}
		}
		myList.add(new LogFile(fileName, append));
		return size() - 1;
	}
	
	public int add(OutputStream out) {
		LogObjectInterface log = null;
		for (int i = 0; i < size(); i++) {
			log = get(i);
			// Exact class equality skips LogFile and LogNull entries, so only plain streams are
			// reused.
			if(log.getClass().equals(LogStream.class) && ((LogStream)log).equals(out)) {
				return i;
			}
		}
		myList.add(new LogStream(out));
		return size() - 1;
	}
	
	public String getTarget(int index) {
		LogObjectInterface log = get(index);
		return log == null ? "" : log.getTarget();
	}
	
	public LogObjectInterface get(int index) {
		return (LogObjectInterface)myList.get(index);
	}
	
	public void addListener(int index, LogListenerInterface obj) {
		get(index).addListener(obj);
	}

	public void removeListener(int index, LogListenerInterface obj) {
		get(index).removeListener(obj);
	}
	
	public void write(int index, String rawText, String fmtText){
		get(index).write(rawText, fmtText);
	}

	public void printStackTrace(int index, Throwable e) {
		get(index).printStackTrace(e);
	}
	
	private int size() {
		return myList.size();
	}
	
	private void close(int index) {
		get(index).close();
	}

	public void close() {
		for (int i = 0; i < size(); i++) {
			close(i);
		}
		// Fresh list restarts indices at 0, so indices held earlier no longer refer to closed
		// logs.
		myList = new ArrayList();
	}
}
