package com.lansadex.runner.pagelets;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;
import com.lansadex.tags.IEnvironment;
import com.lansadex.uiinfrastructure.web.ISessionManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for providing pagelet request processing
 */
public interface IPageletOperations 
{  
  /**
   * Removes all JavaScript pagelet requests that have been issued but are set to ignore
   * the pagelet
   * 
   * @param _arrPageletRequests  pagelet requests to process
   */
  public void clearPageletRequests(XPHashtable _arrPageletRequests);
    
  /**
   * Determines if the include Rest API is required on the page
   * 
   * @param _errors any errors that have occurred
   * @param _pagedata   the intermodule data
   * 
   * @return true if the include is needed, false otherwise
   */
  public boolean needsCSAPIInclude(XPArrayList _errors, IIntermoduleData _pagedata);

  /**
   * Pre-processes the JavaScript Rest API window global methods. 
   * 
   * @param _pagedata   intermodule data
   * @param _arrPageletRequests  pagelet requests to process
   * @param _errors  any errors that have occurred
   */
  public void preprocessCSAPI(IIntermoduleData _pagedata, XPHashtable _arrPageletRequests, XPArrayList _errors);
    
  /**
   * Adds an error to the given list with an optional exception
   * 
   * @param _errors current list of errors
   * @param _strErrorMsg  message to add to the error
   * @param _ex           exception that caused the error
   * @return List of errors with the new added error
   */
  public XPArrayList addErrorToList(XPArrayList _errors, String _strErrorMsg, Exception _ex);
  
  /**
   * Gets a copy of the pagelet requests from the given map
   * 
   * @param _arrPagelets Pagelets to copy from
   * @return List of the pagelet requests in the given map
   */
  public List<PageletRequest> getPageletRequestsCopy(XPHashtable _arrPagelets);
  
  /**
   * Processes the given pagelet requests.
   * 
   * Stores any errors that occured with a pagelet request into the error
   * field of that pagelet request.
   * 
   * @param _pageletRequests The pagelet requests to process
   * @param _u The current proxy user session 
   * @param _request The current request
   * @param _sm Session Manager for this session
   * @param _env The current environment
   * @param _sharedData intermodule data 
   * @param _wrappedReq  a wrapped http request
   */
  public void processPageletRequests(List<PageletRequest> _pageletRequests, 
                                     IProxyUserSession _u, 
                                     HttpServletRequest _request,
                    					       ISessionManager _sm,
                    					       IEnvironment _env,
                                     IIntermoduleData _sharedData,
                                     IPTWrappedRequest _wrappedReq);
  
  /**
   * Processes all given pagelet requests and returns a filtered list 
   * of requests that need some type of user login
   * 
   * @param _list  list of pagelet requests to process
   * @param _request  the current http request
   * @param _u  the current user
   * @param _sharedData intermodule data
   * @return a list with only requests that need some type of user login
   */
  public List<PageletRequest> getLoginRequiredPagelets(List<PageletRequest> _list, HttpServletRequest _request, IProxyUserSession _u, IIntermoduleData _sharedData);
  
  /**
   * Processes all given pagelet requests and returns a filtered list of the 
   * the pagelets that the given user is authorized to view
   * 
   * @param _list list of requests to process
   * @param _request  the current http request
   * @param _u  the current user
   * @param _sharedData intermodule data
   * @return a list with only requests that the current user has access to view
   */
  public List<PageletRequest> getAuthorizedPagelets(List<PageletRequest> _list, HttpServletRequest _request, IProxyUserSession _u, IIntermoduleData _sharedData);
  
  /**
   * Method with all security processing of the JS pagelet requests.
   * 
   * Filters the passed list of pagelets so it contains only the secured pagelets that are allowed for the current user.
   * 
   * @param _list list of requests to process
   * @param _request  the current http request
   * @param _u  the current user
   * @param _sharedData intermodule data
   * @return a list of only secured requests the user has access to view
   */
  public List<PageletRequest> handlePageletSecurity(List<PageletRequest> _list, HttpServletRequest _request, IProxyUserSession _u, IIntermoduleData _sharedData);
  
  /**
   * Processes all pagelet requests from the given list to see if the given user is configured to auto login
   * 
   * @param _list  list of requests to process
   * @param _request  the current http request
   * @param _u  the current user
   * @param _pagedata  the session preferences
   * @param _sm  Session Manager for this session
   * @param _env  the current environment
   * @param _sharedData intermodule data
   * @param _wrappedReq  a wrapped http request
   */
  public void processAutoLoginPageletRequests(List<PageletRequest> _list, 
                                              HttpServletRequest _request, 
                                              IProxyUserSession _u, 
                                              ISessionPrefs _pagedata,
                                              ISessionManager _sm,
                                              IEnvironment _env,
                                              IIntermoduleData _sharedData, 
                                              IPTWrappedRequest _wrappedReq);
}
