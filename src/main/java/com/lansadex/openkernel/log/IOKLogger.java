package com.lansadex.openkernel.log;

/**
 * Logs messages of one component from one location. A message with format arguments has its
 * placeholders {0}, {1}, ... replaced by the arguments' text. A message is sent only when its
 * level is enabled: when some receiver asked for that component and level.
 */
public interface IOKLogger
{
	public boolean IsDebugEnabled();

	public boolean IsInfoEnabled();

	public boolean IsWarnEnabled();

	public boolean IsErrorEnabled();

	public boolean IsFatalEnabled();

	public boolean IsActionEnabled();

	public boolean IsFunctionEnabled();

	public boolean IsPerformanceEnabled();

	public void Debug(String strMessage);

	public void Debug(String strFormat, Object... args);

	public void Debug(Throwable t, String strMessage);

	public void Debug(Throwable t, String strFormat, Object... args);

	public void Info(String strMessage);

	public void Info(String strFormat, Object... args);

	public void Info(Throwable t, String strMessage);

	public void Info(Throwable t, String strFormat, Object... args);

	public void Warn(String strMessage);

	public void Warn(String strFormat, Object... args);

	public void Warn(Throwable t, String strMessage);

	public void Warn(Throwable t, String strFormat, Object... args);

	public void Error(String strMessage);

	public void Error(String strFormat, Object... args);

	public void Error(Throwable t, String strMessage);

	public void Error(Throwable t, String strFormat, Object... args);

	public void Fatal(String strMessage);

	public void Fatal(String strFormat, Object... args);

	public void Fatal(Throwable t, String strMessage);

	public void Fatal(Throwable t, String strFormat, Object... args);

	public void Action(String strMessage);

	/**
	 * Function level: "Entering Function " followed by the text.
	 */
	public void FunctionBegin(String strFunction);

	/**
	 * Function level: "Leaving Function " followed by the text.
	 */
	public void FunctionEnd(String strFunction);

	/**
	 * The start time (milliseconds) to hand to PerformanceEnd.
	 */
	public long PerformanceBegin();

	/**
	 * Performance level: the text and the milliseconds since nStartTime.
	 */
	public void PerformanceEnd(String strOperation, long nStartTime);
}
