package com.bea.common.security.xacml.policy;

import java.net.URI;

/*
 * Stand-in for the application server's security framework (not available here): the base of the XACML target matches: one value tested against a designator.
 */
public abstract class Match extends PolicyElement {

    private final URI matchId;
    private final AttributeValue value;
    private final AttributeDesignator designator;

    protected Match(URI matchId, AttributeValue value, AttributeDesignator designator) {
        this.matchId = matchId;
        this.value = value;
        this.designator = designator;
    }

    public URI getMatchId() {
        return matchId;
    }

    public AttributeValue getAttributeValue() {
        return value;
    }

    public AttributeDesignator getDesignator() {
        return designator;
    }

    abstract String elementName();

    void toXML(StringBuilder sb) {
        sb.append('<').append(elementName()).append(" MatchId=\"").append(esc(matchId)).append("\">");
        value.toXML(sb);
        designator.toXML(sb);
        sb.append("</").append(elementName()).append('>');
    }
}
