package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

/**
 * <p>Abstract XPObject class.</p>
 *
 *
 */
public abstract class XPObject implements IXPObject
{
    private IXPObjectManager parentObjectManager;
    protected int          objectID;
    private int			   parentFolderID;
    private String         name;
    private String         description;
    protected boolean               isNewObject = false;

    /**
     * <p>XPObject.</p>
     *
     * @param parentObjectManager The object's parent manager.
     * @param parentFolderID The id of the object's parent folder.
     * @param objectID The object's id.
     * @param isNewObject <b>true</b> if the object is new.
     * @throws com.lansadex.openfoundation.util.XPMalformedURLException if any.
     * @throws com.lansadex.remote.prc.xp.XPNoSuchObjectException if any.
     * @throws com.lansadex.openfoundation.extension.XPRemoteException if any.
     */
    public XPObject(IXPObjectManager parentObjectManager, int parentFolderID, int objectID, boolean isNewObject)
    throws XPMalformedURLException,	XPNoSuchObjectException, XPRemoteException
    {
        this.isNewObject = isNewObject;
        
        // A new object is not loaded from the server. objectID stays 0, name and description stay
        // null, and the parent manager is not kept.
        if (isNewObject)
            {
        	    //set the parent folder id of the new object to which it will be saved.
        	    this.parentFolderID = parentFolderID;
            }
        else
            {
        	    //use the parent manager to retrieve the object based on the id
        	    this.parentObjectManager = parentObjectManager;	            
        	
        	    this.objectID = objectID;
        	    try
        	        {
        	    	    // A null row means the id was not found, which becomes
        	    	    // XPNoSuchObjectException.
        	    	    IXPObjectQueryRow thisObject = parentObjectManager.querySingleObject(objectID);
        	        	if (null == thisObject)
        	        	    {
        	        		    throw new XPNoSuchObjectException();
        	        	    }
        	        	setName(thisObject.getName());
        	        	setDescription(thisObject.getDescription());
        	        	this.parentFolderID = thisObject.getParentFolderID();
        	        	// This runs inside the base constructor, after name, description and
        	        	// parent folder are set, so it may read them. Subclass field initializers
        	        	// have not run yet and overwrite any field they also initialize.
        	        	loadClassSpecificInfo(thisObject);
        	        }

        	    catch (XPPropertyNotRequestedException e)
	            {
        	        //we're requesting everything, so this should never happen
	            }
            }
    }

    /**
     * <p>Returns the ID of the object.</p>
     *
     * @return The object's ID.
     * @throws com.lansadex.openfoundation.util.XPIllegalStateException if the object hasn't been created on the server yet.
     */
    public int getID() throws XPIllegalStateException
    {
        // This class never clears isNewObject, so getID keeps throwing until a subclass clears it.
        if (isNewObject)
            {
                throw new XPIllegalStateException("Object ID is not available for newly created objects until they are saved.");
            }
        else
            {
                return objectID;
            }
    }

    /**
     * <p>Returns parent folder id.</p>
     *
     * @return Return object's parent folder id.
     */
    public int getParentFolderID(){
        return parentFolderID;
    }

    /**
     * <p>Sets the name of the object.</p>
     *
     * @param name The object's name.
     */
    public void setName(String name)
    {
    	this.name = name;
    }

    /**
     * <p>Returns the object's name.</p>
     *
     * @return The object's name.
     */
    public String getName()
    {
    	return name;
    }

    /**
     * <p>Sets the object's description.</p>
     *
     * @param description The object's description.
     */
    public void setDescription(String description)
    {
    	this.description = description;
    }

    /**
     * <p>Returns the object's description.</p>
     *
     * @return The object's description.
     */
    public String getDescription()
    {
    	return description;
    }
    
    /**
     * {@inheritDoc}
     */
    public abstract int save() throws XPMalformedURLException, XPIllegalStateException, XPRemoteException;
    
    /**
     * <p>Load the class-specific information that was not returned by IXPObjectQueryRow.</p>
     *
     * @param queryRow The object row for the object that contains the rest of the information.
     * @throws com.lansadex.remote.prc.xp.XPPropertyNotRequestedException The method should look for various properties
     * that they should have been retrieved. If one isn't, this exception is thrown.
     */
    protected abstract void loadClassSpecificInfo(IXPObjectQueryRow queryRow) throws XPPropertyNotRequestedException;
}
