package ru.weldera.util;

import java.io.OutputStream;

/**
 * Класс записи в журнал информационных и отладочнвых сообщений
 */
public class LogInfoWriter {
    /** Упрощенный журнал, в который производиться запись **/
    private LogWriter myLog = null;
    
    /**
     * Сконструировать класс записи в журнал
     * @param fileName имя фала журнала
     * @param append - дополнять
     */
    public LogInfoWriter(String fileName, boolean append) {
    	// Both constructors always set myLog, so the methods below dereference it without a null
    	// check.
    	myLog = new LogWriter(fileName, append);
    }

    public LogInfoWriter(OutputStream out) {
    	myLog = new LogWriter(out);
    }

    /**
     * Сконструировать класс записи в тот же журнал, что и у <code>log</code>, со своим префиксом
     * @param log журнал, в который производится запись
     */
    public LogInfoWriter(LogInfoWriter log) {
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
     * Записать в журнал запись о вызове метода
     *
     * @param name вызываемый метод
     */
    public void logMethod(String name) {
        // This writer has no error or exception methods; those records go through LogErrorWriter.
        myLog.logMethod(name);
    }

    /**
     * Записать в журнал значение параметра
     *
     * @param name параметр, значение которого необходимо записать
     * @param value значение, которое необходимо записать в журнал
     */
    public void logParam(String name, String value) {
        myLog.logParam(name, value);
    }

    /**
     * Записать в журнал значение параметра
     *
     * @param name параметр, значение которого необходимо записать
     * @param value значение, которое необходимо записать в журнал
     */
    public void logParam(String name, int value) {
        myLog.logParam(name, value);
    }

    /**
     * Записать значение объекта в журнал
     * @param name - параметр
     * @param object - значение
     */
    public void logParam(String name, Object object) {
        // For an array whose static type is Object[], Java picks the Object[] overload below
        // instead of this one.
        myLog.logParam(name, object);
    }
    
    /**
     * Записать значение массива объектов в журнал
     * @param name - параметр
     * @param array - значение
     */
    public void logParam(String name, Object[] array) {
        myLog.logParam(name, array);
    }

    /**
     * Записать значение параметра в журнал
     * @param name - параметр
     * @param value - значение
     */
    public void logParam(String name, boolean value) {
    	myLog.logParam(name, value);
    }

    /**
     * Записать в журнал информационное сообщение
     *
     * @param message сообщение
     */
    public void logInfo(String message) {
        myLog.logInfo(message);
    }

    /**
     * Записать в журнал сообщение о непредвиденной ситуации
     * @param message - сообщение
     */
    public void logWarning(String message) {
        myLog.logWarning(message);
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
     * Exposes the underlying log object, which LogMultiWriter uses to reach its output stream.
     */
    public LogObjectInterface getLogObject() {
    	return myLog.getLogObject();
    }
}
