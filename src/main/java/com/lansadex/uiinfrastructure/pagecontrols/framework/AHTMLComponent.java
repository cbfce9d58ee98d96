package com.lansadex.uiinfrastructure.pagecontrols.framework;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.activityspace.IValidator;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLInput;

/**
 * Base HTMLComponent class, which are the building blocks of all pages displayed in the portal.
 * 
 */
public abstract class AHTMLComponent extends AComponent {
	/*
	 * The name of the element, used for creating form elements
	 */
	private String m_sHTMLComponentName;

	/*
	 * The value of the component
	 */
	private String m_sHTMLComponentValue;
	/*
	 * The size of the component
	 */
	private String m_sHTMLComponentSize;
	/*
	 * The styleclass
	 */
	private PTStyleClass m_HTMLComponentStyleClass;
	/*
	 * The label for the component
	 */
	private String m_sLabel;
	/*
	 * The validators for this component.
	 */
	private XPArrayList m_Validators;

	/**
	 * Initializes the component
	 * 
	 * @param _ptPageMgr
	 *            PageMgr The page manager for this HTMLComponent. This will be
	 *            the one and only page mgr for the page on which this
	 *            HTMLComponent will appear.
	 * @param _sUniqueInstanceID
	 *            The unique ID for this component
	 */
	public void Init(PageMgr _ptPageMgr, String _sUniqueInstanceID) {
		// Must run first, because AppendUniqueIDToElementName on the next line reads the id that
		// super.Init sets.
		super.Init(_ptPageMgr, _sUniqueInstanceID);

		// The form field name is the base name plus "_" plus the instance id, for example
		// "input_7". This keeps two instances on the same page from sharing a request key.
		m_sHTMLComponentName = AppendUniqueIDToElementName(GetHTMLComponentBaseName());
		m_sHTMLComponentSize = "";
		// Size and value start as empty strings rather than null, so SetParameters still passes
		// them to the input. The style class is not set here and stays null until
		// SetHTMLComponentStyleClass is called.
		m_sHTMLComponentValue = "";
		// The validator list exists only after Init, so AddValidator before Init throws a
		// NullPointerException.
		m_Validators = new XPArrayList(0);
	}

	/**
	 * Stores the first request value for this component's name as its value.
	 * 
	 * @param _htRequestParameters
	 * @return
	 */
	public int StoreUserInput(XPHashtable _htRequestParameters)
	{
		// The lookup uses the full suffixed name, or whatever SetHTMLComponentName replaced it
		// with. The request values are expected to be String arrays.
		Object oElement = _htRequestParameters.GetElement(m_sHTMLComponentName);
		if (oElement != null)
		{
			// Only the first value is kept. A missing key or an empty array leaves the previous
			// value unchanged.
			String[] aStrValues = (String[]) (String[]) oElement;
			if (aStrValues.length > 0)
				m_sHTMLComponentValue = aStrValues[0];		
		}
		// Always reports 1. ComponentMgr.StoreAllUserInput treats only 2 as failure, so this
		// implementation never signals one.
		return 1;
	}

	/**
	 * Adds a validator to this component.
	 * 
	 * @param _ptValidator the validator to add
	 */
	public void AddValidator(IValidator _ptValidator) {
		m_Validators.Add(_ptValidator);
	}

	/**
	 * Call all validator associated with this component. This should be called BEFORE this component is stored.
	 * 
	 * @return Validation error(s) (if any).
	 */
	public XPArrayList Validate() {
		// 1. Loop through validators, call validate() on each, build validation errors (if any). 
		XPArrayList myErrors = new XPArrayList();
		IXPEnumerator enumerator = m_Validators.GetEnumerator();
		while (enumerator.MoveNext()) {
			IValidator myValidator = (IValidator) enumerator.GetCurrent();
			// Every validator runs against the current value with no short-circuit, so one value
			// can produce several errors.
			UIError myError = myValidator.Validate(GetHTMLComponentValue());
			// 2. If there is a validation error return it.
			if (null != myError) {
				myErrors.Add(myError);
			}
		}
		// Returns an empty list, never null, when all validators pass.
		return myErrors;
	}

	public XPArrayList GetValidators() {
		// Returns the component's own list rather than a copy, so changes made through it affect
		// this component.
		return m_Validators;
	}

	/**
	 * Get the JavaScript validation code for this component.
	 * 
	 * @return
	 */
	public String GetJSValidationCode() {
		// 1250 is only the initial capacity. Output from all validators is concatenated in the
		// order they were added, with no de-duplication here.
		XPStringBuilder sb = new XPStringBuilder(1250);
		//Get all the validators 
		for (int i = 0; i < m_Validators.GetSize(); i++)
		{
			IValidator myValidator = (IValidator) m_Validators.GetElement(i);
			sb.Append(myValidator.GetJSValidationCode());
		}
		return sb.toString();
	}

	/**
	 * Method to get the base html component name, before the unique id is
	 * appended.
	 * 
	 * @return String name
	 */
	protected abstract String GetHTMLComponentBaseName();

	/**
	 * Method to get the html component name.
	 * 
	 * @return String name
	 */
	public String GetHTMLComponentName() {
		return m_sHTMLComponentName;
	}

	/**
	 * Method to get the html component size.
	 * 
	 * @return String size
	 */
	public String GetHTMLComponentSize() {
		return m_sHTMLComponentSize;
	}

	/**
	 * Method to get the html component stylesheet class.
	 * 
	 * @return PTStyleClass style class
	 */
	public PTStyleClass GetHTMLComponentStyleClass() {
		return m_HTMLComponentStyleClass;
	}

	/**
	 * Method to get the html component value.
	 * 
	 * @return String value
	 */
	public String GetHTMLComponentValue() {
		return m_sHTMLComponentValue;
	}

	/**
	 * To set the html component name
	 */
	public void SetHTMLComponentName(String _sHTMLComponentName) {
		m_sHTMLComponentName = _sHTMLComponentName;
	}

	/**
	 * To set the html component size
	 */
	public void SetHTMLComponentSize(String _sHTMLComponentSize) {
		m_sHTMLComponentSize = _sHTMLComponentSize;
	}

	/**
	 * To set the html component style class
	 */
	public void SetHTMLComponentStyleClass(PTStyleClass _HTMLComponentStyleClass) {
		m_HTMLComponentStyleClass = _HTMLComponentStyleClass;
	}

	/**
	 * Sets the parameters on the HTML object 
	 * @param _ptHTMLInput
	 * @return
	 */
	protected HTMLInput SetParameters(HTMLInput _ptHTMLInput)
	{
	    // Each property is copied only when set, so a null style class leaves the input's own
	    // default in place.
	    if(null != GetHTMLComponentStyleClass())
	    {
	        _ptHTMLInput.SetStyleClass(GetHTMLComponentStyleClass());
	    }
	    if(null != GetHTMLComponentSize() )
	    {
	        _ptHTMLInput.SetSize(GetHTMLComponentSize());
	    }
	    if(null != GetHTMLComponentValue() )
	    {
	        _ptHTMLInput.SetValue(GetHTMLComponentValue());
	    }

	    return _ptHTMLInput;
	}

	/**
	 * Method to set the html component value.
	 */
	public void SetHTMLComponentValue(String _sHTMLComponentValue) {
		m_sHTMLComponentValue = _sHTMLComponentValue;
	}

	public String GetLabel()
	{
		return m_sLabel;
	}

	public void SetLabel(String label)
	{
		m_sLabel = label;
	}
	
	public ComponentMgr GetComponentMgr(PageMgr _ptPageMgr)
	{
		// Builds a new manager on every call. It is tied to the given page manager, not to this
		// component.
		return new HTMLComponentMgr(_ptPageMgr);
	}
	
	public String GetComponentMgrName(){
		return HTMLComponentMgr.STR_CLASS_NAME;
	}

}
