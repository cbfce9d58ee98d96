package com.lansadex.uiinfrastructure.cities;

import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * A space of the tests, "Cities": an editor of a list of 7 cities and their countries sorted by
 * city, 3 a page. Its repost control EditorRepost saves the posted page through CitiesEditorModel.
 */
public class CitiesAS extends EditorAS
{
	public static final int LIST_KEY = 5;

	public CitiesAS()
	{
		m_strModelName = CitiesEditorModel.STR_MVC_CLASS_NAME;
	}

	public void Init()
	{
		super.Init();
		RegisterModel(CitiesModel.STR_MVC_CLASS_NAME);
		CitiesModel list = (CitiesModel) GetModel(CitiesModel.STR_MVC_CLASS_NAME);
		list.InitializeMultiColumnList("Cities", new String[] { "City", "Country" }, new Boolean[] { true, true }, 0, null, null, LIST_KEY);
		list.AddRowsToList(new String[][] { { "Oslo", "Bern", "Lima", "Cairo", "Rome", "Tokyo", "Paris" },
			{ "Norway", "Switzerland", "Peru", "Egypt", "Italy", "Japan", "France" } });
		list.DisableAddButton();
		list.EnablePagination(CitiesModel.STR_MVC_CLASS_NAME);
		RegisterView(MultiColumnListView.STR_MVC_CLASS_NAME, list);
		AFormDP page = new AFormDP()
		{
			public String GetName()
			{
				return "CitiesDP";
			}

			public String GetFormTitle()
			{
				return "Cities";
			}

			public HTMLElement PageDisplay()
			{
				return GetOwner().GetView(MultiColumnListView.STR_MVC_CLASS_NAME).Display();
			}
		};
		RegisterPage(page);
		SetCurrentPage(page);
	}

	public boolean CheckBasicAccess(String _strPage, String _strControl, boolean _bSameSpace)
	{
		return true;
	}

	public Object Create()
	{
		return new CitiesAS();
	}

	public String GetEditorTitle()
	{
		return "Cities";
	}

	public String GetName()
	{
		return "Cities";
	}

	public String GetRepostControlName()
	{
		return "EditorRepost";
	}
}
