/*
 * Creates the display-tree objects: the head preprocessor, the display tree, and the composite,
 * HTML and tag elements. Each one is built with new, then given the application stored by this
 * factory's Init before it is returned. Init must therefore run first, because DisplayTree and
 * HTMLDisplayElement call methods on the application in their own Init.
 */
package com.lansadex.tags.engine.displaytree;

import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.ICompositeDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTree;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTreeFactory;
import com.lansadex.tags.engine.interfaces.displaytree.IHTMLDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IHeadPreprocessor;
import com.lansadex.tags.engine.interfaces.displaytree.ITagDisplayElement;
import com.lansadex.transformer.xml.IXMLFragment;

public class DisplayTreeFactory
        implements IDisplayTreeFactory, ITagsObject {
    protected ITagApplication m_application;

    public void Init(ITagApplication _application) {
        m_application = _application;
    }

    public IHeadPreprocessor CreateHeadPreprocessor() {
        // HeadPreprocessor's Init ignores the application, so this product works even before the
        // factory is initialised.
        HeadPreprocessor newObject = new HeadPreprocessor();
        newObject.Init(m_application);

        return newObject;
    }

    public IDisplayTree CreateDisplayTree() {
        DisplayTree newObject = new DisplayTree();
        newObject.Init(m_application);

        return newObject;
    }

    /**
     * Passing null for both parents yields a root container, which is how
     * DisplayTree.BuildDisplayTree starts its tree.
     */
    public ICompositeDisplayElement CreateCompositeDisplayElement(ITagDisplayElement _parentTag, ICompositeDisplayElement _parentContainer) {
        CompositeDisplayElement newObject = new CompositeDisplayElement(_parentTag, _parentContainer);
        newObject.Init(m_application);

        return newObject;
    }

    /**
     * The fragment is kept as an Object; HTMLDisplayElement casts it to String only when it is
     * displayed.
     */
    public IHTMLDisplayElement CreateHTMLDisplayElement(Object _fragment) {
        HTMLDisplayElement newObject = new HTMLDisplayElement(_fragment);
        newObject.Init(m_application);

        return newObject;
    }

    /**
     * Creates a tag display element for an existing XML tag (XMLFragment).
     *
     * @param  _fragment  IXMLFragment
     * @param _parentContainer
     */
    public ITagDisplayElement CreateTagDisplayElement(IXMLFragment _fragment, ICompositeDisplayElement _parentContainer) {
        // The parent container is handed to the new element at construction, before the caller
        // adds the element to that container.
        TagDisplayElement newObject = new TagDisplayElement(_fragment, _parentContainer);
        newObject.Init(m_application);

        return newObject;
    }
}
