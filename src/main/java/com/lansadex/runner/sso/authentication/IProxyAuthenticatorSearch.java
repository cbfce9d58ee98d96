/*
 * A runner search whose result is a list of proxy authenticators.
 */
package com.lansadex.runner.sso.authentication;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IProxyAuthenticatorSearch extends IRunnerSearch
{
	List<IProxyAuthenticator> performSearch();
}
