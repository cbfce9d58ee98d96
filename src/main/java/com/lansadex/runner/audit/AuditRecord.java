package com.lansadex.runner.audit;

import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsNotIntegerValue;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

/**
 * This class provides the basic audit information. Decendants of this class
 * will provide more information based on the type of auditing that is performed.
 *
 **/
public abstract class AuditRecord extends PersistentObject implements IAuditRecord
{
    protected String userName;
    protected String userType;  //type of user this intance is audit information out
    protected String serviceName;  //name of the service for runner which is being protected.
    /**
     * -1 means no resource has been set.
     */
    protected Long   resource_id = new Long(-1);     //id of resource if on is relevant for this audit record.
    protected String resourceName; //the name of the resource if on is relevant for this audit record.
    
    /**
     * Every field starts null except resource_id. The getters marked IsNotNull name the properties
     * a record must have filled.
     */
    public AuditRecord()
    {
        super();
    }
    
    /**
     * The unique name of the user. 
     * @param _userName
     */
    public void setUserName(String _userName)
    {
        userName = _userName;
    }
    
    /**
     * This will be the type of the user that is associated with this audit record.
     * @param _userType
     */
    public void setUserType(String _userType)
    {
        userType = _userType;
    }
    
    /**
     * sets the name of the service this AuditRecord is for
     * @param _serviceName name of the service
     */
    public void setServiceName(String _serviceName)
    {
        serviceName = _serviceName;
    }
    
    public void setResource_id(Long _resource_id)
    {
        resource_id = _resource_id;
    }
    
    public void setResourceName(String _resName)
    {
        resourceName = _resName;
    }
    
    /**
     * returns the name of the user
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_USERNAME)
    public String getUserName()
    {
        return userName;
    }
    
    /**
     * Returns the type of the user
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_USERTYPE)
    public String getUserType()
    {
        return userType;
    }
    
    /**
     * returns the name of the service
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_SERVICENAME)
    public String getServiceName()
    {
        return serviceName;
    }
    
    /**
     * The annotation names -1, the field's default, as the rejected value, so a record whose id
     * was never set fails this check.
     */
    @IsNotIntegerValue(property=IntegrityValidationObjectProperty.AUDIT_RESOURCE_ID, val=-1)
    public Long getResource_id()
    {
        return resource_id;
    }
    
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_RESOURCENAME)
    public String getResourceName()
    {
        return resourceName;
    }
    
}
