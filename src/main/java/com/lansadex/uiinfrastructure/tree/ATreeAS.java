/*
 * Provides a base activity space for a tree form shown in a pop-up. Init registers the frame,
 * header, tree and close pages. GetPage intercepts two close-page names and attaches JavaScript
 * that closes the window. For TREECLOSEPOPUP it reads the tree model registered under TREEMODEL.
 * In submit mode 2 it builds a myArray of the selected items' name, object ID and class ID, then
 * calls the opener's named submit function if one exists and alerts otherwise. CleanupTempData
 * moves the current page back to the tree frame, and subclasses can add per-item script through
 * GetTreeSpecificArrayDataToAppend.
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.form.AFormAS;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * base class for ActivitySpaces which implement a form which can transmit data to
 * a parent opener window.
 *
 */
public abstract class ATreeAS extends AFormAS implements IFormAS
{
	////IActivitySpace methods
	public abstract String GetName();

	/**
	 * The base cleanup runs first; the current page is then reset, and "TreeFrame" passes through
	 * GetPage below to the superclass.
	 */
	public final void CleanupTempData()
	{
		super.CleanupTempData();
		// return to the Frame within the Tree AS.
		SetCurrentPage(GetPage("TreeFrame"));
	}

	public IDisplayPage GetPage(String pageName)
	{ 
		if ("ClosePopUp".equals(pageName))
		{
			// The plain close page gets only the close script, so nothing is handed back to the
			// opener.
			ClosePopUpDP result = (ClosePopUpDP)super.GetPage(pageName);
			try
			{
				HTMLScript myScript = new HTMLScript("text/javaScript");
				myScript.AddInnerHTMLString(JS_PARENT_CLOSE);
				result.SetScript(myScript);
			} catch (HTMLException he)
			{
				log.Error(he, "Error generating JS for ClosePopUpDP.");
			}
			return result;
		}
		else if (TREECLOSEPOPUP.equals(pageName))
		{
			// This reuses the page registered as ClosePopUp. If no tree model is found, that page
			// is returned without any script attached.
			ClosePopUpDP result = (ClosePopUpDP)super.GetPage("ClosePopUp");

			ITreeModelRO model = (ITreeModelRO)GetModel(TREEMODEL);
			if (null != model)
			{
				String strOpenerFunction = model.GetParentFormSubmitFunction();
				// The capacity is only an estimate: 20 for the close call, plus 100 for mode 2,
				// plus 100 for an opener function. With both present this gives 220.
				int nSize = 20;	//close opener string length = 20
				if (model.GetSubmitMode() == 2)
					nSize += 100;

				if (null != strOpenerFunction &&  !"".equals(strOpenerFunction))
					nSize += 100; //opener function, approx 100 characters

				XPStringBuilder sb = new XPStringBuilder(nSize);
				if (model.GetSubmitMode() == 2)
				{
					ITreeModelRO myModel = (ITreeModelRO)GetModel(TREEMODEL);
					XPArrayList mySelectedItems = myModel.GetSelectedItems();
					// The array length equals the number of selected items, and each element is
					// filled with the name, object ID and class ID properties.
					sb.Append("myArray = new Array(").Append(mySelectedItems.GetSize()).Append(");\n");
					sb.Append("\n");
					for (int i = 0; i < mySelectedItems.GetSize(); i++)
					{
						sb.Append("myArray[").Append(i).Append("] = new Object();\n");
						// the name is escaped so that quotes in it cannot break the script
						sb.Append("myArray[").Append(i).Append("].").Append(OBJECT_NAME).Append(" = '").Append(GeneralHelpers.EscapeJavascript(((TreeLeafNode)mySelectedItems.GetElement(i)).GetName())).Append("';\n");
						sb.Append("myArray[").Append(i).Append("].").Append(OBJECT_OBJECT_ID).Append(" = '").Append(((TreeLeafNode)mySelectedItems.GetElement(i)).m_nObjectID).Append("';\n");
						sb.Append("myArray[").Append(i).Append("].").Append(OBJECT_CLASS_ID).Append(" = '").Append(((TreeLeafNode)mySelectedItems.GetElement(i)).m_nClassID).Append("';\n");
						// This is a subclass hook for extra properties on element i; the default
						// adds nothing.
						sb.Append(GetTreeSpecificArrayDataToAppend(i));
						sb.Append("\n");
					}
				}

				if (null != strOpenerFunction &&  !"".equals(strOpenerFunction))
				{
					// The opener function is looked up by its escaped name using bracket notation.
					// If it is missing, an alert is shown with message 75 from
					// ptmsgs_infrastructure instead of a call being made.
					sb.Append("if ( parent.opener.window['").Append(JSHelper.escapeJS(strOpenerFunction)).Append("'] ) {\n");

					// In mode 2 the function receives myArray; in other modes it is called with no
					// arguments.
					if (model.GetSubmitMode() == 2)
						sb.Append("  parent.opener.window['").Append(JSHelper.escapeJS(strOpenerFunction)).Append("'](myArray);\n");
					else
						sb.Append("  parent.opener.window['").Append(JSHelper.escapeJS(strOpenerFunction)).Append("']();\n");

					sb.Append("} else {\n");
					sb.Append("  alert('" + GeneralHelpers.EscapeJavascript(GetString(75, "ptmsgs_infrastructure")) + "');\n");
					sb.Append("}\n");
					sb.Append("\n");
				}
				// The close call is appended last, so it runs only after the opener callback or
				// the alert.
				sb.Append(JS_PARENT_CLOSE);
				try
				{
					HTMLScript myScript = new HTMLScript("text/javaScript");
					myScript.AddInnerHTMLString(sb.ToString());
					result.SetScript(myScript);
				} catch (HTMLException he)
				{
					log.Error(he, "Error generating JS for TreeDP ClosePopUpDP.");
				}
			}
			return result;
		}
		else return super.GetPage(pageName);
	}

	/**
	 * Returns an empty string by default, so each selected item carries only the three standard
	 * properties.
	 */
	public String GetTreeSpecificArrayDataToAppend(int iSelectedItemIndex)
	{
		return "";
	}


	public String GetRepostControlName()
	{
		return "TreeRepost";
	}

	

	/**
	 * The superclass setup runs first. The header page validates with submitTreeForm, and the tree
	 * page validates with submitToParent before it posts.
	 */
	public void Init()
	{
		super.Init();

		//page registration
		this.RegisterPage(new TreeFrameDP());
		AFormDP myHeader = new TreeHeaderDP();
		myHeader.AddToValidationFunction("submitTreeForm");
		this.RegisterPage(myHeader);
		AFormDP myPage = new TreeDP();
		myPage.AddToValidationFunction("submitToParent");
		this.RegisterPage(myPage);
		this.RegisterPage(new ClosePopUpDP());
		this.SetTrackCurrentPage(true);
	}

	////static members
	public static final String TREEMODEL = "TreeModel";
	public static final String TREECLOSEPOPUP = "TreeClosePopUp";
	public static final String TREE_BAR_ANCHOR = "treeBarAnchor";

	///private members
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.tree.ATreeAS");

	public static final int MAX_DISPLAYED_NAME_LENGTH = 40; 
	public static final String JS_PARENT_CLOSE = "parent.close();\n";
	/**
	 * These are the property names set on each myArray element that the opener's submit function
	 * receives.
	 */
	public static final String OBJECT_NAME = "Name";
	public static final String OBJECT_OBJECT_ID = "ObjectID";
	public static final String OBJECT_CLASS_ID = "ClassID";
}
