/*
 * A composite key pairing an int with an object under value equality. XPACL uses it to key entries
 * by principal ID and XPObjectClass.
 */
package com.lansadex.remote.prc.xp;

/**
 *         This class is for internal use.
 */

class IntObjKey
{
    IntObjKey(int i, Object o)
    {
        key1 = i;
        key2 = o;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof IntObjKey))
        {
            return false;
        }

        final IntObjKey intObjKey = (IntObjKey) o;

        if (key1 != intObjKey.key1)
        {
            return false;
        }
        // A null second part equals only another null; otherwise the second part's own equals
        // decides.
        if (key2 != null ? !key2.equals(intObjKey.key2)
                : intObjKey.key2 != null)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int result;
        result = key1;
        // Example: key1 5 with an object hashing to 2 gives 29*5+2 = 147. A null object adds 0, so
        // equal keys always hash alike.
        result = 29 * result + (key2 != null ? key2.hashCode() : 0);
        return result;
    }

    int key1;
    Object key2;
}
