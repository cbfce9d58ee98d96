package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Handles the RefreshTree call by applying the "Select" and "Hide" arguments to the model. It
 * always returns null, so the page keeps processing.
 */
public class RefreshTreeControl implements IControl
{
    //Constants

    //Name of the Call or Control.
    public static final String STR_MVC_CLASS_NAME = "RefreshTree";
    /**
     * The model that owns the control.
     *
     */
    protected ITreeModel m_asModel;
    
    /**
     * The activity space that owns the control.
     *
     */
    protected ATreeAS m_asOwner;
    
    /**
     * TreeLib: Constructor.
     */
    public RefreshTreeControl()
    {
    }
    
    /**
     * TreeLib:Initializes the class, sets the Model and AS
     * 
     * @param model ITreeModel the Model that has this Control
     * @param owner AActivitySpace the ActivitySpace that is executing this Control
     */
    public void Init(IModel model, AActivitySpace owner)
    {
        m_asModel = (ITreeModel)model;
        // The model must implement ITreeModel and the owner must be an ATreeAS, or these casts
        // throw.
        m_asOwner = (ATreeAS)owner;
    }
    
    /**
     * Returns an instance of itself.  Can be used by the factory method.
     *
     * @return The instance of itself.
     */
    public Object Create()
    {
        return new RefreshTreeControl();
    }

    /**
     * Gets the name of the execution Control.
     * 
     * @return The name of the Control
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * TreeLib:Sets the Classes and Folders be displayed in the tree by the Control given as parameters, either as Selectable or not
     * 
     * @param arguments XPHashtable The arguments of the Control; it can include "Select" (to select the given objectIDs) and/or "Hide" (to hide the given objectIDs)
     * @return  A redirect object instructing the ActivityController what to do.  If null
     *          return then the ActivityController will continue processing the page.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String[] sValues;
        String strSelectedObjects;
        String strHiddenObjects;
        
        //set the tree to select the current objects
        sValues = (String[])arguments.GetElement("Select");
        // When an argument is absent, the model's current setting for it is left unchanged.
        if (sValues != null)
        {
            // Returns null when the value carries no reference information. Only the first raw
            // value is then used.
            strSelectedObjects = TreeDataHelpers.UnReferenceQueryStringData(sValues, m_asOwner);
            if (strSelectedObjects == null)
            {
                //there was not any reference information on the string, so use the raw value.
                strSelectedObjects = sValues[0];
            }
            // The string is converted to ints. Select is applied before Hide when both are given.
            m_asModel.SetObjectIDsToSelect(GeneralHelpers.ConvertToInts(strSelectedObjects));
        }
        
        //set the tree folders to not display
        sValues = (String[])arguments.GetElement("Hide");
        if (sValues != null)
        {
            //attempt to unreference information contained in the query string data.
            strHiddenObjects = TreeDataHelpers.UnReferenceQueryStringData(sValues, m_asOwner);
            if (strHiddenObjects == null)
            {
                //there was not any reference information on the string, so use the raw value.
                strHiddenObjects = sValues[0];
            }
            m_asModel.SetObjectIDsToHide(GeneralHelpers.ConvertToInts(strHiddenObjects));
        }
        
        //we return null so the ActivitySpaceController continues processing the page.
        return null;
    }

}
