package com.lansadex.remote.prc.search.procedural.xp;

/**
 * A field of a search result with its value.
 */
public class XPFieldWithValue {

    private String name;

    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
