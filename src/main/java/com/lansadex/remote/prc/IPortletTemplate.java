/*
 * The portlet template type, which adds nothing beyond the IPortletBase settings and accessors.
 */
package com.lansadex.remote.prc;

public interface IPortletTemplate extends IPortletBase {
}
