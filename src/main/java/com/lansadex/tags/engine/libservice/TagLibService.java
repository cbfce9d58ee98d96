/*
 * Keeps a registry of tag libraries and their tags, filled from library files found by dynamic
 * discovery or from explicitly named classes. Loading registers each library's metadata by name in
 * a per-name version list, then stores one prototype tag per library name, version and tag name.
 * Lookups build new tags from those prototypes, and a name-only lookup picks the highest loaded
 * version. Init must run before any other call because every path logs through the logger it sets.
 * The directory and file lists from the load calls are remembered so single libraries or all of
 * them can be reloaded later.
 */
package com.lansadex.tags.engine.libservice;

import com.lansadex.openfoundation.reflect.XPField;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDynamicDiscovery;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPType;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.ATag;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper;
import com.lansadex.tags.engine.interfaces.libservice.ITagLibService;
import com.lansadex.tags.metadata.TagLibraryMetaData;

public class TagLibService implements ITagLibService, ITagsObject{
	private IOKLogger m_logger;
	protected ITagApplication m_application;
	
	/**
	 * Fully qualified type names used by dynamic discovery to select tag classes and the library
	 * metadata class inside a library file.
	 */
	private static final String ATAG = "com.lansadex.tags.ATag";
	private static final String ITAGLIBRARYDATA = "com.lansadex.tags.metadata.ITagLibraryMetaData";
	private static final String TAGINTERFACELIBRARY = "TAGS";
	/**
	 * Joins a library name and version into the string keys of the file-name and directory tables;
	 * for example, name "core" and version 1.0 give "core.1.0".
	 */
	private static final char LIB_VERSION_SEPARATOR = '.';

	/**
	 * Prototype tags keyed by LibKey (library name, version, tag name); a later put with an equal
	 * key replaces the earlier tag.
	 */
	private XPHashtable m_xphTags = new XPHashtable();
	/**
	 * Maps each library name to an XPArrayList of TagLibraryMetaData, one entry per loaded
	 * version.
	 */
	private XPHashtable m_xphLibraries = new XPHashtable();
	/**
	 * Both tables are keyed by the "name.version" string and record where a library file was
	 * loaded from, so ReloadTagLibrary can find it again.
	 */
	private XPHashtable m_xphLibraryLibFileNames = new XPHashtable();
	private XPHashtable m_xphLibraryLibDirs = new XPHashtable();
	/**
	 * Remembered after a successful LoadTagLibraries for ReloadAllTagLibraries.
	 */
	private String m_strLibDir = null;
	private XPArrayList m_strLibFiles = null;
	
	/**
	 * Remembered after LoadCustomTagLibraries; until then they are null, and a full reload only
	 * warns for the custom pass.
	 */
	private String m_strCustomLibDir = null;
	private XPArrayList m_strCustomLibFiles = null;
	
	/**
	 * Set before the first library load begins, so a second call is refused even when the first
	 * one threw.
	 */
	private boolean m_bInitialized = false;

	/**
	 * Counted only during overwrite loads: libraries per file loaded and tags per tag stored,
	 * including tags that replace an existing one.
	 */
	private int m_nNumCustomTagLibraries = 0;
	private int m_nNumCustomTags = 0;
	

	/**
	 * Initialization sequence of all tag library service
	 * 
	 * @param _application
	 *            The tag application
	 */
	public void Init(ITagApplication _application) {
		// The logger is taken first because every other method logs through it.
		m_logger = _application.GetLogger(this);
		m_application = _application;
	}
	

	/**
	 * @see ITagLibService#GetTag(String, String, double)
	 */
	public ATag GetTag(String _strTagName, String _strLibraryName, double _dLibraryVersion) {

		ATag storedTag = null;
		ATag result = null;

        // The key must match the name, version and tag name exactly; names are compared
        // case-sensitively and versions with exact double equality.
        LibKey myLibKey = new LibKey(_strLibraryName, _dLibraryVersion, _strTagName);
        try {
        	// Any lookup or cast failure is wrapped into an XPException; the outer handlers log
        	// it, with a miscast message when it is an XPClassCastException.
        	try {
        		Object temp =m_xphTags.GetElement(myLibKey);
        		storedTag = (ATag)temp;
        	} catch (Exception ex) {
        		throw XPException.GetInstance(ex);
        	}
    	} catch (XPClassCastException ex) {
			m_logger.Error(ex, "GetTag: XPClassCastException: The tag " + _strTagName + " in library " +
				_strLibraryName + " is being miscast.");				
    	} catch (XPException e) {
    		m_logger.Error(e, "Couldn't retrieve tag " + _strTagName + " from library " + _strLibraryName + ".");
    	}
		// Both a missing key and a caught failure leave storedTag null and end here.
		if (null == storedTag) {
			m_logger.Error("Couldn't retrieve tag " + _strTagName + " from library " + _strLibraryName + ". " +
					"Tag and Library names are case-sensitive.  Many IDEs automatically change the casing of tag names.");
			return null;
		}
		// The stored entry acts as a prototype: the caller receives what its Create returns, with
		// the stored metadata helper attached. Any failure is logged and yields null.
		try {
			result = (ATag) storedTag.Create();
			result.SetTagMetaDataHelper(storedTag.GetTagMetaDataHelper());
		} catch (Exception e) {
			m_logger.Error(e, "Couldn't create tag " + _strTagName + " from library " + _strLibraryName +
				".");
			result = null;
		}

		return result;
	}

	/**
	 * @see ITagLibService#GetTag(String, String)
	 */
	public ATag GetTag(String _strTagName, String _strLibraryName) {
		// Without a version, the library's version list decides which version is used.
		Object myLibMetadataObject = m_xphLibraries.GetElement(_strLibraryName);
		if (null == myLibMetadataObject) {
			m_logger.Error("No such library " + _strLibraryName + " " +
			" found.  Library names are case-sensitive.  Many IDEs automatically change the casing of tag names.");
			return null;
		}
		
		XPArrayList myLibMetadataArray = (XPArrayList) myLibMetadataObject;		
		double myLibVersion;
		// With a single loaded version it is used directly, whatever its value.
		if (myLibMetadataArray.GetSize() == 1) {
			myLibVersion = ((TagLibraryMetaData)myLibMetadataArray.GetElement(0)).GetVersion();
			return GetTag (_strTagName, _strLibraryName, myLibVersion);
		} 
		// Otherwise the highest version wins, for example 1.0 and 2.5 give 2.5. Starting at 0
		// means an empty list leads to a lookup at version 0, which AddTag never stores, so the
		// result is null.
		double highestLibVersion = 0;
		
		for (int i = 0; i < myLibMetadataArray.GetSize(); i++) {
			myLibVersion = ((TagLibraryMetaData)myLibMetadataArray.GetElement(i)).GetVersion();
			if (myLibVersion > highestLibVersion) {
				highestLibVersion = myLibVersion;
			}
		}
		
		return GetTag(_strTagName, _strLibraryName, highestLibVersion);
			

	}

	/**
	 * @see ITagLibService#HasTag(String, String, double)
	 */
	public boolean HasTag(String _strTagName, String _strLibraryName, double _dLibraryVersion) {
		// Existence is tested by building a tag, so every call creates an instance, and a miss is
		// logged as an error.
		ATag myTag = GetTag(_strTagName, _strLibraryName, _dLibraryVersion);
		if (null == myTag) {
			return false;
		}
		
		return true;
	}

	/**
	 * @see ITagLibService#HasTag(String, String)
	 */
	public boolean HasTag(String _strTagName, String _strLibraryName) {
		ATag myTag = GetTag(_strTagName, _strLibraryName);
		if (null == myTag) {
			return false;
		}
		
		return true;
	}


	/**
	 * @see ITagLibService#LoadTagLibraries(String, XPArrayList)
	 */
	public void LoadTagLibraries(String _strLibDir, XPArrayList _strLibFiles) {
		
		// Only the first call loads anything; a later call logs an error and returns.
		if (m_bInitialized) {
			m_logger.Error("TagLibService LoadTagLibraries called twice.");
			return;			
		}
		m_bInitialized = true;
		
		
		// Loading runs without overwrite, so a repeated library name and version is fatal. The
		// directory and list are remembered only if loading does not throw.
		m_logger.Info("Loading tag libraries from library directory: "+_strLibDir);			
		InternalLoadLibraries(_strLibDir, _strLibFiles, false);		
		m_strLibDir = _strLibDir;
		m_strLibFiles = _strLibFiles;	
		
		
	}
	
	public void LoadCustomTagLibraries(String _strLibDir, XPArrayList _strLibFiles) {
		// Custom loads may be repeated and run in overwrite mode, so a library already registered
		// under the same name and version is accepted and its tags replace the stored ones.
		m_logger.Info("Loading custom tag libraries from library directory: "+_strLibDir);			
		InternalLoadLibraries(_strLibDir, _strLibFiles, true);
		m_strCustomLibDir = _strLibDir;
		m_strCustomLibFiles = _strLibFiles;	
	}
	
	/**
	 *
	 * @see com.lansadex.tags.engine.interfaces.libservice.ITagLibService#LoadTagClasses(java.lang.String, com.lansadex.openfoundation.util.XPArrayList, java.lang.String)
	 */
	public void LoadTagClasses(String _strLibName, XPArrayList _strClassNames, String _strTagLibClassName) {
		// A null result is turned into an exception here because registering a library needs its
		// metadata.
		TagLibraryMetaData tagLibraryMetaData = GetMetaDataClass(_strTagLibClassName, _strLibName);
		if (null == tagLibraryMetaData) {
			throw new XPException("Unable to load TagLibMetaData class " + _strTagLibClassName +
					" from library " + _strLibName + ".");
		}

		m_logger.Info("Loading tags for library: "+tagLibraryMetaData.GetDisplayName());		
				
		// Non-overwrite registration: a library already registered with equal metadata stops the
		// load before any tag class is touched.
		if (!CacheLibName(tagLibraryMetaData, false)) {
			throw new XPException("TagLibMetaData class " + tagLibraryMetaData.GetDisplayName() +
				" already exists.  Failing.");
		}
		
		// The metadata class name is passed through as the library argument that InternalLoadClass
		// hands to XPDynamicDiscovery.GetObject. Blank class names are skipped there.
		IXPEnumerator tags = _strClassNames.GetEnumerator();						
		while (tags.MoveNext()) {
		 	InternalLoadClass((String) tags.GetCurrent(), _strTagLibClassName, tagLibraryMetaData, false);			
		}
			
	}


		public void LoadCustomTagClasses(String _strLibName, XPArrayList _strClassNames, String _strTagLibClassName) {
		TagLibraryMetaData tagLibraryMetaData = GetMetaDataClass(_strTagLibClassName, _strLibName);
		if (null == tagLibraryMetaData) {
			throw new XPException("Unable to load TagLibMetaData class " + _strTagLibClassName +
					" from library " + _strLibName + ".");
		}

		m_logger.Info("Loading custom tags for library: "+tagLibraryMetaData.GetDisplayName());		
				
		// Overwrite registration, so an existing equal library does not stop this load.
		if (!CacheLibName(tagLibraryMetaData, true)) {
			throw new XPException("TagLibMetaData class " + tagLibraryMetaData.GetDisplayName() +
				" already exists.  Failing.");
		}
		
		IXPEnumerator tags = _strClassNames.GetEnumerator();						
		while (tags.MoveNext()) {
		 	InternalLoadClass((String) tags.GetCurrent(), _strTagLibClassName, tagLibraryMetaData, true);			
		}
	}

	public void ResetCustomTagCounters() {
		m_nNumCustomTagLibraries = 0;
		m_nNumCustomTags = 0;
	}

	/**
	 * A null or empty file list only logs a warning. Otherwise files load in list order, and an
	 * exception from one file stops the rest.
	 */
	private void InternalLoadLibraries(String strLibDir, XPArrayList strLibFiles, boolean bOverwrite) {
		if (strLibFiles == null || strLibFiles.IsEmpty()) {			
			m_logger.Warn("No tag library files were found.");
          return;
		}
		
		IXPEnumerator names = strLibFiles.GetEnumerator();
		while (names.MoveNext()) {
			InternalLoadLibFile(strLibDir, (String) names.GetCurrent(), bOverwrite);							
		}			
	}
	
	private void InternalLoadLibFile(String strLibDir, String strLibFileName, boolean bOverwrite) {
		TagLibraryMetaData tagLibraryMetaData = null;
        m_logger.Info("Loading lib file " + strLibFileName + " from lib dir " + strLibDir);	
	
		Object[] tags = null;
		boolean bTagLibCollisionFailure = false;
		try {
			// Any failure while reading the metadata, including errors, is logged as fatal and
			// rethrown as an XPException.
			tagLibraryMetaData = GetLibMetaData(strLibDir, strLibFileName);														
		} catch (Throwable ex) {
			m_logger.Fatal(ex, 
				"Fatal Exception loading lib file " + strLibFileName + " from lib dir " +
				strLibDir + ": Unable to load Tag Library meta data.");
			throw new XPException("Fatal error loading lib file " + strLibFileName + " from lib dir " +
				strLibDir + ": Unable to load Tag Library meta data.", ex);
		}
		if (null == tagLibraryMetaData) {
			m_logger.Fatal("Unable to load lib file: " + strLibFileName + " from lib dir " +
				strLibDir + ": Unable to locate Tag Library meta data.");
			throw new XPException("Fatal error loading lib file " + strLibFileName + " from lib dir " +
				strLibDir + ": Unable to locate Tag Library meta data.");
		}	
		
		try {
			// Registration, file-name and directory bookkeeping and tag discovery all happen
			// inside one handler, so any of them failing is reported as a failure loading tags.
			if (!CacheLibName(tagLibraryMetaData, bOverwrite)) {
				// The collision is only flagged here and thrown after the try block, so that it is
				// not caught and rewrapped by the Throwable handler.
				bTagLibCollisionFailure = true;
			}
			else {			
				
				CacheLibFileName(tagLibraryMetaData, strLibFileName);
				// The directory is recorded under the same "name.version" key as the file name so
				// that ReloadTagLibrary can look up both.
				m_xphLibraryLibDirs.PutElement(tagLibraryMetaData.GetName() + LIB_VERSION_SEPARATOR + tagLibraryMetaData.GetVersion(), strLibDir);
				tags = XPDynamicDiscovery.GetInstancesFromLib(strLibDir, TAGINTERFACELIBRARY, strLibFileName, ATAG);
				if (bOverwrite) m_nNumCustomTagLibraries++;
			}
		} catch (Throwable ex) {
			m_logger.Fatal(ex, 
				"Fatal Exception loading tags in lib file " + strLibFileName + " from lib dir " +
				strLibDir);
			throw new XPException("Fatal error loading tags in lib file " + strLibFileName + " from lib dir " +
				strLibDir, ex);
		}
		if (bTagLibCollisionFailure) {                    
			m_logger.Fatal("Attempt to load duplicate tag library from xml file Tags.xml: " + strLibFileName);
			throw new XPException("Attempt to load duplicate tag library from xml file Tags.xml: " + strLibFileName);				
		}
		
		m_logger.Debug("Putting Tags from lib files into hash tables");     
		// Discovery may return null, in which case the library stays registered with no tags
		// added.
		if (tags != null) {
     
			int length = tags.length;
			for (int i = 0; i < length; i++) {       
				// Each discovered object is cast to ATag; AddTag validates it and logs problems
				// instead of throwing.
				ATag tag = (ATag) tags[i];				
				AddTag(tag, tagLibraryMetaData, bOverwrite);
			}
		}
	}
              	
	private void InternalLoadClass(String _strTagClassName, String _strLibraryName, TagLibraryMetaData _TagLibraryMetaData, boolean bOverwrite) {
     	if (null == _strTagClassName || _strTagClassName.length() == 0) {
      	return;
      }
		// The discovered object is used only for its class; a new instance of that class is
		// created and registered.
		Object oTag = XPDynamicDiscovery.GetObject(_strTagClassName, _strLibraryName);
		if (null == oTag) {
			throw new XPException("Unable to load Tag class " + _strTagClassName +
				" from library " + _strLibraryName + ".");
		}
		XPType myType = new XPType(oTag.getClass());
		ATag tag = null;
		
		try {
			tag = (ATag) myType.CreateInstance();
		} catch (ClassCastException cce) {
			throw new XPException("Unable to load Tag class " + _strTagClassName +
				" from library " + _strLibraryName + ". " + "Incorrect class type " + oTag.getClass().toString(), cce);
		}
		AddTag(tag,_TagLibraryMetaData, bOverwrite);
     
	}

	private boolean CacheLibName(TagLibraryMetaData _tlmd, boolean _bOverwrite) {
		// Returns false only when an entry Equals the new metadata and overwrite mode is off. In
		// overwrite mode an equal entry is not removed, so the new one is appended beside it.
		if (null != m_xphLibraries.GetElement(_tlmd.GetName())) {
			XPArrayList myArrayList = (XPArrayList)m_xphLibraries.GetElement(_tlmd.GetName());
			for (int i = 0; i < myArrayList.GetSize(); i++) {
				TagLibraryMetaData myTagLibraryMetaData = (TagLibraryMetaData)myArrayList.GetElement(i);
				if (myTagLibraryMetaData.Equals(_tlmd) && //a library with this name and version already exists 
					!_bOverwrite) { //we are not in overwrite mode, so this is a duplicate error
					m_logger.Fatal("Tag library " + _tlmd.GetDisplayName() + " " +
				     _tlmd.GetVersion() + " loaded previously.");
					return false;						
				}
			}
			//this is a new version of a tag library with the same name as one we already have
			myArrayList.Add(_tlmd);
			// Putting the same list back under its name keeps the table entry pointing at the list
			// just extended.
			m_xphLibraries.PutElement(_tlmd.GetName(), myArrayList);
		}
		else { //we don't have any libs with this name, so just add this one
			XPArrayList myArrayList = new XPArrayList(1);
			myArrayList.Add(_tlmd);
			m_xphLibraries.PutElement(_tlmd.GetName(), myArrayList);
		}
              
		return true;
	}
	
	/**
	 * Removes only the first entry whose version matches exactly. The name's list stays in the
	 * table even when it becomes empty, and stored tags are not touched.
	 */
	private void ClearLibName(String _strLibName, double _dVersion) {
		if (null != m_xphLibraries.GetElement (_strLibName)) {
			XPArrayList myArrayList = (XPArrayList)m_xphLibraries.GetElement(_strLibName);
			for (int i = 0; i < myArrayList.GetSize(); i ++) {
				TagLibraryMetaData myTagLibraryMetaData = (TagLibraryMetaData)myArrayList.GetElement(i);
				if (myTagLibraryMetaData.GetVersion() == _dVersion) {
					myArrayList.RemoveAt(i);
					return;
				}
			}
		}
	}
	
	private void CacheLibFileName(TagLibraryMetaData _tlmd, String _strLibFileName) {
		m_xphLibraryLibFileNames.PutElement(_tlmd.GetName() + LIB_VERSION_SEPARATOR + _tlmd.GetVersion(), _strLibFileName);
	}

	private void AddTag(ATag _tag, TagLibraryMetaData _tagLibMetaData, boolean bOverwrite) {
		// Both values come through helpers that log rather than throw: a failed version read gives
		// 1, a failed name read gives null.
		double dLibVersion = GetLibVersion(_tagLibMetaData);
		String strLibName = GetLibName(_tagLibMetaData);
		// A version of 0 or less, or a null or empty name, rejects the tag, so no tag is ever
		// stored under such a key.
		if (0 >= dLibVersion) {
			m_logger.Error("Tag library" + _tagLibMetaData.GetDisplayName() +
				" does not have a valid version.  Ignoring.");
			return;
		}
		if (null == strLibName ||
			0 == XPStringUtility.Compare(strLibName,"")) {
			m_logger.Error("Tag library" + _tagLibMetaData.GetDisplayName() + " does not have a valid name.  Ignoring.");	
			return;
		}
		Object oldObject = null;
		// A null tag is ignored without a log entry.
		if (null != _tag) {
			try{

				// Each tag gets its own metadata helper from the application's factory,
				// initialised from the tag and its library metadata; if initialisation reports
				// failure the tag is skipped.
				ITagMetaDataHelper tagMetaDataHelper = m_application.CreateHelperObjectFactory().CreateTagMetaDataHelper();
				if (tagMetaDataHelper.InitMetaData(_tag, _tagLibMetaData)) {
					_tag.SetTagMetaDataHelper(tagMetaDataHelper);
					String strObjectName = _tag.GetName();
					if (strObjectName != null && !("".equals(strObjectName))){
						LibKey myLibKey = new LibKey(strLibName, dLibVersion, strObjectName);

						// PutElement's result is treated as the entry it replaced, so a duplicate
						// name in normal mode only warns and the later tag still wins.
						oldObject = m_xphTags.PutElement(myLibKey, _tag);
						if (!bOverwrite && oldObject != null) {
							m_logger.Warn("Loaded tag "+strObjectName+" twice.  This is usually caused by two Tags in the same library sharing the same tag name.");
						}
						if (bOverwrite) {
							m_nNumCustomTags ++;
						}
					} else {
						m_logger.Error("Tag "+_tag+" does not have a valid tag name.  Ignoring.");		
					}
				} else {
					m_logger.Error("Unable to load Tag meta data for tag "+_tag+".  Ignoring.");
				}
			}catch(Exception ex){				
				m_logger.Error(ex, "Invalid Tag. Ignoring.");
			}
		} 
	}

	
	private double GetLibVersion(TagLibraryMetaData _tagLibMetaData){
		// Used as the version only when reading the version throws.
		double dLibVersionDefault = 1; 
		try {		
			return _tagLibMetaData.GetVersion();
		} catch (Exception ex) {
			m_logger.Error(ex, "couldn't find version number in library "+_tagLibMetaData.GetDisplayName()+
				".  Using "+dLibVersionDefault);
		}
		return dLibVersionDefault; 
	}
	
	private String GetLibName(TagLibraryMetaData _tagLibMetaData){			
		try {	
			return _tagLibMetaData.GetName();
		} catch (Exception ex) {
			m_logger.Error(ex, "couldn't find version number in library "+_tagLibMetaData.GetDisplayName());			
		}
		// A null name makes AddTag reject the library's tags.
		return null; 
	}

	private TagLibraryMetaData GetLibMetaData(String _strLibDir, String _strLibName){
		XPType myTagLibraryMetaDataType = new XPType(TagLibraryMetaData.class);
		TagLibraryMetaData myTagLibraryMetaData = null;				
		// Discovery must find exactly one class implementing the metadata interface in the library
		// file; none or several throw.
		Object[] libObjectArray = XPDynamicDiscovery.GetInstancesFromLib(_strLibDir, TAGINTERFACELIBRARY, _strLibName, ITAGLIBRARYDATA);

		if (null == libObjectArray ||
			0 == libObjectArray.length) {
			throw new XPException(_strLibDir+"/"+_strLibName+" must have exactly one class with tag library meta data.  Could not find meta data class.");
		}

		if (1 != libObjectArray.length) {
			throw new XPException(_strLibDir+"/"+_strLibName+" must have exactly one class with tag library meta data.  Too many meta data classes found ("+libObjectArray.length+").");
		}
		
		Object libObject = null;
		libObject = libObjectArray[0];
		XPType myType = new XPType(libObject.getClass());
		// The metadata is read from a public field of type TagLibraryMetaData; if several match
		// the last one wins, and with none the result is null, which InternalLoadLibFile treats as
		// fatal.
		XPField[] fieldlist=myType.GetPublicFields();
		for (int i = 0; i < fieldlist.length; i++) { 
			XPField fld = (XPField)fieldlist[i];
			if (fld.GetFieldType().Equals(myTagLibraryMetaDataType)) {			
				myTagLibraryMetaData = (TagLibraryMetaData)fld.GetValue(new TagLibraryMetaData("","","",0));
			}
		}
		return myTagLibraryMetaData;
        
	}

	private TagLibraryMetaData GetMetaDataClass(String _strClassName, String _strLibName){
		// Same public-field scan as GetLibMetaData, but on an object loaded by class name; an
		// unloadable class throws and a class without a matching field gives null.
		Object oMetaData = XPDynamicDiscovery.GetObject(_strClassName, _strLibName);
		if (null == oMetaData) {
			throw new XPException("Unable to load TagLibMetaData class " + _strClassName +
				" from library " + _strLibName + ".");
		}		
		XPType myTagLibraryMetaDataType = new XPType (TagLibraryMetaData.class);
		TagLibraryMetaData myTagLibraryMetaData = null;
		XPType myType = new XPType(oMetaData.getClass());
		XPField[] fieldlist = myType.GetPublicFields();
		for (int i = 0; i < fieldlist.length; i++) { 
			XPField fld = (XPField)fieldlist[i];
			if (fld.GetFieldType().Equals(myTagLibraryMetaDataType)) {
				myTagLibraryMetaData = (TagLibraryMetaData)fld.GetValue(new TagLibraryMetaData("","","",0));
			}
		}

		return myTagLibraryMetaData;	
	}

	/**
	 * Returns the loaded libraries.
	 * @return the loaded libraries.
	 */
	public XPHashtable GetLibraries() {
		// The table itself is returned, not a copy; ReloadAllTagLibraries replaces it, so a
		// reference kept from before a full reload no longer tracks the service.
		return m_xphLibraries;
	}
	
	public TagLibraryMetaData GetTagLibMetadata(String _sLibname, double _dVersion ) {
		XPArrayList myLibMetadataList = (XPArrayList) m_xphLibraries.GetElement( _sLibname );
		if ( null == myLibMetadataList ) {
			m_logger.Error("no such library found " + _sLibname);
			return null;
		}
		//search for the right version number
		for (int i = 0; i < myLibMetadataList.GetSize(); i++) {				
			TagLibraryMetaData myTagLibraryMetaData =(TagLibraryMetaData
				)myLibMetadataList.GetElement(i);
			if (myTagLibraryMetaData.GetVersion() == _dVersion ) { 
				return myTagLibraryMetaData;
			}				
		}
		//return null if no matching version
              m_logger.Error("no such library found " + _sLibname+ " with version "+_dVersion);
		return null;
		
	}

    /**
     * Returns the tag names stored for one exact library name and version, scanning every key in
     * the tag table. Invalid arguments or no matches give null, not an empty list.
     */
    public XPArrayList GetLibraryTagList(String _sLibname, double _dVersion) {
        if (null == _sLibname || _sLibname.equals("")) {
            m_logger.Error("Invalid library name " + _sLibname + ".");
            return null;
        }
        if (_dVersion <= 0.0) {
            m_logger.Error("Invalid library version " + _dVersion + ".");
            return null;
        }

        XPArrayList myTagArray = new XPArrayList();
        for (IXPEnumerator xpEnumerator = m_xphTags.GetKeys(); xpEnumerator
                .MoveNext();) {
            LibKey myLibKey = (LibKey) xpEnumerator.GetCurrent();
            if (myLibKey.GetLibName().equals(_sLibname)
                    && myLibKey.GetVersion() == _dVersion) {
                myTagArray.Add(myLibKey.GetTagName());
            }
        }
        if (myTagArray.GetSize() > 0) {
            return myTagArray;
        }
        else {
            m_logger.Error(" No tags found for " + _sLibname + " version "
                    + _dVersion);
            return null;
        }
    }
  	
	/**
	 * Same scan as GetLibraryTagList, but returns the stored prototype tags themselves rather than
	 * new instances from Create.
	 */
	public XPArrayList GetLibraryTags(String _sLibname, double _dVersion ) {
		if (null == _sLibname ||
			_sLibname.equals ("")) {
			m_logger.Error("Invalid library name "+_sLibname+".");
			return null;
		}
		if ( _dVersion <= 0.0 ) {
			m_logger.Error("Invalid library version "+_dVersion+".");
			return null;
		}
				
		XPArrayList myTagArray = new XPArrayList();
		
		for (IXPEnumerator xpEnumerator = m_xphTags.GetKeys(); xpEnumerator.MoveNext();) {
			LibKey myLibKey = (LibKey)xpEnumerator.GetCurrent();
			if (myLibKey.GetLibName().equals(_sLibname) &&
				myLibKey.GetVersion() == _dVersion) {
					myTagArray.Add((ATag)m_xphTags.GetElement (myLibKey));
			}
		}
		
		if (myTagArray.GetSize()>0) {
			return myTagArray;
		} else {
			m_logger.Error(" No tags found for "+_sLibname+" version "+_dVersion);
			return null;
		}


	}
	/**
	 * 
	 * @see com.lansadex.tags.engine.interfaces.libservice.ITagLibService#GetTagMetadata(java.lang.String, double, java.lang.String)
	 */
	public void GetTagMetadata(String _sLibname, double _dVersion, String _sTagname) {
		
	}
	
	
     public void ReloadTagLibrary(String _sLibname, double _dVersion) {
          // The old metadata entry is removed before reloading so that re-registration adds a
          // single entry for this version.
          ClearLibName(_sLibname, _dVersion);
          // Both lookups use the key written by InternalLoadLibFile; libraries registered through
          // LoadTagClasses have no such entry.
          String strLibFileName = (String)m_xphLibraryLibFileNames.GetElement(_sLibname + LIB_VERSION_SEPARATOR + _dVersion);
          String strLibDir = (String)m_xphLibraryLibDirs.GetElement(_sLibname + LIB_VERSION_SEPARATOR + _dVersion);
          // Reloading in overwrite mode replaces stored tags whose keys match; tags whose names no
          // longer appear stay in the tag table.
          InternalLoadLibFile(strLibDir, strLibFileName, true);
     }

	public void ReloadAllTagLibraries() {
		m_logger.Info("Reloading all tag libraries.");
		// Only the library table is rebuilt; the tag table is kept, so reloaded tags replace
		// entries with equal keys and other entries remain.
		m_xphLibraries = new XPHashtable();
		InternalLoadLibraries(m_strLibDir, m_strLibFiles, true);
		// Counters are reset after the base pass because that pass also runs in overwrite mode and
		// would otherwise count base libraries and tags as custom.
		m_nNumCustomTagLibraries = 0;
		m_nNumCustomTags = 0;
		InternalLoadLibraries(m_strCustomLibDir, m_strCustomLibFiles, true);
	}
	
	

	/**
	 * Immutable key for the tag table; equality uses exact double comparison of the version plus
	 * exact string matches of both names.
	 */
	private static class LibKey {
		private double m_dLibVersion;
		private String m_strLibName, m_strTagName;

        /**
        * LibKey stores a library name, version, and tag name combination.
        * It is used as a key value in the TagLibService's XPHash of tags: m_xphTags.
        * @param _strLibName A library name.
        * @param _dLibVersion A library version.
        * @param _strTagName A tag name.
        */
		LibKey(String _strLibName, double _dLibVersion, String _strTagName) {
			m_strLibName = _strLibName;
			m_strTagName = _strTagName;
			m_dLibVersion = _dLibVersion;
		}
		/**
		* {@inheritDoc}
		*/
    public int hashCode() {
           // Equal keys give equal codes because equal versions scale to the same value; scaling
           // by 1000 lets fractional versions differ, for example 1.5 becomes 1500.0 before
           // conversion. Null names would throw here.
           int code = m_strTagName.hashCode() + m_strLibName.hashCode() + XPConvert.ToInteger(m_dLibVersion * 1000.0);
           return code;

    }
	public double GetVersion() {
		return m_dLibVersion;
	}
    public String GetLibName() {
		return m_strLibName;
	}
	public String GetTagName() {
		return m_strTagName;
	}
    /**
    * {@inheritDoc}
    */
    public boolean equals(Object _object) {
        // Any non-LibKey, including null, is unequal; the fields themselves are assumed non-null.
        if (_object == null || !(_object instanceof LibKey))
          	return false;
        
        LibKey myLibKey = (LibKey)_object;
        if( m_dLibVersion != myLibKey.GetVersion() ||
            !m_strLibName.equals(myLibKey.GetLibName()) ||
				!m_strTagName.equals(myLibKey.GetTagName()) ) 
				return false;
        return true;
    }
}


	private static final String EMPTY = "";


	/**
	 * Values reflect overwrite loads since the last reset, whether from ResetCustomTagCounters or
	 * ReloadAllTagLibraries.
	 */
	public int GetNumCustomTagLibraries() {
		return m_nNumCustomTagLibraries;
	}

	public int GetNumCustomTags() {
		return m_nNumCustomTags;
	}
}
