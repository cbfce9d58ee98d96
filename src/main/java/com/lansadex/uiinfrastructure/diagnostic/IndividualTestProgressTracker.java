/*
 * Tracks the progress of one test. It keeps a step counter bounded by m_min and m_max + 1, a
 * completion flag, a text log of events and one ReturnValue slot per step. Events are added to the
 * log and echoed through Reporter. setNumSteps must run before setRetval or getRetval, because it
 * creates the result array.
 */
package com.lansadex.uiinfrastructure.diagnostic;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.diagnostic.reporter.Reporter;
import com.lansadex.uiinfrastructure.diagnostic.testinterface.IProgressTracker;

public class IndividualTestProgressTracker implements IProgressTracker
{
	private int			m_min					= 0;
	private int			m_max					= 1;
	private int			m_current				= 0;
	
	private int			m_currentTask			= 0;
	private int			m_totalTasks			= 0;
	private int			m_completedSteps		= 0;
	
	private boolean		m_bCompleted			= false;
	
	private String		m_name					= "";
	private XPStringBuilder	m_log					= new XPStringBuilder();
	
	private ProgressManager m_mgr					= null;
	
	private boolean		m_bVerbose				= false;
	
	private ReturnValue[]	m_testResults	= null;
	
	public IndividualTestProgressTracker() {
		
	}
	
	/** initialize the object.
	 *  @param iTask		task being initialized.
	 *  @param iNumTasks	total number of tasks.
	 *  @param verbose		V=print comments directly to system out.
	 */
	public void init(int iTask, int iNumTasks, boolean verbose) {
		m_currentTask	= iTask;
		m_totalTasks	= iNumTasks;
		m_bCompleted	= false;
		m_bVerbose = verbose;
	}
	
	public void setName(String name) {
		m_name = name;
	}
	
	public int getNumTasks() {
		return m_totalTasks;
	}
	
	public int getCurTask() {
		return m_currentTask;
	}
	
	public int getNumSteps() {
		return m_max;
	}
	
	public void setNumSteps(int max) {
		m_max = max;
		// The array has max + 2 slots, indexed 0 to max + 1; for example, max 3 gives 5 slots.
		m_testResults = new ReturnValue[max + 2];
	}
	
	public void setRetval(int step, ReturnValue retval) {
		
		// Only steps below m_max + 1 are stored, and larger ones are ignored; with max 3, steps 0
		// to 3 are kept and step 4 is dropped.
		if (step < m_max + 1)
			m_testResults[step] = retval;
	}
	
	public ReturnValue getRetval(int step) {
		
		if (step < m_max + 1)
			return m_testResults[step];
		else
			return null;
	}
	
	public void increment() {
		m_current++;
		// The counter may reach m_max + 1 without completing. One increment beyond that clamps it
		// there and marks the test completed. With max 3, the fifth increment stays at 4 and
		// completes.
		if (m_current > m_max + 1)
		{
			m_current = m_max + 1;
			complete();
		}
	}
	
	public void decrement() {
		m_current--;
		if (m_current < m_min)
			m_current = m_min;
	}
	
	public void complete() {
		m_bCompleted = true;
	}
	
	
	/** log an event.
	 *  @param message	message to log.
	 *  @param verbose	V=only print to system out if in verbose mode.
	 */
	public void notifyevent(String message, boolean verbose) {
		// The message is always logged, with no newline added.
		m_log.Append(message);
		
		// Verbose-only messages print only when the tracker is in verbose mode; other messages
		// always print.
		if (verbose && m_bVerbose == true)
			Reporter.LogAndWrite(message);
		else
		{
			if (!verbose)
				Reporter.LogAndWrite(message);
		}
	}
	
	public void notifyevent(int iStep, ReturnValue retval) {
		
		// Unlike the String overload, this adds a newline and always writes the message.
		m_log.Append(retval.getMsg());
		m_log.Append("\n");
		Reporter.LogAndWrite(retval.getMsg());
	}
	
	public void setManager(ProgressManager mgr) {
		m_mgr = mgr;
	}
	
	public boolean getCompleted() {
		return m_bCompleted;
	}
	
	public void setCompleted(boolean bCompleted) {
		m_bCompleted = bCompleted;
	}
	
	public int getCompletedSteps() {
		// Returns the step counter, which runs from m_min to m_max + 1.
		return m_current;
	}
}
