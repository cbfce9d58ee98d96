package com.lansadex.runner.audit;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

/**
 * One page of audit text holding at most 2000 characters. The config records split their
 * properties into pages of this kind.
 */
public class AuditData
{
    String properties;       //the string that represents the data which will be stored for audit (at most 2000 characters).
    
    public AuditData()
    {
        
    }
    
    /**
     * Constructor for a string audit data representation. 
     * @param _properties String containing the audit data 
     */
    public AuditData(String _properties)
    {
        super();
        this.setProperties(_properties);
    }
    
    private void setProperties(String _properties)
    {
        // A string of exactly 2000 characters is accepted and 2001 throws ILLEGAL_ARGUMENT. A null
        // argument throws NullPointerException from length().
        if(_properties.length()>2000)
            throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,"AuditData.setProperties(): 2000 size limit exceeded");
        
        this.properties = _properties;
    }

    /**
     * Returns the string which has been stored for audit.
     * @return properties String with the audit data
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_PROPERTIES)
    public String getProperties()
    {
        return properties;
    }
    
}
