/*
 * Holds a file name and its content stream for a pending file property value, which checkInItem
 * uploads as a binary container.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.io.XPInputStream;

public class XPFilePropertyValue {

	
	private String fileName;
	private XPInputStream  content;
	public XPFilePropertyValue(String fileName, XPInputStream content) {
		super();
		this.fileName = fileName;
		this.content = content;
	}
	
	public XPInputStream getContent() {
		return content;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	
}
