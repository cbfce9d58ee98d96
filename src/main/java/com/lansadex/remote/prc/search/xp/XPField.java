/*
 * Abstract search field identified by its underlying name, with flags for whether it can be
 * searched and returned. Equality and hashCode use only the name, so two fields with the same name
 * are equal whatever their flags or subclasses.
 */
package com.lansadex.remote.prc.search.xp;

public abstract class XPField {
	private String _name;
    private boolean _isSearchable;
    private boolean _isRetrievable;
    	
    protected XPField(String name, boolean isSearchable, boolean isRetrievable){
        _name = name;
        _isSearchable = isSearchable;
        _isRetrievable = isRetrievable;
    }
        
    public boolean isSearchable() { return _isSearchable; }
    public boolean isRetrievable() { return _isRetrievable; }
    
    /**
     * Returns the name of the underlying search field.
     * @return the name of the underlying search field.
     */
    public String getActualName() { return _name; }
    
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(obj instanceof XPField){
            XPField other = (XPField)obj;            
            // Calls equals on the other field's name, so a field with a null name throws
            // NullPointerException here instead of returning false.
            return other.getActualName().equals(_name);
        }
        return false;
    }
    
  public int hashCode() {
        // Consistent with equals, since both depend only on the name; a null name makes this
        // throw.
        return _name.hashCode();
    }
}
