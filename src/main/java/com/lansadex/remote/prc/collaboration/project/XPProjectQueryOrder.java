/*
 * A query sort order for projects that pairs a project attribute with the ascending flag kept by
 * the base XPQueryOrder.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.remote.prc.collaboration.query.XPQueryOrder;

public class XPProjectQueryOrder extends XPQueryOrder {

    private XPProjectAttribute attribute;

    public XPProjectQueryOrder(XPProjectAttribute attribute, boolean ascending) {
        this.attribute = attribute;
        // The direction is stored through the inherited setter, since this class adds only the
        // attribute.
        setAscending(ascending);
    }

    public void setAttribute(XPProjectAttribute attribute) {
        this.attribute = attribute;
    }

    public XPProjectAttribute getAttribute() {
        return attribute;
    }
}
