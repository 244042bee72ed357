package ru.weldera.util;

import java.io.OutputStream;

/**
 * Класс записи в журнал сообщений об ошибках
 */
public class LogErrorWriter {
    /** Упрощенный журнал, в который производиться запись **/
    private LogWriter myLog = null;
    
    /**
     * Сконструировать класс записи в журнал
     * @param fileName имя фала журнала
     * @param append - дополнять
     */
    public LogErrorWriter(String fileName, boolean append) {
    	// Both constructors always set myLog, so the methods below dereference it without a null
    	// check.
    	myLog = new LogWriter(fileName, append);
    }

    public LogErrorWriter(OutputStream out) {
    	myLog = new LogWriter(out);
    }

    /**
     * Сконструировать класс записи в тот же журнал, что и у <code>log</code>, со своим префиксом
     * @param log журнал, в который производится запись
     */
    public LogErrorWriter(LogErrorWriter log) {
    	myLog = new LogWriter(log.myLog);
    }
    
    /**
     * Получить имя файла для отладочной информации
     * @return имя файла
     */
    public String getTarget() {
    	return myLog == null ? "" : myLog.getTarget();
    }

    /**
     * Записать в журнал сообщение об ошибке
     *
     * @param message сообщение
     */
    public void logError(String message) {
        // Error, warning and exception records all go to the same LogWriter; only its prefix is
        // adjustable here.
        myLog.logError(message);
    }

    /**
     * Записать в журнал сообщение о непредвиденной ситуации
     * @param message - сообщение
     */
    public void logWarning(String message) {
        myLog.logWarning(message);
    }

    /**
     * Записать в журнал информацию об исключении
     *
     * @param e исключение, информацию о котором необходимо записать в журнал
     */
    public void logException(Throwable e) {
        myLog.logException(e);
    }

    /**
     * Получить префикс отладочного сообщения
     * @return префикс отладочного сообщения
     */
    public String getPrefix() {
    	return myLog.getPrefix();
    }

    /**
     * Установить префикс отладочного сообщения
     * @param prefix
     */
    public void setPrefix(String prefix) {
    	myLog.setPrefix(prefix);
    }
    
    /**
     * Lets callers reach the underlying log object, for example to read its output stream.
     */
    public LogObjectInterface getLogObject() {
    	return myLog.getLogObject();
    }
}
