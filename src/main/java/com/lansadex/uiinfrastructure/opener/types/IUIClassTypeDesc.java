package com.lansadex.uiinfrastructure.opener.types;

/**
 * Marker interface for building UIClassType.
 * The method GetClassName() provides the name used as the class key.
 */
public interface IUIClassTypeDesc extends IClassTypeDesc {
   /**
    * AUIClassTypeDesc returns this from GetClassKey, so it must be unique.
    */
   public String GetClassName();
}
