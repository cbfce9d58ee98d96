/*
 * Exposes pagelet-engine operations to the runner through IPageletOperations and adds no logic of
 * its own: every public method passes its arguments unchanged to one of two helpers built in the
 * constructor. PageletUtils handles the error-markup list and the CSAPI include checks.
 * PageletInternalOperations handles the list of pagelet requests held in the request data, the
 * security and login filtering of that list, and its processing. The class keeps no state besides
 * these two helpers, so each method's result and any exception come from the helper it calls.
 */
package com.lansadex.runner.pageletengine;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPageletOperations;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.pagelets.PageletUtils;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;
import com.lansadex.tags.IEnvironment;
import com.lansadex.uiinfrastructure.web.ISessionManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class PageletOperations
  extends PTRunnerObject
  implements IPageletOperations
{
  /**
   * Both helpers are package-private and set once by the constructor; every forwarding method uses
   * one of them without a null check.
   */
  PageletInternalOperations internal = null;
  PageletUtils utils = null;

  /**
   * Registers with the base class under the name "pagelet engine", then builds both helpers from
   * the same application object.
   */
  public PageletOperations(IRunnerApplication application)
  {
    super(application, "pagelet engine");
    this.utils = new PageletUtils(application);
    this.internal = new PageletInternalOperations(application);
  }

  public XPArrayList addErrorToList(XPArrayList _markupList, String _strError, Exception _exception)
  {
    return this.utils.AddErrorToList(_markupList, _strError, _exception);
  }

  public void clearPageletRequests(XPHashtable _httpRequestData)
  {
    this.internal.ClearPageletRequests(_httpRequestData);
  }

  public List<PageletRequest> getPageletRequestsCopy(XPHashtable _httpRequestData)
  {
    return this.internal.GetPageletRequestsCopy(_httpRequestData);
  }

  /**
   * This method and the next two filters take the same four arguments, in the same order, and
   * return whatever list PageletInternalOperations produces.
   */
  public List<PageletRequest> handlePageletSecurity(List<PageletRequest> _pageletRequests, HttpServletRequest _request, IProxyUserSession _userSession, IIntermoduleData _intermoduleData)
  {
    return this.internal.HandlePageletSecurity(_pageletRequests, _request, _userSession, _intermoduleData);
  }

  public List<PageletRequest> getAuthorizedPagelets(List<PageletRequest> _pageletRequests, HttpServletRequest _request, IProxyUserSession _userSession, IIntermoduleData _intermoduleData)
  {
    return this.internal.GetAuthorizedPagelets(_pageletRequests, _request, _userSession, _intermoduleData);
  }

  public List<PageletRequest> getLoginRequiredPagelets(List<PageletRequest> _pageletRequests, HttpServletRequest _request, IProxyUserSession _userSession, IIntermoduleData _intermoduleData)
  {
    return this.internal.GetLoginRequiredPagelets(_pageletRequests, _request, _userSession, _intermoduleData);
  }

  public boolean needsCSAPIInclude(XPArrayList _markupList, IIntermoduleData _intermoduleData)
  {
    return this.utils.NeedsCSAPIInclude(_markupList, _intermoduleData);
  }

  public void preprocessCSAPI(IIntermoduleData _intermoduleData, XPHashtable _httpRequestData, XPArrayList _markupList)
  {
    this.utils.PreprocessCSAPI(_intermoduleData, _httpRequestData, _markupList);
  }

  /**
   * Unlike processPageletRequests, this variant also takes the session preferences, placed between
   * the user session and the sub-session.
   */
  public void processAutoLoginPageletRequests(List<PageletRequest> _pageletRequests, HttpServletRequest _request, IProxyUserSession _user, ISessionPrefs _sessionPrefs, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, IPTWrappedRequest _wrappedRequest)
  {
    this.internal.ProcessAutoLoginPageletRequests(_pageletRequests, _request, _user, _sessionPrefs, _subSession, _environment, _intermoduleData, _wrappedRequest);
  }

  /**
   * Takes the user session before the HTTP request, the reverse of every other method here, so
   * callers must keep this argument order.
   */
  public void processPageletRequests(List<PageletRequest> _pageletRequests, IProxyUserSession _user, HttpServletRequest _request, ISessionManager _subSession, IEnvironment _environment, IIntermoduleData _intermoduleData, IPTWrappedRequest _wrappedRequest)
  {
    this.internal.ProcessPageletRequests(_pageletRequests, _user, _request, _subSession, _environment, _intermoduleData, _wrappedRequest);
  }
}
