package com.lansadex.tags.metadata;

import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.tags.constants.AttributeType;

/**
 * For some insight into the design of this class, tag attributes are either 
 * specified as optional or required.
 * <BR><BR>
 * Required attributes do not have safe defaults, so when they are not set,
 * the tag can usually not make sensible choices.  Therefore, they throw error.
 * Developers should keep this in mind. 
 * <BR><BR>
 * A RequiredTagAttribute holds the metadata for required attribute for a tag.
 */
public class RequiredTagAttribute
   extends ATagAttribute
   {
   private static OpenLogger log =
      OpenLogService.GetLogger(OpenLogService.GetComponent("Tags"),
         "com.lansadex.tags.metadata.RequiredTagAttribute");

   /**
    * Constructor.  DOES NOT provivide the ability to specify a default value.
    * @param _strName Name of the attribute
    * @param _strDescription Description of the attribute
    */
   public RequiredTagAttribute
      (
      String _strName,
      String _strDescription
      ) 
      { 
      // Without an explicit type the attribute is treated as a string.
      super(_strName, _strDescription, AttributeType.STRING);
      }

   /**
    * Constructor.  DOES NOT provivide the ability to specify a default value.
    * @param _strName Name of the attribute
    * @param _strDescription Description of the attribute
    * @param _type Details the data type of the attribute.
    */
   public RequiredTagAttribute
      (
      String _strName,
      String _strDescription,
      AttributeType _type
      ) 
      { 
      super(_strName, _strDescription, _type);
      }
      // RequiredTagAttribute() main constructor
      
   /**
    * Returns flag for whether this attribute is required (true) or optional
    * (false).
    */
   public boolean GetIsRequired()
      {
      return true;
      }
   
   /**
    * Required attributes have no default value, so this always returns null.
    */
   public String GetDefaultValue()
      {
      // GetIsRequired, not this value, tells required from optional, since an optional attribute
      // may also have a null default.
      return null;
      }

   /**
    * Determines whether the supplied input is acceptable for this required 
    * attribute.
    * @param _strValue the string representation of the value supplied by some
    * tag parser.
    */
   public void CheckValue(String _strValue)
      {
      // Unlike the optional case, validation happens per supplied value rather than at
      // construction, so the caller must call this for each parsed input.
      try
         {
         AttributeType.ValidateTypeSafety(_strValue, m_Type);
         return;
         }
         // try
      catch (Exception e)
         {
         // The logged error and the thrown exception carry the same text, including the rejected
         // input, the type and the attribute's name and description.
         String strError =
            "Illegal value for required attribute." +
            "  Unable to convert supplied input " + _strValue +
            " to type " + m_Type + ".  Tag: " + m_strName +
            " Description: " + m_strDescription + ".";
         log.Error(e, strError);
         throw new XPFormatException(strError, e);
         }
         // catch
      }
      // CheckValue(String)

   }
   // RequiredTagAttribute
