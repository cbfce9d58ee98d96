/*
 * Renders the header frame of the tree frameset: it has no body content, an HTML-encoded title
 * from the tree model, and a script. The script defines submitTreeForm, which waits for the
 * sibling BodyFrame to report that its page has loaded and then calls that frame's postToSelf with
 * the JavaScript submit mode.
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class TreeHeaderDP extends AFormDP
{
	// ##################
	//  BEGIN Constants
	// ##################
	
	public static final String STR_MVC_CLASS_NAME = "TreeHeader";
	
	public static final String JAVASCRIPT_SUBMIT_TREE = "submitTreeForm";
	public static final String JAVASCRIPT_SUBMIT_TRIES = "nSubmitTries";
		
	public FormPageTypes GetFormPageType()
	{
		return FormPageTypes.NORMAL_PAGE;
	}
	
	public String GetFormTitle()
	{
		ITreeModelRO myModel = (ITreeModelRO)
			m_asOwner.GetModel("TreeModel");
		// The model's title is encoded because it is placed into HTML.
		return XPHttpUtility.HtmlEncode(myModel.GetTitle());
	}

	// ==========================
	//  BEGIN Abstract Overrides
	// ==========================
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public HTMLElement PageDisplay()
	{
		// No body element, so the page consists only of its title and the script below.
		return null;
	}
	
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection scripts = new HTMLScriptCollection();
		XPStringBuilder sb = new XPStringBuilder(50);
		
		sb.Append("\n");
		sb.Append("var ").Append(JAVASCRIPT_SUBMIT_TRIES).Append(" = 0;\n");
		sb.Append("\n");
		sb.Append("function ").Append(JAVASCRIPT_SUBMIT_TREE).Append("()\n");
		sb.Append("{\n");
		// While BodyFrame.bPageLoaded is false, it retries every 1000 ms up to 5 times; the sixth
		// failed check resets the counter to 0 and stops, so a later call starts a fresh run of
		// retries.
		sb.Append("  if (parent.").Append("BodyFrame");
		sb.Append(".").Append("bPageLoaded").Append(" == false) {\n");
		sb.Append("    if (").Append(JAVASCRIPT_SUBMIT_TRIES).Append(" < 5) {\n");
		sb.Append("      ").Append(JAVASCRIPT_SUBMIT_TRIES).Append("++;\n");
		sb.Append("      setTimeout(\"").Append(JAVASCRIPT_SUBMIT_TREE).Append("()\", 1000);\n");
		sb.Append("    } else {\n");
		sb.Append("      ").Append(JAVASCRIPT_SUBMIT_TRIES).Append(" = 0;\n");
		sb.Append("    }\n");
		sb.Append("    return false;\n");
		sb.Append("  }\n");
		sb.Append("  parent.").Append("BodyFrame");
		// Passes N_JAVASCRIPTSUBMIT (2), and the function returns false so a calling link or form
		// handler cancels its default action.
		sb.Append(".").Append("postToSelf").
		   Append("(").Append(TreeConstants.N_JAVASCRIPTSUBMIT).Append(");\n");
		sb.Append("  return false;\n");
		sb.Append("}\n");
		HTMLScript myScript = new HTMLScript("text/javaScript");
		myScript.AddInnerHTMLString(sb.ToString());
		scripts.AddInnerHTMLElement(myScript);
		return scripts;
	}
}
