/*
 * Reads credentials from a properties file under keys Auth.<id>.Usr and Auth.<id>.Psw; id "db"
 * reads "Auth.db.Usr". get reloads the file on every call, returns an Auth carrying the
 * IOException if reading fails, and yields empty strings for missing keys.
 */
package ru.weldera.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class AuthProperties {
	public static final String AUTH_PREFIX = "Auth.";
	public static final String AUTH_USER = ".Usr";
	public static final String AUTH_PASSWORD = ".Psw";
	
	private Properties myProperties = new Properties();
	private final String myFileName;

	public AuthProperties(String fileName) {
		this.myFileName = fileName;
	}

	/**
	 * Loading adds to the existing properties, so a key removed from the file keeps its earlier
	 * value.
	 */
	public void load() throws IOException {
		try (FileInputStream in = new FileInputStream(myFileName)) {
			myProperties.load(in);
		}
	}

	private String getProperty(String key) {
		String value = myProperties.getProperty(key);
		return value == null ? "" : value;
	}
	
	public Auth get(String id) {
		try {
			this.load();
		} catch (IOException e) {
			return new Auth(id, e);
		}
		return new Auth(
				id, 
				this.getProperty(AUTH_PREFIX + id + AUTH_USER), 
				this.getProperty(AUTH_PREFIX + id + AUTH_PASSWORD)
				);
	}
}
