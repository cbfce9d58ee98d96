/*
 * One sort key: an integer field id and a direction flag, used in XPFilter's orderBy array.
 */
package com.lansadex.remote.prc.collaboration.transport.client;

public class XPQueryOrder {

    private int fieldId;

    /**
     * Defaults to false, so a key created without setAscending is not marked ascending.
     */
    private boolean ascending;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldID) {
        this.fieldId = fieldID;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

}
