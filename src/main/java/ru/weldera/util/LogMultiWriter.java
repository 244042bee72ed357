package ru.weldera.util;

import java.io.OutputStream;

/**
 * Класс записи в журнал сообщений об ошибках, об информационных и отладочных сообщениях
 */
public class LogMultiWriter implements LogListenerInterface, ILog {
	/**
	 * Starts at -1, so the first instance gets index 0. Every constructor chains to the one that
	 * calls newIndex, so each instance gets a distinct index.
	 */
	private static int sLastIndex = -1;

	private static synchronized int newIndex() {
		return ++sLastIndex;
	}
	
	/**
	 * Журнал для записи об ошибках
	 */
	private LogErrorWriter myErr = null;

	/**
	 * Журнал для дополнительной записи 
	 */
	private LogInfoWriter myInfo = null;

	/**
	 * Вывод в консоль
	 */
	private LogWriter myCons = null;

	/**
	 * Слушатель
	 */
	private LogWriter myListener = null;
	
	/**
	 * Независимый (внешний) слушатель
	 */
	private LogWriter myExternal = null;

	/**
	 * Флаг отладочного режима
	 */
	private boolean myDebug = false;
	
	/**
	 * Индекс экземпляра
	 */
	private int myIndex = -1;

	private String mySystemPrefix = "";

	private String myUserPrefix = "";

	/**
	 * Сконструировать класс записи в журнал
	 */
	public LogMultiWriter() {
		// Console only, with no files and no index in the prefix.
		this(false, null, null, true);
	}

	/**
	 * Сконструировать класс записи в журнал
	 *
	 * @param parent - родитель
	 */
	public LogMultiWriter(LogMultiWriter parent, String prefix) {
		// The child writes into the parent's error and info logs through writers of its own, so its
		// prefix does not reach the records of the parent.
		this(false, parent.getErrorLog() == null ? null : new LogErrorWriter(parent.getErrorLog()),
				parent.getInfoLog() == null ? null : new LogInfoWriter(parent.getInfoLog()), parent.hasConsole());
		String uPref = parent.getUserPrefix();
		// A dot is added only when the parent has a user prefix. Parent system "3" with user
		// "load" gives child system "3.load"; with user prefix "row" the child prints
		// "[3.load][row] ".
		setSystemPrefix(parent.getSystemPrefix() + (uPref.length() == 0 ? "" : ".") + uPref);
		setUserPrefix(prefix);
		// Debug mode is copied once; later setDebug on the parent does not reach the child.
		setDebug(parent.isDebug());
		setLogPrefix();
	}
	
	public LogMultiWriter(LogErrorWriter err, LogInfoWriter info) {
		super();
		myIndex = newIndex();
		myErr = err; 
		myInfo = info;
	}
	
	private LogMultiWriter(boolean createNewIndex, LogErrorWriter err, LogInfoWriter info, boolean console) {
		this(err, info);
		// The console writer must exist before setLogPrefix runs below, or it would get no prefix.
		if(console) {
			myCons = new LogWriter();
			myCons.getLogObject().setWriteFirstRecord(false);
			myCons.getLogObject().setRawText(true);
		}
		// Only this path puts the index into the system prefix; index 2 gives "[2] ".
		if(createNewIndex)
			mySystemPrefix = String.valueOf(myIndex);
		setLogPrefix();
	}
	
	/**
	 * Сконструировать класс записи в журнал
	 *
	 * @param fileName имя фала журнала
	 * @param console вывод в консоль
	 * @param append - дополнять
	 */
	public LogMultiWriter(String fileName, boolean console, boolean append) {
		this(true, new LogErrorWriter(fileName, append), new LogInfoWriter(fileName, append), console);
	}

	/**
	 * Сконструировать класс записи в журнал
	 *
	 * @param errFileName имя фала журнала ошибок
	 * @param infFileName имя фала информационного журнала
	 * @param console вывод в консоль
	 * @param append - дополнять
	 */
	public LogMultiWriter(String errFileName, String infFileName, boolean console, boolean append) {
		this(true, new LogErrorWriter(errFileName, append), new LogInfoWriter(infFileName, append), console);
	}

	public LogMultiWriter(OutputStream out, boolean console) {
		this(true, new LogErrorWriter(out), new LogInfoWriter(out), console);
	}
	
	/**
	 * Признак наличия просмотра сообщений на консоли
	 * @return признак наличия просмотра сообщений на консоли
	 */
	public boolean hasConsole() {
		return myCons != null;
	}

	/**
	 * Установить имя файла журнал об ошибках
	 *
	 * @param fileName имя файла журнала
	 * @param append - дополнять
	 */
	public void setErrorLog(String fileName, boolean append) {
		myErr = new LogErrorWriter(fileName, append);
		// A replaced writer starts without a prefix, so the current prefix is copied to it.
		myErr.setPrefix(getPrefix());
	}

	/**
	 * Установить имя файла информационного журнала
	 *
	 * @param fileName имя файла журнала
	 * @param append - дополнять
	 */
	public void setInfoLog(String fileName, boolean append) {
		myInfo = new LogInfoWriter(fileName, append);
		myInfo.setPrefix(getPrefix());
	}

	/**
	 * Получить журнал ошибок
	 * @return журнал ошибок
	 */
	public LogErrorWriter getErrorLog() {
		return myErr;
	}
	
	/**
	 * Получить информационный журнал
	 * @return информационный  журнал
	 */
	public LogInfoWriter getInfoLog() {
		return myInfo;
	}
	
	/**
	 * Получить индекс, присвоенный экземпляру log()
	 * @return индекс, присвоенный экземпляру log()
	 */
	public int getIndex() {
		return myIndex;
	}
	
	/**
	 * @return сохраненное значение
	 */
	public String getUserPrefix() {
		return myUserPrefix;
	}

	/**
	 * @param user новое значение
	 */
	public void setUserPrefix(String user) {
		myUserPrefix = user;
		setLogPrefix();
	}

	public String getPrefix() {
		String prefix = (mySystemPrefix.equals("") ? "" : "[" + mySystemPrefix + "]")
			+ (myUserPrefix.equals("") ? "" : "[" + myUserPrefix + "]");
		// Each nonempty part is bracketed and a trailing space is added. When both parts are empty
		// the result is "".
		return prefix.equals("") ? "" : prefix + ' ';
	}

	/**
	 * @return сохраненное значение
	 */
	public String getSystemPrefix() {
		return mySystemPrefix;
	}

	/**
	 * @param system новое значение
	 */
	public void setSystemPrefix(String system) {
		mySystemPrefix = system;
		setLogPrefix();
	}

	private void setLogPrefix() {
		if(myErr != null) {
		   	myErr.setPrefix(getPrefix());
		}
		if(myInfo != null) {
	    	myInfo.setPrefix(getPrefix());
		}
		if(myCons != null) {
	    	myCons.setPrefix(getPrefix());
		}
		if(myListener != null) {
			myListener.setPrefix(getPrefix());
		}
	}
	
	/**
	 * Add a listener
	 *
	 * @param obj объект
	 */
	public synchronized void addListener(LogListenerInterface obj) {
		// The first call creates two writers. myListener formats records and passes them to
		// this.write, which relays them through myExternal to the external listeners. Only
		// myListener gets the prefix.
		if(myListener == null) {
			myListener = new LogWriter(true);
			myExternal = new LogWriter(true);
			myListener.addListener(this);
			myListener.setPrefix(getPrefix());
		}
		myExternal.addListener(obj);
	}

	/**
	 * Удалить слушатель
	 * @param obj
	 */
	public synchronized void removeListener(LogListenerInterface obj) {
		// Valid only after addListener, because myExternal is created there.
		myExternal.removeListener(obj);
	}

	public synchronized void logError(String message) {
		// The info log gets only a pointer to the error log; the message itself goes to the error
		// log, the console and the listener.
		if(myInfo != null)
			myInfo.logWarning("Error occured. See error log for details.");
		if(myErr != null) {
			myErr.logError(message);
		}
		if(myCons != null) {
			myCons.logError(message);
		}
		if(myListener != null) {
			myListener.logError(message);
		}
	}

	public synchronized void logWarning(String message) {
		// Warnings go to both the info and the error logs.
		if(myInfo != null)
			myInfo.logWarning(message);
		if(myErr != null) {
			myErr.logWarning(message);
		}
		if(myCons != null) {
			myCons.logWarning(message);
		}
		if(myListener != null) {
			myListener.logWarning(message);
		}
	}

	public synchronized void logException(Throwable e) {
		if(myInfo != null)
			myInfo.logWarning("Exception occured. See error log for details.");
		if(myErr != null) {
			myErr.logException(e);
		}
		if(myCons != null) {
			myCons.logException(e);
		}
		if(myListener != null) {
			myListener.logException(e);
		}
	}

	public synchronized void logMethod(String name) {
		// Method and parameter records are written only in debug mode; info, warning and error
		// records are not gated.
		if(!myDebug) return;
		if(myInfo != null) {
			myInfo.logMethod(name);
		}
		if(myCons != null) {
			myCons.logMethod(name);
		}
		if(myListener != null) {
			myListener.logMethod(name);
		}
	}

	public synchronized void logParam(String name, String value) {
		if(!myDebug) return;
		if(myInfo != null) {
			myInfo.logParam(name, value);
		}
		if(myCons != null) {
			myCons.logParam(name, value);
		}
		if(myListener != null) {
			myListener.logParam(name, value);
		}
	}

	public synchronized void logParam(String name, int value) {
		if(!myDebug) return;
		if(myInfo != null) {
			myInfo.logParam(name, value);
		}
		if(myCons != null) {
			myCons.logParam(name, value);
		}
		if(myListener != null) {
			myListener.logParam(name, value);
		}
	}

	public synchronized void logParam(String name, Object object) {
		if(!myDebug) return;
		if(myInfo != null) {
			myInfo.logParam(name, object);
		}
		if(myCons != null) {
			myCons.logParam(name, object);
		}
		if(myListener != null) {
			myListener.logParam(name, object);
		}
	}

	public synchronized void logParam(String name, Object[] array) {
		if(!myDebug) return;
		if(myInfo != null) {
			myInfo.logParam(name, array);
		}
		if(myCons != null) {
			myCons.logParam(name, array);
		}
		if(myListener != null) {
			myListener.logParam(name, array);
		}
	}

	public synchronized void logParam(String name, boolean value) {
		if(!myDebug) return;
		if(myInfo != null) {
			myInfo.logParam(name, value);
		}
		if(myCons != null) {
			myCons.logParam(name, value);
		}
		if(myListener != null) {
			myListener.logParam(name, value);
		}
	}

	public synchronized void logInfo(String message) {
		if(myInfo != null) {
			myInfo.logInfo(message);
		}
		if(myCons != null) {
			myCons.logInfo(message);
		}
		if(myListener != null) {
			myListener.logInfo(message);
		}
	}

	/**
	 * Receives text already formatted by myListener. Before the first addListener, myExternal is
	 * null and the text is dropped.
	 */
	public synchronized void write(String text) {
		if(myExternal != null) {
			myExternal.logRaw(text);
		}
	}

	/**
	 * @return сохраненное значение
	 */
	public boolean isDebug() {
		return myDebug;
	}

	/**
	 * @param debug новое значение
	 */
	public void setDebug(boolean debug) {
		myDebug = debug;
	}

	public OutputStream getInfoStream() {
		// Null when there is no info writer.
		return myInfo == null ? null : myInfo.getLogObject().getOut();
	}

	public OutputStream getErrorStream() {
		return myErr == null ? null : myErr.getLogObject().getOut();
	}

	/**
	 * ILog members with no state here: the error is always null, the name always "", and
	 * setLogName has no effect.
	 */
	public Throwable getLogError() {
		return null;
	}

	public String getLogName() {
		return "";
	}

	public void setLogName(String logName) {
	}
}
