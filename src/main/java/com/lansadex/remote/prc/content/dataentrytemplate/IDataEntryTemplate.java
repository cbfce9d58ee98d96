package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.presentationtemplate.IPresentationTemplate;
import com.lansadex.remote.prc.content.property.IBaseProperty;

import java.rmi.RemoteException;

/**
 * The remote interface that represents a single data entry template.
 *
 * <p>This class has the methods necessary to create a new data entry template or manage an existing one.</p>
 */
public interface IDataEntryTemplate {

    /**
     * Adds a property to the data entry template, or allows users to modify the property
     * if the property is already in the data entry template.
     * @param property  The property.
     * @exception NameAlreadyInUseException  Thrown when there is
     *                                       already a property with the same name in the data entry template.
     */
    void addProperty(IBaseProperty property) throws NameAlreadyInUseException;

    /**
     * Attaches a presentation template to the data entry template.
     * @param presentationTemplate  The presentation template.
     */
    void attachPresentationTemplate(IPresentationTemplate presentationTemplate);

    /**
     * Detaches the presentation template from the data entry template.
     */
    void detachPresentationTemplate();

    /**
     * Gets all properties in the data entry template.
     * @return The Base property array.
     */
    IBaseProperty[] getAllProperties();

    /**
     * Gets the presentation template of the data entry template.
     * @return  The presentation template.
     * @exception ContentSecurityException  Thrown when the content item is not found or the user does not have read permission to the attached presentation template.
     * @exception ContentException  Thrown when the attempt to retrieve the attached presentation template data fails.
     */
    IPresentationTemplate getAttachedPresentationTemplate() throws ContentSecurityException, ContentException,
            RemoteException;

    /**
     * Gets the retrieved session's folder.
     * @return The session's folder.
     * @exception ContentSecurityException  Thrown when the content item is not found or the user does not have read permission to the folder.
     * @exception ContentException  Thrown when the attempt to retrieve the folder data fails.
     */
    IFolder getContainingFolder() throws ContentSecurityException, ContentException, RemoteException;

    /**
     * Gets the name of the data entry template.
     * @return  The name.
     */
    java.lang.String getName();

    /**
     * Gets the property with the specified name.
     * @param name  The property name.
     * @return The property.
     */
    IBaseProperty getProperty(String name);

    /**
     * Gets the UUID of the data entry template.
     * @return  The UUID.
     */
    java.lang.String getUUID();

    /**
     * Removes the property from the data entry template.
     * @param property  The property.
     */
    void removeProperty(IBaseProperty property);

    /**
     * Sets the name of the data entry template, which must not be empty.
     * @param name  The name.
     */
    void setName(java.lang.String name);

    /**
     * Stores changes made to the data entry template.
     * @exception ContentSecurityException  Thrown when access is denied due to a security violation.
     * @exception IllegalStateException  Thrown when the session is null or closed.
     * @exception ContentException  Thrown when a general content error occurs.
     * @exception RemoteException  Thrown when a remote exception occurs.
     */
    void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException;

}
