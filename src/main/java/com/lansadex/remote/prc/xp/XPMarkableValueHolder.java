package com.lansadex.remote.prc.xp;

//Holds a value and keeps track of whether the value has been updated.
class XPMarkableValueHolder
{
    //the most recent value set.
    private Object currentValue;
    //the most recently set original (Save/Reset) value.
    private Object origValue = null;
    
    //whether to process this as an update
    private boolean updated; 

    //constructor
    XPMarkableValueHolder(Object currentValue)
        {
            this.currentValue = currentValue;
            // A new holder counts as updated, so isClean is false until the first Reset.
            this.updated = ((true));
        }

    //is this holder clean? ie- only existing values have been set
    boolean isClean()
    {
        return (!updated);
    }

    //internal or external update. Marks as updated
    Object UpdateValue(Object newValue)
        {
        	// The holder is marked updated even when newValue equals the current value. The
        	// replaced value is returned.
        	this.updated = ((true));
            Object rv = currentValue;
            currentValue = newValue;
            return rv;
        }

    // sets this value to be unchanged (original value)
    void Reset()
        {
        	this.updated = ((false));
            // Reset snapshots the current value as the original. Before any Reset,
            // GetOriginalValue returns null.
            origValue = currentValue;
        }

    //return the most recently updated value
    Object GetCurrentValue()
        {
            return currentValue;
        }

    //the original value -- the most recently set value before the last resetting save
    Object GetOriginalValue()
        {
            return origValue;
        }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
      {
        if (this == o) return true;
        if ( !(o instanceof XPMarkableValueHolder )) return false;

        final XPMarkableValueHolder xpSettingHolder = (XPMarkableValueHolder)o;

        // Equality and hashCode use only currentValue; the original value and the updated flag are
        // ignored.
        if (currentValue != null ? !currentValue.equals(xpSettingHolder.currentValue) : xpSettingHolder.currentValue != null) return false;
        return true;
      }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
      {
        return (currentValue != null ? currentValue.hashCode() : 0);
      }
}
