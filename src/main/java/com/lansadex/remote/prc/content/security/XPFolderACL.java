/*
 * Keeps a folder's access control list on the client as a map from signed member id to entry, and
 * syncs it with the server. Users are keyed by their id and groups by the negated id. The add and
 * remove methods change only the local map, rejecting duplicates and members not on the list.
 * store flattens the map into seven per-role id arrays with toTransport, sends them, and rebuilds
 * the map from the arrays the server returns. setCurrentFromTransport does that rebuild and marks
 * the object live; fromTransport uses it to build a new instance from a server copy.
 */
package com.lansadex.remote.prc.content.security;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.transport.client.IXPContentSecurityProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Contains and manages the acl list for a particular folder.
 */
public class XPFolderACL extends XPAbstractPersistent implements IXPFolderACL {

  /**
   * Used to reach the folder manager and the security procedures, and to supply the login token
   * for store.
   */
  private XPRemoteSession session;
  /**
   * Identifies the folder both to the folder manager and to the server call in store.
   */
  private String folderUUID;
  /**
   * Key is the object id for a user and its negation for a group, so user 5 (key 5) and group 5
   * (key -5) can both be on the list.
   */
  private XPHashtable aclHash;

  public XPFolderACL(XPRemoteSession session, String folderUUID) {
    this.session = session;
    this.folderUUID = folderUUID;
    aclHash = new XPHashtable();
  }

  /**
   * Gets the acl entries for the folder.
   */
  public IXPFolderACLEntry[] getEntries() {
    // The array is sized from the map and filled in the hashtable's enumeration order, not grouped
    // by role or member type.
    IXPFolderACLEntry[] rv = new IXPFolderACLEntry[aclHash.GetSize()];
    IXPEnumerator aclEntries = aclHash.GetElements();
    int count = 0;
    while (aclEntries.MoveNext()) {
      rv[count] = (IXPFolderACLEntry) aclEntries.GetCurrent();
      count++;
    }
    return rv;
  }

  public IXPFolderACLEntry getEntry(int objectID, XPMemberType type)
      throws XPIllegalArgumentException {
    XPArgumentValidator.checkNonNegativeInt(objectID, "object ID", false);
    IXPFolderACLEntry entry = null;
    // The type picks the key's sign. Any other type, including null, leaves entry null and reaches
    // the exception below.
    if (XPMemberType.USER == type)
      entry = (IXPFolderACLEntry)aclHash.GetElement(new Integer(objectID));
    else if (XPMemberType.GROUP == type)
      entry = (IXPFolderACLEntry)aclHash.GetElement(new Integer(-objectID));
    if (entry == null)
      throw new XPIllegalArgumentException("No entry found for object id " + objectID +
        " and type " + type);
    return entry;
  }
  
  /**
   * Removes the entry from the folder's acl list.
   */
  public void removeEntry(IXPFolderACLEntry entry)
      throws XPIllegalArgumentException {
    XPArgumentValidator.checkNotNull(entry, "entry");
    if(entry == null) {
      throw new XPNullPointerException("Entry cannot be null");
    }
    // Only an entry already held as a value is removed; any other entry causes an exception.
    // Removal is by the member's signed key.
    if(aclHash.ContainsValue(entry)) {
      if(XPMemberType.USER == entry.getMemberType()) {
        aclHash.RemoveElement(new Integer(entry.getObjectID()));
      } else if (XPMemberType.GROUP == entry.getMemberType()) {
        aclHash.RemoveElement(new Integer(-(entry.getObjectID())));
      } else {
        throw new XPContentSecurityException(
            "Entry could not be removed because it does not exist on the acl");
      }
    } else {
      throw new XPIllegalArgumentException(
          "Entry could not be removed because it does not exist on the acl");
    }
  }

  public void removeUserEntry(int userID) 
      throws XPIllegalArgumentException {
    XPArgumentValidator.checkNonNegativeInt(userID, "user ID", false);
    // Only the positive key is checked, so a group with the same number is never touched.
    Object oUserID = new Integer(userID);
    // As in removeEntry, a member not on the list causes an exception here.
    if (!aclHash.ContainsKey(oUserID))
      throw new XPIllegalArgumentException("User " + userID +
        " could not be removed because it does not exist on the acl");
    aclHash.RemoveElement(oUserID);
  }

  public void removeGroupEntry(int groupID)
      throws XPIllegalArgumentException {
    XPArgumentValidator.checkNonNegativeInt(groupID, "group ID", false);
    // Groups live under negated keys, e.g. group 4 is looked up and removed as -4.
    Object oGroupID = new Integer(-groupID);
    if (!aclHash.ContainsKey(oGroupID))
      throw new XPIllegalArgumentException("Group " + groupID +
        " could not be removed because it does not exist on the acl");
    aclHash.RemoveElement(oGroupID);
  }

  /**
   * Gets the folder that this acl belongs to.
   */
  public IXPFolder getBelongingFolder() {
    // Requires the live state that setCurrentFromTransport sets.
    checkStateLive();
    IXPFolder belongingFolder = null;
    IXPFolderManager folderMgr = session.getContentFactory().getFolderManager();
    XPArgumentValidator.isNull(folderUUID);
    // The folder is fetched from the folder manager by UUID on every call rather than cached.
    belongingFolder = folderMgr.getFolder(folderUUID);
    checkContainingFolderNotNull(belongingFolder);
    return belongingFolder;
  }

  /**
   * Adds an entry to the acl list for the folder.
   */
  public void addEntry(IXPFolderACLEntry entry) throws XPIllegalArgumentException{
    XPArgumentValidator.checkNotNull(entry, "entry");
    if(entry == null) {
      throw new XPNullPointerException("Entry cannot be null");
    }
    // An entry for a member already on the list is rejected, so each user or group has at
    // most one role.
    if(XPMemberType.USER == entry.getMemberType()) {
      // The key is checked before PutElement, so a duplicate throws and leaves the map unchanged.
      checkNotOnList(new Integer(entry.getObjectID()));
      aclHash.PutElement(new Integer(entry.getObjectID()), entry);
    } else if (XPMemberType.GROUP == entry.getMemberType()) {
      checkNotOnList(new Integer(-(entry.getObjectID())));
      aclHash.PutElement(new Integer(-(entry.getObjectID())), entry);
    } else {
      throw new XPContentSecurityException(
          "Entry could not be removed because it does not exist on the acl");
    }
  }

  public void addUserEntry(int userID, XPRoleType role)
      throws XPIllegalArgumentException {
    XPArgumentValidator.checkNonNegativeInt(userID, "user ID", false);
    // The role is checked here because the entry constructor does not check it.
    if (role == null)
      throw new XPIllegalArgumentException("Role cannot be null");
    checkNotOnList(new Integer(userID));
    XPFolderACLEntry entry =  new XPFolderACLEntry(userID, XPMemberType.USER, role);
    aclHash.PutElement(new Integer(entry.getObjectID()), entry);
  }

  public void addGroupEntry(int groupID, XPRoleType role)
      throws XPIllegalArgumentException {
    XPArgumentValidator.checkNonNegativeInt(groupID, "group ID", false);
    if (role == null)
      throw new XPIllegalArgumentException("Role cannot be null");
    checkNotOnList(new Integer(-groupID));
    XPFolderACLEntry entry =  new XPFolderACLEntry(groupID , XPMemberType.GROUP, role);
    // Same negated-key rule as addEntry: group 3 is stored under -3.
    aclHash.PutElement(new Integer(-entry.getObjectID()), entry);
  }

  public void store() {
    // The state check runs before anything is sent to the server.
    checkStateNotDeleted();
    IXPContentSecurityProcedures securityProc = session.getContentSecurityProcedures();
    com.lansadex.remote.prc.content.transport.client.XPFolderACL transportFolderACL = toTransport();
    try {
      // Refresh from the acl returned by the server
      com.lansadex.remote.prc.content.transport.client.XPFolderACL storedTransportACL = 
          securityProc.storeFolderACL(session.getLoginToken(), folderUUID, transportFolderACL);
      // The current map is replaced by the server's entries, so keys missing from the server's
      // lists are removed.
      aclHash = new XPHashtable();
      setCurrentFromTransport(storedTransportACL);
    } catch (Exception xpTransportException) {
      XPException xpClientAPIException = 
        XPProceduralExceptionTranslationPolicy.translate(xpTransportException);
      throw xpClientAPIException;
    }
  }

  com.lansadex.remote.prc.content.transport.client.XPFolderACL toTransport() {
    com.lansadex.remote.prc.content.transport.client.XPFolderACL transportFolderACL =
        new com.lansadex.remote.prc.content.transport.client.XPFolderACL();
    IXPEnumerator acls = aclHash.GetElements();
    IXPFolderACLEntry acl = null;
    XPArrayList sectionAdministrators = new XPArrayList();
    XPArrayList administrators = new XPArrayList();
    XPArrayList contributors = new XPArrayList();
    XPArrayList editors = new XPArrayList();
    XPArrayList producers = new XPArrayList();
    XPArrayList submitters = new XPArrayList();
    XPArrayList noAccess = new XPArrayList();
    while(acls.MoveNext()) {
      acl = (IXPFolderACLEntry)acls.GetCurrent();
      // Multiplying by the factor restores the signed key form, e.g. group 7 with EDITOR goes into
      // editors as -7.
      int groupFactor = (XPMemberType.GROUP == acl.getMemberType()) ? -1 : 1;
      if (XPRoleType.ADMINISTRATOR == acl.getRoleType())
        administrators.Add (new Integer(groupFactor * acl.getObjectID()));
      else if (XPRoleType.FOLDER_ADMINISTRATOR == acl.getRoleType())
        sectionAdministrators.Add(new Integer(groupFactor * acl.getObjectID()));
      else if (XPRoleType.NOACCESS == acl.getRoleType())
        noAccess.Add(new Integer(groupFactor * acl.getObjectID()));
      else if (XPRoleType.SUBMITTER == acl.getRoleType())
        submitters.Add(new Integer(groupFactor * acl.getObjectID()));
      else if (XPRoleType.CONTRIBUTOR == acl.getRoleType())
        contributors.Add(new Integer(groupFactor * acl.getObjectID()));
      else if (XPRoleType.EDITOR == acl.getRoleType())
        editors.Add(new Integer(groupFactor * acl.getObjectID()));
      else if (XPRoleType.PRODUCER == acl.getRoleType())
        producers.Add(new Integer(groupFactor * acl.getObjectID()));
      else
        throw new XPContentSecurityException(
            "Role " + acl.getRoleType() + "is invalid");
    }
    // A role with no members yields a zero-length array rather than null.
    transportFolderACL.setSectionAdministrators(convertArrayListToIntArray(sectionAdministrators));
    transportFolderACL.setAdministrators(convertArrayListToIntArray(administrators));
    transportFolderACL.setContributors(convertArrayListToIntArray(contributors));
    transportFolderACL.setEditors(convertArrayListToIntArray(editors));
    transportFolderACL.setProducers(convertArrayListToIntArray(producers));
    transportFolderACL.setSubmitters(convertArrayListToIntArray(submitters));
    transportFolderACL.setNoAccess(convertArrayListToIntArray(noAccess));
    return transportFolderACL;
  }

  void setCurrentFromTransport(
      com.lansadex.remote.prc.content.transport.client.XPFolderACL transportFolderACL) {
    // Adds into the current map without clearing it. fromTransport passes a new, empty instance
    // and store replaces aclHash first.
    addToMap(XPRoleType.FOLDER_ADMINISTRATOR, transportFolderACL.getSectionAdministrators());
    addToMap(XPRoleType.ADMINISTRATOR, transportFolderACL.getAdministrators());
    addToMap(XPRoleType.CONTRIBUTOR, transportFolderACL.getContributors());
    addToMap(XPRoleType.EDITOR, transportFolderACL.getEditors());
    addToMap(XPRoleType.PRODUCER, transportFolderACL.getProducers());
    addToMap(XPRoleType.SUBMITTER, transportFolderACL.getSubmitters());
    addToMap(XPRoleType.NOACCESS, transportFolderACL.getNoAccess());
    // Marking live here is what lets getBelongingFolder pass its state check afterwards.
    markStateLive();
  }

  public static XPFolderACL fromTransport(XPRemoteSession session,
      com.lansadex.remote.prc.content.transport.client.XPFolderACL transportFolderACL)
      throws XPNullPointerException {
    // A null transport yields null before the session is checked, so a null session is only
    // rejected when there is data to load.
    if (XPArgumentValidator.isNull(transportFolderACL))
      return null;
    XPArgumentValidator.checkNotNull(session, "session");
    XPFolderACL folderACL = new XPFolderACL(session, transportFolderACL.getFolderUUID());
    folderACL.setCurrentFromTransport(transportFolderACL);
    return folderACL;
  }

  private void addToMap(XPRoleType roleType, int[] memberArray) {
    for(int i=0; i < memberArray.length; i++) {
      // A positive value is a user and a negative one a group, whose id is negated back, e.g. -7
      // becomes group 7 under key -7. Zero fits neither sign and is skipped.
      if (memberArray[i] > 0) {
        aclHash.PutElement(new Integer(memberArray[i]),
          new XPFolderACLEntry(memberArray[i], XPMemberType.USER, roleType));
      } else if (memberArray[i] < 0) {
        aclHash.PutElement(new Integer(memberArray[i]),
            new XPFolderACLEntry(-memberArray[i], XPMemberType.GROUP, roleType));
      }
    }
  }

  /**
   * Shared by every add path to enforce one entry per signed key.
   */
  private void checkNotOnList(Object key) throws XPIllegalArgumentException {
    if (aclHash.ContainsKey(key))
      throw new XPIllegalArgumentException("Entry already exists on the acl");
  }

  private int[] convertArrayListToIntArray(XPArrayList list) {
    int[] arr = new int[list.GetSize()];
    for(int i=0; i < list.GetSize(); i++) {
      // The cast relies on toTransport having added only Integer values.
      arr[i] = ((Integer) list.GetElement(i)).intValue();
    }
    return arr;
  }
}
