package com.lansadex.uiinfrastructure.cities;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The editor model of the space Cities, open to everyone: a posted list action (in_hi_action, such
 * as 31 to delete the rows in_cb_DelRow5) goes to the list's control; without one, the posted rows
 * of the list are saved.
 */
public class CitiesEditorModel extends EditorModel
{
	public static final String STR_MVC_CLASS_NAME = "CitiesEditor";

	public void Init(AActivitySpace _asOwner)
	{
		super.Init(_asOwner);
		m_bUserHasAccessToEditor = true;
	}

	public int SavePage(String _strPage, XPHashtable _htFormData)
	{
		CitiesModel list = (CitiesModel) m_asOwner.GetModel(CitiesModel.STR_MVC_CLASS_NAME);
		String strAction = HTTPHelpers.GetArgumentAsString(_htFormData, "in_hi_action", null);
		if (null == strAction)
			return list.SaveSection(_htFormData);
		ExpListControl control = new ExpListControl();
		control.Init(list, m_asOwner);
		control.PerformRepostAction(list.GetUniqueInt(Integer.parseInt(strAction)), _htFormData);
		return 1;
	}

	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	{
		return true;
	}

	public void Finish()
	{
	}

	public Object Create()
	{
		return new CitiesEditorModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
