package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

public class TreeDataHelpers
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent(
					"UI_Infrastructure"
			),
			"com.lansadex.uiinfrastructure.tree.TreeDataHelpers"
	);
	
	private static final int NAME = 0;
	private static final int OBJECTID = 1;
	private static final int CLASSID = 2;
	
	/**
	 * ParseTreeDataGetClassID takes a comma delimited string
	 * whose token count is a positive multiple of three.
	 * 
	 * Method returns array of int's taken from every third token.
	 * strTreeData - the string to be parsed.
	 */
	public static int[] ParseTreeDataGetClassID(String strTreeData)
	{
		int nTokenCount = 0;
		
		// A null result means the data was null or its token count was not a positive multiple of
		// three. The caller then gets null, not an empty array.
		XPStringTokenizer stTreeData = CheckTreeData(strTreeData);
		
		if (stTreeData == null) {
			return null;
		}
		
		// Six tokens give an array of 2, filled from tokens 2 and 5.
		int[] intItems = new int[stTreeData.GetTokenCount() / 3];
		
		try {
			while (stTreeData.HasMoreTokens()) {
				if ((nTokenCount % 3) == CLASSID) {
					intItems[nTokenCount / 3] = XPConvert.ToInteger(stTreeData.GetNextToken());
				} else {
					stTreeData.GetNextToken();
				}
				++nTokenCount;
			}
			return intItems;
		} catch (Exception e) {
			log.Error("ParseTreeDataGetClassID failed to parse data: " + strTreeData);
			return null;
		}
	}
		
	/**
	 * ParseTreeDataGetName takes a comma delimited string
	 * whose token count is a positive multiple of three.
	 * 
	 * Method returns array of Strings taken from every third token.
	 * strTreeData - the string to be parsed.
	 */
	public static String[] ParseTreeDataGetName(String strTreeData)
	{
		int nTokenCount = 0;
		
		XPStringTokenizer stTreeData = CheckTreeData(strTreeData);
	
		if (stTreeData == null) {
			return null;
		}
		
		String[] strItems = new String[stTreeData.GetTokenCount() / 3];
		
		try {
			while (stTreeData.HasMoreTokens()) {
				if ((nTokenCount % 3) == NAME) {
					strItems[nTokenCount / 3] = stTreeData.GetNextToken();
				} else {
					stTreeData.GetNextToken();
				}
				++nTokenCount;
			}
			return strItems;
		} catch (Exception e) {
			log.Error("ParseTreeDataGetName failed to parse data: " + strTreeData);
			return null;
		}
	}
		
	/**
	 * ParseTreeDataGetObjectID takes a comma delimited string
	 * whose token count is a positive multiple of three.
	 * 
	 * Method returns array of ints taken from every third token.
	 * strTreeData - the string to be parsed.
	 */
	public static int[] ParseTreeDataGetObjectID(String strTreeData)
	{
		int nTokenCount = 0;
		
		XPStringTokenizer stTreeData = CheckTreeData(strTreeData);

		if (stTreeData == null) {
			return null;
		}
	
		int[] intItems = new int[stTreeData.GetTokenCount() / 3];
		
		try {
			while (stTreeData.HasMoreTokens()) {
				if ((nTokenCount % 3) == OBJECTID) {					
					intItems[nTokenCount / 3] = XPConvert.ToInteger(stTreeData.GetNextToken());
				} else {
					stTreeData.GetNextToken();
				}
				++nTokenCount;
			}
			return intItems;
		} catch (Exception e) {
			log.Error("ParseTreeDataGetObjectID failed to parse data: " + strTreeData);
			return null;
		} 
	}
	
	private static XPStringTokenizer CheckTreeData(String strTreeData)
	{
		if (strTreeData == null) {
			log.Error("ParseTreeDataGetName passed null data.");
			return null;
		}
		
		XPStringTokenizer result = new XPStringTokenizer(strTreeData, ",");
		
		int nMaxTokens = result.GetTokenCount();
		
		if ((nMaxTokens < 3) || (nMaxTokens % 3 != 0)) {
			log.Error("ParseTreeDataGetName passed data with incorrect " +
						"number of sections: " + nMaxTokens);
			return null;
		}
		return result;
	}
			
	/**
	 * When the first value starts with '@', the rest is looked up in the parent space. On success
	 * the result replaces sValues[0] in place and is also returned. In every other case it returns
	 * null and leaves sValues unchanged. sValues must have at least one element.
	 */
	public static String UnReferenceQueryStringData(String[] sValues, AActivitySpace asOwner)
	{
		// A leading '@' marks a value stored by reference in the parent space
		if ( (sValues[0] != null) && (sValues[0].length() > 0) && (sValues[0].charAt(0) == '@')) {
			AActivitySpace asParent = asOwner.GetParentSpace();
			if (asParent != null) {
				String strUnReferencedValue = asParent.unrefString(sValues[0].substring(1));
				if (strUnReferencedValue != null) {
					sValues[0] = strUnReferencedValue;
					return strUnReferencedValue;
				}
			}
		}
		return null;
	}
}
