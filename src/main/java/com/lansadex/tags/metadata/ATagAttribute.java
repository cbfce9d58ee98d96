package com.lansadex.tags.metadata;

import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.tags.constants.AttributeType;

/**
 * A TagAttribute is a data structure for storing constant information about a 
 * tag attribute.  An attribute is either optional, with default value either 
 * null or a supplied value, or required, and requiring a user-supplied value.
 * <BR><BR>
 * Optional attributes are useful because the user of the tag does not need to 
 * explicitly set the value, and on the other hand the tag can make itself more
 * flexible since it can compare the value of the null default to determine 
 * if the tag has behaved in a non-default fashion.  This is of particular 
 * importance in the case where some users of the tag want one behavior and 
 * others want another behavior, but the vast majority does not need to 
 * bother with the details and will just want to use the default.
 */
public abstract class ATagAttribute 
   {
   // instance variables
   /** name of the attribute */
   protected String m_strName;
   /** description of the attribute */
   protected String m_strDescription;
   /** Details the data type of the attribute. */
   protected final AttributeType m_Type;

   /**
    * Constructor.  Asserts safety of the name.
    * Asserts on the null of the type.
    * @param _strName Name of the attribute
    * @param _strDescription Description of the attribute
    * @param _type Details the data type of the attribute.
    */
   protected ATagAttribute
      (
      String _strName, 
      String _strDescription,
      AttributeType _type
      ) 
      { 
      // Fields are set before the checks so the error messages can include the name and
      // description; a null name or description prints as "null".
      m_strName = _strName;
      m_strDescription = _strDescription;
      m_Type = _type;

      // Only the type is checked for null here; subclasses pass m_Type to
      // AttributeType.ValidateTypeSafety, so it must be set before their checks run.
      if ( null == m_Type )
         {
         throw new XPIllegalArgumentException
            ("Cannot create Tag Attribute with null AttributeType.  Tag: " + 
             m_strName + " Description: " + m_strDescription + ".");
         } // end if

      // Runs last because it reads m_strName rather than the argument. An override in a subclass
      // would run before that subclass's own field initializers.
      CheckNameSafety();
      }
      // ATagAttribute() main constructor
         
   /**
    * Determines whether this attribute is required to be set by the user.
    * @return true if the attribute must be set, false if it is optional.
    */
   public abstract boolean GetIsRequired();
   
   /**
    * Retrieves the default value for this attribute.  This applies only to
    * optional attributes.
    * @return the default value.
    */
   public abstract String GetDefaultValue();

   /**
    * Get the name of the attribute.
    * @return name of the attribute
    */
   public String GetName()
      {
      return m_strName;
      }
      // GetName()

   /**
    * Get the description of the attribute.
    * @return description of the attribute
    */
   public String GetDescription()
      {
      return m_strDescription;
      }
      // GetDescription()

   /**
    * Retrieves the AttributeType for this attribute.
    * @return the data type for this attribute.
    */
   public AttributeType GetType() { return m_Type; }
   
   /**
    * Asserts that the attribute name is safe.
    */
   protected void CheckNameSafety()
      {
      // Only carriage return, line feed, tab and space are rejected; other whitespace, such as a
      // form feed, is not checked. Example: "my attr" throws, "myAttr" is accepted.
      if
         (
         XPStringUtility.IndexOf(m_strName, "\r") >= 0
         ||
         XPStringUtility.IndexOf(m_strName, "\n") >= 0
         ||
         XPStringUtility.IndexOf(m_strName, "\t") >= 0
         ||
         XPStringUtility.IndexOf(m_strName, " ") >= 0
         )
         {
         throw new XPFormatException
            (
            "TagAttribute name cannot contain whitespace.  " +
            "Tag: " + m_strName + " Description: " + m_strDescription + "."
            );
         }
         // if

      }
      // CheckNameSafety()

   }
// ATagAttribute
