package com.lansadex.tags.metadata;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * A tag library contains a number of tags.  A tag library has certain 
 * metadata attached to it, as described here.
 */
public class TagLibraryMetaData 
   {
   private static OpenLogger log =
      OpenLogService.GetLogger(OpenLogService.GetComponent("Tags"),
         "com.lansadex.tags.metadata.TagLibraryMetaData");
      
   // instance variables
   /** name of the library to display to a user */
   protected String m_strDisplayName;
   /** name of the library */
   protected String m_strLibraryName;
   /** description of the library */
   protected String m_strDescription;
   /** version number for the library */
   protected double m_nVersion;
   
   /**
    * Constructor.
    * <P><B>Warning:</B> As in tags, the library name will be returned
    * as all lower-case, and uses with uppercase in the library
    * name will be corrected upon constructor execution.
    * This constructor warns in the log if the name contains uppercase
    * letters.
    * It is safer to provide accurate information.
    * @param _strDisplayName name of the library to display to a user
    * @param _strLibraryName name of the library
    * @param _strDescription description of the library
    * @param _nVersion version number for the library
    */
   public TagLibraryMetaData
      ( 
      String _strDisplayName,
      String _strLibraryName,
      String _strDescription,
      double _nVersion
      ) 
      { 
      // The display name and description are kept as given; only the library name is lower-cased.
      m_strDisplayName = _strDisplayName;

      // name should all lower-case
      // warn if built with text non-lower-case
      m_strLibraryName = XPStringUtility.ToLowerCase(_strLibraryName);
      m_strDescription = _strDescription;
      m_nVersion = _nVersion;
      
      // Compares the lower-cased copy with the original to detect uppercase. The name is still
      // accepted and only a warning is logged; "MyLib" is stored as "mylib".
      if ( !m_strLibraryName.equals(_strLibraryName) )
         {
         log.Warn
            (
            "Tag Library " + _strLibraryName + " uses uppercase letters " +
            "in its name, which are automatically converted to lowercase." +
            "  This can cause confusion when using tags in HTML."
            );
         } // end if

      } // TagLibraryMetaData() main constructor
      
   /** Get the name of the library to display to a user. */
   public String GetDisplayName() { return m_strDisplayName; }
   /** Get the name of the library. */
   public String GetName() { return m_strLibraryName; }
   /** Get the description of the library. */
   public String GetDescription() { return m_strDescription; }
   /** Get the version of the library. */
   public double GetVersion() { return m_nVersion; }
   
   /**
    * Two tag libraries are equal if they have the same name and version.
    * @param _object the object (tag library meta data) to compare to this one.
    * @return true if the library meta data describe the same library.
    */
   // this is a little bit ambiguous (notion of canonical library meta data
   // does not yet exist (and may not be necessary (e.g., unless a tag or 
   // attr description is included)).  comes down to how much info you're 
   // actually going to want to have and what you're hoping to get out of them.
   public boolean Equals(Object _object)
      {
      // A null argument or one of another type throws inside the try and is reported as not equal.
      try
         {
         TagLibraryMetaData myTagLibraryMetaData = 
            (TagLibraryMetaData) _object;
            
         // Names are compared after lower-casing, so libraries built as "MyLib" and "mylib" match.
         // Versions must be exactly equal doubles. Display name and description are ignored.
         if 
            (
            !myTagLibraryMetaData.GetName().equals(GetName())
            ||
            myTagLibraryMetaData.GetVersion()!=GetVersion()
            )
            { return false; }
         else
            { return true; }
         }
      catch(Exception e) { return false; }
      }
      // Equals()
   
   }
// TagLibraryMetaData
