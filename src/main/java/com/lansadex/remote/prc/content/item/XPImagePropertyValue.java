/*
 * An image property value: the name and content of a file value, plus a width and height that
 * travel with the name in a separate metadata container.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.remote.prc.content.transport.client.XPImagePropertyValueContainer;

public class XPImagePropertyValue  extends XPFilePropertyValue{

	private int width;
	private int height;

	

	public XPImagePropertyValue(String imageName, XPInputStream content) {
		super(imageName, content);
	}

	/**
	 * Builds only the metadata; the content stream is wrapped separately by checkInItem for the
	 * same remote call.
	 */
	XPImagePropertyValueContainer  toTransport()
	{
		
		XPImagePropertyValueContainer  transportPropValueContaininer =
			new  XPImagePropertyValueContainer();
		transportPropValueContaininer.setImageName(getFileName());
		transportPropValueContaininer.setImageWidth(width);
		transportPropValueContaininer.setImageHeight(height);
		return transportPropValueContaininer;
	}

}
