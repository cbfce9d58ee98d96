package com.bea.common.security.saml2.utils;

import java.util.ArrayList;
import java.util.List;

import weblogic.security.service.ContextElement;

/*
 * Stand-in for the application server's security framework (not available here): the named values (partner, entity id...) handed to the SAML services with a request.
 */
public class SAMLContextHandler {

    private final List<ContextElement> elements = new ArrayList<ContextElement>();

    public void addElement(ContextElement element) {
        elements.add(element);
    }

    /** The value of the first element of that name, or null. */
    public Object getValue(String name) {
        for (ContextElement e : elements) {
            if (e.getName().equals(name)) {
                return e.getValue();
            }
        }
        return null;
    }
}
