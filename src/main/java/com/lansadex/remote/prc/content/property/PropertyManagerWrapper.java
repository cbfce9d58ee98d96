/*
 * Creates typed properties through a wrapped IXPPropertyManager and returns each one inside the
 * matching wrapper class. Every create method passes name and description through unchanged. It
 * wraps a non-null result in a new wrapper and returns null when the manager returns null. It
 * rethrows XP illegal-argument and null-pointer exceptions as their standard Java counterparts
 * with the same message. Only the selection-list variant takes an extra argument, which it unwraps
 * to the XP layer before the call. The class holds no state besides the wrapped manager.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.selectionlist.ISelectionList;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;
import com.lansadex.remote.prc.content.selectionlist.SelectionListWrapper;

public class PropertyManagerWrapper implements IPropertyManager 
{
	/**
	 * This is the sole field, and every create method delegates to it. Unlike the property
	 * wrappers, this class extends nothing, so no base class also holds the reference.
	 */
	private IXPPropertyManager wrappedInterface;

	/**
	 * Stores obj as given without a check. A null obj therefore surfaces as a NullPointerException
	 * only when a method first calls through it.
	 */
	public PropertyManagerWrapper(IXPPropertyManager obj)
	{
		wrappedInterface = obj;
	}

	/**
	 * Returns the wrapped manager. This is the same kind of unwrapping hook that
	 * createSelectionListProperty uses on SelectionListWrapper.
	 */
	public Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	public String toString()
	{
		return wrappedInterface.toString();
	}

	/**
	 * Shows the pattern that every create method shares. If the manager returns an
	 * IXPBooleanProperty p, the caller gets new BooleanPropertyWrapper(p). If the manager returns
	 * null, the caller gets null, not a wrapper around null.
	 */
	public IBooleanProperty createBooleanProperty(String name, String description)
	{
		try
		{
			IBooleanProperty result = null;
			String _name = name;
			String _description = description;
			IXPBooleanProperty rawResult = wrappedInterface.createBooleanProperty(_name, _description);
			// A fresh wrapper is built on each call. If two calls yield the same underlying
			// property, the caller still holds two distinct wrapper objects, while
			// getUnderlyingObject returns the shared XP object.
			result = ( null == rawResult ) ? null : new BooleanPropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			// The XP exception is replaced, not chained. Only its GetMessage text carries into the
			// IllegalArgumentException.
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * Follows the same steps as createBooleanProperty and yields a DatePropertyWrapper or null.
	 */
	public IDateProperty createDateProperty(String name, String description)
	{
		try
		{
			IDateProperty result = null;
			String _name = name;
			String _description = description;
			IXPDateProperty rawResult = wrappedInterface.createDateProperty(_name, _description);
			result = ( null == rawResult ) ? null : new DatePropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	public IDoubleProperty createDoubleProperty(String name, String description)
	{
		try
		{
			IDoubleProperty result = null;
			String _name = name;
			String _description = description;
			IXPDoubleProperty rawResult = wrappedInterface.createDoubleProperty(_name, _description);
			result = ( null == rawResult ) ? null : new DoublePropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * Yields a FilePropertyWrapper around the created property, or null when the manager creates
	 * none.
	 */
	public IFileProperty createFileProperty(String name, String description)
	{
		try
		{
			IFileProperty result = null;
			String _name = name;
			String _description = description;
			IXPFileProperty rawResult = wrappedInterface.createFileProperty(_name, _description);
			result = ( null == rawResult ) ? null : new FilePropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	public IImageProperty createImageProperty(String name, String description)
	{
		try
		{
			IImageProperty result = null;
			String _name = name;
			String _description = description;
			IXPImageProperty rawResult = wrappedInterface.createImageProperty(_name, _description);
			result = ( null == rawResult ) ? null : new ImagePropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * Yields an IntegerPropertyWrapper or null. Exceptions are mapped exactly as in the other
	 * create methods.
	 */
	public IIntegerProperty createIntegerProperty(String name, String description)
	{
		try
		{
			IIntegerProperty result = null;
			String _name = name;
			String _description = description;
			IXPIntegerProperty rawResult = wrappedInterface.createIntegerProperty(_name, _description);
			result = ( null == rawResult ) ? null : new IntegerPropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * The returned ItemCollectionPropertyWrapper translates exceptions in its setters the same way
	 * this method does.
	 */
	public IItemCollectionProperty createItemCollectionProperty(String name, String description)
	{
		try
		{
			IItemCollectionProperty result = null;
			String _name = name;
			String _description = description;
			IXPItemCollectionProperty rawResult = wrappedInterface.createItemCollectionProperty(_name, _description);
			result = ( null == rawResult ) ? null : new ItemCollectionPropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	public IItemReferenceProperty createItemReferenceProperty(String name, String description)
	{
		try
		{
			IItemReferenceProperty result = null;
			String _name = name;
			String _description = description;
			IXPItemReferenceProperty rawResult = wrappedInterface.createItemReferenceProperty(_name, _description);
			result = ( null == rawResult ) ? null : new ItemReferencePropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * Precondition: selectionList must be null or a SelectionListWrapper. For any other
	 * ISelectionList implementation, the cast in the unwrap step throws ClassCastException before
	 * the manager is called.
	 */
	public ISelectionListProperty createSelectionListProperty(String name, String description, ISelectionList selectionList)
	{
		try
		{
			ISelectionListProperty result = null;
			String _name = name;
			String _description = description;
			// Unwraps the argument to the XP list the manager expects. A null argument is passed
			// to the manager as null rather than rejected here.
			IXPSelectionList _selectionList = (selectionList == null) ? null : (IXPSelectionList) ((SelectionListWrapper) selectionList).getUnderlyingObject();
			IXPSelectionListProperty rawResult = wrappedInterface.createSelectionListProperty(_name, _description, _selectionList);
			// The result is wrapped in SelectionListPropertyWrapper, whose setSelectionList
			// repeats this same unwrap on later changes to the list.
			result = ( null == rawResult ) ? null : new SelectionListPropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * Yields a TextBlockPropertyWrapper or null, with the same exception mapping as the other
	 * create methods.
	 */
	public ITextBlockProperty createTextBlockProperty(String name, String description)
	{
		try
		{
			ITextBlockProperty result = null;
			String _name = name;
			String _description = description;
			IXPTextBlockProperty rawResult = wrappedInterface.createTextBlockProperty(_name, _description);
			result = ( null == rawResult ) ? null : new TextBlockPropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}

	/**
	 * This is the last create method. Like the others, it passes both strings through untouched
	 * and never wraps a null result.
	 */
	public ITextLineProperty createTextLineProperty(String name, String description)
	{
		try
		{
			ITextLineProperty result = null;
			String _name = name;
			String _description = description;
			IXPTextLineProperty rawResult = wrappedInterface.createTextLineProperty(_name, _description);
			result = ( null == rawResult ) ? null : new TextLinePropertyWrapper(rawResult);
			return result;
		}
		catch( XPIllegalArgumentException xpIllegalArgument )
		{
			throw new IllegalArgumentException( xpIllegalArgument.GetMessage() );
		}
		catch( XPNullPointerException xpNullPointer )
		{
			throw new NullPointerException( xpNullPointer.GetMessage() );
		}
	}
}
