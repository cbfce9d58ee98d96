/*
 * Persistent, audited external URL prefix belonging to a runner resource. It keeps both a raw and
 * a transformed form of the prefix, plus a flag saying whether the port is ignored when server
 * names are matched.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.IPersistentAuditableObject;

public interface IExternalUrlPrefix extends IPersistentAuditableObject {

    public void init(IRunnerApplication runnerApplication);

    /**
     * The transformed form is derived for use by callers, while the raw form is kept as it was
     * set.
     */
    public String getTransformedExternalUrlPrefix();
    public String getRawExternalUrlPrefix();

    public void setExternalUrlPrefix(String externalURLPrefix);

    public IRunnerResource getResource();

    public void setResource(IRunnerResource owningResource);

    public boolean getIgnorePort();

    public void setIgnorePort(boolean ignorePort);

	/**
	 * Redeclared so that implementations supply their own notion of prefix equality.
	 */
	public boolean equals(Object object);
}
