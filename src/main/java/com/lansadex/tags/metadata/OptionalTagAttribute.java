package com.lansadex.tags.metadata;

import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.tags.constants.AttributeType;

/**
 * For some insight into the design of this class, tag attributes are either 
 * specified as optional or required.
 * <BR><BR>
 * Optional attributes have a default value, and when they are not set, are 
 * set to that default value.
 * <BR><BR>
 * The OptionalTagAttribute holds the metadata for an optional attribute for a 
 * tag.
 */
public class OptionalTagAttribute
   extends ATagAttribute
   {
   /**
    * Shared by all instances and used only to log a failed default-value check.
    */
   private static OpenLogger log =
      OpenLogService.GetLogger(OpenLogService.GetComponent("Tags"),
         "com.lansadex.tags.metadata.OptionalTagAttribute");

   protected String m_strDefaultValue = null;

   /**
    * Constructor.  Sorry for the excess arguments, just want to make sure the
    * developer knows this is an optional attribute, that there is no post-
    * construction way to set data anywhere in these definition structures,
    * and if a default value were optional, this class would be silly.
    * @param _strName Name of the attribute
    * @param _strDescription Description of the attribute
    * @param _type Details the data type of the attribute.
    * @param _strDefaultValue String representation of the default value for the
    * attribute.  This must be convertible to a _type.
    */
   public OptionalTagAttribute
      (
      String _strName,
      String _strDescription,
      AttributeType _type,
      String _strDefaultValue
      ) 
      { 
      // The superclass checks the type for null and the name for whitespace before the default is
      // stored, so those failures are raised first.
      super(_strName, _strDescription, _type);

      m_strDefaultValue = _strDefaultValue;
      // Must follow the assignment above because it validates the field, not the argument. A
      // default that does not convert to the type makes the constructor throw.
      CheckDefaultValue();

      } 
      // OptionalTagAttribute() main constructor
   
   /**
    * Returns flag for whether this attribute is required (true) or optional
    * (false).
    */
   public boolean GetIsRequired() 
      {
      return false;
      }
   
   /**
    * Returns the default value for this optional attribute.  Null should not
    * be considered an invalid value because it is semantically valid.  Also,
    * attributes which have null default values but which are specified as 
    * optional will not throw error.  This allows users of a tag library to
    * define convenience tags which take care of certain attributes by
    * policy. 
    */
   public String GetDefaultValue() { return m_strDefaultValue; }

   /**
    * Asserts that the default value for an optional attribute is of the 
    * appropriate type, throwing an error if not.
    */
   protected void CheckDefaultValue()
      {
      // Any exception from validation, checked or not, is logged and rethrown as XPFormatException
      // with the original as its cause, so callers handle one exception type.
      try
         {
         AttributeType.ValidateTypeSafety(m_strDefaultValue, m_Type);
         return;
         }
         // try
      catch (Exception e) 
         {
         String strError =
            "Illegal optional attribute. Unable to convert default value " +
            m_strDefaultValue + " to type " + m_Type + ".  Tag: " + 
            m_strName + " Description: " + m_strDescription + ".";
         log.Error(e, strError);
         throw new XPFormatException(strError, e);
         }
         // catch
      }
      // CheckDefaultValue()

   }
// OptionalTagAttribute
