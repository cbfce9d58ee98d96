package com.lansadex.uiinfrastructure.opener.types;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.opener.IOpenerConstants;
import com.lansadex.uiinfrastructure.web.CachingManager;

/**
 * Built once from the caching manager entry "ClassTypeDesc", which must be an Object[] whose
 * elements all implement IClassTypeDesc.
 */
public class ClassTypeManager implements IClassTypeManager {

   protected XPHashtable   m_mapClassTypes;
   protected IClassTypeDesc[] m_aIClassTypes;

   //*****************************public methods below********************************
   /**
    * builds the map of class types from the cached class type descriptions
    * @param _cmCachingManager - caching manager holding the IClassTypeDesc objects
    */
   public ClassTypeManager(CachingManager _cmCachingManager) {

      // we have to ensure a deep cast as the compiler will complain the if you
      // attempt to go (IClassTypeDesc[]) myobj[];
      // but will allow it at runtime...
      Object[]         oaClassTypes = (Object[] ) _cmCachingManager.GetEntry("ClassTypeDesc");
      // Each element is cast on its own, so a wrong entry fails here with ClassCastException
      // rather than at lookup time.
      IClassTypeDesc[] aIClassTypes = new IClassTypeDesc[oaClassTypes.length];
      for (int i=0; i<oaClassTypes.length; i++)
         aIClassTypes[i] = (IClassTypeDesc) oaClassTypes[i];

      // This must be assigned before InitializeMapOfClassTypes runs, because that method reads the
      // array.
      m_aIClassTypes = aIClassTypes;
      m_mapClassTypes = new XPHashtable();
      this.InitializeMapOfClassTypes();
   }

   /**
    * gets the DefaultOpenerMode for a particular ClassType instance
    */
   public int GetDefaultOpenerMode (String _strClassKey) {
      // Any exception from the lookup or from the description's call is rethrown as XPException
      // naming the key.
      try {
         return GetClassTypeDescItem(_strClassKey).GetDefaultOpenerMode();
      }
      catch (Exception ex) {
         throw new XPException("Error retrieving default opener mode for ClassKey [" + _strClassKey + "]", ex);
      }
   }
   /**
    * gets the redirect for a particular ClassType instance
    */
   public Redirect GetOpenerRedirect (String _strClassKey, int _nOpenerMode, XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
      // Exceptions from these calls are not wrapped here.
      switch (_nOpenerMode) {
         case IOpenerConstants.OPENER_MODE_CREATE:    return GetClassTypeDescItem(_strClassKey).GetRedirectCreateNew(_htArguments, _asParent, _userSession);
         case IOpenerConstants.OPENER_MODE_EDIT:    return GetClassTypeDescItem(_strClassKey).GetRedirectOpenObject(_htArguments, _asParent, _userSession);
         case IOpenerConstants.OPENER_MODE_VIEW:    return GetClassTypeDescItem(_strClassKey).GetRedirectViewObject(_htArguments, _asParent, _userSession);
         case IOpenerConstants.OPENER_MODE_VIEW_META_DATA:    return GetClassTypeDescItem(_strClassKey).GetRedirectViewObjectMetaData(_htArguments, _asParent, _userSession);
         case IOpenerConstants.OPENER_MODE_SEARCH_BROWSE:    return GetClassTypeDescItem(_strClassKey).GetRedirectSearchBrowse(_htArguments, _asParent, _userSession);
         case IOpenerConstants.OPENER_MODE_SEARCH_EDIT:    return GetClassTypeDescItem(_strClassKey).GetRedirectSearchEdit(_htArguments, _asParent, _userSession);
         // Any other mode raises a serious error for the current user through UIErrorHandler and
         // then throws, so both the user and the caller see the failure.
         default: {
            // Flag up a problem..
            UIError myError = new UIError(UIErrorLevel.SERIOUS,
                                          UIErrorScope.CURRENT_USER,
                                          null,
                                          _asParent.GetString(485,"ptmsgs_portalinfrastructure"),
                                          null);
            UIErrorHandler.RaiseError(myError, _asParent.GetSubSession(), _asParent.GetApplication());
            throw new XPException("The OpenerMode argument specified is invalid.");
         }
      }
   }
   //***************************private/protected methods below***********************

   private final void InitializeMapOfClassTypes() {
      // Keys come from GetClassKey, which for UI class types is the class name.
      for (int i=0; i<m_aIClassTypes.length; i++)
         m_mapClassTypes.PutElement(
             m_aIClassTypes[i].GetClassKey(), m_aIClassTypes[i]);
   }


   /**
    * wrapper method that performs a look up into the current rep of class types
    * @param _strClassKey
    * @return the corresponding class type desc object
    */
   protected IClassTypeDesc GetClassTypeDescItem (String _strClassKey) {
      // A failed cast is wrapped in XPException. If the lookup yields null, that null is returned
      // as is and the caller fails when it uses it.
      try {
         IClassTypeDesc item = ((IClassTypeDesc)m_mapClassTypes.GetElement(_strClassKey));
         return item;
      } catch (Exception ex) {
         throw new XPException("The ClassKey [" + _strClassKey + "] is invalid.", ex);
      }
   }

}
