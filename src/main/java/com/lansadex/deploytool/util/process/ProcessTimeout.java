package com.lansadex.deploytool.util.process;

import java.util.Vector;

/**
 * Watch a process for a timeout. Any number of listeners can be registered
 * with a ProcessTimeout object, and they will be fired after a timeout.
 * Otherwise, the Process can finish normally, and nothing will happen.
 *
 * Register as many listeners as required using th IProcessTimeoutListener
 * interface.
 */
public class ProcessTimeout implements Runnable {

	/* m_pToWatch: The process we're watching */
	protected Process m_pToWatch = null;

	/* m_lTimeout: The timeout time */
	protected long m_lTimeout = -1;

	/* m_vListeners: All the registered listeners */
	protected Vector m_vListeners = null;

	/* m_bKilled: True if the timeout was hit and the process was killed */
	protected boolean m_bKilled = false;
	
	/* m_strLabel: A text label for debugging purposes */
	protected String m_strLabel = "UNNAMED PROCESS";
	
	/**
	 * Constructor - starts the thread for the process
     * 
     * @param pToWatch Process to watch.
     * @param lTimeout How long to wait before timing out. Cannot be less than 
     * 100 milliseconds.
     * @param strLabel A user-friendly way to reference this process.
	 */
	public ProcessTimeout(Process pToWatch, long lTimeout, String strLabel) {
		// This check runs before anything is stored, so a rejected timeout never starts a watcher
		// thread.
		if (100 > lTimeout) {
			throw new IllegalArgumentException("The timeout must be at least "
				+ "100 milliseconds.");
		}
		m_lTimeout = lTimeout;
		if (null != pToWatch) {
			m_pToWatch = pToWatch;
		} else {
			throw new IllegalArgumentException("Process was null.");
		}
		m_strLabel = strLabel;
		m_vListeners = new Vector();
		Thread tTimeout = new Thread(this, "ProcessTimeout");
		// As a daemon thread, a pending timeout never keeps the JVM from exiting.
		tTimeout.setDaemon(true);
		tTimeout.start();
	}

	/**
     * Register a timeout listener for this process.
     * 
	 * @param iptListener Listener to notify on timeout; null is ignored.
	 */
	public void registerListener(IProcessTimeoutListener iptListener) {
		if (null != iptListener) {
			m_vListeners.add(iptListener);
		}
	}

	/**
	 * Run method for timeout
	 */
	public synchronized void run() {
		// The clock is read again after every wait, so an early wakeup or an interrupt shortens
		// only that wait, not the total. For example, with a 500 ms timeout and a wakeup at 200
		// ms, it waits about 300 ms more.
		long lNow = System.currentTimeMillis();
		long lDeadline = lNow + m_lTimeout;
		while (lNow < lDeadline) {
			try {
				this.wait(lDeadline - lNow);
			} catch (InterruptedException ie) {
			}
			lNow = System.currentTimeMillis();
		}
		try {
			//throws if the process has not exited yet
			m_pToWatch.exitValue();
		} catch (IllegalThreadStateException itse) {
			//we have a TIMEOUT!
			m_bKilled = true;
			// The process is destroyed and then awaited, so listeners run only after it has
			// exited. They run on this thread in registration order, and only those registered
			// before this point are called.
			m_pToWatch.destroy();
			try {
				m_pToWatch.waitFor();
			} catch (InterruptedException ie) {
			}
			IProcessTimeoutListener ptlCurrent;
			for (int nIndex = 0; nIndex < m_vListeners.size(); nIndex++) {
				ptlCurrent =
					(IProcessTimeoutListener) m_vListeners.get(nIndex);
				ptlCurrent.processTimeout(this);
			}
		}
	}
	
	/**
	 * Get the timeout value.
	 * 
	 * @return m_lTimeout
	 */
	public long getLTimeout() {
		return m_lTimeout;
	}

	/**
	 * Get the referene to the process we're watching.
	 * 
	 * @return m_pToWatch
	 */
	public Process getPToWatch() {
		return m_pToWatch;
	}

	/**
	 * Check whether the process was actually timed out.
	 * 
	 * @return m_bKilled
	 */
	public boolean wasKilled() {
		return m_bKilled;
	}
	
	/**
	 * Get the string label for the process. This is for debugging purposes.
	 * 
	 * @return m_strLabel
	 */
	public String getLabel() {
		return m_strLabel;
	}
	
	/**
	 * Set the string label for the process. This is for debugging purposes.
	 * 
	 * @param strLabel
	 */
	public void setLabel(String strLabel) {
		m_strLabel = strLabel;
	}
}
