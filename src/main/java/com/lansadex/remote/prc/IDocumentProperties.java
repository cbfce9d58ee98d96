/*
 * Document property values keyed by int ID, with typed getters and setters for string, integer,
 * date and double values. It also offers a presence test, removal and the list of IDs held.
 */
package com.lansadex.remote.prc;

import java.util.Date;

public interface IDocumentProperties {
    int[] getIDs();

    Object getValue(int id);

    String getStringValue(int id);

    void setStringValue(int id, String value);

    int getIntegerValue(int id);

    void setIntegerValue(int id, int value);

    Date getDateValue(int id);

    void setDateValue(int id, Date value);

    double getDoubleValue(int id);

    void setDoubleValue(int id, double value);

    boolean hasValue(int id);

    void remove(int id);
}
