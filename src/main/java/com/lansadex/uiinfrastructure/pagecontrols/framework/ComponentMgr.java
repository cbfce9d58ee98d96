package com.lansadex.uiinfrastructure.pagecontrols.framework;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The base ComponentMgr. This handles the management of the
 * pagecontrol collection, validation code, user input storage, etc. Each page
 * will typically have a JSComponentMgr to keep track of
 * the JS and an HTMLComponentMgr for the HTML. These will both inherit from
 * this class and add the necesary extra gorp.
 * 
 */
public class ComponentMgr {

	/* The page this component mgr is responsible for */
	private PageMgr m_ptPageMgr;
	/* The collection of components */
	private XPArrayList m_alRegisteredComponents;
	/* Class name */
	public final String STR_CLASS_NAME = "ComponentMgr";
	/**
	 * Makes AddToValidationFunction run once per manager. Components registered after that first
	 * call never have their validator functions added.
	 */
	private boolean m_bAddedFunctions = false;
	
	/**
	 * Constructor. We will create the collection here.
	 */
	public ComponentMgr(PageMgr _ptPageMgr) {
		m_ptPageMgr = _ptPageMgr;
		m_alRegisteredComponents = new XPArrayList();
	}

	/**
	 * Page-level content goes first, then each component's content in registration order. Null
	 * results are skipped, and the Post, Pre and PreForm variants below follow the same order.
	 */
	public HTMLElementCollection GetAllHeadContent() {
		HTMLElementCollection retVal = new HTMLElementCollection();

		// Add all page head content
		HTMLElementCollection htmlContent1 = GetPageHeadContent();
		if (htmlContent1 != null)
			retVal.AddInnerHTMLElement(htmlContent1);

		// Add all component head content
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			HTMLElementCollection htmlContent2 = ((AComponent) m_alRegisteredComponents
					.GetElement(i)).GetComponentHeadContent();
			if (htmlContent2 != null)
				retVal.AddInnerHTMLElement(htmlContent2);
		}

		return retVal;
	}

	public HTMLElementCollection GetAllPostContent() {
		HTMLElementCollection retVal = new HTMLElementCollection();

		// Add all page post content
		HTMLElementCollection htmlContent1 = GetPagePostContent();
		if (htmlContent1 != null)
			retVal.AddInnerHTMLElement(htmlContent1);

		// Add all component post content
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			HTMLElementCollection htmlContent2 = ((AComponent) m_alRegisteredComponents
					.GetElement(i)).GetComponentPostContent();
			if (htmlContent2 != null)
				retVal.AddInnerHTMLElement(htmlContent2);
		}

		return retVal;
	}

	public HTMLElementCollection GetAllPreContent() {
		HTMLElementCollection retVal = new HTMLElementCollection();

		// Add all page pre content
		HTMLElementCollection htmlContent1 = GetPagePreContent();
		if (htmlContent1 != null)
			retVal.AddInnerHTMLElement(htmlContent1);

		// Add all component pre content
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			HTMLElementCollection htmlContent2 = ((AComponent) m_alRegisteredComponents
					.GetElement(i)).GetComponentPreContent();
			if (htmlContent2 != null)
				retVal.AddInnerHTMLElement(htmlContent2);
		}

		return retVal;
	}

	public HTMLElementCollection GetAllPreFormContent() {
		HTMLElementCollection retVal = new HTMLElementCollection();

		// Add all page preform content
		HTMLElementCollection htmlContent1 = GetPagePreFormContent();
		if (htmlContent1 != null)
			retVal.AddInnerHTMLElement(htmlContent1);

		// Add all component preform content
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			HTMLElementCollection htmlContent2 = ((AComponent) m_alRegisteredComponents
					.GetElement(i)).GetComponentPreFormContent();
			if (htmlContent2 != null)
				retVal.AddInnerHTMLElement(htmlContent2);
		}

		return retVal;
	}

	public AComponent GetComponent(String _strUniqueInstanceID) {
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			AComponent oInstance = (AComponent) m_alRegisteredComponents
					.GetElement(i);
			// This is a linear search and the first match wins. Components with a null id never
			// match, and a null argument matches nothing.
			if (null != oInstance && null != oInstance.GetUniqueInstanceID()
					&& oInstance.GetUniqueInstanceID().equals(_strUniqueInstanceID))
			{
				return oInstance;
			}
		}
		return null;
	}

	public AComponent GetComponent(int _nIndex) {
		Object oElement = null;
		try {
			// An out-of-range index is caught here and yields null. The index-based getters below
			// call GetElement directly, so a bad index propagates from them instead.
			oElement = m_alRegisteredComponents.GetElement(_nIndex);
		} catch (Exception e) {
			oElement = null;
		}
		if (oElement != null) {
			AComponent oComponent = (AComponent) oElement;
			return oComponent;
		}
		return null;
	}

	public HTMLElementCollection GetComponentHTML(String _strUniqueInstanceID) {
		AComponent oComponent = GetComponent(_strUniqueInstanceID);
			if (oComponent != null)
			{
				return oComponent.GetComponentHTML();
			}
		return null;
	}

	public HTMLElementCollection GetComponentHTML(int _nIndex) {
		Object oElement = m_alRegisteredComponents.GetElement(_nIndex);
			if (oElement != null)
			{
				AComponent oComponent = (AComponent) oElement;
				return oComponent.GetComponentHTML();
			}
		return null;
	}

	public HTMLElementCollection GetComponentHeadContent(
			String _strUniqueInstanceID) {
			AComponent oComponent = GetComponent(_strUniqueInstanceID);
			if (oComponent != null)
			{
				return oComponent.GetComponentHeadContent();
			}
		return null;
	}

	public HTMLElementCollection GetComponentHeadContent(int _nIndex) {
		Object oElement = m_alRegisteredComponents.GetElement(_nIndex);
			if (oElement != null)
			{
				AComponent oComponent = (AComponent) oElement;
				return oComponent.GetComponentHeadContent();
			}
		return null;
	}

	public HTMLElementCollection GetComponentPostContent(
			String _strUniqueInstanceID) {
			AComponent oComponent = GetComponent(_strUniqueInstanceID);
			if (oComponent != null)
			{
				return oComponent.GetComponentPostContent();
			}
		return null;
	}

	public HTMLElementCollection GetComponentPostContent(int _nIndex) {
		Object oElement = m_alRegisteredComponents.GetElement(_nIndex);
			if (oElement != null)
			{
				AComponent oComponent = (AComponent) oElement;
				return oComponent.GetComponentPostContent();
			}
		return null;
	}

	public HTMLElementCollection GetComponentPreContent(int _nIndex) {
		Object oElement = m_alRegisteredComponents.GetElement(_nIndex);
			if (oElement != null)
			{
				AComponent oComponent = (AComponent) oElement;
				return oComponent.GetComponentPreContent();
			}
		return null;
	}

	public HTMLElementCollection GetComponentPreContent(
			String _strUniqueInstanceID) {
			AComponent oComponent = GetComponent(_strUniqueInstanceID);
			if (oComponent != null)
			{
				return oComponent.GetComponentPreContent();
			}
		return null;
	}

	public HTMLElementCollection GetComponentPreFormContent(int _nIndex) {
		Object oElement = m_alRegisteredComponents.GetElement(_nIndex);
		if (oElement != null) {
			AComponent oComponent = (AComponent) oElement;
			return oComponent.GetComponentPreFormContent();
		}
		return null;
	}

	public HTMLElementCollection GetComponentPreFormContent(
			String _strUniqueInstanceID) {
			AComponent oComponent = GetComponent(_strUniqueInstanceID);
			if (oComponent != null)
			{
				return oComponent.GetComponentPreFormContent();
			}
		return null;
	}

	public int GetNumComponents() {
		return m_alRegisteredComponents.GetSize();
	}

	/**
	 * Retrieve HTML for a "page" so this should contain anything that is
	 * global in scope. For instance, it will probably be used by pagemgrs.
	 */
	public HTMLElementCollection GetPageHeadContent() {
		return null;
	}

	public PageMgr GetPageMgr() {
		return m_ptPageMgr;
	}

	/**
	 * Retrieve HTML for a "page" so this should contain anything that is
	 * global in scope. For instance, it will probably be used by pagemgrs.
	 */
	public HTMLElementCollection GetPagePostContent() {
		return null;
	}

	/**
	 * Retrieve HTML for a "page" so this should contain anything that is
	 * global in scope. For instance, it will probably be used by pagemgrs.
	 */
	public HTMLElementCollection GetPagePreContent() {
		return null;
	}

	public HTMLElementCollection GetPagePreFormContent() {
		return null;
	}

	public void RegisterComponent(IPageControl _ptComponent) {
		// A null component is ignored.
		if (_ptComponent != null) {
			if (m_alRegisteredComponents.Contains(_ptComponent))
			{
				int nIndex = m_alRegisteredComponents.IndexOf(_ptComponent);
				m_alRegisteredComponents.RemoveAt(nIndex);
				m_alRegisteredComponents.Insert(nIndex, _ptComponent);
			}
			else
			{	
				m_alRegisteredComponents.Add(_ptComponent);
 			}
		}
	}

	/**
	 * Stores all the user input.
	 * @param _htRequestParameters <Hashtable>
	 * @return success <Integer>
	 */
	public int StoreAllUserInput(XPHashtable _htRequestParameters) {
		// 1 means success and 2 failure. Every component is still processed, and any component
		// returning 2 makes the overall result 2. With no components the result is 1.
		int nError=1;
		int nTempError=1;
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			nTempError= StoreUserInput(i, _htRequestParameters);
			
			//If something bad happened, don't announce a false success
 			if(nTempError== 2)
 			{
 				nError=nTempError;
 			}
		}
		return nError;
	}

	/**
	 * Perform validation on all components (where applicable).
	 * 
	 * @return Validation errors from valid components.
	 */
	public XPArrayList Validate() {
		XPArrayList myErrors = new XPArrayList(0);
		// 1. Loop through components and call.
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			AComponent myComponent = GetComponent(i);
			// a. if component has validation, call validate.
			if (null != myComponent.Validate()) {
				myErrors.AddRange(myComponent.Validate());
			}
		}
		// 2. Return validation errors (if any).
		return myErrors;
	}

	/**
	 * Loop through all components and grab their JS validation code.
	 * 
	 * @return The JavaScript Code
	 */
	public String GetJSValidationCode() {
		// Validators are de-duplicated across components by GetName. For example, if two
		// components each carry a validator named "required", its JavaScript is emitted once, from
		// the first one registered.
		XPStringBuilder sb = new XPStringBuilder(1250);
		XPArrayList allValidators = new XPArrayList();
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			AComponent myComponent = GetComponent(i);
			XPArrayList myValidators = myComponent.GetValidators();
			//Get validators associated with this component
			if (null != myValidators) {
				for (int j = 0; j < myValidators.GetSize(); j++) {
					IValidator myValidator = (IValidator) myValidators.GetElement(j);
					//See if we've already added this one
					if (!allValidators.Contains(myValidator.GetName())) {
						sb.Append(myValidator.GetJSValidationCode());
						allValidators.Add(myValidator.GetName());
					}
				}
			}
		}
		return sb.ToString();
	}
	
	public void AddToValidationFunction(AFormDP _ptAFormDP) {
		// Validator functions have already been added to a form once, so a second call does
		// nothing.
		if (m_bAddedFunctions)
		{
			return;
		}
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			AComponent myComponent = GetComponent(i);
			XPArrayList myValidators = myComponent.GetValidators();
			//Get validators associated with this component
			if (null != myValidators) {
				for (int j = 0; j < myValidators.GetSize(); j++) {
					IValidator myValidator = (IValidator) myValidators.GetElement(j);
					// Unlike GetJSValidationCode, this does not de-duplicate by name, so each
					// validator of each component adds its function.
					_ptAFormDP.AddToValidationFunction(myValidator.GetJSFunction(null));
				}
			}
		}
		m_bAddedFunctions = true;
	
	}
	/**
	 * Stores the user's response to a page control in the PageMgr.
	 * 
	 * @param _strUniqueInstanceID
	 *            <String>The oUniqueInstanceID of the component
	 * @param _htRequestParameters
	 *            <Hashtable>Request params from the previous page that we're
	 *            going to look at
	 * 
	 */
	public void StoreUserInput(String _strUniqueInstanceID,
			XPHashtable _htRequestParameters) {
		// The id must be registered. GetComponent returns null otherwise, and the call below then
		// throws a NullPointerException.
		AComponent oComponent = GetComponent(_strUniqueInstanceID);
		oComponent.StoreUserInput(_htRequestParameters);
	}

	/**
	 * Stores the user's response to a page control in the PageMgr.
	 * 
	 * @param _nIndex
	 *            <Integer>The indexof the component
	 * @param _htRequestParameters
	 *            <Hashtable>Request params from the previous page that we're
	 *            going to look at
	 * @return success <Integer>
	 * 
	 */
	public int StoreUserInput(int _nIndex, XPHashtable _htRequestParameters) {
		// The index must be in range. GetComponent returns null otherwise, and the call below then
		// throws a NullPointerException.
		AComponent oComponent = GetComponent(_nIndex);
		return oComponent.StoreUserInput(_htRequestParameters);
	}

	public void UnRegisterComponent(String _strUniqueInstanceID) {
		// -1 marks "not found", and only the first component with a matching id is removed. Every
		// registered component must have a non-null id here, because equals is called on it.
		int nIndexToRemove = -1;
		for (int i = 0; i < m_alRegisteredComponents.GetSize(); i++) {
			AComponent oInstance = (AComponent) m_alRegisteredComponents
					.GetElement(i);
			if (oInstance.GetUniqueInstanceID().equals(_strUniqueInstanceID)) {
				nIndexToRemove = i;
				break;
			}
		}
		if (nIndexToRemove != -1) {
			m_alRegisteredComponents.RemoveAt(nIndexToRemove);
		}
	}

}
