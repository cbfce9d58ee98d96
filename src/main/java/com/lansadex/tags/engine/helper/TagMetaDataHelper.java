package com.lansadex.tags.engine.helper;

import com.lansadex.openfoundation.reflect.XPField;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPType;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.ATag;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.OptionalTagAttribute;
import com.lansadex.tags.metadata.RequiredChildTag;
import com.lansadex.tags.metadata.RequiredParentTag;
import com.lansadex.tags.metadata.RequiredTagAttribute;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.tags.metadata.TagMetaData;

/**
 * The object that does all the work for the engine
 * to interface with a tag's meta data values.
 */
public class TagMetaDataHelper
	implements 
		ITagMetaDataHelper,
		ITagsObject
{
	/**
	 * The logger.
	 */
	private IOKLogger m_logger;
	
	// The meta data associated with this tag.
	protected ITagMetaData m_TagMetaData = null;

	//The library meta data associated with this tag.
	protected TagLibraryMetaData m_TagLibraryMetaData = null;

	//Fields generated from the public static members of the tag class.

	//The list of required attributes for this tag.
	protected RequiredTagAttribute[] m_RequiredTagAttributes;
	//The list of optional attributes for this tag.
	protected OptionalTagAttribute[] m_OptionalTagAttributes;
	//The list of required parent tags for this tag.
	protected ITagMetaData[] m_RequiredParentTags;
	//The list of required child tags for this tag.
	protected ITagMetaData[] m_RequiredChildTags;
	
    /**
     * Must run before InitMetaData, which reports problems through this logger.
     */
    public void Init(ITagApplication _application)
    {
    	m_logger = _application.GetLogger(this);
    }

	/**
	 * Reads the tag's meta data from the public static fields of the
	 * tag class and stores the library meta data.  Returns false and
	 * logs an error if the meta data is missing or invalid.
	 */
    public boolean InitMetaData(ATag _Tag, TagLibraryMetaData _TagLibMetaData)
    {
        // Only allow this function to be called once.
        if(null != m_TagMetaData)
        {
            throw new XPException("Tag meta data can only be initialized once.  Meta data already initialized for tag " + _Tag + ".");
        }

        // Meta data is read from the tag's runtime class, not from the instance.
        XPType thisTagType = new XPType(_Tag.getClass());

        XPType tagMetaDataType = new XPType(TagMetaData.class);
        XPType tagMetaDataInterfaceType = new XPType(ITagMetaData.class);
        XPType requiredTagAttributeType = new XPType(RequiredTagAttribute.class);
        XPArrayList requiredTagAttributes = new XPArrayList();
        XPType optionalTagAttributeType = new XPType(OptionalTagAttribute.class);
        XPArrayList optionalTagAttributes = new XPArrayList();
        XPType requiredParentTagType = new XPType(RequiredParentTag.class);
        XPArrayList requiredParentTags = new XPArrayList();
        XPType requiredChildTagType = new XPType(RequiredChildTag.class);
        XPArrayList requiredChildTags = new XPArrayList();

        // Fields are matched by exact declared type, so a field declared as a subclass or another
        // interface of these meta data types is not picked up. Only static fields are read, hence
        // GetValue(null).
        XPField[] fieldlist = thisTagType.GetPublicFields();

        // Walk through the static fields in this class and pick out the
        // different kinds of meta data that this tag has.
        for(int i = 0; i < fieldlist.length; ++i)
        {
            XPField field = fieldlist[i];
            if(field.IsStatic())
            {
                if(field.GetFieldType().Equals(requiredTagAttributeType))
                {
                    requiredTagAttributes.Add(field.GetValue(null));
                }else if(field.GetFieldType().Equals(optionalTagAttributeType))
                {
                    optionalTagAttributes.Add(field.GetValue(null));
                }else if(field.GetFieldType().Equals(tagMetaDataInterfaceType) || field.GetFieldType().Equals(tagMetaDataType))
                {
                    //only set the tag meta data here if it hasn't
                    //been set before.  This will catch people that
                    //override the static ITagMetaData in the
                    //derived class, which is not allowed!
                    if(null != m_TagMetaData)
                    {
                        // Returning here leaves the first value in m_TagMetaData and the arrays
                        // unset, so calling InitMetaData again throws the once-only exception.
                        m_logger.Error("Tags can only have one public static final ITagMetaData member variable.  This can be caused by extending a Tag and trying to override its ITagMetaData.  Tag " + _Tag + " in library " + _TagLibMetaData.GetName() + ".");
                        return false;
                    }
                    m_TagMetaData = (ITagMetaData) field.GetValue(null);
                }else if(field.GetFieldType().Equals(requiredParentTagType))
                {
                    requiredParentTags.Add(field.GetValue(null));
                }else if(field.GetFieldType().Equals(requiredChildTagType))
                {
                    requiredChildTags.Add(field.GetValue(null));
                }
            }
        }
        
		// Copy the meta data into simple arrays.
        m_RequiredTagAttributes = new RequiredTagAttribute[requiredTagAttributes.GetSize()];
        // Empty lists give zero-length arrays, so the getters return non-null arrays once this
        // point is reached. Element order follows fieldlist.
        for(int i = 0; i < requiredTagAttributes.GetSize(); ++i)
        {
            m_RequiredTagAttributes[i] = (RequiredTagAttribute) requiredTagAttributes.GetElement(i);
        }

        m_OptionalTagAttributes = new OptionalTagAttribute[optionalTagAttributes.GetSize()];
        for(int i = 0; i < optionalTagAttributes.GetSize(); ++i)
        {
            m_OptionalTagAttributes[i] = (OptionalTagAttribute) optionalTagAttributes.GetElement(i);
        }
        
        m_RequiredParentTags = new ITagMetaData[requiredParentTags.GetSize()];
        for(int i = 0; i < requiredParentTags.GetSize(); ++i)
        {
            // Parent and child requirements are stored unwrapped, as the ITagMetaData they refer
            // to.
            m_RequiredParentTags[i] = ((RequiredParentTag)requiredParentTags.GetElement(i)).GetTagData();
        }
        
        m_RequiredChildTags = new ITagMetaData[requiredChildTags.GetSize()];
        for(int i = 0; i < requiredChildTags.GetSize(); ++i)
        {
            m_RequiredChildTags[i] = ((RequiredChildTag)requiredChildTags.GetElement(i)).GetTagData();
        }
        
		// Stored before the null check, so a null argument leaves the field null and
		// GetTagLibraryMetaData keeps throwing.
		m_TagLibraryMetaData = _TagLibMetaData;

		if(null == m_TagLibraryMetaData)
		{
			m_logger.Error("Unable to intialize tag meta data for tag " + _Tag + " with null TagLibraryMetaData argument.  Tag Libraries must have exactly one ITagLibraryMetaData class with exactly one public static final TagLibraryMetaData member.");
			return false;
		}

		// Checked last, after the arrays are filled, so a missing ITagMetaData still leaves the
		// attribute and relationship lists populated.
		if(null == m_TagMetaData)
		{
			m_logger.Error("Unable to load tag meta data for tag " + _Tag + ".  Tags must have a public static final ITagMetaData member variable.");
			return false;
		}
		
		return true;
    }
            
	/**
	 * @see com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper#GetTagLibraryMetaData()
	 */
	public TagLibraryMetaData GetTagLibraryMetaData()
	{
		// Throws until InitMetaData has run with a non-null library.
		if(null == m_TagLibraryMetaData)
		{
			throw new XPException("Attempt to use tag library meta data in tag " + (null == m_TagMetaData ? null : m_TagMetaData.GetName()) + " before it has been set.  This should be initialized when the Tag meta data is initialized.");
		}

		return m_TagLibraryMetaData;
	}

	/**
	 * @see com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper#GetTagMetaData()
	 */
	public ITagMetaData GetTagMetaData()
	{
		// Null until InitMetaData finds a matching field; unlike the library getter, this one does
		// not throw.
		return m_TagMetaData;
	}

	/**
	 * @see com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper#GetRequiredTagAttributes()
	 */
	public RequiredTagAttribute[] GetRequiredTagAttributes()
	{
		// Returns the stored array itself, not a copy, so a caller's writes are seen by every
		// later caller.
		return m_RequiredTagAttributes;
	}

	/**
	 * @see com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper#GetOptionalTagAttributes()
	 */
	public OptionalTagAttribute[] GetOptionalTagAttributes()
	{
		return m_OptionalTagAttributes;
	}

	/**
	 * @see com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper#GetRequiredParentTags()
	 */
	public ITagMetaData[] GetRequiredParentTags()
	{
		return m_RequiredParentTags;
	}

	
	/**
	 * @see com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper#GetRequiredChildTags()
	 */
	public ITagMetaData[] GetRequiredChildTags()
	{
		return m_RequiredChildTags;
	}

}
