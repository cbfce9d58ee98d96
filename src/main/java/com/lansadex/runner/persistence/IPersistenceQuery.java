package com.lansadex.runner.persistence;

import java.util.List;

import org.hibernate.type.Type;

/**
 * The IPersistenceQuery interface provides a mechanism for loading lists of IPersistentObjects based on
 * equality matches to simple property values as well as sorting on properties.
 */
public interface IPersistenceQuery
{
    public List getResultList();
    public int getCount();
    /**
     * Counts results using the named property rather than the default.
     */
    public int getCount(String queryProperty);
    
    public boolean getCacheable();
    public void setCacheable(boolean value);
    
    /**
     * Adds an equality match on the property value.
     * @param propertyName
     * @param value
     */
    public void addQueryPropertyEquals(String propertyName, Object value);
    /**
     * Adds value as an alternative match for the property, not a required one.
     */
    public void addQueryPropertyOr(String propertyName, Object value);
    public void addQueryPropertyLike(String propertyName, String value);
    /**
     * Matches the property against a value bound with the given Hibernate Type.
     */
    public void addQueryPropertySql(String propertyName, Object value, Type type);
    
    /**
     * Adds an order on the given property name. Can be called more than once to order on several properties. 
     * The order of adding the properties would be only important if the first properties already have the same values.
     * @param propertyName
     * @param ascending
     */
    public void addQueryOrder(String propertyName, boolean ascending);
    /**
     * Limits results to numRows rows, beginning at startRow.
     */
    public void setQueryBoundary(int startRow, int numRows);
    public void setDefaultProperty(String name, String value);
}
