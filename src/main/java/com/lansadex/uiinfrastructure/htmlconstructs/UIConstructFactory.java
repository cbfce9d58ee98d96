package com.lansadex.uiinfrastructure.htmlconstructs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTConstructType;
import com.lansadex.xpshared.htmlelements.HTMLElement;

//------------------------------------------------------------------------------ 
/**
 * @brief UI Construct Factory
 * <B>PURPOSE: </B>
 * Static class that acts as an HTML Construct Factory for UI callers.
 *
 * <br>
 */
public class UIConstructFactory {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), UIConstructFactory.class.getName());
	
	/**
     * declare private constructor (only static methods are used)
     */
    private UIConstructFactory() {
    }//Constructor

    //--------------------------------------------------------------------------
    /**
    * Get Constuct Method - returns HTMLElement Template wrapped as a PTConstruct
    * <P>
    * @param    type                    Type definition object
    * <p>
    * @return   HTMLElement and its nested sub elements as a PTConstruct.
    */
    public static PTConstruct GetConstruct(PTConstructType type) {
        
        log.Debug("Entering GetConstruct - type: " + type);
        // No string update and no activity space, so any string markers stay as they are in the
        // template.
        return (UIConstructFactory.GetConstruct(type, false, null));
    }//GetConstruct

    //--------------------------------------------------------------------------
    /**
    * Get Constuct Method - returns HTMLElement Template wrapped as a PTConstruct
    * <P>
     * @param    type        Type Definition
     * @param    bUpdateStrings    If this is true, then call UpdateStrings and UpdateImgAlts if the underlying element exists.
     * @param    activitySpace        ActivitySpace to be used for getting strings
    * <p>
    * @return   HTMLElement and its nested sub elements as a PTConstruct, or null if the element could not be obtained.
    */
    public static PTConstruct GetConstruct(PTConstructType type, boolean bUpdateStrings, AActivitySpace activitySpace) {
        log.Debug("GetConstruct - type: " + type);
        log.Debug("GetConstruct() - bUpdateStrings: " + XPConvert.ToString(bUpdateStrings));
        
        HTMLElement    e                = null;
        HTMLElement    eClone            = null;
        PTConstruct    construct        = null;
        
        
        //get the HTMLElement
        try
        {
            // Any exception here is swallowed and handled like a null element: logged, and null
            // returned rather than thrown.
            e = type.GetHTMLElement();
        }
        catch (Exception ex) {
            log.Error(ex, "GetConstruct() - The element could not be obtained: " + type);
        }
        if (e == null) {
            //log the error
            UIConstructFactory.log.Error("GetConstruct() - Could not obtain the requested construct: " + type);
        }
        else {// Got the HTMLElement
            try
            {
                log.Debug("GetConstruct() - About to call GetClone().");
                // Work on a copy. Later string and alt updates then change eClone and leave the
                // element returned by the type untouched.
                eClone        = (HTMLElement)e.GetClone();
                log.Debug("GetConstruct() - eClone: " + eClone);
            }
            catch (Exception ex) {
                log.Error(ex, "GetConstruct() - The element could not be cloned.");
                // Unlike a missing element, a clone failure is not absorbed. It is rethrown as
                // XPException carrying the cause.
                throw new XPException("The element could not be cloned.", ex);
            }
            //create the PTConstruct
            construct = new PTConstruct(type, eClone);
            log.Debug("GetConstruct() - construct: " + construct);
            
            // Strings and alts are only touched on request. With a null activitySpace,
            // updateStrings returns without changing anything.
            if (bUpdateStrings) {
                // Only supply AS info if asked to update strings
                UIFactoryHelper.updateStrings(construct, activitySpace);
                UIFactoryHelper.updateImgAlts(construct, activitySpace);
            }
        }
        return construct;
    }//GetConstruct
    
}//
