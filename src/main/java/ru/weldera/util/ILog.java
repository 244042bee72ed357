/*
 * Logging contract with info, warning, error and exception entry points, separate info and error
 * OutputStreams, and a settable log name.
 */
package ru.weldera.util;

import java.io.OutputStream;

public interface ILog {

  public void logInfo(String informationMessage);

  public void logWarning(String warningMessage);

  public void logError(String errorMessage);

  public void logException(Throwable exception);

  public OutputStream getInfoStream();

  public OutputStream getErrorStream();

  public Throwable getLogError();

  public String getLogName();

  public void setLogName(String logName);

}
