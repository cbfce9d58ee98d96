package com.lansadex.runner.audit;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.validator.IsNotIntegerValue;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

import java.util.LinkedList;
import java.util.List;

public class AuthorizationConfigRecord extends AuditRecord implements IAuthorizationConfigRecord
{
    /**
     * -1 marks an action type that was never set. setActionType accepts only 0, 1 or 2, so -1 can
     * only remain from construction, and validate() rejects it on save.
     */
    int actionType = PTDataConstants.ACTIONTYPE_INVALID;
    String ownerName;            //name of the objects user owner
    String policyOwnerName;      //name of the objects policy owner
    boolean enabledFlag;         //flag indicating if the objects is enabled or not
    
    /**
     * Null until setProperties first runs. After that it holds pages of at most 2000 characters
     * each, in the order they were cut.
     */
    private List<AuditData> auditDataList;  //There could be several pages for each AuthorizationConfigRecord

    public AuthorizationConfigRecord()
    {
        super();
    }
    
    /**
     * Action type for this AuditLog configuration
     * @param _actionType value representing the action type (0, 1 or 2)
     */
    public void setActionType(int _actionType)
    {
        // Any other value, including -1, throws ILLEGAL_ARGUMENT and leaves the current action
        // type unchanged.
        if(_actionType==PTDataConstants.ACTIONTYPE_CREATION || _actionType ==PTDataConstants.ACTIONTYPE_CHANGE || _actionType == PTDataConstants.ACTIONTYPE_DELETION)
        {
            actionType = _actionType;
        }
        else
        {
            throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,"AuthorizationConfigRecord.setActionType(): Unrecognized action type value: "+_actionType);
        }
    }
    
    /**
     * internal set method for the list of auditdata being passed into this AuthorizationConfigRecord
     * @param adl list of AuditData
     */
    private void setAuditDataList(List<AuditData> adl)
    {
        this.auditDataList = adl;
    }
    
    /**
     * the properties being stored in this AuditRecord, split into pages of 2000 characters
     * @param _properties string representation of the properties being stored
     */
    public void setProperties(String _properties)
    {
        // New pages are appended to any existing ones rather than replacing them, so two calls
        // make getProperties return both strings joined.
        if(this.auditDataList == null)
            this.auditDataList = new LinkedList<AuditData>();
        
        
        // A null argument throws NullPointerException from the StringBuffer constructor.
        StringBuffer sb = new StringBuffer(_properties);
        String auditDataString;
        int pageNumber = 0;
        
        // The test is strictly greater, so a remainder of exactly 2000 becomes the last page and
        // no empty page follows. For example, 4500 characters give pages of 2000, 2000 and 500,
        // and 4000 give 2000 and 2000. An empty string still adds one empty page.
        while(sb.length()> 2000)
        {
            auditDataString = sb.substring(0,2000);
            this.auditDataList.add(new AuditData(auditDataString));
            pageNumber++;
            sb.delete(0,2000);
            
        }
        auditDataString = sb.toString();
        this.auditDataList.add(new AuditData(auditDataString));
    }
    
    
    /**
     * set the name of the owner For the Resource that is being stored
     */
    public void setOwnerName(String _ownerName)
    {
        ownerName = _ownerName;
    }
    
    /**
     * set the name of the policy owner for the Resource that is being stored
     */
    public void setPolicyOwnerName(String _policyName)
    {
        policyOwnerName = _policyName;
    }
    
    /**
     * set the Resoruce enabled flag for the Resource that is being stored
     * @param _flag true if the Resource is enabled.
     */
    public void setEnabledFlag(boolean _flag)
    {
        enabledFlag = _flag;
    }
    
    

    /**
     * Returns the action type for this stored record 
     * @return the action type, or -1 if none has been set
     */
    @IsNotIntegerValue(property=IntegrityValidationObjectProperty.AUDIT_ACTION_TYPE, val=-1)
    public int getActionType()
    {
        return actionType;
    }
    
    private List<AuditData> getAuditDataList()
    {
        return this.auditDataList;
    }
    
    /**
     * Returns the properties which have been stored for this record.
     * @return the stored pages joined into one string
     */
    @IsNotNull(property=IntegrityValidationObjectProperty.AUDIT_PROPERTIES)
    public String getProperties()
    {   
        // Joins the pages in insertion order. With no pages this returns an empty string, never
        // null.
        StringBuffer sb = new StringBuffer();
        
        if(this.auditDataList != null)
        {
            for(AuditData ad : this.auditDataList)
            {
               sb.append(ad.getProperties()); 
                   
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Returns the owner name for the Resource which is being stored as an audit record.
     * @return name as a string of the owner
     */
    public String getOwnerName()
    {
        return ownerName;
    }
    
    /**
     * Returns the policy owner name for the Resource which is being stored as an audit record.
     * @return name as a string of the policy owner
     */
    public String getPolicyOwnerName()
    {
        return policyOwnerName;
    }
    
    /**
     * Returns true if the Resource is Enabled. False otherwise.
     * @return true if the Resource is enabled.
     */
    public boolean getEnabledFlag()
    {
        return enabledFlag;
    }
    
    
    /**
     * validate() runs before super.save(), so an unset action type throws before anything is
     * persisted.
     */
    @Override
    public void save()
    {
        this.validate();
        super.save();
    }
    
    private void validate()
    {
        if (this.getActionType() == PTDataConstants.ACTIONTYPE_INVALID) { throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "ResourceConfigRecord.validate(): Action type is invalid."); }
        if (this.getProperties() == null) { throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "ResourceConfigRecord.validate(): User name is null."); }
        
    }
    

}
