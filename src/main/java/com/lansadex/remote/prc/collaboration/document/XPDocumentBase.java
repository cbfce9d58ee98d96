package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.remote.prc.collaboration.XPAbstractPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.IXPProjectManager;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * This class encapsulates the information of a document/document folder which is present both in the XPDocument and
 * the XPDocumentFolder classes. 
 */

public abstract class XPDocumentBase extends XPAbstractPersistent 
{
	XPRemoteSession session;
	protected boolean defaultSecurity;
	protected String name;
	protected String description;
	protected int containingProjectId;
	protected int containingFolderId;
	protected int id;
	protected XPDateTime createdDate;
	protected int ownerUserId;
	protected XPDateTime lastModifiedDate;
	protected String detailsUrl;
	protected String[] path;
	protected XPAccessLevel leaderAccessLevel;
	protected XPAccessLevel memberAccessLevel;
	protected XPAccessLevel guestAccessLevel;
	/**
	 * Set only by setAccessLevel and never cleared in this class; hasSecurityChanged reports it.
	 */
	protected boolean securityChanged = false;
	
	/**
	 * The creating user becomes the default owner; the session must be non-null and is read here
	 * once.
	 */
	protected XPDocumentBase(XPRemoteSession session)
	{
		this.session = session;
		this.ownerUserId = session.getUserManager().getCurrentUserID();
	}
	
    /**
	 * Gets the URL with the content of the object
	 */
    public String getDetailsURL() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		checkStateNotNew();
		return detailsUrl;
	}
	
    /**
     * This does not return false for a new or deleted object: getCreatedDate throws
     * XPIllegalStateException first.
     */
    public boolean hasCreatedDate() throws XPIllegalStateException
    {
        return (getCreatedDate() != null);
    }
    
    /**
     * Same as hasCreatedDate: throws on a new or deleted object rather than returning false.
     */
    public boolean hasLastModifiedDate() throws XPIllegalStateException
    {
        return (getLastModifiedDate() != null);
    }
    
	/**
	 * Specifies the status of the security relative to its container.
	 * @return True if the object inherits its security from its parent.
	 * <p>
	 * False if there is an explicit set of security permissions for this object.
	 */
    public boolean isDefaultSecurity() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return defaultSecurity;
	}
	
	/**
	 * Joins the stored path segments with the separator and no leading or trailing separator. For
	 * example {"Docs","Specs","v1"} with "/" gives "Docs/Specs/v1", a single segment gives it
	 * alone, and an empty array gives "".
	 */
	public String getPath(String pathSeparationString) throws XPIllegalStateException, XPNullPointerException
	{
		checkStateNotNew();
		checkStateNotDeleted();
		XPDocumentVerifier.validCheck(pathSeparationString,"pathSeparationString");
		XPStringBuilder rv = new XPStringBuilder();
		for (int i=0; i<path.length; i++)
		{
			if (i > 0)rv.Append(pathSeparationString);
			rv.Append(path[i]);
		}
		return rv.ToString();
	}
	
	/**
	 * the unique identifier of the object.
	 * @throws XPIllegalStateException if the object isn't yet saved (new object)
	 * 
	 */
    public int getID() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		checkStateNotNew();
		return this.id;
	}
    
	/**
	 * the name of the object.
	 */
    public String getName() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return name;
	}
		
	public void setName(String name) throws XPIllegalStateException, XPNullPointerException
	{
		checkStateNotDeleted();
		XPDocumentVerifier.validCheck(name,"name");
		this.name = name;	
	}

	/**
	 * The document folder that contains the object.
	 * This is a read only property. The folder can be changed by using the move operation.
	 * @return The folder. Null if the object is contained by a project.
	 */
    public IXPDocumentFolder getContainingFolder() throws XPCollaborationException, XPRemoteException, XPIllegalStateException
	{
		checkStateNotNew();
		checkStateNotDeleted();
		// An id of 0 means the object sits directly in its project, so null is returned without a
		// remote call.
		if (containingFolderId == 0)return null;
		IXPDocumentManager docMgr = session.getCollaborationFactory().getDocumentManager();
		IXPDocumentFolder rv = null;
		try 
		{
			rv = docMgr.getDocumentFolder(containingFolderId);
		} catch (XPIllegalArgumentException xiae)
		{
			throw XPDocumentConvertor.createInternalException("Containing folder ID is invalid: " + containingFolderId);
		}	
		// A null result means the folder was removed after this object was loaded.
		if (rv == null)throw new XPCollaborationException("Containing folder no longer exists.");	
		return rv;
	}
		
	/**
	 * The description about the object.
	 */
    public String getDescription() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return this.description;
	}
	
    public void setDescription(String description) throws XPIllegalStateException, XPNullPointerException
	{
		checkStateNotDeleted();
		XPDocumentVerifier.validCheck(description,"description");
		this.description = description;
	}

	/**
	 * The containing project of the object.
	 */
    public IXPProject getContainingProject() throws XPCollaborationException, XPRemoteException, XPIllegalStateException
	{
		checkStateNotNew();
		checkStateNotDeleted();

		IXPProjectManager projMgr = session.getCollaborationFactory().getProjectManager();

		IXPProject rv = null;
	    try 
		{
			// Unlike the folder, the project id has no 0 shortcut; every object is expected to
			// have a containing project.
			rv = projMgr.getProject(this.containingProjectId);
		} catch (XPIllegalArgumentException xiae)
		{
			 throw XPDocumentConvertor.createInternalException("Containing project ID is invalid: " + containingProjectId);
		}

		if (rv == null)throw new XPCollaborationException("Containing project no longer exists");
		return rv;
	}
    
	/**
	 * Adjusts security permissions on the object.
	 * @param isDefaultSecurity - true indicates the object inherits its security 
	 * from the parent object (e.g. project or document folder).
	 * <p>
	 * false means the object's security permissions are managed separately.
	 */
    public void setDefaultSecurity(boolean isDefaultSecurity) throws XPIllegalStateException
	{
		checkStateNotDeleted();
		this.defaultSecurity = isDefaultSecurity;
	}

	/**
	 * The date/time that the object was created.
	 * <p>
	 * This is a read only property.
	 */
    public XPDateTime getCreatedDate() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		checkStateNotNew();
		return createdDate;
	}
	
	/**
	 * The unique identifier of the user who owns the object.
	 * The default owner of an object when it is first created is the user who creates the object.
	 */
    public int getOwnerUserID() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return ownerUserId;
	}

	/**
	 * The date/time that the object was last modified.
	 * @throws XPIllegalStateException if the object isn't yet saved.
	 */
    public XPDateTime getLastModifiedDate() throws XPIllegalStateException
	{
		checkStateNotDeleted();
		checkStateNotNew();
		return lastModifiedDate;
	}

    int getContainingProjectId()
    {
		return containingProjectId;    	
    }
    
    int getContainingFolderId()
	{
		return containingFolderId;    	
	}

	/**
	 * Returns the explicit access level of the object for the specified project role type.
	 */
    public XPAccessLevel getAccessLevel(XPRoleType roleType) throws XPIllegalStateException
	{
		checkStateNotDeleted();
		checkStateNotNew();
		// Only the three project roles are stored; any other role type throws an internal
		// exception.
		if (roleType == XPRoleType.LEADER) return leaderAccessLevel;
		if (roleType == XPRoleType.MEMBER) return memberAccessLevel;
		if (roleType == XPRoleType.GUEST) return guestAccessLevel;
		throw XPDocumentConvertor.createInternalException("Invalid Role Type: " + roleType.toString());
	}
	
	/**
	 * Sets the access level of an object for the specified project role type.  
	 * If the object is not using security of its parent containing project or 
	 * folder (DefaultSecurity = False) the security will be managed separately.  
	 * However if the object is using its parent access level (DefaultSecurity = True) 
	 * the object will throw an exception if an attempt to set its security is made.  
	 * In the case where the object is using its parent access level the user is 
	 * required to first set the DefaultSecurity property to false before setting 
	 * the security levels. 
	 * <p>
	 * @param roleType - The desired project role type to be set.
	 * @param accessLevel - The new security permission for this project role.
	 */
    public void setAccessLevel(XPRoleType roleType, XPAccessLevel accessLevel) throws XPIllegalStateException, XPNullPointerException
	{
		checkStateNotDeleted();
		checkStateNotNew();
		XPDocumentVerifier.validCheck(roleType,"roleType");
		XPDocumentVerifier.validCheck(accessLevel,"accessLevel");
		// All state, null and default-security checks run before any field is assigned, so a
		// failed call leaves the levels and securityChanged unchanged.
		if (defaultSecurity == true) throw new XPIllegalStateException("Cannot adjust security on object using default security. Please call setDefaultSecurity(false) first.");
		if (roleType == XPRoleType.LEADER) leaderAccessLevel = accessLevel;
		else if (roleType == XPRoleType.MEMBER) memberAccessLevel = accessLevel;
		else if (roleType == XPRoleType.GUEST) guestAccessLevel = accessLevel;
		else throw XPDocumentConvertor.createInternalException("Invalid Role Type: " + roleType.toString());
		// Marks explicit security as edited so a later save can tell whether the levels need
		// sending.
		securityChanged = true;
	}

    
    
    /**
     * getID below repeats the state checks. Any failure from the remote procedure call is passed
     * through the translation policy, so callers see translated exceptions rather than raw
     * transport ones.
     */
    protected boolean isActionAllowed(int permissionId, boolean isFolder) throws XPIllegalArgumentException, 
		XPIllegalStateException, XPCollaborationException, XPRemoteException
	{
		checkStateNotDeleted();
		checkStateNotNew();
	    
		IXPCollaborationSecurityProcedures procedures = session.getCollaborationSecurityProcedures();
		String loginToken = session.getLoginToken();

		
		try
		{
			if (isFolder)
			{
				return procedures.isDocumentFolderActionAllowed(loginToken, getID(), permissionId);
			}
			else
			{
				return procedures.isDocumentActionAllowed(loginToken, getID(), permissionId);
			}
		} catch(Exception e)
		{
			throw XPProceduralExceptionTranslationPolicy.translate(e);
		}
	}
    protected boolean hasSecurityChanged()
	{
		return securityChanged;
	}
	/**
	 * Loads levels from stored codes, where -1 means no value and falls back to ADMIN, EDIT and
	 * READ for leader, member and guest. This does not set securityChanged, so loading does not
	 * count as a user edit.
	 */
	protected void setAccessLevels(int leaderAccessLevel, int memberAccessLevel, int guestAccessLevel)
	{
		if (leaderAccessLevel != -1)
			this.leaderAccessLevel = XPAccessLevel.parse(leaderAccessLevel);
		else this.leaderAccessLevel = XPAccessLevel.ADMIN;
		
		if (memberAccessLevel != -1)
			this.memberAccessLevel = XPAccessLevel.parse(memberAccessLevel);
		else this.memberAccessLevel = XPAccessLevel.EDIT;
		
		if (guestAccessLevel != -1)
			this.guestAccessLevel = XPAccessLevel.parse(guestAccessLevel);
		else this.guestAccessLevel = XPAccessLevel.READ;
	}

}
