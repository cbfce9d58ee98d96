package com.lansadex.tags.data;

/**
 * Object used to retrieve tag data by key.
 */
public interface IDataObject
{
  /**
   * Get data based on the passed data key.
   * @param _strKey - the data key.
   */
  public String GetData(String _strKey);  
}
