package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.remote.prc.procedural.xp.XPDocumentFolderProperty;
import com.lansadex.remote.prc.procedural.xp.XPDocumentProperty;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;

/**
 * One row of a query result. props[i] names the property whose value is propValues[i]; both arrays
 * come from the parent query.
 */
class XPObjectQueryRow implements IXPObjectQueryRow {
    private XPObjectProperty[] props;
    private Object[] propValues;
    private XPObjectClass clazz;
    private XPObjectQuery parentQuery;
    
    XPObjectQueryRow(XPObjectProperty[] props, Object[] propValues, 
            XPObjectClass clazz, XPObjectQuery parentQuery) {
        this.props = props;
        this.propValues = propValues;
        this.clazz = clazz;
        this.parentQuery = parentQuery;
    }
    
    public String getName() {
       try {
           // A missing Name is reported as a plain XPException, so callers do not have to declare
           // XPPropertyNotRequestedException.
           return (String)getValue(XPObjectProperty.Name);
       } catch (XPPropertyNotRequestedException pnre){
           throw new XPException("Name property has not been sent.");
       }
    }
    
    public String getDescription() throws XPPropertyNotRequestedException{
            // A missing Description reaches the caller as XPPropertyNotRequestedException, unlike
            // getName.
            return (String)getValue(XPObjectProperty.Description);
    }
 
    /**
     * @return the object ID associated with the object specified by this row.
     */
    public int getID() {
        try {
            // getExtendedData depends on this value, so it also fails when ObjectID was not among
            // the query columns.
            return getIntegerValue(XPObjectProperty.ObjectID).IntValue();
        } catch (XPPropertyNotRequestedException pnre){
           throw new XPException("Object ID property has not been sent.");
        } catch (XPClassCastException ccre) {
            throw new XPException("Object ID property was not an integer.");
        }
    }
    
    public XPObjectClass getObjectClass() {
        return clazz;
    }
    
        /**
         * @return the last date this object was modified, if this property was requested when
         * the query was conducted, otherwise - PropertyNotRequestedException.
         */
    public XPDateTime getLastModified()  throws XPPropertyNotRequestedException{
        try {
            return getDateValue(XPObjectProperty.LastModified);
        } catch (XPClassCastException pnre) {
            throw new XPException("Last Modified property was not a date.");
        } 
    }    
    
        /**
         * @return the date this object was created, if this property was requested when
         *  the query was conducted, otherwise - PropertyNotRequestedException.
         */
    public XPDateTime getCreated() throws XPPropertyNotRequestedException{
       try {
            return getDateValue(XPObjectProperty.Created);
        } catch (XPClassCastException pnre) {
            throw new XPException("Created property was not a date.");
        }
    }    
    
        /**
         * @return The object ID of the owner of this object.
         */
    public int getOwner() throws XPPropertyNotRequestedException{
            try {
                return getIntegerValue(XPObjectProperty.OwnerID).IntValue();
            } catch (XPClassCastException pnre){
                throw new XPException("Owner ID property was not an integer.");
            }
    }    
    
        /** 
         * @return the object ID of the folder that contains this object.
         */
    public int getParentFolderID() throws XPPropertyNotRequestedException {
            try {
                //Try to get the folder ID property directly from the returned parent manager.
                IXPObjectManager parentManager = this.parentQuery.parentManager;
                //If there is a parent manager the get the folder ID property.
                if (parentManager != null) {
                    // A row from a query with a parent manager is expected to carry the generic
                    // FolderID column. Without a manager, only Document and DocumentFolder rows
                    // have a fallback column; any other class throws.
                    return getIntegerValue(XPObjectProperty.FolderID).IntValue();
                //Otherwise the parent manager was null so we need to dig for a value based on the object class.
                } else if (clazz == XPObjectClass.Document) {
                    //Expect the proper property name based on the object class.
                    return getIntegerValue(XPDocumentProperty.ParentFolderID).IntValue();
                } else if (clazz == XPObjectClass.DocumentFolder) {
                    //Expect the proper property name based on the object class.
                    return getIntegerValue(XPDocumentFolderProperty.ParentFolderID).IntValue();
                } else {
                    //Folder ID was missing and there was no way to known exactly where to find it.
                    throw new XPException("Folder ID property not available for class " + clazz);
                }
                
            } catch (XPClassCastException pnre){
                throw new XPException("Folder ID property was not an integer.");
            }
    }    
    
        /** 
         * Returns a the specified property as a String.
         * 
         ** @param prop the object property to return as a string
         ** @return the String value associated with the object property specified in prop
         * @throws XPPropertyNotRequestedException if the property specified was not 
         * requested as part of the query that returned this object.
         ** @throws XPClassCastException if returned property value cannot be cast to a string type
         ***/
        public String getStringValue(XPObjectProperty prop)  throws XPPropertyNotRequestedException, XPClassCastException{
            try {
                // Every failure here, whether the property was not requested or the cast failed,
                // is passed through XPException.GetInstance.
                Object value = this.getValue(prop);
                return (String)value;
            } catch(Exception e) {
                throw XPException.GetInstance(e);
            }
        }
        
        /** 
         * Returns an XPInteger that matches the value of the specified property.
         
         *       
         * @param prop the object property to returned its associated integer property value.
         * @return XPInteger that matches the value of the property specified.
         * @throws XPPropertyNotRequestedException if the property specified was not 
         * requested as part of the query that returned this object.
         * @throws XPClassCastException if returned property value cannot be cast to an integer type
         **/
        public XPInteger getIntegerValue(XPObjectProperty prop)  throws XPPropertyNotRequestedException, XPClassCastException{
            try {
                // The value must already be an XPInteger; no conversion from other numeric or
                // string types is attempted.
                Object value = this.getValue(prop);
                return (XPInteger)value;
            } catch (Exception e){
                throw XPException.GetInstance(e);
            }
        }         
        
        /**
         * Returns XPDateTime that matches the value of the specified property.
         
         *       
         * @param prop the object property to return its associated date property value.
         * @return XPDateTime that matches the value of the property specified.
         * @throws XPPropertyNotRequestedException if the property specified was not 
         * requested as part of the query that returned this object.
         * @throws XPClassCastException if returned property value cannot be cast to an date type
         **/
        public XPDateTime getDateValue(XPObjectProperty prop)  throws XPPropertyNotRequestedException, XPClassCastException{
            try {
                Object value = this.getValue(prop);
                return (XPDateTime)value;
            } catch (Exception e){
                throw XPException.GetInstance(e);
            }
         }         
                
        /** 
         * Returns an array of integers that matches the value of the specified property.
         
         *       
         * @param prop the object property to return its associated date property value.
         * @return array of integers property value.
         * @throws XPPropertyNotRequestedException if the property specified was not 
         * requested as part of the query that returned this object.
         * @throws XPClassCastException if returned property value cannot be cast to an array of integer type.
         **/
        public int[] getIntArrayValue(XPObjectProperty prop) throws XPPropertyNotRequestedException, XPClassCastException{
            try {
                Object value = this.getValue(prop);                
                // The value must already be an int array; it is returned as stored, not copied.
                return (int[])value;
            } catch (Exception e){
                throw XPException.GetInstance(e);
            }
         }         
        
         /**
          * 
          * @param prop
          * @return the value of the prop searched for if it exists
          * @throws XPPropertyNotRequestedException if the property was not requested
          */
        public Object getValue(XPObjectProperty prop) throws XPPropertyNotRequestedException{
            // Properties are matched by reference (==), so prop must be the same constant instance
            // that was parsed into the columns.
            for (int i=0; i<props.length; i++) {
                if (prop == props[i]) {
                    // Path spans several trailing columns. Its value is the concatenation of the
                    // values from the Path column onward, stopping at the first null. For example,
                    // values "/a", "/b", null give "/a/b".
                    if (prop == XPDocumentFolderProperty.Path) {
                        XPStringBuilder sb = new XPStringBuilder();
                        for (int j=i; j<props.length; j++) {
                            if (propValues[j] == null) {
                                return sb.ToString();
                            }
                            sb.Append(propValues[j]);
                        }
                        return sb.ToString();
                    } else {
                        return propValues[i];
                    }
                }
            }
            //Requesting the class ID of a property need to special casing because it's not a normal
            //property.
            if (prop == XPObjectProperty.ClassID) {
                // ClassID is derived from the row's class only when no ClassID column was
                // returned; a returned column takes precedence.
                return new XPInteger(clazz.toInteger());
            } 
            // Any other property not among the columns was not requested in the query.
            throw new XPPropertyNotRequestedException();
        }
        
    /**
     * Returns the extended data associated with this object, if any. Extended data is only useful when
     * registered object managers are being utilized.
     */        
    public IXPExtendedData getExtendedData() throws XPMalformedURLException, XPRemoteException{
        IXPExtendedData extendedData = null;
        //Since Query rows may be returned outside of managed objects than extended data 
        //only makes sense if we are in a managed situation.
        IXPObjectManager parentManager = this.parentQuery.parentManager;        
        // Rows from a query with no parent manager always return null. Otherwise each call makes a
        // remote request keyed by getID, which throws if ObjectID was not requested.
        if (parentManager != null) {
            extendedData = parentManager.queryExtendedData(this.getID());             
        }
        return extendedData;
    }    
}
