/*
 * Adapts an IXPUser to IUser by delegating each call to the wrapped object, wrapping returned
 * IXPGroup values in GroupWrapper and unwrapping GroupWrapper arguments back to IXPGroup.
 */
package com.lansadex.security.entity;

public class UserWrapper extends PrincipalWrapper implements IUser
{
	protected IXPUser wrappedInterface;

	public UserWrapper(IXPUser wrappedInterface)
	{
		super(wrappedInterface);
		this.wrappedInterface = wrappedInterface;
	}


	public IGroup[] getDirectGroups()
	{
		IXPGroup [] _resultRaw = wrappedInterface.getDirectGroups();
		IGroup [] _result = new IGroup[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++)
		{
			// Null entries stay null instead of being wrapped, so each group keeps its index in
			// the returned array.
			IGroup temp = _resultRaw[i] == null ? null : new GroupWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
	}


	public String getLoginName()
	{
		String _resultRaw = wrappedInterface.getLoginName();
		String _result = _resultRaw;
		return _result;
	}


	public boolean isOfDirectGroup(IGroup group)
	{
		// A non-null group must be a GroupWrapper, or the cast throws ClassCastException. A null
		// group is passed through as null.
		IXPGroup _group = group == null ? null : (IXPGroup) ((GroupWrapper) group).getUnderlyingObject();
		boolean _resultRaw = wrappedInterface.isOfDirectGroup(_group);
		boolean _result = _resultRaw;
		return _result;
	}

    // Two wrappers are equal when their wrapped users are equal.
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof UserWrapper)
        {
            return wrappedInterface.equals(((UserWrapper)obj).getUnderlyingObject());
        }
        else
            return false;
    }


}
