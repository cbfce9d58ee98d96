/*
 * Exception naming the services an operation needed but found unconfigured. The create factories
 * build the message by mapping each SecurityConstants service number to a label and joining the
 * labels with commas; the constructors pass message and cause on to SecurityServiceException.
 */
package com.lansadex.security;

public class ServiceUnavailableException extends SecurityServiceException{
	private static final long serialVersionUID = 0;
	
    public static ServiceUnavailableException create(int[] serviceType)
    {
        StringBuffer _msg = new StringBuffer();
        _msg.append("The requested operation requires the following service(s) to be configured: ");
        // _comma starts empty and becomes ", " after the first entry, so separators fall only
        // between names; for {1, 8} the message ends "DIRECTORY, ROLE MAPPER". An empty array
        // leaves only the prefix.
        String _comma = "";
        for(int i = 0; i < serviceType.length; i++)
        {
            _msg.append(_comma);
            switch(serviceType[i])
            {
			case SecurityConstants.DIRECTORY_SERVICE:
				_msg.append("DIRECTORY");
				break;
			case SecurityConstants.STORE_SERVICE:
				_msg.append("STORE");				
				break;
			case SecurityConstants.KEY_SERVICE:
				_msg.append("KEY");
				break;
			case SecurityConstants.SSO_SERVICE:
				_msg.append("SSO");
				break;
			case SecurityConstants.CREDENTIAL_MAPPER_SERVICE:
				_msg.append("CREDENTIAL MAPPER");
				break;
			case SecurityConstants.IDENTITY_ASSERTER_SERVICE:
				_msg.append("IDENTITY ASSERTER");
				break;
			case SecurityConstants.IDENTITY_IMPERSONATION_SERVICE:
				_msg.append("IDENTITY IMPERSONATION");
				break;
			case SecurityConstants.ROLE_MAPPER_SERVICE:
				_msg.append("ROLE MAPPER");
				break;
			case SecurityConstants.AUTHORIZATION_SERVICE:
				_msg.append("AUTHORIZATION");
				break;
            // Numbers outside 1 to 9 still produce a message, labelled UNKNOWN, rather than
            // failing.
            default:
            	_msg.append("UNKNOWN");
            	break; 
            	
            }
            
            _comma = ", ";
        }

        return new ServiceUnavailableException(_msg.toString());
    }
    
    public static ServiceUnavailableException create(int serviceType)
    {
        // Single-service form: wraps the value in a one-element array so the same loop builds the
        // message.
        int _types[] = {
            serviceType
        };
        return create(_types);
    }

    public ServiceUnavailableException()
    {
    }

    public ServiceUnavailableException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ServiceUnavailableException(String message)
    {
        super(message);
    }

    public ServiceUnavailableException(Throwable cause)
    {
        // The cast selects the (String, Throwable) constructor and leaves the message null.
        super(((String) (null)), cause);
    }

}
