/*
 * Collects debug, error and warning lines in insertion order, and prefixes each line with the
 * indent for the current depth; setDepth rebuilds that prefix, so a message takes the depth that
 * was set before it was added.
 */
package com.lansadex.runner.rules.util;

import java.util.LinkedList;
import java.util.List;

public class RuleDebugger {
	protected List<String> m_debugMsgs = new LinkedList<String>();
	protected int m_nCurrentDepth;
	protected String m_tabs;

	public RuleDebugger() {
		m_nCurrentDepth = 0;
		m_tabs = "";
	}
	
	public void addMsg(String msg) {
		m_debugMsgs.add(m_tabs+msg);
	}
	
	public void addErrorMsg(String msg) {
		m_debugMsgs.add(m_tabs+"ERROR: "+msg);
	}
	
	public void addWarningMsg(String msg) {
		m_debugMsgs.add(m_tabs+"WARNING: "+msg);
	}
	
	public List<String> getMsgList() {
		return m_debugMsgs;
	}
	
	/**
	 * Depth 3 gives six spaces; a depth of zero or less gives no indent, because the loop never
	 * runs.
	 */
	public void setDepth(int newDepth) {
		m_nCurrentDepth = newDepth;
		StringBuffer sbTabs = new StringBuffer();
		for (int i=1;i<=m_nCurrentDepth;i++) {
			sbTabs.append("  ");
		}
		m_tabs = sbTabs.toString();
	}
	
	public int getDepth() {
		return m_nCurrentDepth;
	}
}
