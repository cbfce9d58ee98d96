/*
 * Serves one tag instance while a page renders. It reads the tag's attributes from an XML fragment
 * and resolves values that start with '$' against state variables, data collections or i18n
 * strings. Resolved values are cached per attribute kind (PTUI or XHTML) and can be converted to
 * typed values, falling back to the attribute's declared default. Init must run before anything
 * logs, and SetTagVisitor must run before any method that needs the environment, state, JavaScript
 * collection or parent/child lookups. DisplayTag wraps the tag's output, and ValidateContext
 * checks required attributes, child tags and parent tags.
 */
package com.lansadex.tags.engine.helper;

import com.lansadex.openfoundation.reflect.XPIllegalAccessException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.ATag;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.ITagState;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.constants.AttributeType;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.data.IDataObject;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.ITagHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagStateHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.tags.metadata.ATagAttribute;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.transformer.xml.PTXMLTypes;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class TagHelper implements ITagsObject, ITagHelper{

	/**
	 * Set by Init and used for every warning and error below, so Init must run before any path
	 * that can log.
	 */
	private IOKLogger m_logger;

	/**
	 * Name of the request-scope state variable that holds the next value handed out by
	 * GetUniqueID.
	 */
	public static final String UNIQUE_ID_COUNTER_KEY = "uniqueidcounter";
	public static final String UNIQUE_ID_KEY = "uniqueid";


    /**
     * Set by Init; GetLogger asks it for the tag logger.
     */
    protected ITagApplication m_tagApplication;

    /**
     * Supplies environment, state, the page JavaScript collection and tag-tree lookups. It is set
     * by SetTagVisitor and cleared by ReleaseTagVisitor, and every method that dereferences it
     * needs it set.
     */
    protected ITagVisitor m_tagVisitor = null;
    /**
     * Raw attribute rows; each row has a type, a name and a value, read by index.
     */
    protected IXMLFragment m_attributeXMLFragment;
    /**
     * Resolved PTUI attribute values keyed by attribute name. Reach it through
     * getM_processedPTAttributes, which creates it on first use.
     */
    private  XPHashtable m_processedPTAttributes;
    /**
     * Becomes true on the first ProcessAllAttributes call, so later calls skip the walk over the
     * fragment.
     */
    protected boolean m_bPTAttributesProcessed;

    /**
     * Resolved XHTML attribute values keyed by name. It is created lazily by
     * getM_processedXMLAttributes and filled the same way as the PTUI cache.
     */
    private  XPHashtable m_processedXMLAttributes;
    protected String m_strXMLAttributeDisplaystring;
    /**
     * Becomes true on the first ProcessAllXMLAttributes call so the XHTML rows are walked at most
     * once.
     */
    protected boolean m_bXMLAttributesProcessed;

    /**
     * Body rendered by ProcessTagBody; may be null, in which case no body output is produced.
     */
    protected IDisplayElement m_tagBody;
    protected ATag m_tag;

    protected IOKLogger m_tagLogger = null;

    /**
     * Id handed out by GetUniqueID; it stays null until the first call and is then reused.
     */
    protected String m_strUniqueID;

    /**
     * Only stores the inputs and resets state; logger and application come later from Init, and
     * the visitor from SetTagVisitor. The attribute caches and unique id are all built lazily.
     */
    public TagHelper(IXMLFragment _attributeXMLFragment,
                     IDisplayElement _tagBody,
                     ATag _Tag)
    {
        m_attributeXMLFragment            = _attributeXMLFragment;
        m_bXMLAttributesProcessed         = false;
        m_strXMLAttributeDisplaystring    = null;
        m_bXMLAttributesProcessed         = false;
        m_tagBody                         = _tagBody;
        m_tag                             = _Tag;
        m_strUniqueID                     = null;
    }

    public void Init(ITagApplication application)
    {
    	// Fetches the logger before storing the application; GetLogger below fetches its own
    	// logger separately from the same application.
    	m_logger = application.GetLogger(this);
    	m_tagApplication = application;
    }

    public IEnvironment GetEnvironment()
    {
        // Fails if no visitor is set, so call only between SetTagVisitor and ReleaseTagVisitor.
        return m_tagVisitor.GetEnvironment();
    }


    public ITagStateHelper GetState()
    {
        // Delegates to the visitor's state; GetUniqueID, DisplayTag and variable lookup all go
        // through here.
        return m_tagVisitor.GetState();
    }


    /**
     * Returns the tag logger, creating it for the calling object on the first call.
     */
    public IOKLogger GetLogger(Object callingObject)
    {
        // The first caller decides which object the logger is created for; later calls with a
        // different object still get that same cached logger.
        if (m_tagLogger == null) {
            m_tagLogger = m_tagApplication.GetLogger(callingObject);
        }

        return m_tagLogger;

    }

    public HTMLElement ProcessTagBody()
    {
        // The check runs before the null-body test, so a NO_BODY tag throws even when it has no
        // body.
        if (TagType.NO_BODY == m_tag.GetTagType())
        {
            throw new XPIllegalAccessException("Tags of type NO_BODY cannot call ProcessTagBody.");
        }

        if (null != m_tagBody)
        {
            // Renders the body with the current visitor, so nested tags see the same environment
            // and state.
            HTMLElement result = m_tagBody.Display(m_tagVisitor);
            return result;
        }

        return null;
    }

    public void AddJavascript(HTMLScriptCollection _script)
    {
        // Appends to the visitor's page-level script collection instead of returning markup to the
        // caller.
        m_tagVisitor.GetJavaScriptCollection().AddInnerHTMLElement(_script);
    }
    
    public int HasParentTag(ITagMetaData _parentTag)
    {
        // Passes this tag's library metadata along with the wanted parent; the visitor's count
        // comes back unchanged.
        return m_tagVisitor.HasParentTag(_parentTag,m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData());
    }

    public int HasChildTag(ITagMetaData _childTag)
    {
        // One-slot result array; the visitor writes its finding for the single requested child
        // into index 0.
        Object [] nResults = new Object[1];

        if (!m_tagVisitor.HasChildTags(new ITagMetaData [] {_childTag}, nResults,
            m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData()))
        {
            // A false answer from the visitor maps to 0 without reading the slot; otherwise the
            // slot is converted to an int.
            return 0;
        }
        else
        {
            return XPConvert.ToInteger((nResults[0]));
        }
    }

    /**
     * This method gets a PTUI_ATT-type attribute and asserts that the attribute is of type string.
     * Variable and I18N string replacement is performed on the value.
     *
     * @param _attribute
     * @return The attribute value as a String
     */
    public String GetAttributeAsString(ATagAttribute _attribute)
    {
        // Type check comes first: asking for a STRING on an attribute declared INT throws
        // XPFormatException before any lookup.
        CheckAttribute(_attribute, AttributeType.STRING);

        return InternalGetAttribute(_attribute);
    }


    public int GetAttributeAsInt(ATagAttribute _attribute)
    {
        CheckAttribute(_attribute, AttributeType.INT);

        // InternalGetAttribute already substitutes the default when the attribute is absent, so
        // the value here may be the default.
        String strValue = InternalGetAttribute(_attribute);
        int nResult;

        // On parse failure the default is tried only if one exists and differs from the bad value.
        // Example: value "abc" with default "5" returns 5 and logs a warning. Value "abc" with no
        // default throws. An absent attribute with default "x" arrives as "x", equals the default,
        // and throws.
        try
        {
            nResult = XPConvert.ToInteger(strValue);
        }
        catch (Exception e)
        {
            String strDefault = _attribute.GetDefaultValue();
            // When the failing value is the default itself, retrying would fail the same way, so
            // the error is raised with the original exception as cause.
            if (null == strDefault || 0 == XPStringUtility.Compare(strValue, strDefault))
            {
                throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
											strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.INT + ".", e);
            }
            else
            {
                // This parse is not inside a try; a default that differs from the value but is
                // itself not an int throws straight out of the method.
                nResult = XPConvert.ToInteger(strDefault);
                m_logger.Warn(e, "In Tag " + m_tag.GetName() + ", Attribute " +
                                 _attribute.GetName() + " with value " +
								 strValue + " was unable to be converted to type " +
                                 AttributeType.INT + ".  Using default value " +
                                 strDefault + ".");
            }
        }

        return nResult;
    }

    /**
     * Same resolve, parse and default-fallback scheme as GetAttributeAsInt, using
     * XPConvert.ToBoolean.
     */
    public boolean GetAttributeAsBoolean(ATagAttribute _attribute)
    {
        CheckAttribute(_attribute, AttributeType.BOOLEAN);

        String strValue = InternalGetAttribute(_attribute);
        boolean bResult;

        try
        {
            bResult = XPConvert.ToBoolean(strValue);
        }
        catch (Exception e)
        {
            String strDefault = _attribute.GetDefaultValue();
            if (null == strDefault || 0 == XPStringUtility.Compare(strValue, strDefault))
            {
                throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
											strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.BOOLEAN + ".", e);	
            }
            else
            {
                bResult = XPConvert.ToBoolean(strDefault);
                m_logger.Warn(e, "In Tag " + m_tag.GetName() + ", Attribute " +
                                 _attribute.GetName() + " with value " +
								 strValue + " was unable to be converted to type " +
                                 AttributeType.BOOLEAN + ".  Using default value " +
                                 strDefault + ".");
            }
        }

        return bResult;
    }

    /**
     * Same fallback scheme as GetAttributeAsInt, with the rule that the value must be exactly one
     * character.
     */
    public char GetAttributeAsChar(ATagAttribute _attribute)
    {
        CheckAttribute(_attribute, AttributeType.CHAR);

        String strValue = InternalGetAttribute(_attribute);
        char cResult;

        try
        {
            // "ab" or "" fails here. A null value throws from length(), and that exception is also
            // caught and handled as a conversion failure.
            if (1 != strValue.length())
            {
                throw new XPFormatException("String not of length 1, so it could not be converted to a char: " +
                                            strValue);
            }
            cResult = strValue.charAt(0);
        }
        catch (Exception e)
        {
            String strDefault = _attribute.GetDefaultValue();
            if (null == strDefault || 0 == XPStringUtility.Compare(strValue, strDefault))
            {
                throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
											strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.CHAR + ".", e);	
            }
            else
            {
                // Takes the first character of the default without a length check. Default "xy"
                // yields 'x', and an empty default makes charAt throw.
                cResult = strDefault.charAt(0);
                m_logger.Warn(e, "In Tag " + m_tag.GetName() + ", Attribute " +
                                 _attribute.GetName() + " with value " +
								 strValue + " was unable to be converted to type " +
                                 AttributeType.CHAR + ".  Using default value " +
                                 strDefault + ".");
            }
        }

        return cResult;
    }

    public double GetAttributeAsDouble(ATagAttribute _attribute)
    {
        CheckAttribute(_attribute, AttributeType.DOUBLE);

        String strValue = InternalGetAttribute(_attribute);
        double dResult;

        try
        {
            dResult = XPConvert.ToDouble(strValue);
        }
        catch (Exception e)
        {
            String strDefault = _attribute.GetDefaultValue();
            if (null == strDefault || 0 == XPStringUtility.Compare(strValue, strDefault))
            {
                throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
										    strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.DOUBLE + ".", e);	
            }
            else
            {
                dResult = XPConvert.ToDouble(strDefault);
                m_logger.Warn(e, "In Tag " + m_tag.GetName() + ", Attribute " +
                                 _attribute.GetName() + " with value " +
								 strValue + " was unable to be converted to type " +
                                 AttributeType.DOUBLE + ".  Using default value " +
                                 strDefault + ".");
            }
        }

        return dResult;
    }

    /**
     * Same resolve, parse and default-fallback scheme as GetAttributeAsInt, using
     * XPConvert.ToLong.
     */
    public long GetAttributeAsLong(ATagAttribute _attribute)
    {
        CheckAttribute(_attribute, AttributeType.LONG);

        String strValue = InternalGetAttribute(_attribute);
        long lResult;

        try
        {
            lResult = XPConvert.ToLong(strValue);
        }
        catch (Exception e)
        {
            String strDefault = _attribute.GetDefaultValue();
            if(null == strDefault || 0 == XPStringUtility.Compare(strValue, strDefault))
            {
                throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
											strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.LONG + ".", e);	
            }
            else
            {
                lResult = XPConvert.ToLong(strDefault);
                m_logger.Warn(e, "In Tag " + m_tag.GetName() + ", Attribute " +
                                 _attribute.GetName() + " with value " +
								 strValue + " was unable to be converted to type " +
                                 AttributeType.LONG + ".  Using default value " +
                                 strDefault + ".");
            }
        }

        return lResult;
    }

    /**
     * Unlike the numeric getters, failure is signalled by Scope.GetScope returning null rather
     * than by an exception. The thrown errors therefore carry no cause.
     */
    public Scope GetAttributeAsScope(ATagAttribute _attribute)
    {
        CheckAttribute(_attribute, AttributeType.SCOPE);

        String strValue = InternalGetAttribute(_attribute);
		Scope result = null;

        result = Scope.GetScope(strValue);

        if (null == result)
        {
            String strDefault = _attribute.GetDefaultValue();
            if (null == strDefault || 0 == XPStringUtility.Compare(strValue, strDefault))
            {
                throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
											strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.SCOPE + ".");	
            }
            else
            {
				// The default is also run through GetScope; an unknown default name throws instead
				// of returning null.
				result = Scope.GetScope(strDefault);
				if (null != result)
				{
					m_logger.Warn("In Tag " + m_tag.GetName() + ", Attribute " +
									_attribute.GetName() + " with value " +
									strValue + " was unable to be converted to type " +
									AttributeType.SCOPE + ".  Using default value " +
									strDefault + ".");
				}
				else
				{
					throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                                            _attribute.GetName() + " with value " +
											strValue + " and default value " +
                                            strDefault + " was unable to be converted to type " +
                                            AttributeType.SCOPE + ".");
				}
            }
        }

        return result;
    }

    /**
     * This method determines if this tag instance has the given attribute. If the ATagAttribute required
     * value is true, then it returns true. Otherwise, we attempt to get the PTUI_ATT-type attribute,
     * performing variable replacements, and return whether we found one.
     *
     * @param _attribute Check for this ATagAttribute
     * @return True if the tag has the given attribute.
     */
    public boolean HasAttribute(ATagAttribute _attribute)
    {
        // A null type skips the type check, so this only rejects a null attribute.
        CheckAttribute(_attribute, null);

        // Required attributes count as present without looking at the fragment; their presence is
        // checked separately by ValidateRequiredAttributes.
        if (_attribute.GetIsRequired())
        {
            return true;
        }

        // No default substitution here, so an optional attribute that is absent returns false even
        // when it declares a default.
        String strAttribute = InternalGetAttributeFromName(_attribute.GetName(), PTXMLTypes.PT_XML_TYPES_PTUI_ATT);
        return (null != strAttribute);
    }

    /**
     * This method gets a PTUI_ATT-type attribute by name.
     * Variable and I18N string replacement is performed on the value.
     *
     * @param _strAttribute
     * @return The attribute value as a String
     */
    public String GetAttribute(String _strAttribute)
    {
        // Unlike InternalGetAttribute this never falls back to a default; an absent attribute
        // yields null.
        return InternalGetAttributeFromName(_strAttribute, PTXMLTypes.PT_XML_TYPES_PTUI_ATT);
    }

    /** This method retrieves the collection of attribute names for this tag
     * directly specified in ptui tags. The values behind these keys are
     * processed for value replacement first.
     */
    public IXPEnumerator GetAttributeNames()
    {
        // Forces every PTUI row to be resolved so the key set is complete. Rows whose raw value
        // could not be read are logged and left out of the keys.
        ProcessAllAttributes();
        return getM_processedPTAttributes().GetKeys();
    }

    /** This method gets a XML-type attribute. Value replacement is performed on it as for PTUI attributes.
     *
     * @param _strAttribute
     * @return The attribute value as a String
     */
    public String GetXMLAttribute(String _strAttribute)
    {
        // Looks only at XHTML-typed rows, using the separate XHTML cache.
        return InternalGetAttributeFromName(_strAttribute, PTXMLTypes.PT_XML_TYPES_XHTML_ATT);
    }

    public boolean HasXMLAttribute(String _strAttribute)
    {
        // True only when a value came back. An unresolvable '$' reference returns null on its
        // first lookup, and the cache then holds an empty string for it.
        String strAttribute = InternalGetAttributeFromName(_strAttribute, PTXMLTypes.PT_XML_TYPES_XHTML_ATT);
        return (null != strAttribute);
    }

    /**
     *
     * Retrieves the default value if the attribute has no value.
     *
     * @param _attribute
     */
    protected String InternalGetAttribute(ATagAttribute _attribute)
    {
        // An empty string counts as a value; the default is used only when the lookup yields null.
        // Example: "$missing" with default "10" fails replacement, returns null, and this method
        // returns "10".
        String strAttribute = InternalGetAttributeFromName(_attribute.GetName(),
            PTXMLTypes.PT_XML_TYPES_PTUI_ATT);

        if ( (null == strAttribute) && (null != _attribute.GetDefaultValue()) )
        {
            return _attribute.GetDefaultValue();
        }

        return strAttribute;
    }

    protected String InternalGetAttributeFromName(String _strAttribute, PTXMLTypes _eXMLAttributeType)
    {
        // Processing errors are logged and ignored by default; only ValidateRequiredAttributes
        // asks for them to propagate.
        return InternalGetAttributeFromName(_strAttribute, _eXMLAttributeType, true);
    }

    protected String InternalGetAttributeFromName(String _strAttribute, PTXMLTypes _eXMLAttributeType, boolean _bIgnoreProcessingErrors)
    {
        Object oAttribute;
        // The cache is chosen by the requested type; any type other than PTUI or XHTML is logged
        // and answered with null.
        if (PTXMLTypes.PT_XML_TYPES_PTUI_ATT == _eXMLAttributeType)
        {
            oAttribute = this.getM_processedPTAttributes().GetElement(_strAttribute);
        }
        else if (PTXMLTypes.PT_XML_TYPES_XHTML_ATT == _eXMLAttributeType)
        {
            oAttribute = this.getM_processedXMLAttributes().GetElement(_strAttribute);
        }
        else
        {
            m_logger.Error("Attempting to get attribute " + _strAttribute +
                " of illegal type " + _eXMLAttributeType);
            return null;
        }

        // A cached entry is returned without re-reading or re-resolving the row, so resolution
        // happens once per name and type.
        if (null != oAttribute)
        {
            return (String)oAttribute;
        }

        // An empty fragment answers null at once, and nothing is cached.
        if (m_attributeXMLFragment.GetNumberOfRows() == 0)
        {
            return null;
        }

        // Linear scan over the fragment; the first row whose type and name both match wins, and
        // later duplicates are never read.
        for (int iAtt = 0; iAtt < m_attributeXMLFragment.GetNumberOfRows(); iAtt++)
        {
            PTXMLTypes eXMLType = m_attributeXMLFragment.GetType(iAtt);

            if (_eXMLAttributeType == eXMLType)
            {
                String strAttributeName = m_attributeXMLFragment.GetName(iAtt);

                // compareTo gives an exact, case-sensitive match, so "Width" and "width" are
                // different attributes.
                if (0 == strAttributeName.compareTo(_strAttribute))
                {
                    String strAttribute;
                    try
                    {
                        // If reading the raw value throws, it becomes null. ProcessAttribute hands
                        // null back as is, so null is both cached and returned.
                        strAttribute = m_attributeXMLFragment.GetValue(iAtt);
                    }
                    catch (Exception e)
                    {
                    	m_logger.Error(e, "In Tag " + m_tag.GetName() +
                            ", Attribute " + strAttributeName +
                            " was unable to be converted to a String.");
                       	strAttribute = null;
                    }

                    String strAttributeToCache;
                    try
                    {
                        strAttribute = ProcessAttribute(strAttribute);
                        strAttributeToCache = strAttribute;
                    }
                    catch(XPIllegalArgumentException xpiae)
                    {
                        // When ignoring, the failure is cached as an empty string while this call
                        // returns null. When not ignoring, the exception propagates and nothing is
                        // cached, so a later lookup tries again.
                        if (_bIgnoreProcessingErrors)
                        {
                            m_logger.Error(xpiae, "Ignoring failed attribute processing for Tag " +
                                m_tag.GetName() + " and Attribute " + strAttributeName + ".");
                            strAttributeToCache = "";
                            strAttribute    = null;
                        }
                        else
                        {
                            throw xpiae;
                        }
                    }

                    if (PTXMLTypes.PT_XML_TYPES_PTUI_ATT == _eXMLAttributeType)
                    {
                        // The cache key is the requested name, which equals the row name because
                        // of the exact match above.
                        this.getM_processedPTAttributes().PutElement(_strAttribute, strAttributeToCache);
                    }
                    else if (PTXMLTypes.PT_XML_TYPES_XHTML_ATT == _eXMLAttributeType)
                    {
                        this.getM_processedXMLAttributes().PutElement(_strAttribute, strAttributeToCache);
                    }

                    return strAttribute;
                }
            }
        }

        return null;
    }

    /**
     * Shared guard for every typed getter: it rejects a null attribute, and when a type is given,
     * a declared type that differs from it.
     */
    protected void CheckAttribute(ATagAttribute _attribute, AttributeType _type)
    {
        if (null == _attribute)
        {
            throw new XPIllegalArgumentException("In Tag " + m_tag.GetName() +
                ", tried to access attribute with null ATagAttribute argument.");
        }

        if ( (null != _type) && (_type != _attribute.GetType()) )
        {
            throw new XPFormatException("In Tag " + m_tag.GetName() + ", Attribute " +
                _attribute.GetName() + " is of type " + _attribute.GetType() +
                " but was requested as type " + _type + ".");
        }
    }


    public IXPEnumerator GetXMLAttributeNames()
    {
        // Resolves every XHTML row first so the returned keys are complete.
        ProcessAllXMLAttributes();
        return getM_processedXMLAttributes().GetKeys();
    }

    /**
     * Builds name="value" pairs joined by single spaces from the resolved XHTML cache, in the
     * cache's key order. Example: class resolved to "a" and id to "b" give class="a" id="b".
     * Values are inserted as they are.
     */
    public String GetXMLTagAttributesAsString()
    {
        ProcessAllXMLAttributes();

        // The capacity of 10 characters per attribute is only an initial size hint; the builder
        // still grows as needed.
        XPStringBuilder result = new XPStringBuilder(getM_processedXMLAttributes().GetSize() * 10);

        IXPEnumerator keys = getM_processedXMLAttributes().GetKeys();
        while (keys.MoveNext())
        {
            Object oKey = keys.GetCurrent();
            result.Append(oKey).Append("=\"").Append(getM_processedXMLAttributes().GetElement(oKey)).Append("\" ");
        }

        // Drops the trailing space left by the last pair; with no attributes the result is the
        // empty string.
        if (result.GetLength() > 0)
        {
            result.RemoveCharAt(result.GetLength() - 1);
        }

        return result.ToString();
    }

    protected void ProcessAllAttributes()
    {
        // The flag is set before the loop, so even if rows fail, the walk happens at most once per
        // helper.
        if (m_bPTAttributesProcessed)
        {
            return;
        }
        m_bPTAttributesProcessed = true;

        for (int iAtt = 0; iAtt < m_attributeXMLFragment.GetNumberOfRows(); iAtt++)
        {
            PTXMLTypes eXMLType = m_attributeXMLFragment.GetType(iAtt);
            if (PTXMLTypes.PT_XML_TYPES_PTUI_ATT == eXMLType)
            {
                String strAttributeName = m_attributeXMLFragment.GetName(iAtt);
                // Names already cached by single lookups keep their earlier result. For duplicate
                // names only the first row is stored, matching InternalGetAttributeFromName.
                if (!getM_processedPTAttributes().ContainsKey(strAttributeName))
                {
                    try
                    {
                        String strAttribute = m_attributeXMLFragment.GetValue(iAtt);

                        try
                        {
                            strAttribute = ProcessAttribute(strAttribute);
                        }
                        catch(XPIllegalArgumentException xpiae)
                        {
                            m_logger.Error(xpiae, "Ignoring failed attribute processing for Tag " +
                                m_tag.GetName() + " and Attribute " + strAttributeName + ".");
                            // A failed replacement is stored as an empty string so the name still
                            // appears in GetAttributeNames.
                            strAttribute = "";
                        }

						getM_processedPTAttributes().PutElement(strAttributeName, strAttribute);
                    }
                    catch (Exception e)
                    {
                        m_logger.Error(e, "In Tag " + m_tag.GetName() +
                            ", PT Attribute " + strAttributeName +
                            " was unable to be converted to a String and processed for attribute value replacement.");
                    }
                }
            }
        }
    }

    /**
     * Mirrors ProcessAllAttributes for XHTML-typed rows, with its own flag and cache.
     */
    protected void ProcessAllXMLAttributes()
    {
        if (m_bXMLAttributesProcessed)
        {
            return;
        }
        m_bXMLAttributesProcessed = true;

        for (int iAtt = 0; iAtt < m_attributeXMLFragment.GetNumberOfRows(); iAtt++)
        {
            PTXMLTypes eXMLType = m_attributeXMLFragment.GetType(iAtt);
            if (PTXMLTypes.PT_XML_TYPES_XHTML_ATT == eXMLType)
            {
                String strAttributeName = m_attributeXMLFragment.GetName(iAtt);
                if (!getM_processedXMLAttributes().ContainsKey(strAttributeName))
                {
                    try
                    {
                        String strAttribute = m_attributeXMLFragment.GetValue(iAtt);

                        try
                        {
                            strAttribute = ProcessAttribute(strAttribute);
                        }
                        catch(XPIllegalArgumentException xpiae)
                        {
                            m_logger.Error(xpiae, "Ignoring failed attribute processing for Tag " +
                                m_tag.GetName() + " and Attribute " + strAttributeName + ".");
                            // A failed replacement is stored as an empty string so the name still
                            // appears in the XHTML key set and attribute string.
                            strAttribute = "";
                        }

						getM_processedXMLAttributes().PutElement(strAttributeName, strAttribute);
                    }
                    catch (Exception e)
                    {
                        m_logger.Error(e, "In Tag " + m_tag.GetName() +
                            ", XML Attribute " + strAttributeName +
                            " was unable to be converted to a String and processed for attribute value replacement.");
                    }
                }
            }
        }
    }


    /**
     * Replacement syntax. Values shorter than two characters, such as "$", or not starting with
     * '$' are literal. "$$x" escapes to "$x". "$#..." is an i18n reference. Otherwise "$coll.key"
     * reads a key from a data collection and "$name" reads a variable.
     */
    protected String ProcessAttribute(String _strAttribute)
    {
        if ( (null == _strAttribute) || (_strAttribute.length() < 2) )
        {
            return _strAttribute;
        }

        if ('$' != _strAttribute.charAt(0))
        {
            return _strAttribute;
        }

        // The doubled '$' is the escape: only the first character is dropped, so "$$$a" becomes
        // "$$a" with no further replacement.
        if ('$' == _strAttribute.charAt(1))
        {
            return _strAttribute.substring(1);
        }

        if ('#' == _strAttribute.charAt(1))
        {
            return ProcessI18NStringAttribute(_strAttribute);
        }

        // Only the first '.' splits the reference. Example: "$user.name" gives collection "user"
        // and key "name"; "$a.b.c" gives collection "a" and key "b.c".
        int nSeparatorIndex = XPStringUtility.IndexOf(_strAttribute, '.');

        String strProcessedAttribute;
        if (nSeparatorIndex > 0)
        {
            //$collection.key
            String strDataCollection = XPStringUtility.Substring(_strAttribute, 1, nSeparatorIndex);

            String strKey = XPStringUtility.Substring(_strAttribute, nSeparatorIndex + 1, _strAttribute.length());

            strProcessedAttribute = GetCollectionVariable(strDataCollection, strKey);
        }
        else
        {
            //$variablename
            String strKey = XPStringUtility.Substring(_strAttribute, 1, _strAttribute.length());
            strProcessedAttribute = GetVariable(strKey);
        }

        // Both lookups log and return null on failure; turning null into this exception lets each
        // caller choose to ignore or report it.
        if (null == strProcessedAttribute)
        {
            throw new XPIllegalArgumentException("Unable to perform attribute value replacement on attribute "
                + _strAttribute + ".");
        }

        return strProcessedAttribute;
    }

    /**
     * Expects "$#id.file". Example: "$#12.labels" reads string 12 from file "labels" through the
     * environment.
     */
    protected String ProcessI18NStringAttribute(String _strAttribute)
    {
        int nSeparatorIndex = XPStringUtility.IndexOf(_strAttribute, '.');

        if (nSeparatorIndex > 0)
        {
            //$#id.filename
            String strID = XPStringUtility.Substring(_strAttribute, 2, nSeparatorIndex);
            int nID;
            try
            {
                // A non-numeric id, such as in "$#x.labels", is rethrown as
                // XPIllegalArgumentException with the parse error as cause.
                nID = XPConvert.ToInteger(strID);
            }
            catch (Exception e)
            {
                throw new XPIllegalArgumentException("Unable to perform attribute i18n string replacement on attribute "
                    + _strAttribute + ".", e);
            }
            String strFileName = XPStringUtility.Substring(_strAttribute, nSeparatorIndex + 1, _strAttribute.length());

            return m_tagVisitor.GetEnvironment().GetString(nID, strFileName);
        }
        else
        {
            // A reference with no dot, including plain "$#", cannot name a file and is rejected.
            throw new XPIllegalArgumentException("Unable to perform attribute i18n string replacement on attribute "
                + _strAttribute + ".");
        }
    }

    /**
     * Returns null after logging when the variable is missing or cannot be converted to a String;
     * ProcessAttribute turns that null into an exception.
     */
    protected String GetVariable(String _strKey)
    {
        Object oResult = GetVariableObject(_strKey);

        if (null == oResult)
        {
            m_logger.Error("Unable to find variable " + _strKey +
                " for use in attribute value replacement in tag " + m_tag.GetName());
            return null;
        }

        try
        {
            return XPConvert.ToString(oResult);
        }
        catch (Exception e)
        {
            m_logger.Error(e, "Unable to perform attribute value replacement " +
                "on variable " + _strKey + " with value " + oResult +
                " to a String using XPConvert in tag " + m_tag.GetName() + ".");
            return null;
        }
    }

    /**
     * The named variable must be an IDataObject. A missing variable or a failed cast is logged and
     * answered with null.
     */
    protected String GetCollectionVariable(String _strDataCollection, String _strKey)
    {
        Object oCollection = GetVariableObject(_strDataCollection);

        if (null == oCollection)
        {
            m_logger.Error("Unable to find data collection " + _strDataCollection +
                " for use in attribute value replacement in tag " + m_tag.GetName());
            return null;
        }

        IDataObject dataCollection;

        try
        {
            dataCollection = (IDataObject)oCollection;
        }
        catch (Exception e)
        {
            m_logger.Error(e, "Unable to convert data collection " + _strDataCollection +
                " to an IDataObject for use in attribute value replacement in tag " + m_tag.GetName());
            return null;
        }

        // GetData's result is returned as is; a null result makes ProcessAttribute throw.
        return dataCollection.GetData(_strKey);
    }

    /**
     * Two passes over the same scope order: plain variables in every scope first, then shared
     * variables. A plain variable in any scope therefore beats a shared one in any scope, and the
     * first non-null value found is returned.
     */
    protected Object GetVariableObject(String _strKey)
    {
        ITagState state = this.GetState();

        Object oResult = null;

        Scope [] scopeSearchOrder = Scope.GetScopeSearchOrder();

        /*
         check scopes for variables first
         */
        for (int i = 0; i < scopeSearchOrder.length; i++)
        {
            oResult = state.GetVariable(_strKey, scopeSearchOrder[i]);
            if (null != oResult)
            {
                return oResult;
            }
        }


        /*
         check scopes for shared variables
         */
        for (int i = 0; i < scopeSearchOrder.length; i++)
        {
            oResult = state.GetSharedVariable(_strKey, scopeSearchOrder[i]);
            if (null != oResult)
            {
                return oResult;
            }
        }

        return null;
    }


    /**
     * This method generates an id that is unique within the HTTP request, using a counter
     * kept in request scope. The id is cached for this tag.
     */
    public String GetUniqueID()
    {
        // Because the id is cached, repeat calls on the same helper return the same id and advance
        // the counter only once.
        if (null != m_strUniqueID)
        {
            return m_strUniqueID;
        }

        Object oUniqueIDCounter = GetState().GetVariable(UNIQUE_ID_COUNTER_KEY, Scope.HTTP_REQUEST);

        if (null == oUniqueIDCounter)
        {
            GetState().SetVariable(UNIQUE_ID_COUNTER_KEY, new Integer(1), Scope.HTTP_REQUEST);
            return GetUniqueID();
        }

        Integer nUniqueIDCounter = (Integer)oUniqueIDCounter;

        m_strUniqueID = XPConvert.ToString(nUniqueIDCounter);

        GetState().SetVariable(UNIQUE_ID_COUNTER_KEY,
            new Integer(nUniqueIDCounter.intValue() + 1), Scope.HTTP_REQUEST);

        return m_strUniqueID;
    }


    /**
     * Tags that do not support the current access style render as an HTML comment saying so, and
     * none of their own output is produced.
     */
    public HTMLElement DisplayTag()
    {
        if (!m_tag.SupportsAccessStyle(this.GetEnvironment().GetAccessStyle()))
        {
            return new HTMLComment("Tag " + m_tag.GetName() + " in library " +
                m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData().GetName() +
                " does not support the " + this.GetEnvironment().GetAccessStyle().ToString() +
                " access style.");
        }

        HTMLElementCollection result = new HTMLElementCollection();

        // Shared JavaScript is skipped entirely under SECTION_508. In that style the tag is not
        // marked as displayed, so a later non-508 render can still emit it.
        if (AccessStyles.SECTION_508 != GetEnvironment().GetAccessStyle())
        {
            if (!GetState().HasTagBeenDisplayed(m_tag.GetName(),
                m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData().GetName()))
            {
                // The mark is set before asking for the script, so a tag whose shared script is
                // null still counts as done. Each tag name and library pair emits shared script at
                // most once per state.
                GetState().SetTagHasBeenDisplayed(m_tag.GetName(),
                    m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData().GetName());
                HTMLScriptCollection sharedJavaScript = m_tag.DisplaySharedJavascript();
                if (null != sharedJavaScript)
                {
                    m_tagVisitor.GetJavaScriptCollection().AddInnerHTMLElement(sharedJavaScript);
                }
            }
        }

        // A null from the tag leaves the collection empty rather than returning null.
        HTMLElement tag = m_tag.DisplayTag();
        if (null != tag)
        {
            result.AddInnerHTMLElement(tag);
        }

        return result;
    }

    public void SetTagVisitor(ITagVisitor _tagVisitor)
    {
        // Must be set before rendering or validation, since most methods here dereference the
        // visitor.
        m_tagVisitor = _tagVisitor;
    }

    public void ReleaseTagVisitor()
    {
        // After this, any method that needs the visitor fails until a new one is set.
        m_tagVisitor = null;
    }

    /**
     * This method validates the required attributes, child tags and parent tags of this tag instance.
     * Getting a null value means the context check succeeded
     *
     *
     * @return a String providing error info if failed, or null
     */
    public String ValidateContext()
    {
        String strError = ValidateRequiredAttributes();

        if (null != strError)
        {
            return strError;
        }

        strError = ValidateRequiredChildTags();

        if (null != strError)
        {
            return strError;
        }

        return ValidateRequiredParentTags();
    }

    public String ValidateRequiredParentTags()
    {
        ITagMetaData [] requiredParentTags = m_tag.GetTagMetaDataHelper().GetRequiredParentTags();
        // An empty list skips the check. Any one listed parent satisfies it, since the search
        // stops at the first positive count.
        if (requiredParentTags.length > 0)
        {
            boolean bFoundParent = false;
            for (int i = 0; i < requiredParentTags.length; i++)
            {
                if (m_tagVisitor.HasParentTag(requiredParentTags[i], m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData()) > 0)
                {
                    bFoundParent = true;
                    break;
                }
            }

            if (!bFoundParent)
            {
                XPStringBuilder sb = new XPStringBuilder(30);

                sb.Append("Tag ").Append(m_tag.GetName());
                sb.Append(" missing required parent tag (");

                // Joins the names with ", " and puts "or " before the last one. Example: A, B and
                // C give "(A, B, or C).", A and B give "(A, or B).", and A alone gives "(A).".
                for (int i = 0; i < requiredParentTags.length; i++)
                {
                    if (i == (requiredParentTags.length - 1))
                    {
                        if (i > 0)
                        {
                            sb.Append("or ");
                            sb.Append(requiredParentTags[i].GetName());
                        }
                        else
                        {
                           sb.Append(requiredParentTags[i].GetName());
                        }
                    }
                    else
                    {
                        sb.Append(requiredParentTags[i].GetName()).Append(", ");
                    }
                }

                sb.Append(").");

                String strError = sb.ToString();

                m_logger.Error(strError);

                return strError;
            }
        }

        return null;
    }

    /**
     * Every listed child is required. The visitor fills a result slot for each child it finds, and
     * the first empty slot is reported.
     */
    public String ValidateRequiredChildTags()
    {
        ITagMetaData [] requiredChildTags = m_tag.GetTagMetaDataHelper().GetRequiredChildTags();

        if (null != requiredChildTags && requiredChildTags.length > 0)
        {
            Object [] results = new Object[requiredChildTags.length];

            for (int i = 0; i < results.length; i++)
            {
                results[i] = null;
            }

            // Slots are examined only when the visitor reports failure. If it reports failure yet
            // fills every slot, no error is returned.
            if (!m_tagVisitor.HasChildTags(requiredChildTags, results,
                                           m_tag.GetTagMetaDataHelper().GetTagLibraryMetaData()))
            {
                for (int i = 0; i < results.length; i++)
                {
                    if (null == results[i])
                    {
                        String strError = "Tag " + m_tag.GetName() + " missing required child tag " +
                                 requiredChildTags[i].GetName() + ".";

                        m_logger.Error(strError);
                        return strError;

                    }
                }
            }
        }

        return null;
    }

    /**
     * Checks each required attribute for presence and a valid value and returns the first problem.
     * The declared default is not applied, so an absent required attribute is reported missing
     * even if it has a default.
     */
    public String ValidateRequiredAttributes()
    {
        RequiredTagAttribute [] attributes = m_tag.GetTagMetaDataHelper().GetRequiredTagAttributes();

        for (int i = 0; i < attributes.length; i++)
        {
            String strValue;
            try
            {
            	// Passing false makes replacement failures throw instead of being ignored, so a
            	// bad '$' reference is reported here and not cached.
            	strValue = InternalGetAttributeFromName(attributes[i].GetName(),
					PTXMLTypes.PT_XML_TYPES_PTUI_ATT, false);
            }
            catch(XPIllegalArgumentException xpfe)
            {
                String strError = "Unable to perform attribute value replacement on " +
                    "required attribute  " + attributes[i].GetName() +
                    " in tag " + m_tag.GetName() + ".";

                m_logger.Error(xpfe, strError);

                return strError + " " + xpfe.GetMessage() + ": " + xpfe.GetStackTrace();
            }


            if (null == strValue)
            {
            	String strError = "Missing required attribute " + attributes[i].GetName() + " in tag " +
					m_tag.GetName() + ".";
				m_logger.Error(strError);
                return strError;
            }
            else
            {
                try
                {
                    // The attribute's own CheckValue decides validity, and any exception it throws
                    // is turned into the error text.
                    attributes[i].CheckValue(strValue);
                }
                catch(Exception e)
                {
                    String strError = "Invalid input " + strValue + " for required attribute " +
                    attributes[i].GetName() + " in tag " + m_tag.GetName() + ".";
                    m_logger.Error(e, strError);

                    // The caught exception is wrapped as an XPException so its message and stack
                    // trace can be appended to the returned text.
                    XPException xpe = XPException.GetInstance(e);

                    return strError + " " + xpe.GetMessage() + ": " + xpe.GetStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * The cache is created on first use, so always reach it through this getter; the field stays
     * null until then.
     */
    protected XPHashtable getM_processedPTAttributes() {
        if (null == m_processedPTAttributes)
        {
            m_processedPTAttributes = new XPHashtable();
        }
        return m_processedPTAttributes;
    }

    /**
     * Same lazy creation for the XHTML cache; the field stays null until this getter is first
     * called.
     */
    protected XPHashtable getM_processedXMLAttributes() {
        if (null == m_processedXMLAttributes)
        {
            m_processedXMLAttributes = new XPHashtable();
        }
        return m_processedXMLAttributes;
    }

}
