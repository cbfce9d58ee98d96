/*
 * Contract for getting a SPNEGO token for a user and a resource, and for putting that token onto
 * an outgoing HTTP request.
 */
package com.lansadex.runner.retriever;

import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.runner.resource.IRunnerResource;

import javax.servlet.http.HttpSession;

public interface ISpnegoDelegationService
{

  public String getSpnegoToken(HttpSession httpsession, IRunnerResource _resource, String spnegoMethod, String _username);
  public void addSpnegoTokenToRequest(IOKHttpRequest httpRequest, String _spnegoToken);

}
