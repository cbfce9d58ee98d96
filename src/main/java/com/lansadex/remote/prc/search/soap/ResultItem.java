package com.lansadex.remote.prc.search.soap;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class ResultItem implements java.io.Serializable {
    private FieldWithValue[] fields;

    public FieldWithValue[] getFields() {
        return fields;
    }

    public void setFields(FieldWithValue[] fields) {
        this.fields = fields;
    }
}
