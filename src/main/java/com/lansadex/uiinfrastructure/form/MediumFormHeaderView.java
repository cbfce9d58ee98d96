package com.lansadex.uiinfrastructure.form;

/**
 * Medium variant of the form header view, with its own finish button label.
 */
public class MediumFormHeaderView extends AFormHeaderView
{
	// MVC class names
	public final static String STR_MVC_CLASS_NAME = "MediumFormHeader";

	// -- IView methods --

        /**
         * Creates a new instance of this view object
         * 
         * @return          New MediumFormHeaderView
		*/
        public Object Create() {
         	return new MediumFormHeaderView();
		}

		/**
         * Returns an internal name for this object.
         * 
         * @return String representing an internal name for this object in an MVC scenario 
		*/
        public String GetName() {
        	return STR_MVC_CLASS_NAME;
		}
		
		/**
		 * Uses message 66, the same label the footer's Done button shows.
		 */
		protected String GetFinishButtonText()
		{
			return m_asOwner.GetString(66, "ptmsgs_infrastructure");
		}
}
