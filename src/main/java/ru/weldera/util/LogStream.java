package ru.weldera.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Stream logging object.<p>
 * Can write to text file (or just some stream), and can write through listeners ({@link LogListenerInterface}).
 */
public class LogStream implements LogObjectInterface
{
	/**
	 * Null means the log goes only to the listeners; every stream operation below checks for this
	 * first.
	 */
	private OutputStream myOut = null;
	/**
	 * Stays true until the first write, which emits a start banner ahead of its own text.
	 * setWriteFirstRecord can change it only while it is still true.
	 */
	private boolean myFirstRecord = true;
	/**
	 * Together with myNoListenerErrors, this lets only the first failure of each kind print a
	 * stack trace; later failures are swallowed without output.
	 */
	private boolean myNoWriteErrors = true;
	private boolean myNoListenerErrors = true;
	private ArrayList myListeners = new ArrayList();
	private boolean mySuspended = false;
	private boolean myRawText = false;

	private String myFileName = "";

	/**
	 * Constructs a new LogStream object using the stream passed to record the log.
	 * @param out the stream to write to.
	 */
	public LogStream(OutputStream out)
	{
		myOut = out;
	}

	/**
	 * Constructs a LogStream object that logs to a file named by the <code>fileName</code> argument. Note that if the <code>fileName</code> refers to existing file, it will be overwritten.
	 * @param fileName name of the file to record the log. If <code>null</code> or empty string is passed, the log will be recorded just to the listeners.
	 */
	public LogStream(String fileName)
	{
		this (fileName, false);
	}

	/**
	 * Creates a LogStream object to log to a file named by the <code>fileName</code> argument.
	 * If <code>append</code> is <code>true</code> and <code>fileName</code> denotes an existing file, the log text will be appended to the end of the file, otherwise it will be overwritten.<p>
	 * If <code>fileName</code> parameter is <code>null</code> or empty string, the created object will just write to its listeners and can be used only through these listeners.
	 * @param fileName String specifying the name of the file to write the log.
	 * @param append true to append to an existing file.
	 * @see LogListenerInterface
	 */
	public LogStream(String fileName, boolean append)
	{
		// The name is kept as given, even if it is only spaces, because getTarget reports it.
		myFileName = fileName == null ? "" : fileName;
		try
		{
			// A null or blank name leaves myOut null, so the object writes only to its listeners.
			if (fileName == null || fileName.trim().equals(""))
				return;
			myOut = new FileOutputStream(fileName, append);
		}
		catch (FileNotFoundException e)
		{
			// If the file cannot be opened, myOut stays null and the object carries on as a
			// listeners-only log.
			e.printStackTrace();
		}
	}

	/**
	 * Writes raw and formatted texts into the log. If not raw, then the format text and place to log file.
	 * @param rawText text to write as is.
	 * @param fmtText text to write as formatted.
	 */
	public synchronized void write(String rawText, String fmtText)
	{
		// The stream and all listeners receive the same text, either the raw form or the formatted
		// form.
		String text = myRawText ? rawText : fmtText;
		if (myFirstRecord)
		{
			// The flag is cleared before the nested call so the banner write does not recurse. The
			// banner takes the same path as any record, so listeners get it too.
			myFirstRecord = false;
			write("------ LOG STARTED ------", "------ LOG STARTED ------");
		}
		// Suspension affects only the stream. Listeners below still receive every record.
		if (myOut != null && !mySuspended)
		{
			try
			{
				// Each record is flushed at once so the file stays current even if close() is
				// never called. Bytes use the platform default charset, and the line end is always
				// "\n".
				myOut.write((text+"\n").getBytes());
				myOut.flush();
			}
			catch (IOException e)
			{
				if (myNoWriteErrors)
				{
					myNoWriteErrors = false;
					e.printStackTrace(); // Only the first one.
				}
			}
		}
		// Every listener is called even if an earlier one throws. Failures are collected and
		// printed after the loop, but only for the first write in which any listener failed.
		boolean err = false;
		ArrayList ex = new ArrayList();
		for (int i = 0; i < myListeners.size(); i++)
		{
			try
			{
				((LogListenerInterface)myListeners.get(i)).write(text);
			}
			catch (Exception e)
			{
				err = true; // Enable to trace.
				ex.add(e);
			}
		}
		if (err && myNoListenerErrors) // Print only once.
		{
			myNoListenerErrors = false;
			for (int i = 0; i < ex.size(); i++)
				((Exception)ex.get(i)).printStackTrace();
		}
	}

	/**
	 * Closes the stream with the log. Before closing, writes currently buffered information to and frees the stream.
	 */
	public void close()
	{
		// A listeners-only log has nothing to close.
		if (myOut == null) return;
		try
		{
			myOut.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes stack trace for the Throwable object into the log.
	 * If this is just an output stream, the stack trace is printed through the <code>PrintStream</code> into the log. Otherwise, the stack trace is written through this method.
	 * @param e Throwable object to write stack trace info of.
	 */
	public synchronized void printStackTrace(Throwable e)
	{
		// Without a stream, the trace goes through write() and reaches the listeners. With a
		// stream, it is printed straight to myOut, bypassing listeners, suspension and the
		// raw/formatted choice.
		if (myOut == null)
		{
			String str = Str.stackTrace(e);
			write(str, str);
		}
		else
			e.printStackTrace(new PrintStream(myOut));
	}

	/**
	 * Returns an output stream that is a source of log information.
	 * @return output stream that is a source of log information.
	 */
	public OutputStream getOut()
	{
		return myOut;
	}

	/**
	 * Adds the given listener to the log. If the listener object was previously added, it will not be added again.
	 * @param obj listener to add to the log.
	 * @see LogListenerInterface
	 */
	public synchronized void addListener(LogListenerInterface obj)
	{
		// Duplicates are detected with the listener's own equals().
		if (!myListeners.contains(obj))
			myListeners.add(obj);
	}

	/**
	 * Removes the given listener from the log.
	 * @param obj listener to remove from the log.
	 */
	public synchronized void removeListener(LogListenerInterface obj)
	{
		myListeners.remove(obj);
	}

	/**
	 * Temporarily suspends writing to the log without removing listeners.
	 * @param suspend <code>true</code> to suspend log writing; <code>false</code> to activate writing.
	 */
	public void setSuspended(boolean suspend)
	{
		mySuspended = suspend;
	}

	/**
	 * Returns state of the log to determine if writing to the log is suspended or not.
	 * @return <code>true</code> - log writing is suspended; <code>false</code> - log is active.
	 */
	public boolean isSuspended()
	{
		return mySuspended;
	}

	/**
	 * If <code>write</code> is <code>true</code>, turns on writing out the first record of the log, it's on by default. Note that this can only be done before writing the first record.
	 * @param write <code>true</code> to write first record.
	 */
	public void setWriteFirstRecord(boolean write)
	{
		// This can only turn the banner off before it has been written. After the first record,
		// the call has no effect.
		if (myFirstRecord)
			myFirstRecord = write;
	}

	/**
	 * Compares this object against the objects specified. The result is <code>true</code> if and only if the argument is not <code>null</code> and <code>LogStream</code> object that had been
	 * created with the stream <code>equals()</code> method of which returns <code>true</code> for this stream.
	 * @param obj some <code>LogStream</code> object. May be <code>null</code>.
	 * @return <code>true</code> if and only if <code>obj</code> argument's <code>equals()</code> method returns <code>true</code> for this stream.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		try
		{
			LogStream log = (LogStream)obj;
			// Two logs are equal only when both have streams and those streams are equal. A
			// listeners-only log never equals any LogStream, including itself. Anything that is
			// not a LogStream fails the cast and gives false.
			return (myOut != null && log.getOut()!= null) ? myOut.equals(log.getOut()) : false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Compares this object against the stream specified. The result is <code>true</code> if and only if the argument is not <code>null</code> and <code>OutputStream</code> object that had been
	 * passed to create this object with <code>equals()</code> method this stream <code>equals()</code> method returns <code>true</code> for the argument object.
	 * @param out some <code>OutputStream</code> object. May be <code>null</code>.
	 * @return <code>true</code> if and only if <code>out</code> argument's <code>equals()</code> method returns <code>true</code> for this object.
	 */
	public boolean equals(OutputStream out)
	{
		// A null argument matches only a listeners-only log.
		if (out == null)
			return myOut == null;
		return out.equals(myOut);
	}
	/**
	 * Compares this object against the stream specified. The result is <code>true</code> if and only if the argument is not <code>null</code> and <code>PrintStream</code> object that had been
	 * passed to create this object with <code>equals()</code> method this stream <code>equals()</code> method returns <code>true</code> for the argument object.
	 * @param out some <code>PrintStream</code> object. May be <code>null</code>.
	 * @return <code>true</code> if and only if <code>out</code> argument's <code>equals()</code> method returns <code>true</code> for this object.
	 */
	public boolean equals(PrintStream out)
	{
		if (out == null)
			return (myOut == null);
		return out.equals(myOut);
	}

	/**
	 * If <code>rawText</code> is <code>true</code>, only raw text will be printed into the log, without any formatting.
	 * @param rawText top display raw text only.
	 */
	public void setRawText(boolean rawText)
	{
		myRawText = rawText;
	}

	/**
	 * Returns the name of the file passed to this object constructor or, if it was a stream,
	 * the string representation of the stream object.
	 * @return name of the file to log to
	 */
	public String getTarget()
	{
		// A log built from a stream has an empty name, so it reports the stream's toString(). A
		// log built from a name reports that name as given, which is "" for a null name.
		return myFileName == null || myFileName.length() == 0 && myOut != null ? myOut.toString() : myFileName;
	}
}
