/*
 * Abstract kind of approval item. It provides a name, a string form, IDs for localized singular
 * and plural names, and an image type. The base GetType logs an error and returns null, so mapping
 * type names from requests works only on subclasses that override it.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public abstract class ApprovalItemType
{
	/********************** Begin Log Code ***********************/
	private static OpenLogger log = 
		OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
		"com.lansadex.uiinfrastructure.approval.ApprovalItemType");
	/********************* End Log Code **************************/
	public abstract String GetName();
	/**
	 * ToString with a capital T is a separate abstract method; it does not override Java's
	 * toString.
	 */
	public abstract String ToString();
	public ApprovalItemType GetType(String _sType)
	{
		log.Error("GetType() - This method should not be called on this base class, it must be called on concrete subclasses.");
		return null;
	}
	public abstract int GetLocalizedNameIDSingular();
	public abstract int GetLocalizedNameIDPlural();
	public abstract PTImageType GetItemImageType();
}
