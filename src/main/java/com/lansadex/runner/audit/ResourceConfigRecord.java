package com.lansadex.runner.audit;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import com.lansadex.runner.impl.core.PTDataConstants;
import java.util.LinkedList;
import java.util.List;

public class ResourceConfigRecord extends AuditRecord implements IResourceConfigRecord
{
    /**
     * -1 marks an action type that was never set. setActionType accepts only 0, 1 or 2, so only
     * construction leaves -1, and validate() rejects it on save.
     */
    int actionType = PTDataConstants.ACTIONTYPE_INVALID;         //action types for audit configurations
    String ownerName;            //name of the objects user owner
    String policyOwnerName;      //name of the objects policy owner
    boolean enabledFlag;         //flag indicating if the objects is enabled or not
    
    /**
     * Null until setProperties first runs. After that it holds pages of at most 2000 characters in
     * the order they were cut.
     */
    private List<AuditData> auditDataList;  //There could be several pages for each ResourceConfigRecord

    public ResourceConfigRecord()
    {
        super();
    }
    
    /**
     * Action type for this AuditLog configuration
     * @param _actionType value representing the action type (0, 1 or 2)
     */
    public void setActionType(int _actionType)
    {
        // Any other value, including -1, throws ILLEGAL_ARGUMENT and keeps the previous action
        // type.
        if(_actionType==PTDataConstants.ACTIONTYPE_CREATION || _actionType ==PTDataConstants.ACTIONTYPE_CHANGE || _actionType == PTDataConstants.ACTIONTYPE_DELETION)
        {
            actionType = _actionType;
        }
        else
        {
            throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,"ResourceConfigRecord.setActionType(): Unrecognized action type value: "+_actionType);
        }
    }
    
    /**
     * internal set method for the list of auditdata being passed into this ResourceConfigRecord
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
        // Pages are appended rather than replaced, so calling this twice makes getProperties
        // return both strings joined.
        if(this.auditDataList == null)
            this.auditDataList = new LinkedList<AuditData>();
        
        // A null argument adds no page. The list already exists by this point, so getProperties
        // then returns an empty string.
        if(null==_properties)
            return;
        
        StringBuffer sb = new StringBuffer(_properties);
        String auditDataString;
        int pageNumber = 0;
        
        // The test is strictly greater, so a remainder of exactly 2000 stays as the last page with
        // no empty page after it. For example, 4500 characters give 2000, 2000 and 500. An empty
        // string still adds one empty page.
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
    public String getProperties()
    {   
        // Joins the pages in insertion order. With no pages the result is an empty string, never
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
