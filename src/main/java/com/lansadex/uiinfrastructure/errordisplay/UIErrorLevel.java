package com.lansadex.uiinfrastructure.errordisplay;

/**
 * A UIErrorLevel defines the level of the error.
 */
public class UIErrorLevel {
    
    /**
     * A non-fatal problem occurred that the user should be made aware of.
     */
    public final static UIErrorLevel WARNING = new UIErrorLevel("warning");
    
    
    /**
     * A context specific error that can be explained in a human way to an 
     * end user and the first step of a resolution may be offered.
     */
    public final static UIErrorLevel FRIENDLY = new UIErrorLevel("friendly");
    
    
    /**
     * A debug error primarily useful for developers. Should be logged.
     */
    public final static UIErrorLevel DEVELOPER = new UIErrorLevel("developer");
    
    
    /**
     * A serious error occurred but not one which will abend or crash
     * an object.
     * (May indicate serious load related problems or corrupt data)
     */
    public final static UIErrorLevel SERIOUS = new UIErrorLevel("serious");
    
    
    /**
     * An error that has affected the state of the ui object that has 
     * called this error. IE - if it's in a query button it's impossible
     * for the query to complete successfully.
     */
    public final static UIErrorLevel FATAL = new UIErrorLevel("fatal");
    
    /**
     * The constructor is private, so these five constants are the only instances and levels can be
     * compared by identity.
     */
    private String sName;
    
    /**
     * Can only be created internally
     */
    private UIErrorLevel(String s)
    {
        sName = s;
    }

}
