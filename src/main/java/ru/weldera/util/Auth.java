/*
 * Holds credentials for an id, or the IOException hit while reading them; toString shows id and
 * name, never the password.
 */
package ru.weldera.util;

import java.io.IOException;

public class Auth {
	public String id = "";
	public String name = "";
	public String password = "";
	public IOException ioException = null;
	
	public Auth(String id, String usr, String psw) {
		this.id = id; this.name = usr;  this.password = psw;
	}
	
	public Auth(String id, IOException io) {
		this.id = id; ioException = io;
	}
	
	@Override
	public String toString() {
		return id + "->" + name;
	}
}
