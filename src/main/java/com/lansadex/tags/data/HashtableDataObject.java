package com.lansadex.tags.data;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * An implementation of <code>IDataObject</code> which stores
 * key-value data in a <code>XPHashtable</code>.
 */
public class HashtableDataObject implements IDataObject
{
  
  /////////////////////////////////////////////////////
  // BEGIN STATIC DATA
  /////////////////////////////////////////////////////
  
  /** Class logger */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Tags"),"com.lansadex.tags.data.HashtableDataObject"); 

  /////////////////////////////////////////////////////
  // END STATIC DATA
  /////////////////////////////////////////////////////
        
  /////////////////////////////////////////////////////
  // BEGIN CONSTRUCTOR(S)
  /////////////////////////////////////////////////////

  /**
   * Constructor.
   * 
   * @param _hashtable - the <code>XPHashtable</code> to store data in.
   */
  public HashtableDataObject(XPHashtable _hashtable)
  {
    // The given table is stored as is, not copied. SetData writes show up in the caller's table,
    // and the caller's writes show up here.
    m_hashtable = _hashtable;
  }

  /**
   * Constructor.
   * 
   * Creates an empty <code>XPHashtable</code>.
   */
  public HashtableDataObject()
  {
    m_hashtable = new XPHashtable();
  }

  /////////////////////////////////////////////////////
  // END CONSTRUCTOR(S)
  /////////////////////////////////////////////////////

  /////////////////////////////////////////////////////
  // BEGIN IMPLEMENTED METHODS
  /////////////////////////////////////////////////////

  /**
   * Get data based on the passed data key.
   * 
   * @param _strKey - the data key.
   */
  public String GetData(String _strKey)
  {
    String strResult;
    try
    {
      // Any exception here, such as a ClassCastException for a non-String value put in through the
      // shared table, is logged and turned into null. Callers cannot tell such a failure from an
      // absent key.
      strResult = (String) m_hashtable.GetElement(_strKey);
    }
    catch (Exception e)
    {
      log.Warn("Attempt to access data with key " + _strKey + " failed.  No such data exist.");
      strResult = null;
    }

    return strResult;
    
  }

  /////////////////////////////////////////////////////
  // END IMPLEMENTED METHODS
  /////////////////////////////////////////////////////
 
  /////////////////////////////////////////////////////
  // BEGIN PUBLIC METHODS
  /////////////////////////////////////////////////////

  /**
   * Sets the data for the specified key.
   * 
   * @param _strKey - the data key.
   * @param _strValue - the value for the key.
   */
  public void SetData(String _strKey, String _strValue)
  {
    // Only String values go in through this path. GetData's cast depends on that.
    m_hashtable.PutElement(_strKey, _strValue);
  }

  /**
   * Returns the hashtable that is storing the data.
   */
  public XPHashtable GetHashTable()
  {
    // This returns the live table. Writes through it bypass SetData and can store non-String
    // values, which GetData then reports as null.
    return m_hashtable;
  }
  
  /////////////////////////////////////////////////////
  // END PUBLIC METHODS
  /////////////////////////////////////////////////////

  /**
   * The hashtable storing the data.
   */
  protected final XPHashtable m_hashtable;
}
