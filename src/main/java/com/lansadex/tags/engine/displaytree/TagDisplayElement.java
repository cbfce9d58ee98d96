package com.lansadex.tags.engine.displaytree;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.ATag;
import com.lansadex.tags.constants.TagType;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.ICompositeDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.ITagDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.ITagHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.tags.engine.interfaces.libservice.ITagLibService;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.tags.tasks.TagStateTasks;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.transformer.xml.PTXMLTypes;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/** The display tree is built from a collection of IDisplayElement objects.
 *  The TagDisplayElement class is the IDisplayElement used for representing document
 *  tags. <br/>
 */
public class TagDisplayElement
    implements IDisplayElement, ITagsObject, ITagDisplayElement 
{	
    /** The default library name that is assumed if no library name is
     *  specified for a tag.
     */
    public static final String DEFAULT_TAG_LIB_NAME = "standard";
    /** The character that separates a library name from a tag name.
     */
    public static final char LIBRARY_SEPARATOR = '.';
    /** A snapshot XMLFragment for this tag */
	protected IXMLFragment m_XMLFragment;
	/** The library-specific ATag object for this element */
	protected ATag m_Tag = null;
	/** The name of the tag, without a library name */
	protected String m_strTagName = null;
	/** The library name of the tag. */
	protected String m_strLibraryName = null;
	/** The parent container for this tag. */
	protected ICompositeDisplayElement m_ParentContainer = null;
	/** The ICompositeDisplayElement for this tag. */
	protected ICompositeDisplayElement m_ChildElements = null;
	/** The error message displayed along with the tag, or null if none.
	 */
	protected String m_strErrorMessage = null;
	
    private IOKLogger m_logger;
    protected ITagLibService m_tagLibService;
    /**
     * These three fields are set only by Init, which Display and the child container factory
     * depend on. The constructor does not call it.
     */
    protected ITagApplication m_application;
	
	/** Instantiates a new TagDisplayElement, using the XML-Fragment and parent container.
	 * @param _XMLFragment The XML fragment for this particular tag (snapshot).
	 * @param _parentContainer The parent container for this tag.
	 */
	public TagDisplayElement( IXMLFragment _XMLFragment , ICompositeDisplayElement _parentContainer ) 
 	{
		// The fragment is held as given. Row 0 carries the tag name, and the rows after it carry
		// attributes and the close marker.
		m_XMLFragment = _XMLFragment;
		m_ParentContainer = _parentContainer;
	}
	
	/**
     * Initialize the tag with the application provided.
	 * @param _application The Tags application object.
	 */
	public void Init(ITagApplication _application)
	{
		m_logger = _application.GetLogger(this);
		m_tagLibService = _application.RetrieveTagLibManagerService();
		m_application = _application;
	}
	
	/** Generates and returns the HTML dynamically used by this tag.  Use the
	 *  tag visitor to prepare the environment for this tag and then display it.
	 *
	 * @param _tagVisitor The tag visitor that is used to access the current
	 *   environment and the doc tree to display the tag.
	 *
	 * @return The HTML for this tag's dynamic display.
     */
	public HTMLElement Display( ITagVisitor _tagVisitor )
	{
	    // Debug mode is sampled before the tag runs and again after it (see below), so a tag that
	    // switches debug mode on or off while displaying still gets the start and end comments.
	    boolean bDebug = TagStateTasks.GetIsDebugMode(_tagVisitor.GetState());

        // Find the tag.
        try
        {
            CalculateTagName();

            // A prefix that is not a registered library is treated as plain markup. The tag is
            // echoed back with its inner HTML, and no ATag is looked up or initialized, so the
            // cleanup below never runs for it.
            if(!m_tagLibService.GetLibraries().ContainsKey(m_strLibraryName)) {
                return DisplayAsHTML(_tagVisitor);
            }

            // The ATag is fetched once and kept for later Display calls. Release hands it back.
            if(null == m_Tag)
            {
                m_Tag = m_tagLibService.GetTag(m_strTagName , m_strLibraryName );
            }

            if( null == m_Tag )
            {
                String strError = "Could not find tag " + m_strTagName + 
                    " in library " + m_strLibraryName + "." +
                    "  Tag and Library names are case sensitive. " + 
                    "The TagMetaData class automatically converts tag " +
                    "names to lowercase, so a tag created with uppercase " +
                    "letters in the name can only be accessed using all " +
                    "lowercase letters."
                    ;
                m_logger.Error(strError);
                return new HTMLComment(strError);
            }
        }
        catch( Exception e )
        {
            String strError = "Error locating tag " + m_strTagName + " in library "
                            + m_strLibraryName + ".";
            m_logger.Error(e, strError);
            XPException xpe = XPException.GetInstance(e);
            return new HTMLComment(strError + " " + xpe.GetMessage() + ": " + xpe.GetStackTrace());
        }

        // Call tag display method.
        HTMLElement tagHTML = null;
        // CleanupTag runs in finally so the state's tag stack and the visitor's current tag are
        // reset even when validation or display throws.
        try
        {
            InitializeTag(_tagVisitor);

            // ValidateContext returns null when the tag is used correctly. Any other value is the
            // reason, and the tag is then not displayed at all, only the reason as a comment.
            String strValidateError = m_Tag.GetTagHelper().ValidateContext();
            if(null == strValidateError)
            {
                tagHTML = m_Tag.GetTagHelper().DisplayTag();
            } 
            else 
            {
                    String strError = "Tag " + m_strTagName + " in library "
                            + m_strLibraryName + " used incorrectly: " + strValidateError;
                m_logger.Error(strError);
                tagHTML = new HTMLComment(strError);
            }
        } catch( Exception e )
        {
            String strError = "Error displaying tag " + m_strTagName +
                            " in library " + m_strLibraryName + ".";

            m_logger.Error(e, strError);
            XPException xpe = XPException.GetInstance(e);
            tagHTML = new HTMLComment(strError + " " +
                            XPHttpUtility.HtmlEncode(xpe.GetMessage()) + ": " + xpe.GetStackTrace());
        } finally
        {
            CleanupTag(_tagVisitor);
        }

        // Either reading is enough. Debug wrapping applies if the mode was on before display or
        // was turned on during it.
        bDebug = bDebug || TagStateTasks.GetIsDebugMode(_tagVisitor.GetState());

        HTMLElement result = null;
        if(bDebug)
        {
            result = new HTMLElementCollection();
            // Either comment may be null if it could not be built. It is added to the collection
            // as returned.
            HTMLElement startComment = GetStartComment();
            HTMLElement endComment = GetEndComment();
            ((HTMLElementCollection) result).AddInnerHTMLElement(startComment);
            ((HTMLElementCollection) result).AddInnerHTMLElement(tagHTML);
            ((HTMLElementCollection) result).AddInnerHTMLElement(endComment);
        }
        else
        {
            result = tagHTML;
        }
        
        // Include the error message set on this tag.
        if(null != m_strErrorMessage)
        {
            // The error comment goes in front of whatever was built above, including the debug
            // start and end comments.
            HTMLElementCollection errorResult = new HTMLElementCollection();
            errorResult.AddInnerHTMLElement(new HTMLComment(m_strErrorMessage));
            errorResult.AddInnerHTMLElement(result);
            result = errorResult;
        }
        
        // Warn if this is a NO_BODY tag and it contains inner HTML.
        if(m_Tag.GetTagType() == TagType.NO_BODY && null != m_ChildElements)
        {
            // This warning wraps everything, so it appears before the error message comment and
            // the tag output.
            HTMLElementCollection warnResult = new HTMLElementCollection();
            String strWarning = "Tag " + m_strTagName + " in library "
                + m_strLibraryName + " does not display inner HTML, but this tag has "
                + "inner HTML.  The inner HTML will be ignored.  "
                + "NO_BODY tags should always be used as singletons "
                + "(i.e. <pt:lib.tag/>)."
                ;
            
            m_logger.Warn(strWarning);
            warnResult.AddInnerHTMLElement(new HTMLComment(strWarning));
            warnResult.AddInnerHTMLElement(result);
            result = warnResult;
        }
        
        return result;
	}
	
	/**
	 * Release the tag loaded from the library (tag pool), if the tag is loaded.
     */
	public void Release()
	{
		// m_Tag is set only once a lookup has succeeded, so an element whose library was unknown
		// or whose tag was not found has nothing to release.
		if( null != m_Tag )
		{
		    m_Tag.Release() ;
        }
	}

    /**
     * Calculates and sets the tag name.  This may be called from
     * the display method.  It is called by GetTagName, so it will set
     * up the name if that is an earlier step (i.e. HasParent).
     */
    protected void CalculateTagName()
    {
        // Only need to calculate tag name once.
        if(null != m_strLibraryName)
        {
            // A non-null library name marks the split as done. If the tag part was empty, the
            // library name stays set and the tag name stays null, so later calls do not retry.
            return;
        }

        // Get the tag name from the XMLFragment.
        String strName = m_XMLFragment.GetName(0);
        // Only the first separator counts. "lib.tag" gives library "lib" and tag "tag". ".tag"
        // gives "standard" and "tag". "a.b.c" gives library "a" and tag "b.c". "lib." gives
        // library "lib" and no tag name. "tag" gives "standard" and "tag".
        int nSeparatorIndex = XPStringUtility.IndexOf(strName, LIBRARY_SEPARATOR);

        if(-1 != nSeparatorIndex)
        {
            // See if this is the standard library.  The user is allowed to
            // leave off the library name, in which case ".tagname" is used
            // and the standard library name gets appended.
            if(nSeparatorIndex > 0)
            {
                m_strLibraryName = XPStringUtility.Substring(strName, 0, nSeparatorIndex);
            }
            else
            {
                m_strLibraryName = DEFAULT_TAG_LIB_NAME;
            }

            // A trailing separator leaves nothing after it. With "lib." the separator index is 3
            // and the length is 4.
            if(nSeparatorIndex + 1 >= strName.length())
            {
                m_logger.Error("Tag " + strName + " does not have a tag name.");
                // The name will be null, which will cause the tag retrieval
                // to fail and a proper error message will be spewed down the line.
                return;
            }

            m_strTagName = XPStringUtility.Substring(strName, nSeparatorIndex + 1, strName.length());
        }
        else
        {
            // No period, so this must be in the standard library.
            m_strLibraryName = DEFAULT_TAG_LIB_NAME;
            m_strTagName = strName;
        }
    }
	
	/** Initializes the tag and it's helper.
	 * 
	 * @param _tagVisitor The tag visitor.
     */
	protected void InitializeTag(ITagVisitor _tagVisitor)
	{		
		// Get the helper and set it on the tag so we can actually display the tag correctly.
		ITagHelper tagHelper = m_application.CreateHelperObjectFactory().CreateTagHelper(m_XMLFragment,
		        this.m_ChildElements, m_Tag);
		// InitForDisplay must run first. The calls to GetTagHelper below and in CleanupTag use the
		// helper it sets.
		m_Tag.InitForDisplay(tagHelper);
        // Make this the visitor's current tag.
		_tagVisitor.SetCurrentTag(this);

		// Give the tag helper access to the visitor.
	    m_Tag.GetTagHelper().SetTagVisitor(_tagVisitor);

        // "Enters" the tag in the state (keeping track of the tag stack).
        _tagVisitor.GetState().EnterTag(m_Tag);
	}
	
	/** Cleans-up the tag and it's helper.
	 * 
	 * @param _tagVisitor The tag visitor.
     */
	protected void CleanupTag(ITagVisitor _tagVisitor)
	{
        // Exit this tag.
        _tagVisitor.GetState().ExitTag();

        // Cleanup.
        _tagVisitor.SetCurrentTag(null);
        // Cleanup undoes InitializeTag in reverse order: leave the state's tag stack, clear the
        // current tag, then detach the visitor from the helper.
        m_Tag.GetTagHelper().ReleaseTagVisitor();
	}
		
	/** Returns the ICompositeDisplayElement for this tag that is holding it's inner HTML.
	 * @param _parent The parent container for the new element (if no element
	 *  is currently constructed.  The parent passed to this method should be
	 *  this tag display element or it's parent.  The parent is used during
	 *  construction time (in the getter), binding the container to the parent.
	 * 
	 * @return The ICompositeDisplayElement holding this tag's inner HTML.
     */
	public ICompositeDisplayElement GetChildElements(ICompositeDisplayElement _parent)
	{
		
		// Lazily create the container for the inner HTML.
		if( null == m_ChildElements )
		{
			// The container is built once. Only the parent passed on the first call is bound, and
			// later arguments are ignored.
			m_ChildElements = m_application.CreateDisplayTreeFactory().CreateCompositeDisplayElement(
                    this, _parent);
		}
		
		return m_ChildElements;
	}
	
	/** Calculates the start comment - this is so that people know where tags
	 *  start when they view the source in the browser. <br/>
     * 
	 * @return Returns an HTMLElement representing a comment with the tag name
	 *  and library name.
     */
	protected HTMLElement GetStartComment()
	{
		HTMLElement result = null;

		try
		{
			result = new HTMLComment( "Start of " + m_strTagName + " HTML Tag in " + m_strLibraryName + " library." );
		} 
		catch( Exception e )
		{
            m_logger.Warn(e, "Unable to add debug mode comment for " + m_strTagName
                    + " tag in " + m_strLibraryName + " library.");
			result = null;
		}
		
		return result;
	}
	
	/** Calculates the end comment - this is so that people know where tags
	 *  end when they view the source in the browser. <br/>
     *
	 * @return Returns an HTMLElement representing a comment with the tag name
	 *  and library name.
     */
	protected HTMLElement GetEndComment()
	{
		HTMLElement result = null;

		try
		{
			result = new HTMLComment( "End of " + m_strTagName + " HTML Tag in " + m_strLibraryName + " library." );
		} 
		catch( Exception e )
		{
            m_logger.Warn(e, "Unable to add debug mode comment for " + m_strTagName
                    + " tag in " + m_strLibraryName + " library.");
            result = null;
        }
		
		return result;
	}
	
	

	/** Constraint visitor for children has children.  Data returned in _results argument. <br/><br/>
	 * 
	 * This is called on each TagDisplayElement when child tags are constrained.
	 * 
	 * @param _childTags Metdata for the constraining tags.
     * @param _results An array with the same length as the number of tags in
     *  _childTags.  Each element will be null if that tag has not been found,
     *  and will otherwise hold the relative depth at which it was found.
     * @param _library The library being processed - the constrained children
     *  must be from the same library.
     * @param _nCurrentDepth The depth in the tag tree below the object that
     *  initiated the constrained visitation call.
     * 
     * @return True if all child tags visited.  False if not.
     */
	public boolean HasChildElements( ITagMetaData[] _childTags , Object[] _results , TagLibraryMetaData _library, int _nCurrentDepth )
	{  
		// Names are computed on demand because this visitor can run before Display.
		CalculateTagName();
		
		// Depth counts this element, so a matching tag directly under the caller is recorded at
		// depth 1 when the caller passes 0.
		++_nCurrentDepth;

		// Test to see if this tag belongs to the same library as the constraint
		// and so this is a tag we are looking for.
		if( 0 == XPStringUtility.Compare(m_strLibraryName , _library.GetName()) )
		{
			boolean bCompleted = true;
			// The search is complete only when every slot in _results is filled, either now or by
			// an earlier element. With an empty _childTags this returns true as soon as the
			// library matches.
			for( int i = 0 ; i < _childTags.length ; ++i )
			{
				// Record the relative depth of each matching tag.
				if( 0 == XPStringUtility.Compare(m_strTagName , _childTags[i].GetName()) )
				{
				    // A later match replaces any depth recorded earlier for the same tag.
				    _results[i] = new Integer(_nCurrentDepth) ;
                }
				else if( null == _results[i]  )
				{
				    bCompleted = false ;
                }
			}
			
			if( bCompleted )
            {
                return true;
            }
		}
		
		// Children are searched whether or not this tag's library matched. A tag from another
		// library can still contain the wanted tags.
		if( null != m_ChildElements )
		{
			// Dig in to look for more children.
			return m_ChildElements.HasChildElements(_childTags , _results , _library, _nCurrentDepth);
		}
		
		return false;
	}
	
	/** Constraint visitor for children has children.  Data returned in _results argument. <br/><br/>
	 *
	 * Only the inner HTML of this tag is searched, not the tag itself.
	 *  
	 * @param _childTags The set of tag metadata for tags to look for.
	 * @param _results This array will be filled out with the relative depth
	 *  of each tag found.
	 * @param _library The library to look for tags in.  Only one library can
	 *  be queried at a time.
	 * @param _nCurrentDepth The current depth in the display tree at which
	 *  this visitor was called.
	 *
	 * @return True if all child tags visited.  False if not.
	*/
	public boolean HasChildTags( ITagMetaData[] _childTags , Object[] _results , TagLibraryMetaData _library, int _nCurrentDepth )
	{
		// Unlike HasChildElements, this element itself is never matched. Only its inner HTML is
		// searched, starting one level down.
		++_nCurrentDepth;
		
		// We can treat the query for child tags as a query for HTML content.
		if( null != m_ChildElements )
		{
			return m_ChildElements.HasChildElements(_childTags, _results, _library, _nCurrentDepth);
		}
		
		return false;
	}
	
	/** Constraint visitor for has parent tags.
	 *  
	 * @param _parentTag A single tag's metadata to look for.
	 * @param _library The library to look for tags in.
	 * 
     * @return 0 if not found, or a positive integer representing the levels until
     *  the tag is found.  1 means found at the first level.
     */
	public int HasParentElement( ITagMetaData _parentTag , TagLibraryMetaData _library )
	{
		CalculateTagName();

		// Only look for tags in the same library.
		if( 0 == XPStringUtility.Compare(m_strLibraryName , _library.GetName()) )
		{
			// If we are specifically looking for this tag, then we know we can
			// short circuit and stop looking further.
			if( 0 == XPStringUtility.Compare(m_strTagName , _parentTag.GetName()) )
            {
                // This element counts as the first level. A parent search that starts here finds
                // the element itself.
                return 1;
            }
		}

        if( null == m_ParentContainer )
        {
            return 0;
        }

        // Return result plus 1 (so it means the distance back to the parent tag).
        int nResult = m_ParentContainer.HasParentElement( _parentTag , _library );
        // Each container hop adds one. If the grandparent container reports 1, the result here is
        // 2. A zero from the container means not found and passes through as 0.
        if( nResult > 0 )
        {
            ++nResult;
            return nResult;
        }
		
		return 0;
	}
	
	/** Constraint visitor for has parent tags.
	 *  
	 * @param _parentTag The tag to look for.
	 * @param _library The library to look for tags in.
     * @return 0 if not found, or a positive integer representing the levels until
     *  the tag is found.  1 means found at the first level.
	 */
	public int HasParentTag( ITagMetaData _parentTag , TagLibraryMetaData _library )
	{
		// This element itself is skipped, so a match can only come from its ancestors.
		if( null == m_ParentContainer )
		{
			return 0;
		}
		
		// Return result plus 1 (so it means the distance back to the parent tag).
		int nResult = m_ParentContainer.HasParentElement( _parentTag , _library );
		if( nResult > 0 )
		{
			++nResult;
			return nResult;
		}

		return 0;
	}
	
	/** Return the tag name represented by this object.
	 * @return The tag name represented by this object.
     */
	public String GetTagName() 
	{
        // Names are computed lazily. This getter can be called before Display, for example during
        // parent checks.
        CalculateTagName();
        return m_strTagName;
	}
	
	/** Returns the library name that this tag belongs to, or the default
	 *  library name if the tag does not specify one.
	 * @return The library name.
     */
	public String GetTagLibraryName()
	{
        CalculateTagName();
        return m_strLibraryName;
	}

	/**
     * Sets the error message for this tag.  When this tag is displayed,
     *  this error message will also be included.
	 * @param _strError The error message to be displayed.
	 */
	public void SetErrorMessage( String _strError )
	{
		m_strErrorMessage = _strError;
	}
	
    /** Test only method - returns the XMLFragment.
     *
     * @return The XMLFragment that holds the tag's meta data when it was defined.
     */
	public IXMLFragment TestGetXMLFragment()
	{
	    return m_XMLFragment;
	}

    /** Test only method - returns the inner HTML container.
     *
     * @return The child container or null if not present.
     */
    public ICompositeDisplayElement TestGetChildElement()
    {
        return m_ChildElements;
    }

    /** For a tag from a non-recognized library, the tag is written back out
     *  as it appeared, with its inner HTML displayed.
     *
     * @param _tagVisitor The tag visitor that is used to access the current
     *   environment and the doc tree to display the tag.
     *
     * @return The HTML for this tag's dynamic display.
     */
    protected HTMLElement DisplayAsHTML(ITagVisitor _tagVisitor)
    {
        // Create a set of elements to return and then build this tag's HTML elements and inner HTML.
        HTMLElementCollection result = new HTMLElementCollection();

        //<pt:<tagname/>
        boolean bIsSingleton = false;
        XPStringBuilder sb = new XPStringBuilder();
        // Row 0 holds the full name including the library prefix, so "<pt:" plus "lib.tag"
        // rebuilds "<pt:lib.tag".
        sb.Append("<pt:").Append(m_XMLFragment.GetName(0));

        //Walk the xml fragment for this tag adding attributes,
        // close tag, etc.
        for(int i = 1; i < m_XMLFragment.GetNumberOfRows(); i++)
        {
            PTXMLTypes type = m_XMLFragment.GetType(i);
            if(PTXMLTypes.PT_XML_TYPES_PTUI_ATT == type)
            {
                // PTUI attributes get the "pt:" prefix back. XHTML attributes below are written
                // with their bare names.
                sb.Append(" pt:").Append(m_XMLFragment.GetName(i)).Append("=\"").Append(m_XMLFragment.GetValue(i)).Append("\"");
            }
            else if(PTXMLTypes.PT_XML_TYPES_XHTML_ATT == type)
            {
                sb.Append(" ").Append(m_XMLFragment.GetName(i)).Append("=\"").Append(m_XMLFragment.GetValue(i)).Append("\"");
            }
            else if(PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE == type)
            {
                // A close row means the source tag was self-closing, so it is written as "/>" and
                // no inner HTML or end tag is emitted.
                bIsSingleton = true;
            }
        }

        if(bIsSingleton)
        {
            sb.Append("/>");
            result.AddInnerHTMLString(sb.toString());
        } else
        {
            sb.Append(">");
            result.AddInnerHTMLString(sb.toString());
            // Get the inner display.
            if(null != m_ChildElements)
            {
                result.AddInnerHTMLElement(m_ChildElements.Display(_tagVisitor));
            }
            //</pt:<tagname>>
            result.AddInnerHTMLString("</pt:" + m_XMLFragment.GetName(0) + ">");
        }

        return result;
    }
}
