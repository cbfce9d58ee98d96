/*
 * Builds the text of one JavaScript function call by appending each argument to a buffer and then
 * wrapping the buffer in the function name and parentheses in ToString. String arguments are
 * escaped and quoted with double or single quotes; variable arguments go in as written.
 */
package com.lansadex.uiinfrastructure.utils;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;

/*************************
Usage:

// In    a javascript RepostHelper:
JSFunctionCallBuilder jsFunc = new JSFunctionCallBuilder(this.GetName());
jsFunc.AddStringValueArgument(strClassIDHtml);
jsFunc.AddStringValueArgument(strObjIDHtml);
SetOnClickEventHandler(jsFunc.ToString());  
************************/
public class JSFunctionCallBuilder
{
// members
	private String m_strFunctionName="";
	private XPStringBuilder buf= new XPStringBuilder();
	private boolean m_bSemiColon=false;
	
// ctor
	
	public JSFunctionCallBuilder(String strFunctionName)
	{
		m_strFunctionName=strFunctionName;
	}
	
	public void AddStringValueArgument(String strStringValue)
	{
		// The buffer holds only arguments, so any text already in it means a comma is needed
		// first.
		if(buf.GetLength()!=0)
			buf.Append(",");
		buf.Append("\"" + JSHelper.escapeJS(strStringValue) + "\"");	
	}	
	
	public void AddStringValueArgumentUsingSingleQuotes(String strStringValue)
	{
		if(buf.GetLength()!=0)
			buf.Append(",");
		buf.Append("'" + JSHelper.escapeJS(strStringValue) + "'");	
	}
		
	public void AddVariableArgument(String strVariable)
	{
		if(buf.GetLength()!=0)
			buf.Append(",");
		buf.Append(strVariable);	
	}
	
	public void UseSemiColon()
	{
		m_bSemiColon=true;
	}
	
	public String ToString()
	{
		// With name f, the argument "a" added as a string value, x added as a variable and
		// UseSemiColon called, this returns f("a",x);
		return m_strFunctionName + "(" + buf.ToString() + ")"+ ((m_bSemiColon==true)?";":"");
}
}
