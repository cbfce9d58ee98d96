package com.bea.common.security.xacml.attr;

/*
 * Stand-in for the application server's security framework (not available here): a string XACML attribute value.
 */
public class StringAttribute extends TypedAttribute<String> {

    public StringAttribute(String value) {
        super(value);
    }

    public String getDataType() {
        return "http://www.w3.org/2001/XMLSchema#string";
    }
}
