package ru.weldera.util;

import java.io.OutputStream;

/**
 * Enables the application to track the data processing and debugging.<p>
 * Writes through the static methods of the <code>Log</code> class the following types of log entries:<br>
 * <li>methods entry;
 * <li>incoming data;
 * <li>informational messages;
 * <li>errors occurred;
 * <li>warnings;
 * <li>exceptions occurred.<br>
 * Each writer registers its own log through the <code>RegisterXXX</code> methods of <code>Log</code> and writes the log entries into it.
 */
public class LogWriter
{
	/**
	 * Index of this writer's log in Log. getTarget treats a negative value as no log and returns
	 * "" without asking Log.
	 */
	private int myLogIndex = -1;
	/**
	 * Passed unchanged to every Log call, so null set through setPrefix is passed on as null.
	 */
	private String myPrefix = "";

	/**
	 * Constructs Writer that will write into system <code>System.out</code> stream.
	 * @see Log
	 */
	public LogWriter()
	{
		// Every constructor registers a new log with Log. This class has no method that
		// unregisters it.
		myLogIndex = Log.RegisterLog(System.out);
	}

	/**
	 * Constructs Writer that will write into <b>null</b> stream is <code>nullLog</code> is <code>true</code>.
	 * @param nullLog construct null Writer if <code>true</code>.
	 */
	public LogWriter(boolean nullLog)
	{
		if (nullLog)
			myLogIndex = Log.RegisterNullLog();
		else
			myLogIndex = Log.RegisterLog(System.out);
	}

	/**
	 * Name of the target that is to the log to: if <code>File</code> this will be its path and name, if <b>Stream</b> it will be the converted to <code>string</code> stream object.
	 * @return name of the target that is written to the log.
	 */
	public String getTarget()
	{
		return myLogIndex < 0 ? "" : Log.getTarget(myLogIndex);
	}

	/**
	 * Constructs a Writer that will write into the given file.
	 *
	 * @param fileName name of the file to write into. If already exists, it will be overwritten.
	 * @see Log
	 */
	public LogWriter(String fileName)
	{
		// Same as LogWriter(fileName, false), so an existing file is overwritten.
		myLogIndex = Log.RegisterLog(fileName, false);
	}

	/**
	 * Constructs a Writer that will write into the given file. If <code>append</code> is <code>true</code> and the file named <code>fileName</code> exists, the data will be appended.
	 * Else the existing log will be overwritten.
	 * @param fileName name of the file to write into.
	 * @param append it <code>true</code>, appends to log file.
	 * @see Log
	 */
	public LogWriter(String fileName, boolean append)
	{
		myLogIndex = Log.RegisterLog(fileName, append);
	}

	/**
	 * Constructs Writer that will write into the specified stream.
	 * @param out stream to write the log entries into.
	 * @see Log
	 */
	public LogWriter(OutputStream out)
	{
		myLogIndex = Log.RegisterLog(out);
	}

	/**
	 * Constructs a Writer that writes into the same log as the given one, with a prefix of its own.
	 * @param log writer whose log to write into.
	 */
	public LogWriter(LogWriter log)
	{
		myLogIndex = log.myLogIndex;
	}

	/**
	 * Adds a new object to the currently created or created by this object registered log.
	 * The listener object will then receive all the written to log text information.<p>
	 * @param obj listener to add, must implement <code>LogListenerInterface</code>.
	 * @see LogListenerInterface
	 */
	public void addListener(LogListenerInterface obj)
	{
		// Attaches to the log registered when this writer was constructed.
		Log.addListener(myLogIndex, obj);
	}

	/**
	 * Removes the given object from the log listeners.
	 * @param obj listener to remove, must implement <code>LogListenerInterface</code>.
	 * @see LogListenerInterface
	 */
	public void removeListener(LogListenerInterface obj)
	{
		Log.removeListener(myLogIndex, obj);
	}

	/**
	 * Returns the object that manages the log.
	 * @return log object.
	 */
	public LogObjectInterface getLogObject()
	{
		return Log.getLogObject(myLogIndex);
	}

	/**
	 * Returns the prefix string that set by {@link #setPrefix(String)} function, and that is being added to the log entries text.
	 * @return String used to add at the beginning of each log entry text.
	 * @see #setPrefix(String)
	 */
	public String getPrefix()
	{
		return myPrefix;
	}

	/**
	 * Sets the prefix string that will be passed with each log entry written by this writer.<p>
	 * <b>Example:</b><br>
	 * If you want to see log entries for your application during the implementation of an elementary block of code - for the purpose of debugging, you can add some unique prefix before calling
	 * log methods, each string of the log will be marked with this very prefix. To stop displaying, set the prefix to empty string.
	 * @param prefix prefix to set for the log entries. 
	 * @see Log
	 */
	public void setPrefix(String prefix)
	{
		myPrefix = prefix;
	}

	/**
	 * Writes into the log text to denote that some method is started.
	 * @param name method name to print.
	 * @see #setPrefix(String)
	 */
	public void logMethod(String name)
	{
		Log.logMethod(myLogIndex, name, getPrefix());
	}

	/**
	 * Writes a single identifier-value pair into the log.
	 * @param name identifier of value to print.
	 * @param value value to print.
	 * @see #setPrefix(String)
	 */
	public void logParam(String name, String value)
	{
		Log.logParam(myLogIndex, name, value, getPrefix());
	}

	/**
	 * See {@link #logParam(String, String)}.
	 * @param name
	 * @param value
	 */
	public void logParam(String name, int value)
	{
		Log.logParam(myLogIndex, name, value, getPrefix());
	}

	/**
	 * Method has identical behavior as {@link #logParam(String, String)} except for the second parameter. Extracts <code>toString()</code> of the given object and writes its representation.
	 * @param name
	 * @param object
	 */
	public void logParam(String name, Object object)
	{
		// object must not be null, because toString() is called before anything is logged.
		Log.logParam(myLogIndex, name, object.toString(), getPrefix());
	}

	/**
	 * Writes a string representation of the elements of the array through {@link #logParam(String, Object)}.
	 * @param name
	 * @param array
	 */
	public void logParam(String name, Object[] array)
	{
		// Each element becomes a separate entry named with its index, for example "ids[0]" and
		// "ids[1]". An empty array writes nothing. Elements go through logParam(String, Object),
		// so a null element throws there.
		for (int i = 0; i < array.length; i++)
		{
			logParam(name + "[" + i + "]", array[i]);
		}
	}

	/**
	 * Writes a boolean value, converted to a string value - through <code>Boolean.toString()</code>, in the same way as {@link #logParam(String, String)}.
	 * @param name identifier to encode together with its value.
	 * @param value value to print.
	 */
	public void logParam(String name, boolean value)
	{
		// Logged as the text "true" or "false".
		Log.logParam(myLogIndex, name, Boolean.toString(value), getPrefix());
	}

	/**
	 * Writes an information message into the log with the prefix set. <p>
	 * Use to write to the log some additional information between records, such as, the information about the session ending if you do it for debugging purposes.
	 * @param message Information message to write.
	 * @see #setPrefix(String)
	 */
	public void logInfo(String message)
	{
		Log.logInfo(myLogIndex, message, getPrefix());
	}

	/**
	 * Writes the given message with the prefix without any other data.
	 * @param message message to write.
	 * @see #logInfo(String)
	 */
	public void logRaw(String message)
	{
		Log.logRaw(myLogIndex, message, getPrefix());
	}

	/**
	 * Writes an error entry with the prefix set followed by some error message text.
	 * @param message error message.
	 * @see #setPrefix(String)
	 */
	public void logError(String message)
	{
		Log.logError(myLogIndex, message, getPrefix());
	}

	/**
	 * Writes a warning entry with the prefix set followed by some warning message text.
	 * @param message warning message.
	 * @see #setPrefix(String)
	 */
	public void logWarning(String message)
	{
		Log.logWarning(myLogIndex, message, getPrefix());
	}

	/**
	 * Writes information about the occurred exception into the log.
	 * @param e
	 */
	public void logException(Throwable e)
	{
		Log.logException(myLogIndex, e, getPrefix());
	}
}
