package com.lansadex.remote.prc.content.transport.client;

/**
 * Cumulative AccessControlList representation. You can access the folder security permission settings through {@link IXPContentSecurityProcedures} object.
 */
public class XPFolderACL
{
    /**
     * These fields have package access, so classes in this package can read or replace them
     * without the setters. Every array starts null rather than empty, so a role with no members
     * may read as null.
     */
    int[] administrators;

    int[] sectionAdministrators;

    int[] producers;

    int[] editors;

    int[] contributors;

    int[] submitters;

    int[] noAccess;

    String folderUUID;

    /**
     * On a fresh ACL, every role list and folderUUID are null.
     */
    public XPFolderACL()
    {
    }

    /**
     * Returns the list of administrator's UPSID for the folder. The Administrator can change the folder's content, permissions, folder's schema settings.
     * @return the list of administrator's UPSID for the folder
     */
    public int[] getAdministrators()
    {
        // Returns the stored array, not a copy, so writing to its elements changes this ACL.
        return administrators;
    }

    /**
     * Stores the array reference itself, so later changes by the caller show through the getter.
     * The other role setters behave the same way.
     */
    public void setAdministrators(int[] administrators)
    {
        this.administrators = administrators;
    }

    /**
     * Returns the list of administrator's UPSID for the sub folders. The Administrator can change the sub folder's content, permissions, and folder's schema settings.
     * @return the list of administrator's UPSID for the sub folders
     */
    public int[] getSectionAdministrators()
    {
        return sectionAdministrators;
    }

    public void setSectionAdministrators(int[] sectionAdministrators)
    {
        this.sectionAdministrators = sectionAdministrators;
    }

    /**
     * Returns the list of producer's UPSID for the folder. The producer can publish content items into the folder or move them from the folder.
     * @return the list of producer's UPSID for the folder
     */
    public int[] getProducers()
    {
        return producers;
    }

    public void setProducers(int[] producers)
    {
        this.producers = producers;
    }

    /** Returns the list of editor's UPSID for the folder. The editor can change the content items in the folder.
     * @return the list of editor's UPSID for the folder */
    public int[] getEditors()
    {
        return editors;
    }

    public void setEditors(int[] editors)
    {
        this.editors = editors;
    }

    /** Returns the list of contributor's UPSID for the folder. The Contributor can add the content items into the folder.
     * @return Returns the list of Contributor's UPSID for the folder.
     */
    public int[] getContributors()
    {
        return contributors;
    }

    public void setContributors(int[] contributors)
    {
        this.contributors = contributors;
    }

    /**
     * Returns the list of submitter's UPSID for the folder. The submitter can add new versions of the content items into the folder.
     * @return Returns the list of submitter's UPSID for the folder.
     */
    public int[] getSubmitters()
    {
        return submitters;
    }

    public void setSubmitters(int[] submitters)
    {
        this.submitters = submitters;
    }

    /**
     * Returns the list of UPUIDs (UserGroups) for which Full Control access has been denied
     * @return the list of UPUIDs (UserGroups) for which Full Control access has been denied
     */
    public int[] getNoAccess()
    {
        return noAccess;
    }

    /**
     * Accepts null and replaces any earlier list. Nothing here removes IDs that also appear in
     * another role.
     */
    public void setNoAccess(int[] noAccess)
    {
        this.noAccess = noAccess;
    }

    /**
     * Returns the folder's uuid to which the permission apply to
     * @return the folder's uuid to which the permission apply to
     */
    public String getFolderUUID()
    {
        return folderUUID;
    }

    public void setFolderUUID(String folderUUID)
    {
        this.folderUUID = folderUUID;
    }
}
