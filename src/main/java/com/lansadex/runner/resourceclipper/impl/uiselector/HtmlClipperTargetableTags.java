package com.lansadex.runner.resourceclipper.impl.uiselector;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.htmlparser.Tag;

/**
 * The tags a user may pick as the part of a page to clip: the elements that hold a block of
 * content. Names are lowercase.
 */
public class HtmlClipperTargetableTags
{
    private static final Set<String> s_tags = Collections.unmodifiableSet(new LinkedHashSet<String>(Arrays.asList(
        "div", "span", "p", "table", "thead", "tbody", "tfoot", "tr", "td", "th", "ul", "ol", "li", "dl",
        "form", "fieldset", "iframe", "blockquote", "pre", "center", "h1", "h2", "h3", "h4", "h5", "h6")));

    private HtmlClipperTargetableTags()
    {
    }

    /** True for an opening tag of one of the targetable elements. */
    public static boolean isTargetableTag(Tag tag)
    {
        return null != tag && !tag.isEndTag() && null != tag.getTagName()
               && s_tags.contains(tag.getTagName().toLowerCase());
    }

    public static Iterator<String> getTargetableTagIterator()
    {
        return s_tags.iterator();
    }
}
