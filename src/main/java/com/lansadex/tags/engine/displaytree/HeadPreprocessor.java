/*
 * Edits a markup fragment list in place before it is built into a display tree, so that it
 * contains a common.headincludes tag. One pass records four things: whether the list holds a
 * begin-html fragment, an end-head fragment, any PT XML fragment, and a headincludes tag. If head
 * processing is forced or any XML tag exists, and no headincludes tag was found, a tag is
 * inserted. With no html or end-head markers, a full head block goes at the front. Otherwise the
 * block goes after the first begin-html when there is no end-head, or the tag goes just before the
 * first end-head.
 */
package com.lansadex.tags.engine.displaytree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.IHeadPreprocessor;
import com.lansadex.transformer.xml.IMarkupFragment;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;
import com.lansadex.transformer.xml.PTXMLTypes;
import com.lansadex.transformer.xml.TransformerMarkupFragment;
import com.lansadex.transformer.xml.XMLFragment;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class HeadPreprocessor 
        implements IHeadPreprocessor, ITagsObject
{
    /**
     * Literal head markup placed around the generated block when the page has no head.
     */
    public final static String OPEN_HEAD_TAG = "<head>";
    public final static String CLOSE_HEAD_TAG = "</head>";

    /**
     * Keeps no state, so the application is ignored.
     */
    public void Init(ITagApplication _application)
    {
    }

	public HeadPreprocessor() 
	{
	}

	/**
     * Case 1:  If the user has used the headincludes common head tag, then nothing
     * should be done.
     * 
     * Case 2:  If the page has no head tag, then wrap the headincludes common
     * tag with a head tag pair.
     * 
     * Case 3:  If the page only has the </head> tag, then add a "headincludes" tag
     * before the </head> tag.
     */
    public void PreprocessHead( XPArrayList _markupList, ISessionManager _Session, IEnvironment _Environment, boolean _bForceHead)
    {
        // Flags recording what the markup already contains
        boolean bFoundHead = false;
        boolean bFoundHTML = false;
        boolean bFoundHeadIncludesTag = false;
        // Set by any PT XML fragment. Unless this is set or _bForceHead is true, nothing is
        // inserted.
        boolean bFoundXMLTags = false;

        // Loop over tags and determine if we have the common headincludes tag.
        IXPEnumerator xpEnumerator = _markupList.GetEnumerator();
        while(xpEnumerator.MoveNext())
        {
            // Get the current row
            IMarkupFragment fragment = (IMarkupFragment) xpEnumerator.GetCurrent();

            if( fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HTML )
                //Note that we check for the <html> tag, not the <xml> tag....
            {
                bFoundHTML = true;
            }
            else if( fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_END_HEAD )
            {
                // Only the end-head marker sets this flag, so an opening head without an end-head
                // counts as no head.
                bFoundHead = true;
            }
            else if(fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_PT_XML)
            {
                bFoundXMLTags = true;
                
                // Get the XML data from the row
                IXMLFragment oXMLFragment =  fragment.GetXMLFragment();

                // Only the name in row 0 is compared, and it is matched against the full
                // library-qualified name.
                if(XPStringUtility.Compare(oXMLFragment.GetName(0), 
                        DisplayTree.HEAD_INCLUDES_TAG_FULL_NAME) == 0)                
                {
                    // we found headincludes
                    bFoundHeadIncludesTag = true;
                }
            }
        } // end iterating tags

        if((_bForceHead || bFoundXMLTags)
            && !bFoundHeadIncludesTag)
        {
            // Example: a list holding one PT XML tag and no html or end-head fragments, with
            // _bForceHead false, gets the block at indices 0 to 4. The original fragments move
            // down by five places.
            if (!bFoundHead
                && !bFoundHTML)
            {
                //Add the head tags around the headincludes tag
                _markupList.Insert(0,
                    new TransformerMarkupFragment(
                    OPEN_HEAD_TAG));
                // In order, indices 0 to 4 hold the literal head tag, the begin-head marker, the
                // headincludes tag, the end-head marker and the literal closing head tag.
                _markupList.Insert(1,
                    new TransformerMarkupFragment(
                    PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD));
                _markupList.Insert(2, 
                    GetHeadIncludesTag());
                _markupList.Insert(3,
                    new TransformerMarkupFragment(
                    PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_END_HEAD));
                _markupList.Insert(4, 
                    new TransformerMarkupFragment(
                    CLOSE_HEAD_TAG));
            }
            else
            {
                //Find the insertion point
                for (int j = 0; j < _markupList.GetSize(); j++)
                {
                    // Inserting shifts later elements, but a break follows every insertion, so the
                    // loop never reaches a shifted entry.
                    IMarkupFragment fragment = (IMarkupFragment)_markupList.GetElement(j);
                    if (fragment.GetFragmentType()
                        == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HTML)
                    {
                        // When an end-head exists, a begin-html is passed over, so the tag is
                        // placed inside the existing head instead.
                        if (!bFoundHead)
                        {
                            // Example: with begin-html at j = 2, the five fragments fill indices 3
                            // to 7, directly after it.
                            _markupList.Insert(j + 1,
                                new TransformerMarkupFragment(
                                OPEN_HEAD_TAG));
                            _markupList.Insert(j + 2,
                                new TransformerMarkupFragment(
                                PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_BEGIN_HEAD));
                            _markupList.Insert(j + 3, 
                                GetHeadIncludesTag());
                            _markupList.Insert(j + 4,
                                new TransformerMarkupFragment(
                                PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_END_HEAD));
                            _markupList.Insert(j + 5, 
                                new TransformerMarkupFragment(
                                CLOSE_HEAD_TAG));
                            break;
                        }
                    }
                    else if (fragment.GetFragmentType()
                        == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_END_HEAD)
                    {
                        // Inserting at j puts the headincludes tag just before the end-head
                        // marker, inside the existing head.
                        _markupList.Insert(j, 
                            GetHeadIncludesTag());
                        break;
                    }
                }
            }
        }
    	}
    
    
    /**
     * Builds a two-row XML fragment: a PTUI open row named common.headincludes, then a PTUI close
     * row. Because of the close row, DisplayTree treats it as a singleton tag, so it opens no
     * child container.
     */
    protected IMarkupFragment GetHeadIncludesTag()
    {
        XPArrayList tagAttributes = new XPArrayList();
        tagAttributes.Add(new Object[]{
    			PTXMLTypes.PT_XML_TYPES_PTUI
    			,DisplayTree.HEAD_INCLUDES_TAG_FULL_NAME
    			, null});
        tagAttributes.Add(new Object[]{PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE, null, null});
        
        XMLFragment headIncludesTag = new XMLFragment(tagAttributes);
        return new TransformerMarkupFragment(headIncludesTag);
    }
}
