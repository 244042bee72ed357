/*
 * Stream log created suspended and raw, without a first record, whose target reads NULL.
 */
package ru.weldera.util;

public class LogNull extends LogStream {

	public LogNull() {
		super("");
		setSuspended(true);
		setWriteFirstRecord(false);
		setRawText(true);
	}

	@Override
	public boolean equals(Object obj) {
		return false;
	}

	@Override
	public String getTarget() {
		return "NULL";
	}
	
}
