package com.lansadex.tags.engine.displaytree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.helper.TagStateHelper;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.ICompositeDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTree;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTreeFactory;
import com.lansadex.tags.engine.interfaces.displaytree.ITagDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.IHelperObjectFactory;
import com.lansadex.tags.engine.interfaces.helper.ITagStateHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.transformer.xml.IMarkupFragment;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;
import com.lansadex.transformer.xml.PTXMLTypes;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Builds a tree of display elements from a flat markup list, then displays it. Open PT tags nest
 * everything up to their matching close tag.
 */
public class DisplayTree implements IDisplayTree, ITagsObject
{
    public final static String COMMON_LIBRARY = "common";
    public final static String HEAD_INCLUDES_TAG_NAME = "headincludes";
    public final static String HEAD_INCLUDES_TAG_FULL_NAME = "common.headincludes";

    public final static String HEAD_BEGIN_INCLUDES = "HeadBeginIncludes";
    public final static String HEAD_END_INCLUDES = "HeadEndIncludes";

    private IOKLogger               m_logger;
    protected ITagApplication       m_application;
    protected IDisplayTreeFactory   m_displayTreeFactory;
    protected IHelperObjectFactory  m_helperObjectFactory;

    public void Init(ITagApplication _application)
    {
        m_logger = _application.GetLogger(this);
        m_application = _application;
        m_displayTreeFactory = m_application.CreateDisplayTreeFactory();
        m_helperObjectFactory = m_application.CreateHelperObjectFactory();
    }

    /**
     * Builds the display tree from the markup list and executes its tags.
     */
    public HTMLElement ProcessTagMarkup( XPArrayList _xpMarkupList, IApplication _application, ISessionManager _subSession, IEnvironment _environment)
    {
        IDisplayElement tagTree = BuildDisplayTree(_xpMarkupList, _subSession, _environment);
        // ExecuteTags releases the tree after displaying it, so the tree built here is used for a
        // single display only.
        HTMLElement result = ExecuteTags(tagTree, _application, _subSession, _environment);
        return result;
    }

    /**
     * This method will turn all markup fragments that are just strings into
     * HTML display elements and will build PTUI tags into a tree
     * that can easily be resolved with helper methods.
     */
    public IDisplayElement BuildDisplayTree( XPArrayList _xpMarkupList, ISessionManager _Session, IEnvironment _Environment)
    {
        // The root has neither a parent tag nor a parent container. A null markup list yields this
        // empty root.
        ICompositeDisplayElement result = m_displayTreeFactory.CreateCompositeDisplayElement(null, null);

        if (null == _xpMarkupList)
            return result;

        // Tracks the innermost open tag's container. An open tag moves it down a level and a close
        // tag moves it back up.
        ICompositeDisplayElement currentContainer = result;

        // Parse the rows
        IXPEnumerator xpEnumerator = _xpMarkupList.GetEnumerator();
        while(xpEnumerator.MoveNext())
        {
            // Get the current row
            IMarkupFragment fragment = (IMarkupFragment) xpEnumerator.GetCurrent();

            // Is this a finished string?
            if(fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_FINISHED)
            {
                // Fragments that are neither FINISHED nor PT_XML, such as the HTML and head
                // markers, add nothing to the tree.
                currentContainer.AddChildElement( m_displayTreeFactory.CreateHTMLDisplayElement(fragment.GetStringFragment()) );
            }
            else if(fragment.GetFragmentType() == PTMarkupFragmentTypes.PT_MARKUP_FRAGMENT_TYPE_PT_XML)
            {
                // Get the XML data from the row
                IXMLFragment oXMLFragment =  fragment.GetXMLFragment();

                // Only row 0 decides whether the fragment opens or closes a tag.
                PTXMLTypes eXMLType = oXMLFragment.GetType(0);

                if( PTXMLTypes.PT_XML_TYPES_PTUI == eXMLType ) // Try to build the tag
                {
                    // Double check to see if this is a single line tag
                    boolean bIsSingletonTag = false;
                    // A PTUI_CLOSE row anywhere in the fragment makes it self-closing. For
                    // example, the headincludes fragment has rows PTUI then PTUI_CLOSE, so it
                    // never opens a level.
                    for(int i=0; i< oXMLFragment.GetNumberOfRows(); i++)
                    {
                        if(PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE == oXMLFragment.GetType(i))
                            bIsSingletonTag = true;
                    }

                    // Create the new tag, and add it to the tree
                    ITagDisplayElement currentTag = m_displayTreeFactory.CreateTagDisplayElement( oXMLFragment, currentContainer);
                    currentContainer.AddChildElement(currentTag);

                    if(!bIsSingletonTag)
                    {
                        // Later fragments go into the tag's child container until its matching
                        // close fragment arrives.
                        currentContainer = currentTag.GetChildElements(currentContainer);
                    }
                }
                else if( PTXMLTypes.PT_XML_TYPES_PTUI_CLOSE == eXMLType ) // Close the current tag goes up one level
                {
                    ICompositeDisplayElement parent =  currentContainer.GetParentContainer();
                    // A null parent means the close arrived at the root, so there is nothing to
                    // close.
                    if(null == parent)
                    {
                        // There should always be a parent.  If there is not a valid parent then the 
                        // html had an extra closing tag.  This is not fatal, but we should log an error.
                        String strName = oXMLFragment.GetName(0);
                        String strError = "Tag HTML had an extra closed PT Transformer tag (Library.Tag: " + strName + " or an earlier close tag).  Ignoring error.";
                        // The error is also written into the output as an HTML comment.
                        currentContainer.AddChildElement( m_displayTreeFactory.CreateHTMLDisplayElement("<!-- " + strError + "-->") );

                        m_logger.Warn(strError);
                    }
                    else 
                    {
                        currentContainer = parent;
                    }                    
                }
            }
        } // end iterating tags

        // Still below the root means at least one tag was never closed. Only the innermost one is
        // reported, and the tree is still returned and displayed.
        if(currentContainer != result)
        {
            // There should always be a parent at the end.  If there is not then the html had an unclosed tag
            // This is not fatal, but we should log an error.
            ITagDisplayElement parentTag =  currentContainer.GetParentTag();
            String strError;
            if (null != parentTag)
            {
                // Reading the tag name can throw. The fallback message keeps the build from
                // failing.
                try
                {
                    strError = "Tag HTML had an unclosed PT Transformer tag" + " (Tag: " + parentTag.GetTagName() + ", Library: " + parentTag.GetTagLibraryName() + ").  Ignoring error.";
                }
                catch (Exception e)
                {
                    m_logger.Error(e, "Unable to calculate tag name for unclosed tag.");
                    XPException xpe = XPException.GetInstance(e);
                    strError = "Tag HTML" + " had an unclosed PT Transformer tag.  Could not determine tag name." + " Ignoring error. " + xpe.GetMessage() + ": " + xpe.GetStackTrace();
                }

                // The message is set on the tag itself as well as logged.
                parentTag.SetErrorMessage(strError);
            }
            else
            {
                strError = "Tag HTML" + " had an unclosed PT Transformer tag." + "  Could not determine tag name." + " Ignoring error.";
            }
            m_logger.Warn(strError);
        }

        // Return the display tree
        return result;
    }

    /**
     * Displays the given tree with a new tag visitor, then releases the tree.
     */
    public HTMLElement ExecuteTags( IDisplayElement _tagTree,
                                        IApplication _application, ISessionManager _subSession,
                                        IEnvironment _environment)
    {
        // A new state helper and visitor are made on every call, so no visitor state carries over
        // between trees.
        ITagStateHelper tagState = m_helperObjectFactory.CreateTagStateHelper( _application, _subSession,
                TagStateHelper.GetHTTPRequestData(_subSession, _environment));

        ITagVisitor tagVisitor = m_helperObjectFactory.
                CreateTagVisitor( tagState, _environment,
                TagStateHelper.GetSharedJavascriptCollection(_subSession, _environment));

        HTMLElement result = _tagTree.Display(tagVisitor);
        // Runs after Display because the tree's output is already built. The released tree should
        // not be displayed again.
        _tagTree.Release();
        return result;
    }
}
