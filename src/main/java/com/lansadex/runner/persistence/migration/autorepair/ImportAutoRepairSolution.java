/*
 * Plain holder that pairs a repaired object with the validation failure it answers and the value
 * chosen as the fix. It also has a helper that turns the failure's offending value into display
 * text.
 */
package com.lansadex.runner.persistence.migration.autorepair;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.util.Collection;

public class ImportAutoRepairSolution implements IImportAutoRepairSolution
{
	private IntegrityValidationFailure failure;
	private IPersistentObject object;
	private Object repairedValue;

	public void setFailure(IntegrityValidationFailure failure)
	{
		this.failure = failure;
	}

	public IntegrityValidationFailure getFailure()
	{
		return failure;
	}

	/**
	 * A collection becomes the names of its elements, each followed by ", ", so objects named A
	 * and B give "A, B, " and an empty collection gives "". Every element must be an
	 * IPersistentObject or the cast throws ClassCastException. A single persistent object shows
	 * its name, null shows "", and anything else shows its toString. The failure must be set
	 * first.
	 */
	public String getFailureOffendingValueForDisplay()
	{
		Object obj = failure.getOffendingValue();
		if (obj instanceof Collection) {
			StringBuffer collectionStr = new StringBuffer();
			Collection coll = ((Collection)obj);
			for(Object curr : coll)
			{
				collectionStr.append(((IPersistentObject)curr).getName() + ", ");
			}
			return collectionStr.toString();
		}
		else if (obj instanceof IPersistentObject) {
			return ((IPersistentObject)obj).getName();
		}
		else
		{
			return obj == null ? "" : obj.toString();
		}
	}

	public void setObject(IPersistentObject object)
	{
		this.object = object;
	}

	public IPersistentObject getObject()
	{
		return object;
	}

	public void setRepairedValue(Object repairedValue)
	{
		this.repairedValue = repairedValue;
	}

	public Object getRepairedValue()
	{
		return repairedValue;
	}
}
