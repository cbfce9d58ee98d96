package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;

////////////////////////////////////////////////////////////////////////////////
// Some particulars about this implementation...
// List access is not synchronized.
// We do not deal with collisions: a value put with an existing key replaces
// the previous value in the hashtable, so an appropriate control must be put
// in place <i>before</i> we put().
// 
////////////////////////////////////////////////////////////////////////////////

class OrderedHashtable
{
    /**
     * The hashtable gives lookup by URN, and the list keeps insertion order for GetArray and index
     * removal. Both must be changed together.
     */
    private XPHashtable m_hashtable;
    private XPArrayList m_arraylist;
    
    public OrderedHashtable ()
    {
        m_hashtable = new XPHashtable ();
        m_arraylist = new XPArrayList ();
    }
    
    public boolean ContainsKey (String key)
    {
        return m_hashtable.ContainsKey (key);
    }
    
    public IOKUniquelyNamed GetElement (String key)
    {
        return (IOKUniquelyNamed) m_hashtable.GetElement (key);
    }

    /**
     * Counts hashtable keys, so after a repeated URN it is smaller than the array GetArray
     * returns.
     */
    public int GetSize ()
    {
        return m_hashtable.GetSize ();
    }
    
    public IOKUniquelyNamed[] GetArray ()
    {
        Object[] aJunk = m_arraylist.ToArray ();
        IOKUniquelyNamed[] aResult = new IOKUniquelyNamed [aJunk.length];
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKUniquelyNamed) aJunk[i];
        }
        return aResult;
    }

    /**
     * A repeated URN replaces the hashtable entry but still appends to the list, which is why
     * callers must check ContainsKey first.
     */
    public void PutElement (IOKUniquelyNamed value)
    {
        m_hashtable.PutElement (value.getURN (), value);
        m_arraylist.Add (value);
    }

    // WARNING: THIS IS A HACK
    
    public void RemoveElement (String key)
    {
        m_hashtable.RemoveElement (key);
        
        // XPHashtable does not give access to indexed value?
        
        IOKUniquelyNamed[] aNamedObjects = GetArray ();
        boolean bDone = false;
        // Only the first list entry whose URN equals the key is removed.
        for (int i = 0; i < aNamedObjects.length && ! bDone; i++) {
            String sName = aNamedObjects[i].getURN ();
            if (0 == XPStringUtility.Compare (key, sName)) {
                m_arraylist.RemoveAt (i);
                bDone = true;
            }
        }
    }

    // WARNING: THIS IS A HACK
    
    public void RemoveAt (int nIndex)
    {
        // An index at or past the end is ignored. Removal goes by the element's URN, so both
        // structures stay in step.
        if (nIndex < m_arraylist.GetSize ()) {
            IOKUniquelyNamed unElement = (IOKUniquelyNamed) m_arraylist.GetElement (nIndex);
            RemoveElement (unElement.getURN ());
        }
    }
    
} // end OrderedHashtable

////////////////////////////////////////////////////////////////////////////////
// end OrderedHashtable
////////////////////////////////////////////////////////////////////////////////
