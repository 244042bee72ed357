/*
 * Checked exception carrying no message or data of its own.
 */
package ru.weldera.util;

public class StoppedException extends Exception
{
}
