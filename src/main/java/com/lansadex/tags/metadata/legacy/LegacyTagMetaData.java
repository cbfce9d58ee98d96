package com.lansadex.tags.metadata.legacy;

import com.lansadex.tags.metadata.ITagMetaData;

/**
 * Tag meta data is used for general information only so it should have 
 * arbitrary constructors.  Unlike TagMetaData, names are stored as given.
 */
public class LegacyTagMetaData
   implements ITagMetaData
   {
      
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
   public LegacyTagMetaData
      ( 
      String _strName,
      String _strDescription
      )
      {
      // name should all lower-case
      m_strName = _strName;
      // Unlike TagMetaData, the name is stored exactly as given, with no lower-casing and no
      // warning; "MyTag" stays "MyTag".
      m_strDescription = _strDescription;
      // Without an example, GetExample returns null.
      m_strExample = null;
      
      } // LegacyTagMetaData() convenience constructor without example

   /**
    * Constructor.
    * <P><B>Warning:</B> As in the other constructor, the tag name must be
    * lower-case for the sake of possibly matching an HTML parser.
    * @param _strName name of the tag
    * @param _strDescription description of the tag
    * @param _strExample example of the tag
    */
   public LegacyTagMetaData
      ( 
      String _strName,
      String _strDescription,
      String _strExample
      )
      { 

      // name should all lower-case
      m_strName = _strName;
      // As in the two-argument form, the name keeps its case; the example is stored as given and
      // may be null.
      m_strDescription = _strDescription;
      m_strExample = _strExample;
      
      } // LegacyTagMetaData() main constructor with example
      
   /** Get the name of the tag. */
   public String GetName() { return m_strName; }
   /** Get the description of the tag. */
   public String GetDescription() { return m_strDescription; }
   /** Get an example use of the tag. (May be null.) */
   public String GetExample() { return m_strExample; }
   }
// LegacyTagMetaData
