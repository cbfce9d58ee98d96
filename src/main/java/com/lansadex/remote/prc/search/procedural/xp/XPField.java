package com.lansadex.remote.prc.search.procedural.xp;

/**
 * A search field by its name, as the search service knows it.
 */
public class XPField {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
