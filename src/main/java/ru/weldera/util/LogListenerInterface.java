package ru.weldera.util;

/**
 * Интерфейс для немедленной записи данных на журнал
 */
public interface LogListenerInterface {
    /**
     * Записать в журнал
     *
     * @param text сообщение, записываемое в журнал
     */
    void write(String text);
}
