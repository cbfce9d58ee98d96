/*
 * A persistent expression that adds a published flag, a library-visibility flag and a hasParents
 * query.
 */
package com.lansadex.runner.experience;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.rules.IExpression;

public interface IExperienceExpression extends IExpression, IPersistentObject
{
	boolean getIsPublished();
	void setIsPublished(boolean isPublished);
	
	boolean getShownInLibrary();
	void setShownInLibrary(boolean shownInLibrary);
	
	boolean hasParents();
}
