/*
 * Persistent authentication settings of a runner resource: whether it is a login resource, whether
 * auto-login is disabled, the authentication level it requires, and URL patterns treated as
 * internal logout.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

import java.util.List;

public interface IResourceAuthenticationInfo extends IPersistentObject {

    boolean isLoginResource();

    boolean getIsAutoLoginDisabled();

    int getRequiredAuthenticationLevel();

    List<String> getInternalLogoutURLPatterns();

    void setRequiredAuthenticationLevel(int requiredAuthenticationLevel);

    void setIsLoginResource(boolean bIsLoginResource);

    void setIsAutoLoginDisabled(boolean isAutoLoginDisabled);

    /**
     * Logout patterns can be added or removed one at a time, or replaced as a whole list.
     */
    void addInternalLogoutURLPattern(String logoutURLPattern);

    void removeInternalLogoutURLPattern(String logoutURLPattern);

    void setInternalLogoutURLPatterns(List<String> logoutURLPatterns);

    /**
     * Back-reference to the owning resource, settable separately from the resource side.
     */
    void setResource(IRunnerResource runnerResource);

    IRunnerResource getResource();
}
