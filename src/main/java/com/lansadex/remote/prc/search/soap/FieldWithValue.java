package com.lansadex.remote.prc.search.soap;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class FieldWithValue implements java.io.Serializable {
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
