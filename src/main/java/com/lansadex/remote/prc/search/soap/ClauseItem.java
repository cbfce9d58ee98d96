/*
 * Holds one node of a search filter tree as an Axis-serializable bean: an optional FilterStatement
 * and an optional nested Clause, where a Clause in turn holds an array of ClauseItems, so items
 * and clauses nest recursively. The equals and hashCode methods cover both members. Each keeps a
 * per-instance flag so that a re-entrant call on the same object during a cyclic walk returns at
 * once instead of recursing forever. The static TypeDesc, built when the class loads, maps the two
 * fields to optional XML elements. The serializer and deserializer factories hand that descriptor
 * to the Axis bean serializers.
 */
package com.lansadex.remote.prc.search.soap;

public class ClauseItem  implements java.io.Serializable {
    private FilterStatement statement;

    private Clause clause;

    public ClauseItem() {
    }

    public FilterStatement getStatement() {
        return statement;
    }

    public void setStatement(FilterStatement statement) {
        this.statement = statement;
    }

    public Clause getClause() {
        return clause;
    }

    public void setClause(Clause clause) {
        this.clause = clause;
    }

    /**
     * Holds the object being compared while an equals call on this instance is running, and is
     * reset to null before the call returns.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ClauseItem)) return false;
        ClauseItem other = (ClauseItem) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call reached through a cycle while a comparison is already running answers true
        // only when asked about that same object, which ends the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each member matches when both sides are null or when this side's member equals the
        // other's; the leading true only starts the chain.
        _equals = true && 
            ((this.statement==null && other.getStatement()==null) || 
             (this.statement!=null &&
              this.statement.equals(other.getStatement()))) &&
            ((this.clause==null && other.getClause()==null) || 
             (this.clause!=null &&
              this.clause.equals(other.getClause())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed, so that a re-entrant call through a cyclic reference
     * returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null member, so an item with both members null
        // hashes to 1; the sum wraps on int overflow.
        int _hashCode = 1;
        if (getStatement() != null) {
            _hashCode += getStatement().hashCode();
        }
        if (getClause() != null) {
            _hashCode += getClause().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ClauseItem.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/SearchAPI.wsdl", "ClauseItem"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("statement");
        elemField.setXmlName(new javax.xml.namespace.QName("", "statement"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/SearchAPI.wsdl", "FilterStatement"));
        // minOccurs 0 makes the element optional in XML, matching a field that may be null; the
        // clause element below is set the same way.
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("clause");
        elemField.setXmlName(new javax.xml.namespace.QName("", "clause"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.lansadex.com/xmlschemas/api/SearchAPI.wsdl", "Clause"));
        elemField.setMinOccurs(0);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanSerializer driven by the shared typeDesc; mechType is not
        // used.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Mirrors getSerializer, building a new BeanDeserializer from the same typeDesc on each
        // call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

	static Class clauseItemClass;

    
    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
