package com.lansadex.xpshared.htmlconstructs;

/**
 * A type-safe wrapper for a String that is an element name in a construct.  If you
 * want to set/get a named nested element, then you *must* use this class instead
 * of a String, to reduce the number of trivial cut-and-paste mistakes.  Examples:
 * - you share a method that takes an element name and references it using its own
 *   member variable, but you forget to change it before you start calling it with
 *   a different code path
 * - you paste in more than one tab of code and forget to change an element name
 *   somewhere, etc.
 */
public class ElementName
{
    // The name of the element to fetch (need not be HTML element).  Assumes
    // that there is only one elementName with a given value in a construct.
    String sName;
    /**
     * The name is stored as given, with no check. ElementName does not override equals, so two
     * instances with the same name are not equal as objects.
     */
    public ElementName(String s)
    {
       sName = s;
    }
    
    public String GetName()
    {
        return sName;
    }
}
