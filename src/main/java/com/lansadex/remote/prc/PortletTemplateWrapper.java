/*
 * Adapts an xp portlet template to IPortletTemplate, inheriting every portlet base operation from
 * PortletBaseWrapper and keeping its own typed reference only for getUnderlyingObject and
 * toString.
 */
package com.lansadex.remote.prc;

class PortletTemplateWrapper extends PortletBaseWrapper implements IPortletTemplate
{
    private com.lansadex.remote.prc.xp.IXPPortletTemplate wrappedInterface;

    PortletTemplateWrapper(com.lansadex.remote.prc.xp.IXPPortletTemplate wrappedInterface)
    {
        super(wrappedInterface);

        this.wrappedInterface = wrappedInterface;
    }

    Object getUnderlyingObject()
    {
        return wrappedInterface;
    }

    public String toString()
    {
        return wrappedInterface.toString();
    }

}
