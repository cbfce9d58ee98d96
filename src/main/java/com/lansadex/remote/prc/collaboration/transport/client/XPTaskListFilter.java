/*
 * Holds task list search criteria: a shared XPFilter and a completion type code, which stay null
 * and 0 until their setters are called.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPTaskListFilter {
	private XPFilter basicFilter;
	private int completionType;

	public XPFilter getBasicFilter() {
		return basicFilter;
	}

	public void setBasicFilter(XPFilter basicFilter) {
		this.basicFilter = basicFilter;
	}

	public int getCompletionType() {
		return completionType;
	}

	public void setCompletionType(int completionType) {
		this.completionType = completionType;
	}

}
