package com.lansadex.transformer.xml;

/**
 * Since the type of value returned from an IMarkupFragment.GetFragment() object 
 * is inconsistent depending on what kind of value the fragment represents, there
 * needs to be an enum that allows the Transformer and possibly other components
 * to infer what the return value of GetFragment() represents.
 */
public enum PTMarkupFragmentTypes 
{
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a finished string representing the markup that the fragment 
   * represents.  Currently the up level subsystems are the only ones that would
   * know a markup fragment is finished.
   */
  PT_MARKUP_FRAGMENT_TYPE_FINISHED                  (1, "PT_MARKUP_FRAGMENT_TYPE_FINISHED"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is an IXMLFragment object representing the PT XML to be used to 
   * represent the thing that this markup fragment represents.  This XML is 
   * translated in place as part of the transformer's write method.
   */
  PT_MARKUP_FRAGMENT_TYPE_PT_XML           (2, "PT_MARKUP_FRAGMENT_TYPE_PT_XML"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a string representing the Lansadex IPP namespace identifyer which
   * the PT XML that is associated with this type of fragment must be wrapped in.
   */
  PT_MARKUP_FRAGMENT_TYPE_IPP              (3, "PT_MARKUP_FRAGMENT_TYPE_IPP"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a string representing the Lansadex extended XHTML namespace identifyer 
   * which the PT XML that is associated with this type of fragment must be 
   * wrapped in.
   */
  PT_MARKUP_FRAGMENT_TYPE_XUI              (4, "PT_MARKUP_FRAGMENT_TYPE_XUI"),
  /**
   * This indicates that the final IMarkupFragment object representing a client 
   * tag for a page markup contains a string object representing the title 
   * information.  This title information is formatted by the transformer and 
   * unlike most other values to be used to wrap markup of this type, the 
   * exact syntax of this tag is known by the transformer itself.
   */
  PT_MARKUP_FRAGMENT_TYPE_TITLE            (5, "PT_MARKUP_FRAGMENT_TYPE_TITLE"),
  /**
   * This indicates that the final IMarkupFragment object representing a client
   * tag for a page, an AJAX request call stack, or portlet token tag for a 
   * portlet rendering is a string object representing the gateway url to access
   * this chrome tag.
   */
  PT_MARKUP_FRAGMENT_TYPE_GATEWAY_URL      (6, "PT_MARKUP_FRAGMENT_TYPE_GATEWAY_URL"),
  /**
   * This indicates that the final IMarkupFragment object is a string describing
   * the chrome style associated with the currently set portal theme.
   */
  PT_MARKUP_FRAGMENT_TYPE_FIX_FN           (7, "PT_MARKUP_FRAGMENT_TYPE_FIX_FN"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a string representing the secure gateway url, if one exists, 
   * to access this secure client tag.  If a secure gateway url does not exist
   * the corresponding IMarkupFragment object must be a NULL object.
   */
  PT_MARKUP_FRAGMENT_TYPE_SECURE_GATEWAY_URL  (8, "PT_MARKUP_FRAGMENT_TYPE_SECURE_GATEWAY_URL"),
  /**
   * This indicates that the GetFragment() of the correspond IMarkupFragment
   * object is the string representing the PT_URI attribute stringvalue 
   * representing the PT URI, including the metadata, necessary for this tag
   * to provide the UI to edit the pattern node it represents.
   */
  PT_MARKUP_FRAGMENT_TYPE_PT_URI            (9, "PT_MARKUP_FRAGMENT_TYPE_PT_URI"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a string representing the refresh attribute that can be placed in
   * a meta tag to cause this tab or client tag to automatically refresh with the
   * referenced url as the source.    
   */
  PT_MARKUP_FRAGMENT_TYPE_REFRESH_URL             (10, "PT_MARKUP_FRAGMENT_TYPE_REFRESH_URL"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a string representing the error code to be attached to the attribute
   * "plm:resstatus".
   */
  PT_MARKUP_FRAGMENT_TYPE_ERRORCODE               (11, "PT_MARKUP_FRAGMENT_TYPE_ERRORCODE"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a string representing the error message to be attached to the attribute
   * "plm:reserror".
   */
  PT_MARKUP_FRAGMENT_TYPE_ERRORMESSAGE            (12, "PT_MARKUP_FRAGMENT_TYPE_ERRORMESSAGE"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a resource stream to be placed directly into the PLM:RESBODY tag.
   */
  PT_MARKUP_FRAGMENT_TYPE_RESBODY                 (13, "PT_MARKUP_FRAGMENT_TYPE_RESBODY"),
  /**
   * This is a tag only (body ignored).  This indicates that the GetFragment()
   * of the corresponding IMarkupFragment contains the string version of a boolean
   * value that determines whether or not we put out the PLM:RESSTATUS tag wrapper
   * to the client.
   */
  PT_MARKUP_FRAGMENT_TYPE_RESSTATUS               (14, "PT_MARKUP_FRAGMENT_TYPE_RESSTATUS"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a stack of exceptions (in the case of portal chrome, ghost tag,
   * and portlet render client tag, this will be the exception to be shown on the
   * tab, in the case of the portlet gesture tag, we will be putting out the text
   * of all the exceptions in the stack).
   */
  PT_MARKUP_FRAGMENT_TYPE_EXCEPTIONSTACK          (15, "PT_MARKUP_FRAGMENT_TYPE_EXCEPTIONSTACK"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a timeout in seconds which is used to create an attribute on 
   * the gateway url attribute.
   */
  PT_MARKUP_FRAGMENT_TYPE_PORTLET_TIMEOUT         (16, "PT_MARKUP_FRAGMENT_TYPE_PORTLET_TIMEOUT"),
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * object is a timeout in seconds which is used to create an attribute on
   * the gateway url attribute.
   */
  PT_MARKUP_FRAGMENT_TYPE_EFFECTIVE_PORTLET_TIMEOUT (17, "PT_MARKUP_FRAGMENT_TYPE_EFFECTIVE_PORTLET_TIMEOUT"),
  /**
   * This indicatest that the GetFragment() of the corresponding IMarkupFragment
   * is string representing a custom header fragment for when the portal writes
   * out the beginning HTML tag of a page. 
   */
  PT_MARKUP_FRAGMENT_TYPE_BEGIN_HTML               (18, "PT_MARKUP_FRAGMENT_TYPE_BEGIN_HTML"), 
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * is an xhtml string representing markup that needs to be put within the head
   * block after all of the standard portal css and scripts have been appened
   * to the head of the document.
   */
  PT_MARKUP_FRAGMENT_TYPE_END_HEAD                (19, "PT_MARKUP_FRAGMENT_TYPE_END_HEAD"),  
  /**
   * This indicates that the GetFragment() of the corresponding IMarkupFragment
   * is an xhtml string representing a custom header fragment for when the portal
   * writes out the beginning HEAD tag of a page.
   */
  PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD               (20, "PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD"),
  /**
   * This is used when an invalid type is set in the transformer.
   */
  PT_MARKUP_FRAGMENT_TYPE_INVALID                 (21, "PT_MARKUP_FRAGMENT_TYPE_INVALID");
  
  /**
   * Enum constructors are private, so the set of types is fixed at the 21 listed. The display
   * string is a separate literal, not name(), so renaming a constant without editing its string
   * leaves toString() showing the old text.
   */
  private PTMarkupFragmentTypes(int _nFragmentType, String _strFragmentType)
  { m_nFragmentType = _nFragmentType; m_strFragmentType = _strFragmentType; }
  /**
   * Values run from 1 to 21 with no 0. GetMarkupFragmentType decodes these integers, so changing
   * or reusing one changes how stored values map back to types.
   */
  private int m_nFragmentType;
  /**
   * This string is read only by toString(). For example, PT_MARKUP_FRAGMENT_TYPE_IPP prints as
   * "PT_MARKUP_FRAGMENT_TYPE_IPP (3)".
   */
  private String m_strFragmentType;
  
  /**
   * This method is used to obtain the integer value representing the 
   * fragment type.  This is to allow static lookups to be done at a later
   * time for encoding the type to persistent storage.
   * @return an integer value representing the fragment type that this enumerated
   * value represents.
   */
  public int toInt() { return m_nFragmentType; }
  
  /**
   * The to string method simply returns a representation of this fragment 
   * type.
   */
  @Override
  public String toString() { return m_strFragmentType + " (" + m_nFragmentType + ")"; }
  
  /**
   * Convenience static method that performs a static lookup of the MarkupFragementType
   * that matches the provided integer value.
   * @param _nFragmentType The integer description of the fragment type.
   * @return An invalid type if there is no matching value.
   */
  public static PTMarkupFragmentTypes GetMarkupFragmentType(int _nFragmentType)
  {
    // values() returns a new array on each call, so every lookup allocates and then scans up to 21
    // entries in declaration order.
    PTMarkupFragmentTypes[] arTypes = PTMarkupFragmentTypes.values();
    for (PTMarkupFragmentTypes type : arTypes)
    {
      // Matching uses the stored integer, not ordinal(). FINISHED has ordinal 0 but integer 1, so
      // 0 finds nothing, and the first constant with an equal integer is returned.
      if (type.toInt() == _nFragmentType)
        return type;
    }
    // Unlike the other lookups in this package, unknown integers such as 0, 22 or negatives do not
    // throw. They become INVALID, so callers cannot tell an unknown value from an explicit 21.
    return PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_INVALID;
  }
}
