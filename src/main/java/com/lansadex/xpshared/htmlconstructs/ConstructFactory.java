package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;

/**
 * Static factory for creating PTConstructs from their types.
 */
public class ConstructFactory
{
    // not constructable.
    private ConstructFactory()
    {
    };

    /**Simpler variant that will leave strings alone by default.
     * @param type
     * @return
     * null if the element for the construct type could not be obtained
     */
    public static PTConstruct GetConstruct(PTConstructType type)
    {
        // Delegates with bUpdateStrings false, so text and image alts are left as the type
        // supplies them.
        return GetConstruct(type, false);
    }

    /**
     * @param type
     * @return a construct shell with a cloned element. This has *NOT* called
     * install or construct on it.
     * @param bUpdateStrings
     * if false, strings and alts are left alone; if true, strings and image
     * alts are replaced with placeholder values built from their string ids.
     * null if the element for the construct type could not be obtained
     */
    public static PTConstruct GetConstruct(PTConstructType type, boolean bUpdateStrings)
    {
        HTMLElement e = null;
        HTMLElement eClone = null;
        PTConstruct construct = null;
        try
        {
            // Any failure to get the type's element is swallowed and gives a null result, not an
            // exception.
            e = type.GetHTMLElement();
        }
        catch(Exception ex)
        {
            // no element; null is returned
        }
        if (e!=null)
        {
            try
            {
                // The construct works on a copy, so the string and alt edits below do not change
                // the element the type returned. A clone failure throws, unlike a missing element.
                eClone = (HTMLElement) e.GetClone();
            }
            catch(Exception ex)
            {
                throw new XPException("The element could not be cloned.");
            }
            construct = new PTConstruct(type, eClone);
            if (bUpdateStrings)
            {
                // Text and image alts become "new_" plus the string id, e.g. id 42 gives "new_42".
                FactoryHelper.updateStrings(construct);
                FactoryHelper.updateImgAlts(construct);
            }
        }
        return construct;
    }

    public static void SetAltOnButtonImages(PTConstruct construct, String sAlt)
    {
        PTButtonType type;
        try
        {
            // Types that are not button types are left unchanged without any error.
            type = (PTButtonType) construct.GetType();
        }
        catch(Exception ex)
        {
            return;
        }

        HTMLImg i;
        try
        {
            // Each image slot is tried on its own. A missing or non-image first slot does not stop
            // the second from being set.
            i = (HTMLImg) construct.GetNestedElement(type.IMG_ELEMENT_NAME);
            if (i!=null) // will be if this type doesn't have that sub-element
            {
                i.SetAlt(sAlt);
            }
        }
        catch(Exception ex)
        {
            // be silent
        }
        try
        {
            i = (HTMLImg) construct.GetNestedElement(type.IMG_2_ELEMENT_NAME);
            if (i!=null) // will be if this type doesn't have that sub-element
            {
                i.SetAlt(sAlt);
            }
        }
        catch(Exception e)
        {
            // be silent
        }
    }

    /**
     * Works like SetAltOnButtonImages, but sets the title instead of the alt.
     */
    public static void SetTitleOnButtonImages(PTConstruct construct, String sTitle)
    {
        PTButtonType type;
        try
        {
            type = (PTButtonType) construct.GetType();
        }
        catch(Exception ex)
        {
            return;
        }

        HTMLImg i;
        try
        {
            i = (HTMLImg) construct.GetNestedElement(type.IMG_ELEMENT_NAME);
            if (i!=null) // will be if this type doesn't have that sub-element
            {
                i.SetTitle(sTitle);
            }
        }
        catch(Exception ex)
        {
            // i couldn't find that ElementName, it's ok be silent
        }
        try
        {
            i = (HTMLImg) construct.GetNestedElement(type.IMG_2_ELEMENT_NAME);
            if (i!=null) // will be if this type doesn't have that sub-element
            {
                i.SetTitle(sTitle);
            }
        }
        catch(Exception e)
        {
            // i couldn't find that ElementName, it's ok be silent
        }
    }
}
