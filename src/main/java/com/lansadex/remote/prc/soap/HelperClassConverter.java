/*
 * Converts between this package's SOAP data classes and the XP-prefixed classes, one element at a
 * time, keeping each array's length and order. Single values go through XPValueToNativeValue or
 * NativeValueToXPValue. These two methods wrap or unwrap Integer, Float, Double and date values
 * and pass any other object through unchanged. The class holds no state. On null input, the
 * NamedValue and EODValue conversions return null and the QueryFilter conversion returns an empty
 * array. The PropertyValue and access-list conversions read their input's length first, so null
 * input makes them throw NullPointerException.
 */
package com.lansadex.remote.prc.soap;

import com.lansadex.openfoundation.extension.XPDouble;
import com.lansadex.openfoundation.extension.XPFloat;
import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.procedural.xp.XPAccessListEntry;
import com.lansadex.remote.prc.procedural.xp.XPAccessListEntryChange;
import com.lansadex.remote.prc.procedural.xp.XPEODValue;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.prc.procedural.xp.XPPropertyValue;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;

public final class HelperClassConverter 
{	
    /**
     * Copies each name and val as they are, with no value wrapping. A null array gives null, while
     * a null element throws NullPointerException when its name is read.
     */
    public static NamedValue[] XPNamedValueArrayToNamedValueArray(XPNamedValue[] xpNamedValue)
	{
		if( xpNamedValue == null )
			return null;
		
		NamedValue[] rv = new NamedValue[ xpNamedValue.length ];
		
		for( int i = 0; i < xpNamedValue.length; i++ )
		{
			rv[ i ] = new NamedValue();
			rv[ i ].setName( xpNamedValue[ i ].name );
			rv[ i ].setVal( xpNamedValue[ i ].val );
		}
		return rv;
	}

    /**
     * Works the other way from XPNamedValueArrayToNamedValueArray, and values are likewise copied
     * without conversion.
     */
    public static XPNamedValue[] NamedValueArrayToXPNamedValueArray(NamedValue[] namedValue)
    {
    	if( namedValue == null )
    		return null;
    	
        XPNamedValue[] rv = new XPNamedValue[namedValue.length];
        
        for (int i = 0; i < namedValue.length; i++)
        {
            rv[i] = new XPNamedValue();
            rv[i].name = namedValue[i].getName();
            rv[i].val = namedValue[i].getVal();
        }
        
        return rv;
    }
    	    
    /**
     * Names are kept as they are and only values are converted, so an Integer 5 becomes an
     * XPInteger holding 5 and a String stays the same String.
     */
    public static XPEODValue[] EODValueArrayToXPEODValueArray(EODValue[] ArEodV)
    {
    	if( ArEodV == null )
    		return null;
    		
    	XPEODValue[] rv = new XPEODValue[ArEodV.length];
        
        for( int i = 0; i < ArEodV.length; i++ )
        {
        	String strName = ArEodV[i].getName();
        	Object val = ArEodV[i].getVal();

        	val = NativeValueToXPValue(val);
        	
        	rv[i] = new XPEODValue(strName, val);
        }
        
        return rv;
    }
    
    /**
     * qrRaw must not be null, because getColumns is called on it straight away; GetMyPages checks
     * for null before it calls here.
     */
    public static com.lansadex.remote.prc.procedural.xp.XPQueryResult QueryResultToXPQueryResult(QueryResult qrRaw)
    {        
        com.lansadex.remote.prc.procedural.xp.XPQueryResult xpFmt = new com.lansadex.remote.prc.procedural.xp.XPQueryResult();
        
        xpFmt.setColumns(qrRaw.getColumns());
            
        //rotate the array
        if(qrRaw.getData() != null && qrRaw.getData().length > 0) {
            // The raw data is laid out [column][row]. The outer length is the column count, and
            // the first inner array's length is taken as the row count for every column. Each
            // inner array must be at least that long.
            int resultRowCount = qrRaw.getData()[0].length;
            int resultColCount = qrRaw.getData().length;
            
            // When the raw data is null or empty, this is skipped, and only the columns and the
            // ordering flag are copied.
            xpFmt.setData(new Object[resultRowCount][resultColCount]);
                        
            for(int nJ = 0; nJ < resultRowCount; ++nJ)
            {
                for(int nK = 0; nK < resultColCount; ++nK)
                {
                    // Transposes while converting each value. With 3 raw columns of 2 values each,
                    // the result is 2 rows by 3 columns, and raw[2][1] lands in result[1][2].
                    xpFmt.getData()[nJ][nK] = NativeValueToXPValue(qrRaw.getData()[nK][nJ]);
                }
            }
        }
        xpFmt.setIsOrdered(qrRaw.getIsOrdered());
        
        return xpFmt;
    }
    
    /**
     * For each filter, the property and operator are turned into ints with toInteger, and the
     * operand is unwrapped with XPValueToNativeValue.
     */
    public static QueryFilter[] XPQueryFilterArrayToQueryFilterArray(XPQueryFilter[] ArQueryFilters)
    {
        if( ArQueryFilters != null )
        {
            QueryFilter[] rv = new QueryFilter[ArQueryFilters.length];
            
	        for(int i = 0; i < rv.length; i++)
	        {
		        rv[i] = new QueryFilter();

		        rv[i].setPropID(ArQueryFilters[i].getProperty().toInteger());
                rv[i].setOperator(ArQueryFilters[i].getOperator().toInteger());
		        rv[i].setOperand(XPValueToNativeValue( ArQueryFilters[i].getOperand() ));
	        }
            
            return rv;
        }
        else
        {
            //send an empty array rather than null
            return new QueryFilter[0];
        }
    }    
                
    /**
     * Matches exact classes with equals, so a subclass of a wrapper is returned unchanged. An
     * XPDateTime yields its underlying object.
     */
    public static Object XPValueToNativeValue(Object Val)
    {
    	if( Val == null )
    		return null;
    	
		if( Val.getClass().equals(XPInteger.class) )
			return new Integer( ((XPInteger)Val).IntValue() );
		else if( Val.getClass().equals(XPFloat.class) )
			return new Float( ((XPFloat)Val).FloatValue() );
		else if( Val.getClass().equals(XPDouble.class) )
			return new Double( ((XPDouble)Val).DoubleValue() );
		else if( Val.getClass().equals(XPDateTime.class) ) 
			return ((XPDateTime)Val).GetUnderlyingObject();
		else 
			return Val;
    }
    
    /**
     * Integer, Float and Double are matched by exact class. Calendar is matched with
     * isAssignableFrom, so any Calendar subclass becomes an XPDateTime built from its getTime
     * Date.
     */
    public static Object NativeValueToXPValue(Object Val)
    {
    	if( Val == null )
    		return null;
    	
		if( Val.getClass().equals(java.lang.Integer.class) )
			return new XPInteger( ((Integer)Val).intValue() );
		else if( Val.getClass().equals(java.lang.Float.class) )
			return new XPFloat( ((Float)Val).floatValue() );
		else if( Val.getClass().equals(java.lang.Double.class) )
			return new XPDouble( ((Double)Val).doubleValue() );
		else if( java.util.Calendar.class.isAssignableFrom(Val.getClass()) ) 
			return new XPDateTime(((java.util.Calendar)Val).getTime() );
		else 
			return Val;
	}
    /**
     * Copies each ID and unwraps each value with XPValueToNativeValue.
     */
    public static PropertyValue[] XPPropertyValuesToPropertyValues(XPPropertyValue[] properties) {
        PropertyValue[] rv = new PropertyValue[properties.length];
        for(int i = 0; i < properties.length; ++i) {
            PropertyValue pv = new PropertyValue();
            pv.setPropertyID( properties[i].ID );
            pv.setPropertyValue( XPValueToNativeValue( properties[i].value ) );
            rv[i] = pv;
        }
        return rv;
    }
    
    /**
     * Keeps each property ID and wraps each value with NativeValueToXPValue, so a Double 1.5
     * becomes an XPDouble.
     */
    public static XPPropertyValue[] PropertyValuesToXPPropertyValues(PropertyValue[] properties) {
        XPPropertyValue[] rv = new XPPropertyValue[properties.length];
        for(int i = 0; i < properties.length; ++i) {
            rv[i] = new XPPropertyValue( properties[i].getPropertyID(),
                    NativeValueToXPValue( properties[i].getPropertyValue() ) );
        }
        return rv;
    }
    
    /**
     * Copies the four int fields of each entry, with no value conversion.
     */
    public static XPAccessListEntry[] AccessListEntriesToXPAccessListEntries(AccessListEntry[] entries) {
        XPAccessListEntry[] rv = new XPAccessListEntry[entries.length];
        for (int i = 0; i < entries.length; i++) {
            AccessListEntry entry = entries[i];
            int objectId = entry.getObjectID();
            int classId = entry.getClassID();
            int accessLevel = entry.getAccessLevel();
            int readOnly = entry.getReadOnly();
            rv[i] = new XPAccessListEntry(objectId, classId, accessLevel, readOnly);
        }
        
        return rv;
    }
    
    /**
     * Copies object, class, access level and the remove flag for each change, again with no value
     * conversion.
     */
    public static AccessListEntryChange[] XPAccessListEntryChangesToAccessListEntryChanges(
            XPAccessListEntryChange[] changes) {
        AccessListEntryChange[] rv = new AccessListEntryChange[changes.length];
        for (int i = 0; i < changes.length; i++) {
            XPAccessListEntryChange from = changes[i];
            AccessListEntryChange to = new AccessListEntryChange();
            to.setObjectID(from.getObjectID());
            to.setClassID(from.getClassID());
            to.setAccessLevel(from.getAccessLevel());
            to.setRemove(from.getRemove());
            rv[i] = to;
        }
        
        return rv;
    }
}
