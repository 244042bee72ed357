/*
 * Stop flag with a setter and a check that can throw StoppedException.
 */
package ru.weldera.util;

public interface IStopable {
	 boolean isStopped();
	 void setStopped(boolean stopped);
	 void checkStopCondition() throws StoppedException;
}
