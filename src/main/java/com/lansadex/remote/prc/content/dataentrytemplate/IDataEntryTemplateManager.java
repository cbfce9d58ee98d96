package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.folder.IFolder;

import java.rmi.RemoteException;

/**
 * The remote interface used to manage data entry template objects.
 *
 * <p>This interface has the methods necessary to manage an existing data entry template.</p>
 */
public interface IDataEntryTemplateManager {
    /**
     * Creates an empty data entry template in the repository.
     * @param containingFolder  The folder that contains the data entry template.
     * @param name  The name.
     * @return     A new IDataEntryTemplate object that represents the
     *             information on the data entry template created in the repository.
     */
    IDataEntryTemplate createDataEntryTemplate(IFolder containingFolder, String name);

    /**
     * Gets the data entry template in the containing folder with the specified name. If there
     * is more than one data entry template in the containing folder with the same name, a message
     * will be logged in the repository system log, and this method will automatically return
     * the first data entry template found.
     * @param containingFolder  The folder that contains the data entry template.
     * @param name  The name.
     * @return IDataEntryTemplate associated with the specified
     *          containing folder and name.
     * @exception ContentSecurityException  Thrown when the data entry template is not found or the user does not have read permission to the data entry template.
     * @exception ContentException  Thrown when the attempt to retrieve the data entry template data fails.
     */
    IDataEntryTemplate getDataEntryTemplate(IFolder containingFolder, String name) throws ContentSecurityException, ContentException,
            RemoteException;

    /**
     * Gets the data entry template with the specified UUID
     * @param uuid  The UUID.
     * @return IDataEntryTemplate associated with the specified UUID.
     * @exception ContentSecurityException  Thrown when the data entry template is not found or the user does not have read permission to the data entry template.
     * @exception ContentException  Thrown when the attempt to retrieve the data entry template data fails.
     */
    IDataEntryTemplate getDataEntryTemplate(String uuid) throws ContentSecurityException, ContentException,
            RemoteException;

    /**
     * Gets all data entry templates stored in a specified folder.
     * @param folder   The folder containing the data entry templates.
     * @return IDataEntryTemplate array containing information on all data entry templates found.
     * @exception ContentSecurityException  Thrown when the folder is not found or the user does not have read permission to the folder.
     * @exception ContentException  Thrown when the attempt to retrieve the data entry template folder data fails.
     */
    IDataEntryTemplate[] getDataEntryTemplates(IFolder folder) throws ContentSecurityException, ContentException,
            RemoteException;

    /**
     * Removes the specified data entry template from the repository.
     * @param dataEntryTemplate  The data entry template to remove.
     * @exception ContentSecurityException  Thrown when access is denied due to a security violation.
     * @exception ContentException  Thrown when the data entry template does not exist or an attempt to delete the data entry template data fails.
     * @exception RemoteException  Thrown when a remote exception occurs.
     */
    void removeDataEntryTemplate(IDataEntryTemplate dataEntryTemplate) throws ContentSecurityException, ContentException,
            RemoteException;

}
