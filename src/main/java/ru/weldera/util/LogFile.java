/*
 * Log stream bound to a file and identified by its absolute path, so two spellings of one file
 * compare equal, ignoring case.
 */
package ru.weldera.util;

import java.io.File;

public class LogFile extends LogStream {

	private String myName = "";
	
	public LogFile(String name) {
		this(name, false);
	}
	
	public LogFile(String name, boolean append) {
		super(name, append);
		// A null or blank name stays empty instead of resolving to the working directory.
		myName = name == null || name.trim().equals("") ? "" : new File(name).getAbsolutePath();
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) return false;
		try {
			LogFile log = (LogFile)obj;
			// An object that is not a LogFile fails the cast, giving false.
			return log.getName().equalsIgnoreCase(myName);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * The given name is made absolute, as the constructor does, before it is compared.
	 */
	public boolean equals(String name) {
		if(name == null) return myName == null;
		return (name.trim().equals("") ? "" : new File(name).getAbsolutePath()).equalsIgnoreCase(myName);
	}
	
	public String getName() {
		return myName;
	}
	
	@Override
	public String getTarget() {
		return myName;
	}
	
}
