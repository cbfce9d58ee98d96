/*
 * Persistent rule owned by a policy and linked to a resource role. Its condition is a complex
 * expression, and separate user-group and environment sub-expressions can also be read.
 */
package com.lansadex.runner.policy;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.rules.IRule;

public interface IPolicyRule extends IRule, IPersistentObject {
    public IResourceRole getRole();

    public void setRole(IResourceRole Role);

    public IPolicy getOwningPolicy();

    public IPolicyComplexExpression getCondition();

    public IPolicyComplexExpression getUserGroupSubExpression();

    public IPolicyComplexExpression getEnvironmentSubExpression();
}
