/*
 * Defines the runner's unchecked exception, which carries a RunnerErrorCode and, when it wraps
 * another RunnerException, a reference to the deepest RunnerException in that chain. getMessage
 * and toString both return a log string built from the error code plus either that innermost
 * exception's text or this exception's own message. getDisplayMessage gives user-facing text
 * instead: an override set by the caller, or the code's category localized to the request's
 * language.
 */
package com.lansadex.runner.exceptions;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public class RunnerException extends RuntimeException {
    
    /**
     * Every constructor overwrites this default; a null code passed in is stored as given and
     * makes getFullMessage throw NullPointerException.
     */
    protected RunnerErrorCode errorCode = RunnerErrorCode.GENERIC;
	
	protected RunnerException innermostRunnerException = null;
	
	// html error page message to display to user
	protected String stri18nDisplayMessage = null;
	
	/**
	 * Stores the nested exception's own innermost reference, or the nested exception itself when it
	 * has none. A cause that is not a RunnerException leaves it null.
	 */
	protected void assignFromNestedException(Throwable nestedException)	{
		// Each wrap copies the cause's own innermost reference, so the chain stays flat: if B
		// wraps C and A wraps B, B points to C and A copies C from B, never pointing at B. A cause
		// that is not a RunnerException breaks the link even if it wraps one.
		if (nestedException != null && nestedException instanceof RunnerException){
			RunnerException ex = (RunnerException) nestedException;
			
			innermostRunnerException = ex.getInnermostNestedRunnerException();
			if (innermostRunnerException == null)	{
				innermostRunnerException = ex;
			}
		}
	}
    
    public RunnerException(RunnerErrorCode errorCodeParam, String message, Throwable nestedException) {
       super(message, nestedException);
       
       errorCode = errorCodeParam;
       
       assignFromNestedException(nestedException);
    }
    
    
    
    public RunnerException(RunnerErrorCode errorCodeParam, Throwable nestedException) {
       super(nestedException);
       
       errorCode = errorCodeParam;
       
       assignFromNestedException(nestedException);
    }    
    
    /**
     * Constructors without a cause skip assignFromNestedException, so the innermost reference
     * stays null.
     */
    public RunnerException(RunnerErrorCode errorCodeParam, String message) {
       super(message);
       
       errorCode = errorCodeParam;
    }    
  
    public RunnerException(RunnerErrorCode errorCodeParam) {
        super();
        
        errorCode = errorCodeParam;
     }   
    
    
    
    public String getFullMessage(){
    	String strError = errorCode.getFullMessage();
    	
    	// When an innermost exception exists, this exception's own message and any intermediate
    	// messages are left out. The innermost exception's own reference is null by construction,
    	// so this call recurses only one level.
    	if (innermostRunnerException  != null)	{
    		strError = strError + "   " + innermostRunnerException.getFullMessage();
    	}	else	{
    		// super is required because getMessage is overridden to call this method and would
    		// recurse without end. When only a cause was given, Throwable fills this with the
    		// cause's toString.
    		String strSuperMessage = super.getMessage();
    		if (strSuperMessage != null && strSuperMessage.length() > 0)	{
    			strError = strError + "   " + super.getMessage();
    		}
    	}
    	
    	return strError;
    }
    
    public String toString(){
    	return getFullMessage();
    }

    public String getMessage(){
    	return getFullMessage();
    }
    
    public RunnerErrorCode getErrorCode() {
    	return errorCode;
    }
    
    public String getDisplayMessage(HttpServletRequest _request, IProxyUserSession _user)	{
    	
    	String strDisplayMessage;
    	// A message set through setDisplayMessage takes precedence and is returned unchanged,
    	// whatever the request language.
    	if(stri18nDisplayMessage != null){
    		strDisplayMessage = stri18nDisplayMessage;
    	}	else	{
    		II18NService i18nService = ApplicationService.getInstance().getI18NService();
    		
    		String strLanguage = i18nService.GetUserLanguage(_request, _user);
    		
    		strDisplayMessage =  errorCode.getLocalizedDisplayMessage(strLanguage);
    	}
    	
    	return strDisplayMessage;
    }
    
    public void setDisplayMessage(String _stri18nDisplayMessage){
    	stri18nDisplayMessage = _stri18nDisplayMessage;
    }
    
    public RunnerException getInnermostNestedRunnerException(){
    	return innermostRunnerException;
    }
}
