package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

/**
 * Provides presentation template functionality.
 */
public interface IContentPresentationTemplateProcedures extends java.rmi.Remote
{

    /**
     * Retrieves an existing <code>PresentationTemplate</code> object.
     */
    PresentationTemplate getPresentationTemplate(String in0, String in1) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Retrieves existing <code>PresentationTemplate</code> objects.
     */
    PresentationTemplate[] getPresentationTemplates(String in0, String connection) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Publishes an existing draft <code>PresentationTemplate</code> object.
     *
     * Given the UUID assigned to the requested <code>PresentationTemplate</code> object,
     * publishes an existing draft <code>PresentationTemplate</code> object.
     */
    PresentationTemplate publishPresentationTemplate(String in0, String uuid) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Removes a <code>PresentationTemplate</code> object.
     *
     * Given the UUID assigned to a particular <code>PresentationTemplate</code> object,
     * the removePresentationTemplate() method removes the specified <code>PresentationTemplate</code> object.
     */
    void removePresentationTemplate(String in0, String uuid) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Previews an existing draft <code>PresentationTemplate</code> object.
     *
     * Given the UUID assigned to the requested <code>PresentationTemplate</code> object,
     * previewPresentationTemplate() previews the <code>PresentationTemplate</code> object.
     * @param uuid UUID assigned to the requested <code>PresentationTemplate</code>.
     */
    PresentationTemplate previewPresentationTemplate(String in0, String uuid) throws java.rmi.RemoteException, UndeclaredBackEndException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Stores a <code>PresentationTemplate</code> object.
     *
     * @return Saved <code>PresentationTemplate</code> object.
     * @param presentationTemplate <code>PresentationTemplate</code> object to be stored.
     */
    PresentationTemplate storePresentationTemplate(String in0, PresentationTemplate presentationTemplate) throws java.rmi.RemoteException, UndeclaredBackEndException, NameAlreadyInUseException, IllegalStateException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Validates the text of a presentation template.
     *
     * @return String array of the problems found in the template text.
     */
    String[] validateTemplateText(String in0, String uuid, String templateText) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException;

    /**
     * Expires a <code>PresentationTemplate</code> object.
     *
     * Given the UUID assigned to a particular <code>PresentationTemplate</code> object,
     * the expirePresentationTemplate() method expires the specified <code>PresentationTemplate</code> object.
     * @return The expired <code>PresentationTemplate</code> object.
     */
    PresentationTemplate expirePresentationTemplate(String in0, String uuid) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;

    /**
     * Removes the expired status of a <code>PresentationTemplate</code> object.
     *
     * Given the UUID assigned to a particular <code>PresentationTemplate</code> object,
     * the unexpirePresentationTemplate() method removes the expired status of the specified <code>PresentationTemplate</code> object.
     * @return Unexpired <code>PresentationTemplate</code> object.
     */
    PresentationTemplate unexpirePresentationTemplate(String in0, String uuid) throws java.rmi.RemoteException, UndeclaredBackEndException, ContentException, TransportException, NullPointerException, AuthorizationException, ContentSecurityException;
}
