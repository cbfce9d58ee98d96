package com.lansadex.remote.prc.content.property;

import com.lansadex.remote.prc.content.selectionlist.ISelectionList;

/**
 * Property Manager
 */
public interface IPropertyManager
{
 /**
  * Creates a Text Block property.
  * @param propertyName The name of the property.
  * @param displayName The property display name.
  * @return new Text Block Property 
  */
 public ITextBlockProperty createTextBlockProperty(String propertyName, String displayName);
 /**
  * Creates a Text Line property.
  * @param propertyName	The property name.
  * @param displayName 	The property display name.
  * @return new Text Line
  */  
 public ITextLineProperty createTextLineProperty(String propertyName, String displayName);
 
 /**
  * Creates a Integer property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Integer Property
  */
 public IIntegerProperty createIntegerProperty(String propertyName, String displayName);
 
 /**
  * Creates a Double property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Double Property
  */
 public IDoubleProperty createDoubleProperty(String propertyName, String displayName);
 
 /**
  * Creates a Boolean property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Boolean Property
  */
 public IBooleanProperty createBooleanProperty(String propertyName, String displayName);
 
 /**
  * Creates a Date property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Date Property
  */
 public IDateProperty createDateProperty(String propertyName, String displayName);
 
 /**
  * Creates a Item Reference property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Item Reference Property
  */
 public IItemReferenceProperty createItemReferenceProperty(String propertyName, String displayName);
 
 /**
  * Creates a Item Collection property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Item Collection Property
  */
 public IItemCollectionProperty createItemCollectionProperty(String propertyName, String displayName);
 
 /**
  * Creates a File property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new File Property
  */
 public IFileProperty createFileProperty(String propertyName, String displayName);
 
 /**
  * Creates a Image property.
  * @param propertyName The name of the property
  * @param displayName The property display name.
  * @return new Image Property
  */
 public IImageProperty createImageProperty(String propertyName, String displayName);
       
       /**
        * 	Creates a SelectionListProperty
        * @param propertyName The name of the property
        * @param displayName The property display name.
        * @param selectionList The ISelectionList associated with this property.
        * @return The created ISelectionListProperty
        */
       public ISelectionListProperty createSelectionListProperty(String propertyName, String displayName,ISelectionList selectionList);
}
