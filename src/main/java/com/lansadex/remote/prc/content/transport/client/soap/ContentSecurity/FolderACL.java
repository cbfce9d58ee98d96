package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class FolderACL implements java.io.Serializable {
    private int[] administrators;
    private int[] contributors;
    private int[] editors;
    private String folderUUID;
    private int[] noAccess;
    private int[] producers;
    private int[] sectionAdministrators;
    private int[] submitters;

    public int[] getAdministrators() {
        return administrators;
    }

    public void setAdministrators(int[] administrators) {
        this.administrators = administrators;
    }

    public int[] getContributors() {
        return contributors;
    }

    public void setContributors(int[] contributors) {
        this.contributors = contributors;
    }

    public int[] getEditors() {
        return editors;
    }

    public void setEditors(int[] editors) {
        this.editors = editors;
    }

    public String getFolderUUID() {
        return folderUUID;
    }

    public void setFolderUUID(String folderUUID) {
        this.folderUUID = folderUUID;
    }

    public int[] getNoAccess() {
        return noAccess;
    }

    public void setNoAccess(int[] noAccess) {
        this.noAccess = noAccess;
    }

    public int[] getProducers() {
        return producers;
    }

    public void setProducers(int[] producers) {
        this.producers = producers;
    }

    public int[] getSectionAdministrators() {
        return sectionAdministrators;
    }

    public void setSectionAdministrators(int[] sectionAdministrators) {
        this.sectionAdministrators = sectionAdministrators;
    }

    public int[] getSubmitters() {
        return submitters;
    }

    public void setSubmitters(int[] submitters) {
        this.submitters = submitters;
    }
}
