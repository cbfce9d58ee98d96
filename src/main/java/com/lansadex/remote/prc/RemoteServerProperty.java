/*
 * Defines the RemoteServer property IDs as constants, each wrapping the matching XP property.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPRemoteServerProperty;

/**
 * The property IDs of RemoteServer objects.
 */
public class RemoteServerProperty extends ObjectProperty {
    /**
     * The array has one slot per constant. These fields must stay above the constants, which fill
     * them during class initialization.
     */
    private static RemoteServerProperty[] properties = new RemoteServerProperty[1];
    private static int classCount = 0;
	private RemoteServerProperty(XPRemoteServerProperty prop){
		super(prop);
		properties[classCount]=this;
		classCount += 1;
	}
	/**
     * The ProviderClassID of the RemoteServer.
     */
	public final static RemoteServerProperty ProviderClassID = new RemoteServerProperty(XPRemoteServerProperty.ProviderClassID);
}
