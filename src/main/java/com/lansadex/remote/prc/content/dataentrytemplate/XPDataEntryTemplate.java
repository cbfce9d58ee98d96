/*
 * Client-side data entry template that keeps its name, UUID, folder UUID, attached presentation
 * template UUID and property list locally, and syncs them with the remote side through transport
 * objects. store converts the object with toTransport, sends it with the session's login token,
 * then overwrites every field from the returned transport through setCurrentFromTransport.
 * fromTransport builds instances the same way for the manager's lookups. The state checks
 * inherited from XPAbstractPersistent guard each accessor: most need the object not to be deleted,
 * while getUUID, detachPresentationTemplate, getAttachedPresentationTemplate and
 * getContainingFolder need it live.
 */
package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplate;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplateManager;
import com.lansadex.remote.prc.content.property.IXPBaseProperty;
import com.lansadex.remote.prc.content.transport.client.IXPContentDataEntryTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.XPBaseProperty;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPDataEntryTemplate extends XPAbstractPersistent
  implements IXPDataEntryTemplate
{
  private String name;
  private String UUID;
  /**
   * Only the UUID is kept; getAttachedPresentationTemplate resolves it to an object remotely on
   * each call.
   */
  private String attachedPresentationTemplateUUID;
  private String containingFolderUUID;
  /**
   * Holds IXPBaseProperty elements in insertion order, and toTransport sends them in that order.
   * Names are unique ignoring case when added through addProperty.
   */
  private XPArrayList properties;
  private static final int INVALID_INDEX = -1;
  private XPRemoteSession session;

  /**
   * Name and UUID start null; the manager sets the name and marks the object new, and the UUID is
   * set only from a transport object.
   */
  public XPDataEntryTemplate(XPRemoteSession session, String containingFolderUUID)
  {
    this.session = session;
    this.properties = new XPArrayList();
    this.containingFolderUUID = containingFolderUUID;
  }

  public void store()
    throws XPContentSecurityException, XPNameAlreadyInUseException, XPIllegalStateException, XPContentException, XPRemoteException
  {
    checkStateNotDeleted();

    // Conversion runs before the try, so anything it throws reaches the caller untranslated.
    com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET = toTransport();
    IXPContentDataEntryTemplateProcedures detProc = this.session.getContentDataEntryTemplateProcedures();
    try
    {
      com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate storedTransportDET = detProc.storeDataEntryTemplate(this.session.getLoginToken(), transportDET);

      // Replaces all local fields, including the property list, with what the remote side
      // returned, so values assigned remotely such as the UUID become visible.
      setCurrentFromTransport(storedTransportDET);
      markStateLive();
    } catch (Exception xpTransportException) {
      // Any failure of the remote call is rethrown as the client API exception the policy maps it
      // to.
      XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpTransportException);

      throw xpClientAPIException;
    }
  }

  public void attachPresentationTemplate(IXPPresentationTemplate presentationTemplate)
    throws XPNullPointerException, XPIllegalStateException
  {
    checkStateNotDeleted();

    XPArgumentValidator.checkNotNull(presentationTemplate, "presentation template to be attached");
    // getUUID is checked here and then read again on the next line, so both calls must return the
    // same value.
    XPArgumentValidator.checkNotNull(presentationTemplate.getUUID(), "presentation template UUID");

    String ptUUID = presentationTemplate.getUUID();
    // A null current UUID allows any attach. An equal UUID passes, making a repeat attach a no-op,
    // and a different UUID is rejected.
    if ((!XPArgumentValidator.isNull(this.attachedPresentationTemplateUUID)) && (!ptUUID.equals(this.attachedPresentationTemplateUUID)))
    {
      throw new XPIllegalStateException("Cannot attach more than one presentation template.");
    }

    this.attachedPresentationTemplateUUID = ptUUID;
  }

  public void detachPresentationTemplate()
    throws XPNullPointerException, XPIllegalStateException
  {
    // Unlike attach, this uses the live-state check rather than the not-deleted check; the cleared
    // UUID reaches the remote side on the next store.
    checkStateLive();
    this.attachedPresentationTemplateUUID = null;
  }

  public IXPPresentationTemplate getAttachedPresentationTemplate()
    throws XPIllegalStateException, XPContentException, XPRemoteException
  {
    checkStateLive();

    IXPPresentationTemplate presentationTemplate = null;

    if (!XPArgumentValidator.isNull(this.attachedPresentationTemplateUUID))
    {
      IXPPresentationTemplateManager ptMgr = this.session.getContentFactory().getPresentationTemplateManager();

      // Not cached: every call performs a fresh lookup through the presentation template manager.
      presentationTemplate = ptMgr.getPresentationTemplate(this.attachedPresentationTemplateUUID);
    }

    return presentationTemplate;
  }

  public IXPBaseProperty[] getAllProperties()
    throws XPIllegalStateException
  {
    checkStateNotDeleted();
    // Returns a new array on each call, so changing the array does not change the template's list.
    return getPropertiesAsArray();
  }

  public IXPBaseProperty getProperty(String propName)
    throws XPIllegalStateException
  {
    checkStateNotDeleted();
    XPArgumentValidator.checkValidStringParam(propName, "name");

    // Example: "  Title " is trimmed to "Title" and matches a stored property named "TITLE".
    return getFirstMatchingProperty(XPStringUtility.Trim(propName));
  }

  public void addProperty(IXPBaseProperty property)
    throws XPNullPointerException, XPNameAlreadyInUseException, XPIllegalStateException
  {
    checkStateNotDeleted();
    XPArgumentValidator.checkNotNull(property, "property");

    // Adding the same object again is silently ignored; only a different object with a clashing
    // name reaches the duplicate check. Unlike getProperty, the new name is not trimmed before
    // comparing.
    if (!this.properties.Contains(property))
    {
      checkDuplicatedName(property.getName());

      this.properties.Add(property);
    }
  }

  public void removeProperty(IXPBaseProperty property)
    throws XPNullPointerException, XPIllegalStateException, XPIllegalArgumentException
  {
    checkStateNotDeleted();
    XPArgumentValidator.checkNotNull(property, "property");

    // Lookup uses the list's own IndexOf matching, and the first match is the one removed.
    int index = this.properties.IndexOf(property);

    if (index > -1)
    {
      this.properties.RemoveAt(index);
    }
    else
      throw new XPIllegalArgumentException(new StringBuffer().append("Property ").append(property.getName()).append("  not found in the data entry template.").toString());
  }

  public String getUUID()
    throws XPIllegalStateException
  {
    checkStateLive();
    return this.UUID;
  }

  public IXPFolder getContainingFolder()
    throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException
  {
    checkStateLive();

    IXPFolder containingFolder = null;

    // The folder UUID is checked before the lookup and the returned folder after it, so a null
    // from either step never reaches the caller unchecked.
    checkContainingFolderUUIDNotNull(this.containingFolderUUID);

    IXPFolderManager folderMgr = this.session.getContentFactory().getFolderManager();

    containingFolder = folderMgr.getFolder(this.containingFolderUUID);

    checkContainingFolderNotNull(containingFolder);

    return containingFolder;
  }

  public String getName()
    throws XPIllegalStateException
  {
    checkStateNotDeleted();
    return this.name;
  }

  public void setName(String name)
    throws XPIllegalStateException, XPNullPointerException, XPIllegalArgumentException
  {
    checkStateNotDeleted();
    // The name is validated but stored as given, without trimming; it is persisted only by store.
    XPArgumentValidator.checkValidStringParam(name, "name");

    this.name = name;
  }

  private IXPBaseProperty[] getPropertiesAsArray()
  {
    IXPBaseProperty[] propertiesAsArray = new IXPBaseProperty[this.properties.GetSize()];
    // The array is presized to the list size so ToArray fills it, and the cast gives the declared
    // element type.
    propertiesAsArray = (IXPBaseProperty[])this.properties.ToArray(propertiesAsArray);

    return propertiesAsArray;
  }

  /**
   * Each element is cast to the content.property XPBaseProperty class to call its toTransport; the
   * imported XPBaseProperty is the transport class, which is why the client one is fully
   * qualified.
   */
  com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate toTransport() {
    com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET = new com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate();

    transportDET.setName(this.name);
    transportDET.setUuid(this.UUID);
    transportDET.setAttachedPresentationTemplateUUID(this.attachedPresentationTemplateUUID);
    transportDET.setContainingFolderUUID(this.containingFolderUUID);

    XPBaseProperty[] transportProperties = new XPBaseProperty[this.properties.GetSize()];
    for (int i = 0; i < this.properties.GetSize(); i++)
    {
      com.lansadex.remote.prc.content.property.XPBaseProperty currProp = (com.lansadex.remote.prc.content.property.XPBaseProperty)this.properties.GetElement(i);
      transportProperties[i] = currProp.toTransport();
    }
    transportDET.setProperties(transportProperties);

    return transportDET;
  }

  /**
   * Also used by fromTransport; it overwrites the folder UUID too, so the value passed to the
   * constructor is replaced by the transport's.
   */
  void setCurrentFromTransport(com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET)
  {
    this.name = transportDET.getName();
    this.UUID = transportDET.getUuid();
    this.containingFolderUUID = transportDET.getContainingFolderUUID();
    this.attachedPresentationTemplateUUID = transportDET.getAttachedPresentationTemplateUUID();

    // The old list is discarded rather than merged, so properties added locally but missing from
    // the transport are dropped.
    this.properties = new XPArrayList();
    XPBaseProperty[] transportProperties = transportDET.getProperties();
    for (int i = 0; i < transportProperties.length; i++) {
      com.lansadex.remote.prc.content.property.XPBaseProperty currClientProp = null;

      // Each transport property gets a client property object from initializeProperty, which is
      // then filled from the same transport property.
      currClientProp = com.lansadex.remote.prc.content.property.XPBaseProperty.initializeProperty(this.session, transportProperties[i]);
      currClientProp.setCurrentFromTransport(transportProperties[i]);

      this.properties.Add(currClientProp);
    }

    markStateLive();
  }

  public static XPDataEntryTemplate fromTransport(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET)
    throws XPNullPointerException
  {
    // A null transport returns null before the session is checked, so a missing remote result
    // becomes a null template rather than an error.
    if (XPArgumentValidator.isNull(transportDET)) {
      return null;
    }
    XPArgumentValidator.checkNotNull(session, "session");

    XPDataEntryTemplate template = new XPDataEntryTemplate(session, transportDET.getContainingFolderUUID());

    template.setCurrentFromTransport(transportDET);

    return template;
  }

  static XPDataEntryTemplate[] fromTransport(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate[] transportDET)
    throws XPNullPointerException
  {
    if (XPArgumentValidator.isNull(transportDET)) {
      return null;
    }
    // Array positions are preserved, and null transport elements become null entries through the
    // single-item overload.
    XPDataEntryTemplate[] templates = new XPDataEntryTemplate[transportDET.length];

    for (int i = 0; i < transportDET.length; i++) {
      templates[i] = fromTransport(session, transportDET[i]);
    }

    return templates;
  }

  private void checkDuplicatedName(String newPropName)
  {
    // Reuses the case-insensitive scan, so "Title" and "title" clash.
    if (getFirstMatchingProperty(newPropName) != null)
      throw new XPNameAlreadyInUseException("Duplicated name for property.");
  }

  private IXPBaseProperty getFirstMatchingProperty(String propName)
  {
    // Guard for a null list; in this class the list is assigned in the constructor and replaced in
    // setCurrentFromTransport.
    if (this.properties == null) {
      return null;
    }

    for (int i = 0; i < this.properties.GetSize(); i++) {
      IXPBaseProperty currProp = (IXPBaseProperty)this.properties.GetElement(i);

      if (XPStringUtility.EqualsIgnoreCase(currProp.getName(), propName)) {
        return currProp;
      }
    }

    return null;
  }
}
