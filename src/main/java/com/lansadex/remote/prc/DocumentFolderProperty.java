/*
 * Defines the document-folder path property as a constant wrapping its underlying property,
 * registered by the constructor in a static array sized for this one constant.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPDocumentFolderProperty;

public class DocumentFolderProperty extends ObjectProperty  {
	private DocumentFolderProperty(XPDocumentFolderProperty prop)
	{
		super(prop);
		properties[classCount] = this;
		classCount++;
	}

	private static DocumentFolderProperty[] properties = new DocumentFolderProperty[1];
	private static int classCount = 0;

	public static final DocumentFolderProperty Path = new DocumentFolderProperty(XPDocumentFolderProperty.Path);
}
