package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.form.AFormDP;

/**
 * Script for the in-place refresh of a part of a form page: the form is posted in the
 * background and the part is replaced by what the server sends back (a control of the space
 * turns the in-place display on, and the display page then renders that part alone).
 */
public class InPlaceRefreshHelper
{
	private InPlaceRefreshHelper()
	{
	}

	/**
	 * @param _strBaseURL the URL the form is posted to
	 * @param _strElementID the ID of the element that the response replaces
	 * @param _nPostToSelfAction the repost action, set in the form's in_hi_PostToSelf field
	 * @return the statements, for an event handler or a script function
	 */
	public static String GetJSSendPOSTOnAFormDP(String _strBaseURL, String _strElementID, int _nPostToSelfAction)
	{
		String strForm = "document." + AFormDP.HTMLFORM_NAME;
		XPStringBuilder sb = new XPStringBuilder(600);
		sb.Append("(function(){");
		sb.Append("var f=").Append(strForm).Append(";");
		sb.Append("f.in_hi_PostToSelf.value=").Append(_nPostToSelfAction).Append(";");
		sb.Append("var a=[];");
		sb.Append("for(var i=0;i<f.elements.length;i++){var e=f.elements[i];");
		sb.Append("if(!e.name||((e.type=='checkbox'||e.type=='radio')&&!e.checked))continue;");
		sb.Append("a.push(encodeURIComponent(e.name)+'='+encodeURIComponent(e.value));}");
		sb.Append("var r=new XMLHttpRequest();");
		sb.Append("r.open('POST','").Append(JSHelper.JSEncodeString(_strBaseURL)).Append("',true);");
		sb.Append("r.setRequestHeader('Content-Type','application/x-www-form-urlencoded');");
		sb.Append("r.onreadystatechange=function(){if(r.readyState==4&&r.status==200){");
		sb.Append("var t=document.getElementById('").Append(JSHelper.JSEncodeString(_strElementID)).Append("');");
		sb.Append("if(t){t.outerHTML=r.responseText;}}};");
		sb.Append("r.send(a.join('&'));");
		sb.Append("})(); return false;");
		return sb.ToString();
	}
}
