/*
 * Map that keeps, for each key, an XPMarkableValueHolder with an original and a current value, so
 * changes since the last Mark can be listed. Removing a key sets its current value to null instead
 * of deleting the entry. Mark later drops those null entries and resets the rest. Every listing
 * method goes through BuildArray, which filters holders by clean state and by whether the current
 * and original values are null, and collects keys, current values or original values.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class XPSnapshotMap
{
    /**
     * Values are always holders, never raw objects, so subclasses reading this table directly must
     * cast.
     */
    protected XPHashtable settings = new XPHashtable();
    /**
     * Counts keys whose current value is non-null. PutElement and RemoveElement keep it in step
     * and Clear resets it. Mark leaves it as is, because it only drops null-current entries.
     */
    protected int currentElementCount = 0;

    public void Mark()
    {
        IXPEnumerator itr = settings.GetKeys();
        while(itr.MoveNext())
        {
            Object key = itr.GetCurrent();
            XPMarkableValueHolder current = (XPMarkableValueHolder)settings.GetElement(key);
            // Entries removed since the last Mark are deleted for good; the others are reset
            // through their holder.
            if(current.GetCurrentValue()==null) 
                settings.RemoveElement(key);
            else
                current.Reset();
        }
    }

    public int GetSize()
    {
        return currentElementCount;
    }
    
    public Object PutElement(Object key, Object value) throws XPNullPointerException
    {
        Object rv = null;
        // Null is refused because a null current value means removed. Example: put a, remove a,
        // put a leaves the count at 1, 0, 1, and the last put reuses the existing holder.
        if(value==null)
            throw new XPNullPointerException("Cannot add a null setting to an XPSnapshotsMap");
        XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
        if(holder==null)
        {
            settings.PutElement(key, new XPMarkableValueHolder(value));
            currentElementCount++;
            return null;
        }
        else
        {
            if(holder.GetCurrentValue()==null)
                currentElementCount++;
            rv = holder.UpdateValue(value);
        }
        return rv;
    }

    public void Clear()
    {
        settings.Clear();
        currentElementCount = 0;
    }

    public Object GetElement(Object key)
    {
        XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
        if(holder==null) return null;
        if(holder.GetCurrentValue()==null) return null;
        return holder.GetCurrentValue();
    }

    public Object RemoveElement(Object key)
    {
        XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
        // An unknown key returns null with no change. Removing a key twice decrements the count
        // once, because the second time its current value is already null.
        if(holder==null) return null;
        if(holder.GetCurrentValue()!=null)
            currentElementCount--;
        Object rv = holder.UpdateValue(null);
        return rv;
    }

    public boolean ContainsKey(Object key)
    {
        XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
        if(holder==null) return false;
        return holder.GetCurrentValue()!=null;
    }

    public boolean ElementChanged(Object key)
    {
        XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
        // Throws for a key never put, or one dropped by Mark. A removed key that has not been
        // marked yet still answers.
        if(holder==null) 
            throw new XPNoSuchObjectException();
        return !holder.isClean();
    }

    public IXPEnumerator GetChangedElementNames()
    {
        return GetChangedElementNamesInternal().GetEnumerator();
    }

    public IXPEnumerator GetChangedElements()
    {
        return GetChangedElementsInternal().GetEnumerator();
    }

    public IXPEnumerator GetPutElements()
    {
        return GetPutElementsInternal().GetEnumerator();
    }

    public IXPEnumerator GetPutElementNames()
    {
        return GetPutElementNamesInternal().GetEnumerator();
    }

    public IXPEnumerator GetRemovedElementNames()
    {
        return GetRemovedElementNamesInternal().GetEnumerator();
    }

    public IXPEnumerator GetElements()
    {
        return GetElementsInternal().GetEnumerator();
    }

    public IXPEnumerator GetElementNames()
    {
        return GetElementNamesInternal().GetEnumerator();
    }

    public IXPEnumerator GetRemovedElements()
    {
        return GetRemovedElementsInternal().GetEnumerator();
    }

    public void CopyElementsTo(Object[] arr)
    {
        GetElementsInternal().ToArray(arr);
    }

    public void CopyPutElementsTo(Object[] arr)
    {
        GetPutElementsInternal().ToArray(arr);
    }

    public void CopyChangedElementsTo(Object[] arr)
    {
        GetChangedElementsInternal().ToArray(arr);
    }

    /**
     * Flag values for BuildArray. TRUE and FALSE require a condition to hold or not hold, and NULL
     * ignores it.
     */
    private static int TRISTATE_TRUE = 0;
    private static int TRISTATE_FALSE = 1;
    private static int TRISTATE_NULL = 2;


    protected XPArrayList GetRemovedElementsInternal()
    {
        // Dirty entries whose current value is null but original is non-null, returned as original
        // values. A key both added and removed since the last Mark is excluded.
        return BuildArray(TRISTATE_FALSE, TRISTATE_FALSE, TRISTATE_TRUE, TRISTATE_FALSE);
    }

    // must have a current value
    protected XPArrayList GetElementsInternal()
    {
        // Any key with a current value, returned as current values, whatever its clean state.
        return BuildArray(TRISTATE_TRUE, TRISTATE_NULL, TRISTATE_FALSE, TRISTATE_NULL);
    }

    // must have a current value
    protected XPArrayList GetElementNamesInternal()
    {
        return BuildArray(TRISTATE_NULL, TRISTATE_NULL, TRISTATE_FALSE, TRISTATE_NULL);
    }

    protected XPArrayList GetChangedElementsInternal()
    {
        // Every dirty holder's current value, including null for entries removed since the last
        // Mark.
        return BuildArray(TRISTATE_TRUE, TRISTATE_FALSE, TRISTATE_NULL, TRISTATE_NULL);
    }

    protected XPArrayList GetChangedElementNamesInternal()
    {
        return BuildArray(TRISTATE_NULL, TRISTATE_FALSE, TRISTATE_NULL, TRISTATE_NULL);
    }

    protected XPArrayList GetPutElementsInternal()
    {
        // Dirty entries whose current value is non-null, which covers both new and updated keys.
        return BuildArray(TRISTATE_TRUE, TRISTATE_FALSE, TRISTATE_FALSE, TRISTATE_NULL);
    }

    protected XPArrayList GetPutElementNamesInternal()
    {
        return BuildArray(TRISTATE_NULL, TRISTATE_FALSE, TRISTATE_FALSE, TRISTATE_NULL);
    }

    protected XPArrayList GetRemovedElementNamesInternal()
    {
        // Unlike GetRemovedElementsInternal, the original value is not checked here. So a key
        // added and removed since the last Mark appears here but not there.
        return BuildArray(TRISTATE_NULL, TRISTATE_FALSE, TRISTATE_TRUE, TRISTATE_NULL);
    }

    // TRISTATE_NULL ignores a condition; currentElement picks the current value (TRUE),
    // the original value (FALSE) or the key (NULL) for each matching entry
    protected XPArrayList BuildArray(int currentElement, int isClean, int currentIsNull, int origIsNull)
    {
        // Example: GetPutElementNamesInternal passes NULL, FALSE, FALSE, NULL. A dirty holder with
        // a non-null current value therefore passes, and its key is added.
        XPArrayList temp = new XPArrayList();
        IXPEnumerator enumerator = settings.GetKeys();
        while(enumerator.MoveNext())
        {
            Object key = enumerator.GetCurrent();
            XPMarkableValueHolder holder = (XPMarkableValueHolder)settings.GetElement(key);
            if(isValid(holder, isClean, currentIsNull, origIsNull))
            {
                if(currentElement!=TRISTATE_NULL)
                    temp.Add(readBool(currentElement)?holder.GetCurrentValue():holder.GetOriginalValue());
                else
                    temp.Add(key);
            }
        }
        return temp;
    }

    static boolean isValid(XPMarkableValueHolder holder, int isClean, int currentIsNull, int origIsNull)
    {
        // Each flag that is not NULL must match: isClean against holder.isClean(), and the other
        // two against whether that value is null. The first mismatch rejects the holder.
        if(isClean!=TRISTATE_NULL && readBool(isClean)!=holder.isClean())
            return false;
        else if(currentIsNull!=TRISTATE_NULL && readBool(currentIsNull)!=(holder.GetCurrentValue()==null))
            return false;
        else if(origIsNull!=TRISTATE_NULL && readBool(origIsNull)!=(holder.GetOriginalValue()==null))
            return false;
        else
            return true;
    }

    static boolean readBool(int state)
    {
        if(state==TRISTATE_TRUE) return true;
        if(state==TRISTATE_FALSE) return false;
        // Any value other than TRUE or FALSE throws, including TRISTATE_NULL, so callers must test
        // for NULL before calling.
        throw new XPException("Invalid tristate: "+state);
    }

}
