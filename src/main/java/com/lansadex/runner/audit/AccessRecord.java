package com.lansadex.runner.audit;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

/**
 * Audit entry for one access attempt. The URL and IP address must be set before saving. The two
 * authentication methods may stay null when they are unknown, and accessSuccess is false until it
 * is set.
 */
public class AccessRecord extends AuditRecord implements IAccessRecord
{
    String accessURL;
    String accessIPAddress;
    String accessPrimaryAuthenticationMethod;
    String accessResourceAuthenticationMethod;
    boolean accessSuccess;
    
    public AccessRecord()
    {
        super();
    }
    
    
    /**
     * Sets the URL accessed 
     * @param _url URL which has been accessed.
     */
    public void setAccessURL(String _url)
    {
        accessURL = _url;
    }
    
    /**
     * Set the IP address of accessing host. 
     * @param _ipAddress IP address of the accessing host
     */
    public void setAccessIPAddress(String _ipAddress)
    {
        accessIPAddress = _ipAddress;
    }
    
    /**
     * Primary Authentication Method used for access (if known)
     * @param _primAuthentMethod String representing primary authentication method used.
     */
    public void setAccessPrimaryAuthenticationMethod(String _primAuthentMethod)
    {
        accessPrimaryAuthenticationMethod = _primAuthentMethod;
    }
    
    /**
     * Resource Authentication Method used for access (if known)
     * @param _resAuthentMethod String representing resource authentication method used.
     */
    public void setAccessResourceAuthenticationMethod(String _resAuthentMethod)
    {
        accessResourceAuthenticationMethod = _resAuthentMethod;
    }
    
    /**
     * Set the property representing whether the access was successful or not. 
     * @param _accessSuccess true if the user was allowed to access the resource false if not.
     */
    public void setAccessSuccess(boolean _accessSuccess)
    {
        accessSuccess = _accessSuccess;
    }
    
    /**
     * Return the URL being accessed.
     * @return URL being accessed
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_ACCESS_URL)
    public String getAccessURL()
    {
        return accessURL;
    }
    
    /**
     * Return the IP address of the accessing host. 
     * @return IP address of the host making the access
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_ACCESS_IP_ADDRESS)
    public String getAccessIPAddress()
    {
        return accessIPAddress;
    }
    
    /**
     * Return the Primary authentication Method used for access (if known)
     * @return authentication method represented by the string instance
     */
    public String getAccessPrimaryAuthenticationMethod()
    {
        return accessPrimaryAuthenticationMethod;
    }
    
    /**
     * Returns the Resource authentication Method used for access (if known)
     * @return authentication method represented by the string instance
     */
    public String getAccessResourceAuthenticationMethod()
    {
        return accessResourceAuthenticationMethod;
    }
    
    /**
     * Gets the property representing whether the access was successful or not. 
     * @return true if the user was allowed to access the resource false if not.
     */
    public boolean getAccessSuccess()
    {
        return accessSuccess;
    }
    
    
    /**
     * validate() runs first, so a record without an IP address or URL throws a RunnerException
     * before super.save() is reached, and nothing is persisted.
     */
    @Override
    public void save()
    {
        this.validate();
        super.save();
    }
    
    /**
     * Checks the same two fields whose getters carry IsNotNull and throws CONFIG_ERROR. Only null
     * is rejected, so an empty URL or address passes here.
     */
    private void validate()
    {
        if (this.getAccessIPAddress() == null) { throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "AccessRecord.validate(): IP Address is null."); }
        if (this.getAccessURL() == null) { throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "AccessRecord.validate(): Access URL is null."); }
        
    }   
}
