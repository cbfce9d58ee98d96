package com.lansadex.tags.metadata;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * TagMetaData serves as a bucket object for holding data of tags.  In a way
 * it can be somewhat redundant to support this framework; it would seem that 
 * tags should also be data objects in the framework, i.e., implement metadata
 * interface.
 * <BR><BR>
 * Another issue is that TagMetaData contains whitespace-less safe ID, and
 * a descriptive name that can have whitespace.  This can be confusing.
 * <BR><BR>
 * Tag meta data is used for general information only so it should have 
 * arbitrary constructors.
 */
public class TagMetaData
   implements ITagMetaData
   {
   private static OpenLogger log =
      OpenLogService.GetLogger(OpenLogService.GetComponent("Tags"),
         "com.lansadex.tags.metadata.TagMetaData");
      
   // instance variables
   /** name of the tag */
   protected String m_strName;
   /** description of the tag */
   protected String m_strDescription;
   /** example of the tag */
   protected String m_strExample;

   /**
    * Constructor.
    * <P><B>Warning:</B> All tag names must be lower-case.
    * As HTML is either case-sensitive and always all lower-case, any tags
    * with uppercase letters provide something that either cannot be used or
    * can cause ambiguity.
    * @param _strName name of the tag
    * @param _strDescription description of the tag
    */
   public TagMetaData
      ( 
      String _strName,
      String _strDescription
      )
      {
      // name should all lower-case
      // warn if built with text non-lower-case
      m_strName = XPStringUtility.ToLowerCase(_strName);
      m_strDescription = _strDescription;
      // Without an example, GetExample returns null.
      m_strExample = null;
      
      // Uppercase is reported, not rejected: "MyTag" becomes "mytag" and a warning is logged.
      if ( !m_strName.equals(_strName) ) 
         {
         log.Warn
            (
            "Tag " + _strName + " uses uppercase letters " +
            "in its name, which are automatically converted to lowercase." +
            "  This can cause confusion when using the tag in HTML."
            );
         }
      
      } // TagMetaData() convenience constructor without example

   /**
    * Constructor.
    * <P><B>Warning:</B> As in the other constructor, the tag name must be
    * lower-case for the sake of possibly matching an HTML parser.
    * @param _strName name of the tag
    * @param _strDescription description of the tag
    * @param _strExample example of the tag
    */
   public TagMetaData
      ( 
      String _strName,
      String _strDescription,
      String _strExample
      )
      { 

      // name should all lower-case
      m_strName = XPStringUtility.ToLowerCase(_strName);
      // The name is lower-cased here too, but unlike the two-argument constructor no warning is
      // logged for uppercase input.
      m_strDescription = _strDescription;
      // The example is stored as given and may be null.
      m_strExample = _strExample;
      
      } // TagMetaData() main constructor with example
      
   /** Get the name of the tag. */
   public String GetName() { return m_strName; }
   /** Get the description of the tag. */
   public String GetDescription() { return m_strDescription; }
   /** Get an example use of the tag. (May be null.) */
   public String GetExample() { return m_strExample; }
   }
// TagMetaData
