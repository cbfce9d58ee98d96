package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * <p>XPDualKeyMap stores values indexed by a pair of integer keys.</p>
 *
 */
public class XPDualKeyMap
{
    //stores pointer to object with key = long(key1, key2)
    private XPHashtable main = new XPHashtable();
    // stores list of key2s (in Integer wrapper) for a given key1
    private XPHashtable key2Links = new XPHashtable();

    /**
     * <p>Put a value in the XPDualKeyMap with the given key1, key2.</p>
     *
     * @param key1 The first key.
     * @param key2 The second key.
     * @param value The value to store under the given key1 and key2.
     * @return The value previously stored under these keys.
     */
    public Object PutElement(int key1, int key2, Object value)
        {
            // The link is recorded only when the pair is new, so key2 is listed once in the
            // enumerator for key1.
            Object previous = main.PutElement(ToKey(key1, key2), value);
            if (previous == null)
                {
                    AddKeyLink(key1, key2);
                }
            return previous;
        }

    /**
     * <p>Returns an object with the given key1, key2.</p>
     *
     * @param key1 The first key.
     * @param key2 The second key.
     * @return Return an object that has the given key1 and key2
     */
    public Object GetElement(int key1, int key2)
        {
            return main.GetElement(ToKey(key1, key2));
        }

    /**
     * <p>Returns the converted key of key1, key2.</p>
     *
     * @param key1 The first key.
     * @param key2 The second key.
     * @return Return a new long instance of key1, key2.
     */
    Long ToKey(int key1, int key2)
        {
            // Each distinct (key1, key2) pair gives a distinct long, so (1, 2) and (2, 1) are
            // separate entries.
            return new Long(packInts(key1, key2));
        }
    
    //32 bit mask
    private static final long PACK_CONST = 0xFFFFFFFFL;
    /**
     * <p>Packs two integers into a long.</p>
     *
     * @param i1 First int to pack.
     * @param i2 Second int to pack.
     * @return Long containing both integers.
     */
    public static final long packInts(int i1, int i2)
    {
        // The mask keeps a negative i1 from sign-extending into the high half. i1 fills bits 0-31
        // and i2 fills bits 32-63, so the XOR acts as an OR. Example: packInts(-1, 2) is
        // 0x00000002FFFFFFFF.
        long rv = (PACK_CONST & (i1)) ^ (((long) i2) << 32);
        return (rv);
    }

    /**
     * <p>Unpacks a long into one of its constituent integer elements.</p>
     *
     * @param l The packed long
     * @param first Whether to return the first or the second (top) integer.
     * @return The chosen integer.
     */
    public static final long unpackInts(long l, boolean first)
    {
        if (first)
            {
                // The low 32 bits give back i1, and the int cast restores its sign before the
                // value widens to long.
                return (int) l;
            }

        // An arithmetic shift followed by an int cast gives back i2, including negative values.
        return ((int) (l >> 32));
    }

    /**
     * <p>Records key2 in the list of second keys linked to key1.</p>
     *
     * @param key1 The first key.
     * @param key2 The second key.
     */
    void AddKeyLink(int key1, int key2)
        {
            XPArrayList key2s = (XPArrayList) key2Links.GetElement(new Integer(key1));
            if (key2s == null)
                {
                    key2s = new XPArrayList();
                    key2Links.PutElement(new Integer(key1), key2s);
                }

            key2s.Add(new Integer(key2));
        }

    /**
     * <p>Get the enumerator of the second keys linked to the given key1.</p>
     *
     * @param key1 The first key.
     * @return An enumerator of the second keys for the given key, or an empty one if the key is not present.
     */
    public IXPEnumerator GetKey1Enumerator(int key1)
        {
            XPArrayList key2s = (XPArrayList) key2Links.GetElement(new Integer(key1));
            if (key2s == null)
                {
                    // An unknown key1 yields an empty enumerator rather than null.
                    return new XPArrayList().GetEnumerator();
                }

            return key2s.GetEnumerator();
        }
}
