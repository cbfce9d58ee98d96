/*
 * Exposes an IXPFileProperty as an IFileProperty by delegating every name, display-name and
 * description call to the wrapped instance. The constructor hands the instance to
 * BasePropertyWrapper and keeps a typed copy here, which all the overriding methods use. Setter
 * failures reported by XP exception types are rethrown as java.lang NullPointerException or
 * IllegalArgumentException carrying the same message.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class FilePropertyWrapper extends BasePropertyWrapper implements IFileProperty
{
  /**
   * Refers to the same object as the superclass field, typed as IXPFileProperty.
   */
  private IXPFileProperty wrappedInterface;
	
  /**
   * interfaceToWrap must be non-null: nothing is checked here, and every later call dereferences
   * it.
   */
  public FilePropertyWrapper(IXPFileProperty interfaceToWrap)
  {
    super(interfaceToWrap);
    wrappedInterface = interfaceToWrap;
  }
  public Object getUnderlyingObject()
  {
     return wrappedInterface;
  }
	
  public String toString()
  {
     return  wrappedInterface.toString();
  }
	

  
  public String getDescription() 
  {
	  String rawResult = wrappedInterface.getDescription();
	  String result = rawResult;
	  return result;
  }
	
  public String getDisplayName() 
  {
	  String rawResult = wrappedInterface.getDisplayName();
	  String result = rawResult;
	  return result;
  }
	
  public String getName()
  {
	  String rawResult = wrappedInterface.getName();
	  String result = rawResult;
	  return result;
  }

  public void setDescription(String description) 
  {
	try 
	{
	  String localDescription = description;

	  wrappedInterface.setDescription(localDescription);
      return;
	} 
	catch (XPNullPointerException e)
	{
	   throw new NullPointerException(e.GetMessage());
	}
	catch (XPIllegalArgumentException e)
	{
	   throw new IllegalArgumentException(e.GetMessage());
	}
  }
	
  /**
   * XP exceptions are translated so the unchecked IFileProperty contract holds; only the message
   * survives.
   */
  public void setDisplayName(String displayName) 
  {
	try 
	{
	  String localDisplayName = displayName;

	  wrappedInterface.setDisplayName(localDisplayName);
      return;
	} 
	catch (XPNullPointerException e)
	{
	   throw new NullPointerException(e.GetMessage());
	}
	catch (XPIllegalArgumentException e)
	{
	   throw new IllegalArgumentException(e.GetMessage());
	}
  }
	
  public void setName(String name) 
  {
	try 
	{
	  String localName = name;

	  wrappedInterface.setName(localName);
      return;
	} 
	catch (XPIllegalArgumentException e)
	{
	    throw new IllegalArgumentException(e.GetMessage());
	}
	catch (XPNullPointerException e)
	{
	    throw new NullPointerException(e.GetMessage());
	}
  }
}
