/*
 * Holds name-to-value pairs of extended object data in a hashtable and returns them as typed
 * values. XPObjectManager.queryExtendedData builds one with the no-argument constructor and fills
 * it with one AddExtendedData call per returned pair. Each typed getter reads through getValue,
 * casts the result, and wraps any failure through XPException.GetInstance.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;

class XPExtendedData implements IXPExtendedData
{
    XPHashtable   extendedDataValues = new XPHashtable();

    /**
     * <p>XPExtendedData.</p>
     *
     */
    public XPExtendedData() 
      {
      }

    /**
     * <p>Add extended data to a data object.</p>
     *
     * @param name The name of the data to add.
     * @param value The actual data.
     */
    void AddExtendedData(String name, Object value)
      {
        // PutElement under a name already present replaces the earlier value, so a repeated name
        // keeps only the last value added.
        extendedDataValues.PutElement(name, value);
      }

    /**
     * {@inheritDoc}
     */
    public String getStringValue(String name) throws XPClassCastException
    {
      try
      {
        Object value = getValue(name);

        // A stored null casts without error and comes back as null. A value of any other type
        // raises ClassCastException, which the catch below handles.
        return (String) value;
      }
      catch (Exception e)
      {
        // Any exception in the try, including a failed cast, is passed to XPException.GetInstance,
        // and whatever that returns is thrown.
        throw XPException.GetInstance(e);
      }
    }

    /**
     * {@inheritDoc}
     */
    public XPInteger getIntegerValue(String name) throws XPClassCastException
    {
      try
      {
        Object value = getValue(name);
        return (XPInteger) value;
      }
      catch (Exception e)
      {
        throw XPException.GetInstance(e);
      }
    }

    /**
     * {@inheritDoc}
     */
    public int[] getIntArrayValue(String name)
        throws XPClassCastException
    {
      try
      {
        Object value = getValue(name);

        return (int[]) value;
      }
      catch (Exception e)
      {
        throw XPException.GetInstance(e);
      }
    }

    /**
     * {@inheritDoc}
     */
    public XPDateTime getDateValue(String name)  throws XPClassCastException
    {
      try
      {
        Object value = getValue(name);

        return (XPDateTime) value;
      }
      catch (Exception e)
      {
        throw XPException.GetInstance(e);
      }
    }

    /**
     * {@inheritDoc}
     */
    public Object getValue(String name) 
      {
        Object rv = extendedDataValues.GetElement(name);
        return rv;
      }

    /**
     * {@inheritDoc}
     */
    public IXPEnumerator getNames()
      {
      	return extendedDataValues.GetKeys();
      }

}
