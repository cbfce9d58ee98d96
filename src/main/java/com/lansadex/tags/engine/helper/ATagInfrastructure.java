package com.lansadex.tags.engine.helper;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.tags.engine.interfaces.helper.ITagHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagMetaDataHelper;

public abstract class ATagInfrastructure
{
	/**
	 * The current tag helper, set when the tag is initialized for display.
	 */
	private ITagHelper m_TagHelper;
	/**
	 * The tag meta data helper, if it has been set.
	 */
	private ITagMetaDataHelper m_TagMetaDataHelper;


	public ATagInfrastructure()
	{
	}

	public void InitForDisplay(ITagHelper _helper)
	{
		// Stored without a null check; GetTagHelper and Release both rely on this having run
		// first.
		m_TagHelper = _helper;
	}

	public String GetName()
	{
		return GetTagMetaDataHelper().GetTagMetaData().GetName();
	}

	/**
	 * @return the tag meta data helper.  If it has not been set, throw
	 * an exception.
	 */
	public ITagMetaDataHelper GetTagMetaDataHelper()
	{
		if(null == m_TagMetaDataHelper)
		{
			throw new XPException("Attempting to access tag meta data helper before it has been set.");
		}

		return m_TagMetaDataHelper;
	}

	public void SetTagMetaDataHelper(ITagMetaDataHelper _tagMetaDataHelper)
	{
		m_TagMetaDataHelper = _tagMetaDataHelper;
	}

	/**
	 * Returns the current tag helper.  If it has not been set, throw
	 * an exception.
	 */
	public ITagHelper GetTagHelper()
	{
		if(null == m_TagHelper)
		{
			throw new XPException("Attempting to access tag helper before it has been set.");
		}

		return m_TagHelper;
	}

	/**
	 * Releases the tag, its tag visitor and the current tag helper.
	 */
	public void Release()
	{
		// ReleaseTag runs first so subclasses can still reach GetTagHelper while freeing their
		// state. Afterwards the helper is cleared, and GetTagHelper throws until the next
		// InitForDisplay.
		ReleaseTag();
		m_TagHelper.ReleaseTagVisitor();
		m_TagHelper = null;
	}

	/**
	 * Release the memory held by this tag.  Implemented by subclasses.
	 */
	public abstract void ReleaseTag();



}
