package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.xpshared.htmlelements.HTMLElement;

/********************************************************************************** 
	
 This class provides common error information to the ErrorHelper
 class and the ErrorControl.
 
 ***********************************************************************************/
public class UIError {
	// public methods///////////////////////////////////////////////
	/********************************************************************************** 
	
	 Constructor for UIError. Used when an exception needs to be
	 stored
	
	 @param level IN- The error level.
	 @param scope IN- The error scope.
	 @param exception IN- Exception to store
	 @param message IN- Error message to display.
	 @param extendedMessage IN- Extended message (e.g. the error response from
	 a proxy)
	 @see UIErrorLevel
	 @see UIErrorScope
	 ***********************************************************************************/
    public UIError(UIErrorLevel level, UIErrorScope scope, java.lang.Exception exception,
            String message, String extendedMessage)
    {
        // Every argument is stored as given and none is checked for null. Level, scope, message
        // and extended message have no setters, so they are fixed once constructed.
        m_myLevel = level;
        m_myScope = scope;
        m_myException = exception;
        m_myMessage = message;
        m_myExtendedMessage = extendedMessage;
    }//** end of ctor() method

    /********************************************************************************** 
	 UIError(UIErrorLevel, UIErrorScope, String, String) UIError
		
	 Constructor for UIError. Used when an exception should
	 NOT be stored.
	
	 @param level IN- The error level.
	 @param scope IN- The error scope.
	 @param message IN- Error message to display.
	 @param extendedMessage IN- Extended message (e.g. the error response from
	 a proxy)
	 @see UIErrorLevel
	 @see UIErrorScope
	 ***********************************************************************************/
    public UIError(UIErrorLevel level, UIErrorScope scope,  String message, String extendedMessage)
    {
        // Leaves the exception null, so GetException returns null until SetException is called.
        // Both constructors leave the title, AS name, session key and HTML message null, and the
        // flags at their field defaults.
        m_myLevel = level;
        m_myScope = scope;
        m_myMessage = message;
        m_myExtendedMessage = extendedMessage;
    }//** end of ctor() method

    /*********************************************************************************** 
	
	 Returns the name of the AS that threw the exception
	 @return AS name
	 ***********************************************************************************/
    public String GetActivitySpace() {
        // Null until SetActivitySpace is called, since neither constructor sets it.
        return m_strASName;
    }//** end of GetActivitySpace() method

    /********************************************************************************** 
	UIError.GetClearWithActivitySpaceChange
		
	 Returns whether or not the UIError should be 
	 removed if the AS changes.
	
	 @return boolean indicating whether or not to clear
			the error if the user has changed AS
	 ***********************************************************************************/
    public boolean GetClearWithActivitySpaceChange() {
        // False unless set, so by default this flag does not ask for removal on an AS change.
        return m_bClearWithASChange;
    }//** end of GetClearWithActivitySpaceChange() method

    /********************************************************************************** 
	
	 Indicates whether or not the error should be 
	 shown on an error page OR whether the message 
	 should be shown on the currently displayed
	 Activity Space.
	
	 @return boolean indicating whether to show the error
	 on a separate error page OR whether the error should 
	 be shown on the current page.
	 ***********************************************************************************/
    public boolean GetDisplayOnSeparatePage() {
        // False unless set. The single page error model answers its own separate-page question
        // with a fixed true, independent of this flag.
        return m_bDisplayOnSeparatePage;
    }//** end of GetDisplayOnSeparatePage() method

    /********************************************************************************** 
	
	 Retrieves the exception stored on the UIError.
	
	 @return Stored exception or null if no exception is stored.
	 ***********************************************************************************/
    public Exception GetException() {
        return m_myException;
    }//** end of GetException() method

    /********************************************************************************** 
	
	 Retrieves the extended error message string for an exception.
	
	 @return A String containing the extended error message.
	 ***********************************************************************************/
    public String GetExtendedMessage() {
        // Fixed at construction and may be null.
        return m_myExtendedMessage;
    }//** end of GetExtendedMessage() method

    /********************************************************************************** 
	
	 Retrieves the HTMLElement containing the message for the error.
	
	 @return A HTMLElement containing the message or null if none was set.
	 ***********************************************************************************/
    public HTMLElement GetHTMLMessage() {
        // Held separately from the plain message string, so setting one never changes the other.
        return m_myHTMLMessage;
    }//** end of GetHTMLMessage() method

    /********************************************************************************** 
	
	 Indicates whether or not the error should be 
	 immediately cleared after one use or whether 
	 the error should stay on the error model
	 until the user dismisses the error.
	
	 @return boolean indicating whether to clear an error
	 as soon as it's displayed, or keep it and display
	 at each page load.
	 ***********************************************************************************/
    public boolean GetImmediateClear() {
        // Defaults to true, the only flag that does, so a new error reports immediate clear unless
        // SetImmediateClear(false) is called.
        return m_bImmediateClear;
    }//** end of GetImmediateClear() method

    /********************************************************************************** 
	
	 Retrieves the error level of the error.
	
	 @return An enumeration value indicating the error level of
	 the error.
	 @see UIErrorLevel
	 ***********************************************************************************/
    public UIErrorLevel GetLevel() {
        // Returns the level passed to the constructor, which may be null. There is no setter, so
        // it cannot change afterwards.
        return m_myLevel;
    }//** end of GetLevel() method

    /********************************************************************************** 
	
	 Indicates whether or not an error should be 
	 manually dismissed from the AS's error view
	 instead of being cleared automatically.
	
	
	 @return A boolean value indicating whether the error can
	 only be cleared manually by the user.
	 ***********************************************************************************/
    public boolean GetManualClear() {
        // Stored independently of the immediate-clear flag, and nothing here stops both from being
        // true at once.
        return m_bManualClear;
    }//** end of GetManualClear() method

    /********************************************************************************** 
	
	 Retrieves the error message for the error.
	
	 @return A STRING containing the message.
	 ***********************************************************************************/
    public String GetMessage() {
        return m_myMessage;
    }//** end of GetMessage() method

    /********************************************************************************** 
	
	 Retrieves the error scope of the error.
	
	 @return An enumeration value indicating the error scope.
	 @see UIErrorScope
	 ***********************************************************************************/
    public UIErrorScope GetScope() {
        // Returns the scope passed to the constructor, possibly null, and it cannot change
        // afterwards.
        return m_myScope;
    }//** end of GetScope() method

    /********************************************************************************** 
	UIError.GetSessionKey
	
	 Returns the session key associated with this error
	
	 @return STRING- Session key
	 ***********************************************************************************/
    public String GetSessionKey() {
        // Null until SetSessionKey is called.
        return m_strKey;
    }
    
    /**
     * Returns the title for the error page, or null if SetTitle was never called. No constructor
     * sets it.
     */
    public String GetTitle(){
    	return m_myTitle;
    }

    /*********************************************************************************** 
	
	 Set the AS associated with the error
	 @param sName IN - AS name
	 ***********************************************************************************/
    public void SetActivitySpace(String sName) {
        m_strASName = sName;
    }//** end of SetActivitySpace() method

    /********************************************************************************** 
	UIError.SetClearWithActivitySpaceChange
		
	 Sets whether or not the UIError should be 
	 removed if the AS changes.
	
	
	 ***********************************************************************************/
    public void SetClearWithActivitySpaceChange(boolean bValue) {
        m_bClearWithASChange = bValue;
    }//** end of SetClearWithActivitySpaceChange() method

    /********************************************************************************** 
	
	 Indicates whether or not the error should be 
	 shown on an error page OR whether the message 
	 should be shown on the currently displayed
	 Activity Space.
	
	 @param value IN- boolean indicating whether to show the error
	on a separate error page OR whether the error should 
	be shown on the current page.
	 ***********************************************************************************/
    public void SetDisplayOnSeparatePage(boolean value) {
        m_bDisplayOnSeparatePage = value;
    }//** end of SetDisplayOnSeparatePage() method

    /********************************************************************************** 
	
	 Sets the exception stored on the UIError.
	
	 @param exception IN- Exception being stored
	 ***********************************************************************************/
    public void SetException(Exception exception) {
        // Overwrites any exception passed to the constructor, and passing null removes it.
        m_myException = exception;

    }//** end of SetException() method

    /********************************************************************************** 
	
	 Sets the HTMLElement containing the message for the error.
	
	 @param message IN- An HTMLElement containing the message
	 ***********************************************************************************/
    public void SetHTMLMessage(HTMLElement message) {
        // Replaces any earlier HTML message; the plain message from the constructor is kept.
        m_myHTMLMessage = message;
    }//** end of SetHTMLMessage() method

    /********************************************************************************** 
	
	 Indicates whether or not the error should be 
	 immediately cleared after one use or whether 
	 the error should stay on the error model
	 until the user dismisses the error.
	
	 @param value IN- boolean indicating whether to clear an error
	as soon as it's displayed, or keep it and display
	at each page load.
	 ***********************************************************************************/
    public void SetImmediateClear(boolean value) {
        // Passing false is the only way to turn this off, since it starts as true.
        m_bImmediateClear = value;
    }//** end of SetImmediateClear() method

    /********************************************************************************** 
	
	 Indicates whether or not an error should be 
	 manually dismissed from the AS's error view
	 instead of being cleared automatically.
	
	
	 @param bValue IN- A boolean value indicating whether the error can
								 only be cleared manually by the user.
	 ***********************************************************************************/
    public void SetManualClear(boolean bValue) {
        // Does not change the immediate-clear flag; each flag is set on its own.
        m_bManualClear = bValue;
    }//** end of SetManualClear() method

    
    /**
     * Overwrites the title. Null is accepted and makes GetTitle return null again.
     */
    public void SetTitle(String title){
    	m_myTitle = title;
    }
    /********************************************************************************** 
	UIError.SetSessionKey
	
	 Sets the session key that will be associated
	 with this UI error
	
	 @param sKey IN- Session key associated with the error.
	 ***********************************************************************************/
    public void SetSessionKey(String sKey) {
        // Overwrites any earlier key without checking for null.
        m_strKey = sKey;
    }//** end of SetSessionKey() method

    // private variables////////////////////////////////////////////
    private Exception m_myException = null; ///<Stores the exception
    private HTMLElement m_myHTMLMessage = null; ///<Stores the error message as an HTMLElement
    private String m_myExtendedMessage = null; ///< Extended error message
    private String m_myMessage = null; ///< Error message
    private String m_myTitle = null; ///< the title of the message to be used on the error page (where applicable)
    private String m_strASName = null; ///< Activity Space that threw the exception
    private String m_strKey = null; ///< Session key associated with the error
    private UIErrorLevel m_myLevel = null; ///< ErrorLevel enum value
    private UIErrorScope m_myScope = null; ///< ErrorScope enum value
    private boolean m_bClearWithASChange = false; ///< whether the error is removed when the AS changes
    private boolean m_bDisplayOnSeparatePage = false; ///< whether the error is shown on a separate page
    private boolean m_bImmediateClear = true; ///< whether the error is cleared once it has been displayed
    private boolean m_bManualClear = false; ///< whether the error can only be cleared manually
}//** end UIError
