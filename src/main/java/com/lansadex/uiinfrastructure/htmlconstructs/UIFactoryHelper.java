package com.lansadex.uiinfrastructure.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.ElementName;
import com.lansadex.xpshared.htmlconstructs.FactoryHelper;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTConstructType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;

//------------------------------------------------------------------------------
/** UI Factory Helper
 *
 * <B>PURPOSE: </B> <br> 
 *	Helper class that fills the strings and image alt texts of
 * constructs created by UI factories
 */
public class UIFactoryHelper extends FactoryHelper {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), UIFactoryHelper.class.getName());
    //--------------------------------------------------------------------------
    /**
    * Sets the alt texts of the image elements in a construct from their message ids.
    * <P>
    * @param    construct            construct to be updated
    * <p>
     * @return void
    */
    public static void updateImgAlts(PTConstruct construct) {
        UIFactoryHelper.updateImgAlts(construct, null);
    }
    //--------------------------------------------------------------------------
    /**
    * Sets the alt texts of the image elements in a construct from their message ids.
    * <P>
    * @param    construct            construct to be updated
     * @param    activitySpace        ActivitySpace to be used for getting strings
    * <p>
     * @return void
    */
    public static void updateImgAlts(PTConstruct construct, AActivitySpace activitySpace) {
        //get message map within log message
        log.Debug("updateImgAlts()");
        //if the activity space passed in is null, use of the activityspace should be skipped.
        if (activitySpace == null)
            return;
        
        
        
        PTConstructType    t                    = construct.GetType();
        // Map from nested element name to message id. A null map means nothing is changed.
        XPHashtable        m =        t.GetImgElementNameToAltIdMap();
        
        
        
        if (m !=null) {
            IXPEnumerator    eKeys        = m.GetKeys();
            boolean            bGotIt        = false;
            String            sNewString    = "";
            
            
            while(eKeys.MoveNext()){
                String        sElementName    = (String)eKeys.GetCurrent();
                String        sStringID        = null;
                int        iID                = -1;
                // Reset for every key, so this entry is judged only on its own value.
                bGotIt = false;
                
                
                try
                {
                    Object o = m.GetElement(sElementName);
                    if (o != null) {
                        // Entries whose value is null or cannot be converted to an integer are
                        // skipped entirely.
                        iID = XPConvert.ToInteger(o);
                        bGotIt = true;
                    }
                    else {
                        bGotIt = false;
                    }
                }
                catch (Exception ex) {
                    bGotIt = false;
                }
                
                
                log.Debug("updateImgAlts() - sElementName: " + sElementName);
                log.Debug("updateImgAlts() - sStringID: " + sStringID);
                log.Debug("updateImgAlts() - oiID: " + iID);
                
                
                if (bGotIt) {
                    HTMLElement    eTemp = null;
                    try {
                        // A failed lookup is logged, and eTemp stays null, so the entry is
                        // skipped.
                        eTemp    = construct.GetNestedElement(new ElementName(sElementName));
                    }
                    catch (Exception e) {
                        log.Error("updateImgAlts() - couldn't get nested element named: " + sElementName);
                    }
                    
                    
                    
                    if (eTemp != null) {
                        // Only HTMLImg elements get an alt. Other types are logged as errors and
                        // left as they are.
                        if (eTemp instanceof HTMLImg) {
                            try {
                                // Messages come from the "SampleMsgs" file. Any exception from
                                // GetString is logged and the alt is set to empty.
                                sNewString    = activitySpace.GetString(iID, "SampleMsgs");
                            }
                            catch (Exception ex) {
                                sNewString    = "";
                                log.Error(ex, "updateImgAlts() - Couldn't retrieve message with id: " + iID);
                            }
                            
                            
                            HTMLImg imgTemp    = (HTMLImg)eTemp;
                            imgTemp.SetAlt(sNewString);
                        }
                        else {
                            log.Error("updateImgAlts() - This element is not an HTMLImg.");
                        }
                    }
                }
            }//end while
        }
    }// updateImgAlt
    
    //--------------------------------------------------------------------------
    /**
    * Replaces all string markers in an element with real strings. Without an activity space
     * no strings are replaced.
    * <P>
    * @param    construct            construct to be updated
    * <p>
     * @return void
    */
    public static void updateStrings(PTConstruct construct) {
        // With a null activity space the two-argument form returns at once, so no string is
        // replaced.
        UIFactoryHelper.updateStrings(construct, null);
    }
    //--------------------------------------------------------------------------
    /**
    * Replaces all string markers in an element with real strings. This version should be used when updating strings in 
     * a real systerm.
    * <P>
    * @param    construct            construct to be updated
     * @param    activitySpace        ActivitySpace for getting messages from.
    * <p>
     * @return void
    */
    public static void updateStrings(PTConstruct construct, AActivitySpace activitySpace) {
        //get message map
        PTConstructType    t = construct.GetType();
        
        log.Debug("updateStrings()");
        //if the activity space passed in is null, use of the activityspace should be skipped.
        if (activitySpace == null)
            return;
        
        // Map from nested element name to message id, as in updateImgAlts.
        XPHashtable m = t.GetStringMap();
        if (m !=null) {
            log.Debug("updateStrings() - Got string map.");
            IXPEnumerator eKeys = m.GetKeys();
            
            while(eKeys.MoveNext()){
                String        sElementName    = (String)eKeys.GetCurrent();
                String sStringID = null;
                int iId = -1;
                
                try
                {
                    Object o = m.GetElement(sElementName);
                    if (o != null) {
                        // A null or unconvertible value leaves iId at -1.
                        iId = XPConvert.ToInteger(o);
                    }//if
                }
                catch (Exception ex) {
                }
                
                log.Debug("updateStrings() - sElementName: " + sElementName);
                log.Debug("updateStrings() - sStringID: " + sStringID);
                String        sNewString        ="";
                // With iId at -1 no lookup is made, and the element still gets the empty string
                // below. Its existing text is then replaced with "".
                if (iId != -1) {
                    try {
                        sNewString    = activitySpace.GetString(iId, "SampleMsgs");
                    }
                    catch (Exception ex) {
                        // A failed lookup is logged, and the element is then set to "".
                        log.Error(ex, "updateStrings() - Couldn't retrieve message with id: " + iId);
                    }
                }
                HTMLElement            eTemp    = null;    
                
                try {
                    eTemp    = construct.GetNestedElement(new ElementName(sElementName));
                }
                catch (Exception e) {
                    log.Error("updateStrings() - couldn't get nested element named: " + sElementName);
                }		
                // If the element comes back null, we assume that it was intentional, and just skip.	
                
                if ( eTemp != null ) {
                    // Generic elements take the text as their display string. All others have
                    // their content rebuilt.
                    if (eTemp instanceof HTMLGenericElement) {
                        //Must cast to generic element to use setDisplayString method
                        HTMLGenericElement    ge    = (HTMLGenericElement)eTemp;
                        ge.SetDisplayString(sNewString);
                    }
                    else {
                        // Clear first, so the string replaces the existing inner content instead
                        // of being appended to it.
                        eTemp.ClearInnerHTMLElements();
                        
                        
                        try {
                            eTemp.AddInnerHTMLString(sNewString);
                        }
                        catch (HTMLException he) {
                            // Inner content was already cleared, so a failure here leaves the
                            // element empty.
                            log.Debug("updateStrings() - Couldn't add string.");
                        }
                        
                        
                    }//end else
                }
            }//end while
        }
    }// updateStrings    
}
