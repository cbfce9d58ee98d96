/*
 * Abstract base for credential mappers held inside the runner. It stores the display name,
 * description, vendor and editing flag given at construction and returns them, ignoring any locale
 * passed in. Subclasses supply the credential get and set operations and can reach per-request
 * shared data through getIntermoduleData. It reports that its credentials may be cached.
 */
package com.lansadex.runner.credentialmapper;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;

public abstract class InternalCredentialMapper extends PTRunnerObject implements IVendorCredentialMapper 
{
    
    private String name = null;
    private String description = null;
    private String vendor = null;
    private boolean supportsCredentialsEditing = false;

    public InternalCredentialMapper(IRunnerApplication application, String strComponentName, String _name, String _description, String _vendor, boolean _supportsEncryption, boolean _supportsCredentialsEditing)
    {
        super(application,strComponentName);
        name = _name;        
        description = _description;
        vendor = _vendor;
        supportsCredentialsEditing = _supportsCredentialsEditing;
    }

    @Override
    public String getName(){
        return name;
    }

    /**
     * The locale is ignored, so this matches getName().
     */
    @Override
    public String getName(String userLocale)
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    @Override
    public String getDescription(String userLocale)
    {
        return description;
    }
    
    public String getVendorName()
    {
        return vendor;
    }
    
    @Override
    public String getVendorName(String userLocale) {
        return vendor;
    }
    
	@Override
	public boolean supportsCredentialsEditing() {
		return supportsCredentialsEditing;
	}

    /**
     * Looks up the shared per-request data through the owning application for the given servlet
     * request.
     */
    protected IIntermoduleData getIntermoduleData(HttpServletRequest request)
    {
        return this.GetApplication().getIntermoduleData(request);
    }
    
	@Override
	public boolean supportsCredentialsCaching() {
		return true;
	}
}
