package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public interface IRepostModel extends IModel
{
	/**
	 * Returns the redirect to follow after the form is finished.
	 */
    public Redirect GetRedirectAfterFinish();
    public void Finish();
    /**
     * Saves one namespace's data; the meaning of the int result is left to the implementer.
     */
    public int SavePage(String strNamespace,XPHashtable hData);
}
