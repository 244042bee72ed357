/*
 * Subclass of Log adding no members, inheriting its static logging methods.
 */
package ru.weldera.util;

public class LogPrefixed extends Log {
}
