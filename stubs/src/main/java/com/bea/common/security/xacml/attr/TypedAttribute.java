package com.bea.common.security.xacml.attr;

/*
 * Stand-in for the application server's security framework (not available here): the base of the typed XACML attribute values.
 */
public abstract class TypedAttribute<T> implements java.io.Serializable {

    private final T value;

    protected TypedAttribute(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** The XML Schema data type of the value. */
    public abstract String getDataType();

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && java.util.Objects.equals(value, ((TypedAttribute<?>) other).value);
    }

    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
