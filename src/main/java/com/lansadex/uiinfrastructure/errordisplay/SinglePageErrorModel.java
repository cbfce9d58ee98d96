package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/********************************************************************************** 

 This class represents the model for a SinglePageError. It inherits from the ErrorModel class.

 ***********************************************************************************/
public class SinglePageErrorModel extends ErrorModel {
	// public methods///////////////////////////////////////////////
	/********************************************************************************** 
	 Default constructor used by factory to create an object of type
	 SinglePageErrorModel
	 ***********************************************************************************/
    public SinglePageErrorModel()
    {
    }//** end of ctor() method

    /********************************************************************************** 
	
	 Retrieves the necessary memory for the class.
	 
	
	 @return A generic Object that can be cast to a
	 SinglePageErrorModel.
	 @see SinglePageErrorModel#SinglePageErrorModel
	 ***********************************************************************************/
    @Override
    public Object Create() {
        // Returns a new, uninitialized instance on every call. The owner is not carried over, so
        // the caller must call Init on the result before it is used.
        return (new SinglePageErrorModel());
    }//** end of Create() method

    /********************************************************************************** 
	
	 Indicates whether or not the errors should be displayed on a separate error
	 page.  
	
	 @return A boolean value indicating whether or not the errors should be
	 shown on a separate error page.
	 @see ErrorModel#GetDisplaySeparatePageErrors
	 ***********************************************************************************/
    @Override
    public boolean GetDisplaySeparatePageErrors() {
        // Fixed at true for every instance, so errors held by this model are always flagged for a
        // separate error page, whatever the owner.
        return true;
    }//** end of GetDisplaySeparatePageErrors() method

    /********************************************************************************** 
	
	 Indicates whether or not the errors stored on the error model are
	 associated with AS or not. The SinglePageErrorModel does not contain
	 errors that are associated with an AS.
	
	 @return A boolean value indicating whether or not the errors stored in the
	 ErrorModel are associated with AS or not.
	 @see ErrorModel#GetErrorsAssociatedWithAnAS
	 ***********************************************************************************/
    @Override
    public boolean GetErrorsAssociatedWithAnAS() {
        // Fixed at false even after Init has stored an owning AS, so the stored owner never
        // changes this answer.
        return false;
    }//** end of GetErrorsAssociatedWithAnAS() method

    /********************************************************************************** 
	
	 Retrieves the constant containing the class name.
	 
	
	 @return A string containing the class name.
	 ***********************************************************************************/
    @Override
    public String GetName() {
        // Returns the constant rather than a runtime class name, so a subclass that does not
        // override GetName still reports SinglePageErrorModel.
        return (SinglePageErrorModel.STR_MVC_CLASS_NAME);
    }//** end of GetName() method

    /********************************************************************************** 
	
	 Initializes the model with the owning AS.
	
	 @param owner IN - owning AS.
	 ***********************************************************************************/
    @Override
    public void Init(AActivitySpace owner) {
        //keep the owner
        m_asOwner = owner;

    }//** end of Init() method

    // constants////////////////////////////////////////////////////
    public static final String STR_MVC_CLASS_NAME = "SinglePageErrorModel";///< constant containing the class name.

}//** end SinglePageErrorModel
