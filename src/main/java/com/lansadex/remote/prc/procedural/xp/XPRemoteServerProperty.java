/*
 * Registers a single remote-server property constant and resolves its ID. Any ID other than
 * 0x80000 goes on to XPObjectProperty.parse.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPRemoteServerProperty extends XPObjectProperty
{
    private static XPRemoteServerProperty properties[] = new XPRemoteServerProperty[1];
    private static int classCount = 0;

    private XPRemoteServerProperty(String name, int code)
    {
        super(name, code);
        properties[classCount] = this;
        classCount++;
    }

    public static XPObjectProperty parse(int propID)
    {
        for(int i = 0; i < properties.length; i++)
            if(properties[i] != null && properties[i].toInteger() == propID)
                return properties[i];

        return XPObjectProperty.parse(propID);
    }

    /**
     * 0x80000 is 524288, or bit 19. The one-slot array holds only this constant.
     */
    public static XPRemoteServerProperty ProviderClassID = new XPRemoteServerProperty("ProviderClassID", 0x80000);

}
