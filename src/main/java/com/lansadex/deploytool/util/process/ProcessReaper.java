package com.lansadex.deploytool.util.process;

import java.util.Vector;

/**
 * ProcessReaper destroys all child processes that are being managed, if the
 * JVM is exiting, regardless of the state of the process.
 */
public class ProcessReaper extends Thread implements Runnable {

	/* m_vProcesses: All the currently watched processes */
	protected static Vector m_vProcesses = new Vector();

	/* protected static m_bHooked: True once a shutdown hook has been
	 * registered, so it doesn't get registered again. */
	protected static boolean m_bHooked = false;

	/* m_bReaped: True once the shutdown hook has destroyed the watched processes. */
	private static boolean m_bReaped = false;

	/**
	 * Constructor - registers this object as a shutdown hook, but only for
	 * the first instance created.
	 */
	public ProcessReaper() {
		// The lock on the shared vector also guards m_bHooked, so only the first instance becomes
		// the shutdown hook. Later instances only add to the same static list.
		synchronized (m_vProcesses) {
			if (!m_bHooked) {
				Runtime.getRuntime().addShutdownHook(this);
				m_bHooked = true;
			}
		}
	}

	/**
	 * This method fires when the JVM is exiting, to kill any processes
	 */
	public void run() {
		// This holds the same lock as watchProcess, so a process added during shutdown either is
		// destroyed here or is destroyed by watchProcess once this has run.
		synchronized (m_vProcesses) {
			Process pCurrent;
			for (int nIndex = 0; nIndex < m_vProcesses.size(); nIndex++) {
				pCurrent = (Process) m_vProcesses.get(nIndex);
				pCurrent.destroy();
			}
			m_vProcesses.clear();
			m_bReaped = true;
		}
	}

	/** Add a process to be destroyed when the JVM exits.
	 * @param pNew new process to watch
	 * @return True if the process is now being watched
	 */
	public boolean watchProcess(Process pNew)
	{
	    synchronized ( m_vProcesses )
	    {
	        if (m_bReaped) {
	            pNew.destroy();
	            return false;
	        }
	        m_vProcesses.add(pNew);
	        return m_vProcesses.contains(pNew);
	    }
	}
}
