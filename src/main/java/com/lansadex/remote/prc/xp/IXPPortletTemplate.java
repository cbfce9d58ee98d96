/*
 * Marks portlet templates and adds nothing beyond the IXPPortletBase operations.
 */
package com.lansadex.remote.prc.xp;

public interface IXPPortletTemplate extends IXPPortletBase
{

}
