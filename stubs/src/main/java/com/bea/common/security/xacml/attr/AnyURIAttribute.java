package com.bea.common.security.xacml.attr;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): a URI XACML attribute value.
 */
public class AnyURIAttribute extends TypedAttribute<URI> {

    public AnyURIAttribute(URI value) {
        super(value);
    }

    public String getDataType() {
        return "http://www.w3.org/2001/XMLSchema#anyURI";
    }
}
