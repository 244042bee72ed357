package ru.weldera.util;

import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Методы для работы с журналом
 */
public class Log {
	
	/**
	 * Префикс для информационных сообщений
	 */
	private static final String PREFIX_INFO = "";

	/**
	 * Префикс для сообщений об ошибках
	 */
	private static final String PREFIX_ERROR = "*** ERROR   : ";

	/**
	 * Префикс для сообщений о непредвиденных ситуациях
	 */
	private static final String PREFIX_WARNING = "*** WARNING : ";

	/**
	 * Префикс для сообщений о вызове метода
	 */
	private static final String PREFIX_METHOD = "Exec ";

	/**
	 * Суффикс для сообщений о вызове метода
	 */
	private static final String SUFFIX_METHOD = "()";

	/**
	 * Префикс для информации о параметрах метода
	 */
	private static final String PREFIX_PARAM = " $";

	/**
	 * Суффикс для информации о параметрах метода
	 */
	private static final String SUFFIX_PARAM = " = ";

	/**
	 * Префикс для значения параметра
	 */
	private static final String PREFIX_VALUE = " \"";

	/**
	 * Суффикс для значения параметра
	 */
	private static final String SUFFIX_VALUE = "\"";

	/**
	 * Признак начала вывода информации об исключении
	 */
	private static final String EXCEPTION_BEGIN = "*** BEGIN OF EXCEPTION ***";

	/**
	 * Признак конца вывода информации об исключении
	 */
	private static final String EXCEPTION_END = "*** END OF EXCEPTION ***";
	
	/**
	 * Форматировщик времени в записи
	 */
	private static final DateFormat DF = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

	/**
	 * Список журналов
	 */
	private static LogList myLogs = new LogList();

	/**
	 * Returns the index in the shared list, and every other method takes this index. A file name
	 * already registered, compared ignoring case, gives back its existing index instead of a new
	 * entry.
	 */
	public static synchronized int RegisterLog(String fileName, boolean append) {
		return myLogs.add(fileName, append);
	}
	
	public static synchronized int RegisterLog(OutputStream out) {
		return myLogs.add(out);
	}
	
	/**
	 * The null log is created suspended and reports its target as "NULL".
	 */
	public static synchronized int RegisterNullLog() {
		return myLogs.addNullLog();
	}
	
	public static void addListener(int index, LogListenerInterface obj) {
		myLogs.addListener(index, obj);
	}

	public static void removeListener(int index, LogListenerInterface obj) {
		myLogs.removeListener(index, obj);
	}
	
	public static LogObjectInterface getLogObject(int index) {
		return myLogs.get(index);
	}
	
	public static String getTarget(int index) {
		return myLogs.getTarget(index);
	}

	/**
	 * Записать в журнал запись о вызове метода
	 *
	 * @param prefix префикс записи
	 * @param name вызываемый метод
	 */
	public static synchronized void logMethod(int index, String name, String prefix) {
		// Both texts are the same here; write adds the timestamp only to the formatted one.
		write(
				index,
				prefix + PREFIX_METHOD + name + SUFFIX_METHOD,
				prefix + PREFIX_METHOD + name + SUFFIX_METHOD
				);
	}

	/**
	 * Записать в журнал значение параметра
	 *
	 * @param prefix префикс записи
	 * @param name параметр, значение которого необходимо записать
	 * @param value значение, которое необходимо записать в журнал
	 */
	public static synchronized void logParam(int index, String name, String value, String prefix) {
		write(
				index,
				prefix + PREFIX_PARAM+ name + SUFFIX_PARAM + PREFIX_VALUE + value + SUFFIX_VALUE,
				prefix + PREFIX_PARAM+ name + SUFFIX_PARAM + PREFIX_VALUE + value + SUFFIX_VALUE
				);
	}

	/**
	 * Записать в журнал значение параметра
	 *
	 * @param prefix префикс записи
	 * @param name параметр, значение которого необходимо записать
	 * @param value значение, которое необходимо записать в журнал
	 */
	public static synchronized void logParam(int index, String name, int value, String prefix) {
		logParam(
				index,
				name,
				String.valueOf(value),
				prefix
				);
	}

	/**
	 * Записать в журнал информационное сообщение
	 *
	 * @param prefix префикс записи
	 * @param message сообщение
	 */
	public static synchronized void logInfo(int index, String message, String prefix) {
		// PREFIX_INFO is empty, so the timestamp is the only difference between the two texts.
		write(index, prefix + message, prefix + PREFIX_INFO + message);
	}

	/**
	 * Записать в журнал неформатированное сообщение
	 *
	 * @param prefix префикс записи
	 * @param message сообщение
	 */
	public static synchronized void logRaw(int index, String message, String prefix) {
		// Goes to myLogs directly and skips write, so unlike the other methods no timestamp is
		// added.
		myLogs.write(index, prefix + message, prefix + message);
	}

	/**
	 * Записать в журнал сообщение об ошибке
	 *
	 * @param prefix префикс записи
	 * @param message сообщение
	 */
	public static synchronized void logError(int index, String message, String prefix) {
		write(index, prefix + message, prefix + PREFIX_ERROR + message);
	}

	/**
	 * Записать в журнал сообщение о непредвиденной ситуации
	 *
	 * @param prefix префикс записи
	 * @param message сообщение
	 */
	public static synchronized void logWarning(int index, String message, String prefix) {
		write(index, prefix + message, prefix + PREFIX_WARNING + message);
	}

	/**
	 * Записать в журнал информацию об исключении
	 *
	 * @param prefix префикс записи
	 * @param e исключение, информацию о котором необходимо записать в журнал
	 */
	public static synchronized void logException(int index, Throwable e, String prefix) {
		// All four steps run under the class lock, so no other synchronized Log call can put its
		// lines inside the exception block. The stack trace goes through printStackTrace, not
		// write, and gets no timestamp.
		write(index, prefix + EXCEPTION_BEGIN, prefix + EXCEPTION_BEGIN);
		write(index, prefix + "EXCEPTION: " + e.getClass().getName(), prefix + "EXCEPTION: " + e.getClass().getName());
		myLogs.printStackTrace(index, e);
		write(index, prefix + EXCEPTION_END, prefix + EXCEPTION_END);
	}

	/**
	 * Выполнить запись в журнал
	 *
	 * @param rawText сообщение, отображаемое в консоли
	 * @param fmtText сообщение, помещаемое в журнал
	 */
	public static synchronized void write(int index, String rawText, String fmtText) {
		// DF is only used here, under the class lock, because DateFormat is not thread-safe. Its
		// SHORT date and time pattern depends on the default locale.
		String msg = DF.format(Calendar.getInstance().getTime()) + " " + fmtText;
		myLogs.write(index, rawText, msg);
	}
	
	/**
	 * Closes every log and empties the list. Indices handed out earlier become invalid, and new
	 * registrations start again at 0.
	 */
	public static synchronized void close() {
		myLogs.close();
	}
}
