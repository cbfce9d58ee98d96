/*
 * Hands out a fresh auto-login helper on every call, each built around the given runner
 * application: basic-auth handling, login-form detection, form auto-login and vendor credential
 * mapping. Nothing is cached, so two calls give two separate objects.
 */
package com.lansadex.runner.autologin;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.IVendorCredentialMapperService;
import com.lansadex.runner.credentialmapper.VendorCredentialMapperService;
import com.lansadex.runner.formpicker.PTLoginFormDetector;

public class AutoLoginFactory
  implements IAutoLoginFactory
{
  public IBasicAuthAutoLoginUtility createBasicAuthAutoLogin(IRunnerApplication _application)
  {
    return new BasicAuthAutoLoginUtility(_application);
  }

  public ILoginFormDetector createLoginFormDetector(IRunnerApplication _application) {
    return new PTLoginFormDetector(_application);
  }

  public IFormAutoLoginUtility createFormAutoLogin(IRunnerApplication _application) {
    return new FormAutoLoginUtility(_application);
  }

  public IVendorCredentialMapperService createCredentialMapperService(IRunnerApplication _application) {
    return new VendorCredentialMapperService(_application);
  }
}
