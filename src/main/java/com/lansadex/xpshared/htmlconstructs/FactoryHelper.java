package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringDictionary;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Static helpers used by the construct factory.
 */
public class FactoryHelper
{
    /**
     * Diagnostic: renders an XPStringDictionary as a table of keys and values.
     */
     public static HTMLTable XPDictionaryToTable(XPStringDictionary sd)
     {
        // Each row is attached to the table before its cells. An HTMLException part-way leaves
        // that row with fewer cells, and the loop goes on with the next key.
        HTMLTable myTable = new HTMLTable();
        IXPEnumerator eKeys = sd.GetKeys();

        // An empty dictionary gives an empty table.
        while(eKeys.MoveNext())
        {
            String sKey = (String)eKeys.GetCurrent();
            String sVal = sd.GetElement(sKey);

            try
            {
                HTMLTableRow myRow = new HTMLTableRow();
                myTable.AddInnerHTMLElement(myRow);

                HTMLTableCell myCell = new HTMLTableCell();
                myCell.AddInnerHTMLString("KEY: " + sKey);
                myRow.AddInnerHTMLElement(myCell);

                myCell = new HTMLTableCell();
                myCell.AddInnerHTMLString("VAL: " + sVal);

                myRow.AddInnerHTMLElement(myCell);
            }
            catch(HTMLException he)
            {
            }
        }
        return myTable;
    }

    /**Combines all maps in the enumeration into one. Shallow: if a key exists
    * in more than one map, the value from the last one wins.
    */
    public static XPHashtable combineMaps(IXPEnumerator e)
    {
        XPHashtable mResult = new XPHashtable();
        while(e.MoveNext())
        {
            XPHashtable map;
            try
            {
                // Entries that are not XPHashtable are skipped. A null entry casts to null and is
                // skipped too.
                map = (XPHashtable) e.GetCurrent();
            }
            catch (Exception ex)
            {
                //uh-oh, this is not an XPHashtable
                map = null;
            }
            if (map!=null)
            {
                IXPEnumerator eKeys = map.GetKeys();
                while(eKeys.MoveNext())
                {
                    Object oKey = eKeys.GetCurrent();
                    Object oVal = map.GetElement(oKey);
                    // A later map overwrites an earlier value for the same key.
                    mResult.PutElement(oKey, oVal);
                } //while
            }   // if (map)
        }   //while(e)
        // return the result
        return mResult;
    }

    /**
     * Copies sd1 and then sd2 into a new dictionary, so sd2 wins for a shared key. Neither input
     * may be null, since both are enumerated directly.
     */
    public static XPStringDictionary combineStringDictionaries(XPStringDictionary sd1,
        XPStringDictionary sd2)
    {
        XPStringDictionary dResult = new XPStringDictionary();
        IXPEnumerator eKeys = sd1.GetKeys();

        while(eKeys.MoveNext())
        {
            String sKey = (String)eKeys.GetCurrent();
            String sVal = sd1.GetElement(sKey);
            dResult.PutElement(sKey, sVal);
        }
        eKeys = sd2.GetKeys();

        while(eKeys.MoveNext())
        {
            String sKey = (String)eKeys.GetCurrent();
            String sVal = sd2.GetElement(sKey);
            dResult.PutElement(sKey, sVal);
        }
        return dResult;
    }

    //as above, for any number of dictionaries
    public static XPStringDictionary combineStringDictionaries(IXPEnumerator e)
    {
        XPStringDictionary dResult = new XPStringDictionary();

        while(e.MoveNext())
        {
            XPStringDictionary sd;
            try
            {
                // Entries that are not XPStringDictionary, and null entries, are skipped. Later
                // dictionaries win on duplicate keys.
                sd = (XPStringDictionary) e.GetCurrent();
            }
            catch (Exception ex)
            {
                //uh-oh, this is not an XPStringDictionary
                sd = null;
            }
            if (sd!=null)
            {
                IXPEnumerator eKeys = sd.GetKeys();

                while(eKeys.MoveNext())
                {
                    String sKey = (String)eKeys.GetCurrent();
                    String sVal = sd.GetElement(sKey);
                    dResult.PutElement(sKey, sVal);
                }
            }   // if (sd)
        }   //while(e)
        return dResult;
    }

    /**
     * For each image element named in the type's alt map, sets the alt to "new_" plus the id, e.g.
     * "new_17". Names that do not resolve, or that resolve to a non-image element, are skipped.
     */
    public static void updateImgAlts(PTConstruct construct)
    {
        PTConstructType t = construct.GetType();
        // A null map means the type has no alts to update.
        XPHashtable m = t.GetImgElementNameToAltIdMap();
        if (m!=null)
        {
            IXPEnumerator eKeys = m.GetKeys();
            String sStringID = "";
            while (eKeys.MoveNext())
            {
                String sElementName = (String) eKeys.GetCurrent();
                Object o = m.GetElement(sElementName);
                //always assign a value; a null entry keeps the previous id
                if (o!=null)
                {
                    sStringID = XPConvert.ToString(o);
                }   // if (o)
                String sNewString = "new_" + sStringID;
                HTMLElement eTemp = null;
                try
                {
                    eTemp = construct.GetNestedElement(new ElementName(sElementName));
                }
                catch (Exception e)
                {
                    //element not found
                }
                if (eTemp!=null)
                {
                    if (eTemp instanceof HTMLImg)
                    {
                        HTMLImg imgTemp = (HTMLImg)eTemp;
                        imgTemp.SetAlt(sNewString);
                    }   // if (instanceof)
                }   // if (eTemp)
            }   // while
        }   // if (m)
    }

    /**
     * @param construct
     *
     * For each element named in the type's string map, replaces its content
     * with a placeholder built from the string id. Generic elements get the
     * placeholder as their display string instead. Entries whose id is the
     * skip value are left alone.
     */
    public static void updateStrings(PTConstruct construct)
    {
        PTConstructType t = construct.GetType();
        XPHashtable m = t.GetStringMap();
        if (m!=null)
        {
            IXPEnumerator eKeys = m.GetKeys();
            String sStringID = "";
            while (eKeys.MoveNext())
            {
                String sElementName = (String) eKeys.GetCurrent();
                //always assign a value; a null entry keeps the previous id
                try
                {
                    Object o = m.GetElement(sElementName);
                    if (o!=null)
                    {
                        // A failed conversion is swallowed as well, so the previous id is kept.
                        sStringID = XPConvert.ToString(o);
                    }   // if (o)
                }
                catch (Exception ex)
                {
                }
                // Entries whose id equals this skip value are left untouched.
                if (sStringID.equals("&?!!Bzzrt,")==false)
                {
                    String sNewString = "new_" + sStringID;
                    HTMLElement eTemp = null;
                    try
                    {
                        // A name with no matching element is skipped.
                        eTemp = construct.GetNestedElement(new ElementName(sElementName));
                    }
                    catch (Exception e)
                    {
                        //element not found
                    }
                    if (eTemp!=null)
                    {
                        // generic elements carry a display string; others get their content replaced
                        if (eTemp instanceof HTMLGenericElement)
                        {
                            HTMLGenericElement ge = (HTMLGenericElement) eTemp;
                            ge.SetDisplayString(sNewString);
                        }
                        else
                        {
                            // Children are cleared first, so the placeholder replaces the content
                            // instead of being appended. If adding it fails, the element is left
                            // empty.
                            eTemp.ClearInnerHTMLElements();
                            try
                            {
                                eTemp.AddInnerHTMLString(sNewString);
                            }
                            catch (HTMLException he)
                            {
                                //uh, sorry.
                            }
                        }
                    }   // if (eTemp)
                }   // if not skip value
            }   // while
        }   // if (m)
    }
}
