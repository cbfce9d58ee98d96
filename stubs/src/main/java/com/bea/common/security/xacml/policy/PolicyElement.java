package com.bea.common.security.xacml.policy;

/*
 * Stand-in for the application server's security framework (not available here): the base of the XACML policy elements: renders them as XML and compares them by it; serializable, as the policy stores keep them.
 */
public abstract class PolicyElement implements java.io.Serializable {

    /** Appends this element in XACML's XML form. */
    abstract void toXML(StringBuilder sb);

    static String esc(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void all(StringBuilder sb, java.util.List<? extends PolicyElement> elements) {
        for (PolicyElement e : elements) {
            e.toXML(sb);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        toXML(sb);
        return sb.toString();
    }

    /** Two elements are equal when they are of one class and render the same. */
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
