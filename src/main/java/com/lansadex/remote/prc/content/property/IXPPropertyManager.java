package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;

/**
 * Factory for the XP property types. There is one create method per kind: text line, text block,
 * integer, double, boolean, date, item reference, item collection, file, image and selection list.
 * Each takes a property name and a display name. The selection list factory also takes an
 * IXPSelectionList. Every method declares XPIllegalArgumentException and XPNullPointerException.
 * IPropertyManager offers the same eleven factories, but it returns the I* types, takes an
 * ISelectionList and declares no checked exceptions. Code bridging the two must therefore catch
 * these XP exceptions and adapt each result, as the wrapper classes in this package do for
 * properties.
 */
public interface IXPPropertyManager
{
	/**
	 * Creates a TextLine property.
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPTextLineProperty createTextLineProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a TextBlock property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPTextBlockProperty createTextBlockProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a Integer property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPIntegerProperty createIntegerProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a Double property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPDoubleProperty createDoubleProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a Boolean property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPBooleanProperty createBooleanProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a Date property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPDateProperty createDateProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a ItemReference property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPItemReferenceProperty createItemReferenceProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a ItemCollection property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPItemCollectionProperty createItemCollectionProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a File property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPFileProperty createFileProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Creates a Image property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPImageProperty createImageProperty(
		String propertyName,
		String displayName)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Create a SelectionList property
	 * 
	 * @param propertyName The name of the property
	 * @param displayName The property display name.
	 * @param selectionList The SelectionList associate with this property
	 * @return The Property
	 * @exception XPIllegalArgumentException XPIllegalArgumentException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public IXPSelectionListProperty createSelectionListProperty(
		String propertyName,
		String displayName,
		IXPSelectionList selectionList)
	throws
			com.lansadex.openfoundation.util.XPIllegalArgumentException, 
				com.lansadex.openfoundation.util.XPNullPointerException;
}
